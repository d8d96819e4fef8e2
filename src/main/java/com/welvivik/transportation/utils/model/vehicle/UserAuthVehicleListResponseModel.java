/*
 * Adds to ZHHttpBaseModel a result list of VehicleInfoModel items, which starts empty rather than
 * null.
 */
package com.welvivik.transportation.utils.model.vehicle;

import com.welvivik.transportation.utils.model.http.ZHHttpBaseModel;

import java.util.ArrayList;

public class UserAuthVehicleListResponseModel extends ZHHttpBaseModel {

    private ArrayList<VehicleInfoModel> result = new ArrayList<VehicleInfoModel>();

    public ArrayList<VehicleInfoModel> getResult() {
        return result;
    }

}
