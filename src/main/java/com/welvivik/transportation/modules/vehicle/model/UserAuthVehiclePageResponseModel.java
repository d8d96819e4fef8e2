/*
 * Response holding one UserAuthVehiclePageModel; unlike the list response, result starts as null.
 */
package com.welvivik.transportation.modules.vehicle.model;

import com.welvivik.transportation.model.http.ZHHttpBaseModel;

/**
 * 认证车辆列表
 */

public class UserAuthVehiclePageResponseModel extends ZHHttpBaseModel {
    private UserAuthVehiclePageModel result;

    public UserAuthVehiclePageModel getResult() {
        return result;
    }
}
