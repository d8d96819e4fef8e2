/*
 * Binds each bank record to a row of the income statement layout for a BaseQuickAdapter list. The
 * constructor fixes the row layout. convert fills the title from the record type, then the order
 * number, the formatted creation time, the amount and the status text. It then colors the status
 * and amount together by matching the status text against four literal values.
 */
package com.welvivik.transportation.modules.income.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.income.model.BankRecordEntityBean;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class BankRecordsItemAdapter extends BaseQuickAdapter<BankRecordEntityBean, BaseViewHolder> {

    public BankRecordsItemAdapter(ArrayList<BankRecordEntityBean> data) {
        // Rows use the same income statement layout as the driver bills adapter, so the view ids
        // below are shared between the two.
        super(R.layout.list_item_income_statement, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BankRecordEntityBean enity) {
        if (enity == null)
            return;
        // Only type 1 gets the account-in title; every other type, including 0, gets the
        // account-out title.
        if(enity.getRecordsType() == 1) {
            holder.setText(R.id.txt_income_title, ZHGlobalUtil.getString(R.string.zh_txt_income_account_in));
        }else {
            holder.setText(R.id.txt_income_title, ZHGlobalUtil.getString(R.string.zh_txt_income_account_out));
        }
        holder.setText(R.id.txt_income_description,enity.getOrderNo());
        // A creation time of 0 is shown as empty text instead of being formatted.
        if(enity.getCreateTime()!=0){
            holder.setText(R.id.txt_income_time, ZHDateTimeUtils.transferLongToDate(enity.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        }else{
            holder.setText(R.id.txt_income_time, "");
        }
        holder.setText(R.id.txt_income_value, enity.getTotalAmount());
        String recordsStatus = enity.getRecordsStatus();
        holder.setText(R.id.txt_income_status, recordsStatus);
        // Status and amount always take the same color; a status text that matches none of the
        // four literals sets no color here.
        if(recordsStatus.equals("申请中")){
            ((TextView)holder.getView(R.id.txt_income_status)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_orange));
            ((TextView)holder.getView(R.id.txt_income_value)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_orange));
        } else if(recordsStatus.equals("提现成功")){
            ((TextView)holder.getView(R.id.txt_income_status)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
            ((TextView)holder.getView(R.id.txt_income_value)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
        } else if(recordsStatus.equals("提现失败")){
            ((TextView)holder.getView(R.id.txt_income_status)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_gray));
            ((TextView)holder.getView(R.id.txt_income_value)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_gray));
        } else if(recordsStatus.equals("收入")){
            ((TextView)holder.getView(R.id.txt_income_status)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_green));
            ((TextView)holder.getView(R.id.txt_income_value)).setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_green));
        }
    }
}
