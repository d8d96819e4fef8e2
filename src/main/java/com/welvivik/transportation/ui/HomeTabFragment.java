/*
 * Hosts the home screen: a bottom tab bar switches among three child tab fragments (order,
 * waybill, personal center) by showing the chosen one and hiding the previous one, and two more
 * bar positions open a QR scanner or the navigation module instead of a tab. Each time the
 * fragment becomes visible it checks for a pending push notification and opens the matching order
 * or waybill page. A scanned QR code comes back through onFragmentResult, loses a two-character
 * marker and opens an order page. EventBus messages let other screens make it jump to the order or
 * waybill tab.
 */
package com.welvivik.transportation.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHHomeTabPageMessageEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHVehicleManagerEvent;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.ui.order.OrderGrabFragment;
import com.welvivik.transportation.ui.photo.QRCodeFragment;
import com.welvivik.transportation.ui.tabFragment.MyCenterTabMainFragment;
import com.welvivik.transportation.ui.tabFragment.OrderTabMainFragment;
import com.welvivik.transportation.ui.tabFragment.WayBillTabMainFragment;
import com.welvivik.transportation.ui.waybill.WayBillDetailFragment;
import com.welvivik.transportation.utils.Listener.ZHVehicleDetailResultListener;
import com.welvivik.transportation.utils.Manager.ZHDriverManager;
import com.welvivik.transportation.utils.Manager.ZHLoginManager;
import com.welvivik.transportation.utils.Manager.ZHNaviManger;
import com.welvivik.transportation.utils.Manager.ZHVehicleManager;
import com.welvivik.transportation.utils.Manager.ZHWayBillManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHJPush.ZHJPushInfo;
import com.welvivik.transportation.utils.ZHJPush.ZHJPushManager;
import com.welvivik.transportation.utils.ZHNetworkUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.vehicle.VehicleInfoModel;
import com.welvivik.transportation.utils.model.waybill.WayBillListInfo;
import com.welvivik.transportation.view.BottomTabBar;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.NaviOperationListener;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 主页tab页Fragment
 */
public class HomeTabFragment extends ZHBaseFragment {

    /**
     * Indices 0–2 are slots in mFragments; 3 and 4 are only bottom-bar positions, which open the
     * scanner and the navigation page instead of a tab.
     */
    public static final int PAGE_INDEX_ORDER = 0;
    public static final int PAGE_INDEX_BILL = 1;
    public static final int PAGE_INDEX_MY_CENTER = 2;
    public static final int PAGE_INDEX_QR_CODE = 3;
    public static final int PAGE_INDEX_MY_NAVIGATION = 4;

    /**
     * Only the three tab fragments are stored, so showHideFragment rejects positions 3 and 4.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];

    private BottomTabBar mBottomBar;
    /**
     * Current and previous tab positions; the navigation callback and the EventBus handler read
     * mPosition to skip switching to a tab that is already showing.
     */
    private int mPosition;
    private int mPrePosition;

    /**
     * Filled in gotoNaviPage before the vehicle query, and its first item is read again when the
     * query result arrives.
     */
    private ArrayList<WayBillListInfo> getWaybillItemList = new ArrayList<>();
    /**
     * Created lazily on first use and then reused for every vehicle query.
     */
    private QMUITipDialog tipsDialog;

    /**
     * All three tab fragments are built when this fragment is constructed, but they are attached
     * only when no restored copies exist.
     */
    private OrderTabMainFragment orderTabMainFragment = OrderTabMainFragment.newInstance();
    private WayBillTabMainFragment wayBillTabMainFragment = WayBillTabMainFragment.newInstance();
    private MyCenterTabMainFragment myCenterTabMainFragment = MyCenterTabMainFragment.newInstance();

