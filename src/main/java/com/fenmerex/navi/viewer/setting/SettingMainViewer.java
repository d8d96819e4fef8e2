/*
 * Drives the settings home screen: it inflates one portrait layout, binds its views and sends taps
 * on each entry to the matching page through PageManager. On every appear it refreshes the user
 * header and the default-vehicle card from UserCommondata and TruckListController, and repaints
 * the status bar to match whether the list is scrolled. The scroll listener and appear share the
 * isScrolled flag, so a screen shown again gets the status-bar color of its last scroll position.
 * Between onStart and onStop it registers listeners, so a loaded portrait drawable or a finished
 * vehicle download updates the header or refills the vehicle card. Two confirmation dialogs handle
 * clearing the cache and restoring default settings.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.TruckBrand;
import com.fenmerex.navi.page.login.IMEIPersonalPage;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.login.PersonalPage;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.page.setting.ElectronicEyeManagementPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.page.setting.MapSettingPage;
import com.fenmerex.navi.page.setting.NavigationSettingPage;
import com.fenmerex.navi.page.setting.OfflineDataPage;
import com.fenmerex.navi.page.setting.SettingAboutUsPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeNullPage;
import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.page.setting.SettingVehicleManagementPage;
import com.fenmerex.navi.page.setting.SystemSettingPage;
import com.fenmerex.navi.util.FileCacheUtils;
import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.newfunctiontip.NewFunctionTip;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.utils.CarBrandUtils;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.NaviUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.AnnulusView;
import com.fenmerex.navi.viewer.widget.CircleImageView;
import com.fenmerex.navi.viewer.widget.MyScrollView;
import com.fenmerex.navi.viewer.widget.vehicleinfowidget.MyImageView;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviDataManager;
import com.fenmerex.sdk.FDNaviEnterType;
import com.ellaza.android.Configs;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

/**
 * 设置主页面
 */
public class SettingMainViewer extends MyBaseViewer implements View.OnClickListener {

    private ViewGroup btn_back;
    private MyImageView img_car_brand;
    private TextView txt_vehicle_state_main;
    private TextView txt_vehicle_state_train;
    private ViewGroup btn_setting_vehicle_management;
    private ViewGroup lay_favorite_point;
    private ViewGroup lay_offline_data;
    private ViewGroup lay_electronic_eye;
    private ViewGroup lay_schedule_management;
    private ViewGroup lay_system_settings;
    private Button btn_system_setting;
    private ViewGroup lay_navigation_settings;
    private Button btn_navigation_setting;
    private ViewGroup lay_map_settings;
    private Button btn_map_setting;
    private Button btn_default_setting;
    private ViewGroup lay_clear_cache_setting;
    private Button btn_clear_cache_setting;
    private ViewGroup lay_about_setting;
    private Button btn_about_setting;
    private TextView txt_license_plate_display;
    private TextView txt_display_length;
    private TextView txt_display_width;
    private TextView txt_display_height;
    private TextView txt_display_current_weight;
    /**
     * Assigned from GlobalUtil.getContext() only when appear sees a view change. initVehicleData,
     * the scroll listener and both dialog builders read resources through it, so they depend on
     * appear having run first.
     */
    private Context context;
    /**
     * Rebuilt on every clear-cache tap, while factorySettingsDialog below is built once and then
     * reused.
     */
    private CustomDialog clearCacheDialog;
    private CustomDialog factorySettingsDialog;
    private LinearLayout ll_login;
    private CircleImageView iv_portrait;
    private TextView tv_username;
    private ViewGroup lay_title;
    private MyScrollView scroll;
    private TextView txt_setting_vehicle_management;
    private Button btn_back_btn;
    private ViewGroup lay_vehicle_data_display;
    private ViewGroup lay_vehicle_data_null;
    private ViewGroup lay_add_vehicle;
    private ViewGroup lay_vehicle_data_number;
    private ViewGroup lay_truck_status_display;
    /**
     * Written by the scroll listener and read by appear. It starts false, which selects the
     * colored status bar rather than the white one.
     */
    private boolean isScrolled;
    private ImageView img_navi_set_new;

