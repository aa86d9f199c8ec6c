/*
 * Holds one SMS record in the same fixed-width 362-character layout as Message, with field widths
 * and start offsets kept in named constants instead of literals. The byte-array constructor slices
 * and trims each field by its INDEX and LENGTH pair. toString pads the fields back in the same
 * order using the LENGTH values, and getBytes encodes that string. Parsing uses both INDEX and
 * LENGTH, while serializing uses only the widths and field order, so the two sets of constants
 * must stay consistent with each other.
 */
package com.syratro.sms.uds;

import com.syratro.sms.SMSMessage;
import com.syratro.util.NumberUtil;

public class UdsSMSMessage implements SMSMessage{
	/**
	 * Equals RESERVED2_INDEX 322 plus RESERVED2_LENGTH 40, the end of the last field.
	 */
	public static final int LENGTH = 362;
	/**
	 * Both codes are four characters long, the same as SRC_LENGTH and SMS_MSG_CD_LENGTH, so either
	 * fills a four-character field with no padding.
	 */
	public static final String REQUEST = "SM10";
	public static final String RESPONSE = "SM11";

	/**
	 * Field widths in characters, listed in record order; they sum to 362 (4 + 5×20 + 4 + 80 +
	 * 5×10 + 4 + 60 + 20 + 40).
	 */
	private final int SRC_LENGTH = 4;
	private final int TRXID_LENGTH = 20;
	private final int CP_ID_LENGTH = 20;
	private final int SEND_PHONE_LENGTH = 20;
	private final int RECV_PHONE_LENGTH = 20;
	private final int CALLBACK_NO_LENGTH = 20;
	private final int SMS_MSG_CD_LENGTH = 4;
	private final int SMS_MSG_LENGTH = 80;
	private final int MERGE1_LENGTH = 10;
	private final int MERGE2_LENGTH = 10;
	private final int MERGE3_LENGTH = 10;
	private final int MERGE4_LENGTH = 10;
	private final int MERGE5_LENGTH = 10;
	private final int RESULT_LENGTH = 4;
	private final int MESSAGE_LENGTH = 60;
	private final int RESERVED1_LENGTH = 20;
	private final int RESERVED2_LENGTH = 40;

	/**
	 * Start offsets, each equal to the previous offset plus the previous width: SMS_MSG_INDEX 108
	 * = 104 + 4 and MERGE1_INDEX 188 = 108 + 80. Widening a field therefore means shifting every
	 * later index and LENGTH.
	 */
	private final int SRC_INDEX = 0;
	private final int TRXID_INDEX = 4;
	private final int CP_ID_INDEX = 24;
	private final int SEND_PHONE_INDEX = 44;
	private final int RECV_PHONE_INDEX = 64;
	private final int CALLBACK_NO_INDEX = 84;
	private final int SMS_MSG_CD_INDEX = 104;
	private final int SMS_MSG_INDEX = 108;
	private final int MERGE1_INDEX = 188;
	private final int MERGE2_INDEX = 198;
	private final int MERGE3_INDEX = 208;
	private final int MERGE4_INDEX = 218;
	private final int MERGE5_INDEX = 228;
	private final int RESULT_INDEX = 238;
	private final int MESSAGE_INDEX = 242;
	private final int RESERVED1_INDEX = 302;
	private final int RESERVED2_INDEX = 322;

	private String src;
	private String trxId;
	private String cpId;
	/**
	 * sender, receiver and callback fill the slots named SEND_PHONE, RECV_PHONE and CALLBACK_NO,
	 * at offsets 44, 64 and 84.
	 */
	private String sender;
	private String receiver;
	private String callback;
	private String smsMsgCd;
	/**
	 * Holds the 80-character text at SMS_MSG_INDEX, while responseMessage holds the 60-character
	 * field at MESSAGE_INDEX; Message calls these smsMsg and message.
	 */
	private String message;
	private String merge1;
	private String merge2;
	private String merge3;
	private String merge4;
	private String merge5;
	private String result;
	private String responseMessage;
	private String reserved1;
	private String reserved2;

