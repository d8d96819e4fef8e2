package com.ellaza.android.mapbarmap.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <b>描述:</b>流工具。
 */
public class StreamUtils {

	/**
	 * 读到流结束，按 UTF-8 转为字符串，并关闭流。
	 */
	public static String readFromSocket(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
