/*
 * Represents one waybill as a list entry, flattened into a serializable value object covering
 * parties, driver and vehicle, route endpoints, quantities, weights, fees, payment, workflow task
 * and attached files. Besides its own flat copies of goods and route fields, it embeds a carrier
 * order, a goods order (WayBillGoodsOrderEntity) and lists of file and log entries
 * (WayBillLogEntityList), so the same data can be read at two levels. Accessors are plain getters
 * and setters with no checks, and the getters for the embedded objects and the file list return
 * the stored references themselves. Four file-related strings start empty; every other reference
 * field starts as null.
 */
package com.welvivik.transportation.modules.waybill.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WayBillListInfo implements Serializable {
    private double actualRoughWeight;
    private double actualTare;
    private long beginTime;
    /**
     * The business type code is not checked here, so nothing prevents a value other than 0, 1 or
     * 2.
     */
    private int businessType;//业务类型：0普通 1散货 2货运
    private String carrierEnterpriseId;
    private String carrierEnterpriseName;
    /**
     * Nested carrier order; the getter returns this same instance, so changes made through it are
     * seen by every holder of this object.
     */
    private WayBillCarrierOrderEntity carrierOrderEntity;
    private String carrierOrderId;  //承运订单ID
    private String carrierOrderSn;
    private String contractUrl;
    private String coupleCarId;
    private String coupleCarLicense;
    private long createTime;
    private String createUserId;
    private String createUserName;
    private String driverId;
    private long driverLoadTime;
    private String driverName;
    private String driverPhone;
    private long driverUnLoadTime;
    private String driverUserName;
    private long endTime;
    private String enterpriseName;
    private int errorUploadStatus;
    /**
     * Has no initializer, so this list is null until assigned, and getFileEntityList returns it
     * with no null check or copy.
     */
    private ArrayList<WayBillFileEntityList> fileEntityList;
    private String getToAddress;
    private String goodsId;
    private String goodsName;
    /**
     * Float here but int in WayBillGoodsOrderEntity, so the two goods counts cannot hold the same
     * range of values.
     */
    private float goodsNumber;
    private WayBillGoodsOrderEntity goodsOrderEntity;
    private String goodsOrderId;
    private String goodsWaste;
    private String goodsWasteId;
    private String goodsWasteName;
    private String id;
    private String isHi;
    private String isPass;
    private int isPrepay; //预付标记
    private String lineCode;
    private String lineId;
    /**
     * Mileage is a long here while the goods order keeps lineMileage as an int.
     */
    private long lineMileage;
    private String lineName;

    private ArrayList<WayBillLogEntityList> logEntityList;

    /**
     * Actual, approved and standard quantities are independent doubles; nothing here derives one
     * from another.
     */
    private double orderActualNumber;   //订单实际数量来
    private double orderApproveNumber;  //司机实际数量
    private String orderCalculateErrMsg; //运费计算错误信息
    /**
     * Status codes are plain ints with no range check; an unset field reads as 0, which is the
     * documented default state.
     */
    private int orderCalculateStatus; //运费计算状态：0默认 1准备计算 2开始计算 3计算完成 4计算错误
    private double orderCarrierPriceAll; //司机角度总费用
    private double orderDriverPriceAll;  //企业角度总费用
    private double orderPrice; //订单价钱
    private double orderStandardNumber;  //货运发货数量
    /**
     * Status is kept as a String, unlike the int orderStatus of the embedded goods order.
     */
    private String orderStatus;
    private int orderType;
    private String orderUnitName;
    private String orderVehType;
    private String payUserId;
    /**
     * Payment method codes run from 0 to 4 as documented; an unset field also reads as 0, the
     * first listed method, so a missing value cannot be told apart from it.
     */
    private int payType; //付款方式: 0油卡  1ETC 2预付卡 3无卡司机收款 4无卡企业付款
    private String pickUpAddress;
    private String pickUpAddressId;
    private String pickUpAreaCode;
    private String pickUpAreaName;
    private String pickUpEnterpriseId;
    private String pickUpEnterpriseName;
    private String pickUpLat;
    private String pickUpLng;
    private String pickUpPerson;
    private String pickUpPersonId;
    private String pickUpPhone;
    private long pickUpTime;
    private String platformId;
    /**
     * Prepaid amount held as an int, so it carries no fractional part, unlike the double fee
     * fields above.
     */
    private int prepayMoney; //预付金额
    private String processDefinitionId;
    private String processInstanceId;
    private String rejectedRemark;
    private long rejectedRemarkTime;

    private String remark;//说明

    private long remarkTime;
    private String shippingAddress;
    private String shippingAddressId;
    private String shippingAreaCode;
    private String shippingAreaName;
    private String shippingEnterpriseId;
    private String shippingEnterpriseName;
    private String shippingLat;
    private String shippingLng;
    private String shippingPerson;
    private String shippingPersonId;
    private String shippingPhone;
    private long shippingTime;
    /**
     * Standard and actual gross and tare weights are stored as given; no net weight is computed in
     * this class.
     */
    private double standardRoughWeight;
    private double standardTare;
    private String startAddress;//发货地址
    private String storageType;
    private String taskId;
    private String taskName;
    /**
     * Array of task names beside the single taskName; this class does not keep the two in step.
     */
    private String[] taskNames;
    private long unLoadTime;
    private String vehId;//车辆ID
    private String vehLicense;//车牌
    private String vehTypes;
    private String waybillGrabId;
    private String waybillOrderSn;

    /**
     * These four start as empty strings rather than null, so their getters return "" when nothing
     * was assigned; fileUrl has no accessor here.
     */
    private String checkWeightNumber ="";
    private String fileId ="";
    private String filePath = "";
    private String fileUrl = "";    //网络图片路径

    public int getBusinessType() {
        return businessType;
    }

    public String getCarrierEnterpriseName() {
        return carrierEnterpriseName;
    }

    public double getActualRoughWeight() {
        return actualRoughWeight;
    }

    public double getActualTare() {
        return actualTare;
    }

    public String getCarrierOrderId() {
        return carrierOrderId;
    }
    public String getCheckWeightNumber() {
        return checkWeightNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public int getErrorUploadStatus() {
        return errorUploadStatus;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Accepts null with no check, which replaces the empty-string default.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public float getGoodsNumber() {
        return goodsNumber;
    }

    public String getGoodsWaste() {
        return goodsWaste;
    }

    public String getGoodsWasteName() {
        return goodsWasteName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLineName() {
        return lineName;
    }

    /**
     * Returns the stored carrier order itself, which is null if none was set.
     */
    public WayBillCarrierOrderEntity getCarrierOrderEntity() {
        return carrierOrderEntity;
    }

    public void setCarrierOrderEntity(WayBillCarrierOrderEntity carrierOrderEntity) {
        this.carrierOrderEntity = carrierOrderEntity;
    }

    /**
     * Returns null when no file list was assigned, so callers must check before iterating.
     */
    public ArrayList<WayBillFileEntityList> getFileEntityList() {
        return fileEntityList;
    }

    /**
     * Returns the stored total as is; this class computes no fee totals from the quantity or price
     * fields.
     */
    public double getOrderDriverPriceAll() {
        return orderDriverPriceAll;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderUnitName() {
        return orderUnitName;
    }

    public int getPayType() {
        return payType;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public String getPickUpAreaCode() {
        return pickUpAreaCode;
    }

    public void setPickUpAreaCode(String pickUpAreaCode) {
        this.pickUpAreaCode = pickUpAreaCode;
    }

    public String getPickUpAreaName() {
        return pickUpAreaName;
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

    public String getPickUpPhone() {
        return pickUpPhone;
    }

    public long getPickUpTime() {
        return pickUpTime;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getRemarkTime() {
        return remarkTime;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public String getShippingAreaCode() {
        return shippingAreaCode;
    }

    public void setShippingAreaCode(String shippingAreaCode) {
        this.shippingAreaCode = shippingAreaCode;
    }

    public String getShippingAreaName() {
        return shippingAreaName;
    }

    public String getShippingEnterpriseName() {
        return shippingEnterpriseName;
    }

    public String getShippingLat() {
        return shippingLat;
    }

    public void setShippingLat(String shippingLat) {
        this.shippingLat = shippingLat;
    }

    public String getShippingLng() {
        return shippingLng;
    }

    public void setShippingLng(String shippingLng) {
        this.shippingLng = shippingLng;
    }

    public String getShippingPerson() {
        return shippingPerson;
    }

    public String getShippingPhone() {
        return shippingPhone;
    }

    public double getStandardRoughWeight() {
        return standardRoughWeight;
    }

    public double getStandardTare() {
        return standardTare;
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * unLoadTime is a separate field from driverUnLoadTime, and setting one leaves the other
     * unchanged.
     */
    public long getUnLoadTime() {
        return unLoadTime;
    }

    public void setUnLoadTime(long unLoadTime) {
        this.unLoadTime = unLoadTime;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getVehLicense() {
        return vehLicense;
    }

    public void setVehLicense(String vehLicense) {
        this.vehLicense = vehLicense;
    }

    public String getWaybillOrderSn() {
        return waybillOrderSn;
    }

    /**
     * Returns the embedded goods order by reference, or null if none was set; its getIsShowPrice
     * decides price visibility, not any flag in this class.
     */
    public WayBillGoodsOrderEntity getGoodsOrderEntity() {
        return goodsOrderEntity;
    }

    public long getDriverLoadTime() {
        return driverLoadTime;
    }

    public long getDriverUnLoadTime() {
        return driverUnLoadTime;
    }
}
