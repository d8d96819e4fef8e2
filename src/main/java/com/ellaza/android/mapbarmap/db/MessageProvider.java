/*
 * Serves message rows from the SQLite file message.db through a content provider, routing each
 * call by the URI path matched in sUriMatcher. The static myTableName is shared by every instance
 * and names the table that the message and message/# paths read and write. A query on
 * message_table/# switches it, so that query has to run before the calls meant to reach a per-id
 * table. When the provider starts and whenever a table is switched to or opened by id, the helper
 * creates the table if needed and adds the content column when it is not found; if that fails, it
 * drops the table and recreates it empty.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.fenmerex.navi.model.MessageModel;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MessageProvider extends ContentProvider {

	private static final String DATABASE_NAME = "message.db";

	private static final int DATABASE_VERSION = 1;

	private static HashMap<String, String> messageProjectionMap;

	/**
	 * Match codes returned by sUriMatcher.match; each switch below branches on them, and NO_MATCH
	 * falls to the default branch that throws.
	 */
	private static final int MESSAGE = 1;

	private static final int MESSAGE_ID = 2;

	private static final int MESSAGE_TABLENAME = 3;

	private static final int MESSAGE_USERID = 4;

	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	private static final String MESSAGE_TABLE_NAME = "table_message";

	/**
	 * Active table for the MESSAGE and MESSAGE_ID paths; it starts as table_message and is
	 * reassigned only by a MESSAGE_TABLENAME query.
	 */
	private static String myTableName = MESSAGE_TABLE_NAME;

	static {

		// The # segments accept only digits, so a derived table name is table_message or
		// table_message_ followed by digits.
		sUriMatcher.addURI(MessageProviderConfigs.AUTHORITY, "message", MESSAGE);
		sUriMatcher.addURI(MessageProviderConfigs.AUTHORITY, "message/#", MESSAGE_ID);
		sUriMatcher.addURI(MessageProviderConfigs.AUTHORITY, "message_table/#", MESSAGE_TABLENAME);
		sUriMatcher.addURI(MessageProviderConfigs.AUTHORITY, "message_userid/#", MESSAGE_USERID);

		// Each entry maps a column to itself; WEATHER_CONTENT has no entry, although createTable
		// defines that column.
		messageProjectionMap = new HashMap<String, String>();
		messageProjectionMap.put(MessageProviderConfigs.Message._ID, MessageProviderConfigs.Message._ID);
		messageProjectionMap.put(MessageProviderConfigs.Message.CONTENT, MessageProviderConfigs.Message.CONTENT);
		messageProjectionMap.put(MessageProviderConfigs.Message.CREATE_TIME, MessageProviderConfigs.Message.CREATE_TIME);
		messageProjectionMap.put(MessageProviderConfigs.Message.UPDATE_TIME, MessageProviderConfigs.Message.UPDATE_TIME);
		messageProjectionMap.put(MessageProviderConfigs.Message.TYPE, MessageProviderConfigs.Message.TYPE);
		messageProjectionMap.put(MessageProviderConfigs.Message.IS_READ, MessageProviderConfigs.Message.IS_READ);

		messageProjectionMap.put(MessageProviderConfigs.Message.TRIP_KEY, MessageProviderConfigs.Message.TRIP_KEY);
	}

	/**
	 * This class helps open, create, and upgrade the database file.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// The version is 1 with no cursor factory; changing DATABASE_VERSION is what makes the
			// framework call onUpgrade or onDowngrade.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Builds whichever table myTableName names when the file is first created, not
			// necessarily table_message.
			createTable(db, myTableName);
		}

		public void createTable(SQLiteDatabase db, String tableName) {
			try {
				// IF NOT EXISTS lets query call this on every switch or per-id access without
				// touching existing rows.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + " " + tableName + " (" + MessageProviderConfigs.Message._ID
						+ " INTEGER PRIMARY KEY," + MessageProviderConfigs.Message.CONTENT + " TEXT,"
						+ MessageProviderConfigs.Message.CREATE_TIME + " NUMBER,"
						+ MessageProviderConfigs.Message.UPDATE_TIME + " NUMBER," + MessageProviderConfigs.Message.TYPE
						+ " NUMBER," + MessageProviderConfigs.Message.IS_READ + " NUMBER,"
						+ MessageProviderConfigs.Message.WEATHER_CONTENT + " TEXT," + MessageProviderConfigs.Message.TRIP_KEY
						+ " NUMBER" + ");");
			} catch (Exception e) {
				e.getMessage();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			upgradeDatabaseTable(db, myTableName);
		}

		/**
		 * Adds CONTENT when the column list lacks it or could not be read. Any failure drops the
		 * table and recreates it empty, so its rows are lost.
		 */
		private void upgradeDatabaseTable(SQLiteDatabase db, String tableName) {
			List<String> lists = getColumns(db, tableName);
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> upgradeDatabaseTable : columns = " + lists);
			}
			// Prefix of an ALTER statement; only the CONTENT column is ever appended to it here.
			String Upgrade = "ALTER TABLE " + tableName + " ADD ";
			try {

				// A null list means getColumns caught an exception, so the ALTER is still
				// attempted and any failure leads to the drop and recreate below.
				if (null == lists || !lists.contains(MessageProviderConfigs.Message.CONTENT)) {
					db.execSQL(Upgrade + MessageProviderConfigs.Message.CONTENT + " TEXT DEFAULT ''");
				}

			} catch (Exception e) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onUpgrade exception:" + e);
				}
				db.execSQL("DROP TABLE IF EXISTS " + tableName);
				createTable(db, tableName);
			}
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				// The default SQLiteOpenHelper downgrade throws SQLiteException, so a lower
				// version on disk normally ends in the catch, which rebuilds only the active
				// table.
				super.onDowngrade(db, oldVersion, newVersion);
			} catch (SQLiteException e) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onDowngrade exception:" + e);
				}
				db.execSQL("DROP TABLE IF EXISTS " + myTableName);
				mOpenHelper.onCreate(db);
			}
		}
	}

	private DatabaseHelper mOpenHelper;

	/**
	 * Row limit for the next getColumns query; it starts at 1 and rises by one after each query
	 * that does not throw.
	 */
	private int limitIndex = 1;

	/**
	 * Reads the column names of the given table; the row limit grows after each successful query.
	 */
	private List<String> getColumns(SQLiteDatabase db, String tableInQuestion) {
		List<String> columns = null;
		Cursor cursor = null;
		try {
			// Column names come from the cursor even when it holds no rows, so an empty table
			// still yields its full column list.
			cursor = db.rawQuery("SELECT * FROM " + tableInQuestion + " LIMIT " + limitIndex, null);
			if (cursor != null) {
				columns = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
			}
			limitIndex++;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return columns;
	}

	@Override
	public synchronized int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		// Dummy value that is replaced on the id and user paths before use.
		String rowId = "0";
		switch (sUriMatcher.match(uri)) {
		case MESSAGE:
			count = db.delete(myTableName, where, whereArgs);
			break;

		case MESSAGE_ID:
			// Segment 0 is "message" and segment 1 the numeric id; the caller's where clause is
			// ANDed on, so message/5 with where "isRead=0" deletes row 5 only if it is unread.
			rowId = uri.getPathSegments().get(1);
			count = db.delete(myTableName, MessageProviderConfigs.Message._ID + "=" + rowId
					+ (!StringUtil.isNull(where) ? " AND (" + where + ')' : ""), whereArgs);
			break;

		case MESSAGE_USERID:
			rowId = uri.getPathSegments().get(1);
			// Example: message_userid/0 deletes from table_message and message_userid/7 from
			// table_message_7, without changing myTableName.
			rowId = "table_message" + (rowId.equals("0") ? "" : "_" + rowId);
			count = db.delete(rowId, where, whereArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers are notified on the URI that was passed in, even when no rows were deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Only the collection and single-row paths have MIME types; the table and user paths throw
		// here.
		switch (sUriMatcher.match(uri)) {
		case MESSAGE:
			return MessageProviderConfigs.Message.CONTENT_TYPE;
		case MESSAGE_ID:
			return MessageProviderConfigs.Message.CONTENT_ITEM_TYPE;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues initialValues) {
		// Inserts go only to the active table; a row id in the URI is rejected.
		if (sUriMatcher.match(uri) != MESSAGE) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues values;

		// Works on a copy, so the caller's ContentValues are left unchanged.
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		if (!values.containsKey(MessageProviderConfigs.Message.CONTENT)) {
			values.put(MessageProviderConfigs.Message.CONTENT, "");
		}
		// Make sure that the fields are all set
		if (!values.containsKey(MessageProviderConfigs.Message.CREATE_TIME)) {
			values.put(MessageProviderConfigs.Message.CREATE_TIME, System.currentTimeMillis());
		}

		if (!values.containsKey(MessageProviderConfigs.Message.UPDATE_TIME)) {
			values.put(MessageProviderConfigs.Message.UPDATE_TIME, System.currentTimeMillis());
		}
		if (!values.containsKey(MessageProviderConfigs.Message.TYPE)) {
			values.put(MessageProviderConfigs.Message.TYPE, MessageModel.MessageType.TYPE_SYSTEM_UPDATE);
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// CONTENT is the null-column hack, which lets an insert proceed even when no values were
		// supplied.
		long rowId = db.insert(myTableName, MessageProviderConfigs.Message.CONTENT, values);
		// SQLiteDatabase.insert returns -1 on failure, so only a positive id produces a row URI
		// and a change notification.
		if (rowId > 0) {
			Uri messageUri = ContentUris.withAppendedId(MessageProviderConfigs.Message.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(messageUri, null);
			return messageUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		// Opening the database runs the helper's onCreate, onUpgrade or onDowngrade as needed
		// before the explicit column check that follows.
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		mOpenHelper.upgradeDatabaseTable(db, myTableName);
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		String tableName = "table_message";
		String rowId = "0";
		switch (sUriMatcher.match(uri)) {
		case MESSAGE:
			// No projection map here, so any column in the caller's projection is passed through.
			qb.setTables(myTableName);
			break;

		case MESSAGE_ID:
			qb.setTables(myTableName);
			qb.setProjectionMap(messageProjectionMap);
			qb.appendWhere(MessageProviderConfigs.Message._ID + "=" + uri.getPathSegments().get(1));
			break;

		case MESSAGE_TABLENAME:
			rowId = uri.getPathSegments().get(1);
			// Example: message_table/0 resets the active table to table_message and
			// message_table/3 selects table_message_3 for every later call until switched again.
			myTableName = "table_message" + (rowId.equals("0") ? "" : "_" + rowId);
			mOpenHelper.createTable(db, myTableName);
			mOpenHelper.upgradeDatabaseTable(db, myTableName);
			// This path only switches tables and returns no cursor, so callers must not expect
			// rows from it.
			return null;

		case MESSAGE_USERID:
			rowId = uri.getPathSegments().get(1);
			tableName = "table_message" + (rowId.equals("0") ? "" : "_" + rowId);
			mOpenHelper.createTable(db, tableName);
			mOpenHelper.upgradeDatabaseTable(db, tableName);
			qb.setTables(tableName);
			qb.setProjectionMap(messageProjectionMap);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		String orderBy;
		// Without a caller order, rows come back in ascending _id order.
		if (StringUtil.isNull(sortOrder)) {
			orderBy = MessageProviderConfigs.Message.DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}
		Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
		// The cursor watches the requested URI, so notifyChange calls from insert, update or
		// delete on matching URIs refresh it.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		// Stamps the caller's own ContentValues with the current time; values must not be null
		// because containsKey is called first.
		if (!values.containsKey(MessageProviderConfigs.Message.UPDATE_TIME)) {
			values.put(MessageProviderConfigs.Message.UPDATE_TIME, System.currentTimeMillis());
		}
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case MESSAGE:
			count = db.update(myTableName, values, where, whereArgs);
			break;
		case MESSAGE_ID:
			// Same id-plus-where pattern as delete; the user path is not accepted here and throws.
			String favoriteId = uri.getPathSegments().get(1);
			count = db.update(myTableName, values, MessageProviderConfigs.Message._ID + " = " + favoriteId
					+ (!StringUtil.isNull(where) ? " AND (" + where + ')' : ""), whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	public boolean isColumnExist(String tableName, String columnName) {
		boolean result = false;
		try {
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();

			// The count is of matching tables whose stored CREATE statement contains the column
			// name as a substring, with LIKE ignoring ASCII case.
			Cursor cursor = db.rawQuery(
					"select count(1) as c from sqlite_master where type ='table' and name = ? and sql like ?",
					new String[] { tableName.trim(), "%" + columnName.trim() + "%" });
			// Any exception, including an unknown table, leaves the result false.
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
