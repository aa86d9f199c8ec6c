/*
 * Contract for an SMS message: setters for parties and text, reply result getters, and getBytes
 * for sending.
 */
package com.syratro.sms;

public interface SMSMessage {

	public void setSender(String sender);

	public void setReceiver(String receiver);

	public void setCallback(String callback);

	public void setMessage(String message);

	public String getResult();

	public String getResponseMessage();

	public byte[] getBytes();
}
