// Part of the navigation library's stand-in (see NaviServer): the truck-restriction rules of the
// library's server. The regulation service (UrlType 15, "UrlType_regulations" of the service URL
// list) hands out the cities' truck-ban rules, which only the authorities make: they come from the
// "restrictions" list of navi-data.json. The native regulation inquiry's stand-in
// (ShadowRegulationInquire) fetches them from here and judges points against them.
// The library's own server (FDNaviInterface, signed user calls as FDNaviApi checks them) keeps the
// users' votes on those rules (LimitRegionPresenter, from the city rules page): a vote (judge 1
// agrees, -1 disagrees, 0 withdraws) on a rule (itemId, the rule's id) of a city (regionId, its
// adminCode); a city's rules are listed with their agree and disagree counts, and a user's own
// votes with their judge.
package com.ellaza.naviserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RestrictionApi {
    /** user id -> rule id -> judge (1 or -1). */
    private final Map<Integer, Map<Long, Integer>> votes = new ConcurrentHashMap<>();
    private final NaviServer s;

    private RestrictionApi(NaviServer s) {
        this.s = s;
    }

    static void register(NaviServer s) {
        s.route("/regulations", x -> {
            JsonObject reply = new JsonObject();
            reply.add("regulations", s.data.getAsJsonArray("restrictions"));
            return reply;
        });
        RestrictionApi r = new RestrictionApi(s);
        s.fdnavi.user("/client/getLimitRegionJudgeList", (x, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject rule : r.rules(x.param("regionId"))) {
                long id = rule.get("id").getAsLong();
                int agreed = 0;
                int disagreed = 0;
                for (Map<Long, Integer> mine : r.votes.values()) {
                    Integer judge = mine.get(id);
                    if (judge != null && judge == 1) {
                        agreed++;
                    } else if (judge != null && judge == -1) {
                        disagreed++;
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("itemId", id);
                item.addProperty("agreed", agreed);
                item.addProperty("disagreed", disagreed);
                list.add(item);
            }
            JsonObject reply = FDNaviApi.result(0, "");
            reply.add("limitRegionJudgeList", list);
            return reply;
        });
        s.fdnavi.user("/user/limitregion/getLimitRegionJudgeByUser", (x, u) -> {
            Map<Long, Integer> mine = r.votes.getOrDefault(u.userId, Map.of());
            JsonArray list = new JsonArray();
            for (JsonObject rule : r.rules(x.param("regionId"))) {
                Integer judge = mine.get(rule.get("id").getAsLong());
                if (judge != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("itemId", rule.get("id").getAsLong());
                    item.addProperty("judge", judge);
                    list.add(item);
                }
            }
            JsonObject reply = FDNaviApi.result(0, "");
            reply.add("limitRegionJudgeList", list);
            return reply;
        });
        s.fdnavi.user("/user/limitregion/judgeLimitRegion", (x, u) -> {
            JsonObject vote = x.json().getAsJsonObject();
            long itemId = vote.has("itemId") ? vote.get("itemId").getAsLong() : 0;
            int judge = vote.has("judge") ? vote.get("judge").getAsInt() : 0;
            boolean known = false;
            for (JsonObject rule : r.rules(vote.has("regionId") ? vote.get("regionId").getAsString() : null)) {
                known |= rule.get("id").getAsLong() == itemId;
            }
            if (!known || judge < -1 || judge > 1) {
                return FDNaviApi.result(1, "No such restriction");
            }
            Map<Long, Integer> mine = r.votes.computeIfAbsent(u.userId, k -> new ConcurrentHashMap<>());
            if (judge == 0) {
                mine.remove(itemId);
            } else {
                mine.put(itemId, judge);
            }
            return FDNaviApi.result(0, "");
        });
    }

    /** The rules of the city whose admin code is {@code regionId}. */
    private List<JsonObject> rules(String regionId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("restrictions")) {
            JsonObject rule = e.getAsJsonObject();
            if (rule.get("adminCode").getAsString().equals(regionId)) {
                list.add(rule);
            }
        }
        return list;
    }
}
