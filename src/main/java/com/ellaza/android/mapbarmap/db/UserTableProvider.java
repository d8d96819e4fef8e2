/*
 * Abstract ContentProvider whose subclasses give the database name and columns, with each user's
 * rows in its own table derived from the base name. A UriMatcher turns each URI into one of four
 * codes, and every operation picks its table from that code. MAIN and ROW use the shared
 * currentTable, while TABLE and USER use a table built from the URI's number. Only a TABLE query
 * changes currentTable, and the synchronized operations keep that switch ordered with later reads
 * and writes.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ellaza.android.mapbarmap.util.StringUtil;

/**
 * Provider whose rows live in one table per user, as {@link CarProvider} keeps them: user id 0
 * (the visitor) uses the base table, any other id the table base_&lt;id&gt;. Four URIs:
 * <ul>
 * <li>path: the current table; path/#: one row of it by _id;</li>
 * <li>tablePath/#: queries the table of that user and makes it the current one;</li>
 * <li>userPath/#: reads or writes the table of that user without switching.</li>
 * </ul>
 * Tables are created when first used. Values and ids go to SQLite as arguments.
 */
abstract class UserTableProvider extends ContentProvider {

	/**
	 * These are the match codes; an unmatched URI makes query, insert, delete and update throw
	 * IllegalArgumentException.
	 */
	private static final int MAIN = 1;
	private static final int ROW = 2;
	private static final int TABLE = 3;
	private static final int USER = 4;

	private final String baseTable;
	private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	private SQLiteOpenHelper helper;
	/**
	 * Table used by MAIN and ROW URIs. It starts as the base table in each new provider instance
	 * and changes only on a TABLE query.
	 */
	private String currentTable;

	UserTableProvider(String authority, String path, String tablePath, String userPath, String baseTable) {
		this.baseTable = baseTable;
		this.currentTable = baseTable;
		matcher.addURI(authority, path, MAIN);
		matcher.addURI(authority, path + "/#", ROW);
		matcher.addURI(authority, tablePath + "/#", TABLE);
		matcher.addURI(authority, userPath + "/#", USER);
	}

	abstract String databaseName();

	/** Column definitions following "_id INTEGER PRIMARY KEY," in CREATE TABLE */
	abstract String columns();

	@Override
	public boolean onCreate() {
		// Version 1 with an empty onUpgrade, and onCreate builds only the base table; per-user
		// tables come from userTable.
		helper = new SQLiteOpenHelper(getContext(), databaseName(), null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				createTable(db, baseTable);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private void createTable(SQLiteDatabase db, String table) {
		// IF NOT EXISTS lets userTable call this on every request without failing once the table
		// exists.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY," + columns() + ");");
	}

	/** The table of the user named by the URI's last segment (digits only), created if missing. */
	private String userTable(SQLiteDatabase db, Uri uri) {
		// Segment 1 is the # part only when the prefix path is a single segment. For example,
		// users/7 maps to base_7 and users/0 maps to the base table itself.
		String userId = uri.getPathSegments().get(1);
		String table = baseTable + (userId.equals("0") ? "" : "_" + userId);
		createTable(db, table);
		return table;
	}

	private static String rowSelection(String where) {
		// For example, where "a = ? OR b = ?" becomes "_id = ? AND (a = ? OR b = ?)". Without the
		// parentheses, AND would bind first and b rows of any id would match.
		return "_id = ?" + (StringUtil.isNull(where) ? "" : " AND (" + where + ")");
	}

	private static String[] rowArgs(Uri uri, String[] whereArgs) {
		// The id goes first because it binds the first ? in rowSelection, followed by the caller's
		// arguments in order; for example, id 4 with ["x"] gives ["4", "x"].
		String id = uri.getPathSegments().get(1);
		if (whereArgs == null) {
			return new String[] { id };
		}
		String[] args = new String[whereArgs.length + 1];
		args[0] = id;
		System.arraycopy(whereArgs, 0, args, 1, whereArgs.length);
		return args;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// Writable even for reads, because userTable may run CREATE TABLE.
		SQLiteDatabase db = helper.getWritableDatabase();
		String orderBy = StringUtil.isNull(sortOrder) ? "_id" : sortOrder;
		Cursor c;
		switch (matcher.match(uri)) {
		case MAIN:
			c = db.query(currentTable, projection, selection, selectionArgs, null, null, orderBy);
			break;
		case ROW:
			c = db.query(currentTable, projection, rowSelection(selection), rowArgs(uri, selectionArgs), null, null,
					orderBy);
			break;
		case TABLE:
			// Switches currentTable before querying, so later MAIN and ROW calls also use this
			// user's table.
			currentTable = userTable(db, uri);
			c = db.query(currentTable, projection, selection, selectionArgs, null, null, orderBy);
			break;
		case USER:
			c = db.query(userTable(db, uri), projection, selection, selectionArgs, null, null, orderBy);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String table;
		switch (matcher.match(uri)) {
		// Only MAIN and USER accept inserts; a row or table URI falls to the default case and
		// throws.
		case MAIN:
			table = currentTable;
			break;
		case USER:
			table = userTable(db, uri);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		long rowId = db.insert(table, null, values == null ? new ContentValues() : values);
		// SQLiteDatabase.insert returns -1 on failure, so a non-positive id is reported as an
		// SQLException.
		if (rowId > 0) {
			// The new id is appended to the request URI, so path with row 12 gives path/12. The
			// change is announced on the request URI, not the row URI.
			Uri rowUri = ContentUris.withAppendedId(uri, rowId);
			getContext().getContentResolver().notifyChange(uri, null);
			return rowUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public synchronized int delete(Uri uri, String where, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int count;
		switch (matcher.match(uri)) {
		case MAIN:
			count = db.delete(currentTable, where, whereArgs);
			break;
		case ROW:
			count = db.delete(currentTable, rowSelection(where), rowArgs(uri, whereArgs));
			break;
		case USER:
			count = db.delete(userTable(db, uri), where, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Notifies even when no row matched.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int count;
		switch (matcher.match(uri)) {
		case MAIN:
			count = db.update(currentTable, values, where, whereArgs);
			break;
		case ROW:
			count = db.update(currentTable, values, rowSelection(where), rowArgs(uri, whereArgs));
			break;
		case USER:
			count = db.update(userTable(db, uri), values, where, whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
