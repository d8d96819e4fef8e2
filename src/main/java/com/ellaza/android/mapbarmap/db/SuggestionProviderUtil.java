/*
 * Stores and reads SearchHistoryBean entries through the search-history content provider. All
 * reads go through query(), which fetches every column newest update first and rebuilds a Poi only
 * for rows flagged as having one; writes build rows with toValues. findSame locates an existing
 * entry for a bean. The insert-or-update methods use it or the hash to choose between adding a row
 * and overwriting one, adjusting local status when a merge is pending.
 */
package com.ellaza.android.mapbarmap.db;

import static com.ellaza.android.mapbarmap.db.SuggestionProvider.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过 {@link SuggestionProvider} 读写搜索历史。一条历史是一个关键字或一个地点；同一关键字(无地点时)
 * 或同一地点(名称和位置相同)只保存一条。localStatus：0 已同步，1 待上传，2 待更新，3 本地已删除；
 * 为 3 的条目除非指明 includeDeleted 否则不返回。
 */
public class SuggestionProviderUtil {

	private static final int LOCAL_STATUS_ADD = 1;
	private static final int LOCAL_STATUS_EDIT = 2;
	/**
	 * A string because it serves as a selection argument; setLocalDeleteAll converts it back to an
	 * integer to store it.
	 */
	private static final String LOCAL_STATUS_DELETE = "3";
	/** 新增 */
	private static final int STATE_INSERTED = 0;
	/** 更新了已有的一条 */
	private static final int STATE_UPDATED = 1;

	/**
	 * 某类别的全部历史(不含已删除的)，最近的在前
	 */
	public static List<SearchHistoryBean> getAllKeywords(Context context, int category) {
		return query(context, CONTENT_URI, CATEGORY_FLAG + " = ? AND " + LOCAL_STATUS + " <> ?",
				args(category, LOCAL_STATUS_DELETE));
	}

	/**
	 * 关键字(或地点名称)以 text 开头的最近一条历史，没有时为 null
	 */
	public static SearchHistoryBean findSearchHistoryBean(Context context, String text, int category) {
		if (text == null) {
			return null;
		}
		// Backslash is escaped first so the escapes added for % and _ are not doubled; text "5%_"
		// becomes the pattern "5\%\_%", which matches only values starting with those three
		// characters.
		String like = text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
		// Matches on either the keyword or the place name; newest first, so element 0 is the
		// latest match.
		List<SearchHistoryBean> list = query(context, CONTENT_URI, CATEGORY_FLAG + " = ? AND " + LOCAL_STATUS
				+ " <> ? AND (" + KEYWORD + " LIKE ? ESCAPE '\\' OR " + POI_NAME + " LIKE ? ESCAPE '\\')",
				args(category, LOCAL_STATUS_DELETE, like, like));
		return list.isEmpty() ? null : list.get(0);
	}

	/** 全部历史(不含已删除的)转为地点：只有关键字的以关键字为名称 */
	public static List<Poi> querySearchKeywords(Context context) {
		List<Poi> pois = new ArrayList<Poi>();
		// No category filter here: every live entry in the current table is returned, and
		// keyword-only entries become a Poi holding just a name.
		for (SearchHistoryBean bean : query(context, CONTENT_URI, LOCAL_STATUS + " <> ?", args(LOCAL_STATUS_DELETE))) {
			Poi poi = bean.getPoi();
			if (poi == null) {
				poi = new Poi();
				poi.setName(bean.getKeyword());
			}
			pois.add(poi);
		}
		return pois;
	}

	/**
	 * 读某用户(0 为游客)的表，不切换当前表
	 * @param category 类别，-1 为全部
	 */
	public static ArrayList<SearchHistoryBean> queryOtherTable(Context context, int userId, int category,
			boolean includeDeleted) {
		ArrayList<String> args = new ArrayList<String>();
		// "1 = 1" lets each optional clause start with " AND ", with arguments added in
		// placeholder order.
		StringBuilder selection = new StringBuilder("1 = 1");
		if (category != -1) {
			selection.append(" AND ").append(CATEGORY_FLAG).append(" = ?");
			args.add(String.valueOf(category));
		}
		if (!includeDeleted) {
			selection.append(" AND ").append(LOCAL_STATUS).append(" <> ?");
			args.add(LOCAL_STATUS_DELETE);
		}
		return query(context, userUri(CONTENT_TABLE_USER_URI, userId), selection.toString(),
				args.toArray(new String[0]));
	}

	/** 切换到某用户(0 为游客)的表 */
	public static void querySetTableName(Context context, int userId) {
		// Made only for its effect on the provider; the cursor is closed without being read.
		Cursor c = context.getContentResolver().query(userUri(CONTENT_TABLE_URI, userId), null, null, null, null);
		if (c != null) {
			c.close();
		}
	}

