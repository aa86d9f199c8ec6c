/*
 * Runs M12MobileBarcode against a local BarcodeServer and checks the statuses it returns and the
 * exception on a non-OK answer. It also checks that an XML answer comes back from URL.getContent()
 * as a JDOM Document.
 */
package com.syratro.util;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.net.URLConnection;

import org.jdom.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.BarcodeServer;

class HttpContentTest {

    private static BarcodeServer server;
    private static String url;

    @BeforeAll
    static void start() throws Exception {
        // URLConnection accepts a content handler factory only once per JVM, so it is set a single
        // time for the whole class.
        URLConnection.setContentHandlerFactory(new TContentHandlerFactory());
        // Port 0 lets the system pick a free port, which the base URL then uses.
        server = new BarcodeServer(0);
        url = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @AfterAll
    static void stop() {
        server.close();
    }

    private static MobileBarcodeParam param(String firstBarcode, String smsFlag) {
        return new MobileBarcodeParam("TR-1", "01012345678", "12345678901234567890", firstBarcode, "B2", "S1", "A",
                smsFlag);
    }

    @Test
    void barcodeStatusesComeBackInTheParam() throws Exception {
        MobileBarcodeParam p = new M12MobileBarcode(url, param("B1", "Y"), null).proc();
        assertEquals("0000", p.getImageStatus());
        assertEquals("0000", p.getSendStatus());

        p = new M12MobileBarcode(url, param("", "N"), CPLogger.getInstance("barcode-test", "logs")).proc();
        // An empty first barcode and flag N give 1001 and 0001. These match BarcodeServer's
        // answers for an empty bar_pin_no_1 and a reqsms other than Y.
        assertEquals("1001", p.getImageStatus());
        assertEquals("0001", p.getSendStatus());
    }

    @Test
    void nonOkAnswerThrowsItsStatus() {
        Exception e = assertThrows(Exception.class, () -> new M12MobileBarcode(url + "?v=1", param("B1", "Y"), null).proc());
        assertEquals("8400", e.getMessage());
    }

    @Test
    void xmlAnswerBecomesADocument() throws Exception {
        Object content = new URL(url + "xml?hello").getContent();
        Document doc = assertInstanceOf(Document.class, content);
        assertEquals("reply", doc.getRootElement().getName());
        assertEquals("hello", doc.getRootElement().getText());
    }
}
