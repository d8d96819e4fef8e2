package com.welvivik.transportation.ui.adapter;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.model.feedback.FeedbackListInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 文件名：FeedbackItemAdapter.java
 * 文件描述：消息反馈 列表 Adapter
 */

public class FeedbackItemAdapter extends BaseQuickAdapter<FeedbackListInfo, BaseViewHolder> {
    private ArrayList<FeedbackListInfo> resultData;
    /**
     * Type 1 shows the full content text. Any other value shows the unread layout with its
     * counter.
     */
    private int type = 1;

    public FeedbackItemAdapter(ArrayList<FeedbackListInfo> resultData, int type) {
        super(R.layout.list_item_feedback, resultData);
        this.resultData = resultData;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackListInfo item) {
        if (item == null) {
            return;
        }
        if (!ZHStringHelper.isNullOrEmpty(item.getTitle())) {
            helper.setText(R.id.txt_feedback_title, item.getTitle());
        }
        if (item.getCreateTime() != 0) {
            helper.setText(R.id.txt_feedback_time, ZHDateTimeUtils.transferLongToDateFormat3(item.getCreateTime()));
        }

        if (type == 1) {
            // setGone(id, true) makes the view visible and false hides it.
            helper.setGone(R.id.lay_unread, false);
            helper.setGone(R.id.txt_content_all, true);
            if (!ZHStringHelper.isNullOrEmpty(item.getContent())) {
                helper.setText(R.id.txt_content_all, item.getContent());
            }
        } else {
            // shows the unread counter
            helper.setGone(R.id.lay_unread, true);
            helper.setGone(R.id.txt_content_all, false);
            if (!ZHStringHelper.isNullOrEmpty(item.getContent())) {
                helper.setText(R.id.txt_content_unread, item.getContent());
            }

            // 0 hides both badges, and 1 to 99 shows the exact count. Above 99 the wide badge
            // shows the count followed by "+", e.g. 150 gives "150+".
            if (item.getNoReadNum() == 0) {
                helper.setGone(R.id.unread_num, false);
                helper.setGone(R.id.unread_num_max, false);
            } else if (item.getNoReadNum() > 99) {
                helper.setGone(R.id.unread_num, false);
                helper.setGone(R.id.unread_num_max, true);
                helper.setText(R.id.unread_num_max, item.getNoReadNum() + "+");
            } else {
                helper.setGone(R.id.unread_num, true);
                helper.setGone(R.id.unread_num_max, false);
                helper.setText(R.id.unread_num, item.getNoReadNum() + "");
            }
        }
    }
}
