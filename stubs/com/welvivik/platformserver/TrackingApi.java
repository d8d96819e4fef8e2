// Part of the freight platform's stand-in (see PlatformServer): track reporting.
// The tracking server (hippo/api/wh_click/) keeps each point it gets on the reporting driver's record
// under "trackPoints"; queryPlatformReportInfo gives the app the regulatory reporting account of a
// platform (its app id and secret from platform-data.json) as the JSON string the app parses; the
// loading of a waybill answers with the same account (WaybillApi), which starts the reporting.
package com.welvivik.platformserver;

import com.google.gson.JsonObject;

final class TrackingApi {
    private TrackingApi() {
    }

    static void register(PlatformServer s) {
        s.route("operationPlatformInfo/queryPlatformReportInfo", x -> {
            x.user();
            String account = reportAccount(s, x.query("platformId"));
            if (account == null) {
                throw new PlatformServer.Fail("平台未开通上报");
            }
            return account;
        });
        s.route("hippo/api/wh_click/", x -> {
            JsonObject point = x.bodyObject();
            String userId = Records.text(point, "userID");
            for (JsonObject user : s.users.values()) {
                if (userId != null && userId.equals(Records.userId(user))) {
                    Records.list(user, "trackPoints").add(point);
                    return "ok";
                }
            }
            throw new PlatformServer.Fail("unknown user");
        });
    }

    /** The platform's reporting account as the JSON string the app parses, or null when it has none. */
    static String reportAccount(PlatformServer s, String platformId) {
        JsonObject platform = Records.platform(s, platformId);
        if (platform == null || Records.empty(Records.text(platform, "appId"))) {
            return null;
        }
        JsonObject account = new JsonObject();
        account.add("id", platform.get("id"));
        account.add("androidId", platform.get("appId"));
        account.add("androidName", platform.get("name"));
        account.add("androidSecret", platform.get("appSecret"));
        account.add("enterpriseCode", platform.get("id"));
        account.add("enterpriseLinkman", platform.get("name"));
        account.addProperty("reportedType", "release");
        return s.gson.toJson(account);
    }
}
