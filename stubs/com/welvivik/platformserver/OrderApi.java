// Part of the freight platform's stand-in (see PlatformServer): grab orders, favourite lines, grabbing and bargaining.
// Written from modules/order (ZHOrderGrabManger, ZHGrabOrderPresenter, OrderListFragment, OrderGrabFragment,
// view/ZHOrderGrabView) and the beans of modules/order/model. The orders are the shippers' (platform-data.json,
// key "orders", in the form of GrabOrderListInfo); a grab makes a waybill of the driver (WaybillApi).
package com.welvivik.platformserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashSet;
import java.util.Set;

final class OrderApi {
    private OrderApi() {
    }

    static void register(PlatformServer s) {
        // GrabOrderRequestModel: isLine 1 lists only the driver's favourite lines; the area codes are
        // RegionBar's "province/city/district" paths (a shorter path takes in everything below it).
        s.route("waybillGrabOrderController/queryPageGrabOrderList", x -> {
            JsonObject user = x.user();
            JsonObject q = x.bodyObject();
            Set<String> lines = lines(user);
            Set<String> goods = new HashSet<>();
            if (q.has("goodsIds") && q.get("goodsIds").isJsonArray()) {
                for (JsonElement g : q.getAsJsonArray("goodsIds")) {
                    goods.add(g.getAsString());
                }
            }
            if (!WaybillApi.str(q, "goodsId").isEmpty()) {
                goods.add(WaybillApi.str(q, "goodsId"));
            }
            JsonArray found = new JsonArray();
            synchronized (s) {
                for (JsonElement e : s.data.getAsJsonArray("orders")) {
                    JsonObject order = e.getAsJsonObject();
                    JsonObject carrier = order.getAsJsonObject("carrierOrderEntity");
                    if (!open(order)
                            || !WaybillApi.str(carrier, "pickUpAreaCode").startsWith(WaybillApi.str(q, "pickUpAreaCode"))
                            || !WaybillApi.str(carrier, "shippingAreaCode").startsWith(WaybillApi.str(q, "shippingAreaCode"))
                            || (!goods.isEmpty() && !goods.contains(WaybillApi.str(order, "goodsID")))
                            || (WaybillApi.num(q, "isLine") == 1 && !lines.contains(WaybillApi.str(order, "lineId")))) {
                        continue;
                    }
                    found.add(withCollect(order, lines));
                }
            }
            return Records.page(found, q);
        });
        // RouteLineRequestModel: the app sends the order's lineId as lineCode.
        s.route("waybillLineCollectController/saveUserLine", x -> {
            JsonObject user = x.user();
            String line = WaybillApi.str(x.bodyObject(), "lineCode");
            if (line.isEmpty()) {
                throw new PlatformServer.Fail("路线不能为空");
            }
            synchronized (s) {
                if (!lines(user).contains(line)) {
                    Records.list(user, "lines").add(line);
                }
            }
            return null;
        });
        s.route("waybillLineCollectController/deleteUserLine", x -> {
            JsonObject user = x.user();
            JsonPrimitive line = new JsonPrimitive(WaybillApi.str(x.bodyObject(), "lineCode"));
            synchronized (s) {
                if (!Records.list(user, "lines").remove(line)) {
                    throw new PlatformServer.Fail("未收藏该路线");
                }
            }
            return null;
        });
        s.route("waybillGrabOrderController/queryGrabOrderInfo", x -> {
            JsonObject user = x.user();
            synchronized (s) {
                return withCollect(order(s, x.query("id")), lines(user));
            }
        });
        // The vehicle chooser of the grab screens: the driver's vehicles (kept by VehicleApi under
        // "vehicles"); auditingStatus 0 is what the app always sends, so it filters nothing.
        s.route("vehicleController/queryUserAuthVehicleList", x -> {
            JsonObject user = x.user();
            synchronized (s) {
                return Records.list(user, "vehicles").deepCopy();
            }
        });
        // DriverGrabOrderRequestModel: the order's place is taken and the waybill waits for the
        // driver's confirmation (status 1) in the waybill tab.
        s.route("waybillOrderController/driverGrabOrder", x -> {
            JsonObject user = x.user();
            JsonObject q = x.bodyObject();
            synchronized (s) {
                JsonObject order = order(s, WaybillApi.str(q, "waybillGrabId"));
                if (!open(order)) {
                    throw new PlatformServer.Fail("该订单已被抢完");
                }
                vehicle(user, WaybillApi.str(q, "vehId"));
                order.addProperty("becomeNumber", WaybillApi.num(order, "becomeNumber") + 1);
                JsonObject waybill = WaybillApi.newWaybill(s, user, order, q);
                PlatformServer.log("driver grabbed order " + WaybillApi.str(order, "id") + ": waybill " + WaybillApi.str(waybill, "waybillOrderSn"));
                return null;
            }
        });
        // DriverGrabOrderBargainRequestModel: the offer is kept on the order for the shipper.
        s.route("waybillBargainOrderController/createDriverBargain", x -> {
            JsonObject user = x.user();
            JsonObject q = x.bodyObject();
            synchronized (s) {
                JsonObject order = order(s, WaybillApi.str(q, "waybillGrabId"));
                if (!open(order)) {
                    throw new PlatformServer.Fail("该订单已被抢完");
                }
                if (WaybillApi.num(q, "orderPrice") <= 0) {
                    throw new PlatformServer.Fail("请输入议价价格");
                }
                vehicle(user, WaybillApi.str(q, "vehId"));
                JsonObject offer = q.deepCopy();
                offer.addProperty("driverId", Records.userId(user));
                offer.addProperty("createTime", System.currentTimeMillis());
                Records.list(order, "bargains").add(offer);
                PlatformServer.log("driver offered " + WaybillApi.num(q, "orderPrice") + " for order " + WaybillApi.str(order, "id"));
                return null;
            }
        });
    }

    /** An order still has room while fewer vehicles took it than it asks for. */
    private static boolean open(JsonObject order) {
        return WaybillApi.num(order, "becomeNumber") < WaybillApi.num(order, "numberAll");
    }

    static JsonObject order(PlatformServer s, String id) throws PlatformServer.Fail {
        JsonObject order = Records.findById(s.data.getAsJsonArray("orders"), id);
        if (order == null) {
            throw new PlatformServer.Fail("订单不存在");
        }
        return order;
    }

    private static void vehicle(JsonObject user, String vehId) throws PlatformServer.Fail {
        if (Records.findById(Records.list(user, "vehicles"), vehId) == null) {
            throw new PlatformServer.Fail("请选择车辆");
        }
    }

    private static Set<String> lines(JsonObject user) {
        Set<String> lines = new HashSet<>();
        for (JsonElement e : Records.list(user, "lines")) {
            lines.add(e.getAsString());
        }
        return lines;
    }

    /** The order as the app reads it: whether its line is one of the driver's favourites. */
    private static JsonObject withCollect(JsonObject order, Set<String> lines) {
        JsonObject copy = order.deepCopy();
        copy.remove("bargains");
        copy.addProperty("collect", lines.contains(WaybillApi.str(order, "lineId")));
        return copy;
    }
}
