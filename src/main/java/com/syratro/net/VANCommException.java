/*
 * Checked exception with a no-argument constructor and a message constructor.
 */
package com.syratro.net;

public class VANCommException extends Exception {

	private static final long serialVersionUID = 0;

	public VANCommException() {
		super();
	}

	public VANCommException(String message) {
		super(message);
	}
}
