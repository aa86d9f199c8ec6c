/*
 * Exercises SyratroDESWrapper through its native library. The tests check the round trip at
 * several lengths, that output depends only on the seed, and the wrapper's error texts for bad
 * keys and bad ciphertext.
 */
package com.syratro.crypto;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SyratroDESWrapperTest {

    private static final byte[] CLEAR = "12345678".getBytes();

    @Test
    void roundTripsThroughTheNativeLibrary() throws Exception {
        SyratroDESWrapper w = new SyratroDESWrapper("seed".getBytes());
        for (int length : new int[] {0, 7, 8}) {
            byte[] opaque = w.Encrypt(CLEAR, length);
            // The output length is length / 8 * 8 + 8. Length 0 gives 8, 7 gives 8, and 8 gives
            // 16, so a whole extra block is added when the length is a multiple of 8.
            assertEquals(length / 8 * 8 + 8, opaque.length);
            // Only the first length bytes of CLEAR are encrypted, so decryption returns that
            // prefix.
            assertArrayEquals(Arrays.copyOf(CLEAR, length), w.Decrypt(opaque, opaque.length));
        }
    }

    @Test
    void keyFollowsTheSeed() throws Exception {
        byte[] opaque = new SyratroDESWrapper("seed".getBytes()).Encrypt(CLEAR, 8);
        // Encrypting with the same seed twice gives identical bytes.
        assertArrayEquals(opaque, new SyratroDESWrapper("seed".getBytes()).Encrypt(CLEAR, 8));

        SyratroDESWrapper other = new SyratroDESWrapper("other".getBytes());
        // A different seed may yield other bytes or fail with "Decrypt error"; the test accepts
        // either outcome.
        try {
            assertFalse(Arrays.equals(CLEAR, other.Decrypt(opaque, opaque.length)));
        } catch (DESWrapperException e) {
            assertEquals("Decrypt error", e.getMessage());
        }
    }

    @Test
    void badInputGivesTheWrappersErrors() throws Exception {
        // An empty seed already fails when the key is derived.
        assertEquals("getKey error",
                assertThrows(DESWrapperException.class, () -> new SyratroDESWrapper(new byte[0])).getMessage());
        SyratroDESWrapper w = new SyratroDESWrapper("seed".getBytes());
        // Seven bytes is not a whole block and is rejected. Eight zero bytes are a whole block,
        // and the next check shows they are rejected too.
        assertEquals("Decrypt error",
                assertThrows(DESWrapperException.class, () -> w.Decrypt(new byte[7], 7)).getMessage());
        assertEquals("Decrypt error",
                assertThrows(DESWrapperException.class, () -> w.Decrypt(new byte[8], 8)).getMessage());
    }
}
