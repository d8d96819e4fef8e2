/*
 * Adds unloading weights, unloading coordinates and the shipping area to the shared goods fields;
 * every value goes in through one seventeen-argument constructor, and this class adds no getters.
 */
package com.welvivik.transportation.modules.waybill.model;

public class DriverUnLoadGoodsEntityModel extends BaseGoodsEntityModel {
    private double actualRoughWeight;
    private double actualTare;
    private double orderActualNumber;
    private String unLoadLng;
    private String unLoadLat;
    private String shippingAreaCode;
    private String shippingAreaName;

    public DriverUnLoadGoodsEntityModel(String carrierOrderId, String checkWeightNumber, String filePath, String fileUrl, String processDefinitionId, String processInstanceId, String storageType, String id, String fileId, long unLoadTime, double actualRoughWeight, double actualTare, double orderActualNumber, String unLoadLng, String unLoadLat, String shippingAreaCode, String shippingAreaName) {
        // The first ten arguments go to the base constructor in its order; the weights here come
        // as rough weight, tare, then number, unlike the loading model, which takes number first,
        // and since all three are doubles a swapped call still compiles.
        super(carrierOrderId, checkWeightNumber, filePath, fileUrl, processDefinitionId, processInstanceId, storageType, id, fileId, unLoadTime);
        this.actualRoughWeight = actualRoughWeight;
        this.actualTare = actualTare;
        this.orderActualNumber = orderActualNumber;
        this.unLoadLng = unLoadLng;
        this.unLoadLat = unLoadLat;
        this.shippingAreaCode = shippingAreaCode;
        this.shippingAreaName = shippingAreaName;
    }
}
