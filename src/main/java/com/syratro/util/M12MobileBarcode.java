/*
 * Sends one barcode request over HTTP and records the reply. proc joins the fields of a
 * MobileBarcodeParam into a query string and Base64-encodes it as a single sparam value. On HTTP
 * 200 it splits the reply on '|' and stores the first two fields back into the same param as image
 * and send status.
 */
package com.syratro.util;

import com.syratro.crypto.Base64Encoder;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class M12MobileBarcode {

    private String url;
    private MobileBarcodeParam param;
    private CPLogger logger;

    public M12MobileBarcode(String url, MobileBarcodeParam param, CPLogger logger) {
        this.url = url;
        this.param = param;
        this.logger = logger;
    }

    public MobileBarcodeParam proc() throws Exception {
        String s = param.getCardNumber();
        // Needs at least 15 characters; 20 digits such as 12345678901234567890 become
        // 12345-67890-12345-67890.
        String cardnumber = s.substring(0, 5) + "-" + s.substring(5, 10) + "-" + s.substring(10, 15) + "-" + s.substring(15);
        s = "tr_id=" + param.getTrxId() + "&rcv_mdn=" + param.getMobileNumber() + "&mng_pin_no=" + cardnumber + "&bar_pin_no_1=" + param.getFirstStageBarcode() +
                "&bar_pin_no_2=" + param.getSecondStageBarcode() + "&svc_pin_no=" + param.getSerialNumber() + "&phonetype=" + param.getPhoneType() + "&reqsms=" + param.getSmsFlag();

        Base64Encoder encoder = new Base64Encoder();

        String sparam = encoder.encodeBuffer(s.getBytes());

        if (logger != null) logger.println("sparam : " + s);

        // Base64 text may hold '+', which a query string reads back as a space, so it goes escaped.
        URL u = new URL(url + "?sparam=" + URLEncoder.encode(sparam, "UTF-8"));
        HttpURLConnection huc = (HttpURLConnection) u.openConnection();
        huc.setRequestProperty("Host", "web2.m12.co.kr");

        if (huc.getResponseCode() == HttpURLConnection.HTTP_OK) {
            // The cast holds only when the content handler in use yields a String, as
            // TContentHandler does.
            String doc = (String) huc.getContent();

            if (logger != null) logger.println("document : " + doc);
            // The reply must have at least three fields; the third, the transaction id, is only
            // logged.
            String[] val = BytesArrayUtil.parse(doc, "|");

            if (logger != null) {
                logger.println("image status : " + val[0]);
                logger.println("send status : " + val[1]);
                logger.println("tr id : " + val[2]);
            }

            param.setImageStatus(val[0]);
            param.setSendStatus(val[1]);

            return param;
        } else {
            if (logger != null) logger.println("Http response : " + huc.getResponseCode());
            // The message is 8 followed by the status code, so a 404 gives 8404.
            throw new Exception("8" + huc.getResponseCode());
        }
    }
}
