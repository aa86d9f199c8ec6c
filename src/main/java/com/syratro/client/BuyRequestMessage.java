/*
 * Builds an eleven-field purchase request carrying buyer details, amount, password, adult check
 * and PGID. The two-flag constructor picks one of four commands, while the one-flag constructor
 * always yields "MBC  ". Setters then fill fixed slots 0 to 10 before getBytes serialises them.
 */
package com.syratro.client;

public class BuyRequestMessage extends ClientMessage {
	
	/**
	 * Traced through the branches: encryption and payment both true give "MBA  ", encryption true
	 * with payment false gives "MBC  ", encryption false with payment true gives "MBB  ", and both
	 * false give "MBD  ".
	 */
	public BuyRequestMessage(boolean paymentFlag,boolean encryptionFlag)
	{
		final int message_count = 11;
		
		if ( encryptionFlag == true )
		{
			if (paymentFlag == true){
				command = "MBA  ";
			}else{
				command = "MBC  ";
			}
		}else{
			if (paymentFlag == false){
				command = "MBD  ";
			}else{
				command = "MBB  ";
			}
		}
		
		init(message_count);
	}
	public BuyRequestMessage(boolean encryptionFlag)
	{
		final int message_count = 11;
		// the passed flag is ignored; this always ends up with "MBC  "
		encryptionFlag = false;
		if ( encryptionFlag == true )
		{
			this.command = "MBD  ";
		}else{
			this.command = "MBC  ";
		}
		init(message_count);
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
	public void setPassword(String value)
	{
		this.message[8] = value;
	}
	public void setCheckAdult(String value)
	{
		this.message[9] = value;
	}
	public void setPGID(String value)
	{
		this.message[10] = value;
	}
}
