// Part of the freight platform's stand-in (see PlatformServer): identity and licence authentication and the fleet captain.
// The driver's papers are kept on the driver's record; the platform's review is the operator's part,
// so a complete submission (with the qualification or ID number the app sends) is approved at once.
// The captains are those the operator has (platform-data.json) and the app's users authenticated as
// captains; a driver applies to one, and the relation, kept on the driver's record, goes through the
// statuses the app shows (0 pending, 1 signed, 2 rescinded, 3 rejected, 4 withdrawn); both the driver
// and the captain find it.
package com.welvivik.platformserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Registers the platform's routes for driver papers, driver and captain authentication, captain
 * search and driver–captain relations. Each handler takes the calling user from x.user(), reads
 * the JSON body or query, changes the user's JSON records in place, and returns a message or JSON
 * for the app. A refusal throws PlatformServer.Fail with the text the app shows. Each relation is
 * kept in its driver's captainDrivers list, so a lookup from the captain's side scans every user
 * in s.users. Status changes go through move, which allows a step only from the statuses it lists.
 */
final class DriverApi {
    private DriverApi() {
    }

    static void register(PlatformServer s) {
        s.route("driverCertificateController/saveDriverCertificate", x -> {
            JsonObject user = x.user();
            JsonObject certificate = x.bodyObject();
            if (Records.empty(Records.text(certificate, "driverCertificatePath"))) {
                throw new PlatformServer.Fail("证件照片不能为空");
            }
            JsonArray certificates = Records.list(user, "certificates");
            // Walks backwards so that removing by index does not skip the next element, and drops
            // every saved certificate of the same type (a missing type counts as 0). Example:
            // saved types [1, 2, 1] and a new type 1 remove indexes 2 and 0, leaving [2] before
            // the new one is added.
            for (int i = certificates.size() - 1; i >= 0; i--) {
                if (Records.number(certificates.get(i).getAsJsonObject(), "type", 0) == Records.number(certificate, "type", 0)) {
                    certificates.remove(i);
                }
            }
            certificate.addProperty("id", Records.newId());
            certificate.addProperty("createTime", System.currentTimeMillis());
            certificates.add(certificate);
            JsonObject auth = auth(user);
            // The ID card and licence fields are copied only when present, so a certificate
            // without them keeps the values an earlier one set.
            if (!Records.empty(Records.text(certificate, "cardIdCard"))) {
                auth.add("idCard", certificate.get("cardIdCard"));
            }
            if (!Records.empty(Records.text(certificate, "drivingCardNo"))) {
                auth.add("drivingCardNo", certificate.get("drivingCardNo"));
                auth.add("drivingCalss", certificate.get("drivingCalss"));
            }
            return "保存成功";
        });
        s.route("driverCertificateController/queryDriverQualificationById", x -> Records.list(x.user(), "certificates"));
        s.route("driverCertificateController/driverAuthStatus", x -> {
            JsonObject user = x.user();
            JsonObject body = x.bodyObject();
            if (Records.empty(Records.text(body, "employmentNo"))) {
                throw new PlatformServer.Fail("请填写从业资格证号");
            }
            JsonObject auth = auth(user);
            auth.add("employmentNo", body.get("employmentNo"));
            auth.addProperty("applyTime", System.currentTimeMillis());
            auth.addProperty("createTimeAuth", System.currentTimeMillis());
            // Status 3 is the value captainAuthStatus checks as completed driver authentication.
            auth.addProperty("userStatus", 3);
            PlatformServer.log("driver " + Records.text(user, "phone") + " authenticated");
            return "认证成功";
        });
        s.route("driverCertificateController/captainAuthStatus", x -> {
            JsonObject user = x.user();
            JsonObject auth = auth(user);
            if (Records.number(auth, "userStatus", 0) != 3) {
                throw new PlatformServer.Fail("请先完成司机认证");
            }
            // A captain also needs at least one bound bank card on the record.
            if (Records.object(user, "bankCards").size() == 0) {
                throw new PlatformServer.Fail("请先绑定银行卡");
            }
            // isCaptain 2 is the value captains() checks to list this user as a captain, so the
            // user shows up in queryCaptainPage from now on.
            auth.addProperty("isCaptain", 2);
            return auth;
        });
        s.route("driverCertificateController/queryCaptainPage", x -> {
            JsonObject body = x.bodyObject();
            String name = Records.text(body, "name");
            JsonArray captains = new JsonArray();
            for (JsonElement e : captains(s)) {
                String captainName = Records.text(e.getAsJsonObject(), "name");
                // An empty name returns every captain; otherwise the name must contain it, and a
                // captain without a name is left out.
                if (Records.empty(name) || (captainName != null && captainName.contains(name))) {
                    captains.add(e);
                }
            }
            return Records.page(captains, body);
        });
        s.route("captainDriver/saveCaptainDriver", x -> {
            JsonObject user = x.user();
            JsonObject body = x.bodyObject();
            // The id is looked up in the combined list, so it may name an operator captain or a
            // user captain.
            JsonObject captain = Records.findById(captains(s), Records.text(body, "captainId"));
            if (captain == null) {
                throw new PlatformServer.Fail("车队长不存在");
            }
            for (JsonElement e : Records.list(user, "captainDrivers")) {
                JsonObject relation = e.getAsJsonObject();
                int status = Records.number(relation, "status", 0);
                // A new application is refused while a relation to the same captain has status 0,
                // 1 or 5. After statuses 2, 3 or 4 the driver may apply again, and this adds a
                // second record.
                if (Records.text(captain, "id").equals(Records.text(relation, "captainId")) && (status == 0 || status == 1 || status == 5)) {
                    throw new PlatformServer.Fail("已申请该车队长");
                }
            }
            JsonObject relation = new JsonObject();
            relation.addProperty("id", Records.newId());
            relation.addProperty("driverId", Records.userId(user));
            relation.add("driverName", user.get("name"));
            relation.add("driverPhone", user.get("phone"));
            relation.add("captainId", captain.get("id"));
            relation.add("captainName", captain.get("name"));
            relation.add("captainPhone", captain.get("username"));
            relation.add("platformId", body.get("platformId"));
            relation.addProperty("status", 0);
            relation.addProperty("createTime", System.currentTimeMillis());
            Records.list(user, "captainDrivers").add(relation);
            return "申请成功";
        });
        s.route("captainDriver/queryCaptainDriverPage", x -> {
            JsonObject body = x.bodyObject();
            String captainName = Records.text(body, "captainName");
            JsonArray relations = new JsonArray();
            for (JsonElement e : relations(s, x.user())) {
                JsonObject relation = e.getAsJsonObject();
                String name = Records.text(relation, "captainName");
                // The status filter applies only when the body has a status key; with no key,
                // every status passes.
                if ((!body.has("status") || Records.number(body, "status", 0) == Records.number(relation, "status", 0))
                        && (Records.empty(captainName) || (name != null && name.contains(captainName)))) {
                    relations.add(relation);
                }
            }
            return Records.page(relations, body);
        });
        // Steps as (target, allowed sources): sign 0 or 6 to 1, cancel 1 to 2, reject 0 to 3,
        // reapply 2, 3 or 4 to 0, back out 0 to 4.
        move(s, "captainDriver/signCaptainDriver", 1, "签约成功", 0, 6);
        move(s, "captainDriver/cancelCaptainDriver", 2, "解约成功", 1);
        move(s, "captainDriver/rejectCaptainDriver", 3, "已驳回", 0);
        move(s, "captainDriver/applyCaptainDriver", 0, "已重新申请", 2, 3, 4);
        move(s, "captainDriver/backOutCaptainDriver", 4, "已撤回", 0);
    }

