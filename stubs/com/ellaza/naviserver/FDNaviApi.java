// Part of the navigation library's stand-in (see NaviServer): the library's own server
// (FDNaviInterface, base Configs.FD_BASE_IP + "/v1/"). A login of a third party (the account
// server "mapbar", a host "sdk" id, wechat, imei) finds or makes a user and hands out its user id
// and credential; every later user call carries userId, timestamp and the sign that
// HttpUtils.getSignUserId makes with that credential, and is refused (code 1011, the message
// FenmeRexCallBack looks for) when the sign doesn't match. Per user it keeps the profile and its
// bindings, the history of each type (settings 100, favourites 200, searches 300, cameras 400,
// cars 500), the navigation and track settings, custom car icons, the track files the native part
// uploads, shared tracks and the accident reports. Success is code 0.
package com.ellaza.naviserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class FDNaviApi {
    /** One user of the library's server. */
    public static final class User {
        public final int userId;
        final String credential = UUID.randomUUID().toString().replace("-", "");
        JsonObject baseInfo = new JsonObject();
        /** Bound identities: identityType -> {identityType, identifier, name}. */
        final Map<String, JsonObject> binds = new LinkedHashMap<>();
        /** historyType -> hash -> {hash, datetime, data}. */
        public final Map<Integer, Map<Integer, JsonObject>> history = new ConcurrentHashMap<>();
        /** naviType -> setting (0: navigation, 2: track). */
        public final Map<Integer, JsonObject> naviSettings = new ConcurrentHashMap<>();
        final Map<Integer, JsonObject> carIcons = new TreeMap<>();
        /** The track files the native part uploaded, by track id (the hashId of their share links). */
        public final Map<Integer, byte[]> tracks = new ConcurrentHashMap<>();
        /** The shared tracks added by their share code: owner, kind, source and track id. */
        public final List<JsonObject> addedShares = Collections.synchronizedList(new ArrayList<>());
        /** Custom car icon id -> its picture. */
        final Map<Integer, byte[]> carIconFiles = new ConcurrentHashMap<>();
        /** The accident reports, oldest first; each with its id. */
        public final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());

        User(int userId) {
            this.userId = userId;
        }
    }

    private final NaviServer s;
    public final Map<Integer, User> users = new ConcurrentHashMap<>();
    /** Where the reports that name no user go (user id 0). */
    public final User guest = new User(0);
    /** identityType:identifier -> user id. */
    private final Map<String, Integer> identities = new ConcurrentHashMap<>();
    /** share code -> {userId, shareType, shareFrom, hashId}. */
    final Map<String, JsonObject> shares = new ConcurrentHashMap<>();
    private int nextReport = 1;

    private FDNaviApi(NaviServer s) {
        this.s = s;
    }

    /** The user that {@code identityType} {@code identifier} logs in as, or null. */
    public User user(String identityType, String identifier) {
        Integer id = identities.get(identityType + ":" + identifier);
        return id == null ? null : users.get(id);
    }

    interface UserHandler {
        Object handle(NaviServer.Exchange x, User u) throws Exception;
    }

    /** A call signed with a user's credential (HttpUtils.getSignUserId). */
    void user(String path, UserHandler h) {
        s.route("/v1" + path, x -> {
            User u = signedUser(x, path);
            if (u == null) {
                return result(1011, "签名不通过");
            }
            return h.handle(x, u);
        });
    }

    private User signedUser(NaviServer.Exchange x, String path) {
        User u;
        try {
            u = users.get(Integer.parseInt(x.param("userId")));
        } catch (NumberFormatException e) {
            return null;
        }
        if (u == null) {
            return null;
        }
        String query = "?userId=" + u.userId + "&timestamp=" + x.param("timestamp") + "&token=" + u.credential;
        String sign = x.param("sign");
        return sign != null && (sign.equals(md5(path + query)) || sign.equals(md5(path.toLowerCase() + query))) ? u : null;
    }

    static FDNaviApi register(NaviServer s) {
        FDNaviApi f = new FDNaviApi(s);
        s.route("/v1/user/auth/thirdPartyLogin", f::thirdPartyLogin);
        f.user("/user/syncCheck", (x, u) -> result(0, ""));
        f.user("/user/updateUserInfo", (x, u) -> {
            JsonObject info = x.json().getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : info.entrySet()) {
                if (!e.getKey().equals("updateTime")) {
                    u.baseInfo.add(e.getKey(), e.getValue());
                }
            }
            JsonObject reply = result(0, "");
            reply.add("userInfo", u.baseInfo.deepCopy());
            return reply;
        });
        f.user("/user/getUserBindInfo", (x, u) -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : u.binds.values()) {
                list.add(b.deepCopy());
            }
            JsonObject reply = result(0, "");
            reply.add("authList", list);
            return reply;
        });
        f.user("/user/getAuthBindStatus", (x, u) -> {
            User other = f.user(x.param("identityType"), x.param("identifier"));
            JsonObject reply = result(0, "");
            reply.addProperty("bind", other != null);
            return reply;
        });
        f.user("/user/bindAuth", (x, u) -> {
            String type = x.param("identityType");
            String identifier = x.param("identifier");
            User other = f.user(type, identifier);
            if (other != null && other != u) {
                return result(1012, "The account is bound to another user");
            }
            f.bind(u, type, identifier, x.param("name"));
            JsonObject reply = result(0, "");
            reply.addProperty("bind", true);
            return reply;
        });
        f.user("/user/unBindAuth", (x, u) -> {
            JsonObject b = u.binds.remove(String.valueOf(x.param("identityType")));
            if (b != null) {
                f.identities.remove(b.get("identityType").getAsString() + ":" + b.get("identifier").getAsString());
            }
            JsonObject reply = result(0, "");
            reply.addProperty("bind", false);
            return reply;
        });
        f.history();
        f.settings();
        f.carIcons();
        f.shares();
        f.reports();
        return f;
    }

    private Object thirdPartyLogin(NaviServer.Exchange x) {
        String apikey = x.param("apikey");
        JsonElement secret = apikey == null ? null : s.data.getAsJsonObject("projects").get(apikey);
        String expected = secret == null ? null
                : md5("/user/auth/thirdpartylogin?apikey=" + apikey + "&timestamp=" + x.param("timestamp") + "&apisecret=" + secret.getAsString());
        if (expected == null || !expected.equals(x.param("sign"))) {
            NaviServer.log("fdnavi: login refused, apikey " + apikey + " unknown or sign wrong");
            return result(1011, "签名不通过");
        }
        String type = x.param("identityType");
        String identifier = x.param("identifier");
        if (type == null || identifier == null || identifier.isEmpty()) {
            return result(1001, "Wrong parameters");
        }
        User u = user(type, identifier);
        if (u == null) {
            synchronized (users) {
                u = new User(1000 + users.size() + 1);
                users.put(u.userId, u);
            }
            String user = x.param("user");
            if (user != null && !user.isEmpty()) {
                u.baseInfo = JsonParser.parseString(user).getAsJsonObject();
            }
            for (String field : new String[] {"nickName", "sex", "birthday", "email", "iconUrl"}) {
                if (!u.baseInfo.has(field) || u.baseInfo.get(field).isJsonNull()) {
                    u.baseInfo.addProperty(field, field.equals("nickName") ? identifier : "");
                }
            }
            bind(u, type, identifier, u.baseInfo.get("nickName").getAsString());
            NaviServer.log("fdnavi: user " + u.userId + " made for " + type + " " + identifier);
        }
        JsonObject expand = new JsonObject();
        JsonArray bands = new JsonArray();
        for (JsonObject b : u.binds.values()) {
            bands.add(b.deepCopy());
        }
        expand.add("bandInfo", bands);
        JsonObject info = new JsonObject();
        info.add("baseInfo", u.baseInfo.deepCopy());
        info.add("expandInfo", expand);
        JsonObject data = new JsonObject();
        data.addProperty("userId", u.userId);
        data.addProperty("credential", u.credential);
        data.add("userInfo", info);
        JsonObject reply = result(0, "");
        reply.add("data", data);
        return reply;
    }

    private void bind(User u, String type, String identifier, String name) {
        JsonObject b = new JsonObject();
        b.addProperty("identityType", type);
        b.addProperty("identifier", identifier);
        b.addProperty("name", name == null ? "" : name);
        JsonObject old = u.binds.put(type, b);
        if (old != null) {
            identities.remove(type + ":" + old.get("identifier").getAsString());
        }
        identities.put(type + ":" + identifier, u.userId);
    }

    // ---- history of each type (JourneyPresenter) ----

    private void history() {
        UserHandler save = (x, u) -> {
            JsonObject in = x.json().getAsJsonObject();
            int type = in.get("historyType").getAsInt();
            int hash = in.get("hash").getAsInt();
            JsonObject entry = new JsonObject();
            entry.addProperty("hash", hash);
            entry.addProperty("datetime", in.has("datetime") ? in.get("datetime").getAsLong() : System.currentTimeMillis() / 1000);
            entry.add("data", in.get("data"));
            u.history.computeIfAbsent(type, t -> new ConcurrentHashMap<>()).put(hash, entry);
            JsonObject reply = result(0, "");
            reply.addProperty("hash", hash);
            return reply;
        };
        user("/user/history/addHistory", save);
        user("/user/history/updateHistory", save);
        user("/user/history/deleteHistory", (x, u) -> {
            Map<Integer, JsonObject> entries = entries(u, x);
            for (int hash : hashes(x.param("hash"))) {
                entries.remove(hash);
            }
            return result(0, "");
        });
        user("/user/history/removeHistory", (x, u) -> {
            entries(u, x).clear();
            return result(0, "");
        });
        // count#maxUpdateTime#md5 (UserFavoriteSyncTask reads these three parts).
        user("/user/history/historyAnchor", (x, u) -> {
            Map<Integer, JsonObject> entries = entries(u, x);
            long max = 0;
            for (JsonObject e : entries.values()) {
                max = Math.max(max, e.get("datetime").getAsLong());
            }
            JsonObject reply = result(0, "");
            reply.addProperty("data", entries.size() + "#" + max + "#" + digest(entries));
            return reply;
        });
        // The anchors (hash, update time) of the user's set whose digest historyAnchor gave: what
        // the native side's getVectorAnchor hands UserFavoriteSyncTask (see ShadowFDLogic).
        user("/user/history/vectorAnchor", (x, u) -> {
            JsonArray anchors = new JsonArray();
            for (Map<Integer, JsonObject> entries : u.history.values()) {
                if (digest(entries).equals(x.param("md5"))) {
                    for (JsonObject e : new TreeMap<>(entries).values()) {
                        JsonObject anchor = new JsonObject();
                        anchor.add("hash", e.get("hash"));
                        anchor.add("timestamp", e.get("datetime"));
                        anchors.add(anchor);
                    }
                    break;
                }
            }
            JsonObject reply = result(0, "");
            reply.add("data", anchors);
            return reply;
        });
        user("/user/history/getHistoryByIds", (x, u) -> {
            Map<Integer, JsonObject> entries = entries(u, x);
            JsonArray list = new JsonArray();
            for (int hash : hashes(x.param("hash"))) {
                if (entries.containsKey(hash)) {
                    list.add(entries.get(hash).deepCopy());
                }
            }
            JsonObject reply = result(0, "");
            reply.add("historyList", list);
            return reply;
        });
        user("/user/history/getHistoryList", (x, u) -> {
            List<JsonObject> entries = new ArrayList<>(new TreeMap<>(entries(u, x)).values());
            JsonObject reply = result(0, "");
            reply.add("historyList", page(entries, x));
            return reply;
        });
    }

    private static Map<Integer, JsonObject> entries(User u, NaviServer.Exchange x) {
        return u.history.computeIfAbsent(Integer.parseInt(x.param("historyType")), t -> new ConcurrentHashMap<>());
    }

    private static String digest(Map<Integer, JsonObject> entries) {
        StringBuilder all = new StringBuilder();
        for (JsonObject e : new TreeMap<>(entries).values()) {
            all.append(e.get("hash").getAsInt()).append(':').append(e.get("datetime").getAsLong()).append(';');
        }
        return md5(all.toString());
    }

    /** The page of {@code all} that the request's pagenum (from 0) and pagesize ask for. */
    private static JsonArray page(List<JsonObject> all, NaviServer.Exchange x) {
        int page = Integer.parseInt(x.param("pagenum"));
        int size = Integer.parseInt(x.param("pagesize"));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            list.add(all.get(i).deepCopy());
        }
        return list;
    }

    private static List<Integer> hashes(String list) {
        List<Integer> out = new ArrayList<>();
        if (list != null) {
            for (String h : list.split(",")) {
                if (!h.trim().isEmpty()) {
                    out.add(Integer.parseInt(h.trim()));
                }
            }
        }
        return out;
    }

    // ---- navigation and track settings (NaviSettingPresenter) ----

    private void settings() {
        user("/user/navisetting/updateNaviSetting", (x, u) -> {
            JsonObject setting = x.json().getAsJsonObject();
            // The time of the user's last change; UserSettingInfoDownloadTask takes 0 for none.
            setting.addProperty("updateTime", System.currentTimeMillis() / 1000);
            u.naviSettings.put(Integer.parseInt(x.param("naviType")), setting);
            return result(0, "");
        });
        user("/user/navisetting/getNaviSetting", (x, u) -> {
            int type = Integer.parseInt(x.param("naviType"));
            JsonObject reply = result(0, "");
            JsonObject setting = u.naviSettings.get(type);
            if (setting != null) {
                reply.add(type == 2 ? "trackSetting" : "naviSetting", setting.deepCopy());
            }
            return reply;
        });
        user("/user/navisetting/resetNaviSetting", (x, u) -> {
            u.naviSettings.remove(Integer.parseInt(x.param("naviType")));
            return result(0, "");
        });
    }

    /** Serves a user's file of {@code kind} by its id (path?userId=..&id=..), of the content type. */
    private void files(String path, java.util.function.Function<User, Map<Integer, byte[]>> kind, String type) {
        s.route(path, x -> {
            User u = users.get(Integer.parseInt(x.param("userId")));
            byte[] file = u == null ? null : kind.apply(u).get(Integer.parseInt(x.param("id")));
            if (file == null) {
                return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "no such file");
            }
            return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.OK, type,
                    new java.io.ByteArrayInputStream(file), file.length);
        });
    }

    // ---- custom car icons (CarLogoPresenter) ----

    private void carIcons() {
        UserHandler upload = (x, u) -> {
            JsonObject reply = result(0, "");
            for (Multipart.Part part : Multipart.parse(x)) {
                if (part.filename == null) {
                    continue;
                }
                JsonObject icon = new JsonObject();
                synchronized (u.carIcons) {
                    int id = u.carIcons.isEmpty() ? 1 : Collections.max(u.carIcons.keySet()) + 1;
                    icon.addProperty("carIconId", id);
                    icon.addProperty("carIconURL", s.address() + "/v1/user/customcaricon/file?userId=" + u.userId + "&id=" + id);
                    icon.addProperty("updateTime", System.currentTimeMillis() / 1000);
                    u.carIcons.put(id, icon);
                    u.carIconFiles.put(id, part.body);
                }
                reply.add("customCarIcon", icon.deepCopy());
            }
            return reply;
        };
        user("/user/customcaricon/addCustomCarIcon", upload);
        user("/user/customcaricon/updateCustomCarIcon", upload);
        files("/v1/user/customcaricon/file", u -> u.carIconFiles, "image/png");
        user("/user/customcaricon/getCustomCarIcon", (x, u) -> {
            JsonArray list = new JsonArray();
            synchronized (u.carIcons) {
                for (JsonObject icon : u.carIcons.values()) {
                    list.add(icon.deepCopy());
                }
            }
            JsonObject reply = result(0, "");
            reply.add("customCarIcons", list);
            return reply;
        });
        user("/user/customcaricon/deleteCustomCarIcon", (x, u) -> {
            synchronized (u.carIcons) {
                for (int id : hashes(x.param("carIconIds"))) {
                    u.carIcons.remove(id);
                    u.carIconFiles.remove(id);
                }
            }
            return result(0, "");
        });
    }

    // ---- track files (the native part's trail sync) and share codes (ShareCodePresenter) ----

    private void shares() {
        // The file of a track the native part saved, kept by its id; the answer is the file's address.
        user("/user/track/uploadTrack", (x, u) -> {
            byte[] file = null;
            for (Multipart.Part part : Multipart.parse(x)) {
                if (part.filename != null) {
                    file = part.body;
                }
            }
            if (file == null) {
                return result(1001, "Wrong parameters");
            }
            int id = Integer.parseInt(x.param("hashId"));
            u.tracks.put(id, file);
            return trackFile(u, id);
        });
        files("/v1/user/track/file", u -> u.tracks, "application/json");
        // A share code's track: the address of its owner's file of it.
        user("/user/share/getShareTrack", (x, u) -> {
            JsonObject share = shares.get(String.valueOf(x.param("shareCode")));
            User owner = share == null ? null : users.get(share.get("userId").getAsInt());
            int id = share == null ? 0 : share.get("hashId").getAsInt();
            if (owner == null || !owner.tracks.containsKey(id)) {
                return result(1013, "No such share code");
            }
            return trackFile(owner, id);
        });
        user("/user/share/getShareLink", (x, u) -> {
            JsonObject share = new JsonObject();
            share.addProperty("userId", u.userId);
            share.addProperty("shareType", x.param("shareType"));
            share.addProperty("shareFrom", x.param("shareFrom"));
            share.addProperty("hashId", x.param("hashId"));
            String code;
            synchronized (shares) {
                code = String.format("%06d", 100000 + shares.size() + 1);
                shares.put(code, share);
            }
            JsonObject reply = result(0, "");
            reply.addProperty("shareCode", code);
            return reply;
        });
        // A share code adds the track it was made for (owner, source, track id) to the user who enters it.
        user("/user/share/addTrackShare", (x, u) -> {
            JsonObject share = shares.get(String.valueOf(x.param("shareCode")));
            if (share == null) {
                return result(1013, "No such share code");
            }
            JsonObject added = share.deepCopy();
            added.addProperty("shareCode", x.param("shareCode"));
            u.addedShares.add(added);
            return result(0, "");
        });
    }

    /** The answer that gives the address of the user's file of track {@code id}. */
    private JsonObject trackFile(User u, int id) {
        JsonObject reply = result(0, "");
        reply.addProperty("fileUrl", s.address() + "/v1/user/track/file?userId=" + u.userId + "&id=" + id);
        return reply;
    }

    // ---- accident reports (UploadRequest) ----

    private void reports() {
        // Signed, a report of the user (UploadRequest, multipart); unsigned, the library's report
        // store sends its reports and feedback as the form field "accident" (ReportManage).
        s.route("/v1/user/myreport/reportAccident", x -> {
            User u = reporter(x, "/user/myreport/reportAccident");
            if (u == null) {
                return result(1011, "签名不通过");
            }
            return report(x, u);
        });
        user("/user/myreport/getAccidentCount", (x, u) -> {
            JsonObject reply = result(0, "");
            reply.addProperty("total", u.reports.size());
            return reply;
        });
        // Newest first, pages from 0.
        user("/user/myreport/getAccidentList", (x, u) -> {
            List<JsonObject> all;
            synchronized (u.reports) {
                all = new ArrayList<>(u.reports);
            }
            Collections.reverse(all);
            JsonObject reply = result(0, "");
            reply.add("accidentList", page(all, x));
            reply.addProperty("total", all.size());
            return reply;
        });
        // Signed, a report of the user (UploadRequest); unsigned, one the report store sent (ReportManage).
        s.route("/v1/user/myreport/revokeAccident", x -> {
            User u = reporter(x, "/user/myreport/revokeAccident");
            if (u == null) {
                return result(1011, "签名不通过");
            }
            int id = Integer.parseInt(x.param("accidentId"));
            synchronized (u.reports) {
                for (JsonObject r : u.reports) {
                    if (r.get("id").getAsInt() == id) {
                        u.reports.remove(r);
                        JsonObject reply = result(0, "");
                        reply.add("accident", r);
                        return reply;
                    }
                }
            }
            return result(1014, "No such report");
        });
    }

    /** The user of a signed report call, the guest for an unsigned one; null when the sign doesn't match. */
    private User reporter(NaviServer.Exchange x, String path) {
        return x.param("userId") == null ? guest : signedUser(x, path);
    }

    private Object report(NaviServer.Exchange x, User u) {
        JsonObject accident = null;
        String picture = null;
        for (Multipart.Part part : Multipart.parse(x)) {
            if ("accident".equals(part.name)) {
                accident = JsonParser.parseString(new String(part.body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (part.filename != null) {
                picture = part.filename;
            }
        }
        if (accident == null && x.param("accident") != null) {
            accident = JsonParser.parseString(x.param("accident")).getAsJsonObject();
        }
        if (accident == null) {
            return result(1001, "Wrong parameters");
        }
        synchronized (u.reports) {
            accident.addProperty("id", nextReport++);
            if (picture != null) {
                accident.addProperty("picture", picture);
            }
            accident.addProperty("time", System.currentTimeMillis() / 1000);
            u.reports.add(accident);
        }
        NaviServer.log("fdnavi: report " + accident.get("id") + " of user " + u.userId + ": " + accident.get("type"));
        JsonObject reply = result(0, "");
        reply.add("accident", accident.deepCopy());
        return reply;
    }

    static JsonObject result(int code, String errmsg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("errmsg", errmsg);
        return reply;
    }

    static String md5(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b & 0xff));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
