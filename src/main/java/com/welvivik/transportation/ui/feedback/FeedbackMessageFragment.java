/*
 * Shows one feedback thread with its replies, lets the user post a reply from the keyboard, and
 * marks the thread read. The feedback id and unread count are read from the arguments while the
 * view is built, and the detail query starts once the enter animation ends. Results come back
 * through ZHFeedbackManager as ZHFeedbackMessageEvent objects, delivered to onEvent on the main
 * thread. There, type 6002 renders the detail and type 6003 reports a posted reply. The adapter is
 * built over feedbackDetailInfoList, which updateDataView clears and refills in place before
 * notifying it.
 */
package com.welvivik.transportation.ui.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHFeedbackMessageEvent;
import com.welvivik.transportation.ui.adapter.FeedbackDetailItemAdapter;
import com.welvivik.transportation.utils.Manager.ZHFeedbackManager;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.feedback.FeedbackDetailReturnModel;
import com.welvivik.transportation.utils.model.feedback.FeedbackReplyList;
import com.welvivik.transportation.utils.model.feedback.MultiFeedbackReplyList;
import com.welvivik.transportation.utils.model.feedback.SetIsReadEntityModel;
import com.welvivik.transportation.view.TitleBar;
import com.fenmerex.navi.util.MyLinearLayoutManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the title bar listener so that the bar's button code 1 closes this fragment.
 */
public class FeedbackMessageFragment extends ZHBaseFragment implements TitleBar.OnTitleBarListener {

    private TitleBar titleBar;
    private TextView txt_message_title, txt_message_type, txt_message_time;
    private RecyclerView messageRecyclerView;
    private EditText et_send_content;

    /**
     * The adapter is constructed over this exact list instance, so updates must mutate it rather
     * than assign a new list.
     */
    private ArrayList<MultiFeedbackReplyList> feedbackDetailInfoList = new ArrayList<>();
    /**
     * Scratch list: the replies are wrapped with view type 0 and date headers with type 1 are
     * inserted here, before the result is copied into the adapter's list.
     */
    private ArrayList<MultiFeedbackReplyList> sortList = new ArrayList<>();
    private FeedbackDetailItemAdapter adapter = new FeedbackDetailItemAdapter(feedbackDetailInfoList);

    private FeedbackDetailReturnModel.FeedbackDetailInfo detailInfo;

   /**
    * Feedback id used for the detail query, for new replies and for marking the thread read; it is
    * set from the arguments in initAdapter.
    */
   private String id = "";
    /**
     * When positive, setIsRead runs after every successful detail load; nothing in this class
     * resets it.
     */
    private int noReadNum = 0;

    /**
     * The arguments bundle stays empty, so initAdapter reads a null id and a noReadNum of 0,
     * following Bundle's defaults for missing keys.
     */
    public static FeedbackMessageFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackMessageFragment fragment = new FeedbackMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FeedbackMessageFragment newInstance(String id, int noReadNum) {
        Bundle args = new Bundle();
        FeedbackMessageFragment fragment = new FeedbackMessageFragment();
        args.putString("id", id);
        args.putInt("noReadNum",noReadNum);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarColorStyle(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_message, container, false);
        initView(view);
        initAdapter();
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The detail request starts here rather than in onCreateView and depends on initAdapter
        // having already read id.
        initData();
    }

    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        txt_message_title = view.findViewById(R.id.txt_message_title);
        txt_message_type = view.findViewById(R.id.txt_message_type);
        txt_message_time = view.findViewById(R.id.txt_message_time);
        et_send_content = view.findViewById(R.id.et_send_content);
        messageRecyclerView = view.findViewById(R.id.messageRecyclerView);

