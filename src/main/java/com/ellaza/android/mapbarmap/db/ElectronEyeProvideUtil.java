/*
 * Reads and writes user cameras through the electron-eye provider. toValues and toData convert
 * between DBUserCameraData and rows keyed by hash. Insert writes a new row directly, and updating
 * by hash is a separate call. Queries pass a null projection to get every column and share the
 * localStatus filter in query. The single-row lookup goes through first.
 */
package com.ellaza.android.mapbarmap.db;

import static com.ellaza.android.mapbarmap.db.ElectronEyeProvider.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;

import com.ellaza.navi.UserCameraData;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过 {@link ElectronEyeProvider} 读写用户电子眼，以 hash 标识；localStatus 为 3 的已在本地删除、
 * 等待同步到服务器，除非指明 includeDeleted 否则不返回。
 */
public class ElectronEyeProvideUtil {

	/** 操作成功 */
	private static final int RESULT_OK = 0;
	/** 写入失败 */
	private static final int RESULT_FAIL = 2;
	/**
	 * Kept as text because it is passed as a selection argument.
	 */
	private static final String LOCAL_STATUS_DELETE = "3";

	/**
	 * @return 0 成功，2 失败
	 */
	public static int insertElectronEye(Context context, DBUserCameraData data) {
		try {
			// Provider failures surface as runtime exceptions and become RESULT_FAIL.
			context.getContentResolver().insert(CONTENT_URI, toValues(data));
			return RESULT_OK;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return RESULT_FAIL;
		}
	}

	/**
	 * 按 hash 更新
	 * @return 0 成功，2 失败(没有该电子眼)
	 */
	public static int updateElectronEye(Context context, DBUserCameraData data) {
		// Matches on hash alone, so rows already marked deleted are updated too.
		int count = context.getContentResolver().update(CONTENT_URI, toValues(data), HASH + " = ?",
				new String[] { String.valueOf(data.getHash()) });
		return count > 0 ? RESULT_OK : RESULT_FAIL;
	}

	public static void updateElectronEyeByHash(Context context, DBUserCameraData data) {
		// Same as updateElectronEye, with the result discarded.
		updateElectronEye(context, data);
	}

	public static void deleteElectronEye(Context context, DBUserCameraData data) {
		context.getContentResolver().delete(CONTENT_URI, HASH + " = ?", new String[] { String.valueOf(data.getHash()) });
	}

	/** 删除当前用户的全部电子眼 */
	public static void deleteAllElectronEye(Context context) {
		// A null selection deletes every row behind CONTENT_URI.
		context.getContentResolver().delete(CONTENT_URI, null, null);
	}

	/** 清空某用户(0 为游客)的表 */
	public static void deleteAllDataByUserid(Context context, int userId) {
		// Example: userId 0 targets CONTENT_TABLE_USER_URI with "0" appended.
		context.getContentResolver().delete(userUri(CONTENT_TABLE_USER_URI, userId), null, null);
	}

	public static List<DBUserCameraData> queryElectronEye(Context context, boolean includeDeleted) {
		return query(context, CONTENT_URI, includeDeleted);
	}

	public static int queryElectronEyeCount(Context context, boolean includeDeleted) {
		return queryElectronEye(context, includeDeleted).size();
	}

	/**
	 * 引擎电子眼对应的记录：hash 取自其 userData 开头的 "hash,"；没有时为 null
	 */
	public static DBUserCameraData queryElectronEyeByHash(Context context, UserCameraData camera) {
		if (camera == null || camera.userData == null) {
			return null;
		}
		// Example: userData "1234, extra" gives the hash "1234" after trim. A value with no comma
		// is used whole.
		String hash = camera.userData.split(",")[0].trim();
		// No localStatus filter here, so a camera marked deleted is still returned.
		Cursor c = context.getContentResolver().query(CONTENT_URI, null, HASH + " = ?", new String[] { hash }, null);
		return first(c);
	}

