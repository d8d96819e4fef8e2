/*
 * Reads and writes whole files as UTF-8 text. Both methods open one stream, close it in a finally
 * block, and log any IOException under the framework tag instead of throwing it. As a result,
 * toFile gives no sign of failure, while toString returns null.
 */
package com.ellaza.android.mapbarmap.core.util;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具。
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 把字符串(UTF-8)写入文件, 替换原内容; 需要时创建上级目录。写入失败时记录日志。
     */
    public static void toFile(String content, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is ignored. If it fails, opening the stream throws, and that
            // error is logged.
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so the earlier content is fully
            // replaced.
            out = new FileOutputStream(file);
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(LogTag.FRAMEWORK, "toFile " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(LogTag.FRAMEWORK, "toFile " + file, e);
                }
            }
        }
    }

    /**
     * 以 UTF-8 读出文件全部内容; 读取失败时记录日志并返回 null。
     */
    public static String toString(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in chunks until read stops returning bytes at end of stream; for example, a
            // 10000-byte file is read as 4096, 4096 and 1808 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding waits until the whole file is collected, so multi-byte characters split
            // across chunks still decode correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(LogTag.FRAMEWORK, "toString " + file, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(LogTag.FRAMEWORK, "toString " + file, e);
                }
            }
        }
    }
}
