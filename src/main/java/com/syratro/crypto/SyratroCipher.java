/*
 * Contract for a cipher set up with raw key and IV bytes that transforms byte arrays.
 */
package com.syratro.crypto;

public interface SyratroCipher {
    
	void setKey(byte[] key) throws Exception;
	
	void setIV(byte[] iv) throws Exception;
	
	byte[] encrypt(byte[] data) throws Exception;
	
	byte[] decrypt(byte[] data) throws Exception;

}
