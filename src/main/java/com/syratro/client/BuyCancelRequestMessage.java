/*
 * Builds a five-field buy cancel request ("MIC  " when encrypted, "MID  " otherwise). Its slot
 * layout matches ChargeCancelRequestMessage exactly, so only the command distinguishes the two
 * frames.
 */
package com.syratro.client;

public class BuyCancelRequestMessage extends ClientMessage
{
	public BuyCancelRequestMessage(boolean encryptionFlag)
	{
		final int message_count = 5;
		init(message_count);
		if( encryptionFlag == true)
		{
			command = "MIC  ";
		}else{
			command = "MID  ";
		}
	}
	public void setOrderID(String value)
	{
		this.message[0] = value;
	}
	public void setMerchantID(String value)
	{
		this.message[1] = value;
	}
	public void setAuthenticationNumber(String value)
	{
		this.message[2] = value;
	}
	public void setAuthenticationDate(String value)
	{
		this.message[3] = value;
	}
	public void setPGID(String value)
	{
		this.message[4] = value;
	}
}
