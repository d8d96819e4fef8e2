/*
 * Response wrapper that adds a typed WayBillResultInfo result to the base HTTP model; result stays
 * null until set.
 */
package com.welvivik.transportation.modules.waybill.model;

import com.welvivik.transportation.model.http.ZHHttpBaseModel;

public class GetWayBillStatusList extends ZHHttpBaseModel {
    private WayBillResultInfo result;

    public WayBillResultInfo getResult() {
        return result;
    }

    public void setResult(WayBillResultInfo result) {
        this.result = result;
    }
}
