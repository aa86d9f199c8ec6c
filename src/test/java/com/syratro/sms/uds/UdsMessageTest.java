/*
 * Checks that both record types encode to a byte array of their fixed LENGTH, 362 by the test
 * names, and decode back to the same fields. It compares toString() of the original with that of
 * the parsed copy, plus a few getters.
 */
package com.syratro.sms.uds;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UdsMessageTest {

    @Test
    void messageRoundTripsIn362Bytes() {
        Message m = new Message("SM10", "TX1", "cp", "0101", "0102", "0103", "9999", "hello there", "m1", "m2",
                "m3", "m4", "m5", "0000", "ok", "r1", "r2");
        byte[] b = m.getBytes();
        assertEquals(Message.LENGTH, b.length);
        Message p = new Message(b);
        assertEquals(m.toString(), p.toString());
        assertEquals("hello there", p.getSmsMsg());
        assertEquals("r2", p.getReserved2());
    }

    @Test
    void udsSmsMessageRoundTripsIn362Bytes() {
        UdsSMSMessage m = new UdsSMSMessage("SM11", "TX1", "cp", "0101", "0102", "0103", "9999", "hello there",
                "m1", "m2", "m3", "m4", "m5", "0000", "accepted", "r1", "r2");
        byte[] b = m.getBytes();
        assertEquals(UdsSMSMessage.LENGTH, b.length);
        UdsSMSMessage p = new UdsSMSMessage(b);
        assertEquals(m.toString(), p.toString());
        // In UdsSMSMessage the fifth, fourteenth and fifteenth constructor arguments read back as
        // receiver, result and response message.
        assertEquals("0102", p.getReceiver());
        assertEquals("0000", p.getResult());
        assertEquals("accepted", p.getResponseMessage());
    }
}
