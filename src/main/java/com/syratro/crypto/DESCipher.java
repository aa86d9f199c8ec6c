/*
 * Encrypts and decrypts bytes with DES/CBC/PKCS5Padding, using a key from a KeyGenerator driven by
 * a string-seeded SHA1PRNG and an IV from a string's bytes. The constructor builds key, IV and one
 * Cipher, and each call reinitialises that shared Cipher, so one instance must not serve two
 * threads at once.
 */
package com.syratro.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class DESCipher {
	
	private Cipher cipher;
	
	private SecretKey secretKey;
	
	private IvParameterSpec ivSpec;
	
	public DESCipher(String seed, String iv) throws Exception {
		try {
			// DES in CBC mode needs exactly 8 IV bytes; any other length fails at init in the
			// first encrypt or decrypt.
			this.ivSpec = new IvParameterSpec(iv.getBytes());
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "SUN");
			sr.setSeed(seed.getBytes());
			KeyGenerator kg = KeyGenerator.getInstance("DES", "SunJCE");
			kg.init(sr);
			this.secretKey = kg.generateKey();
			this.cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		}catch (Exception ex) {
			throw ex;
		}
	}
	
	public byte[] decrypt(byte[] data) throws Exception {
		try {
			// init on every call switches the shared cipher's mode and restarts CBC from the
			// stored IV.
			this.cipher.init(Cipher.DECRYPT_MODE, this.secretKey, this.ivSpec);
			return this.cipher.doFinal(data);
		}catch (Exception ex) {
			throw ex;
		}
	}
	
	public byte[] encrypt(byte[] data) throws Exception {
		try {
			this.cipher.init(Cipher.ENCRYPT_MODE, this.secretKey, this.ivSpec);
			return this.cipher.doFinal(data);
		}catch (Exception ex) {
			throw ex;
		}
	}
	
}
