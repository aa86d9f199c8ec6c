/*
 * Round trips both fixed-width card message types through getBytes and the byte constructor.
 * length() gives the exact frame size. A value longer than its field is cut to the field width. An
 * AcardMessage frame is enclosed by the STX and ETX control bytes.
 */
package com.syratro.pccp;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PCCPMessageTest {

    @Test
    void pccpMessageRoundTripsAtFixedWidths() {
        PCCPMessage m = new PCCPMessage();
        m.setTransactionID("T1");
        m.setPassword("pw");
        m.setTransactionType("01");
        // This 25-character card number exceeds the 20-byte field, so only its first 20 characters
        // survive.
        m.setCardNumber("1234567890123456789012345");
        m.setAmount("1000");
        m.setState("01");
        m.setResult("00");
        m.setExpirationDate("20271231");
        byte[] b = m.getBytes();
        // The frame is always length() bytes, however short the values are, so each field is
        // padded to its width.
        assertEquals(PCCPMessage.length(), b.length);

        PCCPMessage p = new PCCPMessage(b);
        assertEquals("T1", p.getTransactionID());
        assertEquals("pw", p.getPassword());
        assertEquals("01", p.getTransactionType());
        assertEquals("12345678901234567890", p.getCardNumber(), "cut to its 20-byte field");
        assertEquals("1000", p.getAmount());
        assertEquals("01", p.getState());
        assertEquals("00", p.getResult());
        assertEquals("20271231", p.getExpirationDate());
    }

    @Test
    void acardMessageRoundTripsBetweenStxAndEtx() {
        AcardMessage m = new AcardMessage();
        m.setTransactionId("T1");
        m.setPassword("pw");
        m.setTransactionType("02");
        m.setCardNumber("C1");
        m.setAmount("500");
        m.setState("01");
        // The SUCCESS constant reads back as "00" after parsing.
        m.setResult(AcardMessage.SUCCESS);
        m.setExpirationDate("20271231");
        m.setAni("0212345678");
        byte[] b = m.getBytes();
        assertEquals(AcardMessage.length(), b.length);
        // The frame starts with STX (2) and ends with ETX (3), and the fields lie between them.
        assertEquals(2, b[0]);
        assertEquals(3, b[b.length - 1]);

        AcardMessage p = new AcardMessage(b);
        assertEquals("T1", p.getTransactionId());
        assertEquals("pw", p.getPassword());
        assertEquals("02", p.getTransactionType());
        assertEquals("C1", p.getCardNumber());
        assertEquals("500", p.getAmount());
        assertEquals("01", p.getState());
        assertEquals("00", p.getResult());
        assertEquals("20271231", p.getExpirationDate());
        assertEquals("0212345678", p.getAni());
    }
}
