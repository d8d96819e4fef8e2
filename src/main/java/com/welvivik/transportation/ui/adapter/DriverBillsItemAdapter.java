/*
 * Binds settlement bills for waybills into rows that reuse the income statement layout. Each row
 * shows the vehicle licence, the order number, the unloading time and the price. The numeric pay
 * status is mapped to a paid or not-paid label, and the status and price get a matching color.
 */
package com.welvivik.transportation.ui.adapter;

import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.model.Income.SettleAccountsBillWaybillEnity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 文件名：DriverBillsItemAdapter.java
 * 文件描述：司机账单 结算单 Adapter
 */

public class DriverBillsItemAdapter extends BaseQuickAdapter<SettleAccountsBillWaybillEnity, BaseViewHolder> {
    /**
     * Pay status codes are compared against payStatus(). Statuses 1, 2 and 4 are all shown as not
     * paid.
     */
    private static int PAY_STATUS_FORPAY = 1;//待支付
    private static int PAY_STATUS_PAYING = 2;//支付中
    private static int PAY_STATUS_COMPLETE = 3;//支付完成
    private static int PAY_STATUS_FAILURE = 4;//支付失败

    public DriverBillsItemAdapter(ArrayList<SettleAccountsBillWaybillEnity> resultData) {
        super(R.layout.list_item_income_statement, resultData);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettleAccountsBillWaybillEnity item) {
        if (item == null) {
            return;
        }

        helper.setText(R.id.txt_income_title, item.vehLicense());
        helper.setText(R.id.txt_income_description, "订单号：" + item.waybillOrderSn());
        // An unloading time of 0 leaves the time blank rather than formatting it.
        if (item.unloadingTime() != 0) {
            helper.setText(R.id.txt_income_time, ZHDateTimeUtils.transferLongToDate(item.unloadingTime(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            helper.setText(R.id.txt_income_time, "");
        }

        // Prefixing "" turns the price into a String, so the text overload of setText receives it.
        helper.setText(R.id.txt_income_value, "" + item.orderPrice());
        int status = item.payStatus();
        // Only status 3 counts as paid and is shown in black. Any code outside 1 to 4 leaves the
        // status text and colors untouched.
        if (status == PAY_STATUS_FORPAY || status == PAY_STATUS_PAYING || status == PAY_STATUS_FAILURE) {
            ((TextView) helper.getView(R.id.txt_income_status)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
            ((TextView) helper.getView(R.id.txt_income_value)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
            helper.setText(R.id.txt_income_status, ZHGlobalUtil.getString(R.string.zh_txt_income_not_pay));
        } else if (status == PAY_STATUS_COMPLETE) {
            ((TextView) helper.getView(R.id.txt_income_status)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_black));
            ((TextView) helper.getView(R.id.txt_income_value)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_black));
            helper.setText(R.id.txt_income_status, ZHGlobalUtil.getString(R.string.zh_txt_income_have_pay));
        }


    }
}
