/*
 * Carries one upload record: a list of file entries with their weights, an id, an isPass string
 * and a remark. The outer record is built whole through its constructor; afterwards only id and
 * remark can be read, and only id can be changed. Each file entry is instead filled field by field
 * through setters and has getters only for its creator, path, id, type and time fields.
 */
package com.welvivik.transportation.modules.waybill.model;

import java.util.ArrayList;

public class DriverUploadOrderEntityModel {
    /**
     * Stores the caller's list reference as given, so changes the caller later makes to that list
     * show here too.
     */
    private ArrayList<FileEntityList> fileEntityList;
    private String id;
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

    public DriverUploadOrderEntityModel(ArrayList<FileEntityList> fileEntityList, String id, String isPass, String remark) {
        this.fileEntityList = fileEntityList;
        this.id = id;
        this.isPass = isPass;
        this.remark = remark;
    }

    /**
     * An entry has only the default constructor, so every field stays null or zero until its
     * setter is called; the weight fields roughWeight, suttle and tare can be set but have no
     * getters here.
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
         * Plain int with no named values in this class; an unset entry reads 0.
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


        /**
         * Setters return nothing, so an entry is filled with one call per field rather than by
         * chaining.
         */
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
