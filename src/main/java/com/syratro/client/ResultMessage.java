/*
 * Parses a response frame into nine string slots: the command from the first 5 characters, the
 * length text from the next 10, and the "|"-separated body from slot 2 onward. Getters read fixed
 * slots. Slot 6 is read as an authentication date when the trimmed command is "SUC", and as a
 * numeric error code otherwise.
 */
package com.syratro.client;

public class ResultMessage 
{
	
	public ResultMessage(byte[] result)
	{
		this.result = result;
		this.message = new String[9];

		String frame = new String(result);
		this.message[0] = frame.substring(0,5).trim();
		this.message[1] = frame.substring(5,15).trim();
		// The limit -1 keeps empty trailing fields, and trim then strips padding and the closing
		// "\r".
		String[] fields = frame.substring(15).split("\\|",-1);
		
		for(int i=0;i<fields.length;i++)
		{
			this.message[2+i] = fields[i].trim();
		}
	}
	public String getCommand()
	{
		return this.message[0];
	}
	
	public String getLength()
	{
		return this.message[1];
	}
	
	public String getAuthenticationNumber()
	{
		return this.message[2];
	}
	
	public String getSyratroNumber()
	{
		return this.message[3];
	}
	
	public String getAmount()
	{
		return this.message[4];
	}
	
	public String getBalance()
	{
		return this.message[5];
	}
	
	public String getErrorCode()
	{
		if (this.message[0].equals("SUC") == false)
		{
			return this.message[6];
		}
		return "";
	}
	public String getPGID()
	{
		return this.message[7];
	}
	public String getErrorMessage() throws Exception {
		
		if (this.message[0].equals("SUC") == true)
		{
			return "";
		}else{
			// A non-numeric code throws NumberFormatException. The table holds 20 entries, so code
			// 19 maps to an empty string and any code of 20 or more returns "".
			int error_index = Integer.parseInt(this.message[6]);
			if (error_index > this.errorMessage.length -1)
				return "";
			else
				return this.errorMessage[error_index];
		}
	}
	public String getAuthDate()
	{
		if (this.message[0].equals("SUC") == true)
		{
			return this.message[6];	
		}
		return "";
		
	}
	public byte[] getBytes()
	{
		return this.result;
	}
	
	
	private byte[] result;
	private String[] message;
	// indexed by the numeric error code returned in field 6
	private final String[] errorMessage = {
			"사용중인 카드입니다.",
			"사용 불가능한 카드입니다.",
			"유효기간이 경과한 카드입니다.",
			"잘못된 카드번호입니다.",
			"성인용 카드가 아닙니다.",
			"패스워드가 잘못되었습니다.",
			"이 가맹점에서는 사용할 수 없는 카드입니다.",
			"잔액이 부족합니다.",
			"이미 승인된 결제 요청입니다.",
			"이미 취소된 건입니다.",
			"이미 처리된 구입요청입니다.",
			"이미 처리된 충전요청입니다.",
			"결제되지 않은 건에대한 취소요청입니다.",
			"이미 정산된 건에대한 취소요청입니다.",
			"카드가 부족합니다.",
			"구입요청 금액이 잘못되었습니다.",
			"충전 요청금액이 잘못되었습니다.",
			"충전 요청금액이 잘못되었습니다.",
			"요청 필드가 잘못되었습니다.",
			""
	};
}
