/*
 * Bottom-tab host that shows one of three child pages (orders, waybills, my center) in a shared
 * container and runs two extra tab actions: a QR scan and in-app navigation. The bar's selection
 * callback and event-bus messages both switch pages through showHideFragment, which keeps
 * mPosition and the bar's highlight in step with the visible page. Push events open an order-grab
 * or waybill-detail screen on top of the host. The QR scan returns through onFragmentResult with
 * request code 1101, and its text is turned into an order number. The navigation action may first
 * query the vehicle of the first transport waybill and then configure navigation with the result.
 */
package com.welvivik.transportation.modules.appcenter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHBaseEvent;
import com.welvivik.transportation.event.ZHHomeTabPageMessageEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHPushInfoEvent;
import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.modules.driver.manager.ZHDriverManager;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.order.OrderGrabFragment;
import com.welvivik.transportation.modules.photo.QRCodeFragment;
import com.welvivik.transportation.modules.tabFragment.MyCenterTabMainFragment;
import com.welvivik.transportation.modules.tabFragment.OrderTabMainFragment;
import com.welvivik.transportation.modules.tabFragment.WayBillTabMainFragment;
import com.welvivik.transportation.modules.vehicle.manager.ZHVehicleManager;
import com.welvivik.transportation.modules.vehicle.model.VehicleInfoModel;
import com.welvivik.transportation.modules.waybill.WayBillDetailFragment;
import com.welvivik.transportation.modules.waybill.manager.ZHWayBillManager;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;
import com.welvivik.transportation.utils.Listener.ZHVehicleDetailResultListener;
import com.welvivik.transportation.utils.Manager.ZHNaviManger;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHJPush.ZHJPushManager;
import com.welvivik.transportation.utils.ZHNetworkUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.BottomTabBar;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.interfaces.NaviOperationListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 自定义Tab Fragment 负责控制多个 Fragment切换
 */
public class HomeTabFragment extends ZHBaseFragment {
    /**
     * Indexes 0 to 2 are pages held in mFragments. Indexes 3 and 4 are bar positions that trigger
     * actions and have no page.
     */
    public static final int PAGE_INDEX_ORDER = 0;
    public static final int PAGE_INDEX_BILL = 1;
    public static final int PAGE_INDEX_MY_CENTER = 2;
    public static final int PAGE_INDEX_QR_CODE = 3;
    public static final int PAGE_INDEX_MY_NAVIGATION = 4;
    /**
     * Holds exactly the three pages, indexed by PAGE_INDEX_ORDER, PAGE_INDEX_BILL and
     * PAGE_INDEX_MY_CENTER. Its length is the bound that showHideFragment checks.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];
    /**
     * The index of the page currently shown. It is read to avoid switching to the page that is
     * already visible.
     */
    private int mPosition;
    private int mPrePosition;
    private BottomTabBar mBottomBar;
    /**
     * These instances are created with the host but placed in mFragments only on first creation.
     * After a restore, the fragments already attached are used instead.
     */
    private OrderTabMainFragment orderTabMainFragment = OrderTabMainFragment.newInstance();
    private WayBillTabMainFragment wayBillTabMainFragment = WayBillTabMainFragment.newInstance();
    private MyCenterTabMainFragment myCenterTabMainFragment = MyCenterTabMainFragment.newInstance();
    private QMUITipDialog tipsDialog;
    /**
     * Filled in gotoNaviPage and read again in the vehicle query callback, which uses its first
     * item as the waybill to navigate.
     */
    private ArrayList<WayBillListInfo> getWaybillItemList = new ArrayList<>();

    public static HomeTabFragment newInstance() {
        Bundle args = new Bundle();
        HomeTabFragment fragment = new HomeTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Subscribe handlers below can only receive events after registration, so this runs
        // in onCreate, before any view exists.
        EventBusRegister();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        initView(view);

        // If an order page is already attached, the fragment manager has restored the children.
        // Looking them up by class then avoids loading a second set of root fragments.
        SupportFragment firstFragment = findChildFragment(OrderTabMainFragment.class);
        if (firstFragment == null) {
            mFragments[PAGE_INDEX_ORDER] = orderTabMainFragment;
            mFragments[PAGE_INDEX_BILL] = wayBillTabMainFragment;
            mFragments[PAGE_INDEX_MY_CENTER] = myCenterTabMainFragment;
            // Adds all three pages to fl_container and shows only the order page. The other two
            // stay hidden until showHideFragment reveals them.
            loadMultipleRootFragment(R.id.fl_container, PAGE_INDEX_ORDER, mFragments[PAGE_INDEX_ORDER], mFragments[PAGE_INDEX_BILL], mFragments[PAGE_INDEX_MY_CENTER]);
        } else {
            mFragments[PAGE_INDEX_ORDER] = firstFragment;
            mFragments[PAGE_INDEX_BILL] = findChildFragment(WayBillTabMainFragment.class);
            mFragments[PAGE_INDEX_MY_CENTER] = findChildFragment(MyCenterTabMainFragment.class);
        }
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * 处理运单推送消息的分发
     *
     * @param orderType
     * @param orderID
     */
    private void startPushInfoFragment(int orderType, String orderID) {
        // An empty order id or an unknown type drops the push without doing anything.
        if (ZHStringHelper.isNullOrEmpty(orderID)) {
            return;
        }
        if (orderType == ZHJPushManager.JPNotifyExType_unKnow) {
            return;
        }
        //订单
        if (orderType == ZHJPushManager.JPNotifyExType_orderGrab) {
            // If the same kind of screen is already on top, it is popped first, so the new order
            // replaces it instead of stacking a duplicate.
            ISupportFragment topFragment = _mActivity.getTopFragment();
            if (topFragment instanceof OrderGrabFragment) {
                ((OrderGrabFragment) topFragment).pop();
            }

            // The 200 ms delay gives the pop time to finish before the new screen is started.
            ZHGlobalUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    OrderGrabFragment fragment = OrderGrabFragment.newInstance(false, orderID);
                    HomeTabFragment.this.start(fragment);
                }
            }, 200);
        }
