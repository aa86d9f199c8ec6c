/*
 * Models a nine-field fixed-width record laid out by DATA_SIZE. The byte constructor parses a
 * framed buffer, the no-argument constructor fills blank fields, setters store values sized
 * through NumberUtil.toPrependSpaceString, and getBytes concatenates the fields between byte 2 and
 * byte 3. length() gives the framed size, 104 bytes.
 */
package com.syratro.pccp;

import com.syratro.util.BytesArrayUtil;
import com.syratro.util.NumberUtil;

public class AcardMessage {

	/**
	 * Two-character codes, matching the width of the state and result fields.
	 */
	public static final String SUCCESS = "00";
	public static final String USE_STATE = "01";
	public static final String NOT_ENOUGH_BALANCE = "02";
	public static final String DEACTIVATED_STATE = "03";
	public static final String EXPIRED = "04";
	public static final String MESSAGE_ERROR = "05";
	public static final String SYSTEM_ERROR = "06";
	public static final String INVALID_CARD = "07";

	private String[] message;

	public AcardMessage(byte[] data) {

		int index = 0;
		int length = 0;
		for (int i = 0; i < DATA_SIZE.length; i++) {
			length += DATA_SIZE[i];
		}

		// Skips data[0], the leading frame byte, and copies the 102 field bytes starting at
		// data[1]; data needs at least 103 bytes or the copy throws
		// ArrayIndexOutOfBoundsException.
		byte[] realData = new byte[length];
		for (int i = 0; i < length; i++) {
			realData[i] = data[i + 1];
		}
		this.message = new String[DATA_SIZE.length];
		BytesArrayUtil ba = new BytesArrayUtil(realData);

		for (int i = 0; i < this.message.length; i++) {
			this.message[i] = ba.subBytesString(index, DATA_SIZE[i]);
			index += DATA_SIZE[i];
		}
	}

	public AcardMessage() {
		this.message = new String[DATA_SIZE.length];

		for (int i = 0; i < this.message.length; i++) {
			// Each field starts from a single space sized to its width by the helper, so an unset
			// field serializes as that helper's output.
			this.message[i] = NumberUtil.toPrependSpaceString(" ",
					DATA_SIZE[i]);
		}
	}

	public String getTransactionId() {
		return message[0];
	}

	public void setTransactionId(String value) {
		message[0] = NumberUtil.toPrependSpaceString(value, DATA_SIZE[0]);
	}

	public String getPassword() {
		return message[1];
	}

	public void setPassword(String value) {
		message[1] = NumberUtil.toPrependSpaceString(value, DATA_SIZE[1]);
	}

	public String getTransactionType() {
		return message[2];
	}

	public void setTransactionType(String value) {
		message[2] = NumberUtil.toPrependSpaceString(value, DATA_SIZE[2]);
	}

	public String getCardNumber() {
		return message[3];
	}

	public void setCardNumber(String value) {
		message[3] = NumberUtil.toPrependSpaceString(value, DATA_SIZE[3]);
	}

	public String getAmount() {
		return message[4];
	}

	public void setAmount(String value) {
		message[4] = NumberUtil.toPrependSpaceString(value, DATA_SIZE[4]);
	}

	public String getState() {
		return message[5];
	}

	public void setState(String value) {
		message[5] = NumberUtil.toPrependSpaceString(value, DATA_SIZE[5]);
	}

	public String getResult() {
		return message[6];
	}

	public void setResult(String value) {
		message[6] = NumberUtil.toPrependSpaceString(value, DATA_SIZE[6]);
	}

	public String getExpirationDate() {
		return message[7];
	}

	public void setExpirationDate(String value) {
		message[7] = NumberUtil.toPrependSpaceString(value, DATA_SIZE[7]);
	}

	public String getAni() {
		return message[8];
	}

	public void setAni(String value) {
		message[8] = NumberUtil.toPrependSpaceString(value, DATA_SIZE[8]);
	}

	public byte[] getBytes() {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < this.message.length; i++) {
			sb.append(message[i]);
		}

		// Uses the platform default charset; the frame matches length() only when the stored
		// fields together encode to 102 bytes.
		byte[] realData = sb.toString().getBytes();

		byte[] data = new byte[realData.length + 2];
		data[0] = (byte) 2;
		for (int i = 0; i < realData.length; i++) {
			data[i + 1] = realData[i];
		}
		data[realData.length + 1] = (byte) 3;

		return data;
	}

	public static int length() {
		int length = 0;

		for (int i = 0; i < DATA_SIZE.length; i++) {
			length += DATA_SIZE[i];
		}

		// Adds the two frame bytes: 102 + 2 = 104.
		return length + 2;
	}

	/**
	 * Widths in message order: transaction id, password, type, card number, amount, state, result,
	 * expiration date, ani; they sum to 102. Static initialization sets this before any
	 * constructor or length() runs.
	 */
	private static final int[] DATA_SIZE = { 19, 10, 2, 20, 20, 2, 2, 8, 19 };
}
