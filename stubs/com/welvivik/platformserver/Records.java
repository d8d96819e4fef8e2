// Part of the freight platform's stand-in (see PlatformServer): what the areas share: lists kept on the
// driver's record, ids, pages and codes.
package com.welvivik.platformserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

final class Records {
    private static final Random RANDOM = new Random();

    private Records() {
    }

    /** The driver's id as the login gave it to the app. */
    static String userId(JsonObject user) {
        return text(user, user.has("userId") ? "userId" : "id");
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A list kept on a record under {@code key}, made on first use. */
    static JsonArray list(JsonObject record, String key) {
        if (!record.has(key) || !record.get(key).isJsonArray()) {
            record.add(key, new JsonArray());
        }
        return record.getAsJsonArray(key);
    }

    /** An object kept on a record under {@code key}, made on first use. */
    static JsonObject object(JsonObject record, String key) {
        if (!record.has(key) || !record.get(key).isJsonObject()) {
            record.add(key, new JsonObject());
        }
        return record.getAsJsonObject(key);
    }

    static JsonObject findById(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && id != null && id.equals(text(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String newCode() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    static int number(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    /**
     * The page of {@code all} a request asks for (its pageNum from 1 and pageSize, 10 when it names none), in
     * the form the app's page beans read (pageNum, isLastPage, list).
     */
    static JsonObject page(JsonArray all, JsonObject request) {
        int pageNum = Math.max(number(request, "pageNum", 1), 1);
        int pageSize = number(request, "pageSize", 10);
        pageSize = pageSize <= 0 ? 10 : pageSize;
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", all.size());
        page.addProperty("isLastPage", pageNum * pageSize >= all.size());
        page.add("list", list);
        return page;
    }

    /** The platforms the operator runs (platform-data.json), each as the app's platform bean (id, name, ...). */
    static java.util.List<JsonObject> platforms(PlatformServer s) {
        java.util.List<JsonObject> platforms = new java.util.ArrayList<>();
        if (s.data.has("platforms")) {
            for (JsonElement e : s.data.getAsJsonArray("platforms")) {
                platforms.add(e.getAsJsonObject().getAsJsonObject("info"));
            }
        }
        return platforms;
    }

    static JsonObject platform(PlatformServer s, String platformId) {
        for (JsonObject platform : platforms(s)) {
            if (platformId != null && platformId.equals(text(platform, "id"))) {
                return platform;
            }
        }
        return null;
    }
}
