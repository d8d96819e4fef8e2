/*
 * Binds grab-order list entries to rows of list_item_order_taking for a BaseQuickAdapter-based
 * list. convert fills one recycled row per item from the GrabOrderListInfo getters: enterprise,
 * addresses, goods name, distance, price, pay type, start time, remark and favourite state. Most
 * fields write either a value or a blank or hidden state, so a reused row does not keep another
 * order's data for them. Clicks on the favourite, take-order and phone buttons are left to the
 * adapter's child-click listener.
 */
package com.welvivik.transportation.modules.order.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.order.manager.ZHOrderGrabManger;
import com.welvivik.transportation.modules.order.model.GrabOrderListInfo;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class OrderTakingItemAdapter extends BaseQuickAdapter<GrabOrderListInfo, BaseViewHolder> {

    /**
     * Registering these ids lets clicks on the three buttons reach whatever child-click listener
     * the owner sets on this adapter.
     */
    public OrderTakingItemAdapter(@Nullable ArrayList<GrabOrderListInfo> data) {
        super(R.layout.list_item_order_taking, data);
        addChildClickViewIds(R.id.btn_favorite, R.id.btn_take_order, R.id.btn_phone);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GrabOrderListInfo item) {
        // A null item returns early, so the row's views stay as they were last bound.
        if (item == null) {
            return;
        }

        if (!ZHStringHelper.isNullOrEmpty(item.getCargoEnterpriseName())) {
            helper.setText(R.id.txt_enterpriseName, item.getCargoEnterpriseName());
        } else {
            helper.setText(R.id.txt_enterpriseName, "");
        }

        // Both addresses are blanked first. Each is overwritten only when the carrier order entity
        // exists and that address is non-empty.
        helper.setText(R.id.txt_order_taking_address, "");
        helper.setText(R.id.txt_order_taking_receive_address, "");
        if (item.getCarrierOrderEntity() != null) {
            if (!ZHStringHelper.isNullOrEmpty(item.getCarrierOrderEntity().getPickUpAddress())) {
                helper.setText(R.id.txt_order_taking_address, ZHGlobalUtil.getString(R.string.txt_order_taking_address) + item.getCarrierOrderEntity().getPickUpAddress());
            }
            if (!ZHStringHelper.isNullOrEmpty(item.getCarrierOrderEntity().getShippingAddress())) {
                helper.setText(R.id.txt_order_taking_receive_address, ZHGlobalUtil.getString(R.string.txt_order_taking_receive_address) + item.getCarrierOrderEntity().getShippingAddress());
            }
        }

        if (!ZHStringHelper.isNullOrEmpty(item.getGoodsName())) {
            helper.setText(R.id.txt_name, item.getGoodsName());
        } else {
            helper.setText(R.id.txt_name, "");
        }

        // A scope of 0 counts as missing; otherwise the text is the label, then the value, then
        // "KM".
        if (item.getScope() != 0) {
            helper.setText(R.id.txt_scope, ZHGlobalUtil.getString(R.string.txt_order_taking_item_scope) + item.getScope() + "KM");
        } else {
            helper.setText(R.id.txt_scope, "");
        }

        // Grab-type orders hide the phone button and show price and unit only when the carrier
        // entity exists and getIsShowPrice is true. Price-type orders show the phone button and
        // always hide the price. Any other type leaves these three views as they were previously
        // bound.
        if (item.getType() == ZHOrderGrabManger.TYPE_GRAB) {
            helper.setGone(R.id.btn_phone, true);
            //显示价格
            if (item.getCarrierOrderEntity() != null && item.getCarrierOrderEntity().getIsShowPrice()) {
                helper.setGone(R.id.txt_price, false);
                helper.setGone(R.id.txt_ton, false);
                // The price is the ¥ sign followed by the value formatted by
                // ZHStringHelper.doubleTrans; the unit line is a label plus getOrderUnitName.
                helper.setText(R.id.txt_price, "¥" + ZHStringHelper.doubleTrans(item.getOrderPrice()));
                helper.setText(R.id.txt_ton, ZHGlobalUtil.getString(R.string.txt_order_taking_item_price_unit) + item.getOrderUnitName());
            } else {
                //隐藏价格
                helper.setGone(R.id.txt_price, true);
                helper.setGone(R.id.txt_ton, true);
            }
        } else if (item.getType() == ZHOrderGrabManger.TYPE_PRICE) {
            helper.setGone(R.id.btn_phone, false);
            helper.setGone(R.id.txt_price, true);
            helper.setGone(R.id.txt_ton, true);
        }

        if (item.getPayType() == ZHOrderGrabManger.PAY_TYPE_DRIVER) {
            helper.setText(R.id.txt_pay_type, ZHGlobalUtil.getString(R.string.txt_order_taking_pay_type_driver));
        } else if (item.getPayType() == ZHOrderGrabManger.PAY_TYPE_CARRIER) {
            helper.setText(R.id.txt_pay_type, ZHGlobalUtil.getString(R.string.txt_order_taking_pay_type_carrier));
        } else {
            helper.setText(R.id.txt_pay_type, "");
        }

        // A start time of 0 counts as missing; otherwise it is formatted as yyyy-MM-dd HH:mm.
        if (item.getOrderBeginTime() != 0) {
            helper.setText(R.id.txt_time, ZHDateTimeUtils.transferLongToDate(item.getOrderBeginTime(), "yyyy-MM-dd HH:mm"));
        } else {
            helper.setText(R.id.txt_time, "");
        }

        if (!ZHStringHelper.isNullOrEmpty(item.getRemark())) {
            helper.setGone(R.id.txt_remark, false);
            helper.setText(R.id.txt_remark, ZHGlobalUtil.getString(R.string.txt_order_taking_item_remark) + item.getRemark());
        } else {
            helper.setGone(R.id.txt_remark, true);
        }

        // The selected state is set in both branches because the view may be reused from a row in
        // the other state.
        if (item.isCollect()) {
            helper.getView(R.id.btn_favorite).setSelected(true);
            helper.setText(R.id.txt_favourite, ZHGlobalUtil.getString(R.string.txt_order_taking_item_favourite_success));
        } else {
            helper.getView(R.id.btn_favorite).setSelected(false);
            helper.setText(R.id.txt_favourite, ZHGlobalUtil.getString(R.string.txt_order_taking_item_favourite));
        }
    }
}
