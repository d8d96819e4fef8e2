// Part of the freight platform's stand-in (see PlatformServer): waybills, their status steps, contracts, transport records and complaints,
// the object-storage keys for their photos and the vehicle a waybill navigates with.
// Written from modules/waybill (ZHWayBillManager, ZHWayBillPresenter, the list, detail, loading and unloading
// fragments, TransportRecordListViewModel, ZHWaybillComplainManger), modules/platform (contracts, COS keys)
// and the beans of modules/waybill/model. A driver's waybills are kept on the driver's record under
// "waybills", each in the form of WayBillListInfo with the app's status codes in orderStatus and the
// task name that the app compares with its own strings in taskName.
package com.welvivik.platformserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import fi.iki.elonen.NanoHTTPD;

final class WaybillApi {
    /** The app's waybill status codes (ZHWayBillManager). */
    static final String CONFIRMED = "1";
    static final String TRANSPORT = "2";
    static final String COMPLETED = "3";
    static final String VOIDED = "4";
    static final String REJECTED = "10";
    /** Task names as the app's strings read them (txt_driver_orders, txt_driver_loaded, ...). */
    static final String TASK_ORDERS = "Driver orders";
    static final String TASK_LOAD = "Driver loaded";
    static final String TASK_UNLOAD = "Driver unloaded";
    static final String TASK_VOIDED = "Waybill bill voided";
    static final String TASK_REVIEW = "Taskname type manager";

    private static final AtomicInteger SEQ = new AtomicInteger();

    private WaybillApi() {
    }

