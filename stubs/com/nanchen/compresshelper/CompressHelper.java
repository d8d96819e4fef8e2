// Stand-in for CompressHelper (com.nanchen.compresshelper, not on Maven Central).
// Scales an image down to fit maxWidth x maxHeight (keeping its proportions; never enlarges) and
// writes it in the compress format (quality 80) as <destination dir>/<file name>.<jpg|png|webp>.
// Defaults: 720 x 960, JPEG, the app's cache dir, and the source's name (a time stamp for a bitmap).
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CompressHelper {

    private final Context context;
    private final float maxWidth;
    private final float maxHeight;
    private final Bitmap.CompressFormat compressFormat;
    private final String destinationDirectoryPath;
    private final String fileName;

    private CompressHelper(Builder builder) {
        context = builder.context;
        maxWidth = builder.maxWidth;
        maxHeight = builder.maxHeight;
        compressFormat = builder.compressFormat;
        destinationDirectoryPath = builder.destinationDirectoryPath != null
                ? builder.destinationDirectoryPath : builder.context.getCacheDir().getPath();
        fileName = builder.fileName;
    }

    /** The compressed copy of the image at uri, or null when it cannot be read or written. */
    public File compressToUri(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            String name = uri.getLastPathSegment();
            if (name == null) {
                name = String.valueOf(System.currentTimeMillis());
            } else if (name.lastIndexOf('.') > 0) {
                name = name.substring(0, name.lastIndexOf('.'));
            }
            File file = write(bitmap, fileName != null ? fileName : name);
            bitmap.recycle();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** The compressed copy of bitmap (which stays as it is), or null when it cannot be written. */
    public File compressToUri(Bitmap bitmap) {
        try {
            return write(bitmap, fileName != null ? fileName : String.valueOf(System.currentTimeMillis()));
        } catch (IOException e) {
            return null;
        }
    }

    private File write(Bitmap bitmap, String name) throws IOException {
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true)
                : bitmap;
        String extension = compressFormat == Bitmap.CompressFormat.PNG ? ".png"
                : compressFormat == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File dir = new File(destinationDirectoryPath);
        dir.mkdirs();
        File file = new File(dir, name + extension);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!scaled.compress(compressFormat, 80, out)) {
                throw new IOException("cannot compress to " + file);
            }
        } finally {
            if (scaled != bitmap) {
                scaled.recycle();
            }
        }
        return file;
    }

    public static class Builder {
        private final Context context;
        private float maxWidth = 720;
        private float maxHeight = 960;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        private String destinationDirectoryPath;
        private String fileName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            this.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            this.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(this);
        }
    }
}
