/*
 * Serves car logo records (logo id, server and local file names, update time and a status number)
 * through a ContentProvider backed by one SQLite file, where each record set can live in the base
 * table or in a per-number table named with a suffix. URIs are mapped to codes by the static
 * matcher, and each operation switches on that code to pick a table and a row filter. The static
 * field myTableName is shared state: a query on carlogo_table/# changes it, and every later plain
 * or by-id insert, update, delete and query then uses that table. Before any table is read, the
 * table is created if absent and the missing columns are added, so older tables gain the newer
 * columns.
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

import com.ellaza.android.mapbarmap.db.CarLogoProviderConfigs.CarLogo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CarLogoProvider extends ContentProvider {
	/**
	 * Matcher codes for carlogo, carlogo/#, carlogo_table/# and carlogo_userid/#, in that order.
	 */
	private static final int CARLOGO = 1;
	private static final int CARLOGO_ID = 2;
	private static final int CARLOGO_TABLENAME = 3;
	private static final int CARLOGO_USERID = 4;
	private static final String CARLOGO_TABLE_NAME = "table_carlogo";
	private DatabaseHelper mOpenHelper;
	/**
	 * Static, so a table switch made by one query holds for every instance and every later call
	 * until the next switch.
	 */
	private static String myTableName = CARLOGO_TABLE_NAME;
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "carlogo" + ".db";
	private static HashMap<String, String> carlogoProjectionMap;
	private static final UriMatcher sUriMatcher;


	/**
	 * Ties the database file and its version to the table builder below; both lifecycle callbacks
	 * act only on the table currently named by myTableName.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {

			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTable(db, myTableName);
		}

		public void createTable(SQLiteDatabase db, String tableName) {
			try {
				// IF NOT EXISTS lets query call this before every read of a per-number table
				// without failing when the table is already there; any other error is swallowed.
				db.execSQL("CREATE TABLE IF NOT EXISTS  " + tableName
						+ " (" + CarLogo._ID + " INTEGER PRIMARY KEY,"
						+ CarLogo.LOGO_ID + " NUMBER," + CarLogo.LOCALFILENAME
						+ " TEXT," + CarLogo.SERVERFILENAME + " TEXT,"
						+ CarLogo.UPDATE_TIME + " NUMBER," + CarLogo.LOCAL_STATUS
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
		 * Upgrades a car logo table. This method will make sure all of the
		 * expected columns exist, and will add any that are missing.
		 * 
		 * @param db
		 *            The database of the table to upgrade
		 * @param table
		 *            The name of the table to upgrade
		 */
		private void upgradeDatabaseTable(SQLiteDatabase db, String table) {
			// A null list means the probe query failed, and then both ALTER statements are tried.
			List<String> columns = getColumns(db, table);

			if (Log.isLoggable(LogTag.QUERY, 2)) {
				String columnsgs = String.valueOf(columns);
				Log.d(LogTag.QUERY, " -->> upgradeDatabaseTable : columns = "
						+ columnsgs);
			}

			String addColumn = "ALTER TABLE " + table + " ADD ";
			String addUmengExtraData = addColumn + "serverFileName TEXT DEFAULT ''";
			String addUmengPushData = addColumn + "localstatus NUMBER";
			try {
				// The serverFileName column gets an empty-string default, so rows that existed
				// before the column was added read '' rather than NULL.
				if ((columns == null) || !columns.contains(CarLogo.SERVERFILENAME)) {
					db.execSQL(addUmengExtraData);
				}
				if ((columns == null) || !columns.contains(CarLogo.LOCAL_STATUS)) {
					db.execSQL(addUmengPushData);
				}
			} catch (Exception e) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onUpgrade exception:" + e);
				}
				// If either ALTER fails, the table is dropped and rebuilt empty, so its rows are
				// lost to keep the column set complete.
				db.execSQL("DROP TABLE IF EXISTS " + table);
				createTable(db, table);
			}

		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			try {
				// The base helper's downgrade throws SQLiteException, so this path always drops
				// and recreates the current table.
				super.onDowngrade(db, oldVersion, newVersion);
			} catch (SQLiteException e) {
				if (Log.isLoggable(LogTag.QUERY_DATA, 3)) {
					Log.i(LogTag.QUERY_DATA, "database onDowngrade exception:" + e);
				}
				db.execSQL("DROP TABLE IF EXISTS " + myTableName);
				onCreate(db);
			}
		}
	}

	/**
	 * Grows by one on each successful probe, so the first probe uses LIMIT 1, the next LIMIT 2,
	 * and so on.
	 */
	private int limitIndex = 1;

	private List<String> getColumns(SQLiteDatabase db, String table) {
		ArrayList<String> ret = null;
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM " + table + " LIMIT " + limitIndex,
					null);
			if (c != null) {
				// Column names come from the cursor even when the table has no rows, so an empty
				// table still reports its full column list.
				ret = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
			}
			++limitIndex;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ret;
	}

	@Override
	public synchronized int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case CARLOGO:
			count = db.delete(myTableName, where, whereArgs);
			break;

		case CARLOGO_ID:
			// Segment 1 is the numeric id matched by "#", so it can be concatenated into the
			// filter; any caller filter is ANDed in parentheses.
			String carlogoId = uri.getPathSegments().get(1);
			count = db.delete(
					myTableName,
					CarLogo._ID
							+ "="
							+ carlogoId
							+ (!StringUtil.isNull(where) ? " AND (" + where
									+ ')' : ""), whereArgs);
			break;
		case CARLOGO_USERID:
			String userId = uri.getPathSegments().get(1);
			StringBuilder sb = new StringBuilder();
			sb.append(CARLOGO_TABLE_NAME);
			// Example: segment "0" maps to table_carlogo and "7" to table_carlogo_7. This path
			// does not change myTableName and does not create the table first.
			if (userId.equals("0")) {
				sb.append("");
			} else {
				sb.append("_").append(userId);
			}
			String tableName = sb.toString();
			count = db.delete(tableName, where, whereArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers of the exact request URI are told of the change, even when no rows were
		// removed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Only the two carlogo URIs have MIME types; the table and user URIs throw here.
		switch (sUriMatcher.match(uri)) {
		case CARLOGO:
			return CarLogo.CONTENT_TYPE;

		case CARLOGO_ID:
			return CarLogo.CONTENT_ITEM_TYPE;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues initialValues) {
		// Inserts go only to the carlogo URI, into whatever table myTableName names now.
		if (sUriMatcher.match(uri) != CARLOGO) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		ContentValues values;
		if (initialValues != null) {
			// The caller's values are copied, so the defaults below do not change the caller's
			// object.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		if (values.containsKey(CarLogo.LOGO_ID) == false) {
			values.put(CarLogo.LOGO_ID, 0);
		}

		if (values.containsKey(CarLogo.LOCALFILENAME) == false) {
			values.put(CarLogo.LOCALFILENAME, "");
		}

		if (values.containsKey(CarLogo.SERVERFILENAME) == false) {
			values.put(CarLogo.SERVERFILENAME, "");
		}

		if (values.containsKey(CarLogo.UPDATE_TIME) == false) {
			// Any missing field is filled: ids and status with 0, file names with "", and the time
			// with the current epoch milliseconds.
			values.put(CarLogo.UPDATE_TIME, System.currentTimeMillis());
		}

		if (values.containsKey(CarLogo.LOCAL_STATUS) == false) {
			values.put(CarLogo.LOCAL_STATUS, 0);
		}

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// localFileName is the null-column hack, so even an empty row set of values yields a valid
		// INSERT.
		long rowId = db.insert(myTableName, CarLogo.LOCALFILENAME, values);

		// SQLiteDatabase.insert returns -1 on failure, which falls through to the exception.
		if (rowId > 0) {
			// The returned URI is always built on carlogo, whichever table took the row.
			Uri insertUri = ContentUris.withAppendedId(
					CarLogo.CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(insertUri, null);
			return insertUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		// Opening the database runs the helper's create or upgrade callback when needed; the
		// explicit upgrade after it also fixes tables whose version already matched.
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		mOpenHelper.upgradeDatabaseTable(db, myTableName);
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();

		switch (sUriMatcher.match(uri)) {
		case CARLOGO:
			// No projection map here, so any projection the caller names is passed straight to
			// SQL.
			qb.setTables(myTableName);
			break;

		case CARLOGO_ID:
			qb.setTables(myTableName);
			// The map limits by-id and table queries to the six known columns.
			qb.setProjectionMap(carlogoProjectionMap);
			qb.appendWhere(CarLogo._ID + "=" + uri.getPathSegments().get(1));
			break;
		case CARLOGO_TABLENAME:
			String carlogotableName = uri.getPathSegments().get(1);
			// Example: carlogo_table/3 sets myTableName to table_carlogo_3, then creates and
			// upgrades it before the query reads it.
			myTableName = CARLOGO_TABLE_NAME
					+ (carlogotableName.equals("0") ? "" : "_"
							+ carlogotableName);
			mOpenHelper.createTable(db, myTableName);
			mOpenHelper.upgradeDatabaseTable(db, myTableName);
			qb.setTables(myTableName);
			qb.setProjectionMap(carlogoProjectionMap);
			break;
		case CARLOGO_USERID:
			String userId = uri.getPathSegments().get(1);
			StringBuilder sb = new StringBuilder();
			sb.append(CARLOGO_TABLE_NAME);
			if (userId.equals("0")) {
				sb.append("");
			} else {
				sb.append("_").append(userId);
			}
			String tableName = sb.toString();
			mOpenHelper.createTable(db, tableName);
			mOpenHelper.upgradeDatabaseTable(db, tableName);
			qb.setTables(tableName);
			qb.setProjectionMap(carlogoProjectionMap);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		String orderBy;
		// Null or empty sort order falls back to ordering by _id.
		if (StringUtil.isNull(sortOrder)) {
			orderBy = CarLogo.DEFAULT_SORT_ORDER;
		} else {
			orderBy = sortOrder;
		}

		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, orderBy);
		// Ties the cursor to the request URI so notifyChange on that URI makes it reload.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values,
			String where, String[] whereArgs) {
		// values must not be null; the current time is written into the caller's object when it
		// has no update time.
		if (values.containsKey(CarLogo.UPDATE_TIME) == false) {
			values.put(CarLogo.UPDATE_TIME, System.currentTimeMillis());
		}

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count;
		switch (sUriMatcher.match(uri)) {
		case CARLOGO:
			count = db.update(myTableName, values, where, whereArgs);
			break;

		case CARLOGO_ID:
			String carlogoId = uri.getPathSegments().get(1);
			count = db.update(myTableName, values, CarLogo._ID
					+ " = " + carlogoId
					+ (!StringUtil.isNull(where) ? " AND (" + where + ')' : ""),
					whereArgs);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	static {
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// "#" matches only digits, so table suffixes and ids taken from path segment 1 are always
		// numeric.
		sUriMatcher.addURI(CarLogoProviderConfigs.AUTHORITY, "carlogo", CARLOGO);
		sUriMatcher.addURI(CarLogoProviderConfigs.AUTHORITY, "carlogo/#",
				CARLOGO_ID);
		sUriMatcher.addURI(CarLogoProviderConfigs.AUTHORITY, "carlogo_table/#",
				CARLOGO_TABLENAME);
		sUriMatcher.addURI(CarLogoProviderConfigs.AUTHORITY, "carlogo_userid/#",
				CARLOGO_USERID);

		carlogoProjectionMap = new HashMap<String, String>();
		carlogoProjectionMap.put(CarLogo._ID, CarLogo._ID);
		carlogoProjectionMap.put(CarLogo.LOGO_ID, CarLogo.LOGO_ID);
		carlogoProjectionMap.put(CarLogo.SERVERFILENAME,
				CarLogo.SERVERFILENAME);
		carlogoProjectionMap.put(CarLogo.LOCALFILENAME,
				CarLogo.LOCALFILENAME);
		carlogoProjectionMap.put(CarLogo.UPDATE_TIME, CarLogo.UPDATE_TIME);
		carlogoProjectionMap.put(CarLogo.LOCAL_STATUS, CarLogo.LOCAL_STATUS);
	}

	
	public  boolean isColumnExist(String tableName, String colName) {
		boolean ret = false;
		try {
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();
			// Counts sqlite_master entries for the table whose stored CREATE text contains the
			// column name anywhere, matched with LIKE; any error returns false.
			Cursor cursor = db
					.rawQuery(
							"select count(1) as c from sqlite_master where type ='table' and name =?"
									+ " and sql like ?",
							new String[] { tableName.trim(),
									"%" + colName.trim() + "%" });
			if (cursor.moveToNext()) {
				ret = cursor.getInt(0) > 0;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
