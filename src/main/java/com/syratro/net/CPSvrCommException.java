package com.syratro.net;

/**
*   Thrown when the CPSvrComm protocol exchange fails.
*
*/
public class CPSvrCommException extends Exception {
	
	/**
	 * Override serialVersionUID
	 */
	private static final long serialVersionUID = 0L;
	
	/**
	 * Constructor
	 *
	 */
	public CPSvrCommException() {
	}
	
	/**
     * Constructor
     *
     * @param msg	the string that describes the exception
     */
	public CPSvrCommException(String msg) {
		// The message is passed unchanged to Exception and is returned by getMessage().
		super(msg);
	}

}
