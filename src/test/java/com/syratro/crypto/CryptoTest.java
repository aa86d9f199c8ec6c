/*
 * Round-trip and known-answer checks for DESCipher, WorldpassCrypto, CryptoUtil.getHash and
 * Base64Encoder.
 */
package com.syratro.crypto;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Base64;

import org.junit.jupiter.api.Test;

class CryptoTest {

    private static final byte[] CLEAR = "merchant 0001 pays 1,000".getBytes();

    @Test
    void desCipherRoundTrips() throws Exception {
        DESCipher c = new DESCipher("seed", "12345678");
        byte[] opaque = c.encrypt(CLEAR);
        // The 24 clear bytes already fill three 8-byte blocks, yet the output is 32 bytes, so
        // encryption adds one more full block.
        assertEquals(32, opaque.length);
        assertArrayEquals(CLEAR, new DESCipher("seed", "12345678").decrypt(opaque));
    }

    @Test
    void worldpassCryptoRoundTrips() {
        WorldpassCrypto c = new WorldpassCrypto("key");
        byte[] coded = c.encode(CLEAR);
        assertFalse(new String(coded).equals(new String(CLEAR)));
        // each byte is shifted by the key byte at its place, the key's NUL end included
        assertEquals((byte) (CLEAR[0] + 'k'), coded[0]);
        // The key "key" is three bytes plus its NUL end, so byte 3 is shifted by zero and stays
        // unchanged.
        assertEquals(CLEAR[3], coded[3]);
        assertArrayEquals(CLEAR, c.decode(coded));
    }

    @Test
    void getHashGivesKnownDigests() throws Exception {
        // The digests are compared in their Base64 form, not in hex.
        assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", CryptoUtil.getHash("abc", "SHA-1"));
        assertEquals("ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0=", CryptoUtil.getHash("abc", "SHA-256"));
    }

    @Test
    void base64EncoderGivesOneLine() {
        byte[] b = new byte[200];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) i;
        }
        String s = new Base64Encoder().encodeBuffer(b);
        // The 200 input bytes give 268 characters, well past where line-wrapping encoders break a
        // line, and none of them is a line break.
        assertFalse(s.contains("\n") || s.contains("\r"));
        assertEquals(Base64.getEncoder().encodeToString(b), s);
    }
}
