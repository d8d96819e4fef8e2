/*
 * Binds bank account records into rows of the income statement list. For each record, convert
 * picks an incoming or outgoing title from the record type and shows the order number and
 * formatted creation time. It then writes the amount and status text, and colors both by matching
 * the status string against four fixed values.
 */
package com.welvivik.transportation.ui.adapter;

import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.model.Income.BankRecordEntityBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class BankRecordsItemAdapter extends BaseQuickAdapter<BankRecordEntityBean, BaseViewHolder> {
    public BankRecordsItemAdapter(ArrayList<BankRecordEntityBean> resultData) {
        super(R.layout.list_item_income_statement, resultData);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankRecordEntityBean item) {
        if (item == null) {
            return;
        }


        // Type 1 gets the account-in title; every other value, including 0, gets the account-out
        // title.
        if (item.getRecordsType() == 1) {
            helper.setText(R.id.txt_income_title, ZHGlobalUtil.getString(R.string.zh_txt_income_account_in));
        } else {
            helper.setText(R.id.txt_income_title, ZHGlobalUtil.getString(R.string.zh_txt_income_account_out));
        }
        helper.setText(R.id.txt_income_description, item.getOrderNo());//流水号
        // A creation time of 0 leaves the time empty instead of formatting it; any other value is
        // formatted down to seconds.
        if (item.getCreateTime() != 0) {
            helper.setText(R.id.txt_income_time, ZHDateTimeUtils.transferLongToDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            helper.setText(R.id.txt_income_time, "");
        }

        helper.setText(R.id.txt_income_value, item.getTotalAmount());

        String status = item.getRecordsStatus();
        helper.setText(R.id.txt_income_status, status);

        // Status and amount share one color: orange while the request is pending (申请中), red on
        // withdrawal success, gray on withdrawal failure and green for income. Any other status
        // string sets no color, so the row keeps whatever colors its views already had.
        if (status.equals("申请中")) {
            ((TextView) helper.getView(R.id.txt_income_status)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_orange));
            ((TextView) helper.getView(R.id.txt_income_value)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_orange));
        } else if (status.equals("提现成功")) {
            ((TextView) helper.getView(R.id.txt_income_status)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
            ((TextView) helper.getView(R.id.txt_income_value)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
        } else if (status.equals("提现失败")) {
            ((TextView) helper.getView(R.id.txt_income_status)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_gray));
            ((TextView) helper.getView(R.id.txt_income_value)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_gray));
        } else if (status.equals("收入")) {
            ((TextView) helper.getView(R.id.txt_income_status)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_green));
            ((TextView) helper.getView(R.id.txt_income_value)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_green));
        }


    }
}
