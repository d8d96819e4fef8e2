/*
 * Declares native methods for white-box strings, certificates, RSA-style sign and verify, digests,
 * base64 and AES, and a few Java wrappers around them. Each wrapper allocates a fixed or
 * input-sized output array, calls the native method and copies out only the byte count it returns.
 * WSS_GenWhiteboxString and Base64 each pair a private native method with a public wrapper. AESAPI
 * holds one instance and drives the WBA_ methods with a context array it owns.
 */
package com.quatetix.engine.whiteboxsdk;

import java.io.IOException;

public class NativeInterface {

	private static final int PUBLIC_KEY_STR_BUF = 393;

	private static final int WBR_BUF = 2401;

	/**
	 * Output array size for the WSS_GenWhiteboxString wrapper.
	 */
	private static final int PRESET_STR_BUF = 2795;

	/**
	 * Output array size for the WBA_GenKeyString wrapper.
	 */
	private static final int WBA_BUF = 577;

	public native int setPath(String path);

	public native void printVersion();

	public native void printVersionText();

	public native int setupWhiteboxString(String alias, String preset, String deviceId);

	public native int checkWhitebox(String alias);

	/**
	 * Private native overload that the public WSS_GenWhiteboxString(int) wraps; returns the number
	 * of bytes written.
	 */
	private native int WSS_GenWhiteboxString(int secLevel, byte[] outBuffer);

	public native String ExportPublicKeyString(String alias);

	public native int setupCertificate(String alias, byte[] inBuffer);

	public native int exportCertificate(String alias, byte[] outBuffer);

	public native int checkCertificate(String alias);

	public native int parseCert2PubKey(String alias, byte[] outBuffer);

	public native int WSS_ExportPublicKey(String alias, byte[] outBuffer);

	public native int setupWhiteboxAESString(String alias, String keyStr, String deviceId);

	public native int checkWhiteboxAES(String alias, int keyLen);

	/**
	 * AESAPI.init passes its newly allocated context array here; it returns 0 on success, and
	 * AESAPI treats any other value as failure.
	 */
	public native int WBA_init(String alias, byte[] deviceId, byte[] context, int mode);

	/**
	 * The step methods return the number of bytes written to the output array, which AESAPI uses
	 * to trim the result.
	 */
	public native int WBA_update_step(byte[] context, byte[] msg, byte[] cipher);

	public native int WBA_doFinal_step(byte[] context, byte[] cipher);

	public native int WBA_doFinal(byte[] context, byte[] msg, byte[] cipher);

	/**
	 * AESAPI.install passes the key size in bits as the last argument.
	 */
	public native int WBA_install(String alias, byte[] deviceId, byte[] inBuffer, int inLen);

	/**
	 * Trims the native output to the returned length and decodes it with the platform default
	 * charset. It then splits on semicolons, so "a;b;c" gives three elements and trailing empty
	 * parts are dropped. A length above 16777216 raises IOException.
	 */
	public String[] WSS_GenWhiteboxString(int secLevel) throws IOException {
		byte[] bytes = new byte[PRESET_STR_BUF];
		int len = WSS_GenWhiteboxString(secLevel, bytes);
		if (len > 16777216){
			throw new IOException("nativeInterface.WSS_GenWhiteboxString:" + len);
		}
		byte[] tmp = new byte[len];
		System.arraycopy(bytes, 0, tmp, 0, len);
		return new String(tmp).split(";");
	}

	/**
	 * Same trim-and-decode pattern as above, over a WBA_BUF-sized array, but returns the whole
	 * string without splitting.
	 */
	public String WBA_GenKeyString(byte[] key, int keySize) throws IOException {
		byte[] outBuffer = new byte[WBA_BUF];
		int len = WBA_GenKeyString(key, keySize, outBuffer);
		if (len > 16777216) throw new IOException("nativeInterface.WBA_GenKeyString:" + len);

		byte[] resultBytes = new byte[len];
		System.arraycopy(outBuffer, 0, resultBytes, 0, len);
		return new String(resultBytes);
	}

	public native int WBA_GenKeyString(byte[] key, int keySize, byte[] outBuffer);

	private native String base64_encode(byte[] key);

	/**
	 * Returns null for null input without calling native code.
	 */
	public String Base64_encode(byte[] input) {
		if (input == null) {
			return null;
		} else {
			return base64_encode(input);
		}
	}

	private native int base64_decode(String data, byte[] output);

	/**
	 * Input length is enough room, because base64 decodes 4 characters to at most 3 bytes. An
	 * 8-character input gets an 8-byte array and returns 6 bytes. Unlike the other wrappers, an
	 * oversized length yields null instead of an exception.
	 */
	public byte[] Base64_decode(String input) {
		if (input == null) {
			return null;
		} else {
			byte[] bytes = new byte[input.length()];
			int len = base64_decode(input, bytes);

			if (len > 16777216) {
				return null;
			}
			byte[] resultBytes = new byte[len];
			System.arraycopy(bytes, 0, resultBytes, 0, len);
			return resultBytes;
		}
	}

	public native int GenCSR(String alias, String subj, byte[] inBuffer, byte[] outBuffer);

	public native String GenCSRString(String alias, String subj, byte[] inBuffer);

	public native void digest_init(byte[] algPrefix);

	public native void digest_update(byte[] algPrefix, byte[] data);

	public native void digest_final(byte[] algPrefix, byte[] digest);

	public native void digest(byte[] data, byte[] digest);

	public native void digestEncode(byte[] code, byte[] content);

	public native void publicEncode(byte[] code, byte[] content);

	public native int RSA_PrivateKeyOperation(String alias, byte[] inBuffer, byte[] outBuffer, byte[] algPrefix);

	public native int RSA_PublicKeyOperation(String alias, byte[] inBuffer, byte[] outBuffer);

	public native int verify(String alias, byte[] inBuffer, byte[] dataBuffer);

	public native int sign(String alias, byte[] inBuffer, byte[] outBuffer, byte[] algPrefix);

	public native int setupRsaAndAesString(String alias, String sm2Str, String smsStr);

	public native int WSS_GenKeyPair(String alias, byte[] outBuffer, int algId);

	public native int WSS_Verify(String alias, byte[] inBuffer, byte[] dataBuffer);

	public native int WSS_Sign(String alias, byte[] inBuffer, byte[] outBuffer, byte[] algId);

	public native int WSS_Encrypt(String alias, byte[] inBuffer, byte[] outBuffer);

	public native int WSS_VerifyCert(String alias, byte[] inBuffer, byte[] outBuffer);

	public native int WSS_Decrypt(String alias, byte[] inBuffer, String pubAlias, byte[] outBuffer);

	/**
	 * The aes_ methods take no alias or device id; AESAPI calls only the WBA_ forms.
	 */
	public native int aes_init(byte[] alg, byte[] key, int model, int keySize);

	public native int aes_update_step(byte[] context, byte[] msg, byte[] cipher);

	public native int aes_doFinal_step(byte[] context, byte[] cipher);

	public native int aes_doFinal(byte[] alg, byte[] msg, byte[] cipher);
}
