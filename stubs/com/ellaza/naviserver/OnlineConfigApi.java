// Part of the navigation library's stand-in (see NaviServer): the online configuration that the
// start asks first (com.welvivik.onlineservice: DomainLogic, UrlLogic). It answers the server list
// (one server, this replacement), the time, and the service URL list (module Service_Url, read into
// UrlHelper) whose entries navi-data.json names by path; every URL points at this replacement. It
// also answers the truck brands (navi-data.json truckBrands) that the truck page lists.
package com.ellaza.naviserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class OnlineConfigApi {
    private OnlineConfigApi() {
    }

    static void register(final NaviServer s) {
        // DomainLogic: the list of servers, probed in priority order by their time.
        s.route("/v1/client/getServerList", x -> {
            JsonObject config = s.data.getAsJsonObject("onlineConfig");
            if (!config.get("projectName").getAsString().equals(x.param("projectName"))) {
                return FDNaviApi.result(1, "no such project");
            }
            JsonObject server = new JsonObject();
            server.addProperty("url", s.address());
            server.addProperty("priority", 0);
            server.addProperty("enable", true);
            JsonArray detailed = new JsonArray();
            detailed.add(server);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.addProperty("projectName", config.get("projectName").getAsString());
            reply.addProperty("version", config.get("version").getAsString());
            reply.add("detailed", detailed);
            return reply;
        });
        // DomainLogic's probe and the library server's clock (CommonPresenter.serveTimestamp).
        s.route("/v1/client/serveTimestamp", x -> {
            JsonObject reply = FDNaviApi.result(0, "");
            reply.addProperty("timestamp", System.currentTimeMillis() / 1000);
            return reply;
        });
        // UrlLogic: the service URLs of a module.
        s.route("/v1/client/getOnlineConfig", x -> {
            JsonObject config = s.data.getAsJsonObject("onlineConfig");
            JsonObject module = config.getAsJsonObject("modules").getAsJsonObject(String.valueOf(x.param("moduleName")));
            if (!config.get("projectName").getAsString().equals(x.param("projectName")) || module == null) {
                return FDNaviApi.result(1, "no such project or module");
            }
            JsonArray infos = new JsonArray();
            for (Map.Entry<String, JsonElement> e : module.entrySet()) {
                JsonObject info = new JsonObject();
                info.addProperty("type_name", e.getKey());
                info.addProperty("url", s.address() + e.getValue().getAsString());
                info.addProperty("useState", "1");
                info.addProperty("apikey", "");
                infos.add(info);
            }
            JsonObject detail = new JsonObject();
            detail.add("signkeyInfos", new JsonArray());
            detail.add("infos", infos);
            JsonArray detailed = new JsonArray();
            detailed.add(detail);
            JsonObject reply = FDNaviApi.result(0, "");
            reply.addProperty("projectName", config.get("projectName").getAsString());
            reply.addProperty("version", config.get("version").getAsString());
            reply.add("detailed", detailed);
            return reply;
        });
        // NaviSettingPresenter.truckBrandList: the truck brands with their series.
        s.route("/v1/client/getTruckBrandInfos", x -> {
            JsonObject reply = FDNaviApi.result(0, "");
            reply.add("truckBrandList", s.data.getAsJsonArray("truckBrands"));
            return reply;
        });
    }
}
