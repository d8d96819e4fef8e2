/*
 * Shows a popup of navigation settings and keeps its buttons in step with the stored settings.
 * Broadcast frequency, map view mode and overview mode are written through as soon as their button
 * is clicked. The six route flags stay in fields until the popup is dismissed; they are then saved
 * and a reroute starts only if takeEffect is still true and a flag differs from its stored
 * preference. appear binds the views, onShow loads state and starts a ten-second countdown, each
 * click or scroll restarts it, and a timeout dismisses without committing route edits.
 */
package com.fenmerex.navi.viewer.map;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.route.PrejectionPage;
import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.widget.CustomScrollView;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.SmallMapController;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.page.PopupViewer;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.task.UserSettingInfoUploadTask;
import com.ellaza.fenmerex.uds.UDSEventManager;

public class MapNaviSettingViewer extends PopupViewer implements View.OnClickListener {
    /**
     * Decides whether dismissal commits route flag edits. The HUD, More and timeout paths clear
     * it, and onDismiss sets it back to true after each dismissal so the next showing commits by
     * default.
     */
    private boolean takeEffect = true;

    // 选择路线
    private boolean tmcState;// 拥堵
    /**
     * Working copies of the route flags: each mirrors one FDUserPreference entry, is loaded by
     * checkSwitchState, compared by ifChangeState and written by setPreference.
     */
    private boolean toolState;// 收费
    private boolean highStat;// 高速
    private boolean sailingState;// 轮渡
    private boolean highwayState;// 高速优先
    private boolean shortwayState;// 距离最短
    private Button btn_setting_green_hand;
    private Button btn_setting_old_hand;

    private RelativeLayout rel_navi_setting_complete, rel_navi_setting_more;
    private TextView btn_setting_HUD;
    private ImageView image_HUD_flag;
    private Button btn_setting_2d;
    private Button btn_setting_2d_north;
    private Button btn_setting_3d;
    private Button btn_small_map;
    private Button btn_article_road;

    private Button btn_setting_avoid_congestion;// 拥堵
    private Button btn_setting_avoid_tolls;
    private Button btn_setting_avoid_high_speed;
    private Button btn_setting_high_priority;// 高速优先
    private Button btn_setting_distance_priority;// 距离最短
    private Button btn_setting_avoid_ferries;// 渡轮
    private ImageView img1;

    /**
     * Read only while views are being bound in appear, so setRoamMode must be called before the
     * content view is bound for it to change which sections are visible.
     */
    private boolean isRoamMode;

    public void setRoamMode(boolean isRoamMode) {
        this.isRoamMode = isRoamMode;
    }

    private CustomScrollView scroll_view;

    @Override
    protected void setMyViewerParam() {
        // A portrait and a landscape layout are supplied, and appear looks every view up by the
        // same ids, so both layouts need all of those ids or the casts and listener calls fail.
        myViewerParam.value = R.layout.fdnavi_fdmap_navi_setting_portrait;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_navi_setting_land;
        myViewerParam.layoutCount = 2;
    }

    private ViewGroup lay_roam_gone;

