/*
 * Registers the download-item provider under Robolectric, inserts one row through the
 * application's ContentResolver, then queries the single-row URI the insert handed back.
 */
package com.ellaza.android.mapbarmap.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NDatastoreContentProviderTest {

    /** A download record inserted through the provider reads back by the URI the insert returned. */
    @Test
    public void aRowReadsBackByTheUriItsInsertReturned() {
        Robolectric.setupContentProvider(NDatastoreContentProvider.class, NDatastoreDownloadItemConfig.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The id is Base64 text of UTF-8 bytes; Base64.DEFAULT adds a trailing newline, and the
        // read-back comparison includes it.
        String id = Base64.encodeToString("city-110000".getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        ContentValues values = new ContentValues();
        values.put(NDatastoreDownloadItemConfig.DownloadItem.ID, id);
        values.put(NDatastoreDownloadItemConfig.DownloadItem.STATUS, 1);

        // The returned URI is expected to address only the new row, so the query below counts
        // exactly one.
        Uri uri = resolver.insert(NDatastoreDownloadItemConfig.DOWNLOADS_URI, values);

        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(id, row.getString(row.getColumnIndexOrThrow(NDatastoreDownloadItemConfig.DownloadItem.ID)));
            assertEquals(1, row.getCount());
        }
    }
}
