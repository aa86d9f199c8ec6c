/*
 * Picks a content handler by MIME type: text/xml and application/xml get the JDOM parser, and
 * every other type, text/html included, gets the String reader.
 */
package com.syratro.util;

import java.net.ContentHandler;
import java.net.ContentHandlerFactory;

public class TContentHandlerFactory implements ContentHandlerFactory {
    public ContentHandler createContentHandler(String mimeType) {
        if (mimeType.equals("text/html"))
            return new TContentHandler();
        else if (mimeType.equals("text/xml") || mimeType.equals("application/xml"))
            return new TXMLContentHandler();
        else
            return new TContentHandler();
    }

}