	/**
	 * Empty strings instead of null, so every getter returns a non-null value on a fresh object.
	 */
	public UdsSMSMessage() {
		this.src = "";
		this.trxId = "";
		this.cpId = "";
		this.sender = "";
		this.receiver = "";
		this.callback = "";
		this.smsMsgCd = "";
		this.message = "";
		this.merge1 = "";
		this.merge2 = "";
		this.merge3 = "";
		this.merge4 = "";
		this.merge5 = "";
		this.result = "";
		this.responseMessage = "";
		this.reserved1 = "";
		this.reserved2 = "";
	}

	/**
	 * Expects b to cover offsets 0 through 361. trim drops padding and any edge characters at or
	 * below the space character, so a value with leading or trailing spaces comes back shorter
	 * than it was set.
	 */
	public UdsSMSMessage(byte[] b) {
		this.src = NumberUtil.copyArray(b, SRC_INDEX, SRC_LENGTH).trim();
		this.trxId = NumberUtil.copyArray(b, TRXID_INDEX, TRXID_LENGTH).trim();
		this.cpId = NumberUtil.copyArray(b, CP_ID_INDEX, CP_ID_LENGTH).trim();
		this.sender = NumberUtil.copyArray(b, SEND_PHONE_INDEX, SEND_PHONE_LENGTH).trim();
		this.receiver = NumberUtil.copyArray(b, RECV_PHONE_INDEX, RECV_PHONE_LENGTH).trim();
		this.callback = NumberUtil.copyArray(b, CALLBACK_NO_INDEX, CALLBACK_NO_LENGTH).trim();
		this.smsMsgCd = NumberUtil.copyArray(b, SMS_MSG_CD_INDEX, SMS_MSG_CD_LENGTH).trim();
		this.message = NumberUtil.copyArray(b, SMS_MSG_INDEX, SMS_MSG_LENGTH).trim();
		this.merge1 = NumberUtil.copyArray(b, MERGE1_INDEX, MERGE1_LENGTH).trim();
		this.merge2 = NumberUtil.copyArray(b, MERGE2_INDEX, MERGE2_LENGTH).trim();
		this.merge3 = NumberUtil.copyArray(b, MERGE3_INDEX, MERGE3_LENGTH).trim();
		this.merge4 = NumberUtil.copyArray(b, MERGE4_INDEX, MERGE4_LENGTH).trim();
		this.merge5 = NumberUtil.copyArray(b, MERGE5_INDEX, MERGE5_LENGTH).trim();
		this.result = NumberUtil.copyArray(b, RESULT_INDEX, RESULT_LENGTH).trim();
		// responseMessage is read from MESSAGE_INDEX 242, not from SMS_MSG_INDEX.
		this.responseMessage = NumberUtil.copyArray(b, MESSAGE_INDEX, MESSAGE_LENGTH).trim();
		this.reserved1 = NumberUtil.copyArray(b, RESERVED1_INDEX, RESERVED1_LENGTH).trim();
		this.reserved2 = NumberUtil.copyArray(b, RESERVED2_INDEX, RESERVED2_LENGTH).trim();
	}

