/*
 * Holds one string constant, NO_TERMINATOR, as fixed message text.
 */
package com.syratro.net;

public class VANCommError {
	public static final String NO_TERMINATOR = "terminator가 없음";
}
