/*
 * Plain data holder for one goods record tied to a carrier order, shared by the loading and
 * unloading models that extend it. All ten fields are set together by the constructor; afterwards
 * only the file path, id and unload time can be read or changed.
 */
package com.welvivik.transportation.utils.model.waybill;

public class BaseGoodsEntityModel {
    private String carrierOrderId;
    private String checkWeightNumber;
    private String filePath;
    private String fileUrl;
    private String processDefinitionId;
    private String processInstanceId;
    private String storageType;
    private String id;
    private String fileId;
    private long unLoadTime;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUnLoadTime() {
        return unLoadTime;
    }

    public void setUnLoadTime(long unLoadTime) {
        this.unLoadTime = unLoadTime;
    }

    /**
     * Assigns each argument to the field of the same name. Seven of the ten are Strings, so
     * swapping two of them still compiles but stores the values in the wrong fields.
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
