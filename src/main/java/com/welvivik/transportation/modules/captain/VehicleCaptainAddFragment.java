/*
 * Searches captains by name in pages of 10 and lets the user apply to be bound to one of them. A
 * search resets paging to page 1 and replaces the list, while load-more requests the next page and
 * appends it. Both go through queryCaptainPage, whose callbacks feed updateListResult, which
 * stores the server's paging values, updates the list, closes the loading dialog and finishes the
 * refresh layout. mPageNum, mIsLastPage, mIsLoadMore and mSearchKeyword are the paging state these
 * steps share. A successful binding request posts a ZHVehicleCaptainEvent on EventBus, and
 * callbacks that arrive after onDestroy return early because binding is then null.
 */
package com.welvivik.transportation.modules.captain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentVehicleCaptainAddBinding;
import com.welvivik.transportation.event.ZHVehicleCaptainEvent;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.modules.captain.adapter.VehicleCaptainAddListAdapter;
import com.welvivik.transportation.modules.captain.data.ZHVehicleCaptainPresenter;
import com.welvivik.transportation.modules.captain.manager.ZHVehicleCaptainManager;
import com.welvivik.transportation.modules.captain.model.CaptainPageListBean;
import com.welvivik.transportation.modules.captain.model.CaptainPageModel;
import com.welvivik.transportation.modules.captain.model.RequestCaptainPageModel;
import com.welvivik.transportation.modules.captain.model.RequestSaveCaptainDriverModel;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.ZHSearchBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VehicleCaptainAddFragment extends ZHBaseFragment {
    private final String TAG = "CaptainAddFragment";
    private FragmentVehicleCaptainAddBinding binding;

    private QMUITipDialog tipsDialog;
    /**
     * Handed to the adapter in initView; it is changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<CaptainPageListBean> mCaptainPageList = new ArrayList<>();
    private VehicleCaptainAddListAdapter vehicleCaptainAddListAdapter;
    /**
     * Starts at 1, is raised by load-more and lowered again when a load-more fails, and is
     * overwritten with the server's page number on each success.
     */
    private int mPageNum = 1;
    /**
     * Set from the last successful response; while true, load-more finishes with no more data
     * instead of sending a request.
     */
    private boolean mIsLastPage = false;
    /**
     * True for a load-more and false for a search, it decides whether a result replaces or extends
     * the list and whether a failure rolls back mPageNum.
     */
    private boolean mIsLoadMore = false;
    /**
     * The last submitted keyword, reused by load-more so later pages match the same search;
     * clearing the search bar does not reset it.
     */
    private String mSearchKeyword;


    public static VehicleCaptainAddFragment newInstance() {
        Bundle args = new Bundle();
        VehicleCaptainAddFragment fragment = new VehicleCaptainAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_captain_add,
                container, false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The network callbacks test binding against null to skip view work once the fragment is
        // destroyed.
        binding = null;
    }

    private void initView() {
        vehicleCaptainAddListAdapter = new VehicleCaptainAddListAdapter(_mActivity, mCaptainPageList);
        vehicleCaptainAddListAdapter.setOnItemChildClickListener(itemChildClickListener);
        binding.rvAddCaptain.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvAddCaptain.setAdapter(vehicleCaptainAddListAdapter);

        // Pull-to-refresh stays off, and load-more starts off until updateCaptainList finds at
        // least one item.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(_mActivity));
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When the last page is known, no request is made and the footer shows its
                // no-more-data state.
                if (!mIsLastPage) {
                    loadMoreCaptain(mSearchKeyword);
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        binding.searchBar.setSearchBarListener(new ZHSearchBar.ZHSearchBarListener() {
            @Override
            public void onSearch(String searchKey) {
                mSearchKeyword = searchKey;
                searchCaptain(mSearchKeyword);
            }

            @Override
            public void onClear() {
                // Clearing empties the list but leaves the paging fields as they are, until the
                // next search resets them.
                clearCaptainList();
            }
        });


    }

    private void updateListResult(boolean success, CaptainPageModel model, String message) {
        if (success) {
            refreshCaptainListData(model);
            // The server's values replace the local count: if a load-more from page 2 asks for 3
            // and the response reports page 3 as the last page, the next load-more shows no more
            // data.
            mPageNum = model.getPageNum();
            mIsLastPage = model.isLastPage();
        } else {
            // A failed load-more undoes its increment, so mPageNum goes from 3 back to 2 and the
            // next attempt asks for page 3 again; a failed search stays at 1.
            if (mIsLoadMore) {
                mPageNum--;
            }
            ZHToastUtils.show(message);
        }

        dismissTipsDialog();
        // Both finish calls run whichever action started the request, passing the outcome so the
        // layout ends its loading state.
        binding.refreshLayout.finishRefresh(success);
        binding.refreshLayout.finishLoadMore(success);
    }

    /* --called by SearchBar-- */
    private void searchCaptain(String searchKey) {
        // A new search always asks for page 1 and replaces the current list.
        mIsLoadMore = false;
        mPageNum = 1;

        showTipsDialog();
        queryCaptainPage(searchKey, mPageNum);
    }

    /* --called by RefreshLayout-- */
    private void loadMoreCaptain(String searchKey) {
        mIsLoadMore = true;
        // Reached only from the load-more listener while mIsLastPage is false, so the page number
        // advances here, for example from 1 to 2.
        if (!mIsLastPage) {
            mPageNum++;
        }

        showTipsDialog();
        queryCaptainPage(searchKey, mPageNum);
    }

    /* --called by refreshCaptainListData-- */
    private void updateCaptainList(ArrayList<CaptainPageListBean> pageList) {
        // A null page adds nothing, but the adapter, the no-result view and load-more are still
        // brought up to date.
        if (null != pageList) {
            mCaptainPageList.addAll(pageList);
        }
        vehicleCaptainAddListAdapter.notifyDataSetChanged();
        // An empty list shows the no-result view and turns load-more off; any item turns it on.
        showNoResultView(mCaptainPageList.size() == 0);
        binding.refreshLayout.setEnableLoadMore(mCaptainPageList.size() > 0);
    }

    private void refreshCaptainListData(@NonNull CaptainPageModel captainPageModel) {
        // For a search the old items are removed first, so the page replaces them instead of being
        // appended.
        if (!mIsLoadMore) {
            mCaptainPageList.clear();
        }
        updateCaptainList(captainPageModel.getList());
    }

    private void clearCaptainList() {
        mCaptainPageList.clear();
        vehicleCaptainAddListAdapter.notifyDataSetChanged();

        // After clearing, the empty result area is shown rather than the no-result message.
        showNoResultView(false);
        binding.refreshLayout.setEnableLoadMore(false);
    }

    private void showNoResultView(boolean show) {
        if (show) {
            binding.llNoResult.setVisibility(View.VISIBLE);
            binding.viewSearchResult.setVisibility(View.GONE);
        } else {
            binding.llNoResult.setVisibility(View.GONE);
            binding.viewSearchResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the name filter carries a value; id card and username are sent empty, and each call
     * uses a new presenter.
     */
    private void queryCaptainPage(String searchKey, int pageNum) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        RequestCaptainPageModel requestCaptainPageModel = new RequestCaptainPageModel();
        requestCaptainPageModel.setName(searchKey);
        requestCaptainPageModel.setIdCard("");
        requestCaptainPageModel.setUsername("");
        requestCaptainPageModel.setPageNum(pageNum);
        requestCaptainPageModel.setPageSize(10);

        ZHVehicleCaptainPresenter vehicleCaptainPresenter = new ZHVehicleCaptainPresenter();
        vehicleCaptainPresenter.queryCaptainPage(token, requestCaptainPageModel, new ZHHttpResultListener<CaptainPageModel>() {
            @Override
            public void onSuccess(@NonNull String message, CaptainPageModel result) {
                if (binding == null) return;
                updateListResult(true, result, message);
            }

            @Override
            public void onFailure(@NonNull String failMsg) {
                if (binding == null) return;
                updateListResult(false, null, failMsg);
            }
        });
    }

    private void clickBtnCaptainApplyBinding(int position) {
        // Ignores a position that no longer indexes the list, for example after a search has
        // shortened it.
        if (position >= mCaptainPageList.size()) return;

        showTipsDialog();
        CaptainPageListBean captainPageListBean = mCaptainPageList.get(position);

        String token = ZHLoginManager.getInstance().getAccessToken();
        // The platform id comes from the captain manager's current value, not from the chosen
        // item.
        String userPlatformId = ZHVehicleCaptainManager.getInstance().getCurCaptainPlatformId();

        RequestSaveCaptainDriverModel requestSaveCaptainDriverModel = new RequestSaveCaptainDriverModel();
        requestSaveCaptainDriverModel.setCaptainId(captainPageListBean.getId());
        requestSaveCaptainDriverModel.setCaptainName(captainPageListBean.getName());
        requestSaveCaptainDriverModel.setPlatformId(userPlatformId);

        ZHVehicleCaptainPresenter vehicleCaptainPresenter = new ZHVehicleCaptainPresenter();
        vehicleCaptainPresenter.saveCaptainDriver(token, requestSaveCaptainDriverModel, new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(@NonNull String message, String result) {
                if (binding == null) return;
                dismissTipsDialog();
                ZHToastUtils.show(message);

                // The list here is left unchanged; the event, with type 10000 and success true,
                // goes to whatever subscribes on the default EventBus.
                ZHVehicleCaptainEvent event = new ZHVehicleCaptainEvent();
                event.setType(10000);
                event.setSuccess(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(@NonNull String failMsg) {
                if (binding == null) return;
                dismissTipsDialog();
                ZHToastUtils.show(failMsg);
            }
        });
    }

    /**
     * Each call first closes the dialog held so far, then creates and keeps a new one, which
     * dismissTipsDialog closes.
     */
    private void showTipsDialog() {
        dismissTipsDialog();
        tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
        tipsDialog.show();
    }

    private void dismissTipsDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    private OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            int id = view.getId();
            // Only the binding button among an item's child views is handled; position indexes
            // mCaptainPageList.
            if (id == R.id.btn_binding) {
                clickBtnCaptainApplyBinding(position);
            }
        }
    };
}
