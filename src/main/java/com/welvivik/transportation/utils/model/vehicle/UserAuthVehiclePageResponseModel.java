/*
 * Adds to ZHHttpBaseModel one UserAuthVehiclePageModel result, which has no initializer and reads
 * null until filled.
 */
package com.welvivik.transportation.utils.model.vehicle;

import com.welvivik.transportation.utils.model.http.ZHHttpBaseModel;

public class UserAuthVehiclePageResponseModel extends ZHHttpBaseModel {

    private UserAuthVehiclePageModel result;

    public UserAuthVehiclePageModel getResult() {
        return result;
    }

}
