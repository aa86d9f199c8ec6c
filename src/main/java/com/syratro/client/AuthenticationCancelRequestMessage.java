/*
 * Builds a five-field authentication cancel request whose command is "MCC  " when encryptionFlag
 * is true and "MCD  " otherwise. Each setter writes one slot of the body, and
 * ClientMessage.getBytes joins the slots in index order.
 */
package com.syratro.client;

public class AuthenticationCancelRequestMessage extends ClientMessage
{
	public AuthenticationCancelRequestMessage(boolean encryptionFlag)
	{
		final int message_count = 5;
		init(message_count);
		if( encryptionFlag == true)
		{
			command = "MCC  ";
		}else{
			command = "MCD  ";
		}
	}
	public void setOrderID(String value)
	{
		message[0] = value;
	}
	public void setMerchantID(String value)
	{
		message[1] = value;
	}
	public void setAuthenticationNumber(String value)
	{
		message[2] = value;
	}
	public void setAmount(String value)
	{
		message[3] = value;
	}
	public void setPGID(String value)
	{
		message[4] = value;
	}
}
