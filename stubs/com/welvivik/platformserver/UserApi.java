// Part of the freight platform's stand-in (see PlatformServer): the driver's account: registration with an SMS code, login and token, password, logout, cancellation; the platform list and config, update check, dictionary and agreements.
// A driver's record in PlatformServer.users (by phone) holds: phone, password, id, name, tokenId
// (the device id of the last login), platformId, and authInfo (the UserAuthInfoBean the app reads
// for My center; the driver-authentication area updates it).
package com.welvivik.platformserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class UserApi {
    /** The last SMS code issued to each phone (also printed to the log; no SMS is sent). */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();

    private UserApi() {
    }

    static void register(PlatformServer s) {
        // queryPhoneCode(phone, type, platformId): type 1 registration, 3 password retrieval
        s.route("api/user-service/OpenApi/queryPhoneCode", x -> {
            String phone = x.query("phone");
            String type = x.query("type");
            if (phone == null || phone.isEmpty()) {
                throw new PlatformServer.Fail("手机号不能为空");
            }
            if ("1".equals(type) && s.users.containsKey(phone)) {
                throw new PlatformServer.Fail("该手机号已注册");
            }
            if (!"1".equals(type) && !s.users.containsKey(phone)) {
                throw new PlatformServer.Fail("该手机号未注册");
            }
            String code = Records.newCode();
            codes.put(phone, code);
            PlatformServer.log("SMS code for " + phone + ": " + code);
            return null;
        });
        // RegisterUserInfoModel
        s.route("api/user-service/OpenApi/driverRegister", x -> {
            JsonObject body = x.bodyObject();
            String phone = Records.text(body, "username");
            takeCode(phone, Records.text(body, "code"));
            if (s.users.containsKey(phone)) {
                throw new PlatformServer.Fail("该手机号已注册");
            }
            JsonObject user = new JsonObject();
            String id = Records.newId();
            user.addProperty("phone", phone);
            user.addProperty("password", Records.text(body, "password"));
            user.addProperty("id", id);
            user.addProperty("name", phone);
            user.addProperty("platformId", Records.text(body, "platformId"));
            user.addProperty("tokenId", Records.text(body, "tokenId"));
            JsonObject authInfo = new JsonObject();
            authInfo.addProperty("id", id);
            authInfo.addProperty("userId", id);
            authInfo.addProperty("userStatus", 5);
            authInfo.addProperty("uploadStatus", 1);
            authInfo.addProperty("openStatus", 1);
            authInfo.addProperty("typeBelong", "2");
            authInfo.addProperty("isCaptain", 1);
            user.add("authInfo", authInfo);
            s.users.put(phone, user);
            return null;
        });
        // LoginRequestModel -> LoginResponseBean
        s.route("api/user-service/authorize/driverLogin", x -> {
            JsonObject body = x.bodyObject();
            JsonObject user = s.users.get(String.valueOf(Records.text(body, "username")));
            if (user == null || !user.get("password").getAsString().equals(Records.text(body, "password"))) {
                throw new PlatformServer.Fail("用户名或密码错误");
            }
            user.addProperty("tokenId", Records.text(body, "tokenId"));
            return login(s, user);
        });
        // LoginRequestModel with the device's tokenId only: the driver who last logged in on it
        s.route("api/user-service/authorize/tokenIdLogin", x -> {
            String tokenId = Records.text(x.bodyObject(), "tokenId");
            for (JsonObject user : s.users.values()) {
                if (tokenId != null && user.has("tokenId") && tokenId.equals(Records.text(user, "tokenId"))) {
                    return login(s, user);
                }
            }
            throw new PlatformServer.Fail("该设备没有登录过的账号");
        });
        // LogoutRequestModel {userId, token}
        s.route("api/user-service/user-lock-manage/logout", x -> {
            String token = Records.text(x.bodyObject(), "token");
            if (token == null || s.tokens.remove(token) == null) {
                throw new PlatformServer.Unauthorized();
            }
            return null;
        });
        // changePassword: X-Access-Token, ?password=new&oldPassword=old
        s.route("api/user-service/user/password", x -> {
            JsonObject user = x.user();
            if (!user.get("password").getAsString().equals(x.query("oldPassword"))) {
                throw new PlatformServer.Fail("原密码错误");
            }
            user.addProperty("password", x.query("password"));
            return null;
        });
        // RtvPwdRequestModel {username, password, code, platformId}
        s.route("api/user-service/OpenApi/getBackPwd", x -> {
            JsonObject body = x.bodyObject();
            String phone = Records.text(body, "username");
            JsonObject user = phone == null ? null : s.users.get(phone);
            if (user == null) {
                throw new PlatformServer.Fail("该手机号未注册");
            }
            takeCode(phone, Records.text(body, "code"));
            user.addProperty("password", Records.text(body, "password"));
            return null;
        });
        // UpdateDriverStatusBatchRequestModel {listIds, status}: status "2" cancels the accounts
        s.route("api/logistics-service/driverCertificateController/updateDriverStatusBatch", x -> {
            JsonObject user = x.user();
            JsonObject body = x.bodyObject();
            if (!body.has("listIds") || !body.getAsJsonArray("listIds").contains(user.get("id"))) {
                throw new PlatformServer.Fail("只能修改本人的状态");
            }
            if ("2".equals(Records.text(body, "status"))) {
                s.users.remove(Records.text(user, "phone"));
                s.tokens.values().removeIf(phone -> phone.equals(Records.text(user, "phone")));
            }
            return null;
        });
        // queryUserAuthInfo: X-Access-Token, ?userId -> UserAuthInfoBean
        s.route("api/logistics-service/userAuthInfoController/queryUserAuthInfo", x -> x.user().get("authInfo"));
    }

    private static JsonObject login(PlatformServer s, JsonObject user) {
        String token = UUID.randomUUID().toString();
        s.tokens.put(token, Records.text(user, "phone"));
        JsonObject result = new JsonObject();
        result.addProperty("access_token", token);
        result.addProperty("userId", Records.text(user, "id"));
        result.addProperty("name", Records.text(user, "name"));
        result.addProperty("userType", 5);
        return result;
    }

    /** Checks the code issued to the phone and uses it up. */
    private static void takeCode(String phone, String code) throws PlatformServer.Fail {
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            throw new PlatformServer.Fail("验证码错误");
        }
        codes.remove(phone);
    }
}
