/*
 * Checks the three card number generators for length and alphabet, and pins the counts
 * CardNumberChecker returns on short strings.
 */
package com.syratro.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CardNumberTest {

    @Test
    void generatorsGiveTheAskedLengthFromTheirAlphabet() throws Exception {
        // With no argument, the numeric generator gives 12 digits.
        assertTrue(new NumericCardNumberGenerator().get().matches("[0-9]{12}"));
        assertTrue(new NumericCardNumberGenerator(25).get().matches("[0-9]{25}"));
        assertTrue(new AlphabeticCardNumberGenerator(30).get().matches("[A-Z]{30}"));
        String s = new AlphaNumericCardNumberGenerator(40).get();
        // The alphanumeric alphabet has no 0 and also leaves out D, O and Q.
        assertTrue(s.matches("[1-9A-Z]{40}"), s);
        assertFalse(s.matches(".*[DOQ].*"), s);
    }

    @Test
    void eachFullBlockUsesEverySymbolOnce() throws Exception {
        // A length equal to the alphabet size gives each symbol exactly once. Sorting the result
        // and comparing it with the whole alphabet shows this.
        char[] c = new NumericCardNumberGenerator(10).get().toCharArray();
        Arrays.sort(c);
        assertEquals("0123456789", new String(c));

        CardNumberGenerator g = new AlphabeticCardNumberGenerator();
        g.setNumberOfDigit(26);
        c = g.get().toCharArray();
        Arrays.sort(c);
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", new String(c));
    }

    @Test
    void checkerCountsAsTheCodeComputesThem() {
        CardNumberChecker c = new CardNumberChecker();
        assertEquals(3, c.getSameNumberCount("AABA"));
        assertEquals(1, c.getSameNumberCount("ABCD"));
        assertEquals(4, c.getSequentialNumberCount("1234"));
        // In "94321" the descending run 4321 counts 4. A single character counts 0 same numbers,
        // and a null string counts 0 sequential ones.
        assertEquals(4, c.getSequentialNumberCount("94321"));
        assertEquals(3, c.getSequentialNumberCount("121"));
        assertEquals(3, c.getContiguousSameNumberCount("ABCCC"));
        assertEquals(0, c.getSamePatternCount("1212"));
        assertEquals(0, c.getSameNumberCount("7"));
        assertEquals(0, new CardNumberChecker(null).getSequentialNumberCount());
    }
}
