/*
 * Static helpers for reading and overwriting whole text files, reading an asset as one string, and
 * checking that parsed response models belong to the project configured in OnlineServiceManager
 * and carry data. The file helpers swallow every exception, so failures show up only as an empty
 * result or an unwritten file.
 */
package com.welvivik.onlineservice.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.welvivik.onlineservice.OnlineServiceManager;
import com.welvivik.onlineservice.model.ServiceDomainModel;
import com.welvivik.onlineservice.model.ServiceUrlModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class Utils {
    //读取文件里的内容
    public static String readStringToFile(String path) {
        // A missing file, a failed read and an empty file all give an empty string; bytes are
        // decoded with the platform default charset.
        File f = null;
        RandomAccessFile rf = null;
        StringBuilder sb = new StringBuilder();
        try {
            f = new File(path);
            if (!f.exists()) {
                return sb.toString();
            }
            rf = new RandomAccessFile(f, "r");
            byte[] buf = new byte[(int) rf.length()];
            rf.readFully(buf);
            sb.append(new String(buf));
            rf.close();
        } catch (Exception e) {
        }
        return sb.toString();
    }

    //将内容写入文件中(覆盖模式)
    public static void writeStringToFile(String resource, String path) {
        File f = null;
        RandomAccessFile rf = null;
        try {
            f = new File(path);
            // An existing file is deleted and recreated, so its length is 0 and the seek below
            // lands at the start: the write replaces the old content rather than appending.
            if (f.exists()) {
                f.delete();
                f.createNewFile();
            } else {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            // rwd writes each content update synchronously to storage.
            rf = new RandomAccessFile(f, "rwd");
            long fileCount = f.length();
            rf.seek(fileCount);
            rf.write(resource.getBytes());
            rf.close();
        } catch (Exception e) {
        }
    }

    /**
     * 读取assets中文件的内容
     */
    public static String getAssetsJson(Context mContext, String path) {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            AssetManager assetManager = mContext.getAssets();
            // readLine drops line breaks and the lines are joined with nothing between them, so
            // the lines { then "a":1 then } come back as {"a":1}; on an IO error the text read so
            // far is returned.
            br = new BufferedReader(new InputStreamReader(assetManager.open(path)));
            String line = null;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Checks in order for a non-null model, a projectName equal to the configured one, at least
     * one detail entry, and a non-null first entry with at least one info; any miss returns false.
     */
    public static boolean isUrlModelValid(ServiceUrlModel model) {
        if (model == null) {
            return false;
        }
        if (!model.getProjectName().equals(OnlineServiceManager.getInstance().getConfigsParameter().getProjectName())) {
            return false;
        }
        if (model.getDetailed() == null || model.getDetailed().size() == 0) {
            return false;
        }
        if (model.getDetailed().get(0) == null || model.getDetailed().get(0).getInfos().size() == 0) {
            return false;
        }
        return true;
    }

    public static boolean isDomainModelValid(ServiceDomainModel model) {
        // Unlike the URL check, a null projectName is rejected here, and the detail entries
        // themselves are not inspected.
        if (model == null || model.getProjectName() == null) {
            return false;
        }
        if (!model.getProjectName().equals(OnlineServiceManager.getInstance().getConfigsParameter().getProjectName())) {
            return false;
        }
        if (model.getDetailed() == null || model.getDetailed().size() == 0) {
            return false;
        }
        return true;
    }
}
