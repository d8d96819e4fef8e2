/*
 * Pairs a waybill id with complaint text, both fixed in the constructor; the class declares no
 * getters or setters.
 */
package com.welvivik.transportation.utils.model.waybill;

/**
 * 申诉描述页，请求保存服务器的Model类
 */
public class WaybillComplainSaveRequestModel {
    private String waybillId; //运单Id
    private String complainContent; //申诉内容

    public WaybillComplainSaveRequestModel (String waybillId, String complainContent) {
        this.waybillId = waybillId;
        this.complainContent = complainContent;
    }
}
