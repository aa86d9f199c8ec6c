/*
 * Builds a nine-field request to change member information, "MMC  " when encrypted and "MMD  "
 * otherwise. Slots 0 to 6 follow the same order as BuyRequestMessage and ChargeRequestMessage. The
 * password then sits at slot 7 and the PGID closes the body at slot 8.
 */
package com.syratro.client;

public class ChangeInfoRequestMessage extends ClientMessage {
	
	public ChangeInfoRequestMessage(boolean encryptionFlag) {
		
		final int message_count = 9;	
		
		init(message_count);
		
		if( encryptionFlag == true)
		{
			command = "MMC  ";
		}else{
			command = "MMD  ";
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
	public void setUserID(String value)
	{
		message[2] = value;
	}
	public void setSSN(String value)
	{
		message[3] = value;
	}
	public void setUserName(String value)
	{
		message[4] = value;
	}
	public void setPhoneNumber(String value)
	{
		message[5] = value;
	}
	public void setEmail(String value)
	{
		message[6] = value;
	}
	public void setPassword(String value)
	{
		message[7] = value;
	}
	public void setPGID(String value)
	{
		message[8] = value;
	}
}
