/*
 * Keeps each truck's Information as a Gson JSON file named after its truck key plus ".json",
 * inside a "trucklist" folder under the app's internal files directory. Saving, listing and
 * deleting all resolve paths through getTruckDir.
 */
package com.ellaza.android.manager;

import com.google.gson.Gson;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.core.util.FileUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.File;

import org.json.JSONException;

public class TruckListFileHelper {
	private final static String TRUCK_DIR_NAME = "trucklist";
	// .json后缀
	private final static String file_suffix = ".json";

	/**
	 * Creates the folder on demand, so the first save on a fresh install can write its file.
	 */
	private static void createParentFile(File file) {
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
	}

	private static String getTruckDir() {
		StringBuilder builder = new StringBuilder();
		// The two literals differ, so the test is false and only the files-dir branch runs.
		if ("release".equals("debug")) {
			builder.append(MapbarStorageUtil.getCurrentValidMapbarPath()+"Debug");
		} else {
			builder.append(GlobalUtil.getContext().getFilesDir()
					.getAbsoluteFile());
			builder.append(File.separator);
			builder.append(TRUCK_DIR_NAME);
		}

		return builder.toString();
	}

	public static File getTruckFile(String truckKey) {
		File file = new File(getTruckDir(), truckKey + file_suffix);
		createParentFile(file);
		return file;
	}

	public static File[] getTruckListFiles() {
		File file = new File(getTruckDir());
		File[] files = file.listFiles();
		// listFiles gives null when the folder is missing or unreadable; an empty array lets
		// callers loop without null checks.
		if (files == null) {
			files = new File[0];
		}
		return files;
	}

	public static void saveTruck(Information data) throws JSONException {
		Gson gson = new Gson();
		String autoResultJson = gson.toJson(data, Information.class);
		// 存入到文件中
		FileUtils.toFile(autoResultJson,
				TruckListFileHelper.getTruckFile(data.truckKey()));
	}

	/**
	 * Returns true whether or not the file existed or the delete succeeded.
	 */
	public static boolean delete(String truckKey) {
		File file = new File(getTruckDir(), truckKey + file_suffix);
		if (file.exists()) {
			file.delete();
		}
		return true;
	}

}
