/*
 * Static helpers for files and images, each independent of the others. They cover object
 * serialization to private storage, stream copying and reading with an 8 KB buffer, file-name
 * parsing, bitmap decoding, cropping, saving and MD5 hashing. Several I/O helpers catch
 * exceptions, print the stack trace, and then return nothing or return an empty string. getBitmap
 * instead throws IOException to its caller. getJson and file2Drawable use the global context
 * rather than one passed in.
 */
package com.fenmerex.navi.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * 文件工具: 对象存入应用私有存储, 复制文件, 读取 assets 中的 JSON, 图片的读写、裁剪与存入相册, 文件 MD5。
 */
public class FileUtils {

    /**
     * 将对象序列化存入应用私有目录下的 fileName, 对象为 null 时写入 null。
     */
    public static void saveObjectInRom(Context context, String fileName, Object object) {
        // MODE_PRIVATE replaces an existing file of that name. Try-with-resources closes the
        // stream even when writeObject fails, for example on a non-serializable object.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制文件到 destPath, 目标目录 directory 不存在时先创建。
     */
    public static void copyFile(String srcPath, String destPath, String directory) {
        // The mkdirs result is ignored; if the directory cannot be made, opening destPath fails
        // and the IOException is only printed.
        new File(directory).mkdirs();
        // An existing destination is truncated, and a partial copy stays behind if reading fails
        // midway.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取 assets 中的文本文件, 读取失败时返回空串。
     */
    public static String getJson(String fileName) {
        try (InputStream in = GlobalUtil.getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream; only the len bytes read on each pass are written,
            // so the last short buffer is not padded.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decodes as UTF-8 whatever the platform default is.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 路径中的文件名, 不含目录和扩展名。
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // lastIndexOf gives -1 when there is no slash, so +1 starts at 0 and the whole string is
        // kept.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name whole: "/a/b.tar.gz" gives "b.tar", ".nomedia" stays
        // ".nomedia", and "x" stays "x".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static Bitmap file2Bitmap(File file) {
        // decodeFile returns null for a missing or non-image file, and file2Drawable passes that
        // on as null.
        return BitmapFactory.decodeFile(file.getPath());
    }

    public static Drawable file2Drawable(File file) {
        Bitmap bitmap = file2Bitmap(file);
        return bitmap == null ? null : new BitmapDrawable(GlobalUtil.getContext().getResources(), bitmap);
    }

    public static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            // The stream is closed after decoding; decodeStream returns null for undecodable data
            // rather than throwing.
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * 取图片中央的正方形, 按 EXIF 方向(6: 90°, 3: 180°, 8: 270°)转正, 缩放为 size x size。
     */
    public static Bitmap cropBitmapSquare(Bitmap bitmap, int size, int orientation) {
        // Example: a 400x300 image gives side 300, x 50 and y 0, which cuts out the middle
        // 300x300.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int x = (bitmap.getWidth() - side) / 2;
        int y = (bitmap.getHeight() - side) / 2;
        Matrix matrix = new Matrix();
        // For size 150 and side 300 the scale is 0.5. Rotation is added after scaling, and a
        // square stays square under 90° turns, so the output is size x size.
        float scale = (float) size / side;
        matrix.postScale(scale, scale);
        if (orientation == 6) {
            matrix.postRotate(90);
        } else if (orientation == 3) {
            matrix.postRotate(180);
        } else if (orientation == 8) {
            matrix.postRotate(270);
        }
        // filter true smooths the scaled result; orientation values other than 6, 3 and 8 leave
        // the image unrotated.
        return Bitmap.createBitmap(bitmap, x, y, side, side, matrix, true);
    }

    /**
     * 保存图片: .png 文件存为 PNG, 其余存为 JPEG。
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        // The extension test ignores case, so "A.PNG" is saved as PNG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 100; the PNG format ignores the quality value.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把图片存入系统相册。
     */
    public static void saveBmp2Gallery(Context context, Bitmap bitmap, String name) {
        // The returned URI string is discarded, and the description is passed as null.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
    }

    /**
     * 文件的 MD5, 小写十六进制; 读取失败时返回空串。
     */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // catch Exception below also covers NoSuchAlgorithmException from this call.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x pads each byte to two digits, and a negative byte such as -1 prints as
                // "ff", so the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
