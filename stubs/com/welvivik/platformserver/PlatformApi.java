// Part of the freight platform's stand-in (see PlatformServer): what the platform operator and the
// app's maker publish: the platform list and config (platform.json, plat.json), each platform's
// profile (api/rcms-gateway), agreements, dictionary items, the update check and its package (a
// placeholder file of the declared size: there is no build to hand out) and the district list.
// All of it comes from platform-data.json (keys platforms, agreements, dictionary, appUpdate,
// districts).
package com.welvivik.platformserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import fi.iki.elonen.NanoHTTPD;

final class PlatformApi {
    private PlatformApi() {
    }

    static void register(PlatformServer s) {
        // the platform config (ServicePlatformModel {name, url}): the first platform, a plain JSON object
        s.route("json/platform.json", x -> s.json(entry(s.data.getAsJsonArray("platforms").get(0).getAsJsonObject())));
        // the platform list: a plain JSON array of ServicePlatformModel
        s.route("json/plat.json", x -> {
            JsonArray list = new JsonArray();
            for (JsonElement p : s.data.getAsJsonArray("platforms")) {
                list.add(entry(p.getAsJsonObject()));
            }
            return s.json(list);
        });
        // ServicePlatformInfoBean of the platform whose base url the request was sent under
        s.route("api/rcms-gateway", x -> {
            String path = x.session.getUri();
            for (JsonElement p : s.data.getAsJsonArray("platforms")) {
                String base = URI.create(p.getAsJsonObject().get("url").getAsString()).getPath();
                if (path.equals(base + "api/rcms-gateway")) {
                    return p.getAsJsonObject().get("info");
                }
            }
            throw new PlatformServer.Fail("平台不存在");
        });
        // AgreementRequestModel {type, platformId} -> PlatformAgreementModel
        s.route("api/user-service/OpenApi/queryPlatformAgreementTypeInfo", x -> {
            JsonObject body = x.bodyObject();
            for (JsonElement a : s.data.getAsJsonArray("agreements")) {
                JsonObject agreement = a.getAsJsonObject();
                if (agreement.get("type").getAsString().equals(Records.text(body, "type"))
                        && agreement.get("platformId").getAsString().equals(Records.text(body, "platformId"))) {
                    return agreement;
                }
            }
            throw new PlatformServer.Fail("未找到协议");
        });
        // DictionaryItemEntityModel {valueType} -> the items of that type (TypeDictItemBean)
        s.route("api/logistics-service/dictionary-item/queryTypeDictItemList", x -> {
            x.user();
            String type = Records.text(x.bodyObject(), "valueType");
            JsonArray items = new JsonArray();
            for (JsonElement d : s.data.getAsJsonArray("dictionary")) {
                if (d.getAsJsonObject().get("valueType").getAsString().equals(type)) {
                    items.add(d);
                }
            }
            return items;
        });
        // the update check (?projectName&curVersion&emi) -> AppCheckUpdateModel, no envelope
        s.route("client/checkAppVersion", x -> {
            JsonObject release = s.data.getAsJsonObject("appUpdate");
            boolean newer = compare(release.get("lastVersion").getAsString(), x.query("curVersion")) > 0;
            JsonObject data = new JsonObject();
            data.addProperty("update", newer);
            data.add("versionInfo", release);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", data);
            return s.json(answer);
        });
        // the package of the version entry (?projectName&type): a placeholder file of its declared size
        s.route("client/getFdnaviAPK", x -> {
            JsonObject release = s.data.getAsJsonObject("appUpdate");
            if (!release.get("projectName").getAsString().equals(x.query("projectName"))) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "no such project");
            }
            byte[] bytes = new byte[release.get("apkSize").getAsInt()];
            byte[] name = (release.get("projectName").getAsString() + "_" + release.get("lastVersion").getAsString()).getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = name[i % name.length];
            }
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/vnd.android.package-archive",
                    new ByteArrayInputStream(bytes), bytes.length);
        });
        // the map web service's district list (?key) -> DistrictResponseModel, no envelope
        s.route("ws/district/v1/list", x -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 0);
            answer.addProperty("message", "query ok");
            answer.addProperty("data_version", s.data.getAsJsonObject("districts").get("data_version").getAsString());
            answer.add("result", s.data.getAsJsonObject("districts").get("result"));
            return s.json(answer);
        });
    }

    private static JsonObject entry(JsonObject platform) {
        JsonObject entry = new JsonObject();
        entry.add("name", platform.get("name"));
        entry.add("url", platform.get("url"));
        return entry;
    }

    /** Compares dotted version numbers; a missing one is the oldest. */
    private static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
