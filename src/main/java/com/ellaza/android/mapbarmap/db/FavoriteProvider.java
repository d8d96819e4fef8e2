/*
 * Declares the favorites content provider by giving UserTableProvider its authority, three path
 * names, table name, database file and column list. The URIs and column names themselves come from
 * FavoriteProviderConfigs.
 */
package com.ellaza.android.mapbarmap.db;

import com.ellaza.android.mapbarmap.db.FavoriteProviderConfigs.Favorite;

/**
 * 收藏、常用地址等地点，每个用户一张表(见 {@link FavoriteProviderConfigs})
 */
public class FavoriteProvider extends UserTableProvider {

	public FavoriteProvider() {
		super(FavoriteProviderConfigs.AUTHORITY, "favorite", "favoritetable", "favoriteuserid", "table_favorite");
	}

	@Override
	String databaseName() {
		return "favorite.db";
	}

	@Override
	String columns() {
		// The category flag is an INTEGER column that FavoriteProviderUtil fills with the
		// ordinary-favorite or often-address category; the list ends without a trailing comma.
		return Favorite.LATITUDE + " INTEGER," + Favorite.LONGITUDE + " INTEGER," + Favorite.POINAME + " TEXT,"
				+ Favorite.POIADDRESS + " TEXT," + Favorite.POIPHONE + " TEXT," + Favorite.POIDETAIL + " TEXT,"
				+ Favorite.POICITY + " TEXT," + Favorite.POILINK + " TEXT," + Favorite.POITYPE + " TEXT,"
				+ Favorite.CATEGORY_FLAG + " INTEGER," + Favorite.POIMARK + " TEXT," + Favorite.FROMUSER + " TEXT,"
				+ Favorite.TOUSER + " TEXT," + Favorite.SENDTIME + " INTEGER," + Favorite.RECIECETIME + " INTEGER,"
				+ Favorite.OFTEN_ADDRESS_TRENCH + " INTEGER," + Favorite.UPDATE_TIME + " INTEGER,"
				+ Favorite.CUSTOM_NAME + " TEXT," + Favorite.NID + " TEXT," + Favorite.ISSTATION + " INTEGER,"
				+ Favorite.NAVILATITUDE + " INTEGER," + Favorite.NAVILONITUDE + " INTEGER,"
				+ Favorite.SYNCHRO_STATE + " TEXT," + Favorite.SERVER_ID + " TEXT," + Favorite.HASH + " INTEGER,"
				+ Favorite.LOCAL_STATUS + " INTEGER," + Favorite.FD_TYPE + " INTEGER";
	}
}
