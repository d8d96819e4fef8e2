/*
 * Adds three actual weight figures to the base goods record; they are set only through the
 * constructor and have no accessors in this class.
 */
package com.welvivik.transportation.utils.model.waybill;

public class DriverUnLoadGoodsEntityModel extends BaseGoodsEntityModel {
    private double actualRoughWeight;
    private double actualTare;
    private double orderActualNumber;

    /**
     * The trailing doubles run rough weight, tare, then order number, which is a different order
     * from the loading model's constructor.
     */
    public DriverUnLoadGoodsEntityModel(String carrierOrderId, String checkWeightNumber, String filePath, String fileUrl, String processDefinitionId, String processInstanceId, String storageType, String id, String fileId, long unLoadTime, double actualRoughWeight, double actualTare, double orderActualNumber) {
        super(carrierOrderId, checkWeightNumber, filePath, fileUrl, processDefinitionId, processInstanceId, storageType, id, fileId, unLoadTime);

        this.actualRoughWeight = actualRoughWeight;
        this.actualTare = actualTare;
        this.orderActualNumber = orderActualNumber;
    }
}
