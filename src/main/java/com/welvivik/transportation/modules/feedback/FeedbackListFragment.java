/*
 * Shows the signed-in user's feedback threads as a paged, pull-to-refresh list that can be
 * filtered to all or only unread threads. Queries go out through the ZHFeedbackManager singleton,
 * and results come back as ZHFeedbackMessageEvent on the main thread through EventBus.
 * updateDataList then merges the manager's latest page into the shared list, re-sorts it and
 * redraws. pageNum and currentListType are shared state: every path that starts a fresh query sets
 * pageNum to 1 before requestData, and updateDataList reads pageNum to decide whether to replace
 * or append. Tapping a row opens FeedbackMessageFragment for that thread.
 */
package com.welvivik.transportation.modules.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHFeedbackMessageEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.modules.feedback.adapter.FeedbackItemAdapter;
import com.welvivik.transportation.modules.feedback.manager.ZHFeedbackManager;
import com.welvivik.transportation.modules.feedback.model.FeedbackListInfo;
import com.welvivik.transportation.modules.feedback.model.FeedbackRequestModel;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackListFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {
    //列表类型：1代表全部，2只看未读
    private int pageNum = 1;
    /**
     * Sent as the request status on every query. The adapter below gets the value held when it is
     * built, LIST_TYPE_ALL, because an int is passed by value.
     */
    private int currentListType = LIST_TYPE_ALL;
    /**
     * Backing list handed to the adapter. It is only changed in place (clear, addAll, sort),
     * followed by notifyDataSetChanged.
     */
    private ArrayList<FeedbackListInfo> getFeedbackItemList = new ArrayList<>();
    private FeedbackItemAdapter adapter = new FeedbackItemAdapter(getFeedbackItemList,currentListType);
    private RecyclerView feedbackRecyclerView;
    public static final int LIST_TYPE_ALL = 1;
    public static final int LIST_TYPE_UNREAD = 2;
    private Button btn_all_message;
    private ViewGroup lay_unread_message;
    private ImageView img_red;
    private ViewGroup lay_no_result;
    /**
     * Built once and reused for every query. requestData overwrites its status and page number
     * before each call, so the values given here only matter before the first request.
     */
    private FeedbackRequestModel requestModel = new FeedbackRequestModel(pageNum,ZHFeedbackManager.PAGE_SIZE, currentListType);
    private SmartRefreshLayout refreshLayout;
    private TitleBar titleBar;

    /**
     * Passes an empty arguments bundle; this screen reads no arguments.
     */
    public static FeedbackListFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackListFragment fragment = new FeedbackListFragment();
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
        // Registers in onCreate so the manager's result events reach onEvent.
        EventBusRegister();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback_list, container, false);
        initView(rootView);
        initAdapter();
        listOnClick();
        return rootView;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The first query waits until the enter animation finishes rather than running in
        // onCreateView.
        initData();
    }
    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_my_center_feedback));
        titleBar.setTitleBarStyle(3);
        titleBar.setRightImage(ZHGlobalUtil.getDrawable(R.drawable.btn_icon_web_edit_message));
        titleBar.setRightBtnHidden(false);
        titleBar.setListener(this);
        feedbackRecyclerView = view.findViewById(R.id.feedbackRecyclerView);
        btn_all_message = view.findViewById(R.id.btn_all_message);
        lay_unread_message = view.findViewById(R.id.lay_unread_message);
        img_red = view.findViewById(R.id.img_red);
        lay_no_result = view.findViewById(R.id.lay_no_result);
        btn_all_message.setOnClickListener(this);
        lay_unread_message.setOnClickListener(this);
        // Starts with "all" selected, matching the initial currentListType.
        btn_all_message.setSelected(true);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNum = 1;
                // Reloads page 1 without the loading dialog; the existing rows stay until
                // updateDataList clears them when the result arrives.
                requestData(false);
                // Called right after the request is issued, not from the result event, so the
                // spinner stops before the data lands.
                refreshlayout.finishRefresh(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // If the manager reports the last page, the footer switches to no-more-data and
                // pageNum is left unchanged.
                if(ZHFeedbackManager.getInstance().isLastPage()){
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }else {
                    // pageNum is advanced before the request; if that page fails, updateDataList
                    // steps it back.
                    pageNum++;
                    requestData(false);
                    refreshlayout.finishLoadMore();
                }
            }
        });
    }
    private void initAdapter() {
        feedbackRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        feedbackRecyclerView.setAdapter(adapter);
    }
    /**
     * When logged out, the list is emptied and nothing is requested.
     */
    private void initData() {
        boolean isLogin = ZHLoginManager.getInstance().isLogin();
        pageNum = 1;
        if (isLogin) {
            requestData(true);
        } else {
            clearList();
        }
    }
    /**
     * Returns silently when logged out. isProgress true shows a blocking dialog, which
     * updateDataList dismisses when the query event arrives.
     */
    private void requestData(boolean isProgress) {
        if(!ZHLoginManager.getInstance().isLogin()){
            return;
        }
        requestModel.setStatus(currentListType);
        requestModel.setPageNum(pageNum);
        if(isProgress){
            String loading = ZHGlobalUtil.getString(R.string.txt_tip_loading);
            ZHFeedbackManager.getInstance().showLoadingDialog(_mActivity, loading);
        }
        ZHFeedbackManager.getInstance().queryPagePlatformFeedbackList(requestModel);
    }
    private void clearList() {
        getFeedbackItemList.clear();
        adapter.notifyDataSetChanged();
    }
    private void listOnClick() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Ignores taps on positions past the end of the backing list.
                if(position < getFeedbackItemList.size()){
                    // Passes the thread id and its unread count; the message screen marks the
                    // thread read only when that count is above 0.
                    FeedbackMessageFragment fragment = FeedbackMessageFragment.newInstance(getFeedbackItemList.get(position).getId(),getFeedbackItemList.get(position).getNoReadNum());
                    FeedbackListFragment.this.start(fragment);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Switching filters resets to page 1 with a dialog. The old rows stay visible until the
        // result clears them, since pageNum is 1.
        if(v.getId() ==  R.id.btn_all_message){
            currentListType = LIST_TYPE_ALL;
            btn_all_message.setSelected(true);
            lay_unread_message.setSelected(false);
            pageNum = 1;
            requestData(true);
        }else if (v.getId() == R.id.lay_unread_message){
            currentListType = LIST_TYPE_UNREAD;
            btn_all_message.setSelected(false);
            lay_unread_message.setSelected(true);
            pageNum = 1;//刷新列表
            requestData(true);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZHFeedbackMessageEvent event) {
        int eventCode = event.getType();
        if(eventCode == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FEEDBACK_QUERY) {
            updateDataList(event.isSuccess());
        }else if(eventCode == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FEEDBACK_LIST_REFRESH){//刷新列表
            pageNum = 1;
            requestData(false);
        }
    }

    /**
     * Example: page 1 holds times 50 and 40; a successful page 2 adds 45; the whole list is
     * re-sorted to 50, 45, 40, so rows from different pages interleave. A failed page 1 first
     * clears the list and so always lands in the empty branch. A successful but empty result still
     * hides lay_no_result.
     */
    private void updateDataList(boolean isSuccess){
        ZHFeedbackManager.getInstance().dismissLoadingDialog();
        if(pageNum ==1){
            getFeedbackItemList.clear();
        }
        if(isSuccess){
            lay_no_result.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            feedbackRecyclerView.setVisibility(View.VISIBLE);
            getFeedbackItemList.addAll(ZHFeedbackManager.getInstance().getFeedbackListItemList());
            // newest first
            Collections.sort(getFeedbackItemList, new Comparator<FeedbackListInfo>() {
                @Override public int compare(FeedbackListInfo p1, FeedbackListInfo p2) {
                    return Long.compare(p2.getCreateTime(), p1.getCreateTime());
                }
            });
        }else if(getFeedbackItemList.isEmpty()){
            // On failure the list views are hidden only when no items are left to show; earlier
            // pages stay visible.
            lay_no_result.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            feedbackRecyclerView.setVisibility(View.GONE);
        }else if(pageNum > 1){
            // A failed later page steps pageNum back, so the next load-more asks for it again.
            pageNum--;
        }

        adapter.notifyDataSetChanged();
        // The red dot shows only in unread mode and only when at least one row is listed.
        if(currentListType == LIST_TYPE_UNREAD && getFeedbackItemList.size() != 0){
            img_red.setVisibility(View.VISIBLE);
        }else {
            img_red.setVisibility(View.GONE);
        }

    }
    @Override
    public void onTitleBarClicked(View v, int index) {
        // Index 1 pops this screen; index 3 opens the form for writing new feedback.
        if(index == 1){
            pop();
        }else if(index == 3){
            FillInFeedbackFragment fragment = FillInFeedbackFragment.newInstance();
            start(fragment);
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
