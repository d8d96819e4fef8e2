// Part of the freight platform's stand-in (see PlatformServer): bank cards, income, bills and cash-out.
// A driver opens an account per platform with a bank card and the SMS code sent for it; the bills are
// the driver's completed waybills, settled into that account on completion; a cash-out is applied for
// against what is usable, confirmed with an SMS code and then shows among the bank records. Codes are
// printed to the log; no SMS is sent. The banks the platform accepts come from platform-data.json.
package com.welvivik.platformserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

final class WalletApi {
    private WalletApi() {
    }

    static void register(PlatformServer s) {
        s.route("driverCertificateController/getDriverBankCardList", x -> {
            JsonObject user = x.user();
            JsonArray list = new JsonArray();
            for (JsonObject platform : Records.platforms(s)) {
                String platformId = Records.text(platform, "id");
                JsonObject card = card(user, platformId);
                JsonObject row = new JsonObject();
                row.addProperty("platformId", platformId);
                row.addProperty("platformName", Records.text(platform, "name"));
                if (card != null) {
                    row.add("bankCardNo", card.get("bankCardNo"));
                    row.add("ownerName", card.get("ownerName"));
                    row.add("openTime", card.get("openTime"));
                }
                row.addProperty("openStatus", card == null ? 1 : 3);
                list.add(row);
            }
            return list;
        });
        s.route("driverCertificateController/getDriverBankCardInfo", x -> openedCard(x.user(), Records.text(x.bodyObject(), "platformId")));
        s.route("bankCardController/queryBankCardByOwnerId", x -> openedCard(x.user(), x.query("platformId")));
        s.route("driverCertificateController/insertDriverBankCard", x -> {
            JsonObject user = x.user();
            JsonObject body = x.bodyObject();
            String cardNo = Records.text(body, "bankCardNo");
            String platformId = Records.text(body, "platformId");
            if (Records.empty(cardNo) || Records.empty(Records.text(body, "branchName"))
                    || Records.empty(Records.text(body, "branchCity"))) {
                throw new PlatformServer.Fail("银行卡信息不完整");
            }
            if (Records.platform(s, platformId) == null) {
                throw new PlatformServer.Fail("平台不存在");
            }
            if (bank(s, cardNo) == null) {
                throw new PlatformServer.Fail("暂不支持该银行的卡");
            }
            body.addProperty("code", Records.newCode());
            Records.object(user, "bankCardApplications").add(platformId, body);
            PlatformServer.log("SMS code for the bank card of " + Records.text(user, "phone") + ": " + Records.text(body, "code"));
            return "验证码已发送";
        });
        s.route("driverCertificateController/merchDriverRegister", x -> {
            JsonObject user = x.user();
            JsonObject body = x.bodyObject();
            String platformId = Records.text(body, "platformId");
            JsonObject application = Records.object(user, "bankCardApplications").getAsJsonObject(platformId);
            if (application == null) {
                throw new PlatformServer.Fail("请先获取验证码");
            }
            if (!Records.text(application, "code").equals(Records.text(body, "authCode"))) {
                throw new PlatformServer.Fail("验证码错误");
            }
            Records.object(user, "bankCardApplications").remove(platformId);
            application.remove("code");
            application.addProperty("ownerName", Records.text(user, "name"));
            application.addProperty("openTime", System.currentTimeMillis());
            application.addProperty("merchRegisterStatus", 3);
            Records.object(user, "bankCards").add(platformId, application);
            DriverApi.auth(user).addProperty("openStatus", 3);
            return "开户成功";
        });
        s.route("driverCertificateController/querySettleAccountsBillByDriverId", x -> {
            JsonObject body = x.bodyObject();
            JsonArray bills = new JsonArray();
            for (JsonObject waybill : completed(x.user(), Records.text(body, "platformId"))) {
                JsonObject bill = bill(waybill);
                // 5 asks for the unpaid bills only; a completed waybill's bill is already settled.
                if (Records.number(body, "billStatus", 0) != 5 || Records.number(bill, "payStatus", 0) == 1) {
                    bills.add(bill);
                }
            }
            return Records.page(bills, body);
        });
        s.route("driverCertificateController/queryBankRecordsPage", x -> {
            JsonObject body = x.bodyObject();
            JsonObject user = x.user();
            String platformId = Records.text(body, "platformId");
            JsonArray records = new JsonArray();
            for (JsonElement e : Records.list(user, "cashOuts")) {
                if (platformId == null || platformId.equals(Records.text(e.getAsJsonObject(), "platformId"))) {
                    records.add(e);
                }
            }
            for (JsonObject waybill : completed(user, platformId)) {
                JsonObject record = new JsonObject();
                record.addProperty("id", Records.text(waybill, "id"));
                record.addProperty("orderNo", Records.text(waybill, "waybillOrderSn"));
                record.addProperty("recordsType", 1);
                record.addProperty("recordsStatus", "收入");
                record.addProperty("totalAmount", money(waybill, "orderDriverPriceAll").toPlainString());
                record.addProperty("createTime", unloadTime(waybill));
                record.addProperty("userId", Records.userId(user));
                records.add(record);
            }
            // Newest first, as a bank statement lists them.
            java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
            records.forEach(sorted::add);
            sorted.sort((a, b) -> Long.compare(b.getAsJsonObject().get("createTime").getAsLong(), a.getAsJsonObject().get("createTime").getAsLong()));
            JsonArray newestFirst = new JsonArray();
            sorted.forEach(newestFirst::add);
            return Records.page(newestFirst, body);
        });
        s.route("driverCertificateController/queryDriverCashOur", x -> {
            JsonObject user = x.user();
            String platformId = Records.text(x.bodyObject(), "platformId");
            JsonObject card = openedCard(user, platformId);
            BigDecimal pending = cashedOut(user, platformId, "申请中");
            BigDecimal already = cashedOut(user, platformId, "提现成功");
            JsonObject result = new JsonObject();
            result.addProperty("usableMoney", income(user, platformId).subtract(pending).subtract(already));
            result.addProperty("pendingMoney", pending);
            result.addProperty("alreadyMoney", already);
            result.add("bankCard", card.get("bankCardNo"));
            result.add("userName", card.get("ownerName"));
            return result;
        });
        s.route("driverCertificateController/driverApply", x -> {
            JsonObject user = x.user();
            JsonObject body = x.bodyObject();
            String platformId = Records.text(body, "platformId");
            openedCard(user, platformId);
            BigDecimal amount = body.has("applyForMoney") ? body.get("applyForMoney").getAsBigDecimal() : BigDecimal.ZERO;
            BigDecimal usable = income(user, platformId).subtract(cashedOut(user, platformId, "申请中"))
                    .subtract(cashedOut(user, platformId, "提现成功"));
            if (amount.signum() <= 0 || amount.compareTo(usable) > 0) {
                throw new PlatformServer.Fail("可提现金额不足");
            }
            JsonObject application = new JsonObject();
            application.addProperty("orderNo", "TX" + System.currentTimeMillis());
            application.addProperty("platformId", platformId);
            application.addProperty("totalAmount", amount);
            application.addProperty("smsCode", Records.newCode());
            user.add("cashOutApplication", application);
            PlatformServer.log("SMS code for the cash-out of " + Records.text(user, "phone") + ": " + Records.text(application, "smsCode"));
            return Records.text(application, "orderNo");
        });
        s.route("driverCertificateController/driverApplySubmit", x -> {
            JsonObject user = x.user();
            JsonObject body = x.bodyObject();
            JsonObject application = user.has("cashOutApplication") ? user.getAsJsonObject("cashOutApplication") : null;
            if (application == null || !Records.text(application, "orderNo").equals(Records.text(body, "orderNo"))) {
                throw new PlatformServer.Fail("提现申请不存在");
            }
            if (!Records.text(application, "smsCode").equals(Records.text(body, "smsCode"))) {
                throw new PlatformServer.Fail("验证码错误");
            }
            user.remove("cashOutApplication");
            JsonObject record = new JsonObject();
            record.addProperty("id", Records.newId());
            record.add("orderNo", application.get("orderNo"));
            record.add("platformId", application.get("platformId"));
            record.addProperty("recordsType", 2);
            record.addProperty("recordsStatus", "申请中");
            record.addProperty("totalAmount", application.get("totalAmount").getAsBigDecimal().toPlainString());
            record.addProperty("createTime", System.currentTimeMillis());
            record.addProperty("userId", Records.userId(user));
            Records.list(user, "cashOuts").add(record);
            return Records.text(record, "orderNo");
        });
    }

