/*
 * Converts an SMS record between a fixed-width 362-character layout of seventeen text fields and
 * an object holding those fields as strings. The byte-array constructor slices each field at a
 * hard-coded offset and trims it. toString pads the fields back in the same order and widths, and
 * getBytes encodes that string. Offsets, widths and field order must agree between the parsing
 * constructor and toString, or a record written by one will not read back through the other.
 */
package com.syratro.sms.uds;

import com.syratro.util.NumberUtil;

public class Message {
	/**
	 * Total record width: the seventeen widths used below sum to 362, and the last field starts at
	 * 322 and spans 40.
	 */
	public static final int LENGTH = 362;

	private String src;
	private String trxId;
	private String cpId;
	private String sendPhone;
	private String recvPhone;
	private String callbackNo;
	private String smsMsgCd;
	private String smsMsg;
	private String merge1;
	private String merge2;
	private String merge3;
	private String merge4;
	private String merge5;
	private String result;
	private String message;
	private String reserved1;
	private String reserved2;

	/**
	 * Every field starts as an empty string rather than null, so getters return non-null values
	 * before any setter runs.
	 */
	public Message() {
		this.src = "";
		this.trxId = "";
		this.cpId = "";
		this.sendPhone = "";
		this.recvPhone = "";
		this.callbackNo = "";
		this.smsMsgCd = "";
		this.smsMsg = "";
		this.merge1 = "";
		this.merge2 = "";
		this.merge3 = "";
		this.merge4 = "";
		this.merge5 = "";
		this.result = "";
		this.message = "";
		this.reserved1 = "";
		this.reserved2 = "";
	}

	/**
	 * Reads b at fixed offsets from 0 through 361. Each offset is the previous offset plus the
	 * previous width, so trxId starts at 4 (0 + 4) and cpId at 24 (4 + 20). trim strips padding
	 * and any leading or trailing characters at or below the space character, so a value's own
	 * edge spaces do not survive parsing.
	 */
	public Message(byte[] b) {
		this.src = NumberUtil.copyArray(b, 0, 4).trim();
		this.trxId = NumberUtil.copyArray(b, 4, 20).trim();
		this.cpId = NumberUtil.copyArray(b, 24, 20).trim();
		this.sendPhone = NumberUtil.copyArray(b, 44, 20).trim();
		this.recvPhone = NumberUtil.copyArray(b, 64, 20).trim();
		this.callbackNo = NumberUtil.copyArray(b, 84, 20).trim();
		this.smsMsgCd = NumberUtil.copyArray(b, 104, 4).trim();
		// The message body is the widest field, 80 characters running from offset 108 to 187.
		this.smsMsg = NumberUtil.copyArray(b, 108, 80).trim();
		this.merge1 = NumberUtil.copyArray(b, 188, 10).trim();
		this.merge2 = NumberUtil.copyArray(b, 198, 10).trim();
		this.merge3 = NumberUtil.copyArray(b, 208, 10).trim();
		this.merge4 = NumberUtil.copyArray(b, 218, 10).trim();
		this.merge5 = NumberUtil.copyArray(b, 228, 10).trim();
		this.result = NumberUtil.copyArray(b, 238, 4).trim();
		this.message = NumberUtil.copyArray(b, 242, 60).trim();
		this.reserved1 = NumberUtil.copyArray(b, 302, 20).trim();
		this.reserved2 = NumberUtil.copyArray(b, 322, 40).trim();
	}

	/**
	 * Stores each argument as given, with no trimming, null check or width check; the widths come
	 * into play only in toString.
	 */
	public Message(String src, String trxId, String cpId, String sendPhone, String recvPhone, String callbackNo, String smsMsgCd, String smsMsg, String merge1, String merge2, String merge3, String merge4, String merge5, String result, String message, String reserved1, String reserved2) {
		this.src = src;
		this.trxId = trxId;
		this.cpId = cpId;
		this.sendPhone = sendPhone;
		this.recvPhone = recvPhone;
		this.callbackNo = callbackNo;
		this.smsMsgCd = smsMsgCd;
		this.smsMsg = smsMsg;
		this.merge1 = merge1;
		this.merge2 = merge2;
		this.merge3 = merge3;
		this.merge4 = merge4;
		this.merge5 = merge5;
		this.result = result;
		this.message = message;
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

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public void setRecvPhone(String recvPhone) {
        this.recvPhone = recvPhone;
    }

    public void setCallbackNo(String callbackNo) {
        this.callbackNo = callbackNo;
    }

    public void setSmsMsgCd(String smsMsgCd) {
        this.smsMsgCd = smsMsgCd;
    }

    public void setSmsMsg(String smsMsg) {
        this.smsMsg = smsMsg;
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
    
    public void setMessage(String message) {
        this.message = message;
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

    public String getSendPhone() {
        return sendPhone;
    }

    public String getRecvPhone() {
        return recvPhone;
    }

    public String getCallbackNo() {
        return callbackNo;
    }

    public String getSmsMsgCd() {
        return smsMsgCd;
    }

    public String getSmsMsg() {
        return smsMsg;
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
    
    public String getMessage() {
        return message;
    }

    public String getReserved1() {
        return reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

	@Override
	public String toString() {
		// Concatenates the fields in the same order and widths that the byte constructor reads
		// them. The result lines up with those offsets only if each padded piece comes out exactly
		// its width, 362 characters in all. Changing one width here needs the matching offset
		// change in the constructor.
		return NumberUtil.toPrependSpaceString(this.src, 4) +
				NumberUtil.toPrependSpaceString(this.trxId, 20) +
				NumberUtil.toPrependSpaceString(this.cpId, 20) +
				NumberUtil.toPrependSpaceString(this.sendPhone, 20) +
				NumberUtil.toPrependSpaceString(this.recvPhone, 20) +
				NumberUtil.toPrependSpaceString(this.callbackNo, 20) +
				NumberUtil.toPrependSpaceString(this.smsMsgCd, 4) +
				NumberUtil.toPrependSpaceString(this.smsMsg, 80) +
				NumberUtil.toPrependSpaceString(this.merge1, 10) +
				NumberUtil.toPrependSpaceString(this.merge2, 10) +
				NumberUtil.toPrependSpaceString(this.merge3, 10) +
				NumberUtil.toPrependSpaceString(this.merge4, 10) +
				NumberUtil.toPrependSpaceString(this.merge5, 10) +
				NumberUtil.toPrependSpaceString(this.result, 4) +
				NumberUtil.toPrependSpaceString(this.message, 60) +
				NumberUtil.toPrependSpaceString(this.reserved1, 20) +
				NumberUtil.toPrependSpaceString(this.reserved2, 40);
	}

	public byte[] getBytes() {
		// String.getBytes with no argument uses the platform default charset, so the byte count
		// equals the 362-character count only when every character encodes to one byte.
		return this.toString().getBytes();
	}
}
