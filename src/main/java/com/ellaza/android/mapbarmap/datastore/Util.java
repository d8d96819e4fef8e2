/*
 * Copies an asset into a file and reads a file back as UTF-8 text. Both stream through a 4 KB
 * buffer and close their streams in finally through close, which logs and swallows close errors.
 */
package com.ellaza.android.mapbarmap.datastore;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Util {

	/** 把 assets 中的文件复制到 dest，失败时不留下不完整的文件 */
	public static void copyAssetJsonFile(Context context, String assetName, File dest) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(assetName);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A failed copy removes dest, so a half-written file is not left behind.
			dest.delete();
		} finally {
			close(in);
			close(out);
		}
	}

	/** 以 UTF-8 读出整个文件，读不了时为 null */
	public static String readFileString(File file) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException, including a missing file, is reported as null, so callers must
			// check for it.
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