    public static HomeTabFragment newInstance() {
        Bundle args = new Bundle();
        HomeTabFragment fragment = new HomeTabFragment();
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        initView(view);
        // A child OrderTabMainFragment being found means the fragments were restored from saved
        // state; otherwise all three are loaded into the container with the order tab shown and
        // the other two hidden.
        SupportFragment fragment = findChildFragment(OrderTabMainFragment.class);
        if (fragment == null) {
            mFragments[PAGE_INDEX_ORDER] = orderTabMainFragment;
            mFragments[PAGE_INDEX_BILL] = wayBillTabMainFragment;
            mFragments[PAGE_INDEX_MY_CENTER] = myCenterTabMainFragment;

            loadMultipleRootFragment(R.id.fl_container, PAGE_INDEX_ORDER,
                    mFragments[PAGE_INDEX_ORDER],
                    mFragments[PAGE_INDEX_BILL],
                    mFragments[PAGE_INDEX_MY_CENTER]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
            mFragments[PAGE_INDEX_ORDER] = fragment;
            // On restore the live child instances replace the new ones in mFragments, so show and
            // hide act on the fragments actually attached.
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
        // Runs on every return to visibility, so a push that could not be handled earlier is tried
        // again.
        getPushInfo();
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
     * 获取推送信息
     */
    private void getPushInfo(){
        ZHJPushInfo pushInfo = ZHJPushManager.getInstance().getPushInfo();
        if(pushInfo == null  ) return ;
        if( !ZHLoginManager.getInstance().isLogin() )
        {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
            return;
        }
        if( !ZHDriverManager.getInstance().isUserAuthIdentifyPass() ){
            ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
            return;
        }
        // The push is cleared only after the login and identity checks pass, so a push received
        // while logged out or unverified stays pending for the next visit.
        ZHJPushManager.getInstance().clearPushInfo();
        // 根据不同的type 跳转到不同的页面去
        int iType = ZHStringHelper.getInteger( pushInfo.getType() );
        // Type 1 opens the grab-order page and type 2 the waybill detail page, both with the
        // push's order id; 0 and any other value open nothing, though by then the push has already
        // been cleared.
        if( iType == 0 ) return;
        if( iType == 1 ){
            start(OrderGrabFragment.newInstance(false, pushInfo.getOrderID()));
        }
        if( iType == 2 ){
            start(WayBillDetailFragment.newInstance(pushInfo.getOrderID()));
        }
    }

    private void gotoQRCodePage(){
        if (!ZHLoginManager.getInstance().isLogin()) {
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_login_tips));
            return;
        }
        // The permission check also starts the scan once the permission is held.
        checkCameraPermissions(); //需要动态申请相机权限
    }

    /**
     * 检查相机权限, 需要动态申请权限
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions(){
        if( hasCameraPermissions() ){
            // Already have permission, do the thing
            startForResult( QRCodeFragment.newInstance(QRCodeFragment.QRCodeType.QR_CODE_TYPE_ORDER), 1101);
        }else{
            // Do not have permissions, request them now
            requestCameraPermissions();
        }
    }

    /**
     * 跳转到导航页面
     */
    private void gotoNaviPage(){
        //需要请求当前运单的车辆信息

        if( !FDNavimanager.getInstance().isInited() ) {
            Log.e("HomeTabFragment", "导航初始化失败");
            return;
        }
        // When the user leaves navigation, index 0 or 1 brings back the order or waybill tab
        // unless it is already current; the switch is posted to the shared handler with no delay
        // instead of running inside the callback.
        FDNavimanager.getInstance().setOperationListener(new NaviOperationListener() {

            @Override
            public void onBackToPage(int index) {
                if(index == 0){

                    if(mPosition !=0) {
                        ZHGlobalUtil.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showHideFragment(PAGE_INDEX_ORDER,mPosition);

                            }
                        },0);

                    }
                }
                if(index == 1){
                    if(mPosition !=1){
                        ZHGlobalUtil.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showHideFragment(PAGE_INDEX_BILL,mPosition);

                            }
                        },0);
                    }
                }
            }
            @Override
            public void onBackToMainPage() {


            }
        });
        // A logged-out user, or one with no waybill awaiting transport, gets the navigation page
        // without waybill or vehicle data.
        if (!ZHLoginManager.getInstance().isLogin()){
            FDNavimanager.getInstance().goNaviPage(_mActivity,true);
            return;
        }
        getWaybillItemList = ZHWayBillManager.getInstance().getTransportWaybillItemList();
        if( getWaybillItemList.size() == 0 ){
            FDNavimanager.getInstance().goNaviPage(_mActivity,true);
            return;
        }
        // Only the first waybill's vehicle is queried; a loading dialog stays up until
        // handelVehicleManagerEvent dismisses it.
        String vehdocid = getWaybillItemList.get(0).getVehId();
        if( tipsDialog == null){
            tipsDialog = ZHTipsDialog.newTipsLoadingDialog(_mActivity);
        }
        tipsDialog.show();
        ZHVehicleManager.getInstance().queryVehicleByVehId(vehdocid, new ZHVehicleDetailResultListener() {
            @Override
            public void onVehicleDetailResult(ZHVehicleManagerEvent event) {
               handelVehicleManagerEvent(event);
            }
        });

    }


    /**
     * Handles the vehicle query result: it dismisses the dialog and, unless the event is null,
     * always passes the first waybill to the navigation manager; vehicleInfoModel stays null when
     * the query failed or returned another type, so navigation still opens without vehicle
     * details.
     */
    private void handelVehicleManagerEvent(ZHVehicleManagerEvent event){
        if(tipsDialog!=null) tipsDialog.dismiss();
        if( event == null ){
            return;
        }
        VehicleInfoModel vehicleInfoModel = null;
        if( event.isSuccess()){
            if( event.getObject() instanceof VehicleInfoModel){
                vehicleInfoModel = (VehicleInfoModel) event.getObject();
                ZHNaviManger.getInstance().inputParam(_mActivity, getWaybillItemList.get(0), vehicleInfoModel);
           }else{
                ZHNaviManger.getInstance().inputParam(_mActivity, getWaybillItemList.get(0), vehicleInfoModel);
            }
        }else{
            ZHNaviManger.getInstance().inputParam(_mActivity, getWaybillItemList.get(0), vehicleInfoModel);
        }


    }

    /**
     * Positions at or past 3 are only logged. For example, (1, 0) shows the waybill tab, hides the
     * order tab and moves the bar highlight to 1.
     */
    private void showHideFragment(int position, int prePosition){
        if( position < mFragments.length && prePosition < mFragments.length){
            showHideFragment(mFragments[position], mFragments[prePosition]);
            mBottomBar.setCurrentPosition(position);
        }else{
            Log.e("showHideFragment", "position = " + position + ", prePosition = " + prePosition);
        }
    }

    /**
     * 初始化视图
     */
    private void initView(View view){
        mBottomBar = (BottomTabBar) view.findViewById(R.id.bottomBar);
        // The bar, mPosition and mPrePosition all start at the order tab, matching the fragment
        // that loadMultipleRootFragment shows first.
        mBottomBar.setCurrentPosition(0);
        mPosition = 0;
        mPrePosition = 0;
        mBottomBar.setOnTabSelectedListener(new BottomTabBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // The tab switches even when offline; the toast only warns afterwards.
                mPosition = position;
                mPrePosition = prePosition;
                showHideFragment(mPosition, mPrePosition);

                if (!ZHNetworkUtils.isConnected()) {    //判断网络
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.http_network_error_try));     //网络已断开，稍后重试！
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
                // Position 3 (the scanner) requires both login and identity verification; position
                // 4 lets gotoNaviPage deal with a logged-out user itself.
                if (position == 3) {
                    if( !ZHLoginManager.getInstance().isLogin() )
                    {
                        ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_my_center_not_Login));
                        return;
                    }
                    if( !ZHDriverManager.getInstance().isUserAuthIdentifyPass() ){
                        ZHToastUtils.showCenter(ZHGlobalUtil.getString(R.string.zh_txt_error_user_not_authenticate_tips));
                        return;
                    }
                    gotoQRCodePage();
                } else if(position== PAGE_INDEX_MY_NAVIGATION){
                    gotoNaviPage();
                }
            }

        });

    }

    /**
     * A public wrapper over start, so code holding this fragment can open a page on its stack.
     */
    public void startBrotherFragment(SupportFragment fragment){
        start(fragment);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The QR text must have at least 11 characters with 'z' at index 9 and 'h' at index 10;
        // those two are removed and the rest is the order number. For example, "123456789zhAB"
        // becomes "123456789AB". Shorter or unmarked text shows a format-error toast, and empty
        // text does nothing.
        if(requestCode == 1101 && resultCode == RESULT_OK){
            if (data != null) {
                String result = data.getString("QR_CODE_RESULT");

                Log.e("min", "result:"+result);
                if( !ZHStringHelper.isNullOrEmpty(result)){
                    //二维码的第10、11位为"zh"标识，去掉后得到订单号
                    if( result.length() < 11 ){
                        ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_code_format_error));
                        return;
                    }
                    if( result.charAt(9) != 'z' || result.charAt(10) != 'h' ){
                        ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_code_format_error));
                        return;
                    }
                    String newResult = result.substring(0, 9) + result.substring(11);
                    Log.e("min", "newResult:"+newResult);

                    start(OrderGrabFragment.newInstance(false, newResult));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handHomeTabPgeMessage( ZHHomeTabPageMessageEvent event ){
        // Runs on the main thread. For 4001 it switches to the waybill tab if needed and always
        // posts a 7010 waybill event afterwards; 4002 only switches to the order tab; other types
        // are ignored.
        if( event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_WAYBILL_PAGE ){
            if( mPosition != 1 ){
                showHideFragment(PAGE_INDEX_BILL, mPosition);
            }
            ZHWayBillMessageEvent waybillEvent = new ZHWayBillMessageEvent();
            waybillEvent.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_WAYBILL_PAGE_TRANS);
            waybillEvent.setSuccess(true);
            EventBus.getDefault().post(waybillEvent);
        }
        else if( event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_ORDER_PAGE ){
            if( mPosition != 0 ){
                showHideFragment(PAGE_INDEX_ORDER, mPosition);
            }
        }
    }


}