	/**
	 * Stores the arguments unchecked. Parameter order follows record order, so message is the
	 * eighth argument (the SMS text) and responseMessage is the fifteenth.
	 */
	public UdsSMSMessage(String src, String trxId, String cpId, String sender, String receiver, String callback, String smsMsgCd, String message, String merge1, String merge2, String merge3, String merge4, String merge5, String result, String responseMessage, String reserved1, String reserved2) {
		this.src = src;
		this.trxId = trxId;
		this.cpId = cpId;
		this.sender = sender;
		this.receiver = receiver;
		this.callback = callback;
		this.smsMsgCd = smsMsgCd;
		this.message = message;
		this.merge1 = merge1;
		this.merge2 = merge2;
		this.merge3 = merge3;
		this.merge4 = merge4;
		this.merge5 = merge5;
		this.result = result;
		this.responseMessage = responseMessage;
		this.reserved1 = reserved1;
		this.reserved2 = reserved2;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setTrxId(String trxId) {
		this.trxId = trxId;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public void setSender(String sender){
		this.sender= sender;
	}

	public void setReceiver(String receiver){
		this.receiver= receiver;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	public void setSmsMsgCd(String smsMsgCd) {
		this.smsMsgCd = smsMsgCd;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMerge1(String merge1) {
		this.merge1 = merge1;
	}

	public void setMerge2(String merge2) {
		this.merge2 = merge2;
	}

	public void setMerge3(String merge3) {
		this.merge3 = merge3;
	}

	public void setMerge4(String merge4) {
		this.merge4 = merge4;
	}

	public void setMerge5(String merge5) {
		this.merge5 = merge5;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setResponseMessage(String responseMessage){
		this.responseMessage= responseMessage;
	}

	public void setReserved1(String reserved1) {
		this.reserved1 = reserved1;
	}

	public void setReserved2(String reserved2) {
		this.reserved2 = reserved2;
	}

	public String getSrc() {
		return src;
	}

	public String getTrxId() {
		return trxId;
	}

	public String getCpId() {
		return cpId;
	}

	public String getSender() {
		return sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getCallback() {
		return callback;
	}

	public String getSmsMsgCd() {
		return smsMsgCd;
	}

	public String getMessage() {
		return message;
	}

	public String getMerge1() {
		return merge1;
	}

	public String getMerge2() {
		return merge2;
	}

	public String getMerge3() {
		return merge3;
	}

	public String getMerge4() {
		return merge4;
	}

	public String getMerge5() {
		return merge5;
	}

	public String getResult() {
		return result;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public String getReserved1(){
		return reserved1;
	}

	public String getReserved2(){
		return reserved2;
	}

	/**
	 * Overrides Object.toString even though it is not annotated. It pads the fields in parse
	 * order, so the output lines up with the INDEX constants only when each padded piece has
	 * exactly its LENGTH.
	 */
	public String toString() {
		return NumberUtil.toPrependSpaceString(this.src, SRC_LENGTH) +
				NumberUtil.toPrependSpaceString(this.trxId, TRXID_LENGTH) +
				NumberUtil.toPrependSpaceString(this.cpId, CP_ID_LENGTH) +
				NumberUtil.toPrependSpaceString(this.sender, SEND_PHONE_LENGTH) +
				NumberUtil.toPrependSpaceString(this.receiver, RECV_PHONE_LENGTH) +
				NumberUtil.toPrependSpaceString(this.callback, CALLBACK_NO_LENGTH) +
				NumberUtil.toPrependSpaceString(this.smsMsgCd, SMS_MSG_CD_LENGTH) +
				NumberUtil.toPrependSpaceString(this.message, SMS_MSG_LENGTH) +
				NumberUtil.toPrependSpaceString(this.merge1, MERGE1_LENGTH) +
				NumberUtil.toPrependSpaceString(this.merge2, MERGE2_LENGTH) +
				NumberUtil.toPrependSpaceString(this.merge3, MERGE3_LENGTH) +
				NumberUtil.toPrependSpaceString(this.merge4, MERGE4_LENGTH) +
				NumberUtil.toPrependSpaceString(this.merge5, MERGE5_LENGTH) +
				NumberUtil.toPrependSpaceString(this.result, RESULT_LENGTH) +
				NumberUtil.toPrependSpaceString(this.responseMessage, MESSAGE_LENGTH) +
				NumberUtil.toPrependSpaceString(this.reserved1, RESERVED1_LENGTH) +
				NumberUtil.toPrependSpaceString(this.reserved2, RESERVED2_LENGTH);
	}

	public byte[] getBytes() {
		// No-argument getBytes uses the platform default charset, so a character that encodes to
		// more than one byte makes the array longer than LENGTH and shifts every later field.
		return this.toString().getBytes();
	}
}
