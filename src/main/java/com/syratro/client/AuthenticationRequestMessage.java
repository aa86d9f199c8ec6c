/*
 * Builds a seven-field authentication request, choosing "MAC  " or "MAD  " from encryptionFlag.
 * init runs first, so every slot starts as "". Each setter overwrites one fixed position, so the
 * slot index, not the order of calls, decides where a value lands in the frame.
 */
package com.syratro.client;

public class AuthenticationRequestMessage extends ClientMessage 
{
	
	public AuthenticationRequestMessage(boolean encryptionFlag)
	{
		final int message_count = 7;
		init(message_count);
		if( encryptionFlag == true)
		{
			command = "MAC  ";
		}else{
			command = "MAD  ";
		}
	}
	
	public void setOrderID(String value)
	{
		message[0] = value;
	}
	public void setMerchantID(String value)
	{
		this.message[1] = value;
	}
	public void setSyratroNumber(String value)
	{
		this.message[2] = value;
	}
	public void setPassword(String value)
	{
		this.message[3] = value;
	}
	public void setAmount(String value)
	{
		this.message[4] = value;
	}
	public void setCheckAdult(String value)
	{
		this.message[5] = value;
	}
	public void setPGID(String value)
	{
		this.message[6] = value;
	}
}
