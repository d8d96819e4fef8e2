package com.ellaza.android.mapbarmap.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 定义离线信息表UTILS库实体类
 */
public class NDatastoreDownloadItemConfig {
    // The authority is the symbolic name for the provider class
    public static final String AUTHORITY = "com.fenmerex.truck.mobilesdk.mapbarmap.db.DatastoreProvider";
    // A content URI is a URI that identifies data in a provider.
    public static final Uri DOWNLOADS_URI = Uri.parse("content://" + AUTHORITY + "/" + NDatastoreDownloadItemConfig.TYPE_DOWNLOADS);

    // Path of the download records collection
    public static final String TYPE_DOWNLOADS = "downloads";

    /**
     * Column names and MIME types for table_datastore_download. DOWNLOADS_URI uses TYPE_DOWNLOADS
     * before its declaration and still gets "downloads", because it is a compile-time constant.
     */
    public static final class DownloadItem implements BaseColumns {

        // The MIME type for a content URI pointing to a collection
        // of data, multiple results use the CONTENT_ITEMS_TYPE
        public static final String CONTENT_ITEMS_TYPE = "vnd.android.cursor.dir/vnd.mapbar.android.datastore.downloaditems";

        // The MIME type for a content URI pointing to a single
        // result uses the CONTENT_ITEM_TYPE
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.datastore.downloaditem";

        /**
         * Holds the Base64 text of the ID, trailing newline included, not the plain ID.
         */
        public static final String ID = "ID";// TEXT
        public static final String STATUS = "STATUS";// INT
        public static final String STATUSPROVIDER = "STATUS_PROVIDER";// INT
        /**
         * NDatastoreDownloadDbUtil writes the three times as longs although they are declared
         * TIMESTAMP.
         */
        public static final String RECORDTIME = "RECORD_TIME";// TIMESTAMP
        public static final String LASTMODIFYSTATUSTIME = "LAST_MODIFY_STATUS_TIME";// TIMESTAMP
        public static final String LASTOPERATESTATUSTIME = "LAST_OPERATE_STATUS_TIME";// TIMESTAMP
        public static final String DESC = "DESC";// TEXT


    }
}
