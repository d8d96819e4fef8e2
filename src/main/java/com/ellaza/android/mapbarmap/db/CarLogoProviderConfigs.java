package com.ellaza.android.mapbarmap.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 底层数据库定义
 */
public final class CarLogoProviderConfigs {

	/**
	 * Must equal the authority the provider is registered under, or none of the URIs below
	 * resolve.
	 */
	public static final String AUTHORITY = "com.fenmerex.truck.mobilesdk.mapbarmap.db.CarLogoProvider";

	public static final class CarLogo implements BaseColumns {
		// This class cannot be instantiated
		private CarLogo() {
		}

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ CarLogoProviderConfigs.AUTHORITY + "/carlogo");

		/**
		 * These two URIs need a numeric segment appended, such as "/carlogo_table/3", before they
		 * match.
		 */
		public static final Uri CONTENT_TABLE_URI = Uri.parse("content://"
				+ CarLogoProviderConfigs.AUTHORITY + "/carlogo_table");

		public static final Uri CONTENT_TABLE_USER_URI = Uri.parse("content://"
				+ CarLogoProviderConfigs.AUTHORITY + "/carlogo_userid");

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of car logos.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.mapbar.android.mapbarmap.carlogo";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single car logo.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.mapbarmap.carlogo";

		/**
		 * Column names passed to SQL as they stand, so renaming any of them breaks existing
		 * tables.
		 */
		public static final String DEFAULT_SORT_ORDER = "_id";

		public static final String LOGO_ID = "logoId";// logo ID

		public static final String SERVERFILENAME = "serverFileName";// logo
		// 来自服务器的文件名称和路径

		public static final String LOCALFILENAME = "localFileName";// logo
		// 已保存在本地的文件路径

		public static final String UPDATE_TIME = "updatetime";// 更新时间

		public static final String LOCAL_STATUS = "localstatus";// 本地状态
		

		/**
		 * Covers the same six columns as the provider's projection map, in table order.
		 */
		public static final String[] project = new String[] {
				CarLogo._ID, CarLogo.LOGO_ID, CarLogo.SERVERFILENAME,
				CarLogo.LOCALFILENAME, CarLogo.UPDATE_TIME, CarLogo.LOCAL_STATUS };
		

	}

}
