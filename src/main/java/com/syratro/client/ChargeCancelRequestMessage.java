/*
 * Builds a five-field charge cancel request, using "MJC  " or "MJD  " according to encryptionFlag.
 * The slots mirror BuyCancelRequestMessage: the authentication number and date sit at slots 2 and
 * 3, and the PGID comes last.
 */
package com.syratro.client;

public class ChargeCancelRequestMessage extends ClientMessage
{
	public ChargeCancelRequestMessage(boolean encryptionFlag)
	{
		final int message_count = 5;
		init(message_count);

		if( encryptionFlag == true)
		{
			command = "MJC  ";
		}else{
			command = "MJD  ";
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
