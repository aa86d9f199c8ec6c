/*
 * Builds a six-field settlement request over a date range, "MSC  " when encrypted and "MSD  "
 * otherwise. Like BalanceRequestMessage it has no order ID, so the merchant ID takes slot 0,
 * followed by the dates, amount, commission and PGID.
 */
package com.syratro.client;

public class SettleRequestMessage extends ClientMessage
{
	public SettleRequestMessage(boolean encryptionFlag)
	{
		final int message_count = 6;
		init(message_count);


		if( encryptionFlag == true)
		{
			this.command = "MSC  ";
		}else{
			this.command = "MSD  ";
		}
	}

	public void setMerchantID(String value)
	{
		this.message[0] = value;
	}
	public void setStartDate(String value)
	{
		this.message[1] = value;
	}
	public void setEndDate(String value)
	{
		this.message[2] = value;
	}
	public void setAmount(String value)
	{
		this.message[3] = value;
	}
	public void setCommission(String value)
	{
		this.message[4] = value;
	}
	public void setPGID(String value)
	{
		this.message[5] = value;
	}
}
