/*
 * Holds four-digit result codes for outcomes such as success, invalid, expired or unusable items,
 * bad passwords, short balances, and authentication, cancellation or settlement state.
 */
package com.syratro.error;

public class SyratroError {
	/**
	 * As Strings these codes keep their leading zeros, and every value in the class is distinct,
	 * so each code maps back to one constant.
	 */
	public final static String SUCCESS                  = "0000";
	public final static String INVALID_SYRATRO        = "7210";
	public final static String ALREADY_AUTHED           = "1101";
	public final static String USELESS_SYRATRO        = "3202";
	public final static String IN_USE_SYRATRO         = "7103";
	public final static String NOT_ADULT_SYRATRO      = "7205";
	public final static String UNUSABLE_IN_THIS_MERCHANT= "4103";
	public final static String INVALID_PASSWORD         = "4104";
	public final static String EXPIRED_SYRATRO        = "3207";
	public final static String SYSTEM_ERROR             = "7107";
	public final static String NOT_ENOUGH_BALANCE       = "3205";
	public final static String NOT_AUTHED               = "1102";
	public final static String ALREADY_CANCELED         = "1104";
	public final static String ALREADY_SETTLED          = "1196";
}
