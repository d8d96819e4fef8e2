/*
 * Shows a feedback conversation as a list that mixes date header rows with message bubbles. Item
 * type 1 uses the date layout and only shows the header date. Type 0 uses the message layout and
 * places the reply on the left or right by comparing its creator id with the logged-in user's id.
 */
package com.welvivik.transportation.ui.adapter;

import android.widget.ImageView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.model.feedback.MultiFeedbackReplyList;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 文件名：FeedbackDetailItemAdapter.java
 * 文件描述：消息反馈 列表 Adapter
 */

public class FeedbackDetailItemAdapter extends BaseMultiItemQuickAdapter<MultiFeedbackReplyList, BaseViewHolder> {
    private ArrayList<MultiFeedbackReplyList> resultData;

    public FeedbackDetailItemAdapter(ArrayList<MultiFeedbackReplyList> resultData) {
        super(resultData);
        // Item types are mapped to layouts here; getItemType() on each MultiFeedbackReplyList
        // selects which layout a row inflates.
        addItemType(0, R.layout.list_item_feedback_message);
        addItemType(1, R.layout.list_item_feedback_message_date);
        // Keeps the same list reference that was passed to the base adapter.
        this.resultData = resultData;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiFeedbackReplyList item) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.txt_detail_time, item.getHeadDate());
        } else {
            // setGone(id, true) makes a view visible and false hides it. Each message row
            // therefore shows exactly one side, with that side's text and circular avatar filled
            // in.
            if (!item.getFeedbackReplyList().getCreateId().equals(ZHLoginManager.getInstance().getUserId())) {//靠左边显示的消息
                helper.setGone(R.id.lay_message_left, true);
                helper.setGone(R.id.lay_message_right, false);
                helper.setText(R.id.txt_content_left, item.getFeedbackReplyList().getContent());
                ZHGlideUtils.loadUrl_Circle(ZHGlobalUtil.getContext(), item.getFeedbackReplyList().getCreateImage(), (ImageView) helper.getView(R.id.img_left));
            } else {
                helper.setGone(R.id.lay_message_right, true);
                helper.setGone(R.id.lay_message_left, false);
                helper.setText(R.id.txt_content_right, item.getFeedbackReplyList().getContent());
                ZHGlideUtils.loadUrl_Circle(ZHGlobalUtil.getContext(), item.getFeedbackReplyList().getCreateImage(), (ImageView) helper.getView(R.id.img_right));
            }
        }
    }
}
