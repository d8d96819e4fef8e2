// Stand-in, as a Robolectric shadow, for the native side of FDLogic: the maker's library "sdk"
// (libsdk.so), which can't be had and can't load on this host. Enabled in
// src/test/resources/robolectric.properties, which also makes Robolectric instrument FDLogic.
// The static initializer runs here, without System.loadLibrary. FDLogic's other native methods
// answer Robolectric's default for instrumented native methods (nothing, 0, false, null), which
// is what the native side computes from what it has here: the route and area restriction data
// it draws and looks up come from its own servers, so there is no restriction or regulation to
// report, no region that matches, and no guest data to merge. The one exception is the vector
// anchor list of a user's synced data: it asks the library's server for it (below).
package com.ellaza.android.logic;

import com.ellaza.android.Configs;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

@Implements(FDLogic.class)
public class ShadowFDLogic {

    /** FDLogic's static initializer less the library load. */
    @Implementation
    protected static void __staticInitializer__() {
        FDLogic.azimuthRef = new AzimuthRefresher();
        FDLogic.carRefresh = new CarOverlayRefresher();
    }

    /**
     * The anchors (hash and update time) of the server's data set that a historyAnchor reply
     * describes by its count, latest update time and md5: fetched from the library's server
     * (user/history/vectorAnchor, signed as the presenters sign). Null when it can't be had.
     */
    @Implementation
    protected ArrayList<AnchorPoint> nativeGetVectorAnchor(int count, long maxUpdateTime, String md5) {
        String t = "" + HttpUtils.getSystemTime();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Configs.FD_BASE_IP + "/v1/user/history/vectorAnchor?userId="
                    + UserCommondata.getG_instance().getFdUserId() + "&timestamp=" + t
                    + "&sign=" + HttpUtils.getSignUserId("/user/history/vectoranchor", t)
                    + "&md5=" + URLEncoder.encode(md5, "UTF-8")).openConnection();
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject reply = new Gson().fromJson(in, JsonObject.class);
                if (reply.get("code").getAsInt() != 0) {
                    return null;
                }
                return new ArrayList<>(Arrays.asList(new Gson().fromJson(reply.get("data"), AnchorPoint[].class)));
            }
        } catch (Exception e) {
            return null;
        }
    }
}
