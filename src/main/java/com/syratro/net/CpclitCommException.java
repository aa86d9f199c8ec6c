/*
 * Checked exception carrying a message about a failed socket exchange.
 */
package com.syratro.net;

public class CpclitCommException extends Exception {
	
	private static final long serialVersionUID = 0L;
	
	public CpclitCommException() {
	}
	
	public CpclitCommException(String msg) {
		super(msg);
	}

}
