/*
 * Adds three standard weight figures to the base goods record; they are set only through the
 * constructor and have no accessors in this class.
 */
package com.welvivik.transportation.utils.model.waybill;

public class DriverLoadingGoodsEntityModel extends BaseGoodsEntityModel {
    private double orderStandardNumber;
    private double standardRoughWeight;
    private double standardTare;


    /**
     * Passes the first ten arguments unchanged to the base constructor, then stores the three
     * trailing doubles.
     */
    public DriverLoadingGoodsEntityModel(String carrierOrderId, String checkWeightNumber, String filePath, String fileUrl, String processDefinitionId, String processInstanceId, String storageType, String id, String fileId, long unLoadTime, double orderStandardNumber, double standardRoughWeight, double standardTare) {
        super(carrierOrderId, checkWeightNumber, filePath, fileUrl, processDefinitionId, processInstanceId, storageType, id, fileId, unLoadTime);

        this.orderStandardNumber = orderStandardNumber;
        this.standardRoughWeight = standardRoughWeight;
        this.standardTare = standardTare;
    }
}
