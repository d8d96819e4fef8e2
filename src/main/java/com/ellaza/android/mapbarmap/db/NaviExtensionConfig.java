package com.ellaza.android.mapbarmap.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 定义扩展键值表的配置
 */
class NaviExtensionConfig {
    /**
     * Resolver calls using this authority go to the navi extension provider, not to
     * NDatastoreContentProvider.
     */
    public static final String AUTHORITY = "com.ellaza.android.navitruck.mapbarmap.db.NaviExtensionProvider";
    public static final Uri EXTENSION_URI = Uri.parse("content://" + AUTHORITY + "/" + NaviExtensionConfig.TYPE_EXTENSION);

    public static final String TYPE_EXTENSION_SEARCH = NaviExtensionConfig.TYPE_EXTENSION + "/*";

    // Path of the extension entries collection
    public static final String TYPE_EXTENSION = "extension";

    public static final class ExtensionItem implements BaseColumns {

        // The MIME type for a content URI pointing to a single
        // result uses the CONTENT_ITEM_TYPE
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.mapbar.android.datastore.extensions";

        public static final String KEY = "KEY";// TEXT
        public static final String VALUE = "VALUE";// TEXT
    }
}
