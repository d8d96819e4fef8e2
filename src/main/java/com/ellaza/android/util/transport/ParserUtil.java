/*
 * Helpers for transport data: packing Jsonable beans into a JSONArray, hashing a file with MD5,
 * and URL encoding and decoding text as UTF-8.
 */
package com.ellaza.android.util.transport;

import com.ellaza.android.bean.transport.Jsonable;

import org.json.JSONArray;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ParserUtil {

	/** The beans' JSON, in order. */
	public static JSONArray packList(List<? extends Jsonable> list) {
		JSONArray array = new JSONArray();
		// Items go into the array in list order. A null list throws before anything is packed.
		for (Jsonable item : list) {
			array.put(item.parseToJson());
		}
		return array;
	}

	/** The file's MD5 in lower-case hex, or null when it can't be read. */
	public static String calcFileMD5(String path) {
		try (InputStream in = new FileInputStream(path)) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int n;
			// Reading stops when read returns -1 at the end of the file. Each pass hashes only the
			// n bytes actually read.
			while ((n = in.read(buffer)) > 0) {
				digest.update(buffer, 0, n);
			}
			// Hex without leading zeros, as the receiving device writes it.
			return new BigInteger(1, digest.digest()).toString(16);
		} catch (IOException | NoSuchAlgorithmException e) {
			// An unreadable or missing file gives null instead of throwing.
			return null;
		}
	}

	public static String encodeUTF8(String text) {
		try {
			// UTF-8 is always available on Java, so the checked exception is rethrown as an
			// unchecked one.
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String decodeUTF8(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
