/*
 * Pass-through cipher: the key and IV setters ignore their input, and encrypt and decrypt return
 * the given array itself.
 */
package com.syratro.crypto;

public class NullCipher implements SyratroCipher {
    
	public void setKey(byte[] key) throws Exception {
		
	}
	
	public void setIV(byte[] iv) throws Exception {
	
	}
	
	public byte[] encrypt(byte[] data) throws Exception {
		return data;
	}
	
	public byte[] decrypt(byte[] data) throws Exception {
		return data;
	}
	

}
