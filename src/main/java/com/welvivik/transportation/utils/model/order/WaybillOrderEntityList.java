/*
 * Holds one waybill as a wide record: order and task identifiers, pick-up and shipping parties and
 * places, route, goods and counts, prices and prepay, weighing values, driver and veh details,
 * calculation status, and lists of task names, log entries and files. Only getters are public and
 * nothing in the class writes a field, so values come from code that sets the private fields
 * directly, such as reflection. Otherwise references are null and numbers are 0. Several values
 * also appear in GrabOrderListInfo and GrabOrderGoodsOrderEntity with different Java types, so
 * copying between them needs explicit conversion.
 */
package com.welvivik.transportation.utils.model.order;

import java.util.ArrayList;

public class WaybillOrderEntityList {
    private long createTime;
    private long pickUpTime;
    private long shippingTime;
    /**
     * orderStatus is a String here but a long in GrabOrderListInfo, and Long.parseLong on it
     * throws NumberFormatException for non-numeric text and for null.
     */
    private String orderStatus;
    private String processDefinitionId;
    private String processInstanceId;
    private String taskId;
    private String taskName;
    /**
     * isPass and isHi are Strings rather than booleans, so test them with a literal's equals,
     * because calling equals on an unset field throws NullPointerException.
     */
    private String isPass;
    private long remarkTime;
    private long beginTime;
    private long endTime;
    private String waybillOrderSn;
    private String enterpriseName;
    private String vehId;
    private String orderVehType;
    private String createUserId;
    private String createUserName;
    private String pickUpAddressId;
    private String pickUpAddress;
    private String pickUpLat;
    private String pickUpLng;
    private String pickUpAreaCode;
    private String pickUpAreaName;
    private String pickUpPerson;
    private String pickUpPhone;
    private String shippingAddressId;
    private String shippingAddress;
    private String shippingLat;
    private String shippingLng;
    private String shippingAreaCode;
    private String shippingAreaName;
    private String shippingPerson;
    private String shippingPhone;
    private String platformId;
    private String lineCode;
    private String lineId;
    private String lineName;
    /**
     * lineMileage is a long here, so it holds whole numbers only, and the double mileage in
     * GrabOrderGoodsOrderEntity, say 8.9, becomes 8 if cast to fit.
     */
    private long lineMileage;
    private String goodsId;
    private String goodsName;
    private String orderUnitName;
    private double orderApproveNumber;
    private double orderActualNumber;
    /**
     * goodsNumber and the order counts are doubles here, unlike the long in GrabOrderListInfo and
     * the int in GrabOrderGoodsOrderEntity, so fractional amounts survive only in this type.
     */
    private double goodsNumber;
    private double orderStandardNumber;
    private double orderPrice;
    private int orderType;
    private String goodsWaste;
    private String goodsWasteId;
    private String goodsWasteName;
    private String rejectedRemark;
    private long rejectedRemarkTime;
    private String vehLicense;
    private String driverId;
    private String driverPhone;
    private double orderDriverPriceAll;
    private double orderCarrierPriceAll;
    private String payUserId;
    /**
     * isPrepay is an int flag and prepayMoney an int amount, while the order prices are doubles,
     * so casting a price such as 150.75 to int gives 150.
     */
    private int isPrepay;
    private int prepayMoney;
    private String checkWeightNumber;
    private double standardRoughWeight;
    private double actualRoughWeight;
    private double standardTare;
    private double actualTare;
    private String isHi;
    /**
     * orderCalculateStatus and orderCalculateErrMsg sit side by side, but the class does not tie
     * them, so a status can arrive without a message and the message can be null.
     */
    private int orderCalculateStatus;
    private String orderCalculateErrMsg;
    private long unLoadTime;
    private String storageType;
    private String driverUserName;
    private String coupleCarId;
    private String coupleCarLicense;
    /**
     * taskNames is a list kept alongside the single taskName, and nothing in the class keeps the
     * two consistent.
     */
    private ArrayList<String> taskNames;
    /**
     * The three list fields are plain ArrayList references that are null when unset, so callers
     * must check before iterating.
     */
    private ArrayList<GrabOrderLogEntityList> logEntityList;
    private ArrayList<FileEntityList> fileEntityList;
    private int errorUploadStatus;

    public double getActualRoughWeight() {
        return actualRoughWeight;
    }

