/*
 * Adds to ZHHttpBaseModel one VehicleInfoModel result, which has no initializer and stays null
 * until filled.
 */
package com.welvivik.transportation.utils.model.vehicle;

import com.welvivik.transportation.utils.model.http.ZHHttpBaseModel;

public class VehicleByVehIdResponseModel extends ZHHttpBaseModel {

    private VehicleInfoModel result;

    public VehicleInfoModel getResult() {
        return result;
    }
}
