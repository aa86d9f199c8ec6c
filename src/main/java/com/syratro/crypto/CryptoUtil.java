/*
 * Hashes a string's default-charset bytes with the named MessageDigest algorithm and returns the
 * digest as trimmed MIME Base64.
 */
package com.syratro.crypto;

import java.security.MessageDigest;
import java.util.Base64;

public class CryptoUtil {
	
	public static String getHash(String input, String algorithm) throws Exception {
		MessageDigest md = MessageDigest.getInstance(algorithm);
		byte[] b = md.digest(input.getBytes());
		return Base64.getMimeEncoder().encodeToString(b).trim();
	}

}