	/**
	 * 保存一条历史。已有同一关键字或同一地点的一条时更新它(沿用它的 hash)，否则新增。
	 * @param isNeedMerge 是否只存在本地、待以后上传：新增记为待上传，更新记为待更新(尚未上传的仍为待上传)
	 * @return 0 新增，1 更新
	 */
	public static int insertOrUpdateSuggestionBean(SearchHistoryBean bean, boolean isNeedMerge) {
		Context context = GlobalUtil.getContext();
		// findSame also sees entries marked deleted, so saving one again updates that row instead
		// of adding a second.
		SearchHistoryBean old = findSame(context, bean);
		if (old == null) {
			if (isNeedMerge) {
				bean.setLocalStatus(LOCAL_STATUS_ADD);
			}
			context.getContentResolver().insert(CONTENT_URI, toValues(bean));
			return STATE_INSERTED;
		}
		// Reusing the old hash makes the update below hit the old row and keeps the stored hash
		// unchanged.
		bean.setHash(old.getHash());
		if (isNeedMerge) {
			// An entry still waiting for its first upload stays at 1, any other becomes 2: old
			// status 0 or 3 gives 2, old 1 gives 1.
			bean.setLocalStatus(old.getLocalStatus() == LOCAL_STATUS_ADD ? LOCAL_STATUS_ADD : LOCAL_STATUS_EDIT);
		}
		context.getContentResolver().update(CONTENT_URI, toValues(bean), HASH + " = ?", args(old.getHash()));
		return STATE_UPDATED;
	}

	/**
	 * 按 hash 保存：已有该 hash 的一条时更新，否则新增
	 * @return 0 新增，1 更新
	 */
	public static int insertOrUpdateSuggestionBeanByHash(SearchHistoryBean bean, boolean isNeedMerge) {
		// Order matters: when merging, the update call sets status 2 on the bean, so the insert
		// path overwrites it with 1 before inserting.
		if (updateSuggestionBeanByHash(bean, isNeedMerge) > 0) {
			return STATE_UPDATED;
		}
		if (isNeedMerge) {
			bean.setLocalStatus(LOCAL_STATUS_ADD);
		}
		GlobalUtil.getContext().getContentResolver().insert(CONTENT_URI, toValues(bean));
		return STATE_INSERTED;
	}

	/**
	 * 按 hash 更新
	 * @param isNeedMerge 是否只存在本地，是时记为待更新
	 * @return 更新的条数
	 */
	public static int updateSuggestionBeanByHash(SearchHistoryBean bean, boolean isNeedMerge) {
		if (isNeedMerge) {
			// Unlike insertOrUpdateSuggestionBean, this marks 2 even for an entry not yet
			// uploaded.
			bean.setLocalStatus(LOCAL_STATUS_EDIT);
		}
		return GlobalUtil.getContext().getContentResolver().update(CONTENT_URI, toValues(bean), HASH + " = ?",
				args(bean.getHash()));
	}

	public static void deleteSuggestionByHash(SearchHistoryBean bean) {
		// Removes rows outright; every row with this hash goes.
		GlobalUtil.getContext().getContentResolver().delete(CONTENT_URI, HASH + " = ?", args(bean.getHash()));
	}

	/**
	 * 删除某类别的历史
	 * @param bean 要删除的一条(同一关键字或地点)；为 null 时删除该类别的全部
	 */
	public static void deleteSuggestion(Context context, SearchHistoryBean bean, int category) {
		if (bean == null) {
			// Deletes outright, including entries already marked deleted.
			context.getContentResolver().delete(CONTENT_URI, CATEGORY_FLAG + " = ?", args(category));
			return;
		}
		SearchHistoryBean old = findSame(context, bean);
		// findSame ignores category, so it is checked here and an entry of another category is
		// left alone.
		if (old != null && old.getCategoryFlag() == category) {
			deleteSuggestionByHash(old);
		}
	}

	/** 把当前表的全部历史记为本地已删除，待同步到服务器后再真正删除 */
	public static void setLocalDeleteAll() {
		ContentValues values = new ContentValues();
		// Stored as the integer 3, like the other status values toValues writes.
		values.put(LOCAL_STATUS, Integer.valueOf(LOCAL_STATUS_DELETE));
		GlobalUtil.getContext().getContentResolver().update(CONTENT_URI, values, null, null);
	}

	/** 清空某用户(0 为游客)的表 */
	public static void deleteAllDataByUserid(Context context, int userId) {
		context.getContentResolver().delete(userUri(CONTENT_TABLE_USER_URI, userId), null, null);
	}

	/** 换了用户：清除当前表中的历史 */
	public static void userChange(Context context) {
		// Deletes every row of the current table outright, without the local delete marking
		// setLocalDeleteAll uses.
		context.getContentResolver().delete(CONTENT_URI, null, null);
	}