//运单
        if (orderType == ZHJPushManager.JPNotifyExType_orderDetail) {
            ISupportFragment topFragment = _mActivity.getTopFragment();
            if (topFragment instanceof WayBillDetailFragment) {
                ((WayBillDetailFragment) topFragment).pop();
            }
            ZHGlobalUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WayBillDetailFragment fragment = WayBillDetailFragment.newInstance(orderID);
                    HomeTabFragment.this.start(fragment);
                }
            }, 200);
        }
    }

    /**
     * 切换到 扫二维码
     */
    private void gotoQRCodePage() {
        // The bar handler checks login before it gets here. The check is repeated because this
        // method shows its own message.
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_login_tips));
            return;
        }
        checkCameraPermissions();
    }

    /**
     * EasyPermissions calls this method again when a permission request made with code 1 is
     * granted, so the scan opens without a second tap.
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions() {
        if (hasCameraPermissions()) {
            // The request code 1101 must match the check in onFragmentResult, or the scan result
            // is ignored.
            startForResult(QRCodeFragment.newInstance(QRCodeFragment.QRCodeType.QR_CODE_TYPE_ORDER), 1101);
        } else {
            requestCameraPermissions();
        }
    }

    /**
     * 切换到 我的导航
     */
    private void gotoNaviPage() {
        // If the navigation SDK is not ready, this posts a type 9000 event for others to handle
        // and does not open navigation.
        if (!FDNavimanager.getInstance().isInited()) {
            ZHBaseEvent event = new ZHBaseEvent();
            event.setType(9000);
            EventBus.getDefault().post(event);
            return;
        }
        FDNavimanager.getInstance().setOperationListener(new NaviOperationListener() {
            @Override
            public void onBackToMainPage() {
            }

            @Override
            public void onBackToPage(int lexState) {
                //lexState表示返回时的界面状态
                if (lexState == 0) {
                    if (HomeTabFragment.this.mPosition != PAGE_INDEX_ORDER) {
                        // The switch is posted to the handler rather than run inside the SDK
                        // callback. mPosition is read when the posted task runs.
                        ZHGlobalUtil.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                HomeTabFragment.this.showHideFragment(PAGE_INDEX_ORDER, HomeTabFragment.this.mPosition);
                            }
                        }, 0);
                    }
                }
                if (lexState == 1) {
                    if (HomeTabFragment.this.mPosition != PAGE_INDEX_BILL) {
                        ZHGlobalUtil.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                HomeTabFragment.this.showHideFragment(PAGE_INDEX_BILL, HomeTabFragment.this.mPosition);
                            }
                        }, 0);
                    }
                }
            }
        });
        // Logged-out users and users with no transport waybill go straight to navigation without
        // vehicle data.
        if (!ZHLoginManager.getInstance().isLogin()) {
            // 直接进入导航页面
            FDNavimanager.getInstance().goNaviPage(_mActivity, true);

        } else {
            getWaybillItemList = ZHWayBillManager.getInstance().getTransportWaybillItemList();
            if (getWaybillItemList.size() == 0) {
                // 直接进入导航页面
                FDNavimanager.getInstance().goNaviPage(_mActivity, true);
            } else {
                String vehId = getWaybillItemList.get(0).getVehId();//获取vehId
                // The loading dialog is created once and reused on later calls.
                // handelVehicleManagerEvent dismisses it.
                if (tipsDialog == null) {
                    tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
                }
                tipsDialog.show();
                ZHVehicleManager.getInstance().queryVehicleByVehId(vehId, new ZHVehicleDetailResultListener() {
                    @Override
                    public void onVehicleDetailResult(ZHVehicleManagerEvent event) {
                        handelVehicleManagerEvent(event);
                    }
                });
            }

        }
    }

    /**
     * The dialog is dismissed before the null check, so it closes on every result, including a
     * null event. A null event configures nothing. Any other result configures navigation with the
     * first waybill, plus the vehicle only when the query succeeded and returned a
     * VehicleInfoModel.
     */
    private void handelVehicleManagerEvent(ZHVehicleManagerEvent event) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (event == null) return;
        if (event.isSuccess() && event.getObject() instanceof VehicleInfoModel) {
            final VehicleInfoModel vehicleInfoModel = (VehicleInfoModel) event.getObject();
            // 配置导航页面
            ZHNaviManger.getInstance().inputParam(_mActivity, getWaybillItemList.get(0), vehicleInfoModel);
        } else {
            ZHNaviManger.getInstance().inputParam(_mActivity, getWaybillItemList.get(0), null);
        }
    }

    private void showHideFragment(int showPosition, int hidePosition) {
        // Only positions below 3 map to pages; a switch makes the shown page the current tab, as a
        // tap on the bar does. Others are logged and the bottom bar is left unchanged.
        if (showPosition < mFragments.length && hidePosition < mFragments.length) {
            showHideFragment(mFragments[showPosition], mFragments[hidePosition]);
            mBottomBar.setCurrentPosition(showPosition);
            mPosition = showPosition;
            mPrePosition = hidePosition;
        } else {
            Log.e("showHideFragment", "position = " + showPosition + ", prePosition = " + hidePosition);
        }
    }

    private void initView(View rootView) {
        mBottomBar = rootView.findViewById(R.id.bottomBar);
        mBottomBar.setCurrentPosition(PAGE_INDEX_ORDER);
        mPosition = PAGE_INDEX_ORDER;
        mPrePosition = PAGE_INDEX_ORDER;
        mBottomBar.setOnTabSelectedListener(new BottomTabBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // showHideFragment sets these same fields again after a successful switch. The
                // network warning comes after the switch, so the page still changes when offline.
                mPosition = position;
                mPrePosition = prePosition;
                showHideFragment(mPosition, mPrePosition);

                if (!ZHNetworkUtils.isConnected()) {
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.http_network_error_try));
                }

            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }

            @Override
            public void onTabSingleSelected(int position) {
                // A tap on the QR position needs the user both logged in and identity-verified.
                // Either failure shows a message and stops before any permission check.
                if (position == PAGE_INDEX_QR_CODE) {
                    if (!ZHLoginManager.getInstance().isLogin()) {
                        ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
                        return;
                    }
                    if (!ZHDriverManager.getInstance().isUserAuthIdentifyPass()) {
                        ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
                        return;
                    }
                    gotoQRCodePage();
                } else if (position == PAGE_INDEX_MY_NAVIGATION) {
                    gotoNaviPage();
                }
            }
        });
    }


    /**
     * Starts the fragment from this host instead of from inside a tab page, so it opens above the
     * whole tab screen.
     */
    public void startBrotherFragment(SupportFragment fragment) {
        start(fragment);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only the scan started with request code 1101 and finished with RESULT_OK is handled. A
        // null bundle or an empty result is ignored with no message.
        if (requestCode == 1101 && RESULT_OK == resultCode) {
            if (data != null) {
                String result = data.getString("QR_CODE_RESULT");
                Log.e("min", "result:" + result);
                if (!ZHStringHelper.isNullOrEmpty(result)) {
                    if (result.length() < 11) {
                        ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_code_format_error));
                    } else {
                        // 第10、11位须为 "zh" 标记，去掉后即为订单号
                        if (result.charAt(9) == 'z' && result.charAt(10) == 'h') {
                            // For example, "123456789zh0042" becomes "123456789" + "0042" =
                            // "1234567890042", and an 11-character "123456789zh" becomes
                            // "123456789".
                            String newResult = result.substring(0, 9) + result.substring(11);
                            Log.e("min", "newResult:" + newResult);
                            start(OrderGrabFragment.newInstance(false, newResult));
                        } else {
                            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_code_format_error));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 处理推送消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePushInfoMessage(ZHPushInfoEvent event) {
        // Only push events of type 9200 open a screen. Every other type is ignored here.
        if (event.getType() == 9200) {
            startPushInfoFragment(event.getOrderType(), event.getOrderId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHomeTabPgeMessage(ZHHomeTabPageMessageEvent event) {

        // The page switch is skipped when the waybill tab is already shown, but the follow-up
        // waybill event is posted either way, so its subscribers are notified in both cases.
        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_WAYBILL_PAGE) {
            if (mPosition != PAGE_INDEX_BILL) {
                showHideFragment(PAGE_INDEX_BILL, mPosition);
            }
            ZHWayBillMessageEvent messageEvent = new ZHWayBillMessageEvent();
            messageEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_WAYBILL_PAGE_TRANS);
            messageEvent.setSuccess(true);
            EventBus.getDefault().post(messageEvent);
        } else if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_ORDER_PAGE) {
            // Switches only when another page is visible. Unlike the waybill case, no follow-up
            // event is posted.
            if (mPosition != PAGE_INDEX_ORDER) {
                showHideFragment(PAGE_INDEX_ORDER, mPosition);
            }
        }
    }

}
