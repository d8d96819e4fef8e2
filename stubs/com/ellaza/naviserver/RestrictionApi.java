// Part of the navigation library's stand-in (see NaviServer): the truck-restriction rules of the
// library's server. The regulation service (UrlType 15, "UrlType_regulations" of the service URL
// list) hands out the cities' truck-ban rules, which only the authorities make: they come from the
// "restrictions" list of navi-data.json. The native regulation inquiry's stand-in
// (ShadowRegulationInquire) fetches them from here and judges points against them.
package com.ellaza.naviserver;

import com.google.gson.JsonObject;

final class RestrictionApi {
    private RestrictionApi() {
    }

    static void register(NaviServer s) {
        s.route("/regulations", x -> {
            JsonObject reply = new JsonObject();
            reply.add("regulations", s.data.getAsJsonArray("restrictions"));
            return reply;
        });
    }
}
