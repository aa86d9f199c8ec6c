/*
 * Supplies CardNumberGenerator with the 26 capital letters, built by stepping one byte up from
 * 'A', and a default length of 12 set before init() runs.
 */
package com.syratro.util;

public class AlphabeticCardNumberGenerator extends CardNumberGenerator {
	public AlphabeticCardNumberGenerator() throws Exception {
		super.numberOfDigit = 12;
		init();
	}
	
	public AlphabeticCardNumberGenerator(int numberOfDigit) throws Exception {
		super(numberOfDigit);
		init();
	}

	protected void setBase() {
		// A~Z
		byte[] b = "A".getBytes();
		BASE = new String[26];
		for(int i=0; i<BASE.length; i++) {
			BASE[i] = new String(b);
			++b[0];
		}
	}
}
