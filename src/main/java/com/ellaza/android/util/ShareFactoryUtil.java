/*
 * Writes a bitmap to a PNG file and creates missing parent folders first. The stream is closed
 * even when compressing throws, and IO errors go to the caller.
 */
package com.ellaza.android.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareFactoryUtil {

	/**
	 * 把图片以 PNG 保存到 path，所在目录不存在时先创建。
	 */
	public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
