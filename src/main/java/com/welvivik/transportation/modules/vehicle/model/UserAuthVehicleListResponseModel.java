/*
 * Response holding a list of VehicleInfoModel entries; result starts empty, so a fresh instance
 * returns an empty list, not null.
 */
package com.welvivik.transportation.modules.vehicle.model;

import com.welvivik.transportation.model.http.ZHHttpBaseModel;

import java.util.ArrayList;

/**
 * 认证车辆列表
 */

public class UserAuthVehicleListResponseModel extends ZHHttpBaseModel {
    private ArrayList<VehicleInfoModel> result=new ArrayList<>();

    public ArrayList<VehicleInfoModel> getResult() {
        return result;
    }
}
