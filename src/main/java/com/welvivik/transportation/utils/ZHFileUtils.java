package com.welvivik.transportation.utils;

import android.content.Context;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: existence checks, asset text, picture names and picked-image paths.
 */
public class ZHFileUtils {

    private static final String TAG = "ZHFileUtils";

    public static boolean isFileExists(String filePath) {
        return !ZHStringHelper.isNullOrEmpty(filePath) && new File(filePath).exists();
    }

    /**
     * Text of a file under assets, or "" when it cannot be read.
     */
    public static String getJsonFromAssets(String fileName) {
        try (InputStream in = ZHGlobalUtil.getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "getJsonFromAssets " + fileName + ": " + e);
            return "";
        }
    }

    /**
     * Bytes the bitmap's pixels take.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /**
     * A picture file name (without extension) unique to this moment: the current time in
     * milliseconds and the hex hash of the time together with id.
     */
    public static String createPictureHashCode(int id) {
        long now = System.currentTimeMillis();
        return now + "_" + Integer.toHexString((now + "_" + id).hashCode());
    }

    /**
     * File path of the image an ACTION_PICK result points to, or null when it has none.
     */
    public static String getImagePath(Context context, Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
