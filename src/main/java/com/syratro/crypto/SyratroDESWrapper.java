/*
 * Delegates DES key derivation, encryption and decryption to a native library loaded when the
 * class initialises. The constructor has native code fill a 16-byte key from the seed; Encrypt and
 * Decrypt size their output buffers from the input length, pass that key in, and turn negative
 * native return codes into DESWrapperException.
 */
package com.syratro.crypto;

public class SyratroDESWrapper {

    private byte[] key;
	
	static {
		System.loadLibrary("SyratroDESWrapper");
	}

	private native int getKey(byte[] seed, byte[] key);
	
	private native int EncryptData(byte[] key, byte[] clear, byte[] opaque, int length);
	
	private native int DecryptData(byte[] key, byte[] opaque, byte[] clear, int length);
	
	public SyratroDESWrapper(byte[] seed) throws DESWrapperException {
		this.key = new byte[16];
		if (getKey(seed, key) < 0)
			throw new DESWrapperException("getKey error");
	}
	
	public byte[] Encrypt(byte[] clear, int length) throws DESWrapperException {
		byte[] opaque = null;
		int opaqueLength = getEncryptedLength(length);
		opaque = new byte[opaqueLength];
		int ret = EncryptData(this.key, clear, opaque, length);
		if (ret < 0)
			throw new DESWrapperException("Encrypt error");
		else
			return opaque;
	}
	
	public byte[] Decrypt(byte[] opaque, int length) throws DESWrapperException {
		byte[] clear = null;
		byte[] buff = null;
		int maxClearLength = getMaxDecryptedLength(length);
		clear = new byte[maxClearLength];
		int ret = DecryptData(this.key, opaque, clear, length);
		if (ret < 0)
			throw new DESWrapperException("Decrypt error");
		else {
			// A non-negative return is the clear length, so only that many bytes are copied out.
			buff = new byte[ret];
			for (int i = 0; i < ret; i++) {
				buff[i] = clear[i];
			}
			return buff;
		}
	}
	
	private int getEncryptedLength(int length) {
		// Padding always adds a block: 10 bytes give 16, and 16 bytes give 24.
		return (((length / 8) * 8) + 8);
	}
	
	private int getMaxDecryptedLength(int length) {
		// Rounds length up to a multiple of 8: 16 gives 16, 17 gives 24, and 0 gives 8 because -1
		// / 8 truncates to 0.
		return (((length - 1) / 8) * 8 + 8);
	}

}
