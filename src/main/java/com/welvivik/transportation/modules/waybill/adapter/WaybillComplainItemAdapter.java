/*
 * Binds completed-waybill complaint entries into list rows. Each optional field is shown only when
 * it has a value and is otherwise set gone, so a recycled row never keeps another item's text. The
 * complaint button's label changes with the complaint status, and its taps reach the adapter's
 * child-click listener.
 */
package com.welvivik.transportation.modules.waybill.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.waybill.model.WaybillComplainListItem;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

/**
 * 完成运单申诉列表适配器
 */

public class WaybillComplainItemAdapter extends BaseQuickAdapter<WaybillComplainListItem, BaseViewHolder> {

    public WaybillComplainItemAdapter(ArrayList<WaybillComplainListItem> data) {
        super(R.layout.item_waybill_complain_list, data);
        // Only the complaint button is registered, so it is the only view in a row whose taps
        // reach the child-click listener.
        addChildClickViewIds(R.id.btn_complain);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WaybillComplainListItem item) {
        // A null item leaves the row untouched.
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getVehLicense())) {
            helper.setGone(R.id.txt_vehLicense, false);
            helper.setText(R.id.txt_vehLicense, item.getVehLicense());
        } else {
            helper.setGone(R.id.txt_vehLicense, true);
        }

        // An unload time of 0 counts as absent and hides the line. Any other value is shown as a
        // full date and time in the yyyy-MM-dd HH:mm:ss pattern, after the complaint-time label.
        if (item.getUnLoadTime() != 0) {
            helper.setGone(R.id.txt_time, false);
            String date = ZHDateTimeUtils.transferLongToDate(item.getUnLoadTime(), "yyyy-MM-dd HH:mm:ss");
            helper.setText(R.id.txt_time, ZHGlobalUtil.getResources().getString(R.string.zh_txt_waybill_complain_time) + date);
        } else {
            helper.setGone(R.id.txt_time, true);
        }
        if (!TextUtils.isEmpty(item.getPickUpEnterpriseName())) {
            helper.setGone(R.id.txt_pickUpEnterpriseName, false);
            helper.setText(R.id.txt_pickUpEnterpriseName, item.getPickUpEnterpriseName());
        } else {
            helper.setGone(R.id.txt_pickUpEnterpriseName, true);
        }
        // Both addresses get a prefix label from string resources. The enterprise names above and
        // below them are shown bare.
        if (!TextUtils.isEmpty(item.getPickUpAddress())) {
            helper.setGone(R.id.txt_pickUpAddress, false);
            helper.setText(R.id.txt_pickUpAddress, ZHGlobalUtil.getResources().getString(R.string.txt_order_taking_address) + item.getPickUpAddress());
        } else {
            helper.setGone(R.id.txt_pickUpAddress, true);
        }

        if (!TextUtils.isEmpty(item.getShippingAddress())) {
            helper.setGone(R.id.txt_shippingAddress, false);
            helper.setText(R.id.txt_shippingAddress, ZHGlobalUtil.getResources().getString(R.string.txt_order_taking_receive_address) + item.getShippingAddress());
        } else {
            helper.setGone(R.id.txt_shippingAddress, true);
        }
        if (!TextUtils.isEmpty(item.getShippingEnterpriseName())) {
            helper.setGone(R.id.txt_shippingEnterpriseName, false);
            helper.setText(R.id.txt_shippingEnterpriseName, item.getShippingEnterpriseName());
        } else {
            helper.setGone(R.id.txt_shippingEnterpriseName, true);
        }

        if (!TextUtils.isEmpty(item.getGoodsName())) {
            helper.setGone(R.id.txt_goodsName, false);
            helper.setText(R.id.txt_goodsName, item.getGoodsName());
        } else {
            helper.setGone(R.id.txt_goodsName, true);
        }

        // Any nonzero goods number is shown, followed directly by the unit name with no separator
        // between them.
        if (item.getGoodsNumber() != 0) {
            helper.setGone(R.id.txt_goodsNumber, false);
            helper.setText(R.id.txt_goodsNumber, item.getGoodsNumber() + item.getOrderUnitName());
        } else {
            helper.setGone(R.id.txt_goodsNumber, true);
        }

        // The price is joined as it is, without the ZHStringHelper.doubleTrans formatting used in
        // the waybill list. The check is against zero only, so any nonzero value is displayed.
        if (item.getOrderPrice() != 0) {
            helper.setGone(R.id.txt_orderPrice, false);
            helper.setText(R.id.txt_orderPrice, item.getOrderPrice() + ZHGlobalUtil.getString(R.string.txt_order_taking_item_price_unit) + item.getOrderUnitName());
        } else {
            helper.setGone(R.id.txt_orderPrice, true);
        }


        // A complaint status of 1 gives the submit label. Every other value, including 0, gives
        // the check label, so the button is always visible with one of the two.
        if (item.getWaybillComplainStatus() == 1) {
            helper.setText(R.id.btn_complain,ZHGlobalUtil.getString(R.string.zh_txt_waybill_complain_submit));
        } else {
            helper.setText(R.id.btn_complain,ZHGlobalUtil.getString(R.string.zh_txt_waybill_complain_check));
        }

        // An empty order status hides the status text. A non-empty one sets the text and makes it
        // visible.
        if (!TextUtils.isEmpty(item.getOrderStatus())) {
            helper.setText(R.id.txt_order_status, item.getOrderStatus());
            helper.setGone(R.id.txt_order_status, false);
        } else {
            helper.setGone(R.id.txt_order_status, true);
        }
    }
}
