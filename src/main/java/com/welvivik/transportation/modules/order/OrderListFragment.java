/*
 * Shows a paged list of orders a driver can grab, or of saved favorite routes, filtered by pickup
 * area, shipping area and goods type. Taps, refresh gestures and lifecycle calls change the shared
 * requestModel and pageNum, then call requestData, which asks ZHOrderGrabManger for a page.
 * Results come back as EventBus events; handOrderListMessage copies the manager's data into
 * `list`, which backs the adapter. Login state gates every fetch, and login or logout events
 * switch between the list and the no-login view. Grabbing an order either opens an in-place quick
 * grab sheet, whose outcome arrives as a ZHOrderGrabMessageEvent, or opens a separate grab page.
 */
package com.welvivik.transportation.modules.order;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.BaseTableChildFragment;
import com.welvivik.transportation.databinding.FragmentOrderTakingBinding;
import com.welvivik.transportation.event.ZHHomeTabPageMessageEvent;
import com.welvivik.transportation.event.ZHInverseGeocodeMessageEvent;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHOrderGrabListMessageEvent;
import com.welvivik.transportation.event.ZHOrderGrabMessageEvent;
import com.welvivik.transportation.model.ZHLocationInfo;
import com.welvivik.transportation.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.modules.driver.manager.ZHDriverManager;
import com.welvivik.transportation.modules.login.LoginMainFragment;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.order.adapter.OrderTakingItemAdapter;
import com.welvivik.transportation.modules.order.manager.ZHOrderGrabManger;
import com.welvivik.transportation.modules.order.model.DriverGrabOrderBargainRequestModel;
import com.welvivik.transportation.modules.order.model.DriverGrabOrderRequestModel;
import com.welvivik.transportation.modules.order.model.GrabOrderListInfo;
import com.welvivik.transportation.modules.order.model.GrabOrderRequestModel;
import com.welvivik.transportation.modules.vehicle.VehicleAuthenticateFragment;
import com.welvivik.transportation.utils.Manager.ZHCityManger;
import com.welvivik.transportation.utils.Manager.ZHDistrictManger;
import com.welvivik.transportation.utils.Manager.ZHHelperManger;
import com.welvivik.transportation.utils.Manager.ZHLocationManager;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHLayoutUtils;
import com.welvivik.transportation.utils.ZHLinearLayoutManager;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.RegionBar;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.ZHNoLoginView;
import com.welvivik.transportation.view.ZHOrderGrabView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenmerex.fdnavimanager.bean.FDGenericEventInfo;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the listener for the region bar, the adapter's row and child clicks, the no-login view
 * and the title bar. Its subscriber methods receive events once onCreate has registered it with
 * EventBus.
 */
public class OrderListFragment extends BaseTableChildFragment implements RegionBar.OnRegionBarClickListener, OnItemClickListener, OnItemChildClickListener, ZHNoLoginView.ZHNoLoginViewListener, TitleBar.OnTitleBarListener {

    /**
     * These two values of currentListType decide, in requestData, whether the query asks for
     * orders or for favorite-route lines.
     */
    public static final int LIST_TYPE_ORDER = 1;
    public static final int LIST_TYPE_FAVORITE_ROUTE = 2;

    private FragmentOrderTakingBinding binding;

    /**
     * `list` is the one collection the adapter renders; grabOrderList and collectList below are
     * only staging copies of the manager's latest page before it is appended here.
     */
    private ArrayList<GrabOrderListInfo> list = new ArrayList<>();
    private ArrayList<GrabOrderListInfo> grabOrderList = new ArrayList<>();
    private ArrayList<GrabOrderListInfo> collectList = new ArrayList<>();
    private ArrayList<TypeDictItemBean> goodList = new ArrayList<>();

    /**
     * The adapter is built around the same `list` object, so every refresh mutates `list` in place
     * and then calls notifyDataSetChanged; giving `list` a new value would leave the adapter
     * showing the old one.
     */
    private OrderTakingItemAdapter adapter = new OrderTakingItemAdapter(list);
    /**
     * Records which of the three filter buttons (pickup, shipping, goods filter) the region bar
     * currently serves; updateViewState compares against it to decide between toggling the bar and
     * switching it.
     */
    private int currentRegionType = RegionBar.ACTION_REGION_START_BUTTON;
    private int pageNum = 1;
    /**
     * One request object is reused for every query, so the location, area codes and goods ids set
     * earlier stay in force until changed; requestData overwrites the page number and line flag
     * before each call.
     */
    GrabOrderRequestModel requestModel = new GrabOrderRequestModel(ZHOrderGrabManger.LIST_NO_LINE, pageNum, ZHOrderGrabManger.LIST_PAGE_SIZE);
    private int currentListType = LIST_TYPE_ORDER;
    /**
     * Ids of the goods types picked in the filter, in the same order as the names shown on the
     * filter button.
     */
    private String[] goodsIds;

