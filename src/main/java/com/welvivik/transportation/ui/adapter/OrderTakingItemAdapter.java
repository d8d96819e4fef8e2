/*
 * Binds grab-order listings into order-taking rows. convert fills in the enterprise name, the
 * pickup and delivery addresses, the goods name and the distance. It also sets the price or the
 * phone button, the pay type, the loading time, the remark and the favourite state. When a source
 * field is missing it writes an empty value or hides the view, so recycled rows do not keep
 * another order's text for those fields. The favourite, take-order and phone buttons are
 * registered as child click targets, and handling those clicks is left to whoever listens on the
 * adapter.
 */
package com.welvivik.transportation.ui.adapter;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.model.order.GrabOrderListInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class OrderTakingItemAdapter extends BaseQuickAdapter<GrabOrderListInfo, BaseViewHolder> {

    public OrderTakingItemAdapter(ArrayList<GrabOrderListInfo> resultData) {
        super(R.layout.list_item_order_taking, resultData);
    }

    @Override
    protected void convert(BaseViewHolder holder, GrabOrderListInfo info) {
        if (info == null) {
            return;
        }

        //企业名称
        if (!ZHStringHelper.isNullOrEmpty(info.getCargoEnterpriseName())) {
            holder.setText(R.id.txt_enterpriseName, info.getCargoEnterpriseName());
        } else {
            holder.setText(R.id.txt_enterpriseName, "");
        }

        //地址
        holder.setText(R.id.txt_order_taking_address, "");
        holder.setText(R.id.txt_order_taking_receive_address, "");
        // Both addresses are blanked just above because each one is written only when the carrier
        // entity and that address are present.
        if (info.getCarrierOrderEntity() != null) {
            //起点
            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getPickUpAddress())) {
                holder.setText(R.id.txt_order_taking_address, ZHGlobalUtil.getString(R.string.txt_order_taking_address) + info.getCarrierOrderEntity().getPickUpAddress());
            }

            //终点
            if (!ZHStringHelper.isNullOrEmpty(info.getCarrierOrderEntity().getShippingAddress())) {
                holder.setText(R.id.txt_order_taking_receive_address, ZHGlobalUtil.getString(R.string.txt_order_taking_receive_address) + info.getCarrierOrderEntity().getShippingAddress());
            }
        }


        //货物名称
        holder.setText(R.id.txt_name, "");
        // The goods name is cleared first and only overwritten when it is non-empty.
        if (!ZHStringHelper.isNullOrEmpty(info.getGoodsName())) {
            holder.setText(R.id.txt_name, info.getGoodsName());
        }

        //距离
        if (info.getScope() != 0.0) {
            // A distance of 0.0 shows nothing. For example, 12.5 shows the distance prefix
            // followed by "12.5KM".
            holder.setText(R.id.txt_scope, ZHGlobalUtil.getString(R.string.txt_order_taking_item_scope) + info.getScope() + "KM");
        } else {
            holder.setText(R.id.txt_scope, "");
        }

        //运价
        if (info.getType() == 1L) {
            // Type 1 hides the phone button and shows the price with its unit. Type 2 does the
            // reverse. Any other type leaves visibility as the recycled row had it.
            holder.setGone(R.id.btn_phone, false);
            holder.setGone(R.id.txt_price, true);
            holder.setGone(R.id.txt_ton, true);
            // The ¥ sign is prefixed to the price as formatted by doubleTrans.
            holder.setText(R.id.txt_price, "¥" + ZHStringHelper.doubleTrans(info.getOrderPrice()));
            holder.setText(R.id.txt_ton, ZHGlobalUtil.getString(R.string.txt_order_taking_item_price_unit) + info.getOrderUnitName());
        } else if (info.getType() == 2L) {
            holder.setGone(R.id.btn_phone, true);
            holder.setGone(R.id.txt_price, false);
            holder.setGone(R.id.txt_ton, false);
        }

        //支付方式
        if (info.getPayType() == 1L) {
            // Pay type 1 shows the driver pay-type string and 2 shows the carrier one. Any other
            // value clears the text.
            holder.setText(R.id.txt_pay_type, ZHGlobalUtil.getString(R.string.txt_order_taking_pay_type_driver));
        } else if (info.getPayType() == 2L) {
            holder.setText(R.id.txt_pay_type, ZHGlobalUtil.getString(R.string.txt_order_taking_pay_type_carrier));
        } else {
            holder.setText(R.id.txt_pay_type, "");
        }

        //装车时间
        if (info.getOrderBeginTime() != 0) {
            // A begin time of 0 leaves the loading time empty; any other value is formatted to
            // minutes.
            holder.setText(R.id.txt_time, ZHDateTimeUtils.transferLongToDate(info.getOrderBeginTime(), "yyyy-MM-dd HH:mm"));
        } else {
            holder.setText(R.id.txt_time, "");
        }

        //备注
        if (!ZHStringHelper.isNullOrEmpty(info.getRemark())) {
            // When there is no remark, the remark line is hidden entirely rather than just
            // emptied.
            holder.setGone(R.id.txt_remark, true);
            holder.setText(R.id.txt_remark, ZHGlobalUtil.getString(R.string.txt_order_taking_item_remark) + info.getRemark());
        } else {
            holder.setGone(R.id.txt_remark, false);
        }

        //收藏
        if (info.isCollect()) {// 已收藏
            // The selected state and the label are set in the same branch, so the button and its
            // text always agree.
            holder.getView(R.id.btn_favorite).setSelected(true);
            holder.setText(R.id.txt_favourite, ZHGlobalUtil.getString(R.string.txt_order_taking_item_favourite_success));
        } else {// 未收藏
            holder.getView(R.id.btn_favorite).setSelected(false);
            holder.setText(R.id.txt_favourite, ZHGlobalUtil.getString(R.string.txt_order_taking_item_favourite));
        }

        //点击事件
        holder.addOnClickListener(R.id.btn_favorite);//收藏
        // These buttons report through the adapter's item child click listener, which receives the
        // clicked view's id.
        holder.addOnClickListener(R.id.btn_take_order);//立即抢单
        holder.addOnClickListener(R.id.btn_phone);//电话
    }
}