	/** 同一关键字(无地点)或同一地点(名称和位置相同)的一条，含已删除的 */
	private static SearchHistoryBean findSame(Context context, SearchHistoryBean bean) {
		List<SearchHistoryBean> list;
		Poi poi = bean.getPoi();
		if (poi == null) {
			// A null keyword or name is looked up as "", the same value toValues stores for it, so
			// a bean saved with a null keyword is found again.
			list = query(context, CONTENT_URI, HAS_POI + " = 0 AND " + KEYWORD + " = ?",
					args(bean.getKeyword() == null ? "" : bean.getKeyword()));
		} else {
			list = query(context, CONTENT_URI, HAS_POI + " = 1 AND " + POI_LAT + " = ? AND " + POI_LON + " = ? AND "
					+ POI_NAME + " = ?", args(poi.getLat(), poi.getLon(), poi.getName() == null ? "" : poi.getName()));
		}
		return list.isEmpty() ? null : list.get(0);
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

	private static ArrayList<SearchHistoryBean> query(Context context, Uri uri, String selection, String[] selectionArgs) {
		ArrayList<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();
		// A null projection returns every column, which toBean needs; a null cursor yields an
		// empty list, and finally closes the cursor even if a lookup throws.
		Cursor c = context.getContentResolver().query(uri, null, selection, selectionArgs, UPDATE_TIME + " DESC");
		if (c == null) {
			return list;
		}
		try {
			while (c.moveToNext()) {
				list.add(toBean(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	private static ContentValues toValues(SearchHistoryBean bean) {
		ContentValues values = new ContentValues();
		values.put(KEYWORD, bean.getKeyword() == null ? "" : bean.getKeyword());
		values.put(LOCATION, bean.getLocation());
		values.put(CATEGORY_FLAG, bean.getCategoryFlag());
		values.put(HASH, bean.getHash());
		values.put(UPDATE_TIME, bean.getUpdatetime());
		values.put(LOCAL_STATUS, bean.getLocalStatus());
		Poi poi = bean.getPoi();
		// The POI columns are written only when a place is present; HAS_POI records which case the
		// row is.
		values.put(HAS_POI, poi == null ? 0 : 1);
		if (poi != null) {
			values.put(POI_NAME, poi.getName() == null ? "" : poi.getName());
			values.put(POI_CUSTOM_NAME, poi.getCustomName());
			values.put(POI_ADDRESS, poi.getAddress());
			values.put(POI_CITY, poi.getCity());
			values.put(POI_PHONE, poi.getPhone());
			values.put(POI_TYPE, poi.getType());
			values.put(POI_LAT, poi.getLat());
			values.put(POI_LON, poi.getLon());
			values.put(POI_NAVI_LAT, poi.getNaviLat());
			values.put(POI_NAVI_LON, poi.getNaviLon());
		}
		return values;
	}

	private static SearchHistoryBean toBean(Cursor c) {
		SearchHistoryBean bean = new SearchHistoryBean();
		bean.setKeyword(c.getString(c.getColumnIndexOrThrow(KEYWORD)));
		bean.setLocation(c.getString(c.getColumnIndexOrThrow(LOCATION)));
		bean.setCategoryFlag(c.getInt(c.getColumnIndexOrThrow(CATEGORY_FLAG)));
		bean.setHash(c.getInt(c.getColumnIndexOrThrow(HASH)));
		bean.setUpdatetime(c.getLong(c.getColumnIndexOrThrow(UPDATE_TIME)));
		bean.setLocalStatus(c.getInt(c.getColumnIndexOrThrow(LOCAL_STATUS)));
		// Rows flagged without a place get no Poi set on the bean.
		if (c.getInt(c.getColumnIndexOrThrow(HAS_POI)) == 1) {
			Poi poi = new Poi();
			poi.setName(c.getString(c.getColumnIndexOrThrow(POI_NAME)));
			poi.setCustomName(c.getString(c.getColumnIndexOrThrow(POI_CUSTOM_NAME)));
			poi.setAddress(c.getString(c.getColumnIndexOrThrow(POI_ADDRESS)));
			poi.setCity(c.getString(c.getColumnIndexOrThrow(POI_CITY)));
			poi.setPhone(c.getString(c.getColumnIndexOrThrow(POI_PHONE)));
			poi.setType(c.getString(c.getColumnIndexOrThrow(POI_TYPE)));
			poi.setLat(c.getInt(c.getColumnIndexOrThrow(POI_LAT)));
			poi.setLon(c.getInt(c.getColumnIndexOrThrow(POI_LON)));
			poi.setNaviLat(c.getInt(c.getColumnIndexOrThrow(POI_NAVI_LAT)));
			poi.setNaviLon(c.getInt(c.getColumnIndexOrThrow(POI_NAVI_LON)));
			bean.setPoi(poi);
		}
		return bean;
	}
}
