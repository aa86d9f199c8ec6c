/*
 * Checks that Message round trips. build sets the header fields and tags, and getBytes yields a
 * four-digit length prefix followed by the header and the body. Parsing the unprefixed bytes with
 * the same cipher must give back every value. When a cipher is given, the body is sent Base64
 * coded, and line breaks inside that coding are tolerated. getLogString masks sensitive tags, and
 * corrupted length fields raise the message's own error texts.
 */
package com.quavivex.merchant;

import static org.junit.jupiter.api.Assertions.*;

import com.syratro.crypto.NullCipher;
import com.syratro.crypto.SyratroCipher;

import java.util.Arrays;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class MessageTest {

    private static Message build(SyratroCipher cipher) {
        Message m = new Message("0100", "M0001", "4000", "2200", "ORDER-1", "20261212101010", cipher);
        m.put(MessageTag.USER_ID, "kim");
        m.put(MessageTag.MOBILE_NUMBER, "01012345678");
        // Putting the same tag twice keeps both values, and gets returns them in the order they
        // were put.
        m.put(MessageTag.MOBILE_NUMBER, "01099998888");
        return m;
    }

    /** The wire form without its 4-digit length, after checking that length. */
    private static byte[] unprefixed(byte[] b) {
        // The four leading characters must equal the count of bytes after them. unprefixed checks
        // this before stripping them.
        assertEquals(b.length - 4, Integer.parseInt(new String(b, 0, 4)));
        return Arrays.copyOfRange(b, 4, b.length);
    }

    private static void assertParsed(Message p) {
        assertEquals("0100", p.getVersion());
        assertEquals("M0001", p.getMerchantId());
        assertEquals("4000", p.getServiceCode());
        assertEquals("2200", p.getCommand());
        assertEquals("ORDER-1", p.getOrderId());
        assertEquals("20261212101010", p.getOrderDate());
        assertEquals("kim", p.get(MessageTag.USER_ID));
        assertArrayEquals(new String[] {"01012345678", "01099998888"}, p.gets(MessageTag.MOBILE_NUMBER));
        // A tag that was never put reads back as an empty string, not null.
        assertEquals("", p.get(MessageTag.PASSWORD));
    }

    @Test
    void builtMessageParsesBackPlainAndWithCipher() throws Exception {
        byte[] plain = build(null).getBytes();
        assertParsed(new Message(unprefixed(plain), null));

        byte[] coded = build(new NullCipher()).getBytes();
        // The clear order id must not appear in the coded bytes. This shows that the cipher path
        // changes the body through its Base64 coding, even with NullCipher.
        assertFalse(new String(coded).contains("ORDER-1"), "the body goes Base64 coded");
        assertParsed(new Message(unprefixed(coded), new NullCipher()));

        // setData on an empty Message parses the same as the byte constructor, so a single
        // instance can be reused for a new frame.
        Message reused = new Message();
        reused.setData(unprefixed(coded), new NullCipher());
        assertParsed(reused);
    }

    @Test
    void toStringIsThePlainWireFormEvenWithACipher() throws Exception {
        Message plain = build(null);
        assertEquals(new String(plain.getBytes()), plain.toString());
        // toString always renders the plain wire form, whatever the cipher. Two messages with the
        // same fields therefore give the same string.
        assertEquals(plain.toString(), build(new NullCipher()).toString());
    }

    @Test
    void codedBodyWithLineBreaksStillParses() throws Exception {
        byte[] b = unprefixed(build(null).getBytes());
        // The first 34 bytes are the header and stay uncoded. Only the body after them is coded,
        // here by the MIME encoder, which inserts line breaks.
        String header = new String(b, 0, 34);
        String body = Base64.getMimeEncoder().encodeToString(Arrays.copyOfRange(b, 34, b.length));
        assertTrue(body.contains("\r\n"));
        assertParsed(new Message((header + body).getBytes(), new NullCipher()));
    }

    @Test
    void logStringMasksPinsPasswordsAndCardNumbers() {
        Message m = build(null);
        m.put(MessageTag.PIN_NUMBER, "778899");
        m.put(MessageTag.PASSWORD, "secret");
        m.put(MessageTag.CASH_ID, "9410123412341234");
        String log = m.getLogString();
        // Each log entry is a four-digit tag code followed by its values in brackets, each value
        // ending in a comma. Masked values appear as four asterisks.
        assertTrue(log.contains(" 0001[kim,]"), log);
        assertTrue(log.contains(" 0008[****,]"), log);
        assertFalse(log.contains("778899") || log.contains("secret") || log.contains("9410123412341234"), log);
    }

    @Test
    void shortOrInconsistentInputGivesTheCodesOwnErrors() throws Exception {
        // Input shorter than the 34-byte header is rejected before any field is read.
        assertEquals("invalid message length",
                assertThrows(Exception.class, () -> new Message(new byte[33], null)).getMessage());

        Message one = new Message("0100", "M0001", "4000", "2200", "O", "20261212101010", null);
        one.put(MessageTag.USER_ID, "kim");
        byte[] b = unprefixed(one.getBytes());
        // the record's block length sits at 34 + 86 + 8
        byte[] block = b.clone();
        // Writing 9999 into the block length claims far more bytes than the frame holds.
        System.arraycopy("9999".getBytes(), 0, block, 128, 4);
        assertEquals("invalid data length",
                assertThrows(Exception.class, () -> new Message(block, null)).getMessage());
        // the value length inside the block follows it
        byte[] value = b.clone();
        // A value length of 5 does not match the three-character user id stored after it, so
        // parsing rejects it.
        System.arraycopy("0005".getBytes(), 0, value, 132, 4);
        assertEquals("invalid value length",
                assertThrows(Exception.class, () -> new Message(value, null)).getMessage());
    }
}