    /** The driver's authentication record (the app's UserAuthInfoBean, kept by the account area as authInfo). */
    static JsonObject auth(JsonObject user) {
        return Records.object(user, "authInfo");
    }

    /** The operator's captains and the users authenticated as captains, in the form of the app's captain bean. */
    private static JsonArray captains(PlatformServer s) {
        // deepCopy keeps the added user captains, and any edits to the returned objects, out of
        // the array in s.data.
        JsonArray captains = s.data.getAsJsonArray("captains").deepCopy();
        for (JsonObject user : s.users.values()) {
            if (Records.number(auth(user), "isCaptain", 0) == 2) {
                JsonObject captain = new JsonObject();
                captain.addProperty("id", Records.userId(user));
                captain.add("name", user.get("name"));
                captain.add("username", user.get("phone"));
                captain.addProperty("userType", 2);
                captain.addProperty("status", 1);
                captains.add(captain);
            }
        }
        return captains;
    }

    /** The relations the user is a party to: as the driver (on the user's record) or as the captain (on the drivers'). */
    private static JsonArray relations(PlatformServer s, JsonObject user) {
        JsonArray relations = new JsonArray();
        String userId = Records.userId(user);
        // A user who is both driver and captain of a relation matches it once, because the two
        // tests are joined by or.
        for (JsonObject driver : s.users.values()) {
            for (JsonElement e : Records.list(driver, "captainDrivers")) {
                if (userId.equals(Records.text(e.getAsJsonObject(), "driverId")) || userId.equals(Records.text(e.getAsJsonObject(), "captainId"))) {
                    // The element itself is added, not a copy, so a status that move sets changes
                    // the object held in the driver's list.
                    relations.add(e);
                }
            }
        }
        return relations;
    }

    /** A relation step: the relation {@code id} goes to {@code to} when its status is one of {@code from}. */
    private static void move(PlatformServer s, String path, int to, String message, int... from) {
        s.route(path, x -> {
            // The id comes from the query string and is searched only among the caller's own
            // relations, as driver or as captain.
            JsonObject relation = Records.findById(relations(s, x.user()), x.query("id"));
            if (relation == null) {
                throw new PlatformServer.Fail("签约记录不存在");
            }
            int status = Records.number(relation, "status", 0);
            // Example: cancel on a relation in status 0 finds 0 not among its allowed {1} and
            // falls through to the Fail below.
            for (int allowed : from) {
                if (status == allowed) {
                    relation.addProperty("status", to);
                    if (to == 1) {
                        relation.addProperty("contractBeginTime", System.currentTimeMillis());
                        // The contract runs one year, 31,536,000,000 ms. The L suffix keeps the
                        // product in long; in int it would overflow, since it exceeds
                        // 2,147,483,647.
                        relation.addProperty("contractEndTime", System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
                    }
                    return message;
                }
            }
            throw new PlatformServer.Fail("当前签约状态不能进行此操作");
        });
    }
}
