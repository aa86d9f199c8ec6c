/*
 * Content handler that reads a connection's whole body and returns it as a String.
 */
package com.syratro.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ContentHandler;
import java.net.URLConnection;

public class TContentHandler extends ContentHandler {
    public Object getContent(URLConnection urlc) throws IOException {
        // 멀티바이트 문자가 잘리지 않도록 전부 읽은 뒤 한 번에 디코딩한다.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int i;
        byte[] b = new byte[1024];

        // try-with-resources closes the stream even when a read fails.
        try (InputStream is = urlc.getInputStream()) {
            while ((i = is.read(b)) != -1) {
                bos.write(b, 0, i);
            }
        }

        // Always decoded as UTF-8, whatever charset the response declares.
        return new String(bos.toByteArray(), "utf-8");
    }
}