    /**
     * Holds the one loading dialog that showLoadingDialog and dismissLoadingDialog manage.
     */
    private QMUITipDialog tipsDialog;
    private boolean bLogin = false;
    private String mPhoneNo;
    /**
     * Set only when the quick grab sheet is opened; handOrderGrabMessage checks and clears it, so
     * grab results that arrive while it is false are ignored here.
     */
    private boolean bQuickGrabMode = false;

    /**
     * Read only by setMessageBtnState to pick the on or off message icon.
     */
    private boolean bMessageOperation = false;


    /**
     * Creates the fragment with an empty argument bundle; it needs no arguments.
     */
    public static OrderListFragment newInstance() {
        Bundle args = new Bundle();
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means the subscriber methods below can run from this point on.
        EventBusRegister();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout calls OrderListPresenter's methods for its button clicks, so the presenter
        // must be set before the view is returned.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_taking, container, false);
        binding.setOrderListPresenter(new OrderListPresenter());
        initView();
        return binding.getRoot();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        initTitleBar();
        initAdapter();
        initData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Waits for the next layout pass so viewFilter has its final position; showHelpView1 uses
        // viewFilter.getTop() to place the help overlay.
        binding.viewFilter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，以避免多次回调
                binding.viewFilter.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The layout pass can come after the fragment has been hidden again, so the
                // overlay is shown only while it is still visible.
                if (isSupportVisible()) {
                    showHelpView1();
                }
            }
        });

    }

    private void initTitleBar() {
        // The right button is hidden here, and only btnType 3 is acted on in onTitleBarClicked.
        binding.titleBar.setTitleBarStyle(0);
        binding.titleBar.setBackHidden(true);
        binding.titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_tabbar_order));
        binding.titleBar.setRightBtnHidden(true);
        binding.titleBar.setRightImage(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_message_off));
        binding.titleBar.setListener(this);
    }


    private void initData() {
        // The location goes into requestModel first, then the login check decides whether the list
        // or the login prompt is shown.
        updatePositionArea();
        updateNoLoginView();
    }

    /***
     * 更新当前所在区域
     */
    private void updatePositionArea() {
        ZHLocationInfo locationInfo;
        //当前定位
        locationInfo = ZHLocationManager.getInstance().getLocationInfo();
        // With no known location the request keeps whatever coordinates it already had, which are
        // none on a first run.
        if (locationInfo != null) {
            //设置当前位置
            requestModel.setSiteLat(locationInfo.getLat() / 100000.0 + "");
            requestModel.setSiteLng(locationInfo.getLon() / 100000.0 + "");
            ZHCityManger.getInstance().getCurrentPositionArea(locationInfo.getLon(), locationInfo.getLat());
        }
    }

    private void initView() {
        binding.btnOrderTaking.setSelected(true);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        binding.viewNoLogin.setListener(this);

        binding.regionBar.setListener(this);
        /**下拉刷新控件*/
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes updateDataList clear the list before adding the
                // result, instead of appending to it.
                pageNum = 1;
                requestData(false);
                // The refresh animation is ended as soon as the request is sent; the list itself
                // changes later, when the result event arrives.
                refreshLayout.finishRefresh(true);
            }
        });
        /**加载功能。*/
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The manager reports whether the page loaded last was the final one; if so,
                // load-more is turned off until setNoMoreData(false) is called, as in onResume and
                // the mode buttons.
                if (ZHOrderGrabManger.getInstance().isLastPage()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // The page number is raised before the request, so the result is appended to
                    // the current rows; for example, after page 2 returns, the rows of pages 1 and
                    // 2 are both shown.
                    pageNum += 1;
                    requestData(false);
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    private void initAdapter() {
        currentListType = LIST_TYPE_ORDER;
        // Keeps the manager's line flag in step with currentListType, which starts in order mode.
        ZHOrderGrabManger.getInstance().setLine(false);
        //设置布局规则
        ZHLinearLayoutManager layoutManager = new ZHLinearLayoutManager(getContext());
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setAdapter(adapter);
        // Caches the login state; when logged out, stale rows are removed and no request is made.
        bLogin = ZHLoginManager.getInstance().isLogin();
        pageNum = 1;
        //拉取数据
        if (bLogin) {
            requestData(true);
        } else {
            //清理原有数据
            clearList();
        }
    }

    private void onBtnOrderTaking() {
        // The mode and button highlight change even when logged out, so the chosen tab survives
        // until login; the fetch only happens for a logged-in user.
        currentListType = LIST_TYPE_ORDER;
        ZHOrderGrabManger.getInstance().setLine(false);
        binding.btnOrderTaking.setSelected(true);
        binding.btnFavoriteRoute.setSelected(false);
        if (!ZHLoginManager.getInstance().isLogin()) {
            return;
        }
        binding.refreshLayout.setVisibility(View.VISIBLE);
        binding.regionBar.setVisibility(View.GONE);
        pageNum = 1;
        // Re-enables load-more, which may have been turned off by the other mode reaching its last
        // page.
        binding.refreshLayout.setNoMoreData(false);
        requestData(true);
    }

    private void onBtnFavoriteRoute() {
        // Same as onBtnOrderTaking but selects favorite-route mode, which makes requestData ask
        // for line data.
        currentListType = LIST_TYPE_FAVORITE_ROUTE;
        ZHOrderGrabManger.getInstance().setLine(true);
        binding.btnOrderTaking.setSelected(false);
        binding.btnFavoriteRoute.setSelected(true);
        if (!ZHLoginManager.getInstance().isLogin()) {
            return;
        }
        binding.refreshLayout.setVisibility(View.VISIBLE);
        binding.regionBar.setVisibility(View.GONE);
        pageNum = 1;
        binding.refreshLayout.setNoMoreData(false);
        requestData(true);
    }

    private void onBtnStartCity() {
        // The icon is first reset to the plain expand image, and the branches below may override
        // it.
        binding.imgStartCity.setBackgroundResource(R.drawable.zh_btn_web_extand);
        // While the button still shows its default label, no pickup area is chosen, so a tap just
        // flips its highlight.
        if (binding.btnStartCity.getText().equals(ZHGlobalUtil.getString(R.string.txt_order_taking_pickup))) {
            binding.imgStartCity.setBackgroundResource(R.drawable.zh_btn_web_extand);
            binding.groupStartCity.setSelected(!binding.groupStartCity.isSelected());
        } else {
            // With an area chosen, the button stays highlighted; the down icon is set only when
            // the bar is already open for this button, which is the tap that will close it.
            if (currentRegionType == RegionBar.ACTION_REGION_START_BUTTON && binding.regionBar.getVisibility() == View.VISIBLE) {
                binding.imgStartCity.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
            binding.groupStartCity.setSelected(true);
        }
        // updateViewState opens, closes or switches the region bar, and updateSelectViewState then
        // resets the other two buttons to match their labels.
        updateViewState(RegionBar.ACTION_REGION_START_BUTTON);
        updateSelectViewState();
    }

    private void onBtnEndCity() {
        binding.imgEndCity.setBackgroundResource(R.drawable.zh_btn_web_extand);
        if (binding.btnEndCity.getText().equals(ZHGlobalUtil.getString(R.string.txt_order_taking_shipping))) {
            binding.groupEndCity.setSelected(!binding.groupEndCity.isSelected());
        } else {
            if (currentRegionType == RegionBar.ACTION_REGION_END_BUTTON && binding.regionBar.getVisibility() == View.VISIBLE) {
                binding.imgEndCity.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
            binding.groupEndCity.setSelected(true);
        }
        updateViewState(RegionBar.ACTION_REGION_END_BUTTON);
        updateSelectViewState();
    }

    private void onBtnFilter() {
        // Nothing happens when logged out, or while the manager's isQueryFilter reports true.
        if (!ZHLoginManager.getInstance().isLogin()) {
            return;
        }
        if (ZHOrderGrabManger.getInstance().isQueryFilter()) {
            return;
        }
        binding.imgFilter.setBackgroundResource(R.drawable.zh_btn_web_extand);
        if (binding.btnFilter.getText().equals(ZHGlobalUtil.getString(R.string.txt_order_taking_filter))) {
            binding.groupFilter.setSelected(!binding.groupFilter.isSelected());
        } else {
            if (currentRegionType == RegionBar.ACTION_REGION_FILTER_BUTTON && binding.regionBar.getVisibility() == View.VISIBLE) {
                binding.imgFilter.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
            binding.groupFilter.setSelected(true);
        }
        //货品类型为空时重新拉取
        if (ZHOrderGrabManger.getInstance().getGoodTypeList() == null || ZHOrderGrabManger.getInstance().getGoodTypeList().size() == 0) {
            ZHOrderGrabManger.getInstance().queryTypeDictItemList();
        } else {
            updateGoodData();
            updateGoodType();
        }
        updateSelectViewState();
    }

    /**
     * For each button other than the one the bar currently serves, its highlight and icon follow
     * its label: the default label means unselected with the plain icon, any other text means
     * selected with the down icon. The active button keeps the state its click handler set.
     */
    private void updateSelectViewState() {
        if (currentRegionType != RegionBar.ACTION_REGION_START_BUTTON) {
            if (binding.btnStartCity.getText().equals(ZHGlobalUtil.getString(R.string.txt_order_taking_pickup))) {
                binding.groupStartCity.setSelected(false);
                binding.imgStartCity.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
            } else {
                binding.groupStartCity.setSelected(true);
                binding.imgStartCity.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
        }
        if (currentRegionType != RegionBar.ACTION_REGION_END_BUTTON) {
            if (binding.btnEndCity.getText().equals(ZHGlobalUtil.getString(R.string.txt_order_taking_shipping))) {
                binding.groupEndCity.setSelected(false);
                binding.imgEndCity.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
            } else {
                binding.groupEndCity.setSelected(true);
                binding.imgEndCity.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
        }
        if (currentRegionType != RegionBar.ACTION_REGION_FILTER_BUTTON) {
            if (binding.btnFilter.getText().equals(ZHGlobalUtil.getString(R.string.txt_order_taking_filter))) {
                binding.imgFilter.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
                binding.groupFilter.setSelected(false);
                binding.imgFilter.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
            } else {
                binding.groupFilter.setSelected(true);
                binding.imgFilter.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
        }
    }

    /**
     * Applies the same label-based rule as updateSelectViewState to all three buttons, with no
     * button left out; it is used once the bar has been closed.
     */
    private void restoreRegionBarState() {
        if (binding.btnStartCity.getText().equals(ZHGlobalUtil.getString(R.string.txt_order_taking_pickup))) {
            binding.groupStartCity.setSelected(false);
            binding.imgStartCity.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
        } else {
            binding.groupStartCity.setSelected(true);
            binding.imgStartCity.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
        }
        if (binding.btnEndCity.getText().equals(ZHGlobalUtil.getString(R.string.txt_order_taking_shipping))) {
            binding.groupEndCity.setSelected(false);
            binding.imgEndCity.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
        } else {
            binding.groupEndCity.setSelected(true);
            binding.imgEndCity.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
        }
        if (binding.btnFilter.getText().equals(ZHGlobalUtil.getString(R.string.txt_order_taking_filter))) {
            binding.imgFilter.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
            binding.groupFilter.setSelected(false);
            binding.imgFilter.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
        } else {
            binding.groupFilter.setSelected(true);
            binding.imgFilter.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
        }
    }

    private void updateViewState(int regionBarType) {
        // Tapping the same button again toggles the bar, while tapping another button keeps it
        // open and switches it. For example, with the bar closed on the pickup button, a tap on
        // pickup opens it, and a tap on shipping next leaves it open and makes shipping current.
        if (currentRegionType == regionBarType) {
            binding.regionBar.setVisibility(binding.regionBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            binding.regionBar.setVisibility(View.VISIBLE);
            currentRegionType = regionBarType;
        }
        // The region type is passed on every call so the bar shows content for the button just
        // tapped.
        binding.regionBar.setRegionType(regionBarType);

        // The bar and the content below it take turns: whichever of the list or the no-result
        // layout applies is hidden while the bar is open and shown when it closes.
        if (list.size() > 0) {
            binding.refreshLayout.setVisibility(binding.regionBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            binding.layNoResult.setVisibility(binding.regionBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public void onItemClicked(View view, int regionBarType, String regionName, String regionCode, String adcode) {
        // Region picks update only the button that opened the bar, and each pick restarts at page
        // 1 with a loading dialog.
        if (regionBarType == RegionBar.ACTION_REGION_START_BUTTON) {
            //选择揽货地的时候  设置已经选择
            bSelectRegion = true;
            //没有选择区域
            if (ZHStringHelper.isNullOrEmpty(regionCode)) {
                binding.btnStartCity.setText(ZHGlobalUtil.getString(R.string.txt_order_taking_pickup));
                binding.groupStartCity.setSelected(false);
                binding.imgStartCity.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
            } else {
                binding.btnStartCity.setText(regionName);
                binding.groupStartCity.setSelected(true);
                binding.imgStartCity.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
            binding.regionBar.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);

            // The request filters on adcode rather than regionCode; an empty regionCode only
            // decides how the button looks.
            requestModel.setPickUpAreaCode(adcode);
            pageNum = 1;
            requestData(true);
        } else if (regionBarType == RegionBar.ACTION_REGION_END_BUTTON) {
            if (ZHStringHelper.isNullOrEmpty(regionCode)) {
                binding.btnEndCity.setText(ZHGlobalUtil.getString(R.string.txt_order_taking_shipping));
                binding.groupEndCity.setSelected(false);
                binding.imgEndCity.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
            } else {
                binding.btnEndCity.setText(regionName);
                binding.groupEndCity.setSelected(true);
                binding.imgEndCity.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
            binding.regionBar.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            // Unlike the pickup side, picking a shipping area does not set bSelectRegion.
            requestModel.setShippingAreaCode(adcode);
            pageNum = 1;
            requestData(true);
        }
    }

    /**
     * Picks between the list and the no-result layout from the size of `list`; it is called after
     * each data update and from updateNoLoginView.
     */
    private void updateListShowState() {
        if (list.size() == 0) {
            //无结果状态
            binding.refreshLayout.setVisibility(View.GONE);
            binding.layNoResult.setVisibility(View.VISIBLE);
            /**区域选择栏已收起时恢复选择状态*/
            if (binding.regionBar.getVisibility() == View.GONE) {
                restoreRegionBarState();
            }
            //根据不同的模式显示不同的提示
            if (currentListType == LIST_TYPE_ORDER) {
                binding.txtNoResult.setText(ZHGlobalUtil.getString(R.string.txt_order_no_order));
            } else {
                binding.txtNoResult.setText(ZHGlobalUtil.getString(R.string.txt_order_no_route));
            }
        } else {
            //展示列表状态
            binding.layNoResult.setVisibility(View.GONE);
            if (binding.regionBar.getVisibility() == View.GONE) {
                //恢复视图
                binding.refreshLayout.setVisibility(View.VISIBLE);
                // Tag "min" is a debug log only.
                Log.e("min", "restoreRegionBarState");
                restoreRegionBarState();
            }
        }
    }

    @Override
    public void onSelectGoodsType(int regionBarType, ArrayList<TypeDictItemBean> selectList) {
        //选择货品类型
        if (regionBarType == RegionBar.ACTION_REGION_FILTER_BUTTON) {
            if (selectList != null && selectList.size() > 0) {
                String goodType = "";
                // One type shows its bare name, and several are joined with a slash after each
                // one; for example "Steel" alone gives "Steel", while "Steel" and "Coal" give
                // "Steel/Coal/".
                for (int i = 0; i < selectList.size(); i++) {
                    //动态生成货品名称
                    if (selectList.size() == 1) {
                        goodType = selectList.get(i).getName();
                    } else {
                        goodType = goodType + selectList.get(i).getName() + "/";
                    }
                }
                binding.groupFilter.setSelected(true);
                binding.btnFilter.setText(goodType);
                // The id array is rebuilt at the size of the selection and replaces any earlier
                // one in the request.
                goodsIds = new String[selectList.size()];
                for (int i = 0; i < selectList.size(); i++) {
                    goodsIds[i] = selectList.get(i).getId();
                }
                requestModel.setGoodsIds(goodsIds);
                binding.imgFilter.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            } else {
                binding.imgFilter.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
                binding.btnFilter.setText(ZHGlobalUtil.getString(R.string.txt_order_taking_filter));
                binding.groupFilter.setSelected(false);
                //清理
                requestModel.setGoodsId("");
                requestModel.setGoodsIds(null);
            }
            // The request is sent before the bar is hidden; its result arrives later through an
            // event and updates the list then.
            pageNum = 1;//从第一页开始查询
            requestData(true);
            binding.regionBar.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // A row tap opens the detail page for that order id; the guards in goOrderDetailFragment
        // drop taps on positions the list no longer holds.
        goOrderDetailFragment(position);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Taps that isFastClick rejects are dropped, so a double tap cannot start two saves or two
        // grabs.
        if (ZHDeviceUtils.isFastClick()) {
            return;
        }
        // Favoriting and grabbing both require the user's identity check to have passed; calling
        // the sender does not.
        if (view.getId() == R.id.btn_favorite) {
            if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()) {
                ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
                return;
            }
            onClickBtnFavorite(view, position);
        }
        if (view.getId() == R.id.btn_take_order) {
            if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()) {
                ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
                return;
            }
            goOrderGrabFragment(position);
        }

        if (view.getId() == R.id.btn_phone) {
            onClickBtnPhone(view, position);
        }
    }

    private void goOrderDetailFragment(int position) {
        // The guards return quietly on an empty list, a stale position or a null row before the id
        // is read.
        if (list == null || list.size() == 0) {
            return;
        }
        if (position >= list.size()) {
            return;
        }
        if (list.get(position) == null) {
            return;
        }
        startFromTab(OrderDetailFragment.newInstance(list.get(position).getId()));
    }


    private void goOrderGrabFragment(int position) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (position >= list.size()) {
            return;
        }
        if (list.get(position) == null) {
            return;
        }
        GrabOrderListInfo orderListInfo = list.get(position);
        // The order counts as bidding when its type equals TYPE_PRICE, and that choice decides
        // which grab call the sheet or the grab page makes.
        boolean orderBidding = (orderListInfo.getType() == ZHOrderGrabManger.TYPE_PRICE);
        // A scope of 0 grabs in place through the bottom sheet; any other scope opens the full
        // grab page.
        if (orderListInfo.getScope() == 0) {
            // Raised before the sheet opens so the grab result event that follows is handled by
            // onGrabResult.
            bQuickGrabMode = true;
            binding.viewOrderGrab.setPrice(orderBidding);
            binding.viewOrderGrab.setGrabId(list.get(position).getId());
            binding.viewOrderGrab.setOnOrderGrabViewClickListener(new ZHOrderGrabView.OnOrderGrabViewBtnClickListener() {
                @Override
                public void onBtnVehicleIdentifyClick() {
                    startFromTab(new VehicleAuthenticateFragment());
                }

                @Override
                public void driverGrabOrder(DriverGrabOrderRequestModel model) {
                    String tipMessage = ZHGlobalUtil.getString(R.string.txt_order_grab_loading);
                    // The dialog is stored in tipsDialog so that onGrabResult's
                    // dismissLoadingDialog closes it when the result arrives.
                    tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, tipMessage);
                    tipsDialog.show();
                    ZHOrderGrabManger.getInstance().driverGrabOrder(model);
                }

                @Override
                public void driverGrabOrderPrice(DriverGrabOrderBargainRequestModel model) {
                    String tipMessage = ZHGlobalUtil.getString(R.string.txt_order_grab_loading);
                    tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, tipMessage);
                    tipsDialog.show();
                    ZHOrderGrabManger.getInstance().driverGrabOrderPrice(model);
                }
            });
            binding.viewOrderGrab.show();

        } else {
            startFromTab(OrderGrabFragment.newInstance(orderBidding, list.get(position).getId()));
        }
    }


    private void onClickBtnPhone(View view, int position) {
        // The number dialed is the order creator's user name field; rows with an empty value are
        // ignored.
        if (list.size() <= 0) {
            return;
        }
        GrabOrderListInfo grabOrderListInfo = list.get(position);
        if (grabOrderListInfo == null) {
            return;
        }
        if (ZHStringHelper.isNullOrEmpty(grabOrderListInfo.getCreateUserName())) {
            return;
        }
        // Kept in a field because checkPhonePermissions takes no arguments and may run again after
        // the permission prompt.
        mPhoneNo = grabOrderListInfo.getCreateUserName();
        checkPhonePermissions();

    }

    /**
     * The annotation's code 3 matches the request code passed below, so the library calls this
     * method again once CALL_PHONE is granted, and the second run dials mPhoneNo.
     */
    @AfterPermissionGranted(3)
    private void checkPhonePermissions() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(ZHGlobalUtil.getContext(), perms)) {
            //有权限
            callPhone(mPhoneNo);
        } else {
            //没有权限、申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.permission_phone),
                    3, perms);
        }
    }

    private void onClickBtnFavorite(View view, int position) {
        if (list.size() <= 0) {
            return;
        }
        GrabOrderListInfo grabOrderListInfo = list.get(position);
        if (grabOrderListInfo == null) {
            return;
        }
        showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_order_handling));
        // The button's selected state stands for "already a favorite": an unselected button saves
        // the order's line and a selected one deletes it. The outcome arrives as a SAVE_LINE or
        // DELETE_LINE event.
        if (!view.isSelected()) {
            ZHOrderGrabManger.getInstance().saveRouteLine(grabOrderListInfo.getLineId());
        } else {
            ZHOrderGrabManger.getInstance().deleteRouteLine(grabOrderListInfo.getLineId());
        }
    }


    /**
     * Runs on the main thread and routes each manager result by type: list pages, favorite-line
     * pages, save and delete outcomes, and goods types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handOrderListMessage(ZHOrderGrabListMessageEvent messageEvent) {
        int type = messageEvent.getType();
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_UPDATE_LIST) {
            updateDataList(messageEvent.isSuccess());
        }

        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_COLLECT_LINE_LIST) {
            updateCollectLineDataList(messageEvent.isSuccess());
        }

        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_SAVE_LINE) {
            onSaveLine(messageEvent.isSuccess());
        }

        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_DELETE_LINE) {
            onDeleteLine(messageEvent.isSuccess());
        }
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_GOODS_TYPE) {
            // This only refreshes the cached goods types; it does not open or update the region
            // bar.
            updateGoodData();
        }
    }

    /**
     * Delivered on the thread that posted the event. The flag is cleared by the first grab event
     * after a quick grab, whatever its type, so later events are ignored until the next quick
     * grab.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handOrderGrabMessage(ZHOrderGrabMessageEvent messageEvent) {
        if (!bQuickGrabMode){
            return;
        }
        bQuickGrabMode=false;
        int type = messageEvent.getType();
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_DRIVER_GRAB_ORDER) {
            onGrabResult(messageEvent);
        }
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_DRIVER_GRAB_ORDER_PRICE) {
            onGrabResult(messageEvent);
        }
    }

    /***
     * 逆地理编码完成后更新当前区域
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handOrderListMessage(ZHInverseGeocodeMessageEvent geocodeMessageEvent) {
        if (geocodeMessageEvent.getType() == ZHMessageTypeConfig.ZH_MESSAGE_INVERSE_GEOCODE_SUCCESS) {
            updateCurrentArea();
        }
    }

    /***
     * 区域变化时更新当前所在区域
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handAreaChangeMessage(ZHInverseGeocodeMessageEvent geocodeInfoMessageEvent) {
        if (geocodeInfoMessageEvent.getType() == ZHMessageTypeConfig.ZH_MESSAGE_INVERSE_GEOCODE_AREA_CHANGED) {
            updatePositionArea();
        }
    }

    /**
     * Starts false and is set only by a pickup-area pick in onItemClicked.
     */
    private boolean bSelectRegion = false;

    /**
     * Returns when the geocoded area name is empty or already shown on the pickup button.
     * Otherwise the region bar always receives the current area info; the pickup label and the
     * request's pickup code follow the geocoded area only until the user has picked one, and the
     * refetch then shows no dialog.
     */
    private void updateCurrentArea() {
        ZHCityManger areaManager = ZHCityManger.getInstance();
        String areaName = areaManager.getAreaName();
        FDGenericEventInfo areaInfo = areaManager.getCurrentAreaInfo();
        if (ZHStringHelper.isNullOrEmpty(areaName)) {
            return;
        }
        if (binding.btnStartCity.getText().equals(areaName)) {
            return;
        }
        binding.regionBar.initCurrentCity(areaInfo);
        if (bSelectRegion) {
            return;
        }
        binding.btnStartCity.setText(areaName);
        // The pickup code sent to the server is worked out from the area info by ZHDistrictManger,
        // not taken from the displayed name.
        String areaCode = ZHDistrictManger.getInstance().getQueryCodeByCityAdminCode(areaInfo);
        requestModel.setPickUpAreaCode(areaCode);
        requestData(false);
    }

    /**
     * Closes the loading dialog and the grab sheet before opening the result page. On failure the
     * server message is shown, or a generic failure text when that message is empty.
     */
    private void onGrabResult(ZHOrderGrabMessageEvent messageEvent) {
        dismissLoadingDialog();
        binding.viewOrderGrab.dismiss();
        if (messageEvent.isSuccess()) {
            startFromTab(new OrderTakingSuccessFragment());
        } else {
            if (ZHStringHelper.isNullOrEmpty(messageEvent.getMessage())) {
                startFromTab(OrderTakingFailFragment.newInstance(ZHGlobalUtil.getString(R.string.txt_order_grabbing_fail)));
            } else {
                startFromTab(OrderTakingFailFragment.newInstance(messageEvent.getMessage()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent loginEvent) {

        if (loginEvent.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_SUCCESS) {
            updateNoLoginView();
            pageNum = 1;
            Log.e("min", "login success");
            requestData(false);
            ZHOrderGrabManger.getInstance().queryTypeDictItemList();
        }
        if (loginEvent.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UNAUTHORIZED || loginEvent.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGOUT_SUCCESS) {
            clearList();
            updateNoLoginView();
        }

    }


    /**
     * Empties the shared list in place and notifies the adapter, which keeps its reference to the
     * same list.
     */
    private void clearList() {
        list.clear();
        adapter.notifyDataSetChanged();
    }

    private void updateGoodData() {
        // Copies the manager's cached goods types into goodList, replacing whatever it held.
        goodList.clear();
        goodList.addAll(ZHOrderGrabManger.getInstance().getGoodTypeList());
    }

    private void updateGoodType() {
        // Gives the bar the goods list and then toggles the bar for the filter button.
        binding.regionBar.setGoodsList(goodList);
        updateViewState(RegionBar.ACTION_REGION_FILTER_BUTTON);
    }

    private void updateDataList(boolean success) {
        // A result that arrives after logout is dropped and the login prompt is shown instead.
        if (!ZHLoginManager.getInstance().isLogin()) {
            updateNoLoginView();
            return;
        }
        dismissLoadingDialog();
        // Page 1 replaces the rows and later pages append. For example, if page 1 returns 20
        // orders the list holds 20, and if page 2 then returns 20 more it holds 40.
        if (pageNum == 1) {
            list.clear();
        }
        grabOrderList.clear();
        grabOrderList.addAll(ZHOrderGrabManger.getInstance().getGrabOrderList());
        list.addAll(list.size(), grabOrderList);
        adapter.notifyDataSetChanged();
        updateListShowState();
    }

    /**
     * The favorite-line counterpart of updateDataList, using the same page rule but the manager's
     * collect list, with no login check.
     */
    private void updateCollectLineDataList(boolean success) {
        dismissLoadingDialog();
        if (pageNum == 1) {
            list.clear();
        }
        collectList.clear();
        collectList.addAll(ZHOrderGrabManger.getInstance().getCollectList());
        list.addAll(list.size(), collectList);
        adapter.notifyDataSetChanged();
        updateListShowState();

    }

    /**
     * A successful save reloads from page 1 with a dialog so the list is fetched again after the
     * change; a failure only shows a toast.
     */
    private void onSaveLine(boolean success) {
        dismissLoadingDialog();
        if (success) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_taking_save_success));
            pageNum = 1;
            requestData(true);
        } else {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_taking_save_fail));
        }
    }

    /**
     * Mirrors onSaveLine for removing a favorite line.
     */
    private void onDeleteLine(boolean success) {
        dismissLoadingDialog();
        if (success) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_taking_delete_success));
            pageNum = 1;
            requestData(true);
        } else {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_taking_delete_fail));
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still places the call. The
     * parameter hides the field of the same name.
     */
    private void callPhone(String mPhoneNo) {
        if (ZHStringHelper.isNullOrEmpty(mPhoneNo)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + mPhoneNo));
        startActivity(intent);
    }


    /**
     * Logs the destroy call, then defers to the base class.
     */
    @Override
    public void onDestroy() {
        Log.e("OrderList","onDestroy");
        super.onDestroy();
    }

    /**
     * Every list fetch goes through here. When logged out, the login prompt is shown and nothing
     * is sent. Otherwise the line flag and page number are written into the shared request, and
     * the result comes back later as an event.
     */
    private void requestData(boolean isShowDialog) {
        if (!ZHLoginManager.getInstance().isLogin()) {
            updateNoLoginView();
            return;
        }

        if (currentListType == LIST_TYPE_ORDER) {
            requestModel.setIsLine(ZHOrderGrabManger.LIST_NO_LINE);
        } else {
            requestModel.setIsLine(ZHOrderGrabManger.LIST_IS_LINE);
        }
        requestModel.setPageNum(pageNum);
        if (isShowDialog) {
            showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_loading));
        }
        ZHOrderGrabManger.getInstance().getOrderListData(requestModel);

    }

    /**
     * Closes any dialog still open before creating a new one, so only the newest dialog is held in
     * tipsDialog.
     */
    private void showLoadingDialog(CharSequence message) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, message);
        tipsDialog.show();
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    private void dismissLoadingDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list from page 1 quietly, without a dialog.
        pageNum = 1;
        // Re-enables load-more, in case an earlier last page turned it off.
        binding.refreshLayout.setNoMoreData(false);
        requestData(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handHomeTabPgeMessage(ZHHomeTabPageMessageEvent hostHomeTabPageLoginEvent) {
        if (hostHomeTabPageLoginEvent.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_ORDER_PAGE
                || hostHomeTabPageLoginEvent.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_WAYBILL_PAGE) {
            pageNum = 1;
            requestData(true);

        }
    }

    @Override
    public void onLoginClicked() {
        startFromTab(LoginMainFragment.newInstance());
    }

    /**
     * 根据是否登陆状态，判断显示哪个 View
     */
    private void updateNoLoginView() {
        // Refreshes the cached bLogin, which initAdapter also sets.
        bLogin = ZHLoginManager.getInstance().isLogin();
        if (!bLogin) {
            //如果未登录，则登录布局显示
            binding.layNoResult.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.GONE);
            binding.viewFilter.setVisibility(View.GONE);
            binding.viewNoLogin.setVisibility(View.VISIBLE);
        } else {
            binding.viewFilter.setVisibility(View.VISIBLE);
            binding.viewNoLogin.setVisibility(View.GONE);
            // When logged in, updateListShowState decides between the list and the no-result
            // layout from the current rows.
            updateListShowState();
        }
    }


    @Override
    public void onTitleBarClicked(View view, int btnType) {
        if (btnType == 3) {
            startFromTab(new OrderReceiveSettingFragment());
        }

    }

    private void setMessageBtnState() {
        if (bMessageOperation) {
            //推送
            binding.titleBar.setRightImage(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_message_on));
        } else {
            binding.titleBar.setRightImage(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_message_off));
        }
        //设置是否推送，
        startFromTab(new OrderReceiveSettingFragment());

    }

    /***
     * 帮助显示
     */
    private void showHelpView1() {
        // Without the filter row, which is hidden while logged out, there is nothing to anchor the
        // overlay to.
        if(binding.viewFilter.getVisibility() == View.GONE) {
            return;
        }

        // The overlay appears only until it has been dismissed once, because dismissing it stores
        // true under "KEY_HELP_VIEW1". Its position comes from a 40dp dimension and the filter
        // row's top.
        if (!ZHSPStaticUtils.getBoolean("KEY_HELP_VIEW1", false)) {
            ZHHelperManger.ZHHelpViewParams helpViewParams = new ZHHelperManger.ZHHelpViewParams(ZHHelperManger.HELP_VIEW_TYPE_1, 1, ZHHelperManger.LABEL_TYPE_1, ZHLayoutUtils.getPxByDimens(R.dimen.zh_dp_40),binding.viewFilter.getTop());
            ZHHelperManger.getInstance().addHelpViewWithOther(_mActivity, binding.viewFilter, helpViewParams);
            ZHHelperManger.getInstance().setOnViewChangedListener(new ZHHelperManger.OnViewChangedListener() {
                @Override
                public void dismiss() {
                    ZHSPStaticUtils.put("KEY_HELP_VIEW1", true);
                }
            });
        }
    }

    /***
     * 帮助显示
     */
    private void shhowHelpView2() {
        RelativeLayout btnTitleRight = binding.titleBar.getBtnTitleRight();
        if (btnTitleRight == null) {
            return;
        }
        if (!ZHSPStaticUtils.getBoolean("KEY_HELP_VIEW2", false)) {
            ZHHelperManger.ZHHelpViewParams helpViewParams = new ZHHelperManger.ZHHelpViewParams(ZHHelperManger.HELP_VIEW_TYPE_2, 2, ZHHelperManger.LABEL_TYPE_2, binding.titleBar.getTop(), ZHLayoutUtils.getPxByDimens(R.dimen.zh_dp_40), 1);
            ZHHelperManger.getInstance().addHelpViewWithOptions(_mActivity, btnTitleRight, helpViewParams);
            ZHHelperManger.getInstance().setOnViewChangedListener(new ZHHelperManger.OnViewChangedListener() {
                @Override
                public void dismiss() {
                    ZHSPStaticUtils.put("KEY_HELP_VIEW2", true);
                }
            });
        }
    }

    /**
     * The layout's click bindings call these methods, and each one forwards to the fragment's
     * matching private handler. As an inner class it can reach the fragment's state directly.
     */
    public class OrderListPresenter {
        public void onClickBtnOrderTaking() {
            onBtnOrderTaking();
        }

        public void onClickBtnFavoriteRoute() {
            onBtnFavoriteRoute();
        }

        public void onClickBtnStartCity() {
            onBtnStartCity();
        }

        public void onClickBtnEndCity() {
            onBtnEndCity();
        }

        public void onClickBtnFilter() {
            onBtnFilter();
        }
    }


}
