/*
 * Holds one uploaded set of files for an order: a list of file entries plus an id, a pass flag and
 * a remark. The outer object exposes only id and remark for reading. The nested entry type carries
 * per-file weights, creator data and times, and is filled mostly through setters.
 */
package com.welvivik.transportation.utils.model.waybill;

import java.util.ArrayList;

public class DriverUploadOrderEntityModel {

    /**
     * Stores the caller's list reference, so later changes to that list show through here; there
     * is no getter for it in this class.
     */
    private ArrayList<FileEntityList> fileEntityList;
    private String id;
    /**
     * The pass flag is a String, not a boolean, and has no accessor here; only the constructor
     * sets it.
     */
    private String isPass;
    private String remark;


    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Any argument may be null; nothing is checked or defaulted.
     */
    public DriverUploadOrderEntityModel(ArrayList<FileEntityList> fileEntityList, String id, String isPass, String remark) {
        this.fileEntityList = fileEntityList;
        this.id = id;
        this.isPass = isPass;
        this.remark = remark;
    }

    /**
     * Static nested, so entries can be created without an outer instance. Several fields, such as
     * the weights, order number and waybill id, have setters but no getters here.
     */
    public static class FileEntityList {
        private long createTime;
        private String createUserId;
        private String createUserName;
        private String filePath;
        private String fileUrl;
        private String id;
        private String orderNumber;
        private double roughWeight;
        private String storageType;
        private double suttle;
        private double tare;
        /**
         * Plain int with no named constants in this class; when unset it reads as 0.
         */
        private int type;
        private long unLoadTime;
        private String waybillId;

        public long getCreateTime() {
            return createTime;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public long getUnLoadTime() {
            return unLoadTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setRoughWeight(double roughWeight) {
            this.roughWeight = roughWeight;
        }

        public void setStorageType(String storageType) {
            this.storageType = storageType;
        }

        public void setSuttle(double suttle) {
            this.suttle = suttle;
        }

        public void setTare(double tare) {
            this.tare = tare;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnLoadTime(long unLoadTime) {
            this.unLoadTime = unLoadTime;
        }

        public void setWaybillId(String waybillId) {
            this.waybillId = waybillId;
        }


    }
}
