/*
 * Queues one LMS message by inserting an EMMmtTran row through a caller-supplied JDBC connection.
 * The provider is fixed to infobank, so send always takes that branch; it neither commits nor
 * closes the connection.
 */
package com.syratro.sms;

import com.syratro.sms.infobank.EMMmtTran;
import com.syratro.sms.infobank.SmsStatus;

import java.sql.Connection;

public class SendMMS {

	private String provider = "infobank";
	private String message;
	private String sender;
	private String receiver;
	private String subject;
	private String broadcast;

	private long transactionId;

	public SendMMS(long txId,
			String subject,
			String msg,
			String broadcast,
			String sender,
			String recipient) {

		this.subject = subject;
		this.message = msg;
		this.broadcast = broadcast;
		this.sender = sender;
		this.receiver = recipient;

		this.transactionId = txId;
	}

	public void send(Connection conn) throws Exception {
		try {
			if (provider.equals("infobank")) {
				EMMmtTran emt = new EMMmtTran(conn);

				emt.setMtPr(transactionId);

				emt.setSubject(subject);
				emt.setContent(message);
				emt.setAttachFileGroupKey(0);
				// The sender number goes into the callback column; status starts as SEND_WAITING
				// with attachment group key 0.
				emt.setCallback(sender);
				emt.setServiceType(SmsStatus.LMS);
				emt.setBroadcastYn(broadcast);
				emt.setMsgStatus(SmsStatus.SEND_WAITING);
				emt.setRecipientNum(receiver);
				emt.insert();
			}
		} catch (Exception ex) {
			throw ex;
		}
	}
}
