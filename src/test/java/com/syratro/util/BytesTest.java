/*
 * Pins the behaviour of CRC16 and of BytesArrayUtil's split, slice and append helpers on small
 * worked inputs.
 */
package com.syratro.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BytesTest {

    @Test
    void crc16GivesTheCheckValue() {
        CRC16 crc = new CRC16();
        crc.update("123456789".getBytes());
        assertEquals(0x31C3, crc.getValue());
        crc.update(0x41);
        assertEquals(0x31C3, crc.getValue(), "single-byte updates are ignored");
        crc.reset();
        // Bytes 2 to 9 of "xx12345678" followed by "9" give the same value as "123456789" in one
        // call. So the checksum builds up across calls and honours offset and length.
        crc.update("xx12345678".getBytes(), 2, 8);
        crc.update("9".getBytes());
        assertEquals(0x31C3, crc.getValue());
    }

    @Test
    void parseSplitsTextAndChecksTheCount() throws Exception {
        // Fields are trimmed, so " b " becomes "b". A field count other than the one asked for
        // fails with this exact message.
        assertArrayEquals(new String[] {"a", "b", "c"}, BytesArrayUtil.parse("a| b |c", "|", 3));
        assertEquals("number of element is not correct",
                assertThrows(Exception.class, () -> BytesArrayUtil.parse("a|b", "|", 3)).getMessage());
        // A trailing delimiter keeps an empty last field, and empty input gives a single empty
        // field.
        assertArrayEquals(new String[] {"a", "b", ""}, BytesArrayUtil.parse("a|b|", "|"));
        assertArrayEquals(new String[] {""}, BytesArrayUtil.parse("", "|"));
    }

    @Test
    void parseSplitsBytes() throws Exception {
        byte[][] f = BytesArrayUtil.parse("ab,,c".getBytes(), (byte) ',', 3);
        assertEquals("ab", new String(f[0]));
        assertEquals(0, f[1].length);
        assertEquals("c", new String(f[2]));
        assertThrows(Exception.class, () -> BytesArrayUtil.parse("ab,c".getBytes(), (byte) ',', 3));

        // Without a count, the byte split drops the leading empty field: ",a,bc" gives two fields.
        f = BytesArrayUtil.parse(",a,bc".getBytes(), (byte) ',');
        assertEquals(2, f.length);
        assertEquals("a", new String(f[0]));
        assertEquals("bc", new String(f[1]));
    }

    @Test
    void subAndAppend() {
        BytesArrayUtil u = new BytesArrayUtil(" abc def ".getBytes());
        // Slices read as text are trimmed: bytes 0 to 3 are " abc" but come back as "abc". A
        // length of -1 runs to the end, and start 9, the array's length, gives null.
        assertEquals("abc", u.subBytesString(0, 4));
        assertEquals("def", u.subBytesString(5, -1));
        assertNull(u.subBytesString(9, 1));
        assertEquals(" abc", new String(u.subBytes(0, 4)));
        assertEquals("def", BytesArrayUtil.bytesToString(" abc def ".getBytes(), 5, -1));
        assertEquals("ab!", new String(BytesArrayUtil.append("ab".getBytes(), (byte) '!')));
        assertEquals("abcd", new String(BytesArrayUtil.append("ab".getBytes(), "cd".getBytes())));
    }
}
