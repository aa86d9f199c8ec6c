/*
 * Scores repetition in a card number held in one field, which the constructor, setCardNumber or
 * any String-taking overload replaces. Each check reads the string's default-charset bytes and
 * returns 0 for null or one-character input. The checks measure repeated bytes anywhere, runs
 * stepping by one and runs of identical neighbours, while the pattern check returns 0 in every
 * case.
 */
package com.syratro.util;

public class CardNumberChecker {
	private String cardNumber;
	
	public CardNumberChecker() {
		;
	}

	public CardNumberChecker(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public int getSamePatternCount() { //unsupported...
		if(this.cardNumber == null || this.cardNumber.length() < 2) {
			return 0;
		}
		
		return 0;
	}
	
	public int getSameNumberCount() {
		if(this.cardNumber == null || this.cardNumber.length() < 2) {
			return 0;
		}		
		
		byte[] receivedBytes = this.cardNumber.getBytes();
		SameNumberChecker[] checkers = new SameNumberChecker[receivedBytes.length];
		for (int i=0; i<checkers.length; i++) {
			checkers[i] = new SameNumberChecker();
		}
					
		// Only checkers[i] is flagged, and only after its own inner loop, so each position i
		// counts the later positions holding the same byte. For "AAAB", position 0 gains 2 and
		// position 1 gains 1, and the maximum is taken over every position except the last.
		for (int i=0; i<receivedBytes.length-1; i++) {
			for (int j=i+1; j<receivedBytes.length; j++) {
				if (!checkers[i].getFlag() && receivedBytes[i] == receivedBytes[j]) {
					checkers[i].setCount(checkers[i].getCount() + 1);
				}
			}
			
			if (!checkers[i].getFlag()) {
				checkers[i].setValue(receivedBytes[i]);
				checkers[i].setFlag(true);
			}
		}
		
		int max_count = 0;
		for (int i=0; i<checkers.length; i++) {
			if (checkers[i].getFlag()) {
				if (checkers[i].getCount() > max_count) {
					max_count = checkers[i].getCount();
				}
			}
		}
		
		return max_count;
	}
	
	public int getSequentialNumberCount() {
		if(this.cardNumber == null || this.cardNumber.length() < 2) {
			return 0;
		}
		
		byte[] receivedBytes = this.cardNumber.getBytes();

		int max_count = 0;
		int tmp_count = 0;
		for (int i=0; i<receivedBytes.length; i++) {
			// checkSequentialNumber gives the length of the run from i where each neighbour
			// differs by exactly 1, up or down, so "1232" scores 4 from index 0.
			tmp_count = checkSequentialNumber(receivedBytes, i);
			if (tmp_count > max_count) {
				max_count = tmp_count;
			}
		}
		
		return max_count;
	}

	/* 
	 * 연속된 동일번호를 체크한다.
	 * ex) ABCCC
	 * 
	 */
	public int getContiguousSameNumberCount() {
		if(this.cardNumber == null || this.cardNumber.length() < 2) {
			return 0;
		}
		
		byte[] receivedBytes = this.cardNumber.getBytes();
		int max_count = 0;
		int i, j;
		int count = 1;
		// Counts the identical bytes that follow each i; "ABCCC" scores 3, and input with no
		// repeated neighbours scores 1.
		for (i=0; i<receivedBytes.length-1; i++) {
			for (j=i+1; j<receivedBytes.length; j++) {
				if (receivedBytes[i] != receivedBytes[j]) {
					break;
				}
				
				count++;
			}
			
			if (count > max_count) {
				max_count = count;
			}
			
			count = 1;
		}
		
		return max_count;
	}	
	
	public int getSamePatternCount(String c) {
		// These overloads replace the stored number, so later no-argument calls see the new value.
		cardNumber = c;
		return getSamePatternCount();
	}
	
	public int getSameNumberCount(String c) {
		cardNumber = c;
		return getSameNumberCount();
	}
	
	public int getSequentialNumberCount(String c) {
		cardNumber = c;
		return getSequentialNumberCount();
	}
	
	public int getContiguousSameNumberCount(String c) {
		cardNumber = c;
		return getContiguousSameNumberCount();
	}	

	private int checkSequentialNumber(byte[] src, int index) {
		int count = 1;
		
		if (index == src.length-1) return count;
		
		if (Math.abs(src[index] - src[index+1]) == 1) count = 1 + checkSequentialNumber(src, index+1);

		return count;
	}
}
