package com.welvivik.transportation.modules.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The folder photos are kept in until they are uploaded, and writing them there.
 */
public class CameraFileUtils {

    private static final String TAG = "CameraFileUtils";
    private static final String DIR_NAME = "camera";

    /**
     * The photo folder in the app's cache, created when missing.
     */
    public static File getCameraTmpFile(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Deletes the photos kept in the folder.
     */
    public static void deletePicTmpFile(Context context) {
        File[] files = getCameraTmpFile(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Writes bitmap as a JPEG of the given quality (0 to 100) to filePath.
     */
    public static void saveJPGE(Context context, Bitmap bitmap, String filePath, int quality) {
        try (OutputStream out = new FileOutputStream(filePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.e(TAG, "saveJPGE " + filePath + ": " + e);
        }
    }
}
