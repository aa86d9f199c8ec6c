/*
 * Integer settlement result codes: positive values report date problems, negative values report
 * record-state or amount problems, and INVALID_PARAMETER stands apart at -100.
 */
package com.syratro.error;

public class SyratroSettleError {
	public static final int SETTLE_DATE_FORMAT = 1;
	public static final int INVALID_DATE = 2;
	public static final int SETTLE_END_DATE = 3;
	public static final int SETTLE_START_DATE = 4;
	public static int NO_SUCH_AUTH_RECORD = -1;
	public static final int ALREADY_CANCELED = -2;
	public static final int ALREADY_CANCELED_SETTLED = -3;
	public static final int ALREADY_SETTLED = -4;
	public static final int NOT_CANCELED = -5;
	public static final int INVALID_AMOUNT = -6;
	public static final int INVALID_PARAMETER = -100;
}
