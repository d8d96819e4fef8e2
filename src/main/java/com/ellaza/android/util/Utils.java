/*
 * Static helpers. The version and update checks pass straight to AndroidUtil, isIndexPage tests
 * the page PageManager currently targets, and saveData2File writes a string to a file as UTF-8.
 */
package com.ellaza.android.util;

import android.content.Context;

import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.navi.page.map.BrowseMapPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用版本、首页判断和文件保存；版本相关的记录由 {@link AndroidUtil} 完成。
 */
public class Utils {

	/**
	 * 启动时调用：比较并记下当前版本，决定 {@link #isAppUpdate(Context)}。
	 */
	public static void init(Context context) {
		AndroidUtil.init(context);
	}

	/** 本次运行是否是应用更新(或新装)后的运行 */
	public static boolean isAppUpdate(Context context) {
		return AndroidUtil.isAppUpdate(context);
	}

	/** 版本名，取不到时为 "" */
	public static String getAppVersion(Context context) {
		return AndroidUtil.getAppVersionName(context);
	}

	/** 版本号，取不到时为 "" */
	public static String getAppVersionCode(Context context) {
		return AndroidUtil.getAppVersionCode2String(context);
	}

	/** 当前页面是否是首页(浏览地图) */
	public static boolean isIndexPage() {
		// This is false when there is no target page, because instanceof is false for null.
		return PageManager.getTarget() instanceof BrowseMapPage;
	}

	/**
	 * 把 content 写入 filePath 目录下的 fileName(覆盖)，目录不存在时先创建。
	 */
	public static void saveData2File(String content, String filePath, String fileName) {
		File dir = new File(filePath);
		if (!dir.exists()) {
			// The result of mkdirs is not checked. If the folder can't be made, opening the file
			// fails and goes to the IOException branch.
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			// The stream opens without append, so any existing file is replaced.
			out = new FileOutputStream(new File(dir, fileName));
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			// Errors are only printed and not thrown, so the caller gets no sign that the write
			// failed.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
