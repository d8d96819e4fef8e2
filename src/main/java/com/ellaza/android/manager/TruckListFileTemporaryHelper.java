/*
 * Uses the same file-per-truck JSON scheme as TruckListFileHelper, but in a separate
 * "trucklisttemporary" folder under the internal files directory, so its files never mix with the
 * main list's.
 */
package com.ellaza.android.manager;

import com.google.gson.Gson;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.core.util.FileUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.io.File;

import org.json.JSONException;

public class TruckListFileTemporaryHelper {
	private final static String TRUCK_DIR_TEMP_NAME = "trucklisttemporary";
	// .json后缀
	private final static String file_suffix = ".json";

	/**
	 * Creates the temporary folder before the first write, so saving into a fresh directory does
	 * not fail.
	 */
	private static void createParentFile(File file) {
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
	}

	private static String getTruckDir() {
		StringBuilder builder = new StringBuilder();
		builder.append(GlobalUtil.getContext().getFilesDir()
					.getAbsoluteFile());
		builder.append(File.separator);
	    builder.append(TRUCK_DIR_TEMP_NAME);

		return builder.toString();
	}

	public static File getTruckFile(String truckKey) {
		File file = new File(getTruckDir(), truckKey + file_suffix);
		createParentFile(file);
		return file;
	}

	/**
	 * Reading does not create the folder, so it can be absent before anything is saved.
	 */
	public static File[] getTruckListFiles() {
		File file = new File(getTruckDir());
		File[] files = file.listFiles();
		// A missing folder yields null from listFiles; an empty array is returned in its place.
		if (files == null) {
			files = new File[0];
		}
		return files;
	}

	/**
	 * The file name comes from data.truckKey(), so saving a truck with the same key overwrites its
	 * earlier file.
	 */
	public static void saveTruck(Information data) throws JSONException {
		Gson gson = new Gson();
		String autoResultJson = gson.toJson(data, Information.class);
		// 存入到文件中
		FileUtils.toFile(autoResultJson,
				TruckListFileTemporaryHelper.getTruckFile(data.truckKey()));
	}

	/**
	 * The result is always true; callers cannot tell whether a file was actually removed.
	 */
	public static boolean delete(String truckKey) {
		File file = new File(getTruckDir(), truckKey + file_suffix);
		if (file.exists()) {
			file.delete();
		}
		return true;
	}

}
