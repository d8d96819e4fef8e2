/*
 * Maps car-logo beans to and from provider rows by CarLogo column names. toValues serves every
 * write and query serves every read. Saving is an upsert: update by logoId first, insert only when
 * no row matched. The per-user methods reach a user's table by appending the user id to a base
 * URI.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ellaza.android.mapbarmap.db.CarLogoProviderConfigs.CarLogo;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;

import java.util.ArrayList;

/**
 * 通过 {@link CarLogoProvider} 读写自定义车标。一个车标以 logoId 标识；localStatus 为 3 的车标
 * 已在本地删除、等待同步到服务器，除非指明 includeDeleted 否则不返回。
 */
public class CarLogoEyeProvideUtil {

	/**
	 * Kept as text because it is passed as a selection argument. Queries drop rows whose
	 * localStatus equals it.
	 */
	private static final String LOCAL_STATUS_DELETE = "3";

	/**
	 * 保存一个车标：已有同一 logoId 的车标时覆盖它，否则新增
	 * @return 0 成功，-1 失败
	 */
	public static int insertCarLogo(Context context, CarLogoBean bean) {
		// A matched update means the logoId already exists, so it is overwritten instead of
		// duplicated.
		if (updateCarLogo(bean) > 0) {
			return 0;
		}
		try {
			context.getContentResolver().insert(CarLogo.CONTENT_URI, toValues(bean));
			return 0;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 按 logoId 更新
	 * @return 更新的条数
	 */
	public static int updateCarLogo(CarLogoBean bean) {
		return GlobalUtil.getContext().getContentResolver().update(CarLogo.CONTENT_URI, toValues(bean),
				CarLogo.LOGO_ID + " = ?", new String[] { String.valueOf(bean.getLogoID()) });
	}

	public static void deleteCarLogo(CarLogoBean bean) {
		GlobalUtil.getContext().getContentResolver().delete(CarLogo.CONTENT_URI, CarLogo.LOGO_ID + " = ?",
				new String[] { String.valueOf(bean.getLogoID()) });
	}

	/** 清空某用户(0 为游客)的表 */
	public static void deleteAllDataByUserid(Context context, int userId) {
		context.getContentResolver().delete(userUri(CarLogo.CONTENT_TABLE_USER_URI, userId), null, null);
	}

	/** 当前用户的车标 */
	public static ArrayList<CarLogoBean> queryCarLogo(boolean includeDeleted) {
		// The clause and its argument switch together: all rows when includeDeleted, otherwise
		// rows whose localStatus is not 3.
		return query(CarLogo.CONTENT_URI, includeDeleted ? null : CarLogo.LOCAL_STATUS + " <> ?",
				includeDeleted ? null : new String[] { LOCAL_STATUS_DELETE });
	}

	public static int queryCarLogoCount(boolean includeDeleted) {
		// Counts by loading every matching row into beans.
		return queryCarLogo(includeDeleted).size();
	}

	/** logoId 对应的车标，没有时为 null */
	public static CarLogoBean queryCarLogoByLogoId(Integer logoId) {
		// No localStatus filter here, so a logo marked deleted is still returned.
		ArrayList<CarLogoBean> list = query(CarLogo.CONTENT_URI, CarLogo.LOGO_ID + " = ?",
				new String[] { String.valueOf(logoId) });
		// If several rows share the logoId, the first in cursor order is returned.
		return list.isEmpty() ? null : list.get(0);
	}

	/** 某用户(0 为游客)的全部车标，不切换当前表 */
	public static ArrayList<CarLogoBean> queryOtherTable(int userId) {
		return query(userUri(CarLogo.CONTENT_TABLE_USER_URI, userId), null, null);
	}

	/** 切换到某用户(0 为游客)的表，返回其中的全部车标 */
	public static ArrayList<CarLogoBean> querySetTableName(Context context, int userId) {
		return query(userUri(CarLogo.CONTENT_TABLE_URI, userId), null, null);
	}

	private static Uri userUri(Uri base, int userId) {
		// Example: userId 0 appends the path segment "0", the guest table.
		return Uri.withAppendedPath(base, String.valueOf(userId));
	}

	private static ArrayList<CarLogoBean> query(Uri uri, String selection, String[] selectionArgs) {
		ArrayList<CarLogoBean> list = new ArrayList<CarLogoBean>();
		Cursor c = GlobalUtil.getContext().getContentResolver().query(uri, CarLogo.project, selection, selectionArgs,
				null);
		// A null cursor gives an empty list, so callers can always iterate the result.
		if (c == null) {
			return list;
		}
		try {
			while (c.moveToNext()) {
				CarLogoBean bean = new CarLogoBean();
				// getColumnIndexOrThrow fails when the projection lacks a column, instead of
				// reading index -1.
				bean.setLogoID(c.getInt(c.getColumnIndexOrThrow(CarLogo.LOGO_ID)));
				bean.setServerFileName(c.getString(c.getColumnIndexOrThrow(CarLogo.SERVERFILENAME)));
				bean.setLocalFileName(c.getString(c.getColumnIndexOrThrow(CarLogo.LOCALFILENAME)));
				bean.setUpdateTime(c.getLong(c.getColumnIndexOrThrow(CarLogo.UPDATE_TIME)));
				bean.setLocalStatus(c.getInt(c.getColumnIndexOrThrow(CarLogo.LOCAL_STATUS)));
				list.add(bean);
			}
		} finally {
			// Closed in finally so an exception while mapping does not leak the cursor.
			c.close();
		}
		return list;
	}

	private static ContentValues toValues(CarLogoBean bean) {
		ContentValues v = new ContentValues();
		// LOGO_ID is written on update as well, and it equals the value matched in the selection,
		// so the key does not change.
		v.put(CarLogo.LOGO_ID, bean.getLogoID());
		v.put(CarLogo.SERVERFILENAME, bean.getServerFileName());
		v.put(CarLogo.LOCALFILENAME, bean.getLocalFileName());
		v.put(CarLogo.UPDATE_TIME, bean.getUpdateTime());
		v.put(CarLogo.LOCAL_STATUS, bean.getLocalStatus());
		return v;
	}
}
