package com.syratro.net;

/**
 * Thrown by SyratroSocket when the stream ends before the requested length is read.
 */
public class DataLengthException extends Exception {
	
	private static final long serialVersionUID = 0L;
	
	public DataLengthException() {
	}

	public DataLengthException(String msg) {
		super(msg);
	}

}
