/*
 * Models an eight-field fixed-width record with the same field order as AcardMessage minus ani,
 * and different widths. The byte constructor slices fields starting at data[0] with no frame
 * bytes, setters size values through NumberUtil.toPrependSpaceString, and getBytes concatenates
 * all eight fields unframed.
 */
package com.syratro.pccp;

import com.syratro.util.BytesArrayUtil;
import com.syratro.util.NumberUtil;

public class PCCPMessage {

	/**
	 * Two-character codes; from 05 on they differ from AcardMessage, where 05 is MESSAGE_ERROR and
	 * system error is 06.
	 */
	public static final String SUCCESS = "00";
	public static final String USE_STATE = "01";
	public static final String NOT_ENOUGH_BALALCE = "02";
	public static final String DEACTIVATED_STATE = "03";
	public static final String EXPIRED = "04";
	public static final String SYSTEM_ERROR = "05";

	private String[] message;

	public PCCPMessage(byte[] data) {

		int index = 0;

		this.message = new String[DATA_SIZE.length];

		// data must hold the 96 field bytes; its first byte is already field data, unlike
		// AcardMessage.
		BytesArrayUtil ba = new BytesArrayUtil(data);

		for (int i = 0; i < this.message.length; i++) {
			this.message[i] = ba.subBytesString(index, DATA_SIZE[i]);

			index += DATA_SIZE[i];
		}
	}
	public PCCPMessage() {
		this.message = new String[DATA_SIZE.length];

		for (int i = 0; i < this.message.length; i++) {
			this.message[i] = NumberUtil.toPrependSpaceString(" ",
					DATA_SIZE[i]);
		}
	}
	public String getTransactionID() {
		return message[0];
	}

	public void setTransactionID(String transactionID) {
		message[0] = NumberUtil
				.toPrependSpaceString(transactionID, DATA_SIZE[0]);

	}
	public String getPassword() {
		return message[1];
	}
	public void setPassword(String password) {
		message[1] = NumberUtil.toPrependSpaceString(password, DATA_SIZE[1]);
	}
	public String getTransactionType() {
		return message[2];
	}
	public void setTransactionType(String transactionType) {
		message[2] = NumberUtil.toPrependSpaceString(transactionType,
				DATA_SIZE[2]);
	}
	public String getCardNumber() {
		return message[3];
	}
	public void setCardNumber(String cardNumber) {
		message[3] = NumberUtil.toPrependSpaceString(cardNumber, DATA_SIZE[3]);
	}
	public String getAmount() {
		return message[4];
	}
	public void setAmount(String amount) {
		message[4] = NumberUtil.toPrependSpaceString(amount, DATA_SIZE[4]);
	}
	public String getState() {
		return message[5];
	}
	public void setState(String state) {
		message[5] = NumberUtil.toPrependSpaceString(state, DATA_SIZE[5]);
	}
	public String getResult() {
		return message[6];
	}
	public void setResult(String result) {
		message[6] = NumberUtil.toPrependSpaceString(result, DATA_SIZE[6]);
	}
	public String getExpirationDate() {
		return message[7];
	}
	public void setExpirationDate(String expirationDate) {
		message[7] = NumberUtil.toPrependSpaceString(expirationDate,
				DATA_SIZE[7]);
	}
	public byte[] getBytes() {
		StringBuffer sb = new StringBuffer();

		// The bound 7 covers all eight fields, so it must change along with DATA_SIZE.
		for (int i = 0; i <= 7; i++) {
			sb.append(message[i]);
		}

		// Platform default charset; the result has length() bytes only if the fields encode to 96
		// bytes in total.
		return sb.toString().getBytes();
	}
	public static int length() {
		int length = 0;

		for (int i = 0; i <= 7; i++) {
			length += DATA_SIZE[i];
		}

		return length;
	}

	/**
	 * Widths for transaction id, password, type, card number, amount, state, result and expiration
	 * date; they sum to 96.
	 */
	private static final int[] DATA_SIZE = { 20, 10, 2, 20, 20, 2, 2, 20 };
}
