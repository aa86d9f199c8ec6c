/*
 * Card number generator over the ten digit characters, 12 digits long unless a count is given.
 */
package com.syratro.util;

public class NumericCardNumberGenerator extends CardNumberGenerator {
    public NumericCardNumberGenerator() throws Exception {
        numberOfDigit = 12;
        init();
    }

    public NumericCardNumberGenerator(int numberOfDigit) throws Exception {
        super(numberOfDigit);
        init();
    }

    protected void setBase() {
        byte[] b = ("0").getBytes();
        BASE = new String[10];
        for (int i = 0; i < BASE.length; i++) {
            BASE[i] = new String(b);
            // Raising the byte steps from 0 through 9 in character order.
            b[0]++;
        }
    }
}
