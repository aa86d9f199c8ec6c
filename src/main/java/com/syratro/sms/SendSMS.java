/*
 * Sends a single SMS by one of three routes, chosen by constructor and send overload: an EMSmtTran
 * row inserted into a database for infobank, a UdsSMSMessage request and reply over a socket for
 * uds, or a merchant Message with a length-prefixed reply. The first two constructors accept only
 * uds or smsgw; the third fixes infobank. A send overload whose provider check fails does nothing,
 * and the socket variants then return null.
 */
package com.syratro.sms;

import com.syratro.crypto.SyratroCipher;
import com.syratro.db.DBUtil;
import com.syratro.net.CommError;
import com.syratro.net.SyratroSocket;
import com.syratro.sms.infobank.EMSmtTran;
import com.syratro.sms.uds.UdsSMSMessage;
import com.syratro.util.DateUtil;
import com.quavivex.merchant.Message;
import com.quavivex.merchant.MessageTag;

import java.sql.Connection;

public class SendSMS {

	private String provider;
	private String receiver;
	private String sender;
	private String message;
	private String callback;
	private String txId;
	private String broadcast;
	private String serviceType;
	private String msgStatus;

	private long transactionId;

	private SyratroCipher cipher;

	public SendSMS(String provider, String receiver, String sender,
			String callback, String message, String txId) throws Exception {
		// A null provider throws NullPointerException here rather than
		// InvalidSMSProviderException.
		if (provider.equals("uds") || provider.equals("smsgw")) {
			this.provider = provider;
			this.receiver = receiver;
			this.sender = sender;
			this.callback = callback;
			this.message = message;
			this.txId = txId;
		} else {
			throw new InvalidSMSProviderException();
		}
	}

	public SendSMS(String provider, String receiver, String sender,
			String callback, String message, String txId, SyratroCipher cipher)
			throws Exception {
		if (provider.equals("uds") || provider.equals("smsgw")) {
			this.provider = provider;
			this.receiver = receiver;
			this.sender = sender;
			this.callback = callback;
			this.message = message;
			this.txId = txId;
			this.cipher = cipher;
		} else {
			throw new InvalidSMSProviderException();
		}
	}

	/**
	 * Sets provider to infobank without validation; cipher stays null here, as in the first
	 * constructor.
	 */
	public SendSMS(long txId, String msg, String sender, String broadcast,
			String serviceType, String msgStatus, String receiver)
			throws Exception {
		this.provider = "infobank";
		this.transactionId = txId;
		this.message = msg;
		this.sender = sender;
		this.broadcast = broadcast;
		this.serviceType = serviceType;
		this.msgStatus = msgStatus;
		this.receiver = receiver;

	}

	public void send(Connection conn) throws Exception {
		try {
			if (provider.equals("infobank")) {
				// Uses the caller's connection and neither commits nor closes it.
				EMSmtTran emt = new EMSmtTran(conn);
				emt.setMtPr(transactionId);
				emt.setContent(message);
				emt.setCallback(sender);
				emt.setServiceType(serviceType);
				emt.setBroadcastYn(broadcast);
				emt.setMsgStatus(msgStatus);
				emt.setRecipientNum(receiver);
				emt.insert();
			}
		} catch (Exception ex) {
			throw ex;
		}

	}

