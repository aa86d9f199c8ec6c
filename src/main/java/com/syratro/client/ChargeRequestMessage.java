/*
 * Builds a charge request, with command "MRC  " when encryptionFlag is true and "MRD  " otherwise.
 * Setters write fixed slots 0 to 9 of the array created by init. Any slot left unset is sent as an
 * empty field, so the frame always has ten delimited fields.
 */
package com.syratro.client;

/**
 * Charge request with ten fields. Slot 8 is the syratro number, where BuyRequestMessage has the
 * password.
 */
public class ChargeRequestMessage extends ClientMessage {

	public ChargeRequestMessage(boolean encryptionFlag)
	{
		final int message_count = 10;

		init(message_count);

		if( encryptionFlag == true)
		{
			command = "MRC  ";
		}else{
			command = "MRD  ";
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
	public void setUserID(String value)
	{
		this.message[2] = value;
	}
	public void setSSN(String value)
	{
		this.message[3] = value;
	}
	public void setUserName(String value)
	{
		this.message[4] = value;
	}
	public void setPhoneNumber(String value)
	{
		this.message[5] = value;
	}
	public void setEmail(String value)
	{
		this.message[6] = value;
	}
	public void setAmount(String value)
	{
		this.message[7] = value;
	}
	public void setSyratroNumber(String value)
	{
		this.message[8] = value;
	}
	/**
	 * The PGID takes the last slot here, as it does in each of the other request classes.
	 */
	public void setPGID(String value)
	{
		this.message[9] = value;
	}
}
