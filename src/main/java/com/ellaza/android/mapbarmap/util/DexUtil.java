/*
 * Keeps dex files in the app's private dex directory and builds class loaders for them by file
 * name. The directory is filled either by a background download or by copying from another
 * directory. Loading only reads the file; nothing here waits for a download to finish.
 */
package com.ellaza.android.mapbarmap.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import dalvik.system.DexClassLoader;

/**
 * <b>描述:</b>dex 文件的存放与加载。<br>
 * dex 文件放在应用私有目录 dex 下，按文件名加载。
 */
public class DexUtil {

	private File getDexDir() {
		return GlobalUtil.getContext().getDir("dex", Context.MODE_PRIVATE);
	}

	/**
	 * 加载私有目录中的 dex 文件。
	 *
	 * @param dexName 文件名
	 * @return 文件不存在时为 null
	 */
	public DexClassLoader getDexClassLoader(String dexName) {
		File file = new File(getDexDir(), dexName);
		// Returns null while the file is absent, for example before a download has been renamed
		// into place.
		if (!file.isFile()) {
			return null;
		}
		File optimized = GlobalUtil.getContext().getDir("dex_opt", Context.MODE_PRIVATE);
		// The app class loader is the parent, so classes it already provides are taken from it
		// rather than from the dex. Optimized output goes to dex_opt.
		return new DexClassLoader(file.getPath(), optimized.getPath(), null, GlobalUtil.getContext().getClassLoader());
	}

	/**
	 * 在后台下载 dex 文件到私有目录。
	 *
	 * @param url 地址
	 * @param dexName 保存的文件名
	 */
	public void initDexForNet(String url, String dexName) {
		// No completion listener is set, so success or failure shows only in whether the file
		// appears.
		new DownloadThread(url, new File(getDexDir(), dexName)).start();
	}

	/**
	 * 把目录中的文件复制到私有目录（同名的覆盖）。
	 */
	public void initSdcardFile(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		// Subdirectories are skipped, and a failed copy is printed before the loop moves on to the
		// next file.
		for (File file : files) {
			if (file.isFile()) {
				try {
					copy(file, new File(getDexDir(), file.getName()));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void copy(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
