/*
 * Converts between DatastoreDownloadItem objects and rows of the download-record provider, doing
 * all access through a ContentResolver rather than the database. Item IDs are Base64-encoded from
 * their bytes both for the ID column and for the record URI built by getURI, and decoded when rows
 * are read, so the provider sees only the encoded form. select, delete and update address one
 * record by URI; selectAll and selectAllKeys read the whole collection ordered by record time; add
 * inserts through the collection URI. Empty results come back as null rather than as empty
 * collections.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.ellaza.android.mapbarmap.datastore2.dbbean.DatastoreDownloadItem;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.annotation.Nonnull;

/**
 * Access helpers for the download records held by {@link NDatastoreContentProvider}.
 */
@Deprecated
public class NDatastoreDownloadDbUtil {
    /**
     * Charset used for the ID bytes in getURI; the write path in parseDeatastoreDownloadItem names
     * "UTF-8" directly.
     */
    private static final String DB_CHARSET = "UTF-8";

    /**
     * base64(ID/type/filename)
     *
     * @param dataResultSet select database result to resultSet
     * @param resultdata    ResultSet
     * @return boolean
     */
    private static boolean parseData2DatastoreDownloadItem(Cursor dataResultSet, DatastoreDownloadItem resultdata) {
        // the ID is stored Base64-encoded
        byte[] idData = dataResultSet.getString(dataResultSet.getColumnIndex(NDatastoreDownloadItemConfig.DownloadItem.ID)).getBytes();
        // Reverses the Base64 encoding applied on write; the getBytes call above and new String
        // here use the platform default charset, not DB_CHARSET.
        resultdata.setId(new String(Base64.decode(idData, Base64.DEFAULT)));

        resultdata.setStatus(dataResultSet.getInt(dataResultSet.getColumnIndex(NDatastoreDownloadItemConfig.DownloadItem.STATUS)));
        resultdata.setStatusProvider(dataResultSet.getInt(dataResultSet.getColumnIndex(NDatastoreDownloadItemConfig.DownloadItem.STATUSPROVIDER)));

        // All three time columns are read as longs, matching the values the write path puts from
        // the item's getters.
        resultdata.setRecordTime(dataResultSet.getLong(dataResultSet.getColumnIndex(NDatastoreDownloadItemConfig.DownloadItem.RECORDTIME)));
        resultdata.setLastModifyStatusTime(dataResultSet.getLong(dataResultSet.getColumnIndex(NDatastoreDownloadItemConfig.DownloadItem.LASTMODIFYSTATUSTIME)));
        resultdata.setLastOperateStatusTime(dataResultSet.getLong(dataResultSet.getColumnIndex(NDatastoreDownloadItemConfig.DownloadItem.LASTOPERATESTATUSTIME)));

        resultdata.setDesc(dataResultSet.getString(dataResultSet.getColumnIndex(NDatastoreDownloadItemConfig.DownloadItem.DESC)));
        // Always returns true once every column has been copied.
        return true;
    }

    /**
     * parse dataResultSet data resultdata contentValues column:
     *
     * @param resultdata    {@link DatastoreDownloadItem}
     * @param valuesForData {@link ContentValues}
     * @return boolean
     */
    private static boolean parseDeatastoreDownloadItem(DatastoreDownloadItem resultdata, ContentValues valuesForData) {
        try {
            // the ID is stored Base64-encoded
            byte[] idData = resultdata.getId().getBytes("UTF-8");
            // Example: ID "cn/beijing" is stored as "Y24vYmVpamluZw==" followed by the line break
            // that Base64.DEFAULT appends; getURI encodes the same way, so the stored key and the
            // record URI segment agree.
            valuesForData.put(NDatastoreDownloadItemConfig.DownloadItem.ID, new String(Base64.encode(idData, Base64.DEFAULT)));

        } catch (UnsupportedEncodingException e) {
            // Reached only when UTF-8 is unsupported; add and update then skip the provider call.
            return false;
        }

        // Every column is put, including the three time columns, so the table's CURRENT_TIMESTAMP
        // defaults do not apply to rows written here.
        valuesForData.put(NDatastoreDownloadItemConfig.DownloadItem.STATUS, resultdata.getStatus());
        valuesForData.put(NDatastoreDownloadItemConfig.DownloadItem.STATUSPROVIDER, resultdata.getStatusProvider());

        valuesForData.put(NDatastoreDownloadItemConfig.DownloadItem.RECORDTIME, resultdata.getRecordTime());
        valuesForData.put(NDatastoreDownloadItemConfig.DownloadItem.LASTMODIFYSTATUSTIME, resultdata.getLastModifyStatusTime());
        valuesForData.put(NDatastoreDownloadItemConfig.DownloadItem.LASTOPERATESTATUSTIME, resultdata.getLastOperateStatusTime());

        valuesForData.put(NDatastoreDownloadItemConfig.DownloadItem.DESC, resultdata.getDesc());
        return true;
    }

