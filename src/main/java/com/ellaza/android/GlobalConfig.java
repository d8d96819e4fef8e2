/*
 * Supplies the configuration-loading hooks of IEConfig through a single lazily created instance.
 * The internal config is parsed from assets/config.json, and its "tester" value is stored.
 * loadExternalConfigJsonString passes either that value or today's date as bytes to a native
 * check, and returns the check's "3in1" object. tester changes only in the internal load, so an
 * external load made before it uses the date. initClientConfig and stopCollectLog share mProcess,
 * a logcat process that copies the device log into mapbar.log.
 */
package com.ellaza.android;

import com.ellaza.android.mapbarmap.core.config.IEConfig;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.NativeEnv;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局配置
 *
 */
public class GlobalConfig extends IEConfig {
    /**
     * Stays "no" until the internal config is loaded, and while it is "no" the external load
     * passes the date instead.
     */
    private String tester = "no";
    /**
     * Kept so that a later initClientConfig or stopCollectLog can destroy the logcat process it
     * started.
     */
    private Process mProcess;
    private static final String LOG_FILE_NAME = "mapbar.log";
    public static class InstanceHolder {
        /**
         * Holder-class idiom: the JVM creates the instance on the first access to InstanceHolder,
         * and creates it only once.
         */
        public static final GlobalConfig GLOBAL_CONFIG = new GlobalConfig();
    }

    /**
     * 必须加私有。
     */
    private GlobalConfig() {
    }

    /**
     * 加载内部配置的json字符串。
     * <p>
     * 内部配置文件为assets文件夹下的config.json。
     * </p>
     *
     * @return json字符串。
     */
    @Override
    protected JSONObject loadInternalConfigJsonString() throws JSONException, IOException {
        String configString = GlobalUtil.getFromAssets(GlobalUtil.getContext(), "config.json");
        System.out.println("log: loadInternalConfigJsonString = " + configString);
        JSONObject json = new JSONObject(configString);
        // getString throws JSONException when "tester" is absent, so the bundled config must
        // contain it.
        tester = json.getString("tester");
        return json;
    }

    /**
     * 加载外部配置的json字符串。
     *
     * @return json字符串。
     */
    @Override
    protected JSONObject loadExternalConfigJsonString() throws JSONException {
        // The date is formatted as yyyy-MM-dd with the default time zone, so the input changes at
        // local midnight.
        String flags = NativeEnv.checkLogFlag(
                "no".equals(tester) ?
                        new SimpleDateFormat("yyyy-MM-dd")
                        .format(new java.util.Date()).getBytes()
                        : tester.getBytes());
        System.out.println("log: loadExternalConfigJsonString = " + flags);
        // An empty or null reply from the native check means there is no external config, and null
        // is returned in that case.
        if (StringUtil.isEmpty(flags)) {
            return null;
        }
        JSONObject json = new JSONObject(flags);
        // Only the nested "3in1" object is handed back; if that key is missing, getJSONObject
        // throws.
        return json.getJSONObject("3in1");
    }

    public void stopCollectLog() {
        if (mProcess != null) {
            mProcess.destroy();
        }
    }

    @Override
    protected void initClientConfig() {
        try {
            String path = MapbarStorageUtil.getCurrentValidMapbarPath();
            File file = new File(path, LOG_FILE_NAME);
            // The old file is deleted so that the new logcat run starts the file from empty rather
            // than appending to a previous session.
            if (file.exists()) {
                file.delete();
            }
            // Destroying the earlier process first keeps a second logcat from writing to the same
            // file.
            if (mProcess != null) {
                mProcess.destroy();
            }
            // "-v long" prints each entry with its full header, and "-f" writes the output to the
            // file instead of stdout.
            mProcess = Runtime.getRuntime().exec("logcat -v long -f " + file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
