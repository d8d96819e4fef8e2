package com.welvivik.transportation.modules.order;

import com.google.gson.JsonObject;
import com.welvivik.transportation.AppDriver;

/** TEMPORARY until the login (issue 33) and authentication (issue 41) endpoints land. */
public final class Scaffold {
    public static void install() {
        AppDriver.platform.route("authorize/driverLogin", x -> {
            JsonObject q = x.bodyObject();
            String phone = q.get("username").getAsString();
            JsonObject user = AppDriver.platform.users.computeIfAbsent(phone, p -> {
                JsonObject u = new JsonObject();
                u.addProperty("id", "U" + p);
                u.addProperty("phone", p);
                u.addProperty("name", "张师傅");
                return u;
            });
            String token = "T" + phone;
            AppDriver.platform.tokens.put(token, phone);
            JsonObject r = new JsonObject();
            r.addProperty("access_token", token);
            r.addProperty("userId", user.get("id").getAsString());
            r.addProperty("name", "张师傅");
            return r;
        });
        AppDriver.platform.route("userAuthInfoController/queryUserAuthInfo", x -> {
            x.user();
            JsonObject r = new JsonObject();
            r.addProperty("userStatus", 3);
            return r;
        });
    }
}