	public void send(String dbAddress, String sid, String dbUserName,
			String dbPassword) throws Exception {
		try {
			if (provider.equals("infobank")) {
				Connection conn = null;
				try {
					// Opens its own Oracle connection, commits after the insert, and closes it in
					// finally even when the insert throws.
					conn = DBUtil.getOracleConnection(dbAddress, sid,
							dbUserName, dbPassword);

					EMSmtTran emt = new EMSmtTran(conn);
					emt.setMtPr(transactionId);
					emt.setContent(message);
					emt.setCallback(sender);
					emt.setServiceType(serviceType);
					emt.setBroadcastYn(broadcast);
					emt.setMsgStatus(msgStatus);
					emt.setRecipientNum(receiver);
					emt.insert();
					conn.commit();
				} catch (Exception ex) {
					throw ex;
				} finally {
					if (conn != null) {
						conn.close();
					}
				}
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

	public SMSMessage send() throws Exception {
		
		SyratroSocket socket = null;
		SMSMessage udsSMSMessage = null;

		try {
			if (provider.equals("uds")) {
				// The request carries the fixed values cyber3 and 9999 and blank trailing fields
				// alongside this object's parties and text.
				udsSMSMessage = new UdsSMSMessage(UdsSMSMessage.REQUEST,
						this.txId,
						"cyber3",
						this.sender,
						this.receiver,
						this.callback,
						"9999",
						this.message,
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"");
				// Host comes from the system property uds.host, else a built-in default; port
				// 16971.
				socket = new SyratroSocket(System.getProperty("uds.host", "203.0.113.10"), 16971, 5000);
				socket.writeMessage(udsSMSMessage.getBytes());

				// Reads exactly UdsSMSMessage.LENGTH bytes with timeout 5 and replaces the request
				// with the parsed reply, which is what gets returned.
				byte[] b = socket.readMessage(UdsSMSMessage.LENGTH, 5);
				udsSMSMessage = new UdsSMSMessage(b);
			} 
		} catch (Exception ex) {
			throw ex;
		} finally {
			try {
				if (socket != null) {
					// The socket closes on success and on failure; an error from close replaces
					// any earlier exception.
					socket.close();
				}
			} catch (Exception ex) {
				throw ex;
			}
		}

		// Null when provider is not uds, for example smsgw.
		return udsSMSMessage;
	}

	public SMSMessage send(String serverAddress) throws Exception {

		SyratroSocket socket = null;
		SMSMessage udsSMSMessage = null;

		try {
			if (provider.equals("uds")) {
				udsSMSMessage = new UdsSMSMessage(UdsSMSMessage.REQUEST,
						this.txId,
						"cyber3",
						this.sender,
						this.receiver,
						this.callback,
						"9999",
						this.message,
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"");
				// Same exchange as send(), but against the given server address.
				socket = new SyratroSocket(serverAddress, 16971, 5000);
				socket.writeMessage(udsSMSMessage.getBytes());

				byte[] b = socket.readMessage(UdsSMSMessage.LENGTH, 5);
				udsSMSMessage = new UdsSMSMessage(b);
			} 
		} catch (Exception ex) {
			throw ex;
		} finally {
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (Exception ex) {
				throw ex;
			}
		}

		return udsSMSMessage;
	}

	public Message send(String mid, String serverAddress, int port)
			throws Exception {
		SyratroSocket socket = null;
		Message smsMessage = null;

		try {
			// Runs for any provider; the header uses the fixed codes 0100, 4000 and 2200 and the
			// current time, encoded with this object's cipher.
			smsMessage = new Message("0100", mid, "4000", "2200", this.txId,
					DateUtil.getTodayTime(), cipher);

			smsMessage.put(MessageTag.MOBILE_NUMBER, this.receiver);
			smsMessage.put(MessageTag.CALLER_ID, this.sender);
			smsMessage.put(MessageTag.USING_TYPE, "0");
			smsMessage.put(MessageTag.TRANSFER_DATE, DateUtil.getTodayTime());
			// The message text travels under SIGN_DATA, the sender under CALLER_ID.
			smsMessage.put(MessageTag.SIGN_DATA, this.message);

			socket = new SyratroSocket(serverAddress, port, 5000);
			socket.writeMessage(smsMessage.getBytes());

			// The reply is a 4-byte decimal length followed by the body: "0057" means 57 bytes are
			// read next; non-digits throw NumberFormatException and negatives throw
			// DATA_LENGTH_ERROR.
			byte[] b = socket.readMessage(4, 5);
			int len = Integer.parseInt(new String(b));
			if (len < 0) {
				throw new Exception(CommError.DATA_LENGTH_ERROR);
			}
			smsMessage = new Message(socket.readMessage(len, 5), cipher);
		} catch (Exception ex) {
			throw ex;
		} finally {
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (Exception ex) {
				throw ex;
			}
		}

		return smsMessage;
	}
}
