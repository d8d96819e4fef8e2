/*
 * Extends ZHHttpBaseModel with a GrabOrderResult result that stays null until setResult assigns
 * it.
 */
package com.welvivik.transportation.utils.model.order;

import com.welvivik.transportation.utils.model.http.ZHHttpBaseModel;

public class GrabOrderModel extends ZHHttpBaseModel {
    private GrabOrderResult result;

    public GrabOrderResult getResult() {
        return result;
    }

    public void setResult(GrabOrderResult result) {
        this.result = result;
    }
}
