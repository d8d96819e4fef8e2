/*
 * Holds one order listing: totals and counts, route and area, goods, billing unit, time window,
 * status and flags, plus nested carrier and goods order records. Every field is private and has
 * only a getter, so values arrive only through something that writes the fields directly, such as
 * reflection. Unset fields read as null, 0, 0.0 or false. The nested GrabOrderGoodsOrderEntity and
 * CarrierOrderEntity are references that stay null when absent, so callers reaching into them must
 * check first.
 */
package com.welvivik.transportation.utils.model.order;

public class GrabOrderListInfo {

    private String id;
    private long becomeNumber;
    private long numberAll;
    private long payType;
    private long type;
    private double orderPrice;
    private long orderNumber;
    private String orderVehType;
    private String lineName;
    private String orderAreaCode;
    private String orderAreaName;
    private long orderStatus;
    private long orderBeginTime;
    private long orderEndTime;
    /**
     * The boolean collect is read through isCollect, so under JavaBeans naming its property is
     * collect, not isCollect. When unset it is false.
     */
    private boolean collect;
    private String goodsWaste;
    private String goodsWasteName;
    private String goodsName;
    private String goodsID;
    private String orderUnitName;
    private String orderUnitId;
    /**
     * goodsNumber is a long here but an int in GrabOrderGoodsOrderEntity, so a value above
     * 2147483647 fits here but would wrap if cast to int.
     */
    private long goodsNumber;
    private long pickUpTime;
    private long shippingTime;
    private CarrierOrderEntity carrierOrderEntity;

    public long getBecomeNumber() {
        return becomeNumber;
    }

    public CarrierOrderEntity getCarrierOrderEntity() {
        return carrierOrderEntity;
    }

    public String getCarrierOrderId() {
        return carrierOrderId;
    }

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

    /**
     * Getter spellings follow the fields exactly and mix casings, with getGoodsID beside
     * getGoodsWasteId and getOrderUnitId, so callers must use them as written.
     */
    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public long getGoodsNumber() {
        return goodsNumber;
    }

    public GrabOrderGoodsOrderEntity getGoodsOrderEntity() {
        return goodsOrderEntity;
    }

    public String getGoodsOrderId() {
        return goodsOrderId;
    }

    /**
     * 货物种类
     */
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

    /**
     * isOpen is a long, not a boolean, so callers test its numeric value. Its getter getIsOpen
     * exposes a JavaBeans property called isOpen.
     */
    public long getIsOpen() {
        return isOpen;
    }

    public String getLineId() {
        return lineId;
    }

    /**
     * 线路名称
     */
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

    /**
     * 开始时间
     */
    public long getOrderBeginTime() {
        return orderBeginTime;
    }

    /**
     * 结束时间
     */
    public long getOrderEndTime() {
        return orderEndTime;
    }

    /**
     * 车次数量
     */
    public long getOrderNumber() {
        return orderNumber;
    }

    /**
     * 运费(合计)
     */
    public double getOrderPrice() {
        return orderPrice;
    }

    /**
     * 订单状态
     */
    public long getOrderStatus() {
        return orderStatus;
    }

    public String getOrderUnitId() {
        return orderUnitId;
    }

    /**
     * 计费单位
     */
    public String getOrderUnitName() {
        return orderUnitName;
    }

    /**
     * 车型
     */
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
     * These fields follow the getters that read them. Java allows the late declaration, so their
     * position does not affect the getters above.
     */
    private long createTime;
    private String createUserId;
    private String createUserName;
    private String goodsOrderId;
    private String goodsWasteId;
    private long isOpen;
    private String lineId;
    private String platformId;
    private String remark;
    private double scope;
    private String carrierOrderId;
    private GrabOrderGoodsOrderEntity goodsOrderEntity;

    public String getCargoEnterpriseName() {
        return cargoEnterpriseName;
    }

    private String cargoEnterpriseName;

}