        titleBar.setTitleBarStyle(2);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_feedback_message));
        titleBar.setListener(this);

        initEditText();

    }

    private void initEditText() {
        et_send_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send or done action with non-empty text posts a reply;
                // whitespace-only text still passes this length check. Returning false leaves
                // other actions to default handling.
                if ((actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) && (et_send_content.length() != 0)) {
                    FeedbackReplyList model = new FeedbackReplyList();
                    model.setContent(et_send_content.getText().toString());
                    model.setFeedbackId(id);
                    model.setCreateId(ZHLoginManager.getInstance().getUserId());
                    model.setCreateImage(ZHLoginManager.getInstance().getUserImage());
                    model.setCreateName(ZHLoginManager.getInstance().getUserName());
                    // The reply is stamped with the local clock and the logged-in user's id, name
                    // and image.
                    model.setCreateTime(System.currentTimeMillis());
                    // The input is not cleared here; it is cleared only when the 6003 event
                    // reports success.
                    ZHFeedbackManager.getInstance().createPlatformFeedbackReply(model);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initAdapter() {
        // Reading the arguments here, inside onCreateView, ensures id is set before initData runs
        // after the enter animation.
        id  = getArguments().getString("id");
        noReadNum = getArguments().getInt("noReadNum");
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(ZHGlobalUtil.getContext());
        messageRecyclerView.setLayoutManager(layoutManager);
        messageRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        String content = ZHGlobalUtil.getString(R.string.txt_tip_loading);
        ZHFeedbackManager.getInstance().showLoadingDialog(_mActivity, content);
        ZHFeedbackManager.getInstance().queryPlatformFeedbackDetail(id);
    }

    @Override
    public void onTitleBarClicked(View v, int buttonCode) {
        if (buttonCode == 1) {
            pop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZHFeedbackMessageEvent event) {
        int type = event.getType();
        if (type == 6002) {
            updateDataView(event);
        } else if (type == 6003) {
            // A successful reply is not appended locally; the whole detail is queried again, so
            // the new reply appears through the 6002 path.
            if (event.isSuccess()) {
                et_send_content.setText("");
                String content = ZHGlobalUtil.getString(R.string.txt_tip_loading);
                ZHFeedbackManager.getInstance().showLoadingDialog(_mActivity, content);
                ZHFeedbackManager.getInstance().queryPlatformFeedbackDetail(id);
            } else {
                ZHToastUtils.show(event.getMessage());
            }
        }
        else if(type == 6005){
            if(!event.isSuccess()){
                ZHToastUtils.show(event.getMessage());
            }
        }
    }

    private void updateDataView(ZHFeedbackMessageEvent event) {
        // The loading dialog is dismissed first, so it closes on both success and failure.
        ZHFeedbackManager.getInstance().dismissLoadingDialog();
        if (!event.isSuccess()) {
            if (event.getMessage() != null) {
                ZHToastUtils.show(event.getMessage());
            }
            return;
        }
        // The data comes from the manager's cached detail, not from the event itself.
        detailInfo = ZHFeedbackManager.getInstance().getDetailInfo();
        if (detailInfo == null) {
            return;
        }
        txt_message_title.setText(detailInfo.getTitle());
        txt_message_type.setText(ZHGlobalUtil.getString(R.string.txt_feedback_message_type) + detailInfo.getTypeName());
        txt_message_time.setText(ZHDateTimeUtils.transferLongToDateFormat3(detailInfo.getCreateTime()));


        feedbackDetailInfoList.clear();
        sortList.clear();
        for (int i = 0; i < detailInfo.getList().size(); i++) {
            MultiFeedbackReplyList item = new MultiFeedbackReplyList(0, detailInfo.getList().get(i));
            sortList.add(item);
        }

        // formatData reads element 0 without a check, so it must only be called with a non-empty
        // list.
        if (sortList.size() != 0) {
            formatData(sortList);
        }
        feedbackDetailInfoList.addAll(sortList);
        adapter.notifyDataSetChanged();
        messageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);

        // Because noReadNum is never reset, every reload, including the one after each posted
        // reply, calls setIsRead again.
        if(noReadNum >0){
            setIsRead();
        }
    }

    // Inserts a date header before the first reply and whenever more than 4 hours passed since the last header
    private void formatData(ArrayList<MultiFeedbackReplyList> sortList) {
        // Headers and replies are collected in a new list and copied back into the caller's list
        // at the end.
        ArrayList<MultiFeedbackReplyList> list = new ArrayList<>();
        long currentTimeMillis = ZHDateTimeUtils.getSystemCurrentTimeMillis();
        // The reference time for header spacing starts at the first reply and moves only when a
        // header is added. It does not move for each reply.
        long systemTimeTamp = sortList.get(0).getFeedbackReplyList().getCreateTime();
        String systemTimeTampStr = "";
        // Replies from the current calendar year use format 4; replies from other years use format
        // 3.
        if (ZHDateTimeUtils.getYearByTimeStamp(currentTimeMillis) - ZHDateTimeUtils.getYearByTimeStamp(systemTimeTamp) == 0) {
            systemTimeTampStr = ZHDateTimeUtils.transferLongToDateFormat4(systemTimeTamp);
        } else {
            systemTimeTampStr = ZHDateTimeUtils.transferLongToDateFormat3(systemTimeTamp);
        }
        list.add(new MultiFeedbackReplyList(1, systemTimeTampStr));
        list.add(sortList.get(0));
        for (int i = 1; i < sortList.size(); i++) {
            long itemTime = sortList.get(i).getFeedbackReplyList().getCreateTime();
            // Integer division truncates, so a new header needs at least 5 whole hours. With the
            // reference at 0, a reply at 4h59m gives 4 and no header. A reply at 5h gives 5, adds
            // a header and moves the reference to 5h. A reply earlier than the reference gives a
            // negative value and no header.
            long hourInterval = (itemTime - systemTimeTamp) / (1000 * 60 * 60);
            if (hourInterval > 4) {
                systemTimeTamp = sortList.get(i).getFeedbackReplyList().getCreateTime();
                if (ZHDateTimeUtils.getYearByTimeStamp(currentTimeMillis) - ZHDateTimeUtils.getYearByTimeStamp(systemTimeTamp) == 0) {
                    systemTimeTampStr = ZHDateTimeUtils.transferLongToDateFormat4(systemTimeTamp);
                } else {
                    systemTimeTampStr = ZHDateTimeUtils.transferLongToDateFormat3(systemTimeTamp);
                }
                list.add(new MultiFeedbackReplyList(1, systemTimeTampStr));
            }
            list.add(sortList.get(i));
        }
        // The result is written back into the passed list so the caller's sortList now contains
        // the headers.
        sortList.clear();
        for (MultiFeedbackReplyList item : list) {
            sortList.add(item);
        }
    }

    private void setIsRead(){
        // Marks the whole thread identified by id as read; the outcome arrives later as an event.
        SetIsReadEntityModel model =new SetIsReadEntityModel(id);
        ZHFeedbackManager.getInstance().setIsRead(model);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
