package com.syratro.net;

/**
 * These string constants are used as exception messages, not as numeric codes.
 */
public class CommError {

	/**
	 * Static final error code for data length error
	 */
	public final static String DATA_LENGTH_ERROR = "data length error";

	/**
	 * Static final error code for protocol error
	 */
	public final static String PROTOCOL_ERROR = "protocol error";

	/**
	 * Static final error code for select timeout error
	 */
	public final static String SELECT_TIMEOUT = "select timeout";

}
