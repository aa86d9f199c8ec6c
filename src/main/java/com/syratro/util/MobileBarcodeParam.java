/*
 * Mutable holder for one barcode request and its outcome. The constructor fills the eight request
 * fields that M12MobileBarcode puts in its query string. Image status and send status stay null
 * until proc copies them from the reply.
 */
package com.syratro.util;

public class MobileBarcodeParam {

    private String trxId, mobileNumber, cardNumber, firstStageBarcode, secondStageBarcode,
            serialNumber, phoneType, smsFlag, imageStatus, sendStatus;

    /**
     * Leaves every field null; M12MobileBarcode calls substring on the card number, so that field
     * must be set to at least 15 characters first.
     */
    public MobileBarcodeParam() {
    }

    public MobileBarcodeParam(String trxId, String mobileNumber, String cardNumber, String firstStageBarcode,
                              String secondStageBarcode, String serialNumber, String phoneType, String smsFlag) {
        this.trxId = trxId;
        this.mobileNumber = mobileNumber;
        this.cardNumber = cardNumber;
        this.firstStageBarcode = firstStageBarcode;
        this.secondStageBarcode = secondStageBarcode;
        this.serialNumber = serialNumber;
        this.phoneType = phoneType;
        this.smsFlag = smsFlag;
    }

    public String getTrxId() {
        return trxId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * M12MobileBarcode splits this into three groups of five characters, with the last group
     * holding everything from index 15 on.
     */
    public String getCardNumber() {
        return cardNumber;
    }

    public String getFirstStageBarcode() {
        return firstStageBarcode;
    }

    public String getSecondStageBarcode() {
        return secondStageBarcode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getSmsFlag() {
        return smsFlag;
    }

    /**
     * First field of the reply, set by M12MobileBarcode.proc; null before a successful call.
     */
    public String getImageStatus() {
        return imageStatus;
    }

    /**
     * Second field of the reply, set the same way.
     */
    public String getSendStatus() {
        return sendStatus;
    }

    public void setTrxId(String value) {
        trxId = value;
    }

    public void setMobileNumber(String value) {
        mobileNumber = value;
    }

    public void setCardNumber(String value) {
        cardNumber = value;
    }

    public void setFirstStageBarcode(String value) {
        firstStageBarcode = value;
    }

    public void setSecondStageBarcode(String value) {
        secondStageBarcode = value;
    }

    public void setSerialNumber(String value) {
        serialNumber = value;
    }

    public void setPhoneType(String value) {
        phoneType = value;
    }

    public void setSmsFlag(String value) {
        smsFlag = value;
    }

    public void setImageStatus(String value) {
        imageStatus = value;
    }

    public void setSendStatus(String value) {
        sendStatus = value;
    }
}
