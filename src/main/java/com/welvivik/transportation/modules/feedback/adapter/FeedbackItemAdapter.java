package com.welvivik.transportation.modules.feedback.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.feedback.model.FeedbackListInfo;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

/**
 * With type 1 every row shows plain content. With any other type, rows show the unread layout with
 * a count badge.
 */
public class FeedbackItemAdapter extends BaseQuickAdapter<FeedbackListInfo, BaseViewHolder> {
    private ArrayList<FeedbackListInfo> resultData;
    private int type = 1;//1代表全部，其他为未读

    public FeedbackItemAdapter(ArrayList<FeedbackListInfo> data, int type) {
        super(R.layout.list_item_feedback, data);
        this.resultData = data;
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FeedbackListInfo item) {
        if (item == null)
            return;

        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.txt_feedback_title, item.getTitle());
        }
        if (item.getCreateTime() != 0) {
            helper.setText(R.id.txt_feedback_time, ZHDateTimeUtils.transferLongToDateFormat3(item.getCreateTime()));
        }
        // The two layouts are toggled as a pair so a reused holder never shows both.
        if (type == 1) {
            //全部
            helper.setGone(R.id.lay_unread, true);
            helper.setGone(R.id.txt_content_all, false);
            if (!TextUtils.isEmpty(item.getContent())) {
                helper.setText(R.id.txt_content_all, item.getContent());
            }
        } else {
            //未读
            helper.setGone(R.id.lay_unread, false);
            helper.setGone(R.id.txt_content_all, true);
            if (!TextUtils.isEmpty(item.getContent())) {
                helper.setText(R.id.txt_content_unread, item.getContent());
            }
            // The badge has three states. A count of 0 hides both badges. A count from 1 to 99
            // shows the exact number in unread_num. A count above 99 uses unread_num_max with the
            // real count plus "+", e.g. 150 gives "150+".
            if (item.getNoReadNum() == 0) {
                helper.setGone(R.id.unread_num, true);
                helper.setGone(R.id.unread_num_max, true);
            } else if (item.getNoReadNum() > 99) {
                helper.setGone(R.id.unread_num, true);
                helper.setGone(R.id.unread_num_max, false);
                helper.setText(R.id.unread_num_max, item.getNoReadNum() + "+");
            } else {
                helper.setGone(R.id.unread_num, false);
                helper.setGone(R.id.unread_num_max, true);
                helper.setText(R.id.unread_num, "" + item.getNoReadNum());
            }
        }

    }
}
