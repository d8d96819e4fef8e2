/*
 * Reads and writes ordinary favorites and the home and work addresses through the favorites
 * content provider, converting between Poi objects and rows. Every read goes through query(),
 * which sorts newest update first and maps each row with toPoi. Writes build rows with toValues
 * and add the category flag themselves. Each successful add, update or delete ends with notify(),
 * which wraps the change in a FavoriteEvent for the shared static listener set.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.db.FavoriteProviderConfigs.Favorite;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 通过 {@link FavoriteProvider} 读写收藏：普通收藏(类别 {@link FavoriteProviderConfigs#CATEGORY_FAVORITE})
 * 和常用地址(类别 {@link FavoriteProviderConfigs#CATEGORY_OFTEN_ADDRESS}，座位 1 家、2 公司)。
 * localStatus 为 3 的行已在本地删除、等待同步到服务器，除非指明 includeDeleted 否则不返回。
 * 每次增删改都通知 {@link #addFavoriteListeners} 登记的监听(类别 1 家、2 公司、3 普通收藏)。
 */
public class FavoriteProviderUtil {

	/** 普通收藏的上限 */
	public static final int FAVORITE_MAX = 99;
	/**
	 * A string because it is only used as a selection argument compared with <> against the local
	 * status column.
	 */
	private static final String LOCAL_STATUS_DELETE = "3";
	/** 操作成功 */
	private static final int RESULT_OK = 0;
	/** 操作失败 */
	private static final int RESULT_FAIL = 2;

	/**
	 * Shared by every caller in the process; addFavoriteListeners adds to it and notify delivers
	 * each event through it.
	 */
	private static final WeakGenericListeners<FavoriteEvent> LISTENERS = new WeakGenericListeners<FavoriteEvent>();

	public static void addFavoriteListeners(Listener.GenericListener<FavoriteEvent> listener) {
		LISTENERS.add(listener);
	}

