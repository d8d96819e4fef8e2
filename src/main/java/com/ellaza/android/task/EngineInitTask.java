/*
 * Prepares the map engine at startup by reading the app config, pointing reverse geocoding at its
 * service URL and key, and building the native environment parameters from the storage path and
 * screen density. clearCache compares the app's version code with the number saved in version.dat.
 * On first run or after an upgrade it deletes the cached index.db and the datastore directory. It
 * then starts NativeEnv, copies screen size and dpi to HmiCommondata and FDLogic, starts TTS and
 * calls complate(). readConfig must run first because the reverse URL and help flag come from it.
 */
package com.ellaza.android.task;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.fenmerex.navi.model.MyAppConfigModel;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.google.gson.Gson;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.ttsAudio.TTSAudioHelper;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.inverse.impl.InverseGeocodeImpl;
import com.ellaza.android.util.AndroidUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NativeEnvParams;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class EngineInitTask extends BaseTask {
    @Override
    public void excute() {
        //读取配置文件
        readConfig();
        // The bean and the URL both come from the reverse entry in UrlHelper. The bean supplies
        // only the API key, while getUrl supplies the host.
        ServiceUrlModel.DetailedBean.InfosBean urlBean = UrlHelper.getInstance().getInfoBeanByUrlType(UrlType.TYPE_REVERSE);
        //逆地址编码
        InverseGeocodeImpl.HOST_URL = UrlHelper.getInstance().getUrl(UrlType.TYPE_REVERSE);
        InverseGeocodeImpl.API_KEY = urlBean.getApikey();
        DisplayMetrics dm = GlobalUtil.getResources().getDisplayMetrics();
        String dataPath = MapbarStorageUtil.getCurrentValidMapbarPath();
        // Both auth callbacks have empty bodies, so SDK and data auth results are ignored and
        // never block startup.
        NativeEnvParams pa = new NativeEnvParams(dataPath, "qyfw", dm.densityDpi, "YOUR_AUTH_KEY", new NativeEnv.AuthCallback() {
            @Override
            public void onSdkAuthComplete(int result) {
            }

            @Override
            public void onDataAuthComplete(int result) {
            }
        });
        pa.packetLoc = 0;
        // The stale cache is removed before NativeEnv.init, so the deletions finish before the
        // engine starts on the same data path.
        clearCache(dataPath);
        NativeEnv.init(GlobalUtil.getContext(), pa);

        HmiCommondata.getG_instance().setmScreenWidth(dm.widthPixels);
        HmiCommondata.getG_instance().setmScreenHeight(dm.heightPixels);
        FDLogic.getInstance().setScreenWidthHeight(dm.widthPixels, dm.heightPixels);
        FDLogic.getInstance().setScreenDpi(dm.densityDpi);

        TTSAudioHelper.TTS_AUDIO_HELPER.initTTSAudioHelper();
        complate();
    }

    /**
     * Clears the cache when the app is newer than the saved version or when no version file
     * exists. For example, saved 5 and app 6 deletes the cache and writes 6. Saved 6 and app 6
     * does nothing, and so does a downgrade. If readVersionCode returns -1 because the file is
     * empty or unreadable, any non-negative version code is greater, so the cache is cleared. The
     * new version is written between the two deletions.
     */
    private void clearCache(String path) {
        String filepath = GlobalUtil.getContext().getFilesDir().getParent() + "/version.dat";
        File file = new File(filepath);
        int versionCode = AndroidUtil.getAppVersionCode2Int(GlobalUtil.getContext());
        if (file.exists()) {
            int fileVersionCode = readVersionCode(filepath);
            if (versionCode > fileVersionCode) {
                delIndexDB(path);
                writeVersionCode(versionCode, filepath);
                delDatastore(path);
            }
        } else {
            delIndexDB(path);
            writeVersionCode(versionCode, filepath);
            delDatastore(path);
        }

    }

    /**
     * Overwrites the file with the version as decimal text. On an IOException the trace is printed
     * and the file may be left unwritten.
     */
    private void writeVersionCode(int tempVersion, String filepath) {
        FileWriter filerWriter = null;
        try {
            filerWriter = new FileWriter(filepath);
            filerWriter.write(tempVersion + "");
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (filerWriter != null) {
                try {
                    filerWriter.close();
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
            }
        }
    }

    /**
     * Parses only the first line, so the file must hold a bare number. The method returns -1 when
     * the file has no lines, the first line is empty, or reading throws an IOException.
     */
    private int readVersionCode(String filepath) {

        BufferedReader bufReader = null;
        int fileVersionCode = -1;
        try {

            String str = "";
            bufReader = new BufferedReader(new FileReader(filepath));
            if ((str = bufReader.readLine()) != null) {//读取纯数字版本号
                if (!TextUtils.isEmpty(str)) {

                    fileVersionCode = Integer.parseInt(str);
                }

            }
            bufReader.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null)
                try {
                    bufReader.close();
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
        }
        return fileVersionCode;
    }


    private void delIndexDB(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The path is joined with no separator, so the data path is expected to end with one.
            // A null or empty path deletes nothing.
            String indexDbPath = path + "userdata/cache/index.db";
            File f = new File(indexDbPath);
                if(f.exists()){
                    f.delete();
                }


        }
    }

    private void delDatastore(String path) {
        if (!TextUtils.isEmpty(path)) {
            String indexDbPath = path + "userdata/datastore";
            File f = new File(indexDbPath);
            // The datastore directory is deleted recursively, including the directory itself.
            delFile(f);

        }
    }

    /**
     * Deletes depth-first, children before parent, because File.delete fails on a non-empty
     * directory. It returns false if the file does not exist or the listing is null. Results from
     * the children are ignored, so the return value is only that of deleting the top-level entry.
     */
    static boolean delFile(File file) {

        if (!file.exists()) {
            return false;
        }

        if (file.isDirectory()) {

            File[] files = file.listFiles();

            if (files == null) {
                return false;
            }

            //---------删除所有的子目录---------------------------------------------------------
            for (File f : files) {

                delFile(f);

            }

        }

        return file.delete();

    }

    private void readConfig() {
        InputStream is = null;
        try {
            String currentValidMapbarPath = MapbarStorageUtil.getCurrentValidMapbarPath();
            currentValidMapbarPath += "myAppConfig.json";
            File file = new File(currentValidMapbarPath);
            // A myAppConfig.json on the storage path takes priority. Otherwise the bundled asset
            // copy is read.
            if (file.exists()) {
                is = new FileInputStream(file);
            } else {
                is = GlobalUtil.getContext().getAssets().open("navicore/userdata/myAppConfig.json");
            }
            //防止中文乱码
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // All bytes are gathered before decoding, so a multi-byte UTF-8 character that
            // straddles a 4096-byte chunk boundary is decoded intact.
            byte[] chunk = new byte[4096];
            int n;
            while ((n = is.read(chunk)) != -1) {
                bos.write(chunk, 0, n);
            }
            byte[] buffer = bos.toByteArray();
            String myAppConfig = EncodingUtils.getString(buffer, "UTF-8");
            MyAppConfigModel myAppConfigModel = new Gson().fromJson(myAppConfig, MyAppConfigModel.class);
            if (myAppConfigModel != null) {
                // Help is enabled only when helpEnable is exactly "1". If any exception occurs
                // earlier, the catch prints it and the flag keeps its previous value.
                HmiCommondata.getG_instance().IS_HELP_ENABLE = myAppConfigModel.getHelpEnable().equals("1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
