package com.syratro.exception.db;

/**
 * If the connection object is not set, a ConnectionNotSetException will be thrown
 *
 */
public class ConnectionNotSetException extends Exception {

	/**
	 * Override the default serialVersionUID
	 */
	private static final long serialVersionUID = 0L;
	
	/**
	 * Constructor
	 *
	 */
	public ConnectionNotSetException() {
	}

	/**
	 * Constructor
	 * 
	 * @param msg	the string that describes the exception
	 */
	public ConnectionNotSetException(String msg) {
		// The message is passed unchanged to Exception and is returned by getMessage().
		super(msg);
	}

}
