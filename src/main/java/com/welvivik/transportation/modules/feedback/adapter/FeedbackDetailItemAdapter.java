/*
 * Binds a feedback conversation to a list that mixes date header rows with message rows. Each
 * MultiFeedbackReplyList item picks its layout by item type. Message rows put the current user's
 * own replies in the right-hand bubble and everyone else's in the left-hand one.
 */
package com.welvivik.transportation.modules.feedback.adapter;

import android.widget.ImageView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.feedback.model.MultiFeedbackReplyList;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class FeedbackDetailItemAdapter extends BaseMultiItemQuickAdapter<MultiFeedbackReplyList, BaseViewHolder> {
    private ArrayList<MultiFeedbackReplyList> resultData;

    public FeedbackDetailItemAdapter(ArrayList<MultiFeedbackReplyList> data) {
        super(data);
        // Each item type is mapped to its layout. convert relies on getItemType returning one of
        // these two constants.
        addItemType(MultiFeedbackReplyList.TYPE_LIST, R.layout.list_item_feedback_message);
        addItemType(MultiFeedbackReplyList.TYPE_HEAD, R.layout.list_item_feedback_message_date);
        resultData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiFeedbackReplyList item) {
        if (item.getItemType() == MultiFeedbackReplyList.TYPE_HEAD) {
            helper.setText(R.id.txt_detail_time, item.getHeadDate());
        } else {
            // A reply belongs to the current user when its creator id equals the logged-in user
            // id. Both branches set both bubbles' visibility because recycled holders may still
            // show the other side's bubble.
            if (item.getFeedbackReplyList().getCreateId().equals(ZHLoginManager.getInstance().getUserId())) {
                // setGone(id, false) shows the view and setGone(id, true) hides it.
                helper.setGone(R.id.lay_message_right, false);
                helper.setGone(R.id.lay_message_left, true);
                helper.setText(R.id.txt_content_right, item.getFeedbackReplyList().getContent());
                ZHGlideUtils.loadUrl_Circle(ZHGlobalUtil.getContext(), item.getFeedbackReplyList().getCreateImage(), (ImageView) helper.getView(R.id.img_right));
            } else {
                helper.setGone(R.id.lay_message_left, false);
                helper.setGone(R.id.lay_message_right, true);
                helper.setText(R.id.txt_content_left, item.getFeedbackReplyList().getContent());
                ZHGlideUtils.loadUrl_Circle(ZHGlobalUtil.getContext(), item.getFeedbackReplyList().getCreateImage(), (ImageView) helper.getView(R.id.img_left));
            }
        }
    }
}
