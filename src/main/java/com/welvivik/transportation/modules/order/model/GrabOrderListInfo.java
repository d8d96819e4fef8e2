/*
 * One row of the grab-order list. Flat fields cover the shipper enterprise and its contact, the
 * vehicle type and count requested, the grab time window, status, payment type, bargained price,
 * goods and waste type, the collection flag, and pickup and shipping times. It also holds the
 * nested GrabOrderGoodsOrderEntity and CarrierOrderEntity. Only getters are declared, with no
 * constructor or setters. getIsShowPrice reads this row's own isShowPrice, while the nested
 * entities keep their own isShowPrice, goods and line fields. Nothing here keeps those values
 * consistent, so callers decide which source to read.
 */
package com.welvivik.transportation.modules.order.model;

/**
 *  抢单列表详情
 */
public class GrabOrderListInfo {


    /**
     * 主键
     */
    private String id;
    /**
     * 运单表Id
     */
    private String carrierOrderId;
    /**
     * 货源单表ID
     */
    private String goodsOrderId;
    /**
     * 货主企业ID
     */
    private String cargoEnterpriseId;
    /**
     * 货主企业名称
     */
    private String cargoEnterpriseName;
    /**
     * 货主对接人ID
     */
    private String createUserId;
    /**
     * 货主对接人名称
     */
    private String createUserName;
    /**
     * 抢单车辆类型（多种以逗号隔开）
     */
    private String orderVehType;
    /**
     * 抢单车辆单位ID
     */
    private String orderUnitId;
    /**
     * 抢单车辆数量
     */
    private long orderNumber;
    /**
     * 抢单车辆单位名称
     */
    private String orderUnitName;
    /**
     * 线路ID
     */
    private String lineId;
    /**
     * 抢单车辆所在地
     */
    private String orderAreaName;
    /**
     * 抢单车辆所在地code
     */
    private String orderAreaCode;
    /**
     * 抢单开始时间
     */
    private long orderBeginTime;
    /**
     * 抢单结束时间
     */
    private long orderEndTime;
    /**
     * 运单状态
     */
    private long orderStatus;
    /**
     * 支付类型
     */
    private long payType;
    /**
     * 线路名称
     */
    private String lineName;
    /**
     * 类型
     */
    private long type;
    private double scope;
    /**
     * 总车辆数量
     */
    private long numberAll;
    /**
     * 已接单车辆数量
     */
    private long becomeNumber;
    /**
     * 取货企业ID
     */
    private String enterpriseId;
    /**
     * 取货企业名称
     */
    private String enterpriseName;
    /**
     * 是否开启
     */
    private long isOpen;
    /**
     * 议价价格
     */
    private double orderPrice;
    /**
     * 货物数量
     */
    private float goodsNumber;
    /**
     * 货物名称
     */
    private String goodsName;
    /**
     * 托运废品种类ID
     */
    private String goodsWasteId;
    /**
     * 托运废品种类名称
     */
    private String goodsWasteName;
    /**
     * 是否被收藏了（收藏）
     */
    private boolean collect;
    /**
     * 货物ID
     */
    private String goodsID;
    /**
     * 托运废品种类
     */
    private String goodsWaste;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 备注
     */
    private String remark;
    /**
     * 平台ID
     */
    private String platformId;
    /**
     * 取货时间
     */
    private long pickUpTime;
    /**
     * 收货时间
     */
    private long shippingTime;
    /**
     * 承运商企业名称
     */
    private String carrierEnterpriseName;
    /**
     * 是否展示金额字段（2不展示）
     */
    private int isShowPrice;
    // 货源单数据
    private GrabOrderGoodsOrderEntity goodsOrderEntity;
    // 承运商承运单数据
    private CarrierOrderEntity carrierOrderEntity;

    /**
     * This class derives nothing from numberAll and becomeNumber; any difference between them is
     * left to callers.
     */
    public long getBecomeNumber() {
        return becomeNumber;
    }

    public String getCargoEnterpriseId() {
        return cargoEnterpriseId;
    }

    public String getCargoEnterpriseName() {
        return cargoEnterpriseName;
    }

    public String getCarrierEnterpriseName() {
        return carrierEnterpriseName;
    }

    /**
     * The nested carrier order holds its own GrabOrderGoodsOrderEntity, so goods order data is
     * reachable both through it and through getGoodsOrderEntity, as two separately stored
     * references.
     */
    public CarrierOrderEntity getCarrierOrderEntity() {
        return carrierOrderEntity;
    }

    /**
     * Returns the stored id string only and is not read from getCarrierOrderEntity, so the two can
     * disagree, or one can be null while the other is set.
     */
    public String getCarrierOrderId() {
        return carrierOrderId;

    }

    /**
     * A boolean property uses the is prefix, so bean-style readers see it as collect; an unset
     * field reads false.
     */
    public boolean isCollect() {
        return collect;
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

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * A float here, whereas both nested entities keep goodsNumber as an int. A float holds whole
     * numbers exactly only up to 16,777,216.
     */
    public float getGoodsNumber() {
        return goodsNumber;
    }

    public GrabOrderGoodsOrderEntity getGoodsOrderEntity() {
        return goodsOrderEntity;
    }

    /**
     * As with the carrier order id, this is stored on its own and not taken from
     * getGoodsOrderEntity.
     */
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

    public long getIsOpen() {
        return isOpen;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public long getNumberAll() {
        return numberAll;
    }

    public String getOrderAreaCode() {
        return orderAreaCode;
    }

    public String getOrderAreaName() {
        return orderAreaName;
    }

    public long getOrderBeginTime() {
        return orderBeginTime;
    }

    public long getOrderEndTime() {
        return orderEndTime;
    }

    public long getOrderNumber() {
        return orderNumber;
    }

    /**
     * Returned whatever isShowPrice holds; hiding the price according to getIsShowPrice is left to
     * the caller.
     */
    public double getOrderPrice() {
        return orderPrice;
    }

    public long getOrderStatus() {
        return orderStatus;
    }

    public String getOrderUnitId() {
        return orderUnitId;
    }

    public String getOrderUnitName() {
        return orderUnitName;
    }

    public String getOrderVehType() {
        return orderVehType;
    }

    public long getPayType() {
        return payType;
    }

    public long getPickUpTime() {
        return pickUpTime;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getRemark() {
        return remark;
    }

    public double getScope() {
        return scope;
    }

    public long getShippingTime() {
        return shippingTime;
    }

    public long getType() {
        return type;
    }

    /**
     * Only the value 2 gives false; the default 0 and any other value give true, so 2 gives false
     * and 0 gives true. It reads this row's flag alone, not the isShowPrice of goodsOrderEntity or
     * carrierOrderEntity.
     */
    public boolean getIsShowPrice() {
        if (isShowPrice == 2) {
            return false;
        }
        return true;
    }
}
