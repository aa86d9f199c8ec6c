/*
 * Builds a three-field balance query with command "MQC  " when encryptionFlag is true and "MQD  "
 * otherwise; the merchant ID, number and PGID occupy slots 0 to 2.
 */
package com.syratro.client;

public class BalanceRequestMessage extends ClientMessage {
	
	public BalanceRequestMessage(boolean encryptionFlag)
	{
		final int message_count = 3;		
		
		init(message_count);
		
		if( encryptionFlag == true)
		{
			this.command = "MQC  ";
		}else{
			this.command = "MQD  ";
		}
	}
	public void setMerchantID(String value)
	{
		message[0] = value;
	}
	public void setSyratroNumber(String value)
	{
		message[1] = value;
	}
	public void setPGID(String value)
	{
		message[2] = value;
	}
}
