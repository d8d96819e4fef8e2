/*
 * Holds the ten values shared by the loading and unloading goods models, all set through the
 * constructor; only filePath, id and unLoadTime can be read or changed later, and the rest keep
 * their constructed values.
 */
package com.welvivik.transportation.modules.waybill.model;

public class BaseGoodsEntityModel {
    private String carrierOrderId;
    private String checkWeightNumber;
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String fileUrl;
    private String processDefinitionId;
    private String processInstanceId;
    private String storageType;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String fileId;
    private long unLoadTime;

    public long getUnLoadTime() {
        return unLoadTime;
    }

    public void setUnLoadTime(long unLoadTime) {
        this.unLoadTime = unLoadTime;
    }

    /**
     * Arguments are taken in field order and most are Strings, so swapping two of them still
     * compiles and silently stores each value in the wrong field.
     */
    public BaseGoodsEntityModel(String carrierOrderId, String checkWeightNumber, String filePath, String fileUrl, String processDefinitionId, String processInstanceId, String storageType, String id, String fileId, long unLoadTime) {
        this.carrierOrderId = carrierOrderId;
        this.checkWeightNumber = checkWeightNumber;
        this.filePath = filePath;
        this.fileUrl = fileUrl;
        this.processDefinitionId = processDefinitionId;
        this.processInstanceId = processInstanceId;
        this.storageType = storageType;
        this.id = id;
        this.fileId = fileId;
        this.unLoadTime = unLoadTime;
    }
}