    /** The driver's opened account (bank card) on a platform, or null. */
    static JsonObject card(JsonObject user, String platformId) {
        if (platformId == null) {
            return null;
        }
        JsonElement card = Records.object(user, "bankCards").get(platformId);
        return card == null ? null : card.getAsJsonObject();
    }

    /** The driver's opened account on a platform; refused when there is none. */
    private static JsonObject openedCard(JsonObject user, String platformId) throws PlatformServer.Fail {
        JsonObject card = card(user, platformId);
        if (card == null) {
            throw new PlatformServer.Fail("该平台未绑定银行卡");
        }
        return card;
    }

    private static JsonObject bank(PlatformServer s, String cardNo) {
        for (JsonElement e : s.data.getAsJsonArray("banks")) {
            for (JsonElement prefix : e.getAsJsonObject().getAsJsonArray("cardPrefixes")) {
                if (cardNo.startsWith(prefix.getAsString())) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The driver's completed waybills of a platform (all platforms for null). */
    private static java.util.List<JsonObject> completed(JsonObject user, String platformId) {
        java.util.List<JsonObject> result = new java.util.ArrayList<>();
        for (JsonElement e : Records.list(user, "waybills")) {
            JsonObject waybill = e.getAsJsonObject();
            String waybillPlatform = Records.text(waybill, "platformId");
            if (WaybillApi.COMPLETED.equals(Records.text(waybill, "orderStatus"))
                    && (platformId == null || waybillPlatform == null || platformId.equals(waybillPlatform))) {
                result.add(waybill);
            }
        }
        return result;
    }

    private static JsonObject bill(JsonObject waybill) {
        JsonObject bill = new JsonObject();
        for (String key : new String[]{"id", "waybillOrderSn", "vehId", "vehLicense", "driverId", "driverPhone",
                "driverUserName", "goodsId", "goodsName", "pickUpAddress", "shippingAddress", "coupleCarId",
                "coupleCarLicense", "createUserId", "payUserId"}) {
            if (waybill.has(key)) {
                bill.add(key, waybill.get(key));
            }
        }
        // the bill's amount, which the app reads from orderPrice: the freight the waybill earned
        bill.add("orderPrice", waybill.get("orderDriverPriceAll"));
        bill.addProperty("settleAccountsBillId", Records.text(waybill, "id"));
        bill.add("loadingSuttle", waybill.get("actualRoughWeight"));
        bill.add("unloadingSuttle", waybill.get("orderActualNumber"));
        bill.add("loadingTime", waybill.get("driverLoadTime"));
        bill.addProperty("unloadingTime", unloadTime(waybill));
        bill.addProperty("payStatus", 3);
        return bill;
    }

    private static long unloadTime(JsonObject waybill) {
        for (String key : new String[]{"driverUnLoadTime", "unLoadTime", "endTime"}) {
            if (waybill.has(key) && !waybill.get(key).isJsonNull() && waybill.get(key).getAsLong() != 0) {
                return waybill.get(key).getAsLong();
            }
        }
        return 0;
    }

    private static BigDecimal money(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? BigDecimal.ZERO : e.getAsBigDecimal();
    }

    private static BigDecimal income(JsonObject user, String platformId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject waybill : completed(user, platformId)) {
            sum = sum.add(money(waybill, "orderDriverPriceAll"));
        }
        return sum;
    }

    private static BigDecimal cashedOut(JsonObject user, String platformId, String status) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : Records.list(user, "cashOuts")) {
            JsonObject record = e.getAsJsonObject();
            if (status.equals(Records.text(record, "recordsStatus")) && platformId.equals(Records.text(record, "platformId"))) {
                sum = sum.add(new BigDecimal(Records.text(record, "totalAmount")));
            }
        }
        return sum;
    }
}
