package com.syratro.exception;

/**
 * Checked exception carrying only an optional message; it adds no fields beyond those of
 * Exception.
 */
public class InvalidCommandException extends Exception {

	/**
	 * Override the serialVersionUID
	 */
	private static final long serialVersionUID = 0L;

	/**
	 * Constructor
	 *
	 */
	public InvalidCommandException() {
	}
	
	/**
     * Constructor
     *
     * @param msg	the string that describes the exception
     */
	public InvalidCommandException(String msg) {
		super(msg);
	}

}
