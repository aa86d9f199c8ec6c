package com.syratro.net;

/**
*   This exception is examined when communication exception occurs.
*
*/
public class CommException extends Exception {
	
	/**
	 * Java specific serialVersionUID
	 */
	private static final long serialVersionUID = 0L;
	
	/**
	 * Constructor
	 *
	 */
	public CommException() {
	}
	
	/**
     * Constructor
     *
     * @param msg	the string that describes the exception
     */
	public CommException(String msg) {
		// The message is passed unchanged to Exception and is returned by getMessage().
		super(msg);
	}

}
