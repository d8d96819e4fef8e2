/*
 * Declares the search-history content provider: its three content URIs, the column names, the
 * database file and the column list UserTableProvider uses for each user's table. A row holds
 * either a keyword alone or a keyword with a place, and HAS_POI tells which.
 */
package com.ellaza.android.mapbarmap.db;

import android.net.Uri;

import com.ellaza.android.mapbarmap.BuildConfig;

/**
 * 搜索历史：搜过的关键字或选中的地点，每个用户一张表
 */
public class SuggestionProvider extends UserTableProvider {

	public static final String AUTHORITY = BuildConfig.SUGGESTIONAUTHORITY;
	/** 当前用户的表 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/suggestion");
	/** 后接用户 id：切换当前表 */
	public static final Uri CONTENT_TABLE_URI = Uri.parse("content://" + AUTHORITY + "/suggestiontable");
	/** 后接用户 id：读写该用户的表 */
	public static final Uri CONTENT_TABLE_USER_URI = Uri.parse("content://" + AUTHORITY + "/suggestionuserid");

	public static final String KEYWORD = "keyword";
	public static final String LOCATION = "location";
	public static final String CATEGORY_FLAG = "categoryflag";
	public static final String POI_NAME = "poiname";
	public static final String POI_CUSTOM_NAME = "poicustomname";
	public static final String POI_ADDRESS = "poiaddress";
	public static final String POI_CITY = "poicity";
	public static final String POI_PHONE = "poiphone";
	public static final String POI_TYPE = "poitype";
	public static final String POI_LAT = "poilat";
	public static final String POI_LON = "poilon";
	public static final String POI_NAVI_LAT = "poinavilat";
	public static final String POI_NAVI_LON = "poinavilon";
	/** 有无地点：1 有 */
	public static final String HAS_POI = "haspoi";
	public static final String HASH = "hash";
	public static final String UPDATE_TIME = "updatetime";
	public static final String LOCAL_STATUS = "localstatus";

	public SuggestionProvider() {
		// The three path names repeat the last segments of the three URIs above, so renaming one
		// means renaming the other.
		super(AUTHORITY, "suggestion", "suggestiontable", "suggestionuserid", "table_suggestion");
	}

	@Override
	String databaseName() {
		return "suggestion.db";
	}

	@Override
	String columns() {
		// SuggestionProviderUtil fills the POI columns only when HAS_POI is 1; the list ends
		// without a trailing comma.
		return KEYWORD + " TEXT," + LOCATION + " TEXT," + CATEGORY_FLAG + " INTEGER," + POI_NAME + " TEXT,"
				+ POI_CUSTOM_NAME + " TEXT," + POI_ADDRESS + " TEXT," + POI_CITY + " TEXT," + POI_PHONE + " TEXT,"
				+ POI_TYPE + " TEXT," + POI_LAT + " INTEGER," + POI_LON + " INTEGER," + POI_NAVI_LAT + " INTEGER,"
				+ POI_NAVI_LON + " INTEGER," + HAS_POI + " INTEGER," + HASH + " INTEGER," + UPDATE_TIME + " INTEGER,"
				+ LOCAL_STATUS + " INTEGER";
	}
}
