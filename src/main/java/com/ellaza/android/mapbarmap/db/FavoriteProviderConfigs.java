package com.ellaza.android.mapbarmap.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Definition of Favorite Provider configuration.
 */
public final class FavoriteProviderConfigs {

	/**
	 * Every URI in Favorite is built from this authority, so it must equal the authority the
	 * favorite provider is registered under; changing it changes every URI below.
	 */
	public static final String AUTHORITY = "com.fenmerex.truck.mobilesdk.mapbarmap.db.FavoriteProvider";

	/**
	 * 收藏动作
	 * */
	public static final int CATEGORY_FAVORITE = 1;

	/**
	 * 微信接收的分享
	 * */
	public static final int CATEGORY_WECHAT = 2;

	/**
	 * 常用地址
	 * */
	public static final int CATEGORY_OFTEN_ADDRESS = 3;

	/**
	 * 历史记录
	 * */
	public static final int CATEGORY_HISTORY = 4;

	/**
	 * 未读
	 */
	public static final int REPEAT_FLAG = 1;
	/**
	 * 已读
	 */
	public static final int SMS_FLAG = 2;
	/**
	 * 删除
	 */
	public static final int SHORTCUT_FLAG = 5;
	/**
	 * 微信接收的成功的状态
	 */
	public static final int SUCCESS_FLAG = 0;
	/**
	 * 微信接收点赞的已点赞
	 */
	public static final int FAILED_FLAG = 2;

	/**
	 * 10 lies outside the CATEGORY_* range 1 to 4 and above every flag value here (0 to 5), so it
	 * equals none of them.
	 */
	public static final int NAVI_SEARCH_HISTORY_FLAG = 10;

	/**
	 * Favorites schema.
	 */
	public static final class Favorite implements BaseColumns {

		/**
		 * Holds only column names and URIs and is never instantiated. Implementing BaseColumns
		 * supplies _ID, which the project array lists first.
		 */
		private Favorite() {
		}

		/**
		 * The content:// style URL for this table主table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorite");
		/**
		 * 副table
		 */
		public static final Uri CONTENT_TABLE_URI = Uri.parse("content://" + AUTHORITY + "/favoritetable");
		/**
		 * 表名称+userid
		 */
		public static final Uri CONTENT_TABLE_USER_URI = Uri.parse("content://" + AUTHORITY + "/favoriteuserid");

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * Favorite.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.mapbar.android.favorite";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * Favorite.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.favorite";

		/**
		 * The default sort order for this table.
		 */
		public static final String DEFAULT_SORT_ORDER = "_id";

		/**
		 * <P>
		 * Type: REAL
		 * </P>
		 */
		public static final String LATITUDE = "latitude";

		/**
		 * <P>
		 * Type: REAL
		 * </P>
		 */
		public static final String LONGITUDE = "longitude";

		/**
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String POINAME = "poiname";

		/**
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String POIADDRESS = "poiaddress";

		/**
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String POIPHONE = "poiphone";

		/**
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String POIDETAIL = "poidetail";

		/**
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String POICITY = "poicity";

		/**
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String POILINK = "poilink";

		/**
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String POITYPE = "poitype";

		/**
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String CATEGORY_FLAG = "poiflag";

		/**
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String POIMARK = "poimark";

		/**
		 * 状态 <br/>
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String OFTEN_ADDRESS_TRENCH = "state";

		/**
		 * 常用地址自定义名称 <br/>
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String CUSTOM_NAME = "oftenaddressname";

		/**
		 * table_favorite where _id=x
		 */
		public static final String NID = "nid";

		/**
		 * 是否来自用户自己的
		 */
		public static final String FROMUSER = "fromuser";

		/**
		 * 发送的用户
		 */
		public static final String TOUSER = "touser";

		/**
		 * 发送的时间
		 */
		public static final String SENDTIME = "sendtime";

		/**
		 * 接收时间
		 */
		public static final String RECIECETIME = "recievetime";

		/**
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String UPDATE_TIME = "updatetime";
		/**
		 * 是否是加油站
		 */
		public static final String ISSTATION = "isstation";
		/**
		 * 导航开始点纬度
		 */
		public static final String NAVILATITUDE = "navilatitude";
		/**
		 * 导航开始点经度
		 */
		public static final String NAVILONITUDE = "navilonitude";
		/**
		 * 数据同步标识
		 * <P>
		 * Type: INTEGER
		 * </P>
		 */
		public static final String SYNCHRO_STATE = "synchrostate";

		/**
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String SERVER_ID = "serverid";

		/**
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String HASH = "hash";

		/**
		 * 微信推荐的地址，加label,一次性的
		 */
		public static final String LOCAL_STATUS = "localstatus";

		/**
		 * 分类
		 */
		public static final String FD_TYPE = "fd_type";

		/**
		 * An array of String which is an index used to answer a query.
		 */
		public static final String[] project = { _ID, LATITUDE, LONGITUDE, POINAME, POIADDRESS, POIPHONE, POIDETAIL,
				POICITY, POILINK, POITYPE, CATEGORY_FLAG, POIMARK, FROMUSER, TOUSER, SENDTIME, RECIECETIME,
				OFTEN_ADDRESS_TRENCH, UPDATE_TIME, CUSTOM_NAME, NID, ISSTATION, NAVILATITUDE, NAVILONITUDE,
				SYNCHRO_STATE, SERVER_ID, HASH, LOCAL_STATUS, FD_TYPE };
	}

	/**
	 * 默认标记
	 * */
	public static final int DEFAULT_MARK = -1;

	// 常用地址自定义字段
	/**
	 * 常用地址code 非数据库字段
	 */
	public static final int OFTEN_ADDRESS_TRENCH_HOME = 1;
	/**
	 * Slot codes run 1 to 5 in a fixed order, home first. Each code pairs with the name constant
	 * of the same suffix below, so adding or reordering one means changing both lists.
	 */
	public static final int OFTEN_ADDRESS_TRENCH_COMPANY = 2;
	public static final int OFTEN_ADDRESS_TRENCH_1 = 3;
	public static final int OFTEN_ADDRESS_TRENCH_2 = 4;
	public static final int OFTEN_ADDRESS_TRENCH_3 = 5;

	/**
	 * 常用地址自定义名称 非数据库字段
	 */
	public static final String OFTEN_ADDRESS_TRENCH_HOME_NAME = "家";
	/**
	 * Default labels for the slot codes above, matched by suffix: code 1 pairs with
	 * OFTEN_ADDRESS_TRENCH_HOME_NAME and code 3 with OFTEN_ADDRESS_TRENCH_1_NAME.
	 */
	public static final String OFTEN_ADDRESS_TRENCH_COMPANY_NAME = "公司";
	public static final String OFTEN_ADDRESS_TRENCH_1_NAME = "地址1";
	public static final String OFTEN_ADDRESS_TRENCH_2_NAME = "地址2";
	public static final String OFTEN_ADDRESS_TRENCH_3_NAME = "地址3";

}
