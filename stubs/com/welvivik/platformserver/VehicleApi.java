// Part of the freight platform's stand-in (see PlatformServer): the driver's vehicles and their authentication.
// The vehicles are kept on the driver's record under "vehicles" in the form of the app's vehicle bean
// (VehicleInfoModel). A vehicle added or edited waits for the operator's review (auditingStatus 1);
// the app allows at most six.
package com.welvivik.platformserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class VehicleApi {
    private static final int MAX_VEHICLES = 6;

    private VehicleApi() {
    }

    static void register(PlatformServer s) {
        s.route("vehicleController/queryUserAuthVehiclePage", x -> {
            JsonObject body = x.bodyObject();
            return Records.page(Records.list(x.user(), "vehicles"), body);
        });
        s.route("vehicleController/insertVehicleAndCertificate", x -> {
            JsonObject user = x.user();
            JsonObject body = x.bodyObject();
            JsonArray vehicles = Records.list(user, "vehicles");
            String license = Records.text(body, "license");
            if (Records.empty(license)) {
                throw new PlatformServer.Fail("车牌号不能为空");
            }
            if (vehicles.size() >= MAX_VEHICLES) {
                throw new PlatformServer.Fail("最多添加" + MAX_VEHICLES + "辆车");
            }
            for (JsonElement e : vehicles) {
                if (license.equals(Records.text(e.getAsJsonObject(), "license"))) {
                    throw new PlatformServer.Fail("该车辆已添加");
                }
            }
            JsonObject vehicle = new JsonObject();
            vehicle.addProperty("id", Records.newId());
            copy(body, vehicle);
            vehicle.addProperty("createUserId", Records.userId(user));
            vehicle.addProperty("createTime", System.currentTimeMillis());
            vehicle.addProperty("auditingStatus", 1);
            JsonArray certificates = new JsonArray();
            if (body.has("vehicleCertificateInsertEntityList")) {
                for (JsonElement e : body.getAsJsonArray("vehicleCertificateInsertEntityList")) {
                    JsonObject picture = e.getAsJsonObject();
                    if (!Records.empty(Records.text(picture, "vehCertificatePath"))) {
                        certificates.add(certificate(vehicle, picture));
                    }
                }
            }
            vehicle.add("vehicleCertificateEntityList", certificates);
            vehicles.add(vehicle);
            return "提交成功，等待审核";
        });
        s.route("vehicleController/updateVehicle", x -> {
            JsonObject body = x.bodyObject();
            JsonObject vehicle = vehicle(x.user(), Records.text(body, "id"));
            if (Records.empty(Records.text(body, "license"))) {
                throw new PlatformServer.Fail("车牌号不能为空");
            }
            copy(body, vehicle);
            vehicle.addProperty("auditingStatus", 1);
            return "修改成功，等待审核";
        });
        s.route("vehicleController/updateVehiclePic", x -> {
            JsonObject body = x.bodyObject();
            JsonObject vehicle = vehicle(x.user(), Records.text(body, "vehId"));
            if (Records.empty(Records.text(body, "vehCertificatePath"))) {
                throw new PlatformServer.Fail("图片不能为空");
            }
            JsonArray certificates = Records.list(vehicle, "vehicleCertificateEntityList");
            for (int i = certificates.size() - 1; i >= 0; i--) {
                if (Records.number(certificates.get(i).getAsJsonObject(), "vehCerType", 0) == Records.number(body, "vehCerType", 0)) {
                    certificates.remove(i);
                }
            }
            certificates.add(certificate(vehicle, body));
            vehicle.addProperty("auditingStatus", 1);
            return "修改成功，等待审核";
        });
        s.route("vehicleUserController/delVehUserInfo", x -> {
            JsonObject user = x.user();
            JsonArray vehicles = Records.list(user, "vehicles");
            if (!vehicles.remove(vehicle(user, Records.text(x.bodyObject(), "vehId")))) {
                throw new PlatformServer.Fail("车辆不存在");
            }
            return "解绑成功";
        });
    }

    static JsonObject vehicle(JsonObject user, String vehId) throws PlatformServer.Fail {
        JsonObject vehicle = Records.findById(Records.list(user, "vehicles"), vehId);
        if (vehicle == null) {
            throw new PlatformServer.Fail("车辆不存在");
        }
        return vehicle;
    }

    /** The fields a request carries that the vehicle bean has (all but the id and the pictures). */
    private static void copy(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("vehicleCertificateInsertEntityList")
                    && !e.getKey().equals("vehicleCertificateEntityList") && !e.getValue().isJsonNull()) {
                to.add(e.getKey(), e.getValue());
            }
        }
        // The add and update requests name the registration date differently from the bean.
        if (from.has("vehicleRegisterDate")) {
            to.add("vehRegisterDate", from.get("vehicleRegisterDate"));
        }
    }

    private static JsonObject certificate(JsonObject vehicle, JsonObject picture) {
        JsonObject certificate = new JsonObject();
        certificate.addProperty("id", Records.newId());
        certificate.add("vehId", vehicle.get("id"));
        certificate.add("vehCerType", picture.get("vehCerType"));
        certificate.add("vehCertificatePath", picture.get("vehCertificatePath"));
        certificate.add("vehCertificateUrl", picture.get("vehCertificatePath"));
        certificate.add("createUserId", vehicle.get("createUserId"));
        certificate.addProperty("createTime", System.currentTimeMillis());
        return certificate;
    }
}
