package com.syratro.crypto;

import java.security.MessageDigest;

import sun.misc.BASE64Encoder;

public class CryptoUtil {
	
	public static String getHash(String input, String algorithm) throws Exception {
		BASE64Encoder encoder = new BASE64Encoder();
		MessageDigest md = MessageDigest.getInstance(algorithm);
		byte[] b = md.digest(input.getBytes());
		return encoder.encodeBuffer(b).trim();
	}

}
