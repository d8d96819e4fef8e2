package com.ellaza.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests in lower-case hex without leading zeros.
 */
public class MD5Util {

	/** The digest of the text's UTF-8 bytes. */
	public static String getMD5String(String text) {
		MessageDigest digest = md5();
		digest.update(text.getBytes(StandardCharsets.UTF_8));
		return new BigInteger(1, digest.digest()).toString(16);
	}

	/** The digest of the file, or null when it can't be read. */
	public static String getFileMD5String(File file) {
		MessageDigest digest = md5();
		try (InputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				digest.update(buffer, 0, n);
			}
		} catch (IOException e) {
			return null;
		}
		return new BigInteger(1, digest.digest()).toString(16);
	}

	private static MessageDigest md5() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
