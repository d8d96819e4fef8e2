/*
 * Shows a paged list of open transport orders. A second tab shows orders on the driver's saved
 * routes, and both tabs can be filtered by pickup city, shipping city and goods type. Every user
 * action changes the shared requestModel and pageNum, then calls requestData, which passes the
 * query to ZHOrderGrabManger. Results come back later through the EventBus handlers, which replace
 * or append to list and switch between the list, the empty view and the no-login view. The filter
 * header and the RegionBar panel share one state, currentRegionType (2 pickup, 3 shipping, 4 goods
 * filter). That state decides which panel is open and how each header's arrow and selection are
 * drawn.
 */
package com.welvivik.transportation.ui.order;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.BaseTableChildFragment;
import com.welvivik.transportation.databinding.FragmentOrderTakingBinding;
import com.welvivik.transportation.dialog.ZHOrderGrabDialog;
import com.welvivik.transportation.event.ZHHomeTabPageMessageEvent;
import com.welvivik.transportation.event.ZHInverseGeocodeMessageEvent;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHOrderGrabListMessageEvent;
import com.welvivik.transportation.event.ZHOrderGrabMessageEvent;
import com.welvivik.transportation.ui.adapter.OrderTakingItemAdapter;
import com.welvivik.transportation.ui.login.LoginMainFragment;
import com.welvivik.transportation.ui.vehicle.VehicleAuthenticateFragment;
import com.welvivik.transportation.utils.Manager.ZHCityManger;
import com.welvivik.transportation.utils.Manager.ZHDriverManager;
import com.welvivik.transportation.utils.Manager.ZHHelperManger;
import com.welvivik.transportation.utils.Manager.ZHLocationManager;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.Manager.ZHOrderGrabManger;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHLayoutUtils;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.ZHLocationInfo;
import com.welvivik.transportation.utils.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.utils.model.order.DriverGrabOrderBargainRequestModel;
import com.welvivik.transportation.utils.model.order.DriverGrabOrderRequestModel;
import com.welvivik.transportation.utils.model.order.GrabOrderListInfo;
import com.welvivik.transportation.utils.model.order.GrabOrderRequestModel;
import com.welvivik.transportation.view.RegionBar;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.ZHNoLoginView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class OrderListFragment extends BaseTableChildFragment implements RegionBar.OnRegionBarClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, ZHNoLoginView.ZHNoLoginViewListener, TitleBar.OnTitleBarListener {

    /**
     * Tab selector values kept in currentListType; requestData maps LIST_TYPE_ORDER to isLine 0
     * and anything else to isLine 1.
     */
    public static final int LIST_TYPE_ORDER = 1;
    public static final int LIST_TYPE_FAVORITE_ROUTE = 2;
    private int currentListType;
    private FragmentOrderTakingBinding binding;
    /**
     * The list shown to the user and passed to the adapter; it is changed only in place
     * (clear/addAll) and followed by notifyDataSetChanged, so the adapter and this field keep
     * referring to the same object.
     */
    private ArrayList<GrabOrderListInfo> list = new ArrayList();
    /**
     * Staging copies of the manager's latest page; updateDataList and updateCollectLineDataList
     * fill these and then append them to list.
     */
    private ArrayList<GrabOrderListInfo> grabOrderList = new ArrayList();
    private ArrayList<GrabOrderListInfo> collectList = new ArrayList();
    private ArrayList<TypeDictItemBean> goodList = new ArrayList();
    private OrderTakingItemAdapter adapter = new OrderTakingItemAdapter(list);

    /**
     * Which RegionBar panel was last opened: 2 for pickup city, 3 for shipping city, 4 for goods
     * filter; starts at 2 so the first pickup tap only toggles visibility.
     */
    private int currentRegionType = 2;
    /**
     * One-based page counter; every fresh load resets it to 1, so the response replaces list,
     * while load-more increments it, so the response is appended.
     */
    private int pageNum = 1;
    /**
     * Single query object reused by every request, so the pickup code, shipping code, goods ids
     * and position set by different actions all stay in effect until changed again.
     */
    GrabOrderRequestModel requestModel = new GrabOrderRequestModel(0, pageNum, 10);
    private boolean bLogin = false;
    /**
     * Set when the inline grab dialog is opened, so that handOrderGrabMessage reacts only to grab
     * results started from this screen.
     */
    private boolean bQuickGrabMode = false;
    private boolean bMessageOperation = false;
    /**
     * Becomes true once the user picks a pickup region, after which updateCurrentArea no longer
     * overwrites the pickup filter with the located area.
     */
    private boolean bSelectRegion = false;
    private String[] goodsIds;

    /**
     * Creates the fragment with an empty argument bundle; nothing is read back from it.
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
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initView and before any handler touches binding; every
        // later method dereferences it without a null check.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_taking, container, false);
        binding.setOrderListPresenter(new OrderListPresenter());
        initView();
        return binding.getRoot();
    }

    /**
     * Adapter setup and the first data load wait until the enter animation ends, so the first
     * request and loading dialog do not run during the transition.
     */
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
        // The listener removes itself on its first call, so it runs once per onSupportVisible,
        // after layout, when viewFilter.getTop() has a real value for placing the help overlay.
        binding.viewFilter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.viewFilter.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The fragment may have been hidden again between registration and layout; the
                // check stops the overlay from appearing over another page.
                if (isSupportVisible()) {
                    showHelpView1();
                }
            }
        });
    }

    private void initTitleBar() {
        binding.titleBar.setTitleBarStyle(0);
        binding.titleBar.setBackHidden(true);
        binding.titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_tabbar_order));
        binding.titleBar.setRightBtnHidden(true);
        binding.titleBar.setRightImage(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_message_off));
        binding.titleBar.setListener(this);
    }


    private void initData() {
        updatePositionArea();
        updateNoLoginView();
    }

    /**
     * Sends the last known position with the query and asks the city manager to resolve its area;
     * for example a stored latitude of 3123456 becomes the string "31.23456". Does nothing when no
     * location is known yet.
     */
    private void updatePositionArea() {
        ZHLocationInfo info = ZHLocationManager.getInstance().getLocationInfo();
        if (info != null) {
            requestModel.setSiteLat("" + info.getLat() / 1E5);
            requestModel.setSiteLng("" + info.getLon() / 1E5);
            ZHCityManger.getInstance().getCurrentPositionArea(info.getLon(), info.getLat());
        }
    }

    /**
     * Bound to the layout in onCreateView as the data-binding presenter; each public method is a
     * click target that forwards to the matching private handler.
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

    /**
     * Wires listeners only; the adapter is attached to the RecyclerView later, in initAdapter.
     */
    private void initView() {
        binding.btnOrderTaking.setSelected(true);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        binding.viewNoLogin.setListener(this);
        binding.regionBar.setListener(this);
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(_mActivity));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(_mActivity));
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 下拉刷新
                pageNum = 1;
                requestData(false);
                // The refresh indicator is closed right after the query starts, not when the
                // response arrives; the list itself changes later in the event handler.
                refreshLayout.finishRefresh(true);

            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 上拉加载更多
                if (ZHOrderGrabManger.getInstance().isLastPage()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // Incremented before requesting, so requestData sends the next page and
                // updateDataList appends instead of clearing.
                pageNum++;
                requestData(false);
                refreshLayout.finishLoadMore();
            }
        });

    }


    /**
     * Starts on the order tab and tells the manager line mode is off; when logged out it only
     * empties the list, and updateNoLoginView in initData then shows the login prompt.
     */
    private void initAdapter() {
        currentListType = LIST_TYPE_ORDER;
        ZHOrderGrabManger.getInstance().setLine(false);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(ZHGlobalUtil.getContext());
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setAdapter(adapter);
        bLogin = ZHLoginManager.getInstance().isLogin();
        pageNum = 1;
        if (bLogin) {
            requestData(true);
        } else {
            clearList();
        }
    }

    private void onBtnOrderTaking() {
        currentListType = LIST_TYPE_ORDER;
        // The tab highlight and the manager's line mode change even when logged out, so the chosen
        // tab is remembered for the next login.
        ZHOrderGrabManger.getInstance().setLine(false);
        binding.btnOrderTaking.setSelected(true);
        binding.btnFavoriteRoute.setSelected(false);
        if (!ZHLoginManager.getInstance().isLogin()) {
            return;
        }
        binding.refreshLayout.setVisibility(View.VISIBLE);
        binding.regionBar.setVisibility(View.GONE);
        pageNum = 1;
        // Clears the footer's no-more-data state, which an earlier load-more may have set, so
        // paging works again on the new tab.
        binding.refreshLayout.setNoMoreData(false);
        requestData(true);

    }

    private void onBtnFavoriteRoute() {
        currentListType = LIST_TYPE_FAVORITE_ROUTE;
        // Same flow as onBtnOrderTaking but switches the manager and query to saved-route mode
        // (isLine 1 in requestData).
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

    /**
     * When the label still shows the default pickup text, a tap toggles the header's selected
     * state; once a city is chosen the header stays selected. The panel is toggled or switched by
     * updateViewState(2), then the other two headers are redrawn from their labels.
     */
    private void onBtnStartCity() {
        binding.imgStartCity.setBackgroundResource(R.drawable.zh_btn_web_extand);
        if (binding.btnStartCity.getText().equals(ZHGlobalUtil.getString(R.string.txt_order_taking_pickup))) {
            binding.imgStartCity.setBackgroundResource(R.drawable.zh_btn_web_extand);
            binding.groupStartCity.setSelected(!binding.groupStartCity.isSelected());
        } else {
            // A down arrow is shown only when the pickup panel is already open, because this tap
            // will close it.
            if (currentRegionType == 2 && binding.regionBar.getVisibility() == View.VISIBLE) {
                binding.imgStartCity.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
            binding.groupStartCity.setSelected(true);
        }
        updateViewState(2);
        updateSelectViewState();
    }

    /**
     * Mirror of onBtnStartCity for the shipping-city header and panel type 3.
     */
    private void onBtnEndCity() {
        binding.imgEndCity.setBackgroundResource(R.drawable.zh_btn_web_extand);
        if (binding.btnEndCity.getText().equals(ZHGlobalUtil.getString(R.string.txt_order_taking_shipping))) {
            binding.groupEndCity.setSelected(!binding.groupEndCity.isSelected());
        } else {
            if (currentRegionType == 3 && binding.regionBar.getVisibility() == View.VISIBLE) {
                binding.imgEndCity.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
            binding.groupEndCity.setSelected(true);
        }

        updateViewState(3);
        updateSelectViewState();
    }

    /**
     * Ignored when logged out or while the manager reports isQueryFilter. When the goods-type list
     * has not been loaded yet, this tap only starts that query; the panel opens on a later tap
     * once the list is cached.
     */
    private void onBtnFilter() {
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
            if (currentRegionType == 4 && binding.regionBar.getVisibility() == View.VISIBLE) {
                binding.imgFilter.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
            binding.groupFilter.setSelected(true);
        }
        if (ZHOrderGrabManger.getInstance().getGoodTypeList() == null || ZHOrderGrabManger.getInstance().getGoodTypeList().size() == 0) {
            ZHOrderGrabManger.getInstance().queryTypeDictItemList();
        } else {
            updateGoodData();
            updateGoodType();
        }
        updateSelectViewState();
    }

    /**
     * Redraws every header except the one for currentRegionType, because that one's state was just
     * set by its own click handler. A header counts as active when its label differs from the
     * default text.
     */
    private void updateSelectViewState() {
        if (currentRegionType != 2) {
            if (binding.btnStartCity.getText().equals(ZHGlobalUtil.getString(R.string.txt_order_taking_pickup))) {
                binding.groupStartCity.setSelected(false);
                binding.imgStartCity.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
            } else {
                binding.groupStartCity.setSelected(true);
                binding.imgStartCity.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
        }
        if (currentRegionType != 3) {
            if (binding.btnEndCity.getText().equals(ZHGlobalUtil.getString(R.string.txt_order_taking_shipping))) {
                binding.groupEndCity.setSelected(false);
                binding.imgEndCity.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
            } else {
                binding.groupEndCity.setSelected(true);
                binding.imgEndCity.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
        }
        if (currentRegionType != 4) {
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
     * Same label-based redraw as updateSelectViewState but for all three headers; used once the
     * panel has closed, so no header should look open.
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

    /**
     * Tapping the header of the panel already shown toggles the panel, and tapping another header
     * always shows it and switches its type. Example: currentRegionType 2 with the panel visible,
     * tap shipping (3), and the panel stays visible, now of type 3. The list, or the empty view
     * when list is empty, is shown exactly when the panel is hidden.
     */
    private void updateViewState(int regionType) {
        if (currentRegionType == regionType) {
            binding.regionBar.setVisibility(binding.regionBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            binding.regionBar.setVisibility(View.VISIBLE);
            currentRegionType = regionType;
        }
        binding.regionBar.setRegionType(regionType);
        if (list.size() > 0) {
            binding.refreshLayout.setVisibility(binding.regionBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            binding.layNoResult.setVisibility(binding.regionBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * RegionBar callback for a chosen city. firstLevel drives the header label, while secondLevel
     * is the code sent as the filter; an empty firstLevel resets the header to its default text.
     * Each selection closes the panel and reloads from page 1 with a loading dialog.
     */
    @Override
    public void onClicked(View view, int regionType, String firstLevel, String secondLevel) {
        if (regionType == 2) {
            // Only a pickup choice sets this flag, even one that clears the filter, so the located
            // area never replaces it again.
            bSelectRegion = true;
            if (ZHStringHelper.isNullOrEmpty(firstLevel)) {
                binding.btnStartCity.setText(ZHGlobalUtil.getString(R.string.txt_order_taking_pickup));
                binding.groupStartCity.setSelected(false);
                binding.imgStartCity.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
            } else {
                binding.btnStartCity.setText(ZHCityManger.getInstance().getCityNameByCode(firstLevel));
                binding.groupStartCity.setSelected(true);
                binding.imgStartCity.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
            binding.regionBar.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            requestModel.setPickUpAreaCode(secondLevel);
            pageNum = 1;
            requestData(true);
        } else if (regionType == 3) {
            if (ZHStringHelper.isNullOrEmpty(firstLevel)) {
                binding.btnEndCity.setText(ZHGlobalUtil.getString(R.string.txt_order_taking_shipping));
                binding.groupEndCity.setSelected(false);
                binding.imgEndCity.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
            } else {
                binding.btnEndCity.setText(ZHCityManger.getInstance().getCityNameByCode(firstLevel));
                binding.groupEndCity.setSelected(true);
                binding.imgEndCity.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            }
            binding.regionBar.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
            requestModel.setShippingAreaCode(secondLevel);
            pageNum = 1;
            requestData(true);
        }
    }


    /**
     * Chooses between the list and the empty view after data changes; the empty text depends on
     * the tab. Header states are redrawn only when the panel is closed, so an open panel keeps the
     * arrows the user just toggled.
     */
    private void updateListShowState() {
        if (list.size() == 0) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.layNoResult.setVisibility(View.VISIBLE);
            if (binding.regionBar.getVisibility() == View.GONE) {
                restoreRegionBarState();
            }
            if (currentListType == LIST_TYPE_ORDER)
                binding.txtNoResult.setText(ZHGlobalUtil.getString(R.string.txt_order_no_order));
            else
                binding.txtNoResult.setText(ZHGlobalUtil.getString(R.string.txt_order_no_route));
        } else {
            binding.layNoResult.setVisibility(View.GONE);
            if (binding.regionBar.getVisibility() == View.GONE) {
                binding.refreshLayout.setVisibility(View.VISIBLE);
                Log.e("min", "restoreRegionBarState");
                restoreRegionBarState();
            }
        }
    }


    /**
     * Goods-filter callback from RegionBar. With selections, the header label joins the names and
     * every id goes into the query; for example names A and B give the label "A/B/", while a
     * single item gives just its name. An empty or null selection resets the label and clears both
     * goods fields. Either way the list reloads from page 1.
     */
    @Override
    public void onSelectGoodsType(int regionType, ArrayList<TypeDictItemBean> goodsList) {
        if (regionType == 4) {
            if (goodsList != null && goodsList.size() > 0) {
                String goodsName = "";
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.size() == 1) {
                        goodsName = goodsList.get(i).getName();
                    } else {
                        goodsName = goodsName + goodsList.get(i).getName() + "/";
                    }
                }
                binding.groupFilter.setSelected(true);
                binding.btnFilter.setText(goodsName);
                goodsIds = new String[goodsList.size()];
                for (int i = 0; i < goodsList.size(); i++) {
                    goodsIds[i] = goodsList.get(i).getId();
                }
                requestModel.setGoodsIds(goodsIds);
                binding.imgFilter.setBackgroundResource(R.drawable.zh_icon_web_extend_down);
            } else {
                binding.imgFilter.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
                binding.btnFilter.setText(ZHGlobalUtil.getString(R.string.txt_order_taking_filter));
                binding.groupFilter.setSelected(false);
                requestModel.setGoodsId("");
                requestModel.setGoodsIds(null);
            }
            pageNum = 1;
            requestData(true);
            binding.regionBar.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        goOrderDetailFragment(position);
    }

    /**
     * isFastClick drops repeated taps. Favorite and take-order need the driver's identity check to
     * have passed, while the phone button does not.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (ZHDeviceUtils.isFastClick()) {
            return;
        }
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

    /**
     * Guards against clicks that arrive after the list has been cleared or shrunk by a reload,
     * which would otherwise index past the end.
     */
    private void goOrderDetailFragment(int position) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (position >= list.size()) {
            return;
        }
        if (list.get(position) == null)
            return;
        startFromTab(OrderDetailFragment.newInstance(list.get(position).getId()));
    }

    private void goOrderGrabFragment(int position) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (position >= list.size()) {
            return;
        }
        if (list.get(position) == null)
            return;
        GrabOrderListInfo orderListInfo = list.get(position);
        // Type 2 selects the price variant, which is passed to both the inline dialog and
        // OrderGrabFragment.
        boolean bPriceType = orderListInfo.getType() == 2L;
        // A scope of exactly 0.0 uses the inline quick-grab dialog on this page, and any other
        // scope opens the full OrderGrabFragment. Both dialog callbacks show a loading tip and
        // call the manager, whose result comes back through handOrderGrabMessage.
        if (orderListInfo.getScope() == 0.0) {
            bQuickGrabMode = true;
            binding.viewOrderGrab.setPrice(bPriceType);
            binding.viewOrderGrab.setGrabId(list.get(position).getId());
            binding.viewOrderGrab.setOnDialogBtnClickListener(new ZHOrderGrabDialog.OnDialogBtnClickListener() {
                @Override
                public void onBtnVehicleIdentifyClick() {
                    startFromTab(new VehicleAuthenticateFragment());
                }

                @Override
                public void driverGrabOrder(DriverGrabOrderRequestModel requestModel) {
                    String msg = ZHGlobalUtil.getString(R.string.txt_order_grab_loading);
                    tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, msg);
                    tipsDialog.show();
                    ZHOrderGrabManger.getInstance().driverGrabOrder(requestModel);
                }

                @Override
                public void driverGrabOrderPrice(DriverGrabOrderBargainRequestModel requestModel) {
                    String msg = ZHGlobalUtil.getString(R.string.txt_order_grab_loading);
                    tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, msg);
                    tipsDialog.show();
                    ZHOrderGrabManger.getInstance().driverGrabOrderPrice(requestModel);
                }
            });
            binding.viewOrderGrab.show();
        } else {
            startFromTab(OrderGrabFragment.newInstance(bPriceType, list.get(position).getId()));
        }
    }


    //点击图电话
    private void onClickBtnPhone(View view, int position) {
        if (list.size() <= 0) {
            return;
        }
        // The creator user name is used as the number to dial; nothing is dialled when it is
        // empty.
        GrabOrderListInfo grab = list.get(position);
        if (grab == null) {
            return;
        }
        if (!ZHStringHelper.isNullOrEmpty(grab.getCreateUserName())) {
            mPhoneNo = grab.getCreateUserName();
            checkPhonePermissions();
        }
    }

    /**
     * Holds the number between the tap and the permission result, because EasyPermissions
     * re-invokes the annotated checkPhonePermissions with no arguments once request code 3 is
     * granted.
     */
    private String mPhoneNo;

    @AfterPermissionGranted(3)
    private void checkPhonePermissions() {
        String[] perms = {"android.permission.CALL_PHONE"};
        if (EasyPermissions.hasPermissions(ZHGlobalUtil.getContext(), perms)) {
            callPhone(mPhoneNo);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_phone),
                    3, perms);
        }
    }

    //收藏
    private void onClickBtnFavorite(View view, int position) {
        if (list.size() <= 0) {
            return;
        }
        GrabOrderListInfo grab = list.get(position);
        if (grab == null) {
            return;
        }
        showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_order_handling));
        if (!view.isSelected()) {
            ZHOrderGrabManger.getInstance().saveRouteLine(grab.getLineId());
        } else {
            ZHOrderGrabManger.getInstance().deleteRouteLine(grab.getLineId());
        }
    }

    /**
     * Dispatches list-related manager events by type code: 2001 order page, 2002 saved-route page,
     * 2003 save result, 2004 delete result, 2008 goods types loaded. Type 2008 only refreshes the
     * cached goods list and does not open the filter panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handOrderListMessage(ZHOrderGrabListMessageEvent event) {
        int type = event.getType();
        if (type == 2001) {
            updateDataList(event.isSuccess());
        }
        if (type == 2002) {
            updateCollectLineDataList(event.isSuccess());
        }
        if (type == 2003) {
            onSaveLine(event.isSuccess());
        }
        if (type == 2004) {
            onDeleteLine(event.isSuccess());
        }
        if (type == 2008) {
            updateGoodData();
        }
    }


    /**
     * Runs on the posting thread rather than MAIN. The flag is cleared before the type check, so
     * any grab event after the quick dialog opens ends quick-grab mode, and only types 2005 and
     * 2006 navigate.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handOrderGrabMessage(ZHOrderGrabMessageEvent event) {
        if (!bQuickGrabMode) {
            return;
        }
        bQuickGrabMode = false;

        int type = event.getType();
        if (type == 2005) {
            onGrabResult(event);
        }
        if (type == 2006) {
            onGrabResult(event);
        }
    }


    /**
     * Both this method and handAreaChangeMessage receive every ZHInverseGeocodeMessageEvent; each
     * acts on one code, 8000 for a resolved area name and 8001 for a position change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handOrderListMessage(ZHInverseGeocodeMessageEvent event) {
        int type = event.getType();
        if (type == 8000) {
            updateCurrentArea();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handAreaChangeMessage(ZHInverseGeocodeMessageEvent event) {
        int type = event.getType();
        if (type == 8001) {
            updatePositionArea();
        }
    }

    /**
     * Fills the pickup filter from the device's resolved area unless the user has already chosen a
     * pickup region. The panel's current city is updated either way, and the early return on an
     * identical label avoids repeating the same request.
     */
    private void updateCurrentArea() {
        String areaName = ZHCityManger.getInstance().getAreaName();
        if (ZHStringHelper.isNullOrEmpty(areaName)) {
            return;
        }
        if (binding.btnStartCity.getText().equals(areaName)) {
            return;
        }
        binding.regionBar.initCurrentCity(areaName);
        if (bSelectRegion) {
            return;
        }
        binding.btnStartCity.setText(areaName);
        String areaCode = ZHCityManger.getInstance().getQueryCodeByCityName(areaName);
        requestModel.setPickUpAreaCode(areaCode);
        requestData(false);
    }

    /**
     * Closes the loading tip and the quick-grab dialog before navigating; on failure the server
     * message is shown when present, otherwise a generic failure text.
     */
    private void onGrabResult(ZHOrderGrabMessageEvent event) {
        dismissLoadingDialog();
        binding.viewOrderGrab.dismiss();
        if (event.isSuccess()) {
            startFromTab(new OrderTakingSuccessFragment());
        } else {
            if (ZHStringHelper.isNullOrEmpty(event.getMessage())) {
                startFromTab(OrderTakingFailFragment.newInstance(ZHGlobalUtil.getString(R.string.txt_order_grabbing_fail)));
            } else {
                startFromTab(OrderTakingFailFragment.newInstance(event.getMessage()));
            }
        }
    }

    /**
     * Code 1000 (login) refreshes the views, reloads page 1 and starts loading goods types. Codes
     * 1020 and 1006 empty the list and switch to the no-login view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent event) {
        if (event.getType() == 1000) {
            updateNoLoginView();
            pageNum = 1;
            Log.e("min", "login success");
            requestData(false);
            ZHOrderGrabManger.getInstance().queryTypeDictItemList();
        }
        if (event.getType() == 1020 ||
                event.getType() == 1006) {
            clearList();
            updateNoLoginView();
        }
    }

    private void clearList() {
        list.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces rather than appends, so repeated 2008 events do not duplicate goods types.
     */
    private void updateGoodData() {
        goodList.clear();
        goodList.addAll(ZHOrderGrabManger.getInstance().getGoodTypeList());
    }

    private void updateGoodType() {
        binding.regionBar.setGoodsList(goodList);
        updateViewState(4);
    }

    /**
     * If the user logged out while the request was in flight, the response is dropped and the
     * no-login view is shown. Page 1 replaces the list and later pages are appended at the end.
     * The success flag is not checked, so whatever the manager currently holds is shown.
     */
    private void updateDataList(boolean bSuccess) {
        if (!ZHLoginManager.getInstance().isLogin()) {
            updateNoLoginView();
            return;
        }
        dismissLoadingDialog();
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
     * Same replace-or-append rule as updateDataList, for the saved-route tab, without the login
     * check.
     */
    private void updateCollectLineDataList(boolean bSuccess) {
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
     * A successful save reloads page 1, so the favorite state of every row comes from the server
     * again.
     */
    private void onSaveLine(boolean bSuccess) {
        dismissLoadingDialog();
        if (bSuccess) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_taking_save_success));
            pageNum = 1;
            requestData(true);
        } else {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_taking_save_fail));
        }
    }

    private void onDeleteLine(boolean bSuccess) {
        dismissLoadingDialog();
        if (bSuccess) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_taking_delete_success));
            pageNum = 1;
            requestData(true);
        } else {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_order_taking_delete_fail));
        }
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    private void callPhone(String phone) {
        if (ZHStringHelper.isNullOrEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        Log.e("OrderList", "onDestroy");
        super.onDestroy();
    }

    /**
     * Only starts the query and does not touch the list; the list changes later in updateDataList
     * or updateCollectLineDataList when handOrderListMessage receives the matching event. When
     * logged out it just refreshes the no-login view.
     */
    private void requestData(boolean bShowLoading) {
        if (!ZHLoginManager.getInstance().isLogin()) {
            updateNoLoginView();
            return;
        }
        if (currentListType == LIST_TYPE_ORDER) {
            requestModel.setIsLine(0);
        } else {
            requestModel.setIsLine(1);
        }
        // Copies the current page into the shared query, so callers must set pageNum before
        // calling.
        requestModel.setPageNum(pageNum);
        if (bShowLoading) {
            showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_tip_loading));
        }
        ZHOrderGrabManger.getInstance().getOrderListData(requestModel);
    }


    private QMUITipDialog tipsDialog;

    /**
     * Dismisses any previous tip first, so at most one loading dialog shown through this method
     * stays on screen.
     */
    private void showLoadingDialog(CharSequence msg) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, msg);
        tipsDialog.show();
    }

    private void dismissLoadingDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the current filters from page 1 without a loading dialog. When logged out,
        // this only refreshes the no-login view.
        pageNum = 1;
        // Re-enables load-more, since a reload from page 1 makes later pages available again.
        binding.refreshLayout.setNoMoreData(false);
        requestData(false);

    }

    /**
     * Codes 4001 and 4002 trigger a reload from page 1 with a loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handHomeTabPgeMessage(ZHHomeTabPageMessageEvent event) {
        int type = event.getType();
        if (type == 4002
                || type == 4001) {
            pageNum = 1;
            requestData(true);
        }
    }

    @Override
    public void onLoginClicked() {
        startFromTab(LoginMainFragment.newInstance());
    }

    /**
     * Re-reads the login state on every call. When logged out, the list, empty view and filter bar
     * are all hidden behind the login prompt; when logged in, updateListShowState decides between
     * list and empty view.
     */
    private void updateNoLoginView() {
        bLogin = ZHLoginManager.getInstance().isLogin();
        if (!bLogin) {
            binding.layNoResult.setVisibility(View.GONE);
            binding.refreshLayout.setVisibility(View.GONE);
            binding.viewFilter.setVisibility(View.GONE);
            binding.viewNoLogin.setVisibility(View.VISIBLE);
        } else {
            binding.viewFilter.setVisibility(View.VISIBLE);
            binding.viewNoLogin.setVisibility(View.GONE);
            updateListShowState();

        }
    }

    @Override
    public void onTitleBarClicked(View view, int subViewType) {
        Log.e("OrderList", "onTitleBarClicked");
        // Only the right button (sub-view type 3) opens the order-receiving settings; other
        // title-bar taps are ignored.
        if (subViewType == 3) {
            startFromTab(new OrderReceiveSettingFragment());
        }
    }

    private void setMessageBtnState() {
        if (bMessageOperation) {
            binding.titleBar.setRightImage(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_message_on));
        } else {
            binding.titleBar.setRightImage(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_message_off));
        }
        startFromTab(new OrderReceiveSettingFragment());
    }

    /**
     * Skipped when the filter bar is hidden (logged out) or the overlay was already dismissed
     * once. The shared-preferences flag is written only on dismiss, so the overlay reappears until
     * the user closes it.
     */
    private void showHelpView1() {
        if (binding.viewFilter.getVisibility() == View.GONE) {
            return;
        }
        if (ZHSPStaticUtils.getBoolean("KEY_HELP_VIEW1", false)) {
            return;
        }

        ZHHelperManger.ZHHelpViewParams helpViewParams = new ZHHelperManger.ZHHelpViewParams
                (ZHHelperManger.HELP_VIEW_TYPE_1, 1, ZHHelperManger.LABEL_TYPE_1,
                        ZHLayoutUtils.getPxByDimens(R.dimen.zh_space_40),
                        binding.viewFilter.getTop());

        ZHHelperManger.getInstance().addHelpViewWithOther(_mActivity, binding.viewFilter, helpViewParams);
        ZHHelperManger.getInstance().setOnViewChangedListener(new ZHHelperManger.OnViewChangedListener() {
            @Override
            public void dismiss() {
                ZHSPStaticUtils.put("KEY_HELP_VIEW1", true);
            }
        });

    }

    /**
     * Same show-until-dismissed pattern as showHelpView1, anchored to the title bar's right button
     * and skipped if that button does not exist.
     */
    private void shhowHelpView2() {
        RelativeLayout right = binding.titleBar.getBtnTitleRight();
        if (right == null) {
            return;
        }
        if (ZHSPStaticUtils.getBoolean("KEY_HELP_VIEW2", false)) {
            return;
        }

        ZHHelperManger.ZHHelpViewParams helpViewParams = new ZHHelperManger.ZHHelpViewParams
                (ZHHelperManger.HELP_VIEW_TYPE_2, 2, ZHHelperManger.LABEL_TYPE_2,
                        binding.titleBar.getTop(),
                        ZHLayoutUtils.getPxByDimens(R.dimen.zh_space_40), 1);

        ZHHelperManger.getInstance().addHelpViewWithOptions(_mActivity, right, helpViewParams);
        ZHHelperManger.getInstance().setOnViewChangedListener(new ZHHelperManger.OnViewChangedListener() {
            @Override
            public void dismiss() {
                ZHSPStaticUtils.put("KEY_HELP_VIEW2", true);
            }
        });
    }
}