    @Override
    protected void setMyViewerParam() {
        // Both branches use the same portrait layout. Landscape support only adds it as
        // landContentViewId and raises layoutCount from 1 to 2.
        boolean landLayout = HmiCommondata.getG_instance().isSupportLand();
        if (landLayout) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_main_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_main_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_main_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // When the content view has changed, the old view references are stale. Views are looked
        // up and listeners attached again before any data is filled in, and initUserInfo is told
        // this is the first fill.
        if (this.isViewChange()) {
            context = GlobalUtil.getContext();
            bindView();
            initUserInfo(true);
        } else {
            initUserInfo(false);
        }
        // Vehicle data is refreshed on every appear, so changes made on the vehicle pages show up
        // when the user returns.
        initVehicleData();
        // Status-bar color follows isScrolled, using the same two calls as the scroll listener so
        // both paths agree.
        if (isScrolled) {
            StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
        } else {
            StatusBarUtil.setStatusOtherColor(GlobalUtil.getMainActivity(), -14310660);
        }
        // The new-function marker is re-evaluated only on forward or back navigation into this
        // page.
        if (isGoing() || isBacking()) {
            initNewStatus();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both listeners are registered only while started and are set to null in onStop, so their
        // callbacks do not reach this screen while it is stopped.
        GlideUtils.setOnDrawableLoadedListener(onDrawableLoadedListener);
        CarsUtils.getInstance().setOnCarDownloadListener(onCarDownloadListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        GlideUtils.setOnDrawableLoadedListener(null);
        CarsUtils.getInstance().setOnCarDownloadListener(null);
    }

    /**
     * Applies a portrait drawable that arrives asynchronously. The null checks cover a callback
     * that comes before bindView has run, or a null drawable.
     */
    private GlideUtils.OnDrawableLoadedListener onDrawableLoadedListener = new GlideUtils.OnDrawableLoadedListener() {
        @Override
        public void onDrawableLoaded(Drawable dr) {
            if (iv_portrait != null && dr != null) {
                iv_portrait.setImageDrawable(dr);
            }
        }
    };


    /**
     * Fills the header from login state. In device (IMEI) mode, a real account shows its nickname
     * and makes name and portrait clickable; otherwise the not-logged-in text is shown and both
     * are made unclickable. Because this runs after bindView, that setClickable(false) overrides
     * the clickable flag that setOnClickListener turns on, so taps on them are ignored.
     */
    private void initUserInfo(boolean isFirstTime) {
        if (Configs.isIMEILogin()) {//设备登陆
            if (UserCommondata.getG_instance().isG_user()) {//如果为真实账号登陆
                tv_username.setText(UserCommondata.getG_instance().getUserInfoModel().getNickName());
                tv_username.setClickable(true);
                iv_portrait.setClickable(true);
            } else {//未登陆
                tv_username.setText(ResourcesUtils.getString(R.string.fdnavi_fd_setting_unlogin));
                tv_username.setClickable(false);
                iv_portrait.setClickable(false);
            }
            HttpUtils.setPortrait(iv_portrait, isFirstTime, false, true);
        } else {//账号登陆
            // In account mode the clickable flags are left as bindView set them. The text is the
            // nickname when a user is logged in, otherwise the login prompt.
            if (UserCommondata.getG_instance().isG_user()) {//如果已登陆
                tv_username.setText(UserCommondata.getG_instance().getUserInfoModel().getNickName());
            } else {//未登陆
                tv_username.setText(ResourcesUtils.getString(R.string.fdnavi_fd_setting_login));
            }
            // Both modes end in the same portrait request and pass isFirstTime through unchanged.
            HttpUtils.setPortrait(iv_portrait, isFirstTime, false, true);
        }
    }

    /**
     * 设置车辆默认数据
     */
    public void initVehicleData() {
        // Only the default truck is shown. A null result takes the else branch, which shows the
        // empty card holding the add-vehicle entry.
        Information carResult = TruckListController.getInstance().getDefaultTruck();
        if (carResult != null) {
            // Any default vehicle, whatever its type, makes the management entry and data card
            // visible and hides the empty-state card.
            btn_setting_vehicle_management.setVisibility(View.VISIBLE);
            lay_vehicle_data_display.setVisibility(View.VISIBLE);
            lay_vehicle_data_null.setVisibility(View.GONE);
            // Type 0 takes the full path with brand icon, plate, status and dimension rows. Any
            // other type gets the fixed bus icon and hides the number and status rows.
            if (carResult.vechileType == 0) {
                lay_vehicle_data_number.setVisibility(View.VISIBLE);
                lay_truck_status_display.setVisibility(View.VISIBLE);
                //车辆品牌的设置
                if (NetStatusManager.getInstance().isConnected()) {//有网络
                    // When online, a matched brand's icon is loaded from its URL with isUseCache
                    // enabled. An unmatched brand falls back to the placeholder drawable.
                    TruckBrand.DataBean onlineCarBrand = CarBrandUtils.getInstance().getOnlineCarBrand(carResult.brandModelTxt);
                    if (onlineCarBrand == null) {
                        img_car_brand.setImageResource(R.drawable.fdnavi_ic_search_no_licernse_plate_portrait1);
                    } else {
                        String icon = onlineCarBrand.getIcon();
                        img_car_brand.isUseCache = true;
                        img_car_brand.setImageURL(icon);
                    }
                } else {//无网络
                    // When offline, the same brand lookup is used, but the icon is a bundled
                    // resource chosen by the brand id instead of a URL. No match again gives the
                    // placeholder.
                    TruckBrand.DataBean onlineCarBrand = CarBrandUtils.getInstance().getOnlineCarBrand(carResult.brandModelTxt);
                    if (onlineCarBrand != null) {
                        img_car_brand.setImageResource(CarBrandUtils.getInstance().getImageResource(onlineCarBrand.getId()));
                    } else {
                        img_car_brand.setImageResource(R.drawable.fdnavi_ic_search_no_licernse_plate_portrait1);
                    }

                }

                //车牌号码
                if (carResult.licence != null) {
                    // Plate text is the city prefix followed by the upper-cased licence; for
                    // example, city "A" and licence "b123c" give "AB123C". When licence is null
                    // the TextView keeps whatever text it last showed.
                    txt_license_plate_display.setText(carResult.city + carResult.licence.toUpperCase());
                }
                //车辆状态
                if (carResult.vehicleStatus.equals(context.getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                    // This branch runs when vehicleStatus equals the main-vehicle string resource;
                    // vehicleStatus must be non-null because equals is called on it. The main
                    // label is highlighted in FD_C5 at 16sp and the train label is dimmed at 12sp.
                    txt_vehicle_state_main.setTextColor(context.getResources().getColor(R.color.fdnavi_FD_C5));
                    txt_vehicle_state_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
                    txt_vehicle_state_train.setTextColor(context.getResources().getColor(R.color.fdnavi_news_item_has_read_textcolor));
                    txt_vehicle_state_train.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_12));
                    // The four rows show the main vehicle's length, width, height and current
                    // weight as stored strings, with no unit conversion.
                    txt_display_length.setText(carResult.length);
                    txt_display_width.setText(carResult.width);
                    txt_display_height.setText(carResult.height);
                    txt_display_current_weight.setText(carResult.currentWeight);
                } else {
                    //车辆状态主
                    txt_vehicle_state_main.setTextColor(context.getResources().getColor(R.color.fdnavi_news_item_has_read_textcolor));
                    txt_vehicle_state_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_12));
                    txt_vehicle_state_train.setTextColor(context.getResources().getColor(R.color.fdnavi_FD_C5));
                    txt_vehicle_state_train.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
                    // Any other status swaps the highlight to the train label, and the same four
                    // rows are filled from the train-prefixed fields. The row layout itself does
                    // not change.
                    txt_display_length.setText(carResult.trainLength);
                    txt_display_width.setText(carResult.trainWidth);
                    txt_display_height.setText(carResult.trainHeight);
                    txt_display_current_weight.setText(carResult.trainCurrentWeight);
                }

            } else {
                //车辆品牌的设置
                img_car_brand.setImageResource(R.drawable.fdnavi_ic_search_bus);
                //车牌号码
                if (carResult.licence != null) {
                    txt_license_plate_display.setText(carResult.city + carResult.licence.toUpperCase());
                }
                // Here the dimension TextViews are not rewritten; they are only hidden together
                // with the status row.
                lay_vehicle_data_number.setVisibility(View.GONE);
                //车辆状态
                lay_truck_status_display.setVisibility(View.GONE);
            }

        } else {
            // With no default vehicle, the vehicle-management entry stays visible only when
            // ProductChecker.isSDKKaXingZhe() is true.
            if (ProductChecker.isSDKKaXingZhe()) {
                btn_setting_vehicle_management.setVisibility(View.VISIBLE);
            } else {
                btn_setting_vehicle_management.setVisibility(View.GONE);
            }
            lay_vehicle_data_display.setVisibility(View.GONE);
            lay_vehicle_data_null.setVisibility(View.VISIBLE);
        }

    }

    //网络获取车辆信息成功
    CarsUtils.OnCarDownloadListener onCarDownloadListener = new CarsUtils.OnCarDownloadListener() {
        @Override
        public void onCarDownloadComplete() {
            // btn_setting_vehicle_management serves as a check that bindView has run, because a
            // download can finish before appear has looked up the views.
            if (btn_setting_vehicle_management != null) {
                initVehicleData();
            }
        }
    };

    /**
     * Looks up each view in the current content view and points all tappable ones at this viewer's
     * onClick. A listed id missing from the layout would give null here and throw when its
     * listener is set.
     */
    private void bindView() {
        final View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        img_car_brand = (MyImageView) contentView.findViewById(R.id.img_car_brand);
        txt_license_plate_display = (TextView) contentView.findViewById(R.id.txt_license_plate_display);
        txt_vehicle_state_main = (TextView) contentView.findViewById(R.id.txt_vehicle_state_main);
        txt_vehicle_state_train = (TextView) contentView.findViewById(R.id.txt_vehicle_state_train);
        btn_setting_vehicle_management = (ViewGroup) contentView.findViewById(R.id.btn_setting_vehicle_management);
        lay_favorite_point = (ViewGroup) contentView.findViewById(R.id.lay_favorite_point);
        lay_offline_data = (ViewGroup) contentView.findViewById(R.id.lay_offline_data);
        lay_electronic_eye = (ViewGroup) contentView.findViewById(R.id.lay_electronic_eye);
        lay_schedule_management = (ViewGroup) contentView.findViewById(R.id.lay_schedule_management);
        lay_system_settings = (ViewGroup) contentView.findViewById(R.id.lay_system_settings);
        btn_system_setting = (Button) contentView.findViewById(R.id.btn_system_setting);
        lay_navigation_settings = (ViewGroup) contentView.findViewById(R.id.lay_navigation_settings);
        btn_navigation_setting = (Button) contentView.findViewById(R.id.btn_navigation_setting);
        lay_map_settings = (ViewGroup) contentView.findViewById(R.id.lay_map_settings);
        btn_map_setting = (Button) contentView.findViewById(R.id.btn_map_setting);
        btn_default_setting = (Button) contentView.findViewById(R.id.btn_default_setting);
        lay_clear_cache_setting = (ViewGroup) contentView.findViewById(R.id.lay_clear_cache_setting);
        btn_clear_cache_setting = (Button) contentView.findViewById(R.id.btn_clear_cache_setting);
        lay_about_setting = (ViewGroup) contentView.findViewById(R.id.lay_about_setting);
        btn_about_setting = (Button) contentView.findViewById(R.id.btn_about_setting);
        txt_display_length = (TextView) contentView.findViewById(R.id.txt_display_length);
        txt_display_width = (TextView) contentView.findViewById(R.id.txt_display_width);
        txt_display_height = (TextView) contentView.findViewById(R.id.txt_display_height);
        txt_display_current_weight = (TextView) contentView.findViewById(R.id.txt_display_current_weight);
        ll_login = (LinearLayout) contentView.findViewById(R.id.ll_login);
        iv_portrait = (CircleImageView) contentView.findViewById(R.id.iv_portrait);
        tv_username = (TextView) contentView.findViewById(R.id.tv_username);
        lay_title = (ViewGroup) contentView.findViewById(R.id.lay_title);
        scroll = (MyScrollView) contentView.findViewById(R.id.scroll);
        txt_setting_vehicle_management = (TextView) contentView.findViewById(R.id.txt_setting_vehicle_management);
        btn_back_btn = (Button) contentView.findViewById(R.id.btn_back_btn);
        lay_vehicle_data_display = (ViewGroup) contentView.findViewById(R.id.lay_vehicle_data_display);
        lay_vehicle_data_null = (ViewGroup) contentView.findViewById(R.id.lay_vehicle_data_null);
        lay_add_vehicle = (ViewGroup) contentView.findViewById(R.id.lay_add_vehicle);
        lay_vehicle_data_number = (ViewGroup) contentView.findViewById(R.id.lay_vehicle_data_number);
        lay_truck_status_display = (ViewGroup) contentView.findViewById(R.id.lay_truck_status_display);
        img_navi_set_new = (ImageView) contentView.findViewById(R.id.img_navi_set_new);


        btn_back.setOnClickListener(this);
        btn_setting_vehicle_management.setOnClickListener(this);
        lay_favorite_point.setOnClickListener(this);
        lay_offline_data.setOnClickListener(this);
        lay_electronic_eye.setOnClickListener(this);
        lay_schedule_management.setOnClickListener(this);
        lay_system_settings.setOnClickListener(this);
        btn_system_setting.setOnClickListener(this);
        lay_navigation_settings.setOnClickListener(this);
        btn_navigation_setting.setOnClickListener(this);
        lay_map_settings.setOnClickListener(this);
        btn_map_setting.setOnClickListener(this);
        btn_default_setting.setOnClickListener(this);
        lay_clear_cache_setting.setOnClickListener(this);
        btn_clear_cache_setting.setOnClickListener(this);
        lay_about_setting.setOnClickListener(this);
        btn_about_setting.setOnClickListener(this);
        iv_portrait.setOnClickListener(this);
        tv_username.setOnClickListener(this);
        lay_add_vehicle.setOnClickListener(this);

        // The about entry is hidden after its listener is attached, and the login row is hidden
        // below as well. Schedule management appears only when FDNaviDataManager enables it.
        lay_about_setting.setVisibility(View.GONE);
        //日程管理
        if (FDNaviDataManager.getInstance().bScheduleManage()) {
            lay_schedule_management.setVisibility(View.VISIBLE);
        } else {
            lay_schedule_management.setVisibility(View.GONE);
        }
        ll_login.setVisibility(View.GONE);
        scroll.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // scrollY is converted to pixels and back, and only whether the result is positive
                // is used. A positive value gives the white title with dark back icon and black
                // text; anything else restores the fdnavi_color_25A2FC title with
                // fdnavi_setting_color_ffffff text.
                int data = AnnulusView.dip2px(getContext(), scrollY);
                int px2dp = AnnulusView.px2dp(getContext(), data);
                if (px2dp > 0) {
                    // Stored so that a later appear picks the same status-bar color that this
                    // branch sets.
                    isScrolled = true;
                    lay_title.setBackgroundResource(R.color.fdnavi_setting_color_ffffff);
                    btn_back_btn.setBackgroundResource(R.drawable.fdnavi_fd_btn_back_por);
                    txt_setting_vehicle_management.setTextColor(context.getResources().getColor(R.color.fdnavi_black));
                    StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
                } else {
                    isScrolled = false;
                    lay_title.setBackgroundResource(R.color.fdnavi_color_25A2FC);
                    btn_back_btn.setBackgroundResource(R.drawable.fdnavi_fd_btn_back_setting_por);
                    txt_setting_vehicle_management.setTextColor(context.getResources().getColor(R.color.fdnavi_setting_color_ffffff));
                    StatusBarUtil.setStatusOtherColor(GlobalUtil.getMainActivity(), -14310660);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // FDUtils.isFastClick() drops rapid repeat taps so a page is not pushed twice;
        // onBackPressed uses the same guard.
        if (FDUtils.isFastClick()) {//禁双击
            return;
        }
        // Branches compare view ids, so an entry that has both a row and a button maps both ids to
        // the same page.
        if (v.getId() == R.id.btn_back) {//返回
            back();
        } else if (v.getId() == R.id.lay_add_vehicle) {//添加车辆信息
            PageManager.go(new SettingVehicleAddPage());
        } else if (v.getId() == R.id.btn_setting_vehicle_management) {//车辆管理
            PageManager.go(new SettingVehicleManagementPage());
        } else if (v.getId() == R.id.lay_favorite_point) {//收藏夹
            PageManager.go(new FavoritePage());
        } else if (v.getId() == R.id.lay_offline_data) {//离线数据
            PageManager.go(new OfflineDataPage());
        } else if (v.getId() == R.id.lay_electronic_eye) {//电子眼管理
            // A non-zero user camera count opens the management list. Zero opens the empty-state
            // page instead.
            if (ElectronEyeController.InstanceHolder.electronController.getUserCameraNum() != 0) {
                PageManager.go(new ElectronicEyeManagementPage());
            } else {
                PageManager.go(new SettingElectronicEyeNullPage());
            }

        } else if (v.getId() == R.id.lay_schedule_management) {//日程管理
            PageManager.go(new ScheduleManagementPage());
        } else if (v.getId() == R.id.lay_system_settings
                || v.getId() == R.id.btn_system_setting) {//系统设置
            PageManager.go(new SystemSettingPage());
        } else if (v.getId() == R.id.lay_navigation_settings
                || v.getId() == R.id.btn_navigation_setting) {//导航设置
            PageManager.go(new NavigationSettingPage());
        } else if (v.getId() == R.id.lay_map_settings
                || v.getId() == R.id.btn_map_setting) {//地图设置
            PageManager.go(new MapSettingPage());
        } else if (v.getId() == R.id.btn_default_setting) {//恢复默认设置
            // The restore-defaults dialog is built lazily on the first tap and reused on later
            // taps.
            if (factorySettingsDialog == null) {
                initFactorySettingsDialog();
            }
            factorySettingsDialog.show();
        } else if (v.getId() == R.id.lay_clear_cache_setting
                || v.getId() == R.id.btn_clear_cache_setting) {//清理缓存
            // The clear-cache dialog is rebuilt before each show, so each tap gets a fresh
            // instance.
            initClearCacheDialog();
            clearCacheDialog.show();
        } else if (v.getId() == R.id.lay_about_setting
                || v.getId() == R.id.btn_about_setting) {//关于我们
            PageManager.go(new SettingAboutUsPage());
        } else if (v.getId() == R.id.tv_username
                || v.getId() == R.id.iv_portrait) {//个人中心
            // In device-login mode, every tap that arrives goes to IMEIPersonalPage. In account
            // mode the target depends on whether a real user is logged in: LoginPage if not,
            // PersonalPage if so.
            if (Configs.isIMEILogin()) {//设备登陆
                PageManager.go(new IMEIPersonalPage());
            } else {//账号登陆
                if (!UserCommondata.getG_instance().isG_user()) {//如果为未登陆
                    PageManager.go(new LoginPage());
                } else {//如果已登陆
                    PageManager.go(new PersonalPage());
                }
            }
        }
    }

    private void back() {
        // When the SDK entered straight into this settings page, back leaves the navigation module
        // through backToOut. Otherwise it goes to a new BrowseMapPage.
        if (FDNaviController.getInstance().getFdNaviEnterType() == FDNaviEnterType.FDNaviEnterType_SettingMain) {
            FDNaviController.getInstance().backToOut();
        } else {
            PageManager.go(new BrowseMapPage());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, so the host never handles back itself. A fast repeat press is
        // consumed without navigating.
        if (FDUtils.isFastClick()) {//禁双击
            return true;
        }
        back();
        return true;
    }

    /**
     * 清理缓存
     */
    private void initClearCacheDialog() {
        // The dialog is attached to the main activity while its strings come from the stored
        // context, so appear must have set context first.
        clearCacheDialog = new CustomDialog(GlobalUtil.getMainActivity());
        clearCacheDialog.setMessage(context.getResources().getString(R.string.fdnavi_fd_setting_clear));
        clearCacheDialog.setCancelText(context.getResources().getString(R.string.fdnavi_fd_setting_recover_cancel));
        clearCacheDialog.setTitle("");
        clearCacheDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        clearCacheDialog.setConfirmText(context.getResources().getString(R.string.fdnavi_fd_common_ok));
        clearCacheDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The cache size is read before clearAllCache runs, so the toast reports the
                    // space about to be freed. An exception from either call is shown as a toast
                    // with its text instead of propagating.
                    ToastUtil.showToastShort("已为您释放" + FileCacheUtils.getTotalCacheSize(context.getApplicationContext()) + "容量");
                    FileCacheUtils.clearAllCache(context.getApplicationContext());
                } catch (Exception e) {
                    ToastUtil.showToastShort("异常" + e.toString());
                }
            }
        });
    }

    /**
     * 恢复默认设置
     */
    private void initFactorySettingsDialog() {
        // Built once on first use with the main activity as owner and the stored context supplying
        // the message and button strings.
        factorySettingsDialog = new CustomDialog(GlobalUtil.getMainActivity());
        factorySettingsDialog.setMessage(context.getResources().getString(R.string.fdnavi_fd_setting_default));
        factorySettingsDialog.setCancelText(context.getResources().getString(R.string.fdnavi_fd_setting_recover_cancel));
        factorySettingsDialog.setTitle("");
        factorySettingsDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        factorySettingsDialog.setConfirmText(context.getResources().getString(R.string.fdnavi_fd_common_ok));
        factorySettingsDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Defaults are restored before the confirmation toast, so the toast appears only
                // if restoreDefaults returns normally.
                NaviUtils.restoreDefaults(GlobalUtil.getMainActivity());
                ToastUtil.showToast(R.string.fdnavi_fd_setting_default_restored);
            }
        });
    }


    private void initNewStatus() {
        // The new marker on navigation settings stays visible until NewFunctionTip reports the
        // "NAVIGATION_SETTING" key as fully clicked.
        if (NewFunctionTip.getInstance().isAllClick("NAVIGATION_SETTING")) {
            img_navi_set_new.setVisibility(View.GONE);
        } else {
            img_navi_set_new.setVisibility(View.VISIBLE);
        }
    }
}