	/** 某用户(0 为游客)的电子眼，不切换当前表 */
	public static ArrayList<DBUserCameraData> queryOtherTable(Context context, int userId, boolean includeDeleted) {
		return query(context, userUri(CONTENT_TABLE_USER_URI, userId), includeDeleted);
	}

	/** 切换到某用户(0 为游客)的表，返回其中的电子眼 */
	public static List<DBUserCameraData> querySetTableName(Context context, int userId, boolean includeDeleted) {
		// Applies the same includeDeleted filter as queryElectronEye, but to the given user's
		// table.
		return query(context, userUri(CONTENT_TABLE_URI, userId), includeDeleted);
	}

	private static Uri userUri(Uri base, int userId) {
		return Uri.withAppendedPath(base, String.valueOf(userId));
	}

	private static ArrayList<DBUserCameraData> query(Context context, Uri uri, boolean includeDeleted) {
		ArrayList<DBUserCameraData> list = new ArrayList<DBUserCameraData>();
		// A null projection returns all columns, which toData looks up by name. The clause and its
		// argument switch together on includeDeleted.
		Cursor c = context.getContentResolver().query(uri, null, includeDeleted ? null : LOCAL_STATUS + " <> ?",
				includeDeleted ? null : new String[] { LOCAL_STATUS_DELETE }, null);
		if (c == null) {
			return list;
		}
		try {
			while (c.moveToNext()) {
				list.add(toData(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	private static DBUserCameraData first(Cursor c) {
		if (c == null) {
			return null;
		}
		try {
			// Only the first matching row is converted. An empty cursor gives null, and the cursor
			// is closed either way.
			return c.moveToFirst() ? toData(c) : null;
		} finally {
			c.close();
		}
	}

	private static ContentValues toValues(DBUserCameraData data) {
		ContentValues v = new ContentValues();
		v.put(CAMERA_ID, data.id);
		// A null position is stored as 0 and 0, so it reads back as Point(0, 0) rather than null.
		v.put(POSITION_X, data.position == null ? 0 : data.position.x);
		v.put(POSITION_Y, data.position == null ? 0 : data.position.y);
		v.put(TYPE, data.type);
		v.put(SPEED_LIMIT, data.speedLimit);
		v.put(NAME, data.name);
		v.put(USER_DATA, data.userData);
		v.put(ABS_DISTANCE, data.absDistance);
		v.put(ANGLE, data.angle);
		v.put(REPORT_DISTANCE, data.reportDistance);
		v.put(HASH, data.getHash());
		v.put(UPDATE_TIME, data.getUpdateTime());
		v.put(LOCAL_STATUS, data.getLocalStatus());
		return v;
	}

	/**
	 * Builds the object through the constructor from position, type, speed limit, name and
	 * userData. It then fills the remaining engine fields directly and the three sync fields
	 * through setters.
	 */
	private static DBUserCameraData toData(Cursor c) {
		DBUserCameraData data = new DBUserCameraData(
				new Point(c.getInt(c.getColumnIndexOrThrow(POSITION_X)), c.getInt(c.getColumnIndexOrThrow(POSITION_Y))),
				c.getInt(c.getColumnIndexOrThrow(TYPE)), c.getShort(c.getColumnIndexOrThrow(SPEED_LIMIT)),
				c.getString(c.getColumnIndexOrThrow(NAME)), c.getString(c.getColumnIndexOrThrow(USER_DATA)));
		data.id = c.getInt(c.getColumnIndexOrThrow(CAMERA_ID));
		data.absDistance = c.getInt(c.getColumnIndexOrThrow(ABS_DISTANCE));
		data.angle = c.getInt(c.getColumnIndexOrThrow(ANGLE));
		data.reportDistance = c.getInt(c.getColumnIndexOrThrow(REPORT_DISTANCE));
		data.setHash(c.getInt(c.getColumnIndexOrThrow(HASH)));
		data.setUpdateTime(c.getLong(c.getColumnIndexOrThrow(UPDATE_TIME)));
		data.setLocalStatus(c.getInt(c.getColumnIndexOrThrow(LOCAL_STATUS)));
		return data;
	}
}
