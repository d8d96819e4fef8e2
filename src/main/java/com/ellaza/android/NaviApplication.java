/*
 * Serves as the app's Application class and as a static holder for the app-wide Context, storage
 * paths and a diagnostic snapshot. init() must run before anything that reads the paths: it stores
 * the Context, checks or creates the data directory, and fills the SdcardUtil path fields from
 * string resources prefixed with the root directory. getAllJson() builds a text dump of the top of
 * the page back stack, the runtime log and route POI info. getResources() pins the font scale to 1
 * on every lookup.
 */
package com.ellaza.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.fenmerex.navi.util.ProductPath;
import com.limpidj.android.anno.ModuleRelation;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.util.SdcardUtil;
import com.ellaza.android.mapbarmap.log.RuntimeLog;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.preferences.PreferencesConfig;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleRelation
public class NaviApplication extends MultiDexApplication {
    public static NaviApplication naviApplication;
    /**
     * Starts empty; init() overwrites it with the root argument, and getM_rootDir() builds a value
     * only while it is still empty.
     */
    public static String m_rootDir = "";
    public static String m_sdcardDir = "";

    static {
        // Runs once when the class loads, before onCreate or any static method of this class.
        AppModuleRelation.configModuleRelation();
    }

    /**
     * Each of the three blocks has its own catch, so a failure in one only drops that block's
     * text. If there is no current page, the JSON part is skipped and only the route text is
     * returned. The route text is appended directly after the JSON with no separator.
     */
    public static String getAllJson(String cpu) {
        StringBuilder sb = new StringBuilder();
        try {
            BasePage current = BackStackManager.getInstance()
                    .getCurrent();
            if (current != null) {
                JSONObject json = new JSONObject();
                json.putOpt("versionCode", 1);
                if (!StringUtil.isEmpty(cpu)) {
                    // The percent sign is added here, so callers pass a bare number; for example
                    // "12" is written as "12%".
                    json.put("cpu", cpu + "%");
                }
                JSONArray array = new JSONArray();
                // Pages are added newest first: the current page, then up to two earlier pages, so
                // the array holds at most three entries.
                constructJson(current, array);
                BasePage prev = current.getPrev();
                if (prev != null) {
                    constructJson(prev, array);
                    if (prev.getPrev() != null) {
                        constructJson(prev.getPrev(), array);
                    }
                }
                json.put("pages", array);
                json.putOpt("runtimeLog", RuntimeLog.InstanceHolder.RUNTIME_LOG
                        .toString());
                sb.append(json.toString());
            }
        } catch (Throwable e) {
        }

        try {
            MapBarLocationManager.getInstance()
                    .isLocationSuccess();
        } catch (Throwable e) {
        }
        try {
            sb.append(NaviRouteManager.getInstance()
                    .getRoutePoisInfo()
                    .toString());
        } catch (Throwable e) {
        }
        return sb.toString();
    }

    /**
     * Each entry pairs the simple class name of the page's getPage() object with its page data
     * bundle; a JSONException propagates to getAllJson's catch, which drops the whole JSON block.
     */
    private static void constructJson(BasePage current, JSONArray array) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", current.getPage()
                .getClass()
                .getSimpleName());
        json.put("bundle", current.getPageData()
                .getBundle());
        array.put(json);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {

        super.onCreate();
    }

    public void setRequestedOrientation(Context context, int requestedOrientation) {
        // The cast throws ClassCastException unless the context passed in is an Activity.
        Activity activity = (Activity) context;
        activity.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // If the system font size is changed, for example to a scale of 1.3, the configuration is
        // reset to 1.0, so text ignores the user's font size. The update runs only when the scale
        // differs, so repeated calls do not redo it.
        if (resources != null && resources.getConfiguration().fontScale != 1) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = (float) 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Reads the static context, so setContext or init must have run first. The ProductPath branch
     * applies only while m_rootDir is empty. After a successful init it is already the non-empty
     * root, so that value is returned.
     */
    private static String getM_rootDir() {
        if (TextUtils.isEmpty(m_rootDir)) {
            String t = ProductPath.getTail("sdk");
            if (TextUtils.isEmpty(t)) {
                m_rootDir = context.getString(R.string.fdnavitruck_productPath_root);
            } else {
                m_rootDir = context.getString(R.string.fdnavitruck_productPath_root) + "_" + t;
            }
        }
        return m_rootDir;
    }

    static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        NaviApplication.context = context;
    }


    /**
     * @param context
     * @param sdcard
     * @param root
     * @return 0:init successed;<br>
     * 1:context == null;<br>
     * 2:sdcard = null or root == null;<br>
     * 4:Can't make the data directory<br>
     */
    public static int init(Context context, String sdcard, String root) {
        // Codes are checked in order, and the first failure wins; the Context is stored before the
        // path check, so it is kept even when 2 is returned.
        if (context == null) {
            return 1;
        }
        setContext(context);
        if (TextUtils.isEmpty(sdcard) || TextUtils.isEmpty(root)) {
            return 2;
        }
        GlobalUtil.setHandler(new Handler());

        GlobalUtil.syncIsDebugMode(NaviApplication.getContext());

        String appProcessName = GlobalUtil.getAppProcessName(NaviApplication.getContext());
        GlobalUtil.setResPackageName(appProcessName);
        GlobalUtil.isDebugMode();

        m_sdcardDir = sdcard;
        m_rootDir = root;

        // For sdcard "/sdcard" and root "navi", the directory is "/sdcard/navi". The mkdirs result
        // is not checked; the isDirectory test below covers both a failed create and an existing
        // plain file at that path, which yield 4.
        String dataDir = m_sdcardDir + "/" + m_rootDir;
        File file = new File(dataDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file.isDirectory()) {
            return 4;// "Can't make the data directory"
        }
        // Each path is the root directory name followed by a resource string, with no separator
        // inserted here.
        SdcardUtil.productPath = getM_rootDir() + context.getString(R.string.fdnavitruck_productPath);
        SdcardUtil.offlineDataPath = getM_rootDir() + context.getString(R.string.fdnavitruck_offlineDataPath);
        SdcardUtil.productpathNoSlash = getM_rootDir() + context.getString(R.string.fdnavitruck_productpathNoSlash);
        SdcardUtil.offlineDataNoSlash = getM_rootDir() + context.getString(R.string.fdnavitruck_offlineDataNoSlash);
        SdcardUtil.poiImagePath = getM_rootDir() + context.getString(R.string.fdnavitruck_poiImagePath);
        SdcardUtil.mVirtualHeader = context.getString(R.string.fdnavitruck_mVirtualHeader);
        SdcardUtil.oldProductPath = context.getString(R.string.fdnavitruck_oldProductPath);
        // Only portrait sets the mobile flag; landscape leaves whatever value PreferencesConfig
        // already holds.
        if (context.getResources()
                .getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT) {
            PreferencesConfig.setIsMobile(true);
        }
        return 0;
    }

}
