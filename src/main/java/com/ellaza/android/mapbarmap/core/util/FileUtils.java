package com.ellaza.android.mapbarmap.core.util;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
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
}
