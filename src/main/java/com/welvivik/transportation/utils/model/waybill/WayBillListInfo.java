/*
 * Holds one waybill record as plain data: actual and standard weights, prices, timestamps, pick-up
 * and shipping party details, workflow task fields, nested log, file, carrier-order and
 * goods-order objects, and local upload file fields. There is no logic, and the implicit
 * no-argument constructor leaves numbers at 0 and most Strings null. Only some fields have getters
 * and fewer have setters, so a field without a setter gets a value only through reflection.
 * Because it is Serializable it can be written with Java object serialization, but any non-null
 * nested value that is not serializable makes the write throw NotSerializableException.
 */
package com.welvivik.transportation.utils.model.waybill;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 运单信息列表
 */
public class WayBillListInfo implements Serializable {
    //----------运单信息列表----------
    private double actualRoughWeight;//实际毛重(吨)
    /**
     * Weights are doubles in tons, so fractional values such as 12.35 are kept; rough weight and
     * tare are stored separately and no net weight is computed in this class.
     */
    private double actualTare;//实际皮重(吨)
    /**
     * beginTime and the other long time fields default to 0, so an unset time reads as 0 rather
     * than null and must be tested against 0, not null.
     */
    private long beginTime;
    private String carrierOrderId;
    private String carrierOrderSn;
    private String contractUrl;
    private String coupleCarId;
    private String coupleCarLicense;
    private long createTime;//时间戳
    private String createUserId;
    private String createUserName;
    private String driverId;
    private String driverName;
    private String driverPhone;
    private String driverUserName;
    private long endTime;
    private String enterpriseName;
    /**
     * Int status and type codes default to 0, so an unset code cannot be told apart from an
     * explicit 0.
     */
    private int errorUploadStatus;
    private String getToAddress;
    private String goodsId;

    private String goodsName;//货源名称
    /**
     * goodsNumber is a double here, so a tonnage such as 32.5 is kept, unlike the int field of the
     * same name in WaybillComplainListItem, which holds whole numbers only.
     */
    private double goodsNumber;//货物吨数
    private String goodsOrderId;
    private String goodsWaste;
    private String goodsWasteId;
    private String goodsWasteName;
    private String id;
    private String isHi;
    private String isPass;
    private int isPrepay;
    private String lineCode;
    private String lineId;
    /**
     * lineMileage is a long, so only whole values fit; a mileage of 120.7 cannot be stored.
     */
    private long lineMileage;
    private String lineName;
    private double orderActualNumber;
    private double orderApproveNumber;
    private double orderCarrierPriceAll; //承运人线路承运价格
    private String orderCalculateErrMsg;
    private int orderCalculateStatus;
    private double orderDriverPriceAll;//司机线路运费
    private double orderPrice;//运费
    private double orderStandardNumber;
    private String orderStatus;//运单状态
    private int orderType;
    private String orderUnitName;//运输单位
    private String orderVehType;
    private int payType;
    private String payUserId;
    private String pickUpAddress;//装货地
    private String pickUpAddressId;
    private String pickUpAreaCode;
    private String pickUpAreaName;
    private String pickUpEnterpriseId;
    private String pickUpEnterpriseName;//装货企业
    private String pickUpLat;
    private String pickUpLng;
    private String pickUpPerson;
    private String pickUpPersonId;
    private String pickUpPhone;
    private long pickUpTime; //装货时间
    private String platformId;
    /**
     * prepayMoney is an int while the price fields above are doubles, so it holds whole amounts
     * only.
     */
    private int prepayMoney;
    private double standardRoughWeight;//标准毛重(吨)
    private double standardTare;//标准皮重(吨)
    private String startAddress;
    private String vehId;//车辆ID
    private String vehLicense;//车牌号
    private String vehTypes;
    private String waybillGrabId;
    private String waybillOrderSn;
    /**
     * Both lists are typed as ArrayList and have no setters, and logEntityList has no getter
     * either, so each stays null until assigned through reflection; a caller must check for null
     * before iterating.
     */
    private ArrayList<WayBillLogEntityList> logEntityList;
    private ArrayList<WayBillFileEntityList> fileEntityList;
    private WayBillCarrierOrderEntity carrierOrderEntity;
    private WayBillGoodsOrderEntity goodsOrderEntity;
    private String rejectedRemark;//驳回原因
    private long rejectedRemarkTime;

    //----------添加其他属性----------
    private String processDefinitionId;//流程定义Id
    private String processInstanceId;//流程实例Id
    private String taskId;
    private String taskName;
    /**
     * taskNames is an array with no accessor; as a field it starts null, not empty.
     */
    private String[] taskNames;
    private String remark;//运单备注
    private long remarkTime;//备注时间
    /**
     * checkWeightNumber is a String, not a number, and starts non-null, so getCheckWeightNumber on
     * a fresh object returns an empty string rather than null; a caller must parse it before doing
     * arithmetic.
     */
    private String checkWeightNumber = "";//复磅确认总吨数

    //----------某些接口返回----------
    private String shippingAddress;//发货地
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
    private long unLoadTime;//卸货时间
    private String storageType;//仓库类型

    //----------司机运单上传文件----------
    private String fileId = "";//文件Id
    /**
     * The upload fields also start non-null; filePath has a getter and a setter, so it can be
     * replaced after creation, while fileId can only be read and fileUrl has no accessor at all.
     */
    private String filePath = "";//文件本地路径
    private String fileUrl = "";//文件网络路径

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

    /**
     * Any long is accepted, including 0 or a negative value; nothing is checked.
     */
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

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getGoodsNumber() {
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
     * Returns the stored object itself, not a copy, so changes a caller makes to it also show up
     * in this record.
     */
    public WayBillCarrierOrderEntity getCarrierOrderEntity() {
        return carrierOrderEntity;
    }

    public void setCarrierOrderEntity(WayBillCarrierOrderEntity carrierOrderEntity) {
        this.carrierOrderEntity = carrierOrderEntity;
    }

    /**
     * Returns the list reference itself, which is null on a fresh object because no setter assigns
     * it; adding to the returned list changes this record.
     */
    public ArrayList<WayBillFileEntityList> getFileEntityList() {
        return fileEntityList;
    }

    public double getOrderDriverPriceAll() {
        return orderDriverPriceAll;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    /**
     * orderStatus is a String, unlike the int orderType, so comparing it with a status value needs
     * equals rather than ==, and the value may be null.
     */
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
}
