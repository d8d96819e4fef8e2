/*
 * Content provider backed by one SQLite table of unique text keys and text values. Each operation
 * runs its URI through the matcher. The whole-table URI keeps the caller's selection, the
 * single-key URI swaps in a match on its last path segment, and any other URI throws
 * IllegalArgumentException. Successful inserts, and every update and delete, then notify observers
 * of the URI.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ellaza.android.mapbarmap.db.NaviExtensionConfig.ExtensionItem;

/**
 * 扩展键值表(见 {@link NaviExtensionConfig})：extension 为整张表，extension/&lt;key&gt; 为一个键，
 * key 是 {@link NaviExtenalContentProviderUtil} 编码后的键。对已有的键插入即覆盖其值。
 */
public class NaviExtensionProvider extends ContentProvider {

	private static final String TABLE_NAME = "table_extension";
	private static final int EXTENSION = 1;
	private static final int EXTENSION_KEY = 2;
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sUriMatcher.addURI(NaviExtensionConfig.AUTHORITY, NaviExtensionConfig.TYPE_EXTENSION, EXTENSION);
		sUriMatcher.addURI(NaviExtensionConfig.AUTHORITY, NaviExtensionConfig.TYPE_EXTENSION_SEARCH, EXTENSION_KEY);
	}

	private SQLiteOpenHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		// The database file is opened on the first getReadableDatabase or getWritableDatabase
		// call, not here.
		mOpenHelper = new SQLiteOpenHelper(getContext(), "navi_extension.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + ExtensionItem._ID + " INTEGER PRIMARY KEY,"
						+ ExtensionItem.KEY + " TEXT UNIQUE NOT NULL," + ExtensionItem.VALUE + " TEXT);");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** extension/&lt;key&gt; 的选择条件，否则原样 */
	private static String selection(Uri uri, String selection) {
		switch (sUriMatcher.match(uri)) {
		case EXTENSION:
			return selection;
		case EXTENSION_KEY:
			return ExtensionItem.KEY + " = ?";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	private static String[] selectionArgs(Uri uri, String[] selectionArgs) {
		// For key URIs the caller's arguments are dropped, matching the single placeholder
		// selection() supplies.
		return sUriMatcher.match(uri) == EXTENSION_KEY ? new String[] { uri.getLastPathSegment() } : selectionArgs;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = mOpenHelper.getReadableDatabase().query(TABLE_NAME, projection, selection(uri, selection),
				selectionArgs(uri, selectionArgs), null, null, sortOrder);
		// Lets this cursor's observers hear the notifyChange calls made by insert, update and
		// delete.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return sUriMatcher.match(uri) == EXTENSION_KEY ? ExtensionItem.CONTENT_ITEM_TYPE : null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Called only to throw for unknown URIs; the key written comes from values, not from the
		// URI.
		selection(uri, null);
		// With CONFLICT_REPLACE, an existing key's row is deleted and a new one inserted, so the
		// value is overwritten and the row id changes. Values without a key fail the NOT NULL
		// constraint and give -1.
		long rowId = mOpenHelper.getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		if (rowId < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		// Returns the URI it was given rather than a row URI.
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().delete(TABLE_NAME, selection(uri, selection),
				selectionArgs(uri, selectionArgs));
		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().update(TABLE_NAME, values, selection(uri, selection),
				selectionArgs(uri, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
