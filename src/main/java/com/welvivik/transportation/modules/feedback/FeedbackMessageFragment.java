/*
 * Shows one feedback thread: its title, type and creation time, and a chat-style list of replies,
 * with a text field that posts a new reply on the keyboard's Done or Send action. The thread id
 * and unread count come from the arguments. The detail is requested from ZHFeedbackManager once
 * the enter animation ends, and every result comes back as a ZHFeedbackMessageEvent on the main
 * thread. Each successful detail load rebuilds the list with time header rows from formatData and
 * scrolls to the newest row. If the thread was opened with unread replies, it also sends a
 * mark-as-read request. A successful reply triggers a full detail reload.
 */
package com.welvivik.transportation.modules.feedback;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHFeedbackMessageEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.modules.feedback.adapter.FeedbackDetailItemAdapter;
import com.welvivik.transportation.modules.feedback.manager.ZHFeedbackManager;
import com.welvivik.transportation.modules.feedback.model.FeedbackDetailInfo;
import com.welvivik.transportation.modules.feedback.model.FeedbackReplyList;
import com.welvivik.transportation.modules.feedback.model.MultiFeedbackReplyList;
import com.welvivik.transportation.modules.feedback.model.SetIsReadEntityModel;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHLinearLayoutManager;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackMessageFragment extends ZHBaseFragment implements TitleBar.OnTitleBarListener {

    private TextView txt_message_title;
    private TextView txt_message_type;
    private TextView txt_message_time;
    private EditText et_send_content;
    /**
     * Latest detail taken from the manager after a successful load; it stays null until then.
     */
    private FeedbackDetailInfo detailInfo;
    private RecyclerView messageRecyclerView;
    /**
     * Backing list handed to the adapter. sortList is a scratch list that is built and formatted
     * first, then copied into this one.
     */
    private ArrayList<MultiFeedbackReplyList> feedbackDetailInfoList = new ArrayList<>();
    private ArrayList<MultiFeedbackReplyList> sortList = new ArrayList<>();
    private FeedbackDetailItemAdapter adapter = new FeedbackDetailItemAdapter(feedbackDetailInfoList);
    /**
     * Replaced in initAdapter. With the no-argument newInstance the bundle has no "id", so
     * Bundle.getString returns null and getInt returns 0.
     */
    private String id ="";
    private int noReadNum = 0;
    private TitleBar titleBar;
    public static FeedbackMessageFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackMessageFragment fragment = new FeedbackMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public static FeedbackMessageFragment newInstance(String id,int noReadNum) {
        FeedbackMessageFragment fragment = new FeedbackMessageFragment();
        Bundle args = new Bundle();
        args.putString("id",id);
        args.putInt("noReadNum",noReadNum);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarColorStyle(StatusBarColorStyle_Black);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in onCreate so detail, reply and read events reach onEvent.
        EventBusRegister();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback_message, container, false);
        initView(rootView);
        initAdapter();
        return rootView;
    }
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        initData();
    }
    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        txt_message_title = view.findViewById(R.id.txt_message_title);
        txt_message_type = view.findViewById(R.id.txt_message_type);
        txt_message_time = view.findViewById(R.id.txt_message_time);
        et_send_content = view.findViewById(R.id.et_send_content);
        messageRecyclerView = view.findViewById(R.id.messageRecyclerView);
        titleBar.setTitleBarStyle(3);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_feedback_message));
        titleBar.setListener(this);
        initEditText();

    }

    private void initEditText(){
        et_send_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Needs a Done or Send action and a non-empty field; whitespace-only text passes
                // because length counts every character. Returning true consumes the action, and
                // false leaves the default handling.
                if((actionId == EditorInfo.IME_ACTION_DONE || actionId ==  EditorInfo.IME_ACTION_SEND)&& et_send_content.length() != 0){
                    FeedbackReplyList feedbackReplyList = new FeedbackReplyList();
                    feedbackReplyList.setContent(et_send_content.getText().toString());
                    feedbackReplyList.setFeedbackId(id);
                    // The reply is stamped locally with the current user and the device clock. The
                    // field is cleared only when the REPLY success event arrives, so a failed send
                    // keeps the typed text.
                    feedbackReplyList.setCreateId(ZHLoginManager.getInstance().getUserId());
                    feedbackReplyList.setCreateImage(ZHLoginManager.getInstance().getUserImage());
                    feedbackReplyList.setCreateName(ZHLoginManager.getInstance().getUserName());
                    feedbackReplyList.setCreateTime(System.currentTimeMillis());
                    ZHFeedbackManager.getInstance().createPlatformFeedbackReply(feedbackReplyList);
                    return true;
                }
                return false;
            }
        });
    }

    private void initAdapter() {
        // Runs from onCreateView, so id and noReadNum are set before initData issues the first
        // query.
        id = getArguments().getString("id");
        noReadNum = getArguments().getInt("noReadNum");
        messageRecyclerView.setLayoutManager(new ZHLinearLayoutManager(getContext()));
        messageRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        String loading = ZHGlobalUtil.getString(R.string.txt_tip_loading);
        // This dialog is dismissed in updateDataView, whether the load succeeds or fails.
        ZHFeedbackManager.getInstance().showLoadingDialog(_mActivity, loading);
        ZHFeedbackManager.getInstance().queryPlatformFeedbackDetail(id);
    }

    @Override
    public void onTitleBarClicked(View v, int index) {
        if(index == 1){
            pop();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZHFeedbackMessageEvent event) {
        int eventCode = event.getType();
        if(eventCode == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FEEDBACK_DETAIL){//查询问题详情
            updateDataView(event);
        }else if(eventCode == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FEEDBACK_REPLY){//发送内容
            // On success the field is cleared and the whole detail is fetched again, so the new
            // reply appears from server data rather than from the locally built object.
            if(event.isSuccess()){
                et_send_content.setText("");
                String loading = ZHGlobalUtil.getString(R.string.txt_tip_loading);
                ZHFeedbackManager.getInstance().showLoadingDialog(_mActivity, loading);
                ZHFeedbackManager.getInstance().queryPlatformFeedbackDetail(id);
            }else {
                ZHToastUtils.show(event.getMessage());
            }
        }else if(eventCode == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_SET_IS_READ){//消息已读
            // Only a failed mark-as-read is shown to the user; success is silent.
            if(!event.isSuccess()){
                ZHToastUtils.show(event.getMessage());
            }
        }
    }

    private void updateDataView(ZHFeedbackMessageEvent event){
        // Dismissed before any check, so the dialog closes on failure and on a null detail too.
        ZHFeedbackManager.getInstance().dismissLoadingDialog();
        if (!event.isSuccess()) {
            if(event.getMessage() != null){
                ZHToastUtils.show(event.getMessage());
            }
            return;
        }
        detailInfo = ZHFeedbackManager.getInstance().getDetailInfo();
        if(detailInfo == null){
            return;
        }
        txt_message_title.setText(detailInfo.getTitle());
        txt_message_type.setText(ZHGlobalUtil.getString(R.string.txt_feedback_message_type) + detailInfo.getTypeName());
        txt_message_time.setText(ZHDateTimeUtils.transferLongToDateFormat3(detailInfo.getCreateTime()));

        // Both lists are cleared, so every successful load fully replaces the rows rather than
        // appending.
        feedbackDetailInfoList.clear();
        sortList.clear();
        for(int i=0;i<detailInfo.getList().size();i++){
            sortList.add(new MultiFeedbackReplyList(MultiFeedbackReplyList.TYPE_LIST, detailInfo.getList().get(i)));
        }
        // formatData reads index 0, so it only runs when there is at least one reply.
        if(sortList.size() != 0){
            formatData(sortList);
        }
        feedbackDetailInfoList.addAll(sortList);

        adapter.notifyDataSetChanged();
        messageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);

        // noReadNum is never changed here, so every later successful reload, such as the one after
        // sending a reply, sends the mark-as-read request again.
        if(noReadNum > 0){
            setIsRead();
        }
    }

    // Inserts a time header before the first reply and before every reply more than 4 hours after the last header
    private void formatData(ArrayList<MultiFeedbackReplyList> datum) {
        // Uses replies in the order they are given, with no sorting. prevTimestamp moves only when
        // a header is added, so each gap is measured from the reply under the last header, not
        // from the previous reply.
        ArrayList<MultiFeedbackReplyList> result = new ArrayList<>();
        long curTime = ZHDateTimeUtils.getSystemCurrentTimeMillis();
        long prevTimestamp = datum.get(0).getFeedbackReplyList().getCreateTime();
        long curYear = ZHDateTimeUtils.getYearByTimeStamp(curTime);//当前的年份
        long prevYear =  ZHDateTimeUtils.getYearByTimeStamp(prevTimestamp);//前一个的年份
        // A reply from the current year uses transferLongToDateFormat4; any other year uses
        // transferLongToDateFormat3.
        String showTime = curYear - prevYear == 0? ZHDateTimeUtils.transferLongToDateFormat4(prevTimestamp): ZHDateTimeUtils.transferLongToDateFormat3(prevTimestamp);
        result.add(new MultiFeedbackReplyList(MultiFeedbackReplyList.TYPE_HEAD, showTime));
        result.add(datum.get(0));
        for (int i=1;i<datum.size(); i++) {
            long timestamp = datum.get(i).getFeedbackReplyList().getCreateTime();
            // Integer division truncates to whole hours. A gap of 4 h 59 min gives 4 and adds no
            // header, while exactly 5 h gives 5 and adds one, so in practice a header needs a gap
            // of at least 5 hours.
            if ((timestamp-prevTimestamp)/3600000>4) {
                prevTimestamp = datum.get(i).getFeedbackReplyList().getCreateTime();
                curYear = ZHDateTimeUtils.getYearByTimeStamp(curTime);
                prevYear =  ZHDateTimeUtils.getYearByTimeStamp(prevTimestamp);
                showTime = curYear - prevYear == 0? ZHDateTimeUtils.transferLongToDateFormat4(prevTimestamp): ZHDateTimeUtils.transferLongToDateFormat3(prevTimestamp);
                result.add(new MultiFeedbackReplyList(MultiFeedbackReplyList.TYPE_HEAD, showTime));
            }
            result.add(datum.get(i));
        }
        // Copies the result back into the caller's list in place, so sortList now holds the header
        // rows that updateDataView copies into the adapter's list.
        datum.clear();
        for (MultiFeedbackReplyList m:result) {
            datum.add(m);
        }
    }

    /**
     * Sends the thread id; the outcome returns as a SET_IS_READ event to onEvent.
     */
    private void setIsRead(){
        SetIsReadEntityModel model = new SetIsReadEntityModel(id);
        ZHFeedbackManager.getInstance().setIsRead(model);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
