/*
 * Extends ZHHttpBaseModel with a result holding one GrabOrderListInfo, and result stays null until
 * setResult assigns it.
 */
package com.welvivik.transportation.utils.model.order;

import com.welvivik.transportation.utils.model.http.ZHHttpBaseModel;

public class GrabOrderInfoModel extends ZHHttpBaseModel {

    private com.welvivik.transportation.utils.model.order.GrabOrderListInfo result;

    public com.welvivik.transportation.utils.model.order.GrabOrderListInfo getResult() {
        return result;
    }

    public void setResult(com.welvivik.transportation.utils.model.order.GrabOrderListInfo result) {
        this.result = result;
    }

}
