/*
 * Response model that extends ZHHttpBaseModel with one result field of type WayBillResultInfo,
 * read and written through its getter and setter.
 */
package com.welvivik.transportation.utils.model.waybill;

import com.welvivik.transportation.utils.model.http.ZHHttpBaseModel;

public class GetWayBillStatusList extends ZHHttpBaseModel {
    private com.welvivik.transportation.utils.model.waybill.WayBillResultInfo result;

    public com.welvivik.transportation.utils.model.waybill.WayBillResultInfo getResult() {
        return result;
    }

    public void setResult(com.welvivik.transportation.utils.model.waybill.WayBillResultInfo result) {
        this.result = result;
    }
}
