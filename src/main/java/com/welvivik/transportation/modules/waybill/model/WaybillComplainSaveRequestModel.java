/*
 * Carries the waybill id and complaint text for creating a complaint. Both are fixed at
 * construction, and the class exposes no getters.
 */
package com.welvivik.transportation.modules.waybill.model;

//请求创建申诉接口的实体

public class WaybillComplainSaveRequestModel {
    private String waybillId;
    private String complainContent;

    public WaybillComplainSaveRequestModel(String waybillId, String complainContent) {
        this.waybillId = waybillId;
        this.complainContent = complainContent;
    }
}
