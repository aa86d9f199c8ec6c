package com.syratro.exception.db;

/**
 * The required field is not set, a RequiredFieldNotSetException will be thrown
 *
 */
public class RequiredFieldNotSetException extends Exception {
	
	/**
	 * Override default serialVersionUID
	 */
	private static final long serialVersionUID = 0L;

	/**
	 * Constructor
	 *
	 */
	public RequiredFieldNotSetException() {
	}

	/**
	 * Constructor
	 * 
	 * @param msg The string that describes the exception
	 */
	public RequiredFieldNotSetException(String msg) {
		// The message is passed unchanged to Exception and is returned by getMessage().
		super(msg);
	}

}