    /**
     * Returns the content URI for a single record identified by its ID,
     * or the collection URI if the ID is null.
     */
    private static Uri getURI(String rpcParseAndEncode) {

        // A null ID gives the collection URI, so select(context, null) returns the first row of
        // all records, the one with the lowest record time.
        if (rpcParseAndEncode == null) {
            return NDatastoreDownloadItemConfig.DOWNLOADS_URI;
        } else {
            try {
                // Encodes exactly as the write path does, so the provider's ID=? test on this path
                // segment matches the stored key.
                String idEncode = Base64.encodeToString(rpcParseAndEncode.getBytes(DB_CHARSET), Base64.DEFAULT);
                // the "id" was just base64 encode
                return Uri.withAppendedPath(NDatastoreDownloadItemConfig.DOWNLOADS_URI, idEncode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Reached only after the encoding exception above; callers treat null as no result.
        return null;
    }

    /**
     * 根据id 获取其对应的info
     *
     * @param id 每个下载数据所对应的唯一id
     * @return {@link DatastoreDownloadItem}
     */
    public static DatastoreDownloadItem select(@NonNull Context context, String id) {
        Cursor cursor = null;
        try {
            Uri selectUri = getURI(id);
            if (selectUri == null) {
                return null;
            }
            // Ordered by record time so that, on the collection URI, the earliest record is the
            // one parsed.
            cursor = context.getContentResolver().query(selectUri, null, null, null,
                    NDatastoreDownloadItemConfig.DownloadItem.RECORDTIME);
            if (cursor != null && cursor.getCount() > 0) {
                // Only a diagnostic; the first row is still returned.
                if (cursor.getCount() > 1) {
                    if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
                        Log.e(LogTag.DATA_STORE, " select " + id + " found multi lines.");
                    }
                }
                cursor.moveToFirst();
                DatastoreDownloadItem resultData = new DatastoreDownloadItem();

                if (parseData2DatastoreDownloadItem(cursor, resultData)) {
                    return resultData;
                }
            }
        } finally {
            // Closing in finally releases the cursor on every return path, including the early
            // returns inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 获取所有下载记录
     *
     * @param context context
     * @return {@link List<DatastoreDownloadItem>}
     */
    public static List<DatastoreDownloadItem> selectAll(@NonNull Context context) {
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            Uri selectUri = NDatastoreDownloadItemConfig.DOWNLOADS_URI;

            cursor = context.getContentResolver().query(selectUri, null, null, null,
                    NDatastoreDownloadItemConfig.DownloadItem.RECORDTIME);
            // No rows yields null rather than an empty list, so callers must check for null.
            if (cursor == null || cursor.getCount() <= 0) {
                return null;
            }
            List<DatastoreDownloadItem> resultDataList = new ArrayList<>(cursor.getCount());
            cursor.moveToFirst();
            // The do-while after moveToFirst visits each row once; it relies on the count check
            // above guaranteeing at least one row.
            do {
                DatastoreDownloadItem download = new DatastoreDownloadItem();
                if (parseData2DatastoreDownloadItem(cursor, download)) {
                    resultDataList.add(download);
                }
            } while (cursor.moveToNext());
            return resultDataList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取本地所有的离线地图UTILS记录
     *
     * @param context context
     * @return 离线地图名称ID
     */
    public static SortedSet<String> selectAllKeys(@NonNull Context context) {
        if (context == null) {
            return null;
        }
        // Reuses selectAll, so each record is fully parsed even though only the decoded IDs are
        // kept.
        List<DatastoreDownloadItem> downloadItemList = selectAll(context);
        if (downloadItemList != null && downloadItemList.size() > 0) {
            // TreeSet returns the decoded IDs in ascending natural order.
            SortedSet<String> idList = new TreeSet<>();
            for (DatastoreDownloadItem d : downloadItemList) {
                idList.add(d.getId());
            }

            return idList;
        }
        return null;

    }

    /**
     * delete specific record from table
     *
     * @param context context
     * @param id      离线地图ID
     * @return the count of delete UTILS(rows)
     */
    public static int delete(@Nonnull Context context, @NonNull String id) {
        // Blank IDs return 0 without a provider call; a null ID would otherwise become the
        // collection URI in getURI and, with a null selection, delete every row.
        if (context == null || id == null || id.trim().length() == 0) return 0;

        Uri deleteUri = getURI(id);
        if (deleteUri == null) {
            return 0;
        }

        // On a record URI the provider deletes by ID alone, so the count is 0 or 1.
        int deleteCount = context.getContentResolver().delete(deleteUri, null, null);
        return deleteCount;
    }

    /**
     * getContentResolver insert specific record
     *
     * @param context context
     * @return insert success!
     */
    public static boolean add(@Nonnull Context context, @NonNull DatastoreDownloadItem data) {
        if (context == null) {
            return false;
        }

        ContentValues contentValues = new ContentValues();
        if (parseDeatastoreDownloadItem(data, contentValues)) {
            // Goes through the collection URI; the provider builds the record URI from the encoded
            // ID in the values, and a null result means the insert failed, for example because
            // that ID already exists.
            Uri uri = context.getApplicationContext().getContentResolver().insert(NDatastoreDownloadItemConfig.DOWNLOADS_URI, contentValues);

            if (uri != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Passed to the provider as selectionArgs in update; on the record URI update builds, the
     * provider replaces them with the ID argument.
     */
    private static final String[] revisableelectionArgs = {
            NDatastoreDownloadItemConfig.DownloadItem.STATUS,
            NDatastoreDownloadItemConfig.DownloadItem.STATUSPROVIDER,
            NDatastoreDownloadItemConfig.DownloadItem.RECORDTIME,
            NDatastoreDownloadItemConfig.DownloadItem.LASTMODIFYSTATUSTIME,
            NDatastoreDownloadItemConfig.DownloadItem.LASTOPERATESTATUSTIME};

    /**
     * getContentResolver update specific utils record
     *
     * @param context context
     * @param data    离线地图信息类
     * @return update success!
     */
    public static int update(@Nonnull Context context, @NonNull DatastoreDownloadItem data) {
        if (context == null) {
            return 0;
        }

        Uri updateUri = getURI(data.getId());
        if (updateUri == null) {
            return 0;
        }

        ContentValues contentValues = new ContentValues();
        if (parseDeatastoreDownloadItem(data, contentValues)) {
            // ID is removed so the key column is left alone; the row is chosen by the encoded ID
            // inside updateUri.
            contentValues.remove(NDatastoreDownloadItemConfig.DownloadItem.ID);
            // The provider returns the number of rows changed, 0 when no record has that ID.
            int columnsCount = context.getContentResolver().update(updateUri, contentValues, null, revisableelectionArgs);
            return columnsCount;
        }

        return 0;
    }

    private static void logTest(String info) {
        // Debug output only appears when the level check passes.
        if (Log.isLoggable(LogTag.DATA_STORE, 2)) {
            Log.d(LogTag.DATA_STORE, info);
        }
    }

    /**
     * Diagnostic round trip: adds one record, then deletes it by ID, logging each result; any
     * exception is printed rather than thrown.
     */
    public static void testDatastoreDB() {
        logTest(" testDatastoreDB ");
        try {
            Context context = GlobalUtil.getContext();

            DatastoreDownloadItem news = new DatastoreDownloadItem("cn/beijing", 1, 1,
                    System.currentTimeMillis(), System.currentTimeMillis(), System.currentTimeMillis(), "beijing");

            logTest(" add1 ：" + add(context, news) + " " + news.toString());
            logTest(" delete ：" + delete(context, news.getId()) + " " + news.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
