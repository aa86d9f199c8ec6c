/*
 * Encode adds a repeating key byte to each input byte and decode subtracts it again; byte overflow
 * wraps, so decode undoes encode.
 */
package com.syratro.crypto;

public class WorldpassCrypto {
	
	private byte[] key;
	
	public WorldpassCrypto(String key) {
		// Only the first length() encoded bytes are copied, so multibyte characters get cut off;
		// an empty key gives just {0}, which leaves data unchanged.
		this.key = new byte[key.length() + 1]; // plus sign of NULL termination
		byte[] keyBytes = key.getBytes();
		for (int i = 0; i < this.key.length - 1; i++) {
			this.key[i] = keyBytes[i];
		}
		this.key[this.key.length - 1] = 0;                   // sign of NULL termination
	}
	
	public byte[] encode(byte[] request) {
		byte[] result = new byte[request.length];
		for (int i = 0; i < request.length; i++) {
			int j = i % this.key.length;
			result[i] = (byte)(this.key[j] + request[i]);
		}
		return result;
	}
	
	public byte[] decode(byte[] request) {
		byte[] result = new byte[request.length];
		for (int i = 0; i < request.length; i++) {
			int j = i % this.key.length;
			result[i] = (byte)(request[i] - this.key[j]);
		}
		return result;
	}

}
