/*
 * Shows one tab of captain-driver records, filtered by page type, as a paged list with
 * pull-to-refresh and load-more. It keeps two separate paging states: one for plain browsing and
 * one for a keyword search, and mSearchMode decides which one the refresh and load-more gestures
 * drive. Each network page either replaces or extends its own backing list. That list is then
 * copied into the single list the adapter holds. Row buttons are matched by their label text to a
 * presenter action, and a successful action reloads page 1. Every network callback first checks
 * binding, because responses can arrive after onDestroy has cleared it.
 */
package com.welvivik.transportation.modules.captain;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentVehicleCaptainListBinding;
import com.welvivik.transportation.event.ZHVehicleCaptainEvent;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.modules.captain.adapter.VehicleCaptainSearchListAdapter;
import com.welvivik.transportation.modules.captain.data.ZHVehicleCaptainPresenter;
import com.welvivik.transportation.modules.captain.manager.ZHVehicleCaptainManager;
import com.welvivik.transportation.modules.captain.model.CaptainDriverInfoBean;
import com.welvivik.transportation.modules.captain.model.CaptainDriverPageModel;
import com.welvivik.transportation.modules.driver.manager.ZHDriverManager;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.vehicle.model.UserAuthInfoBean;
import com.welvivik.transportation.utils.RecyclerViewSpacesItemDecoration;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHLayoutUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleCaptainListFragment extends ZHBaseFragment {

    private final String TAG = "CaptainListFragment";

    /**
     * Page types decide the status filter sent in every request: Signed, Rescind and Rejected each
     * add a status value, and All sends no status at all.
     */
    public static final int PageType_All = 0;
    public static final int PageType_Signed = 1;
    public static final int PageType_Rescind = 2;
    public static final int PageType_Rejected = 3;

    private FragmentVehicleCaptainListBinding binding;

    private VehicleCaptainSearchListAdapter vehicleCaptainListAdapter;

    /**
     * Backing lists: the first holds accumulated browse pages and the second holds accumulated
     * search pages. They survive mode switches, so leaving search can show browse rows again
     * without waiting for the network.
     */
    private ArrayList<CaptainDriverInfoBean> mCaptainDriverPageList = new ArrayList<>();
    private ArrayList<CaptainDriverInfoBean> mSearchCaptainDriverPageList = new ArrayList<>();

    /**
     * The adapter is built over this exact instance, so it must only be cleared and refilled in
     * place, never reassigned, or the list would stop updating.
     */
    private ArrayList<CaptainDriverInfoBean> mCaptainDriverListShowed = new ArrayList<>();
    private String mSearchKeyword;
    private int mPageType = PageType_All;
    private QMUITipDialog tipsDialog;
    /**
     * Set true when setUserVisibleHint has already started a load with a view present, so
     * onEnterAnimationEnd skips a second identical first-page request.
     */
    private boolean isViewShow = false;

    private boolean mSearchMode = false;

    /**
     * Browse paging state: the page number is 1-based and is overwritten by the server's page
     * number on success. mIsLoadMore tells the result handler whether to append (true) or replace
     * (false).
     */
    private int mPageNum = 1;
    private boolean mIsLastPage = false;
    private boolean mIsLoadMore = false;

    /**
     * Search paging state, kept separate from browse paging so each mode resumes at its own page.
     */
    private int mSearchPageNum = 1;
    private boolean mSearchIsLastPage = false;
    private boolean mSearchIsLoadMore = false;


    public VehicleCaptainListFragment() {

    }

    /**
     * The page type travels in the arguments bundle under "Fragment_type", which lets it be
     * restored when the fragment is recreated instead of relying on a constructor field.
     */
    public static VehicleCaptainListFragment newInstance(int pageType) {
        VehicleCaptainListFragment fragment = new VehicleCaptainListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Fragment_type", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
        Bundle arguments = getArguments();
        if ( arguments != null) {
            // getInt returns 0 for a missing key, and 0 is PageType_All, so a bundle without the
            // key falls back to the unfiltered list.
            mPageType = arguments.getInt("Fragment_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView dereferences binding, so it must run after inflation and before the root is
        // returned.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_captain_list, container,false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Only the first load depends on this path when setUserVisibleHint has not already
        // triggered one.
        if ( !isViewShow) {
            onRefreshList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here rather than in onDestroyView. All async callbacks test for null and return
        // early, so late responses never touch released views.
        binding = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if ( isVisibleToUser) {
            // The visibility hint can arrive before onCreateView; in that case no request is made
            // and the load is left to onEnterAnimationEnd.
            if ( getView() != null ) {
                isViewShow = true;
                onRefreshList();
            } else {
                isViewShow = false;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged = hidden" + hidden);
    }

    private void initView() {
        // The adapter receives the shared displayed list, and updateCaptainList later fills it in
        // place.
        vehicleCaptainListAdapter = new VehicleCaptainSearchListAdapter(mCaptainDriverListShowed);
        vehicleCaptainListAdapter.setOnItemChildClickListener(itemChildClickListener);
        binding.listVehicleCaptain.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listVehicleCaptain.setAdapter(vehicleCaptainListAdapter);
        // Auth info is read once when the view is built. A change later is not seen by the adapter
        // until the view is recreated.
        UserAuthInfoBean userAuthInfo = ZHDriverManager.getInstance().getUserAuthInfo();
        vehicleCaptainListAdapter.setUserAuthInfo(userAuthInfo);

        final int spacePixels = ZHLayoutUtils.getPxByDimens(R.dimen.zh_dp_8);
        binding.listVehicleCaptain.addItemDecoration(new RecyclerViewSpacesItemDecoration(spacePixels));

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onRefreshList();
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onLoadMoreList();
            }
        });
    }

    /**
     * Restarts the active mode at page 1 and clears its load-more flag, so the response replaces
     * the accumulated list instead of appending to it.
     */
    private void onRefreshList() {
        if ( mSearchMode) {
            mSearchIsLoadMore = false;
            mSearchPageNum = 1;
            searchCaptainDriver(mSearchPageNum, mSearchKeyword);
        } else {
            mIsLoadMore = false;
            mPageNum = 1;
            queryCaptainDriverPageList(mPageNum);
        }
    }

    /**
     * When the last page is already known, no request is sent; the footer just ends with its
     * no-more-data state.
     */
    private void onLoadMoreList() {
        if ( mSearchMode) {
            if ( !mSearchIsLastPage) {
                loadMoreSearchCaptainDriver(mSearchKeyword);
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if ( !mIsLastPage) {
                loadMoreCaptainDriver();
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * The counter is advanced before the request. If it fails, the callback rolls it back to
     * pageNum - 1; for example, a failed page 3 leaves mPageNum at 2, so the next attempt asks for
     * page 3 again.
     */
    private void loadMoreCaptainDriver() {
        mIsLoadMore = true;
        mPageNum ++;
        queryCaptainDriverPageList(mPageNum);
    }

    private void loadMoreSearchCaptainDriver(String keyword) {
        mSearchIsLoadMore = true;
        mSearchPageNum ++;
        searchCaptainDriver(mSearchPageNum, keyword);
    }

    /**
     * Forces browse mode. On a refresh the old rows are cleared first; on load-more the new page
     * is appended. The merged list is then pushed to the display.
     */
    public void updateVehicleCaptainPageList(List<CaptainDriverInfoBean> captainDriverList) {
        mSearchMode = false;
        if ( !mIsLoadMore) {
            mCaptainDriverPageList.clear();
        }
        mCaptainDriverPageList.addAll(captainDriverList);
        updateCaptainList(mCaptainDriverPageList);

    }

    /**
     * Same replace-or-append rule as the browse version, applied to the search list and search
     * flag.
     */
    public void updateSearchCaptainPageList(List<CaptainDriverInfoBean> captainDriverList) {
        mSearchMode = true;
        if ( !mSearchIsLoadMore) {
            mSearchCaptainDriverPageList.clear();
        }
        mSearchCaptainDriverPageList.addAll(captainDriverList);
        updateCaptainList(mSearchCaptainDriverPageList);
    }

    /**
     * Copies the chosen backing list into the adapter's list. An empty result switches to the
     * no-result view, and load-more is re-evaluated from the new row count.
     */
    private void updateCaptainList(List<CaptainDriverInfoBean> captainDriverList) {
        mCaptainDriverListShowed.clear();
        mCaptainDriverListShowed.addAll(captainDriverList);
        vehicleCaptainListAdapter.notifyDataSetChanged();
        showNoResultView(mCaptainDriverListShowed.size() == 0);
        updateRefreshLayoutState();
    }

    /**
     * Entering search disables pull-to-refresh through updateRefreshLayoutState, then
     * onRefreshList takes the search branch and requests page 1 for the keyword.
     */
    public void searchCaptainOnline(String searchKeyword) {
        mSearchMode = true;
        mSearchKeyword = searchKeyword;

        updateRefreshLayoutState();
        onRefreshList();
    }

    /**
     * Leaves search mode and drops the search rows. It redisplays the cached browse rows at once
     * through updateCaptainList, then reloads browse page 1 from the server.
     */
    public void clearSearchResult() {
        mSearchMode = false;
        mSearchCaptainDriverPageList.clear();
        mCaptainDriverListShowed.clear();
        vehicleCaptainListAdapter.notifyDataSetChanged();

        showNoResultView(false);
        updateRefreshLayoutState();
        updateCaptainList(mCaptainDriverPageList);
        onRefreshList();
    }

    /**
     * Load-more is enabled only when rows are shown, so an empty list cannot trigger a page-2
     * request. Pull-to-refresh is turned off while searching.
     */
    private void updateRefreshLayoutState() {
        if ( mCaptainDriverListShowed.size() == 0) {
            binding.refreshLayout.setEnableLoadMore(false);
        } else {
            binding.refreshLayout.setEnableLoadMore(true);
        }

        if ( mSearchMode) {
            binding.refreshLayout.setEnableRefresh(false);
        } else {
            binding.refreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * Finishes both gestures together, so one call covers whichever of refresh or load-more
     * started the request.
     */
    private void updateRefreshLayoutFinishState(boolean success) {
        binding.refreshLayout.finishRefresh(success);
        binding.refreshLayout.finishLoadMore(success);
    }

    /**
     * The no-result panel and the list swap visibility, and the message differs between search
     * mode and browse mode.
     */
    private void showNoResultView(boolean isNoResult) {
        if (isNoResult) {
            binding.llNoResult.setVisibility(View.VISIBLE);
            binding.refreshLayout.setVisibility(View.GONE);
            binding.txtNoResult.setText(mSearchMode ? "没有找到结果" : "没有结果" );
        } else {
            binding.llNoResult.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Rows report child clicks, and the action is picked by comparing the clicked view's text with
     * string resources. The sign and re-sign labels both lead to the same sign request.
     */
    private final OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            if (view instanceof TextView) {
                // Guards against a stale position when the displayed list was replaced between
                // layout and click.
                if ( position >= mCaptainDriverListShowed.size()) {
                    return;
                }
                String buttonTxt = ((TextView) view).getText().toString();
                CaptainDriverInfoBean captainDriver = mCaptainDriverListShowed.get(position);
                if (buttonTxt.equals(ZHGlobalUtil.getString(R.string.zh_txt_captain_sign))) {
                    // 签约；
                    clickSignCaptainDriver(captainDriver);
                }
                if (buttonTxt.equals(ZHGlobalUtil.getString(R.string.zh_txt_captain_resign))) {
                    // 再次签约;
                    clickSignCaptainDriver(captainDriver);
                }

                if (buttonTxt.equals(ZHGlobalUtil.getString(R.string.zh_txt_captain_reapply))) {
                    // 重新申请;
                    clickApplyCaptainDriver(captainDriver);
                }

                if (buttonTxt.equals(ZHGlobalUtil.getString(R.string.zh_txt_captain_reject))) {
                    // 拒绝;
                    clickRejectCaptainDriver(captainDriver);
                }
                if (buttonTxt.equals(ZHGlobalUtil.getString(R.string.zh_txt_captain_back_out))) {
                    // 撤销;
                    clickBackOutCaptainDriver(captainDriver);
                }
                if (buttonTxt.equals(ZHGlobalUtil.getString(R.string.zh_txt_captain_look_up))) {
                    // 查看合同;
                    clickContract(captainDriver);
                }
                if (buttonTxt.equals(ZHGlobalUtil.getString(R.string.zh_txt_captain_rescind))) {
                    // 解签;
                    clickCancelCaptainDriver(captainDriver);
                }

            }
        }
    };

    /**
     * Shows a loading dialog and sends the row id with the current access token. On success the
     * dialog closes and the active mode reloads page 1, which shows the changed status. On failure
     * the server message is shown as a toast and the list stays as it is.
     */
    private void clickApplyCaptainDriver(@NonNull CaptainDriverInfoBean captainDriver) {
        showTipsDialog();
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        String captainDriverId = captainDriver.getId();
        ZHVehicleCaptainPresenter captainPresenter = new ZHVehicleCaptainPresenter();
        captainPresenter.applyCaptainDriver(accessToken, captainDriverId, new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(String msg, String data) {

                // The binding check comes first, because onRefreshList and the refresh layout both
                // need a live view.
                if ( binding == null ) {
                    return;
                }
                dismissTipsDialog();
                onRefreshList();
            }

            @Override
            public void onFailure(String errorMessage) {
                if ( binding == null ) {
                    return;
                }
                dismissTipsDialog();
                ZHToastUtils.show(errorMessage);
            }
        });
    }

    /**
     * Same flow as the apply action, but the request is signCaptainDriver.
     */
    private void clickSignCaptainDriver(@NonNull CaptainDriverInfoBean captainDriver) {
        showTipsDialog();
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        String captainDriverId = captainDriver.getId();
        ZHVehicleCaptainPresenter captainPresenter = new ZHVehicleCaptainPresenter();
        captainPresenter.signCaptainDriver(accessToken, captainDriverId, new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(String msg, String data) {

                if ( binding == null ) {
                    return;
                }
                dismissTipsDialog();
                onRefreshList();
            }

            @Override
            public void onFailure(String errorMessage) {
                if ( binding == null ) {
                    return;
                }
                dismissTipsDialog();
                ZHToastUtils.show(errorMessage);
            }
        });
    }

    /**
     * Same flow, sending cancelCaptainDriver for the rescind label.
     */
    private void clickCancelCaptainDriver(@NonNull CaptainDriverInfoBean captainDriver) {
        showTipsDialog();
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        String captainDriverId = captainDriver.getId();
        ZHVehicleCaptainPresenter captainPresenter = new ZHVehicleCaptainPresenter();
        captainPresenter.cancelCaptainDriver(accessToken, captainDriverId, new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                if ( binding == null ) {
                    return;
                }
                dismissTipsDialog();
                onRefreshList();
            }

            @Override
            public void onFailure(String errorMessage) {
                if ( binding == null ) {
                    return;
                }
                dismissTipsDialog();
                ZHToastUtils.show(errorMessage);
            }
        });
    }

    /**
     * Same flow, sending rejectCaptainDriver.
     */
    private void clickRejectCaptainDriver(@NonNull CaptainDriverInfoBean captainDriver) {
        showTipsDialog();
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        String captainDriverId = captainDriver.getId();
        ZHVehicleCaptainPresenter captainPresenter = new ZHVehicleCaptainPresenter();
        captainPresenter.rejectCaptainDriver(accessToken, captainDriverId, new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                if ( binding == null ) {
                    return;
                }
                dismissTipsDialog();
                onRefreshList();
            }

            @Override
            public void onFailure(String errorMessage) {
                if ( binding == null ) {
                    return;
                }
                dismissTipsDialog();
                ZHToastUtils.show(errorMessage);
            }
        });
    }


    /**
     * Same flow, sending backOutCaptainDriver.
     */
    private void clickBackOutCaptainDriver(@NonNull CaptainDriverInfoBean captainDriver) {
        showTipsDialog();
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        String captainDriverId = captainDriver.getId();
        ZHVehicleCaptainPresenter captainPresenter = new ZHVehicleCaptainPresenter();
        captainPresenter.backOutCaptainDriver(accessToken, captainDriverId, new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                if ( binding == null ) {
                    return;
                }
                dismissTipsDialog();
                onRefreshList();
            }

            @Override
            public void onFailure(String errorMessage) {
                if ( binding == null ) {
                    return;
                }
                dismissTipsDialog();
                ZHToastUtils.show(errorMessage);
            }
        });
    }

    /**
     * Opens the contract only when the row has a non-empty URL; otherwise it shows a toast and
     * does not navigate.
     */
    private void clickContract(@NonNull CaptainDriverInfoBean captainDriver) {
        String contractUrl = captainDriver.getContractUrl();
        if ( ZHStringHelper.isNullOrEmpty(contractUrl)) {
            ZHToastUtils.show("不存在合同");
            return;
        }
        VehicleCaptainContractFragment captainContractFragment = VehicleCaptainContractFragment.newInstance(contractUrl);
        startFragment(captainContractFragment);
    }


    /**
     * Builds a page request of 10 rows for the current platform. With pageSize 10, page 2 covers
     * rows 11 to 20 of the filtered set.
     */
    private void queryCaptainDriverPageList(int pageNum) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        String platformId = ZHVehicleCaptainManager.getInstance().getCurCaptainPlatformId();
        HashMap<String, Object> parentParams = new HashMap<>();
        parentParams.put("pageNum", pageNum);
        parentParams.put("pageSize", 10);
        parentParams.put("platformId", platformId);
        if ( mPageType == PageType_Signed ) {
            parentParams.put("status", ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_SIGNED);
        } else if (mPageType == PageType_Rescind) {
            parentParams.put("status", ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_RESCIND);
        } else if ( mPageType == PageType_Rejected) {
            parentParams.put("status", ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_REJECTED);
        }
        ZHVehicleCaptainPresenter captainPresenter = new ZHVehicleCaptainPresenter();
        captainPresenter.queryCaptainDriverPage(accessToken, parentParams, new ZHHttpResultListener<CaptainDriverPageModel>() {
            @Override
            public void onSuccess(String msg, CaptainDriverPageModel result) {
                if ( binding == null ) {
                    return;
                }
                // A browse response that arrives after the user switched to search is dropped, so
                // it cannot overwrite search results.
                if ( mSearchMode) {
                    return;
                }
                updateVehicleCaptainPageList(result.getList());
                // The server's page number and last-page flag replace the local values. These two
                // drive the next load-more decision in onLoadMoreList.
                mIsLastPage = result.isLastPage();
                mPageNum = result.getPageNum();
                updateRefreshLayoutFinishState(true);
            }

            @Override
            public void onFailure(String errorMessage) {
                if ( binding == null ) {
                    return;
                }
                // Only a load-more advanced the counter, so only that case rolls it back. A
                // refresh always asks for page 1.
                if ( mIsLoadMore) {
                    mPageNum = pageNum - 1;
                }
                ZHToastUtils.show(errorMessage);
                updateRefreshLayoutFinishState(false);
            }
        });
    }


    /**
     * Same query as the browse request, plus the keyword as captainName, with results routed into
     * the search paging state.
     */
    private void searchCaptainDriver(int pageNum, String searchKeyword) {
        String accessToken = ZHLoginManager.getInstance().getAccessToken();
        String platformId = ZHVehicleCaptainManager.getInstance().getCurCaptainPlatformId();
        HashMap<String, Object> parentParams = new HashMap<>();
        parentParams.put("pageNum", pageNum);
        parentParams.put("pageSize", 10);
        parentParams.put("captainName", searchKeyword);
        parentParams.put("platformId", platformId);
        if ( mPageType == PageType_Signed ) {
            parentParams.put("status", ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_SIGNED);
        } else if (mPageType == PageType_Rescind) {
            parentParams.put("status", ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_RESCIND);
        } else if ( mPageType == PageType_Rejected) {
            parentParams.put("status", ZHVehicleCaptainManager.VEHICLE_CAPTAIN_STATUS_REJECTED);
        }

        ZHVehicleCaptainPresenter captainPresenter = new ZHVehicleCaptainPresenter();
        captainPresenter.queryCaptainDriverPage(accessToken, parentParams, new ZHHttpResultListener<CaptainDriverPageModel>() {
            @Override
            public void onSuccess(String msg, CaptainDriverPageModel result) {
                if ( binding == null ) {
                    return;
                }
                // The dialog is dismissed before the mode check, so it still closes when the
                // response is discarded.
                dismissTipsDialog();
                // Drops a search response if the user has left search mode since the request was
                // sent.
                if ( !mSearchMode) {
                    return;
                }
                updateSearchCaptainPageList(result.getList());
                mSearchIsLastPage = result.isLastPage();
                mSearchPageNum = result.getPageNum();
                updateRefreshLayoutFinishState(true);
            }

            @Override
            public void onFailure(String errorMessage) {
                if ( binding == null ) {
                    return;
                }
                dismissTipsDialog();
                if ( mSearchIsLoadMore) {
                    mSearchPageNum = pageNum - 1;
                }
                ZHToastUtils.show(errorMessage);
                updateRefreshLayoutFinishState(false);
            }
        });
    }

    /**
     * Closes any previous dialog before creating a new one, so at most one loading dialog stays
     * referenced and visible.
     */
    private void showTipsDialog() {
        dismissTipsDialog();
        tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
        tipsDialog.show();
    }

    public void dismissTipsDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    /**
     * Delivered on the main thread, so refreshing the list here can touch views directly. Type
     * 10000 refreshes only when the event reports success, while 10001 refreshes in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVehicleCaptainEvent(ZHVehicleCaptainEvent event) {
        if (event.getType() == 10000 && event.isSuccess()) {
            onRefreshList();
        }
        if (event.getType() == 10001) {
            onRefreshList();
        }
    }

    /**
     * Navigation goes through the top fragment only when it is a VehicleCaptainManagerFragment;
     * with any other top fragment the call does nothing.
     */
    public void startFragment(SupportFragment fragment) {

        ISupportFragment topFragment = _mActivity.getTopFragment();
        if ( topFragment instanceof VehicleCaptainManagerFragment) {
            ((VehicleCaptainManagerFragment) topFragment).start( fragment);
        }
    }
}
