/*
 * Binds settlement waybill entries to rows of the income statement layout. convert writes the
 * vehicle plate as the title, the order number with a label prefix, the unloading time and the
 * price. It then turns the numeric pay status into a label string and a color shared by the status
 * and price views. The four class constants hold the pay status codes that both of these steps
 * compare against.
 */
package com.welvivik.transportation.modules.income.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.income.model.SettleAccountsBillWaybillEnity;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class DriverBillsItemAdapter extends BaseQuickAdapter<SettleAccountsBillWaybillEnity, BaseViewHolder> {

    //支付状态（1:未支付;2:支付中;3:已支付;4:支付失败;）
    private static int PAY_STATUS_FORPAY = 1;
    private static int PAY_STATUS_PAYING = 2;
    private static int PAY_STATUS_COMPLETE = 3;
    private static int PAY_STATUS_FAILURE = 4;

    public DriverBillsItemAdapter(ArrayList<SettleAccountsBillWaybillEnity> data) {
        super(R.layout.list_item_income_statement, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SettleAccountsBillWaybillEnity enity) {
        // A null entry returns early, so the row's views keep whatever they already show.
        if (enity == null)
            return;

        holder.setText(R.id.txt_income_title, enity.vehLicense());
        holder.setText(R.id.txt_income_description,"订单号："+enity.waybillOrderSn());
        // An unloading time of 0 leaves the time text empty.
        if(enity.unloadingTime()!=0){
            holder.setText(R.id.txt_income_time, ZHDateTimeUtils.transferLongToDate(enity.unloadingTime(),"yyyy-MM-dd HH:mm:ss"));
        }else{
            holder.setText(R.id.txt_income_time, "");
        }
        // Concatenating with an empty string hands the price to setText as text, whatever type
        // orderPrice returns.
        holder.setText(R.id.txt_income_value, ""+enity.orderPrice());

        //payStatus支付状态[1:未支付;2:支付中;3:支付完成;4:支付失败;]
        int payStatus = enity.payStatus();
        // Each of the codes 1 to 4 picks its own label; any other code sets no label.
        if(payStatus == PAY_STATUS_FORPAY){
            holder.setText(R.id.txt_income_status, ZHGlobalUtil.getString(R.string.zh_txt_income_not_pay));
        } else if(payStatus == PAY_STATUS_PAYING){
            holder.setText(R.id.txt_income_status, ZHGlobalUtil.getString(R.string.zh_txt_income_paying));
        } else if(payStatus == PAY_STATUS_COMPLETE){
            holder.setText(R.id.txt_income_status, ZHGlobalUtil.getString(R.string.zh_txt_income_have_pay));
        } else if(payStatus == PAY_STATUS_FAILURE){
            holder.setText(R.id.txt_income_status, ZHGlobalUtil.getString(R.string.zh_txt_income_pay_failure));
        }
        // Unpaid (1) and failed (4) show red, while paying (2) and paid (3) show black; any other
        // code leaves both colors unchanged.
        if (payStatus == PAY_STATUS_FORPAY || payStatus == PAY_STATUS_FAILURE) {
            ((TextView)holder.getView(R.id.txt_income_status)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
            ((TextView)holder.getView(R.id.txt_income_value)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
        } else if(payStatus == PAY_STATUS_COMPLETE || payStatus == PAY_STATUS_PAYING){
            ((TextView)holder.getView(R.id.txt_income_status)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_black));
            ((TextView)holder.getView(R.id.txt_income_value)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_black));
        }
    }
}
