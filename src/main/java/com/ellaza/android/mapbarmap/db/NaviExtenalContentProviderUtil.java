/*
 * Stores string key/value entries through a content provider addressed by
 * NaviExtensionConfig.EXTENSION_URI. Keys are Base64-encoded as UTF-8 both in the KEY column and
 * as the last path segment of the per-entry URI, and decoded when read back, so callers only
 * handle plain keys. select, delete and add each address one entry through that URI, and
 * ExtenalEntry carries the key and value between callers and these conversions.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.io.UnsupportedEncodingException;

/**
 * Key/value access helpers for the navi extension content provider.
 */

public class NaviExtenalContentProviderUtil {
    private static final String DB_CHARSET = "UTF-8";

    /**
     * base64(ID/type/filename)
     *
     * @param dataResultSet select database result to resultSet
     * @param resultdata    ResultSet
     * @return boolean
     */
    private static boolean parseData2DatastoreDownloadItem(Cursor dataResultSet, ExtenalEntry resultdata) {
        // the key is stored Base64-encoded
        String keyData = dataResultSet.getString(dataResultSet.getColumnIndex(NaviExtensionConfig.ExtensionItem.KEY));
        try {
            // Any failure, such as a null KEY value making getBytes throw, is printed and reported
            // as false, so select returns null instead of throwing.
            byte[] idData = keyData.getBytes(DB_CHARSET);
            resultdata.setKey(new String(Base64.decode(idData, Base64.DEFAULT)));
            resultdata.setValue(dataResultSet.getString(dataResultSet.getColumnIndex(NaviExtensionConfig.ExtensionItem.VALUE)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * parse dataResultSet data resultdata contentValues column:
     *
     * @param resultdata    {@link ExtenalEntry}
     * @param valuesForData {@link ContentValues}
     * @return boolean
     */
    private static boolean parseDeatastoreDownloadItem(ExtenalEntry resultdata, ContentValues valuesForData) {
        try {
            String key = resultdata.getKey();
            // A null key writes no columns yet still returns true; add then calls getURI(null) and
            // inserts the empty values at the collection URI.
            if (key != null) {
                byte[] idData = key.getBytes(DB_CHARSET);
                // Example: key "key1" is stored as "a2V5MQ==" followed by the line break
                // Base64.DEFAULT appends.
                valuesForData.put(NaviExtensionConfig.ExtensionItem.KEY, new String(Base64.encode(idData, Base64.DEFAULT)));
                valuesForData.put(NaviExtensionConfig.ExtensionItem.VALUE, resultdata.getValue());
            }
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the content URI for a single entry identified by its key,
     * or the collection URI if the key is null.
     */
    private static Uri getURI(String key) {
        if (key == null) {
            // Null selects the collection rather than one entry; delete guards against reaching
            // this with a blank key.
            return NaviExtensionConfig.EXTENSION_URI;
        } else {
            try {
                // Same encoding as the KEY column, so the entry URI's last segment equals the
                // stored key.
                key = new String(Base64.encode(key.getBytes(DB_CHARSET), Base64.DEFAULT));
                return Uri.withAppendedPath(NaviExtensionConfig.EXTENSION_URI, key);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 根据 key 获取其对应的info
     *
     * @param key key
     * @return {@link ExtenalEntry}
     */
    public static ExtenalEntry select(@NonNull Context context, String key) {
        Cursor cursor = null;
        try {
            Uri selectUri = getURI(key);
            if (selectUri == null) {
                return null;
            }
            // No sort order is given; if several rows come back only the first is parsed.
            cursor = context.getContentResolver().query(selectUri, null, null, null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ExtenalEntry resultData = new ExtenalEntry();

                if (parseData2DatastoreDownloadItem(cursor, resultData)) {
                    return resultData;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * delete specific record from table
     *
     * @param context context
     * @param key     key
     * @return the count of delete UTILS(rows)
     */
    public static int delete(@NonNull Context context, @NonNull String key) {
        // Blank keys return 0 without a provider call; a null key would otherwise map to the
        // collection URI in getURI.
        if (context == null || key == null || key.trim().length() == 0) return 0;

        Uri deleteUri = getURI(key);
        if (deleteUri == null) {
            return 0;
        }

       return context.getContentResolver().delete(deleteUri, null, null);
    }

    /**
     * getContentResolver insert specific record
     *
     * @param context context
     * @return insert success!
     */
    public static boolean add(@NonNull Context context, @NonNull ExtenalEntry data) {
        if (context == null) {
            return false;
        }

        ContentValues contentValues = new ContentValues();
        if (parseDeatastoreDownloadItem(data, contentValues)) {
            // Inserts go to the per-entry URI built from the key, not to the collection URI.
            Uri uri = getURI(data.getKey());
            if (uri == null) {
                return false;
            }
            // Success is judged only by the provider returning a non-null URI.
            Uri insertUri = context.getApplicationContext().getContentResolver().insert(uri, contentValues);
            if (insertUri != null) {
                return true;
            }
        }

        return false;
    }

    private static final String[] revisableelectionArgs = {
            NaviExtensionConfig.ExtensionItem.KEY,
            NaviExtensionConfig.ExtensionItem.VALUE};

    /**
     * Plain holder for one entry: key holds the decoded key and value is stored as given.
     */
    public static class ExtenalEntry {
        private String key;
        private String value;

        public ExtenalEntry() {
        }

        public ExtenalEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "ExtenalEntry{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

    private static void logTest(String info) {
        // Debug output only appears when the level check passes.
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.d(LogTag.DATA_STORE, info);
        }
    }

    /**
     * Diagnostic sequence: adds four entries, re-adds key3, re-adds key2 with a new value, then
     * selects before and after deleting key1, logging each result; any exception is printed rather
     * than thrown.
     */
    public static void testDatastoreDB() {
        logTest(" testDatastoreDB ");
        try {
            Context context = GlobalUtil.getContext();

            ExtenalEntry news = new ExtenalEntry("key1", "value1");

            ExtenalEntry news2 = new ExtenalEntry("key2", "value2");
            ExtenalEntry news3 = new ExtenalEntry("key3", "value3");
            ExtenalEntry news4 = new ExtenalEntry("key4", "value4");

            logTest(" add1 ：" + add(context, news) + " " + news.toString());
            logTest(" add2 ：" + add(context, news2) + " " + news2.toString());
            logTest(" add3 ：" + add(context, news3) + " " + news3.toString());
            logTest(" repeat add3 ：" + add(context, news3) + " " + news3.toString());

            news2.setValue("value2_1");
            logTest(" update2 ：" + add(context, news2) + " " + news2.toString());

            logTest(" update4 ：" + add(context, news4) + " " + news2.toString());
            logTest(" query1  ：" + select(context, "key2"));
            logTest(" delete ：" + delete(context, news.getKey()) + " " + news.toString());
            logTest(" query1 beijing ：" + select(context, "key1"));
            logTest(" query1 beijing ：" + select(context, "key2"));
            logTest(" query3 shenzhen ：" + select(context, "key3"));

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
