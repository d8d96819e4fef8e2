package com.welvivik.transportation.modules.waybill.model;

/**
 * Request body to report a waybill as faulty.
 */
public class ErrorOrderEntityModel {
    private String waybillOrderSn;
    private String cause;

    public ErrorOrderEntityModel(String waybillOrderSn, String cause) {
        this.waybillOrderSn = waybillOrderSn;
        this.cause = cause;
    }
}
