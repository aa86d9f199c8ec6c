/*
 * Base for the request messages. A subclass calls init to size the field array, sets command and
 * fills fields, and then getBytes renders the frame. Setters called before init hit a null array.
 */
package com.syratro.client;

import com.syratro.util.NumberUtil;

public abstract class ClientMessage
{
	public void init(int message_count)
	{
		message = new String[message_count];
		for(int i=0;i<message_count;i++) message[i] = "";
	}
	
	// frame layout: command, body byte length padded to 10 chars, then the delimited body
	public byte[] getBytes() throws Exception
	{
		StringBuffer body = new StringBuffer();
		
		// Every field, the last included, is followed by "|", so the fields "A", "B", "C" give
		// "A|B|C|\r", a 7-byte body.
		for(int i=0;i<message.length;i++)
		{
			body.append(message[i]).append(DELIMITER);
		}
		
		body.append(END_OF_MESSAGE);
		
		String bodyLength = NumberUtil.toPrependSpaceString(body.toString().getBytes().length,10);		
		StringBuffer response = new StringBuffer();
		response.append(this.command).append(bodyLength).append(body.toString());		
		return response.toString().getBytes();
	}

	protected String command;
	protected final String END_OF_MESSAGE = "\r";
	protected final String DELIMITER = "|";
	
	protected String[] message;	
}
