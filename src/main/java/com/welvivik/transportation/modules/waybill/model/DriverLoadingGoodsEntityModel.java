/*
 * Adds loading weights, loading coordinates and the pick-up area to the shared goods fields; every
 * value goes in through one seventeen-argument constructor, and this class adds no getters.
 */
package com.welvivik.transportation.modules.waybill.model;

public class DriverLoadingGoodsEntityModel extends BaseGoodsEntityModel {
    private double orderStandardNumber;
    private double standardRoughWeight;
    private double standardTare;
    private String loadLng;
    private String loadLat;

    private String pickUpAreaCode;
    private String pickUpAreaName;

    public DriverLoadingGoodsEntityModel(String carrierOrderId, String checkWeightNumber, String filePath, String fileUrl, String processDefinitionId, String processInstanceId, String storageType, String id, String fileId, long unLoadTime, double orderStandardNumber, double standardRoughWeight, double standardTare, String loadLng, String loadLat, String pickUpAreaCode, String pickUpAreaName) {
        // The first ten arguments pass straight to the base constructor in its order, unLoadTime
        // included, before the seven loading fields are stored.
        super(carrierOrderId, checkWeightNumber, filePath, fileUrl, processDefinitionId, processInstanceId, storageType, id, fileId, unLoadTime);
        this.orderStandardNumber = orderStandardNumber;
        this.standardRoughWeight = standardRoughWeight;
        this.standardTare = standardTare;
        this.loadLng = loadLng;
        this.loadLat = loadLat;
        this.pickUpAreaCode = pickUpAreaCode;
        this.pickUpAreaName = pickUpAreaName;
    }
}
