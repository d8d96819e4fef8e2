package com.welvivik.transportation.ui.feedback;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHFeedbackMessageEvent;
import com.welvivik.transportation.ui.adapter.FeedbackItemAdapter;
import com.welvivik.transportation.utils.Manager.ZHFeedbackManager;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.model.feedback.FeedbackListInfo;
import com.welvivik.transportation.utils.model.feedback.FeedbackRequestModel;
import com.welvivik.transportation.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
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
    private TitleBar titleBar;
    private RecyclerView feedbackRecyclerView;
    private int pageNum = 1;
    private int currentListType = LIST_TYPE_ALL;

    private Button btn_all_message;
    private ViewGroup lay_unread_message;
    private ImageView img_red;
    private ViewGroup lay_no_result;

    public static final int LIST_TYPE_ALL = 1;
    public static final int LIST_TYPE_UNREAD = 2;

    private ArrayList<FeedbackListInfo> getFeedbackItemList = new ArrayList<>();
    private FeedbackItemAdapter adapter = new FeedbackItemAdapter(getFeedbackItemList,currentListType);
    private FeedbackRequestModel requestModel = new FeedbackRequestModel(pageNum, 10, currentListType);
    private SmartRefreshLayout refreshLayout;

    public static FeedbackListFragment newInstance() {
        Bundle args = new Bundle();
        FeedbackListFragment fragment = new FeedbackListFragment();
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
        View view = inflater.inflate(R.layout.fragment_feedback_list, container, false);
        initView(view);
        initAdapter();
        listOnClick();
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        initData();
    }

    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_my_center_feedback));
        titleBar.setTitleBarStyle(2);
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
        btn_all_message.setSelected(true);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(_mActivity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(_mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                requestData(false);
                refreshLayout.finishRefresh(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (ZHFeedbackManager.getInstance().isLastPage()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    pageNum++;
                    requestData(false);
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    private void initAdapter() {
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(ZHGlobalUtil.getContext());
        feedbackRecyclerView.setLayoutManager(layoutManager);
        feedbackRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        boolean isLogin = ZHLoginManager.getInstance().isLogin();
        pageNum = 1;
        if (isLogin) {
            requestData(true);
        } else {
            clearList();
        }
    }

    private void requestData(boolean isLoading) {
        if (!ZHLoginManager.getInstance().isLogin()) {
            return;
        }
        requestModel.setStatus(currentListType);
        requestModel.setPageNum(pageNum);
        if (isLoading) {
            String content = ZHGlobalUtil.getString(R.string.txt_tip_loading);
            ZHFeedbackManager.getInstance().showLoadingDialog(_mActivity, content);
        }
        ZHFeedbackManager.getInstance().queryPagePlatformFeedbackList(requestModel);

    }

    private void clearList() {
        getFeedbackItemList.clear();
        adapter.notifyDataSetChanged();
    }

    private void listOnClick() {

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(position<getFeedbackItemList.size())
                {
                    FeedbackMessageFragment feedbackMessageFragment = FeedbackMessageFragment.newInstance(getFeedbackItemList.get(position).getId(),
                            getFeedbackItemList.get(position).getNoReadNum());
                    start(feedbackMessageFragment);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_all_message) {
            currentListType = LIST_TYPE_ALL;
            btn_all_message.setSelected(true);
            lay_unread_message.setSelected(false);
            pageNum = 1;
            requestData(true);

        } else if (v.getId() == R.id.lay_unread_message) {
            currentListType = LIST_TYPE_UNREAD;
            btn_all_message.setSelected(false);
            lay_unread_message.setSelected(true);
            pageNum = 1;
            requestData(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZHFeedbackMessageEvent event) {
        int eventType = event.getType();
        if (eventType == 6000) {
            updateDataList(event.isSuccess());
        } else if (eventType == 6004) {
            pageNum = 1;
            requestData(false);
        }
    }


    private void updateDataList(boolean success) {
        ZHFeedbackManager.getInstance().dismissLoadingDialog();
        if (pageNum == 1) {
            getFeedbackItemList.clear();
        }
        if (success) {
            lay_no_result.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            feedbackRecyclerView.setVisibility(View.VISIBLE);

            getFeedbackItemList.addAll(ZHFeedbackManager.getInstance().getFeedbackListItemList());
            // newest first
            Collections.sort(getFeedbackItemList, new Comparator<FeedbackListInfo>() {
                @Override
                public int compare(FeedbackListInfo item1, FeedbackListInfo item2) {
                    return Long.compare(item2.getCreateTime(), item1.getCreateTime());
                }
            });
        } else {
            lay_no_result.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            feedbackRecyclerView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();

        if (currentListType == LIST_TYPE_UNREAD && getFeedbackItemList.size()!= 0) {
            img_red.setVisibility(View.VISIBLE);
        } else {
            img_red.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTitleBarClicked(View v, int buttonCode) {
        if (buttonCode == 1) {
            pop();
        } else if (buttonCode == 3) {
            FillInFeedbackFragment feedbackFragment = FillInFeedbackFragment.newInstance();
            start(feedbackFragment);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
