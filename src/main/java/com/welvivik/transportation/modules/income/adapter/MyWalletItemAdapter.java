/*
 * Binds driver bank card entries to wallet rows whose look depends on the card's open status. The
 * constructor registers the add-card area and the operation button for child clicks, so the child
 * click listener set on the adapter receives those taps. convert first chooses between the
 * add-card panel and the card info panel, then resets every text color and hides the button. The
 * switch then applies the per-status label, background, button and dark colors. The last step
 * fills in the platform name, the formatted card number, the owner and the open date.
 */
package com.welvivik.transportation.modules.income.adapter;

import android.widget.Button;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.income.model.DriverBankCardListInfo;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class MyWalletItemAdapter extends BaseQuickAdapter<DriverBankCardListInfo, BaseViewHolder> {


    public MyWalletItemAdapter(ArrayList<DriverBankCardListInfo> data) {
        super(R.layout.list_item_my_wallet, data);
        // Without these ids, taps on the add-card area and the operation button would not reach
        // the adapter's child click listener.
        addChildClickViewIds(R.id.ll_add_bankcard,R.id.btn_operation);
    }

    @Override
    protected void convert(BaseViewHolder holder, DriverBankCardListInfo enity) {
        if (enity == null)
            return;

        // Status 1 shows only the add-card panel; any other value, including ones outside 1 to 4,
        // shows only the card info panel.
        int openStatus = enity.getOpenStatus();
//        开通状态:1 未开通、2 开通中、3 已开通、4 开通失败
        if(openStatus == 1){
            //未开通
            holder.setGone(R.id.ll_bankcard_info,true);
            holder.setVisible(R.id.ll_add_bankcard,true);
        }else{
            holder.setVisible(R.id.ll_bankcard_info,true);
            holder.setGone(R.id.ll_add_bankcard,true);
        }

        //文字颜色
        holder.setTextColor(R.id.txt_platform_name, ZHGlobalUtil.getColor(R.color.zh_txt_color_white));
        holder.setTextColor(R.id.txt_bankcard_state, ZHGlobalUtil.getColor(R.color.zh_color_FFFFFF_50));
        holder.setTextColor(R.id.txt_bank_card_number, ZHGlobalUtil.getColor(R.color.zh_color_FFFFFF_50));
        holder.setTextColor(R.id.txt_user_name, ZHGlobalUtil.getColor(R.color.zh_txt_color_white));
        holder.setTextColor(R.id.txt_date, ZHGlobalUtil.getColor(R.color.zh_txt_color_white));
        //按钮颜色
        Button btnOperation = (Button) holder.getView(R.id.btn_operation);
        btnOperation.setTextColor(ZHGlobalUtil.getColorStateList(R.color.zh_color_txt_white_click_state));
        // The button is hidden by default with setVisible(false), which keeps its space in the
        // layout; only cases 3 and 4 show it again.
        holder.setVisible(R.id.btn_operation, false);

        switch (openStatus){
            // The default branch covers status 1 and any unknown status, labelling both as not
            // opened and giving them dark platform and state text.
            default://未开通
                holder.setText(R.id.txt_bankcard_state, "未开通");
                holder.setBackgroundResource(R.id.ll_bankcard_main,R.drawable.zh_bg_web_addbankcard);
                holder.setTextColor(R.id.txt_platform_name, ZHGlobalUtil.getColor(R.color.zh_txt_color_black));
                holder.setTextColor(R.id.txt_bankcard_state, ZHGlobalUtil.getColor(R.color.zh_color_212121_50));
                break;
            case 2://开通中
                holder.setText(R.id.txt_bankcard_state, "开通中");
                holder.setBackgroundResource(R.id.ll_bankcard_main,R.drawable.zh_bg_web_opening);
                break;
            case 3://已开通
                holder.setText(R.id.txt_bankcard_state, "已开通");
                holder.setBackgroundResource(R.id.ll_bankcard_main,R.drawable.zh_bg_web_opened);
                holder.setVisible(R.id.btn_operation, true);
                holder.setText(R.id.btn_operation, "查看银行卡");
                break;
            case 4://开通失败
                holder.setText(R.id.txt_bankcard_state, "开通失败");
                holder.setBackgroundResource(R.id.ll_bankcard_main,R.drawable.zh_bg_web_failedopen);
                holder.setVisible(R.id.btn_operation, true);
                holder.setText(R.id.btn_operation, "重新开通");
                holder.setTextColorRes(R.id.txt_platform_name, R.color.zh_txt_color_black);
                holder.setTextColor(R.id.txt_bankcard_state, ZHGlobalUtil.getColor(R.color.zh_color_212121_50));
                holder.setTextColor(R.id.txt_bank_card_number, ZHGlobalUtil.getColor(R.color.zh_color_212121_50));
                holder.setTextColor(R.id.txt_user_name, ZHGlobalUtil.getColor(R.color.zh_color_4C5053));
                holder.setTextColor(R.id.txt_date, ZHGlobalUtil.getColor(R.color.zh_color_4C5053));
                btnOperation.setTextColor(ZHGlobalUtil.getColorStateList(R.color.zh_color_txt_black_click_state));

                break;
        }

        String platformName = enity.getPlatformName();
        // A null or empty platform name shows a fixed placeholder text instead.
        holder.setText(R.id.txt_platform_name, ZHStringHelper.isNullOrEmpty(platformName)?"无":platformName);
        holder.setText(R.id.txt_bank_card_number, ZHStringHelper.formatBankCardCode(enity.getBankCardNo()));
        holder.setText(R.id.txt_user_name, enity.getOwnerName());
        // The open time is formatted as a date only, without a time of day.
        holder.setText(R.id.txt_date, ZHDateTimeUtils.transferLongToDate(enity.getOpenTime(),"yyyy-MM-dd"));
    }
}