    @Override
    public void appear() {
        super.appear();
        // The handler is taken only on first initialization; until then startTimer and stopTimer
        // return without doing anything.
        if (isInitViewer()) {
            myHandler = GlobalUtil.getHandler();
        }
        // Views are looked up and listeners attached again whenever the content view changes,
        // replacing every reference taken from the previous layout.
        if (isViewChange()) {
            View view = getContentView();
            scroll_view = (CustomScrollView) view.findViewById(R.id.scroll_view);
            btn_setting_green_hand = (Button) view.findViewById(R.id.btn_setting_green_hand);
            btn_setting_old_hand = (Button) view.findViewById(R.id.btn_setting_old_hand);
            btn_setting_green_hand.setOnClickListener(this);;
            btn_setting_old_hand.setOnClickListener(this);;

            btn_setting_2d = (Button) view.findViewById(R.id.btn_setting_2d);
            btn_setting_2d_north = (Button) view.findViewById(R.id.btn_setting_2d_north);
            btn_setting_3d = (Button) view.findViewById(R.id.btn_setting_3d);
            btn_setting_HUD = (TextView) view.findViewById(R.id.txt_setting_HUD);
            image_HUD_flag = (ImageView) view.findViewById(R.id.image_HUD_flag);
            btn_setting_2d.setOnClickListener(this);;
            btn_setting_2d_north.setOnClickListener(this);;
            btn_setting_3d.setOnClickListener(this);;
            btn_setting_HUD.setOnClickListener(this);;

            btn_small_map = (Button) view.findViewById(R.id.btn_small_map);
            btn_article_road = (Button) view.findViewById(R.id.btn_article_road);
            btn_small_map.setOnClickListener(this);;
            btn_article_road.setOnClickListener(this);;

            btn_setting_avoid_congestion = (Button) view.findViewById(R.id.btn_setting_avoid_congestion);
            btn_setting_avoid_high_speed = (Button) view.findViewById(R.id.btn_setting_avoid_high_speed);
            btn_setting_avoid_tolls = (Button) view.findViewById(R.id.btn_setting_avoid_tolls);
            btn_setting_high_priority = (Button) view.findViewById(R.id.btn_setting_high_priority);
            btn_setting_distance_priority = (Button) view.findViewById(R.id.btn_setting_distance_priority);
            btn_setting_avoid_ferries = (Button) view.findViewById(R.id.btn_setting_avoid_ferries);
            btn_setting_avoid_congestion.setOnClickListener(this);;
            btn_setting_avoid_high_speed.setOnClickListener(this);;
            btn_setting_avoid_tolls.setOnClickListener(this);;
            btn_setting_high_priority.setOnClickListener(this);;
            btn_setting_distance_priority.setOnClickListener(this);;
            btn_setting_avoid_ferries.setOnClickListener(this);;

            rel_navi_setting_complete = (RelativeLayout) view.findViewById(R.id.rel_navi_setting_complete);
            rel_navi_setting_more = (RelativeLayout) view.findViewById(R.id.rel_navi_setting_more);
            rel_navi_setting_complete.setOnClickListener(this);;
            rel_navi_setting_more.setOnClickListener(this);;
            lay_roam_gone = (ViewGroup) view.findViewById(R.id.lay_roam_gone);
            // In roam mode the HUD entry and lay_roam_gone are removed from the layout. Otherwise
            // the HUD entry is INVISIBLE rather than GONE when ProductChecker.isSanyi() is true,
            // so it keeps its space.
            if (isRoamMode) {
                btn_setting_HUD.setVisibility(View.GONE);
                image_HUD_flag.setVisibility(View.GONE);
                lay_roam_gone.setVisibility(View.GONE);
            } else {
                btn_setting_HUD.setVisibility(ProductChecker.isSanyi() ? View.INVISIBLE : View.VISIBLE);
                image_HUD_flag.setVisibility(ProductChecker.isSanyi() ? View.INVISIBLE : View.VISIBLE);
                lay_roam_gone.setVisibility(View.VISIBLE);
            }

            // Scrolling counts as activity and restarts the auto-dismiss countdown.
            scroll_view.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {

                @Override
                public void onScrollChanged(CustomScrollView who, int x, int y,
                                            int old_x, int old_y) {
                    startTimer();
                }
            });
        }
        // If the view appears while already showing, the selections are reloaded from stored state
        // so they match the new views.
        if (isShowing()) {
            init();
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Loading before the user can click makes the cached fields match stored settings, which
        // ifChangeState relies on at dismissal.
        init();
        startTimer();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Cancels a pending timeout so it cannot call dismiss again after this dismissal.
        stopTimer();
        // The junction refresh is posted, so it runs on a later pass of the handler's loop after
        // this method returns.
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                notifyJunction();
            }
        });
        // Route edits commit only when takeEffect is true and at least one flag differs from its
        // preference. After a timeout, HUD or More, the edits are dropped, because init reloads
        // the flags from preferences on the next showing.
        if (takeEffect && ifChangeState()) {
            reroute();
        }
        // Reset so the next dismissal commits unless something clears it again.
        takeEffect = true;

        if (onDismissListener != null) {
            onDismissListener.OnDismiss();
        }
        // 用户设置提交

        UserSettingInfoUploadTask userSettingInfoUploadTask = new UserSettingInfoUploadTask();
        // User settings are uploaded on every dismissal, whether or not anything changed.
        userSettingInfoUploadTask.excute();
    }

    /**
     * Saves each cached value only where it differs from the controller or preference. For
     * example, guidanceMode 2 against a stored 0 saves 2, while equal values cause no write.
     */
    private void saveNaviSettingParameter() {
        if (guidanceMode != FDUserPreference.Navi_GUIDANCE.get()) {
            saveBroadcastFrequency(guidanceMode);
        }
        if (naviLockMapMode != NaviStatusController.InstanceHolder.naviStatusController
                .getNaviLockMapMode()) {
            saveNaviMode(naviLockMapMode);
        }
        if (isShowSmallMap != SmallMapController.InstanceHolder.smallMapController
                .isNaviSmallMapEnable()) {
            saveNaviSmallMapEnable(isShowSmallMap);
        }
    }

    /**
     * Applies the six flags to the current route's RoutePoisInfo, stores them as preferences, then
     * asks RouteUtils to route again. Because the preferences are written first, ifChangeState
     * returns false afterwards until a flag is edited again.
     */
    private void reroute() {
        RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
        routePoisInfo.avoidHighway(highStat);
        routePoisInfo.avoidSailing(sailingState);
        routePoisInfo.avoidToll(toolState);
        routePoisInfo.avoidCongestion(tmcState);
        routePoisInfo.setHighwayRule(highwayState);
        routePoisInfo.setShortwayRule(shortwayState);
        setPreference();
        RouteUtils.getInstance().reRoute(1);
    }

    private int guidanceMode;

    /**
     * Reloads every cached setting from its controller or preference and repaints the selected
     * buttons, which discards any uncommitted route flag edits.
     */
    private void init() {
        // 从preference获取 配置
        initBroadcastFrequency();
        initNaviViewMode();
        initOverviewMode();
        // 从preference获取 配置
        initNaviPreference();
        notifyJunction();
    }

    private LockMapMode naviLockMapMode;
    private LockMapManager lockMapManager = LockMapManager.getInstance();

    private void notifyJunction() {
        // 和风侧 选择完之后需刷新一下 路口位置
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_navi_refreshJunction);
    }

    private void initBroadcastFrequency() {
        guidanceMode = FDUserPreference.Navi_GUIDANCE.get();
        updateBroadcastFrequencyState(guidanceMode);
    }

    /**
     * Only mode 2 (green_hand selected) and mode 0 (old_hand selected) change the selection; any
     * other value leaves both buttons as they were.
     */
    private void updateBroadcastFrequencyState(int mode) {
        if (mode == 2) {
            btn_setting_green_hand.setSelected(true);
            btn_setting_old_hand.setSelected(false);
        } else if (mode == 0) {
            btn_setting_green_hand.setSelected(false);
            btn_setting_old_hand.setSelected(true);
        }
    }

    /**
     * Sends the mode to NaviManager and stores it in Navi_GUIDANCE. Values other than 2 and 0
     * update neither.
     */
    private void saveBroadcastFrequency(int mode) {
        // 导航播报==============
        if (mode == 2) {
            NaviManager.getInstance().setGuidancdMode(2);
            FDUserPreference.Navi_GUIDANCE.set(2);
        } else if (mode == 0) {
            NaviManager.getInstance().setGuidancdMode(0);
            FDUserPreference.Navi_GUIDANCE.set(0);
        }
    }

    /**
     * Click path for the frequency buttons: the change is cached, shown and saved at once, without
     * waiting for dismissal.
     */
    private void setBroadcastFrequency(int guidanceMode) {
        this.guidanceMode = guidanceMode;
        updateBroadcastFrequencyState(this.guidanceMode);
        saveBroadcastFrequency(this.guidanceMode);
    }

    private void initNaviViewMode() {
        naviLockMapMode = NaviStatusController.InstanceHolder.naviStatusController
                .getNaviLockMapMode();
        updateNaviViewModeState(naviLockMapMode);
    }

    /**
     * HEAD_UP_2D selects the 2D button, HEAD_UP_3D the 3D button and LOCK the 2D-north button; any
     * other mode leaves the selection unchanged.
     */
    private void updateNaviViewModeState(LockMapMode mode) {
        if (mode == LockMapMode.HEAD_UP_2D) {
            btn_setting_2d.setSelected(true);
            btn_setting_2d_north.setSelected(false);
            btn_setting_3d.setSelected(false);
        } else if (mode == LockMapMode.HEAD_UP_3D) {
            btn_setting_2d.setSelected(false);
            btn_setting_2d_north.setSelected(false);
            btn_setting_3d.setSelected(true);
        } else if (mode == LockMapMode.LOCK) {
            btn_setting_2d.setSelected(false);
            btn_setting_2d_north.setSelected(true);
            btn_setting_3d.setSelected(false);
        }
    }

    private void setNaviMode(LockMapMode naviLockMapMode) {
        this.naviLockMapMode = naviLockMapMode;
        updateNaviViewModeState(this.naviLockMapMode);
        saveNaviMode(this.naviLockMapMode);
    }

    /**
     * Applies the lock mode to the map at once and records it in NaviStatusController, which
     * initNaviViewMode reads back on the next showing.
     */
    private void saveNaviMode(LockMapMode mode) {
        MapController.InstanceHolder.mapController.lockMapMode(mode);
        NaviStatusController.InstanceHolder.naviStatusController
                .setNaviLockMapMode(mode);
    }

    private boolean isShowSmallMap;

    private void initOverviewMode() {
        isShowSmallMap = SmallMapController.InstanceHolder.smallMapController
                .isNaviSmallMapEnable();
        updateSelectOverviewModeState(isShowSmallMap);
    }

    /**
     * btn_small_map and btn_article_road are exclusive: exactly one is selected for either
     * boolean.
     */
    private void updateSelectOverviewModeState(boolean isSmallMap) {
        if (isSmallMap) {
            btn_small_map.setSelected(true);
            btn_article_road.setSelected(false);
        } else {
            btn_small_map.setSelected(false);
            btn_article_road.setSelected(true);
        }
    }

    private void setNaviSmallMapEnable(boolean isShowSmallMap) {
        this.isShowSmallMap = isShowSmallMap;
        updateSelectOverviewModeState(this.isShowSmallMap);
        saveNaviSmallMapEnable(this.isShowSmallMap);
    }

    private void saveNaviSmallMapEnable(boolean enable) {
        SmallMapController.InstanceHolder.smallMapController
                .setNaviSmallMapEnable(enable);
    }

    // =====================preference====================
    private void initNaviPreference() {
        checkSwitchState();
        setAvoidState();
    }

    /**
     * Reports whether any cached flag differs from its stored preference. For example, toggling
     * avoid tolls on and then off again leaves it equal, so no reroute happens.
     */
    private boolean ifChangeState() {
        if (highStat != FDUserPreference.Navi_AVOID_HIGHWAY.get()
                || sailingState != FDUserPreference.Navi_AVOID_SAIL.get()
                || toolState != FDUserPreference.Navi_AVOID_TOLL.get()
                || tmcState != FDUserPreference.Navi_AVOID_TMC.get()
                || highwayState != FDUserPreference.Navi_HIGHWAY_STATE.get()
                || shortwayState != FDUserPreference.Navi_SHORTWAY_STATE.get()) {
            return true;
        }
        return false;
    }

    /**
     * Loads the six flags from preferences, overwriting any unsaved edits.
     */
    public void checkSwitchState() {
        highStat = FDUserPreference.Navi_AVOID_HIGHWAY.get();
        sailingState = FDUserPreference.Navi_AVOID_SAIL.get();
        toolState = FDUserPreference.Navi_AVOID_TOLL.get();
        tmcState = FDUserPreference.Navi_AVOID_TMC.get();
        highwayState = FDUserPreference.Navi_HIGHWAY_STATE.get();
        shortwayState = FDUserPreference.Navi_SHORTWAY_STATE.get();
    }

    /**
     * Mirrors each flag onto its button's selected state. It is called after every flag click, so
     * the exclusions applied in onClick show at once.
     */
    private void setAvoidState() {
        btn_setting_avoid_congestion.setSelected(tmcState);
        btn_setting_avoid_tolls.setSelected(toolState);
        btn_setting_avoid_high_speed.setSelected(highStat);
        btn_setting_high_priority.setSelected(highwayState);
        btn_setting_distance_priority.setSelected(shortwayState);
        btn_setting_avoid_ferries.setSelected(sailingState);
    }

    private void setPreference() {
        FDUserPreference.Navi_AVOID_HIGHWAY.set(highStat);
        FDUserPreference.Navi_AVOID_SAIL.set(sailingState);
        FDUserPreference.Navi_AVOID_TOLL.set(toolState);
        FDUserPreference.Navi_AVOID_TMC.set(tmcState);
        FDUserPreference.Navi_HIGHWAY_STATE.set(highwayState);
        FDUserPreference.Navi_SHORTWAY_STATE.set(shortwayState);
    }

    @Override
    public void onClick(View v) {
        // Any click restarts the ten-second auto-dismiss countdown.
        startTimer();
        int id = v.getId();
        // 播报频率
        if (id == R.id.btn_setting_green_hand) {
            setBroadcastFrequency(2);
        } else if (id == R.id.btn_setting_old_hand) {
            setBroadcastFrequency(0);
        // 地图显示
        } else if (id == R.id.btn_setting_2d) {
            setNaviMode(LockMapMode.HEAD_UP_2D);
        } else if (id == R.id.btn_setting_2d_north) {
            setNaviMode(LockMapMode.LOCK);
        } else if (id == R.id.btn_setting_3d) {
            setNaviMode(LockMapMode.HEAD_UP_3D);
        } else if (id == R.id.txt_setting_HUD) {
            onBtnHUD();
        } else if (id == R.id.btn_setting_avoid_congestion) {
            // The UDS event is sent only when a flag is being turned on, never when it is turned
            // off; the same pattern holds for each flag below.
            if (!tmcState) {
                UDSEventManager.getInstance().addRouteAvoidCongestion();
            }
            tmcState = !tmcState;
            setAvoidState();
        } else if (id == R.id.btn_setting_avoid_high_speed) {
            if (!highStat) {
                UDSEventManager.getInstance().addRouteAvoidHighway();
            }
            highStat = !highStat;
            // Avoiding highways cancels highway priority; avoiding tolls does the same below.
            highwayState = false;
            setAvoidState();
        } else if (id == R.id.btn_setting_avoid_tolls) {
            if (!toolState) {
                UDSEventManager.getInstance().addRouteAvoidCharge();
            }
            toolState = !toolState;
            highwayState = false;
            setAvoidState();
        } else if (id == R.id.btn_setting_high_priority) {
            if (!highwayState) {
                UDSEventManager.getInstance().addRouteAvoidHighwayPriority();
            }
            highwayState = !highwayState;
            // Highway priority clears avoid highways, avoid tolls and shortest distance, even when
            // it is being toggled off. For example, with highStat and toolState true, one click
            // gives highwayState true and both avoid flags false.
            highStat = false;
            toolState = false;
            shortwayState = false;
            setAvoidState();
        } else if (id == R.id.btn_setting_distance_priority) {
            if (!shortwayState) {
                UDSEventManager.getInstance()
                        .addRouteAvoidDistancePriority();
            }
            shortwayState = !shortwayState;
            // Shortest distance cancels highway priority. Congestion and ferries are independent
            // of every other flag.
            highwayState = false;
            setAvoidState();
        } else if (id == R.id.btn_setting_avoid_ferries) {
            if (!sailingState) {
                UDSEventManager.getInstance().addRouteAvoidFerries();
            }
            sailingState = !sailingState;
            setAvoidState();
        } else if (id == R.id.btn_small_map) {
            // Overview buttons, like view mode and frequency, take effect immediately rather than
            // on dismissal.
            setNaviSmallMapEnable(true);
        } else if (id == R.id.btn_article_road) {
            setNaviSmallMapEnable(false);
        // 完成
        } else if (id == R.id.rel_navi_setting_complete) {
            onBtnComplete();
        // 更多
        } else if (id == R.id.rel_navi_setting_more) {
            onBtnMore();
        }
    }

    private void onBtnHUD() {
        // takeEffect is cleared before going to the projection page, so route edits are dropped if
        // the popup is dismissed afterwards.
        takeEffect = false;
        PageManager.go(new PrejectionPage());
    }

    /**
     * Dismisses the popup, which runs the dismissal steps once. takeEffect is normally true here,
     * so changed route flags are saved and a reroute starts.
     */
    private void onBtnComplete() {
        dismiss();
        takeEffect = true;
    }

    private void onBtnMore() {
        // Hands control to the More listener with takeEffect cleared, so a following dismissal
        // does not reroute.
        takeEffect = false;
        if (onBtnClickListener != null) {
            onBtnClickListener.OnBtnMore();
        }
    }

    private OnPopupDismissListener onDismissListener = null;
    private OnBtnClickListener onBtnClickListener = null;

    public interface OnPopupDismissListener {
        void OnDismiss();
    }

    public interface OnBtnClickListener {
        void OnBtnMore();
    }

    public void setPopupDismisstListener(OnPopupDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void setBtnClickListener(OnBtnClickListener listener) {
        this.onBtnClickListener = listener;
    }

    private Handler myHandler;
    /**
     * Timeout action: it clears takeEffect before dismissing, so an unattended popup closes
     * without committing route edits.
     */
    private Runnable myrun = new Runnable() {
        @Override
        public void run() {
            takeEffect = false;
            dismiss();
        }
    };
    /**
     * Seconds; startTimer multiplies this by 1000, giving a delay of 10000 ms.
     */
    static final int TIME_DISMISS = 10;

    private void startTimer() {
        if (myHandler == null) {
            return;
        }
        // Removing the pending runnable first keeps at most one countdown queued, so each call
        // restarts the full ten seconds.
        stopTimer();
        myHandler.postDelayed(myrun, TIME_DISMISS * 1000);
    }

    private void stopTimer() {
        if (myHandler == null) {
            return;
        }
        myHandler.removeCallbacks(myrun);
    }
}
