/*
 * Checked exception thrown when a native DES wrapper call reports a negative result.
 */
package com.syratro.crypto;

public class DESWrapperException extends Exception {

	private static final long serialVersionUID = 0;
	
	public DESWrapperException() {
        super();
    }

    public DESWrapperException(String msg) {
        super(msg);
    }

}
