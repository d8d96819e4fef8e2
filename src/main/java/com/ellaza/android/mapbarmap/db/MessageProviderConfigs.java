package com.ellaza.android.mapbarmap.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class MessageProviderConfigs {

	/**
	 * The provider's URI matcher registers its paths under this authority, so the two must change
	 * together.
	 */
	public static final String AUTHORITY = "com.fenmerex.truck.mobilesdk.mapbarmap.db.MessageProvider";

	/**
	 * Messages schema.
	 */
	public static final class Message implements BaseColumns {

		/**
		 * Holds only constants and is never instantiated.
		 */
		private Message() {
		}

		/**
		 * The content:// style URL for this table主table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/message");
		/**
		 * Needs a numeric id appended. A query on it switches the provider's active table and
		 * returns null; appending 0 selects table_message.
		 */
		public static final Uri CONTENT_TABLE_URI = Uri.parse("content://" + AUTHORITY + "/message_table");
		/**
		 * With an id appended, reads or deletes in table_message_N without switching the active
		 * table.
		 */
		public static final Uri CONTENT_TABLE_USER_URI = Uri.parse("content://" + AUTHORITY + "/message_userid");

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * Message.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.mapbar.android.mapbarmap.message";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
		 * Message.
		 */
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.mapbarmap.message";

		/**
		 * The default sort order for this table.
		 */
		public static final String DEFAULT_SORT_ORDER = "_id";

		public static final String[] project = { _ID, Message.CONTENT, Message.CREATE_TIME, Message.UPDATE_TIME, Message.TYPE,Message.IS_READ,Message.TRIP_KEY, Message.WEATHER_CONTENT};
		/**
		 * <P>
		 * Type: TEXT
		 * </P>
		 */
		public static final String CONTENT = "content";
		/**
		 * <P>
		 * Type: TIMESTRAMP
		 * </P>
		 */
		public static final String CREATE_TIME = "createTime";
		/**
		 * <P>
		 * Type: TIMESTRAMP
		 * </P>
		 */
		public static final String UPDATE_TIME = "updatetime";
		
		/**
		 * <p>
		 * Type:Integer
		 * </p>
		 */
		public static final String TYPE = "type";
		
		/**
		 * <p>
		 * Type:Integer (0,1)
		 * </p>
		 */
		public static final String IS_READ = "isRead";

		/**
		 * <p>star - end - duration
		 * <p>Type: Text
		 */
		public static final String TRIP_KEY = "tripKey";
		/**
		 * 天气的类容
		 */
		public static final String WEATHER_CONTENT = "weatherContent";

	}

}
