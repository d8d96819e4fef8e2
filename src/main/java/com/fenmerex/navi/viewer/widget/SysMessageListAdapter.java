/*
 * Binds message rows for a list adapter: the content, the formatted creation time, a type label,
 * an unread marker and an edit-mode checkbox.
 */
package com.fenmerex.navi.viewer.widget;

import android.view.View;
import android.widget.ImageView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.model.MessageModel;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.List;

public class SysMessageListAdapter extends BaseQuickAdapter<MessageModel, BaseViewHolder> {


    public SysMessageListAdapter(List<MessageModel> data) {
        super(R.layout.fdnavi_fditem_message_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModel item) {
        helper.setText(R.id.item_content, item.getContent());
        helper.setText(R.id.item_time, DateFormatUtils.formatDateLead(item.getCreateTime()) );
        ImageView msgImg = helper.getView(R.id.img_icon);
        // Any message not flagged as a system message gets the weather type label.
        if(item.isSystemMessage()){
            helper.setText(R.id.item_type, GlobalUtil.getResources().getString(R.string.fdnavi_fd_system_message_type_sys));
        }else{
            helper.setText(R.id.item_type, GlobalUtil.getResources().getString(R.string.fdnavi_fd_system_message_type_weather));
        }

        // The icon marks unread messages: it stays visible until isRead is true.
        msgImg.setVisibility(item.isRead() == true?View.GONE:View.VISIBLE);

        // 是否为编辑模式
        helper.setGone(R.id.cb_msg, isCheck);
        // The checkbox is shown only while isCheck is true. Its checked state mirrors
        // item.isSelect, and taps on it go to the adapter's child click listener.
        helper.setChecked(R.id.cb_msg, item.isSelect() == true);
        // 勾选子条目
        helper.addOnClickListener(R.id.cb_msg);
    }

    boolean isCheck = false;
    /**
     * 设置编辑模式
     */
    public void setCheck(boolean isCheck) {
        // Only rows bound after this call reflect the new mode, so rows already on screen need a
        // refresh to show or hide their checkboxes.
        this.isCheck = isCheck;
    }

    public boolean isCheck() {
        return isCheck;
    }
}
