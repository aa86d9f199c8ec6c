/*
 * Content handler that parses a connection's body into a JDOM document with external entities
 * turned off.
 */
package com.syratro.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class TXMLContentHandler extends ContentHandler {
    public Object getContent(URLConnection urlc) throws IOException {
        try (InputStream is = urlc.getInputStream()) {
            SAXBuilder builder = new SAXBuilder();
            // 외부 엔티티를 읽지 않는다.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The stream closes whether build returns or throws.
            return builder.build(is);
        } catch (JDOMException je) {
            // getContent may only throw IOException, so a parse failure is rethrown as one that
            // carries the failure's text.
            throw new IOException(je.toString());
        }
    }
}