    public double getActualTare() {
        return actualTare;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getCarrierOrderId() {
        return carrierOrderId;
    }

    public String getCarrierOrderSn() {
        return carrierOrderSn;
    }

    public String getCheckWeightNumber() {
        return checkWeightNumber;
    }

    public String getContractURL() {
        return contractURL;
    }

    public String getCoupleCarId() {
        return coupleCarId;
    }

    public String getCoupleCarLicense() {
        return coupleCarLicense;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getDriverUserName() {
        return driverUserName;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public int getErrorUploadStatus() {
        return errorUploadStatus;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * the list this record holds.
     */
    public ArrayList<FileEntityList> getFileEntityList() {
        return fileEntityList;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * JavaBeans naming reads this getter as a property called getToAddress, matching the field of
     * that name.
     */
    public String getGetToAddress() {
        return getToAddress;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getGoodsNumber() {
        return goodsNumber;
    }

    /**
     * Returns the nested goods order record, the same type GrabOrderListInfo nests, and it is null
     * when no goods order was set.
     */
    public GrabOrderGoodsOrderEntity getGoodsOrderEntity() {
        return goodsOrderEntity;
    }

    public String getGoodsOrderId() {
        return goodsOrderId;
    }

    public String getGoodsWaste() {
        return goodsWaste;
    }

    public String getGoodsWasteId() {
        return goodsWasteId;
    }

    public String getGoodsWasteName() {
        return goodsWasteName;
    }

    public String getId() {
        return id;
    }

    public String getIsHi() {
        return isHi;
    }

    public String getIsPass() {
        return isPass;
    }

    public int getIsPrepay() {
        return isPrepay;
    }

    public String getLineCode() {
        return lineCode;
    }

    public String getLineId() {
        return lineId;
    }

    public long getLineMileage() {
        return lineMileage;
    }

    public String getLineName() {
        return lineName;
    }

    /**
     * As with the file list, the returned list is the record's own, so changes made through it are
     * visible to every holder of this record.
     */
    public ArrayList<GrabOrderLogEntityList> getLogEntityList() {
        return logEntityList;
    }

    public double getOrderActualNumber() {
        return orderActualNumber;
    }

    public double getOrderApproveNumber() {
        return orderApproveNumber;
    }

    public String getOrderCalculateErrMsg() {
        return orderCalculateErrMsg;
    }

    public int getOrderCalculateStatus() {
        return orderCalculateStatus;
    }

    public double getOrderCarrierPriceAll() {
        return orderCarrierPriceAll;
    }

    public double getOrderDriverPriceAll() {
        return orderDriverPriceAll;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public double getOrderStandardNumber() {
        return orderStandardNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderUnitName() {
        return orderUnitName;
    }

    public String getOrderVehType() {
        return orderVehType;
    }

    /**
     * payType is an int here but a long in GrabOrderListInfo, so copying from that type into this
     * one needs a narrowing cast.
     */
    public int getPayType() {
        return payType;
    }

    public String getPayUserId() {
        return payUserId;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public String getPickUpAddressId() {
        return pickUpAddressId;
    }

    public String getPickUpAreaCode() {
        return pickUpAreaCode;
    }

    public String getPickUpAreaName() {
        return pickUpAreaName;
    }

    public String getPickUpEnterpriseId() {
        return pickUpEnterpriseId;
    }

    public String getPickUpEnterpriseName() {
        return pickUpEnterpriseName;
    }

    public String getPickUpLat() {
        return pickUpLat;
    }

    public String getPickUpLng() {
        return pickUpLng;
    }

    public String getPickUpPerson() {
        return pickUpPerson;
    }

    public String getPickUpPersonId() {
        return pickUpPersonId;
    }

    public String getPickUpPhone() {
        return pickUpPhone;
    }

    public long getPickUpTime() {
        return pickUpTime;
    }

    public String getPlatformId() {
        return platformId;
    }

    public int getPrepayMoney() {
        return prepayMoney;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public String getRejectedRemark() {
        return rejectedRemark;
    }

    public long getRejectedRemarkTime() {
        return rejectedRemarkTime;
    }

    public String getRemark() {
        return remark;
    }

    public long getRemarkTime() {
        return remarkTime;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public String getShippingAddressId() {
        return shippingAddressId;
    }

    public String getShippingAreaCode() {
        return shippingAreaCode;
    }

    public String getShippingAreaName() {
        return shippingAreaName;
    }

    public String getShippingEnterpriseId() {
        return shippingEnterpriseId;
    }

    public String getShippingEnterpriseName() {
        return shippingEnterpriseName;
    }

    public String getShippingLat() {
        return shippingLat;
    }

    public String getShippingLng() {
        return shippingLng;
    }

    public String getShippingPerson() {
        return shippingPerson;
    }

    public String getShippingPersonId() {
        return shippingPersonId;
    }

    public String getShippingPhone() {
        return shippingPhone;
    }

    public long getShippingTime() {
        return shippingTime;
    }

    public double getStandardRoughWeight() {
        return standardRoughWeight;
    }

    public double getStandardTare() {
        return standardTare;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStorageType() {
        return storageType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * Hands out the stored taskNames list directly, so callers share it rather than receiving a
     * copy.
     */
    public ArrayList<String> getTaskNames() {
        return taskNames;
    }

    public long getUnLoadTime() {
        return unLoadTime;
    }

    public String getVehId() {
        return vehId;
    }

    public String getVehLicense() {
        return vehLicense;
    }

    public String getVehTypes() {
        return vehTypes;
    }

    public String getWaybillGrabId() {
        return waybillGrabId;
    }

    public String getWaybillOrderSn() {
        return waybillOrderSn;
    }

    /**
     * These fields are declared after the getters that read them. Java resolves them regardless of
     * position, so moving this block does not affect the getters.
     */
    private String waybillGrabId;
    private int payType;
    private String getToAddress;
    private String id;
    /**
     * fileId, filePath and fileUrl hold one file's values directly on the record, separate from
     * the fileEntityList collection, and the class does not relate them.
     */
    private String fileId;
    private String carrierOrderSn;
    private String pickUpPersonId;
    private String filePath;
    private String shippingPersonId;
    private String goodsOrderId;
    private String pickUpEnterpriseName;
    private String contractURL;
    private String carrierOrderId;
    private String vehTypes;
    private String pickUpEnterpriseId;
    private String remark;

    /**
     * 司机名称
     */
    private String driverName;
    /**
     * 卸货点所属组织Id
     */
    private String shippingEnterpriseId;
    /**
     * 卸货点所属组织名称
     */
    private String shippingEnterpriseName;
    private String fileUrl;
    /**
     * goodsOrderEntity is a reference to a nested record and is null until something sets it.
     * GrabOrderGoodsOrderEntity has only getters, so it cannot be changed through its public
     * methods.
     */
    private GrabOrderGoodsOrderEntity goodsOrderEntity;

    /**
     * startAddress is a single String kept apart from the pick-up and shipping addresses, and
     * nothing here derives one from the others.
     */
    private String startAddress;

}