    static void register(PlatformServer s) {
        // WayBillOrderEntityRequestModel: one status tab, paged, searched by place (the search box).
        s.route("waybillOrderController/queryStatusWaybillOrderPage", x -> {
            JsonObject user = x.user();
            JsonObject q = x.bodyObject();
            String status = String.valueOf((int) num(q, "orderStatus"));
            String area = str(q, "areaName");
            JsonArray found = new JsonArray();
            synchronized (s) {
                JsonArray waybills = Records.list(user, "waybills");
                for (int i = waybills.size() - 1; i >= 0; i--) {
                    JsonObject w = waybills.get(i).getAsJsonObject();
                    if (status.equals(str(w, "orderStatus")) && (area.isEmpty() || (str(w, "pickUpAreaName") + str(w, "pickUpAddress")
                            + str(w, "pickUpEnterpriseName") + str(w, "shippingAreaName") + str(w, "shippingAddress")
                            + str(w, "shippingEnterpriseName") + str(w, "waybillOrderSn")).contains(area))) {
                        found.add(w.deepCopy());
                    }
                }
            }
            return Records.page(found, q);
        });
        s.route("waybillOrderController/queryWaybillOrderInfo", x -> {
            JsonObject user = x.user();
            synchronized (s) {
                return waybill(user, x.query("id")).deepCopy();
            }
        });
        // DriverNextOrderEntityModel: both callers (WayBillDetailFragment, ConfirmedItemFragment) send
        // the waybill's id in pickupLongitude and its process ids in the other two fields.
        s.route("waybillOrderController/dirverNextWaybillOrder", x -> {
            JsonObject user = x.user();
            synchronized (s) {
                JsonObject w = waybill(user, str(x.bodyObject(), "pickupLongitude"));
                step(w, CONFIRMED, null, TRANSPORT, TASK_LOAD, "司机接单");
                w.addProperty("beginTime", System.currentTimeMillis());
                return null;
            }
        });
        // DriverFinishOrderEntityModel: the driver declines a waybill to confirm; both callers send its
        // id in "finish". The order's place opens again.
        s.route("waybillOrderController/driverFiniserOrder", x -> {
            JsonObject user = x.user();
            JsonObject q = x.bodyObject();
            synchronized (s) {
                JsonObject w = waybill(user, str(q, "finish"));
                step(w, CONFIRMED, null, VOIDED, TASK_VOIDED, "司机拒绝接单");
                w.addProperty("remark", str(q, "waybillOrderStatus"));
                w.addProperty("remarkTime", System.currentTimeMillis());
                JsonObject order = OrderApi.order(s, str(w, "waybillGrabId"));
                order.addProperty("becomeNumber", num(order, "becomeNumber") - 1);
                return null;
            }
        });
        // ErrorOrderEntityModel: an abnormal chargeback of a waybill in transport, with its cause.
        s.route("waybillOrderController/setErrorOrder", x -> {
            JsonObject user = x.user();
            JsonObject q = x.bodyObject();
            synchronized (s) {
                if (str(q, "cause").isEmpty()) {
                    throw new PlatformServer.Fail("请选择退单原因");
                }
                JsonObject w = waybill(user, str(q, "waybillOrderSn"));
                step(w, TRANSPORT, null, VOIDED, TASK_VOIDED, "异常退单：" + str(q, "cause"));
                w.addProperty("remark", str(q, "cause"));
                w.addProperty("remarkTime", System.currentTimeMillis());
                return null;
            }
        });
        // The abnormal report: the loading page then asks for the loading time instead of taking it
        // from the photo (errorUploadStatus 1 may report, 2 has reported).
        s.route("waybillOrderController/setOrderErrorUploadStatus", x -> {
            JsonObject user = x.user();
            synchronized (s) {
                JsonObject w = waybill(user, x.query("id"));
                if (num(w, "errorUploadStatus") == 2) {
                    throw new PlatformServer.Fail("该运单已上报异常");
                }
                w.addProperty("errorUploadStatus", 2);
                log(w, "异常上报");
                return null;
            }
        });
        // DriverUploadOrderEntityModel: the paper report of a rejected or completed waybill, its loading
        // (type 1) and unloading (type 2) records, which go to review again.
        s.route("waybillOrderController/driverUploadWaybillOrderFiles", x -> {
            JsonObject user = x.user();
            JsonObject q = x.bodyObject();
            synchronized (s) {
                JsonObject w = waybill(user, str(q, "id"));
                if (!REJECTED.equals(str(w, "orderStatus")) && !COMPLETED.equals(str(w, "orderStatus"))) {
                    throw new PlatformServer.Fail("运单状态已变更");
                }
                JsonArray files = new JsonArray();
                for (JsonElement e : Records.list(q, "fileEntityList")) {
                    JsonObject f = e.getAsJsonObject().deepCopy();
                    f.addProperty("waybillId", str(w, "id"));
                    files.add(f);
                    w.addProperty((num(f, "type") == 1 ? "orderStandardNumber" : "orderActualNumber"), num(f, "suttle"));
                }
                w.add("fileEntityList", files);
                step(w, str(w, "orderStatus"), null, COMPLETED, TASK_REVIEW, "纸质单上传");
                return null;
            }
        });
        // DriverLoadingGoodsEntityModel: the waybill's id in "id", the weight in orderStandardNumber,
        // the photo in fileUrl, the time in unLoadTime.
        s.route("waybillOrderController/dirverLoadingGoods", x -> {
            JsonObject user = x.user();
            JsonObject q = x.bodyObject();
            synchronized (s) {
                JsonObject w = waybill(user, str(q, "id"));
                if (num(q, "orderStandardNumber") <= 0) {
                    throw new PlatformServer.Fail("请输入装货重量");
                }
                step(w, TRANSPORT, TASK_LOAD, TRANSPORT, TASK_UNLOAD, "司机装货");
                long time = num(q, "unLoadTime") > 0 ? (long) num(q, "unLoadTime") : System.currentTimeMillis();
                w.addProperty("driverLoadTime", time);
                w.addProperty("orderStandardNumber", num(q, "orderStandardNumber"));
                w.addProperty("standardRoughWeight", num(q, "standardRoughWeight"));
                w.addProperty("standardTare", num(q, "standardTare"));
                Records.list(w, "fileEntityList").add(file(w, user, 1, str(q, "fileUrl"), num(q, "standardRoughWeight"), num(q, "standardTare"), num(q, "orderStandardNumber"), time));
                // the platform's reporting account, which starts the regulatory reporting (event 104)
                return TrackingApi.reportAccount(s, str(w, "platformId"));
            }
        });
        // DriverUnLoadGoodsEntityModel: the net weight in orderActualNumber; the waybill is completed
        // and goes to the platform's review.
        s.route("waybillOrderController/dirverUnloadGoods", x -> {
            JsonObject user = x.user();
            JsonObject q = x.bodyObject();
            synchronized (s) {
                JsonObject w = waybill(user, str(q, "id"));
                if (num(q, "orderActualNumber") <= 0) {
                    throw new PlatformServer.Fail("请输入卸货重量");
                }
                if (str(q, "fileUrl").isEmpty()) {
                    throw new PlatformServer.Fail("请上传卸货照片");
                }
                step(w, TRANSPORT, TASK_UNLOAD, COMPLETED, TASK_REVIEW, "司机卸货");
                long time = num(q, "unLoadTime") > 0 ? (long) num(q, "unLoadTime") : System.currentTimeMillis();
                w.addProperty("driverUnLoadTime", time);
                w.addProperty("unLoadTime", time);
                w.addProperty("endTime", System.currentTimeMillis());
                w.addProperty("orderActualNumber", num(q, "orderActualNumber"));
                w.addProperty("orderApproveNumber", num(q, "orderActualNumber"));
                w.addProperty("actualRoughWeight", num(q, "actualRoughWeight"));
                w.addProperty("actualTare", num(q, "actualTare"));
                price(w, num(q, "orderActualNumber"));
                Records.list(w, "fileEntityList").add(file(w, user, 2, str(q, "fileUrl"), num(q, "actualRoughWeight"), num(q, "actualTare"), num(q, "orderActualNumber"), time));
                return null;
            }
        });
        // A short-haul waybill (businessType 2) starts its trips; they are recorded one by one.
        s.route("waybillOrderController/startCartage", x -> {
            JsonObject user = x.user();
            synchronized (s) {
                JsonObject w = waybill(user, str(x.bodyObject(), "id"));
                step(w, TRANSPORT, TASK_LOAD, TRANSPORT, TASK_UNLOAD, "开始短倒运输");
                w.addProperty("driverLoadTime", System.currentTimeMillis());
                return "";
            }
        });
        s.route("waybillCartageOrder/queryWaybillCartageOrderPage", x -> {
            JsonObject user = x.user();
            JsonObject q = x.bodyObject();
            JsonArray found;
            synchronized (s) {
                found = Records.list(waybill(user, str(q, "waybillId")), "cartageOrders").deepCopy();
            }
            JsonObject page = Records.page(found, q);
            page.addProperty("hasNextPage", !page.remove("isLastPage").getAsBoolean());
            return page;
        });
        // WaybillCartageOrderModel: one trip with its loading and unloading photos and weights.
        s.route("waybillCartageOrder/createWaybillCartageOrder", x -> {
            JsonObject user = x.user();
            JsonObject q = x.bodyObject();
            synchronized (s) {
                JsonObject w = waybill(user, str(q, "waybillId"));
                if (!TRANSPORT.equals(str(w, "orderStatus")) || !TASK_UNLOAD.equals(str(w, "taskName"))) {
                    throw new PlatformServer.Fail("运单未开始运输");
                }
                JsonObject trip = new JsonObject();
                trip.addProperty("id", "T" + SEQ.incrementAndGet());
                trip.addProperty("waybillId", str(w, "id"));
                trip.addProperty("createTime", System.currentTimeMillis());
                trip.addProperty("createUserId", Records.userId(user));
                trip.addProperty("createUserName", str(w, "driverName"));
                trip.addProperty("loadTime", System.currentTimeMillis());
                trip.addProperty("orderUnitName", str(w, "orderUnitName"));
                trip(trip, q, w);
                Records.list(w, "cartageOrders").add(trip);
                log(w, "新增运输记录");
                return str(trip, "id");
            }
        });
        s.route("waybillCartageOrder/updateByPrimaryKey", x -> {
            JsonObject user = x.user();
            JsonObject q = x.bodyObject();
            synchronized (s) {
                JsonObject[] found = trip(user, str(q, "id"));
                trip(found[1], q, found[0]);
                log(found[0], "修改运输记录");
                return str(q, "id");
            }
        });
        // DELETE .../deleteByPrimaryKey/{id}
        s.route("waybillCartageOrder/deleteByPrimaryKey", x -> {
            JsonObject user = x.user();
            String uri = x.session.getUri();
            String id = uri.substring(uri.lastIndexOf('/') + 1);
            synchronized (s) {
                JsonObject[] found = trip(user, id);
                Records.list(found[0], "cartageOrders").remove(found[1]);
                log(found[0], "删除运输记录");
                return id;
            }
        });
        // The trips of a short-haul waybill in transport complete it (TransportRecordListFragment, ADD).
        s.route("waybillOrderController/completeWaybillOrder", x -> {
            JsonObject user = x.user();
            synchronized (s) {
                JsonObject w = waybill(user, str(x.bodyObject(), "id"));
                if (Records.list(w, "cartageOrders").size() == 0) {
                    throw new PlatformServer.Fail("请先添加运输记录");
                }
                step(w, TRANSPORT, TASK_UNLOAD, COMPLETED, TASK_REVIEW, "完成运单");
                trips(w);
                w.addProperty("driverUnLoadTime", System.currentTimeMillis());
                w.addProperty("endTime", System.currentTimeMillis());
                return "";
            }
        });
        // A rejected short-haul waybill is submitted again with its edited trips (EDIT).
        s.route("waybillOrderController/driverUploadWaybillOrder", x -> {
            JsonObject user = x.user();
            synchronized (s) {
                JsonObject w = waybill(user, str(x.bodyObject(), "id"));
                step(w, REJECTED, null, COMPLETED, TASK_REVIEW, "司机提交运单");
                trips(w);
                return "";
            }
        });
        // WaybillComplainRequestModel: status 1 lists the driver's completed waybills (to complain
        // about, or to read the complaint filed), 2 the complaints filed about other drivers' waybills.
        s.route("waybillComplainController/queryWaybillComplainPage", x -> {
            JsonObject user = x.user();
            JsonObject q = x.bodyObject();
            JsonArray found = new JsonArray();
            synchronized (s) {
                for (JsonObject driver : s.users.values()) {
                    boolean own = driver == user;
                    if (own != (num(q, "status") == 1)) {
                        continue;
                    }
                    JsonArray waybills = Records.list(driver, "waybills");
                    for (int i = waybills.size() - 1; i >= 0; i--) {
                        JsonObject w = waybills.get(i).getAsJsonObject();
                        if (COMPLETED.equals(str(w, "orderStatus")) && (own || w.has("complainContent"))) {
                            found.add(complaint(w));
                        }
                    }
                }
            }
            return Records.page(found, q);
        });
        s.route("waybillComplainController/saveWaybillComplainInfo", x -> {
            JsonObject user = x.user();
            JsonObject q = x.bodyObject();
            synchronized (s) {
                JsonObject w = waybill(user, str(q, "waybillId"));
                if (str(q, "complainContent").trim().isEmpty()) {
                    throw new PlatformServer.Fail("请输入投诉内容");
                }
                if (w.has("complainContent")) {
                    throw new PlatformServer.Fail("该运单已投诉");
                }
                w.addProperty("complainContent", str(q, "complainContent"));
                w.addProperty("complainTime", System.currentTimeMillis());
                log(w, "货主投诉：" + str(q, "complainContent"));
                return null;
            }
        });
        // Contracts: the platform's text (platform-data.json, "contracts"); a driver signs by opening
        // an account with the platform's contract service, which the check then finds.
        s.route("platformContractController/queryContractByPlatform", x -> {
            x.user();
            JsonObject contract = contract(s, str(x.bodyObject(), "platformId")).deepCopy();
            contract.remove("text");
            contract.addProperty("contractFileUrl", "http://" + x.header("host") + "/api/logistics-service/platformContractController/contractFile/"
                    + str(contract, "platformId") + ".txt");
            return contract;
        });
        s.route("platformContractController/contractFile", x -> {
            String uri = x.session.getUri();
            String platformId = uri.substring(uri.lastIndexOf('/') + 1).replace(".txt", "");
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/plain; charset=utf-8",
                    str(contract(s, platformId), "text"));
        });
        s.route("driverCertificateController/driverCheckContract", x -> {
            JsonObject user = x.user();
            String platformId = str(x.bodyObject(), "platformId");
            synchronized (s) {
                if (!Records.list(user, "contracts").contains(new JsonPrimitive(platformId))) {
                    throw new PlatformServer.Fail("您没有开通该平台的合同账号");
                }
            }
            return null;
        });
        s.route("driverCertificateController/driverRegeditContract", x -> {
            JsonObject user = x.user();
            String platformId = str(x.bodyObject(), "platformId");
            contract(s, platformId);
            synchronized (s) {
                if (!Records.list(user, "contracts").contains(new JsonPrimitive(platformId))) {
                    Records.list(user, "contracts").add(platformId);
                }
            }
            return null;
        });
        // Photos go to the object-storage stand-in (com.tencent.cos): the platform's bucket and a
        // temporary key valid for half an hour (seconds, as the SDK counts them).
        s.route("cosSettingController/queryPlatformCosInfo", x -> {
            x.user();
            String platformId = x.query("platformId");
            JsonObject cos = new JsonObject();
            cos.addProperty("id", "cos-" + platformId);
            cos.addProperty("platformId", platformId);
            cos.addProperty("appId", "1250000000");
            cos.addProperty("bucket", "waybill-" + platformId);
            cos.addProperty("region", "ap-local");
            cos.addProperty("type", "COS");
            cos.addProperty("validTime", 1800);
            return cos;
        });
        s.route("cosSettingController/queryTemporarySecretKey", x -> {
            x.user();
            long now = System.currentTimeMillis() / 1000;
            JsonObject credentials = new JsonObject();
            credentials.addProperty("tmpSecretId", UUID.randomUUID().toString());
            credentials.addProperty("tmpSecretKey", UUID.randomUUID().toString());
            credentials.addProperty("sessionToken", UUID.randomUUID().toString());
            JsonObject key = new JsonObject();
            key.add("credentials", credentials);
            key.addProperty("requestId", UUID.randomUUID().toString());
            key.addProperty("startTime", now);
            key.addProperty("expiredTime", now + 1800);
            return key;
        });
        // The vehicle a waybill in transport drives with (navigation from the waybill).
        s.route("vehicleController/queryVehicleByVehId", x -> {
            JsonObject user = x.user();
            synchronized (s) {
                return VehicleApi.vehicle(user, str(x.bodyObject(), "vehId")).deepCopy();
            }
        });
    }

    /** The waybill of a grabbed order, waiting for the driver to confirm it (status 1). */
    static JsonObject newWaybill(PlatformServer s, JsonObject user, JsonObject order, JsonObject grab) {
        JsonObject carrier = order.getAsJsonObject("carrierOrderEntity");
        JsonObject goods = order.getAsJsonObject("goodsOrderEntity");
        int n = SEQ.incrementAndGet();
        JsonObject w = new JsonObject();
        w.addProperty("id", "W" + n);
        w.addProperty("waybillOrderSn", "YD2026" + String.format("%06d", n));
        w.addProperty("waybillGrabId", str(order, "id"));
        w.addProperty("carrierOrderId", str(order, "carrierOrderId"));
        w.addProperty("carrierOrderSn", str(carrier, "carrierOrderSn"));
        w.addProperty("goodsOrderId", str(order, "goodsOrderId"));
        w.addProperty("platformId", str(order, "platformId"));
        w.addProperty("businessType", num(goods, "businessType"));
        w.addProperty("orderType", num(order, "type"));
        w.addProperty("payType", num(order, "payType"));
        w.addProperty("orderPrice", num(order, "orderPrice"));
        w.addProperty("orderUnitName", str(order, "orderUnitName"));
        w.addProperty("orderVehType", str(order, "orderVehType"));
        w.addProperty("goodsId", str(order, "goodsID"));
        w.addProperty("goodsName", str(order, "goodsName"));
        w.addProperty("goodsNumber", num(order, "goodsNumber"));
        w.addProperty("orderStandardNumber", num(goods, "orderStandardCountNumber"));
        w.addProperty("enterpriseName", str(order, "cargoEnterpriseName"));
        w.addProperty("lineId", str(order, "lineId"));
        w.addProperty("lineCode", str(order, "lineId"));
        w.addProperty("lineName", str(order, "lineName"));
        w.addProperty("lineMileage", num(carrier, "lineMileage"));
        w.addProperty("pickUpTime", num(order, "pickUpTime"));
        w.addProperty("shippingTime", num(order, "shippingTime"));
        places(carrier, w);
        w.addProperty("vehId", str(grab, "vehId"));
        w.addProperty("vehLicense", str(grab, "vehLicense"));
        w.addProperty("coupleCarId", str(grab, "coupleCarId"));
        w.addProperty("coupleCarLicense", str(grab, "coupleCarLicense"));
        w.addProperty("driverId", Records.userId(user));
        w.addProperty("driverName", str(user, "name"));
        w.addProperty("driverPhone", str(user, "phone"));
        w.addProperty("driverUserName", str(user, "phone"));
        w.addProperty("processDefinitionId", "waybill");
        w.addProperty("processInstanceId", "P" + n);
        w.addProperty("errorUploadStatus", 1);
        w.addProperty("createTime", System.currentTimeMillis());
        w.addProperty("createUserId", str(order, "createUserId"));
        w.addProperty("createUserName", str(order, "createUserName"));
        // The nested entities in the app's bean forms (their id fields are spelt "Id", not "ID").
        JsonObject c = new JsonObject();
        JsonObject g = new JsonObject();
        places(carrier, c);
        places(goods, g);
        c.addProperty("id", str(carrier, "id"));
        c.addProperty("carrierOrderSn", str(carrier, "carrierOrderSn"));
        c.addProperty("isShowPrice", num(carrier, "isShowPrice"));
        c.addProperty("lineName", str(carrier, "lineName"));
        c.addProperty("goodsName", str(carrier, "goodsName"));
        c.addProperty("platformId", str(carrier, "platformID"));
        g.addProperty("id", str(goods, "id"));
        g.addProperty("goodsOrderSn", str(goods, "goodsOrderSn"));
        g.addProperty("platformId", str(goods, "platformID"));
        g.addProperty("businessType", num(goods, "businessType"));
        g.addProperty("enterpriseId", str(goods, "enterpriseID"));
        g.addProperty("enterpriseName", str(goods, "enterpriseName"));
        g.addProperty("contactName", str(goods, "contactName"));
        g.addProperty("principalMobile", str(goods, "principalMobile"));
        g.addProperty("goodsName", str(goods, "goodsName"));
        g.addProperty("goodsUnitName", str(goods, "goodsUnitName"));
        g.addProperty("isShowPrice", num(goods, "isShowPrice"));
        w.add("carrierOrderEntity", c);
        w.add("goodsOrderEntity", g);
        w.add("fileEntityList", new JsonArray());
        w.add("logEntityList", new JsonArray());
        w.addProperty("orderStatus", CONFIRMED);
        w.addProperty("taskName", TASK_ORDERS);
        log(w, "司机抢单");
        Records.list(user, "waybills").add(w);
        return w;
    }

    /** Copies the loading (pickUp) and unloading (shipping) place's fields, named alike in all the beans. */
    private static void places(JsonObject from, JsonObject to) {
        for (String side : new String[]{"pickUp", "shipping"}) {
            for (String field : new String[]{"EnterpriseName", "Address", "Lng", "Lat", "AreaName", "AreaCode", "Person", "Phone"}) {
                to.addProperty(side + field, str(from, side + field));
            }
        }
    }

    /** Moves a waybill from one step to the next, refusing when it is not at the step expected. */
    private static void step(JsonObject w, String fromStatus, String fromTask, String toStatus, String toTask, String what)
            throws PlatformServer.Fail {
        if (!fromStatus.equals(str(w, "orderStatus")) || (fromTask != null && !fromTask.equals(str(w, "taskName")))) {
            throw new PlatformServer.Fail("运单状态已变更");
        }
        w.addProperty("orderStatus", toStatus);
        w.addProperty("taskName", toTask);
        log(w, what);
    }

    private static void log(JsonObject w, String what) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", "G" + SEQ.incrementAndGet());
        entry.addProperty("waybillId", str(w, "id"));
        entry.addProperty("createTime", System.currentTimeMillis());
        entry.addProperty("remark", what);
        entry.addProperty("msg", what);
        entry.addProperty("taskName", str(w, "taskName"));
        entry.addProperty("driverId", str(w, "driverId"));
        entry.addProperty("driverName", str(w, "driverName"));
        entry.addProperty("vehId", str(w, "vehId"));
        entry.addProperty("vehLicense", str(w, "vehLicense"));
        Records.list(w, "logEntityList").add(entry);
    }

    private static JsonObject file(JsonObject w, JsonObject user, int type, String url, double rough, double tare, double suttle, long time) {
        JsonObject f = new JsonObject();
        f.addProperty("id", "F" + SEQ.incrementAndGet());
        f.addProperty("waybillId", str(w, "id"));
        f.addProperty("orderNumber", str(w, "waybillOrderSn"));
        f.addProperty("type", type);
        f.addProperty("fileUrl", url);
        f.addProperty("roughWeight", rough);
        f.addProperty("tare", tare);
        f.addProperty("suttle", suttle);
        f.addProperty("unLoadTime", time);
        f.addProperty("createTime", System.currentTimeMillis());
        f.addProperty("createUserId", Records.userId(user));
        f.addProperty("createUserName", str(w, "driverName"));
        return f;
    }

    /** The freight a waybill earns the driver for an amount carried. */
    private static void price(JsonObject w, double amount) {
        double freight = freight(w, amount);
        w.addProperty("orderDriverPriceAll", freight);
        w.addProperty("orderCarrierPriceAll", freight);
    }

    /** An amount carried at the waybill's price, to the cent. */
    private static double freight(JsonObject w, double amount) {
        return Math.round(amount * num(w, "orderPrice") * 100) / 100.0;
    }

    private static void trip(JsonObject trip, JsonObject q, JsonObject w) throws PlatformServer.Fail {
        if (num(q, "orderStandardNumber") <= 0) {
            throw new PlatformServer.Fail("请输入装车重量");
        }
        for (String url : new String[]{"loadFileUrl", "unLoadFileUrl"}) {
            if (!str(q, url).isEmpty()) {
                trip.addProperty(url, str(q, url));
            }
        }
        trip.addProperty("orderStandardNumber", num(q, "orderStandardNumber"));
        trip.addProperty("orderActualNumber", num(q, "orderActualNumber"));
        trip.addProperty("orderStandardSum", freight(w, num(q, "orderStandardNumber")));
        trip.addProperty("orderActualSum", freight(w, num(q, "orderActualNumber")));
        if (num(q, "unLoadTime") > 0) {
            trip.addProperty("unLoadTime", (long) num(q, "unLoadTime"));
        }
    }

    /** The waybill's amounts from its trips. */
    private static void trips(JsonObject w) {
        double standard = 0;
        double actual = 0;
        for (JsonElement e : Records.list(w, "cartageOrders")) {
            standard += num(e.getAsJsonObject(), "orderStandardNumber");
            actual += num(e.getAsJsonObject(), "orderActualNumber");
        }
        w.addProperty("orderStandardNumber", standard);
        w.addProperty("orderActualNumber", actual);
        w.addProperty("orderApproveNumber", actual);
        price(w, actual);
    }

    private static JsonObject[] trip(JsonObject user, String id) throws PlatformServer.Fail {
        for (JsonElement w : Records.list(user, "waybills")) {
            for (JsonElement t : Records.list(w.getAsJsonObject(), "cartageOrders")) {
                if (id.equals(str(t.getAsJsonObject(), "id"))) {
                    return new JsonObject[]{w.getAsJsonObject(), t.getAsJsonObject()};
                }
            }
        }
        throw new PlatformServer.Fail("运输记录不存在");
    }

    private static JsonObject complaint(JsonObject w) {
        JsonObject c = new JsonObject();
        places(w, c);
        c.addProperty("id", str(w, "id"));
        c.addProperty("waybillId", str(w, "id"));
        c.addProperty("waybillOrderSn", str(w, "waybillOrderSn"));
        c.addProperty("vehId", str(w, "vehId"));
        c.addProperty("vehLicense", str(w, "vehLicense"));
        c.addProperty("goodsName", str(w, "goodsName"));
        c.addProperty("goodsNumber", num(w, "orderActualNumber"));
        c.addProperty("orderPrice", num(w, "orderPrice"));
        c.addProperty("orderUnitName", str(w, "orderUnitName"));
        c.addProperty("createTime", (long) num(w, "createTime"));
        c.addProperty("unLoadTime", (long) num(w, "driverUnLoadTime"));
        c.addProperty("orderStatus", str(w, "taskName"));
        c.addProperty("type", num(w, "businessType"));
        c.addProperty("complainContent", str(w, "complainContent"));
        c.addProperty("waybillComplainStatus", w.has("complainContent") ? 2 : 1);
        return c;
    }

    private static JsonObject contract(PlatformServer s, String platformId) throws PlatformServer.Fail {
        for (JsonElement e : s.data.getAsJsonArray("contracts")) {
            if (str(e.getAsJsonObject(), "platformId").equals(platformId)) {
                return e.getAsJsonObject();
            }
        }
        throw new PlatformServer.Fail("该平台未配置合同");
    }

    private static JsonObject waybill(JsonObject user, String id) throws PlatformServer.Fail {
        for (JsonElement e : Records.list(user, "waybills")) {
            JsonObject w = e.getAsJsonObject();
            if (str(w, "id").equals(id) || str(w, "waybillOrderSn").equals(id)) {
                return w;
            }
        }
        throw new PlatformServer.Fail("运单不存在");
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static double num(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return 0;
        }
        try {
            return o.get(key).getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
