/*
 * Supplies CardNumberGenerator with a 32-symbol alphabet and a default length of 12, set before
 * init() runs. The alphabet is the digits 1 to 9 followed by A to Z without D, O and Q.
 */
package com.syratro.util;

public class AlphaNumericCardNumberGenerator extends CardNumberGenerator {
	public AlphaNumericCardNumberGenerator() throws Exception {
		super.numberOfDigit = 12;
		init();
	}
	
	public AlphaNumericCardNumberGenerator(int numberOfDigit) throws Exception {
		super(numberOfDigit);
		init();
	}

	protected void setBase() {
		// 1-9, A~C, E~N, P~Z
		// D, O, Q는 제외
		byte[] b = "1".getBytes();
		BASE = new String[32];

		int i = 0;
		for(i=0; i<9; i++) {
			BASE[i] = new String(b);
			++b[0];
		}
		
		b = "A".getBytes();	
		while(i < BASE.length) {
			String s = new String(b);
			if(s.equals("D") || s.equals("O") || s.equals("Q")) {
				// Cancels the ++i below, so a skipped letter leaves its slot for the next letter;
				// 9 digits plus 23 letters fill all 32 slots.
				--i; ++b[0];
			} else {
				BASE[i] = s;
				++b[0];
			}
			++i;
		}
	}
}
