/*
 * Serves the download-record table through a content provider. A UriMatcher maps the "downloads"
 * collection path and "downloads/<one segment>" record path to two codes, and each entry point
 * switches on that code, rejecting any other URI with IllegalArgumentException. Record URIs
 * replace the caller's selection with an ID equality test on the URI's second path segment, while
 * collection URIs pass the caller's selection through. The private SQLiteOpenHelper creates the
 * table on first open and caches the readable and writable handles, and delete and update, and
 * successful inserts, notify observers so cursors registered by query can refresh.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

/**
 * Content provider backing the datastore download records table.
 */
public class NDatastoreContentProvider extends ContentProvider {
    /**
     * Shared by every read and write below and by the CREATE statement in DatabaseHelper.onCreate.
     */
    private static final String DATASTORE_DOWNLOAD_TABLE_NAME = "table_datastore_download";
    /**
     * Match codes handed back by sUriMatcher; they differ from each other and from
     * UriMatcher.NO_MATCH (-1), so each switch can tell the three cases apart.
     */
    private static final int DATASTORE_DOWNLOAD_ID = 2;
    private static final int DATASTORE_DOWNLOAD = 1;

    /**
     * Built once when the class loads; any URI not registered in the static block matches NO_MATCH
     * and falls to the default branch of each switch, which throws.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // UriMatcher.addURI() takes an authority, path, and a match code.
        // The match code is simply a return value you will use to identify the given uri.
        sUriMatcher.addURI(NDatastoreDownloadItemConfig.AUTHORITY, NDatastoreDownloadItemConfig.TYPE_DOWNLOADS, DATASTORE_DOWNLOAD);
        // The "*" matches a single path segment: the encoded record ID.
        sUriMatcher.addURI(NDatastoreDownloadItemConfig.AUTHORITY, NDatastoreDownloadItemConfig.TYPE_DOWNLOADS + "/*", DATASTORE_DOWNLOAD_ID);
    }

    /**
     * Set in onCreate; every request gets its SQLiteDatabase through it, so onCreate must have run
     * before any query, insert, update or delete.
     */
    private DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        // Constructing the helper does not open the file; the database is created or upgraded on
        // the first getReadableDatabase or getWritableDatabase call.
        mOpenHelper = new DatabaseHelper(getContext());
        return false;
    }

    /**
     * Returns the MIME type for the collection URI or for a single record URI.
     */
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // -1(UriMatcher.NO_MATCH), 1(DATASTORE_DOWNLOAD), 2(DATASTORE_DOWNLOAD_ID)
        int nodeType = sUriMatcher.match(uri);
        switch (nodeType) {
            case DATASTORE_DOWNLOAD:
                return NDatastoreDownloadItemConfig.DownloadItem.CONTENT_ITEMS_TYPE;
            case DATASTORE_DOWNLOAD_ID:
                return NDatastoreDownloadItemConfig.DownloadItem.CONTENT_ITEM_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Inserts one record and returns its URI (its encoded ID appended to DOWNLOADS_URI).
     * Returns null if the insert fails.
     */
    private Uri insertOne(ContentValues values) {
        // Null values return null without touching the database, and insert passes that null
        // straight back to the caller as a failed insert.
        if (values == null) {
            return null;
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 instead of throwing on failure, for example when values
        // carry an ID already in the TEXT PRIMARY KEY column, so a duplicate ID ends as a null
        // result.
        long rowId = db.insert(DATASTORE_DOWNLOAD_TABLE_NAME, null, values);
        if (rowId > 0) {
            // The result URI comes from the ID inside values, not from the request URI; callers
            // store IDs already Base64-encoded, so this segment has the same form that delete,
            // query and update later read back as path segment 1.
            Uri result = Uri.withAppendedPath(NDatastoreDownloadItemConfig.DOWNLOADS_URI,
                    values.getAsString(NDatastoreDownloadItemConfig.DownloadItem.ID));
            getContext().getContentResolver().notifyChange(result, null);
            return result;
        }
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // -1(UriMatcher.NO_MATCH), 1(DATASTORE_DOWNLOAD), 2(DATASTORE_DOWNLOAD_ID)
        int nodeType = sUriMatcher.match(uri);
        // Both codes go to insertOne, so an ID segment in the request URI is ignored and the row's
        // ID comes only from values.
        switch (nodeType) {
            case DATASTORE_DOWNLOAD:
                return insertOne(values);
            case DATASTORE_DOWNLOAD_ID:
                return insertOne(values);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // -1(UriMatcher.NO_MATCH), 1(DATASTORE_DOWNLOAD), 2(DATASTORE_DOWNLOAD_ID)
        int nodeType = sUriMatcher.match(uri);
        int count;
        switch (nodeType) {
            case DATASTORE_DOWNLOAD:
                // The caller's selection is passed through unchanged; a null selection deletes
                // every row in the table.
                count = db.delete(DATASTORE_DOWNLOAD_TABLE_NAME, selection, selectionArgs);
                break;
            case DATASTORE_DOWNLOAD_ID:
                // Segment 0 is the "downloads" path and segment 1 the record ID; the caller's
                // selection and selectionArgs are dropped in this branch.
                String rowId = uri.getPathSegments().get(1);
                // For a single ID use, the ID from the URI replaces the where clause.
                count = db.delete(DATASTORE_DOWNLOAD_TABLE_NAME,
                        NDatastoreDownloadItemConfig.DownloadItem.ID + "=?",
                        new String[]{rowId});
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers of the request URI are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // DatabaseHelper caches this handle, so repeated queries reuse one open database.
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // -1(UriMatcher.NO_MATCH), 1(DATASTORE_DOWNLOAD), 2(DATASTORE_DOWNLOAD_ID)
        int nodeType = sUriMatcher.match(uri);

        Cursor cursor;
        switch (nodeType) {
            case DATASTORE_DOWNLOAD:
                cursor = db.query(DATASTORE_DOWNLOAD_TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                // Registering the request URI lets the cursor learn of later notifyChange calls
                // from insert, delete and update and refresh.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            case DATASTORE_DOWNLOAD_ID:
                String rowId = uri.getPathSegments().get(1);
                // For a single ID use, the ID from the URI replaces the where clause.
                String idSelection = NDatastoreDownloadItemConfig.DownloadItem.ID + "=?";
                // ID is the primary key, so this returns at most one row; sortOrder is passed
                // through anyway.
                cursor = db.query(DATASTORE_DOWNLOAD_TABLE_NAME, projection, idSelection, new String[]{rowId}, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return cursor;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder, @Nullable CancellationSignal cancellationSignal) {
        // The cancellation signal is not forwarded, so the query runs to completion.
        return query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // -1(UriMatcher.NO_MATCH), 1(DATASTORE_DOWNLOAD), 2(DATASTORE_DOWNLOAD_ID)
        int nodeType = sUriMatcher.match(uri);
        int count;
        switch (nodeType) {
            case DATASTORE_DOWNLOAD:
                // Values are applied to every row matching the caller's selection, or to all rows
                // when selection is null.
                count = db.update(DATASTORE_DOWNLOAD_TABLE_NAME, values, selection, selectionArgs);
                break;
            case DATASTORE_DOWNLOAD_ID:
                // Overwriting selection also discards the caller's selectionArgs, since the args
                // array below holds only the ID from the URI.
                String rowId = uri.getPathSegments().get(1);
                // For a single ID use, the ID from the URI replaces the where clause.
                selection = NDatastoreDownloadItemConfig.DownloadItem.ID + "=?";
                count = db.update(DATASTORE_DOWNLOAD_TABLE_NAME, values, selection, new String[]{rowId});
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Notifies the request URI whether or not any row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Wraps the provider's context unchanged; DatabaseHelper hands this wrapper, not the raw
     * context, to SQLiteOpenHelper.
     */
    class DatabaseContext extends ContextWrapper {
        public DatabaseContext(Context base) {
            super(base);
        }
    }

    private class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * A database file created at a lower version makes SQLiteOpenHelper call onUpgrade when it
         * is next opened.
         */
        private static final int DATABASE_VERSION = 2;
        private static final String DATABASE_NAME = "datastore_download.db";

        /**
         * Filled on first use by the overrides below and kept for the helper's lifetime; nothing
         * here closes them.
         */
        private SQLiteDatabase defaultReadableDatabase;
        private SQLiteDatabase defaultWritableDatabase;

        DatabaseHelper(Context context) {
            // calls the super constructor, requesting the default cursor factory.
            super(new DatabaseContext(context), DATABASE_NAME, null, DATABASE_VERSION);
        }

        //   Creates the underlying database with table name and column names
        @Override
        public void onCreate(SQLiteDatabase db) {
            if (Log.isLoggable(LogTag.DATA_STORE, 3)) {
                Log.is(LogTag.DATA_STORE, " -->> ");
            }

            // create column.
            StringBuilder createTableSql = new StringBuilder();
            // ID is TEXT PRIMARY KEY, so each stored (encoded) ID is unique; STATUS and the first
            // two timestamps are NOT NULL, and those timestamps default to CURRENT_TIMESTAMP only
            // when an insert leaves them out.
            createTableSql.append("CREATE TABLE " + DATASTORE_DOWNLOAD_TABLE_NAME + " (")
                    .append(NDatastoreDownloadItemConfig.DownloadItem.ID + " TEXT PRIMARY KEY,")
                    .append(NDatastoreDownloadItemConfig.DownloadItem.STATUS + " INTEGER NOT NULL,")
                    .append(NDatastoreDownloadItemConfig.DownloadItem.STATUSPROVIDER + " INTEGER,")
                    .append(NDatastoreDownloadItemConfig.DownloadItem.RECORDTIME + " TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,")
                    .append(NDatastoreDownloadItemConfig.DownloadItem.LASTMODIFYSTATUSTIME + " TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,")
                    .append(NDatastoreDownloadItemConfig.DownloadItem.LASTOPERATESTATUSTIME + " TIMESTAMP NULL, ")
                    .append(NDatastoreDownloadItemConfig.DownloadItem.DESC + " TEXT ")
                    .append(");");

            db.execSQL(createTableSql.toString());
        }

        @Override
        public SQLiteDatabase getReadableDatabase() {
            // Opens once and returns the same handle on every later call.
            if (defaultReadableDatabase == null) {
                defaultReadableDatabase = super.getReadableDatabase();
            }
            return defaultReadableDatabase;
        }

        @Override
        public SQLiteDatabase getWritableDatabase() {
            // Same caching as the readable handle: the first call opens, later calls reuse it.
            if (defaultWritableDatabase == null) {
                defaultWritableDatabase = super.getWritableDatabase();
            }
            return defaultWritableDatabase;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (Log.isLoggable(LogTag.DATA_STORE, 3)) {
                Log.is(LogTag.DATA_STORE, " Datastore need onUpgrade. ");
            }
            upgradeTable();
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (Log.isLoggable(LogTag.DATA_STORE, 3)) {
                Log.is(LogTag.DATA_STORE, " Datastore need onDowngrade. ");
            }
        }

        private void upgradeTable() {
        }
    }

}