	/** 添加普通收藏，并提示添加成功 */
	public static void addFavorite(final Context context, Poi poi) {
		addFavoriteNoToast(context, poi);
		// The insert runs on the calling thread, while the toast is posted to the main looper so
		// this may be called from a worker thread; the toast shows whatever the insert did.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, R.string.fdnavi_fd_favorite_add_suc, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 添加普通收藏 */
	public static void addFavoriteNoToast(Context context, Poi poi) {
		// Trench 0 keeps the row out of the home and work slots and makes notify report category
		// 3; the caller's Poi is changed in place. No duplicate or FAVORITE_MAX check happens
		// here.
		poi.setOftenAddressTrench(0);
		ContentValues values = toValues(poi);
		values.put(Favorite.CATEGORY_FLAG, FavoriteProviderConfigs.CATEGORY_FAVORITE);
		context.getContentResolver().insert(Favorite.CONTENT_URI, values);
		notify(FavoriteEvent.EventMode.ADD, poi, null);
	}

	/** 某类别的地点(不含已删除的)，最近更新的在前 */
	public static Vector<Poi> queryDatasByCategory(Context context, int category) {
		return new Vector<Poi>(query(context, Favorite.CONTENT_URI, Favorite.CATEGORY_FLAG + " = ? AND "
				+ Favorite.LOCAL_STATUS + " <> ?", args(category, LOCAL_STATUS_DELETE)));
	}

	/**
	 * 某座位的常用地址，没有时为 null
	 * @param trench 1 家，2 公司
	 */
	public static Poi queryOftenAddressByTrench(Context context, int trench, boolean includeDeleted) {
		// Placeholders are category, then local status unless includeDeleted, then trench, the
		// order oftenAddressArgs appends them; for trench 1 without deleted rows the arguments are
		// the often-address category, "3" and "1". With several matches the most recently updated
		// row wins.
		ArrayList<Poi> list = query(context, Favorite.CONTENT_URI, oftenAddressSelection(includeDeleted)
				+ " AND " + Favorite.OFTEN_ADDRESS_TRENCH + " = ?", oftenAddressArgs(includeDeleted, trench));
		return list.isEmpty() ? null : list.get(0);
	}

	/** 全部常用地址 */
	public static ArrayList<Poi> queryOfenAddresses(Context context, boolean includeDeleted) {
		return query(context, Favorite.CONTENT_URI, oftenAddressSelection(includeDeleted),
				oftenAddressArgs(includeDeleted, null));
	}

	/**
	 * 设置某座位的常用地址，已有时覆盖
	 * @param trench 1 家，2 公司
	 */
	public static void setupOftenAddress(Context context, Poi poi, int trench) {
		// Deleted rows are included so a slot marked deleted is overwritten in place instead of
		// gaining a second row; old also supplies the key reported to listeners.
		Poi old = queryOftenAddressByTrench(context, trench, true);
		poi.setOftenAddressTrench(trench);
		ContentValues values = toValues(poi);
		values.put(Favorite.CATEGORY_FLAG, FavoriteProviderConfigs.CATEGORY_OFTEN_ADDRESS);
		if (old == null) {
			context.getContentResolver().insert(Favorite.CONTENT_URI, values);
			notify(FavoriteEvent.EventMode.ADD, poi, null);
		} else {
			// Every row in this slot is overwritten, including one marked deleted, and its local
			// status becomes whatever poi carries.
			context.getContentResolver().update(Favorite.CONTENT_URI, values, Favorite.CATEGORY_FLAG + " = ? AND "
					+ Favorite.OFTEN_ADDRESS_TRENCH + " = ?", args(FavoriteProviderConfigs.CATEGORY_OFTEN_ADDRESS, trench));
			notify(FavoriteEvent.EventMode.UPDATE, poi, old.generateKey());
		}
	}

	/**
	 * 删除某座位的常用地址
	 * @return 0 成功，2 失败(没有该地址)
	 */
	public static int erasureOftenAddress(Context context, int trench, Poi poi) {
		// The row is removed outright rather than marked deleted, and nothing is notified when no
		// row matched.
		int count = context.getContentResolver().delete(Favorite.CONTENT_URI, Favorite.CATEGORY_FLAG + " = ? AND "
				+ Favorite.OFTEN_ADDRESS_TRENCH + " = ?", args(FavoriteProviderConfigs.CATEGORY_OFTEN_ADDRESS, trench));
		if (count == 0) {
			return RESULT_FAIL;
		}
		// The trench is set before notifying so the event reports category 1 or 2; the event
		// carries the caller's Poi, not the deleted row.
		poi.setOftenAddressTrench(trench);
		notify(FavoriteEvent.EventMode.DELETE, poi, poi.generateKey());
		return RESULT_OK;
	}

	/**
	 * 按 hash 更新一条(任一类别的)地点的内容，类别和座位不变
	 * @return 更新的行数
	 */
	public static int updateFavoriteByHash(Context context, Poi poi) {
		// The old row is read before the update because afterwards its key and trench could not be
		// recovered.
		ArrayList<Poi> old = queryHash(context, poi.getHash());
		ContentValues values = toValues(poi);
		// Dropping the trench keeps the row's slot; the category flag is never in toValues, so it
		// stays as well.
		values.remove(Favorite.OFTEN_ADDRESS_TRENCH);
		int count = context.getContentResolver().update(Favorite.CONTENT_URI, values, Favorite.HASH + " = ?",
				args(poi.getHash()));
		if (count > 0) {
			// A positive count means rows with this hash existed, so old has an element; copying
			// its trench makes the event category match the stored row.
			poi.setOftenAddressTrench(old.get(0).getOftenAddressTrench());
			notify(FavoriteEvent.EventMode.UPDATE, poi, old.get(0).generateKey());
		}
		return count;
	}

	/**
	 * 给普通收藏改名(自定义名称)，按 hash 找到该收藏
	 * @return 0 成功，2 失败
	 */
	public static int renameFavorite(Context context, Poi poi, String newName) {
		ContentValues values = new ContentValues();
		values.put(Favorite.CUSTOM_NAME, newName);
		// Only rows in the ordinary favorite category are renamed, so a home or work row with the
		// same hash is left alone.
		int count = context.getContentResolver().update(Favorite.CONTENT_URI, values, Favorite.HASH + " = ? AND "
				+ Favorite.CATEGORY_FLAG + " = ?", args(poi.getHash(), FavoriteProviderConfigs.CATEGORY_FAVORITE));
		if (count == 0) {
			return RESULT_FAIL;
		}
		// The key is taken before the name changes so listeners can find the entry under its
		// previous key.
		Poi.Key oldKey = poi.generateKey();
		poi.setCustomName(newName);
		notify(FavoriteEvent.EventMode.UPDATE, poi, oldKey);
		return RESULT_OK;
	}

	/**
	 * 删除某类别中与 poi 为同一地点(名称和位置相同)的行
	 */
	public static void deleteDataByUniquenessAndCategory(Context context, Poi poi, int category) {
		String selection = Favorite.CATEGORY_FLAG + " = ? AND " + Favorite.LATITUDE + " = ? AND " + Favorite.LONGITUDE
				+ " = ? AND " + Favorite.POINAME + (poi.getName() == null ? " IS NULL" : " = ?");
		String[] selectionArgs = poi.getName() == null ? args(category, poi.getLat(), poi.getLon())
				: args(category, poi.getLat(), poi.getLon(), poi.getName());
		int count = context.getContentResolver().delete(Favorite.CONTENT_URI, selection, selectionArgs);
		if (count > 0) {
			notify(FavoriteEvent.EventMode.DELETE, poi, poi.generateKey());
		}
	}

	/** 删除当前用户的全部收藏和常用地址 */
	public static void deleteAllFavorite(Context context) {
		// Rows, including ones marked deleted, are read first because after the delete nothing is
		// left to report to listeners.
		ArrayList<Poi> all = query(context, Favorite.CONTENT_URI, null, null);
		context.getContentResolver().delete(Favorite.CONTENT_URI, null, null);
		for (Poi poi : all) {
			notify(FavoriteEvent.EventMode.DELETE, poi, poi.generateKey());
		}
	}

	/** 清空某用户(0 为游客)的表 */
	public static void deleteAllDataByUserid(Context context, int userId) {
		context.getContentResolver().delete(userUri(Favorite.CONTENT_TABLE_USER_URI, userId), null, null);
	}

	/** 普通收藏是否已达上限 */
	public static boolean favoriteIsFull(Context context) {
		// Rows marked deleted do not count: 98 live favorites give false, 99 give true.
		return queryDatasByCategory(context, FavoriteProviderConfigs.CATEGORY_FAVORITE).size() >= FAVORITE_MAX;
	}

	/** 与 poi 位置相同的普通收藏，没有时为 null */
	public static Poi isFavoritePoi(Context context, Poi poi) {
		// Matches on latitude and longitude only, so a differently named place at the same point
		// still counts as a favorite.
		ArrayList<Poi> list = query(context, Favorite.CONTENT_URI, Favorite.CATEGORY_FLAG + " = ? AND "
				+ Favorite.LOCAL_STATUS + " <> ? AND " + Favorite.LATITUDE + " = ? AND " + Favorite.LONGITUDE + " = ?",
				args(FavoriteProviderConfigs.CATEGORY_FAVORITE, LOCAL_STATUS_DELETE, poi.getLat(), poi.getLon()));
		return list.isEmpty() ? null : list.get(0);
	}

	public static boolean isFavorite(Context context, Poi poi) {
		return isFavoritePoi(context, poi) != null;
	}

	/** hash 相同的全部行(含已删除的) */
	public static ArrayList<Poi> queryHash(Context context, int hash) {
		return query(context, Favorite.CONTENT_URI, Favorite.HASH + " = ?", args(hash));
	}

	/**
	 * 读某用户(0 为游客)的表，不切换当前表
	 * @param category 类别，-1 为全部
	 */
	public static ArrayList<Poi> queryOtherTable(Context context, int userId, int category, boolean includeDeleted) {
		ArrayList<String> args = new ArrayList<String>();
		// "1 = 1" lets each optional clause start with " AND ", and arguments are added in
		// placeholder order; category -1 with includeDeleted false gives one local-status clause
		// and the single argument "3".
		StringBuilder selection = new StringBuilder("1 = 1");
		if (category != -1) {
			selection.append(" AND ").append(Favorite.CATEGORY_FLAG).append(" = ?");
			args.add(String.valueOf(category));
		}
		if (!includeDeleted) {
			selection.append(" AND ").append(Favorite.LOCAL_STATUS).append(" <> ?");
			args.add(LOCAL_STATUS_DELETE);
		}
		return query(context, userUri(Favorite.CONTENT_TABLE_USER_URI, userId), selection.toString(),
				args.toArray(new String[0]));
	}

	/**
	 * 切换到某用户(0 为游客)的表，之后的读写都在这张表上
	 * @param category 切换后要读的类别，-1 为全部
	 */
	public static void querySetTableName(Context context, int userId, int category) {
		// The query is made only for its effect on the provider; the returned cursor is closed
		// without being read.
		Cursor c = context.getContentResolver().query(userUri(Favorite.CONTENT_TABLE_URI, userId), null,
				category == -1 ? null : Favorite.CATEGORY_FLAG + " = ?", category == -1 ? null : args(category), null);
		if (c != null) {
			c.close();
		}
	}

	/** 把已设置的家和公司通知给监听，启动时显示在地图上 */
	public static void initOftenAddresses(Context context) {
		// Only live entries whose Poi reports isAvailable are sent, each as an ADD with no old
		// key.
		for (Poi poi : queryOfenAddresses(context, false)) {
			if (poi.isAvailable()) {
				notify(FavoriteEvent.EventMode.ADD, poi, null);
			}
		}
	}

	private static String oftenAddressSelection(boolean includeDeleted) {
		// Must stay in step with oftenAddressArgs: the local status placeholder appears exactly
		// when includeDeleted is false.
		return Favorite.CATEGORY_FLAG + " = ?" + (includeDeleted ? "" : " AND " + Favorite.LOCAL_STATUS + " <> ?");
	}

	private static String[] oftenAddressArgs(boolean includeDeleted, Integer trench) {
		ArrayList<String> list = new ArrayList<String>();
		list.add(String.valueOf(FavoriteProviderConfigs.CATEGORY_OFTEN_ADDRESS));
		if (!includeDeleted) {
			list.add(LOCAL_STATUS_DELETE);
		}
		if (trench != null) {
			list.add(String.valueOf(trench));
		}
		return list.toArray(new String[0]);
	}

	private static String[] args(Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	private static Uri userUri(Uri base, int userId) {
		return Uri.withAppendedPath(base, String.valueOf(userId));
	}

	/** 事件类别：常用地址为其座位(1 家、2 公司)，其余为 3 普通收藏 */
	private static void notify(FavoriteEvent.EventMode mode, Poi poi, Poi.Key oldKey) {
		int trench = poi.getOftenAddressTrench();
		// Trench 1 or 2 gives that category; any other value, such as the 0 set for ordinary
		// favorites, gives 3.
		LISTENERS.conveyEvent(new FavoriteEvent(mode, trench == 1 || trench == 2 ? trench : 3, poi, oldKey));
	}

	private static ArrayList<Poi> query(Context context, Uri uri, String selection, String[] selectionArgs) {
		ArrayList<Poi> list = new ArrayList<Poi>();
		// Sorting newest update first means callers taking element 0 get the latest match; a null
		// cursor yields an empty list.
		Cursor c = context.getContentResolver().query(uri, Favorite.project, selection, selectionArgs,
				Favorite.UPDATE_TIME + " DESC");
		if (c == null) {
			return list;
		}
		// The finally block closes the cursor even when toPoi throws for a column missing from the
		// projection.
		try {
			while (c.moveToNext()) {
				list.add(toPoi(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * The category flag is not set here: inserts add it and updates leave the stored one. The
	 * station flag is stored as 1 or 0.
	 */
	private static ContentValues toValues(Poi poi) {
		ContentValues values = new ContentValues();
		values.put(Favorite.LATITUDE, poi.getLat());
		values.put(Favorite.LONGITUDE, poi.getLon());
		values.put(Favorite.NAVILATITUDE, poi.getNaviLat());
		values.put(Favorite.NAVILONITUDE, poi.getNaviLon());
		values.put(Favorite.POINAME, poi.getName());
		values.put(Favorite.CUSTOM_NAME, poi.getCustomName());
		values.put(Favorite.POIADDRESS, poi.getAddress());
		values.put(Favorite.POIPHONE, poi.getPhone());
		values.put(Favorite.POICITY, poi.getCity());
		values.put(Favorite.POITYPE, poi.getType());
		values.put(Favorite.OFTEN_ADDRESS_TRENCH, poi.getOftenAddressTrench());
		values.put(Favorite.UPDATE_TIME, poi.getUpdateTime());
		values.put(Favorite.NID, poi.getNid());
		values.put(Favorite.ISSTATION, poi.isStation() ? 1 : 0);
		values.put(Favorite.SYNCHRO_STATE, poi.getSynchroState());
		values.put(Favorite.SERVER_ID, poi.getServerId());
		values.put(Favorite.HASH, poi.getHash());
		values.put(Favorite.LOCAL_STATUS, poi.getLocalStatus());
		values.put(Favorite.FD_TYPE, poi.getFdType());
		return values;
	}

	/**
	 * Reads back the same columns toValues writes, each by name; getColumnIndexOrThrow throws
	 * IllegalArgumentException if one is absent.
	 */
	private static Poi toPoi(Cursor c) {
		Poi poi = new Poi();
		poi.setLat(c.getInt(c.getColumnIndexOrThrow(Favorite.LATITUDE)));
		poi.setLon(c.getInt(c.getColumnIndexOrThrow(Favorite.LONGITUDE)));
		poi.setNaviLat(c.getInt(c.getColumnIndexOrThrow(Favorite.NAVILATITUDE)));
		poi.setNaviLon(c.getInt(c.getColumnIndexOrThrow(Favorite.NAVILONITUDE)));
		poi.setName(c.getString(c.getColumnIndexOrThrow(Favorite.POINAME)));
		poi.setCustomName(c.getString(c.getColumnIndexOrThrow(Favorite.CUSTOM_NAME)));
		poi.setAddress(c.getString(c.getColumnIndexOrThrow(Favorite.POIADDRESS)));
		poi.setPhone(c.getString(c.getColumnIndexOrThrow(Favorite.POIPHONE)));
		poi.setCity(c.getString(c.getColumnIndexOrThrow(Favorite.POICITY)));
		poi.setType(c.getString(c.getColumnIndexOrThrow(Favorite.POITYPE)));
		poi.setOftenAddressTrench(c.getInt(c.getColumnIndexOrThrow(Favorite.OFTEN_ADDRESS_TRENCH)));
		poi.setUpdateTime(c.getLong(c.getColumnIndexOrThrow(Favorite.UPDATE_TIME)));
		poi.setNid(c.getString(c.getColumnIndexOrThrow(Favorite.NID)));
		poi.setStation(c.getInt(c.getColumnIndexOrThrow(Favorite.ISSTATION)) == 1);
		poi.setSynchroState(c.getString(c.getColumnIndexOrThrow(Favorite.SYNCHRO_STATE)));
		poi.setServerId(c.getString(c.getColumnIndexOrThrow(Favorite.SERVER_ID)));
		poi.setHash(c.getInt(c.getColumnIndexOrThrow(Favorite.HASH)));
		poi.setLocalStatus(c.getInt(c.getColumnIndexOrThrow(Favorite.LOCAL_STATUS)));
		poi.setFdType(c.getInt(c.getColumnIndexOrThrow(Favorite.FD_TYPE)));
		return poi;
	}
}
