/*
 * Checked exception that SendSMS raises for a provider other than uds or smsgw.
 */
package com.syratro.sms;

public class InvalidSMSProviderException extends Exception {
	
	private static final long serialVersionUID = 0;

	public InvalidSMSProviderException() {
		super();
	}

	public InvalidSMSProviderException(String message) {
		super(message);
	}
}
