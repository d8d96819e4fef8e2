/*
 * Drives the guidance bar during navigation and picks which of its panels is visible. appear()
 * binds the views from the current layout, attaches the junction view owned by MapExpandViewer,
 * sets up the warning text switcher, then calls showGuideInfo() and registers the junction
 * listener. showGuideInfo() chooses between four states: the junction view, a GPS-search panel
 * with a flashing icon, a warning panel that alternates two messages, or the normal turn panel
 * with icon, distance and road. @Monitor handlers, the junction listener and updateUI() all call
 * back into it. The field mLastType remembers the last panel shown in real navigation, so the GPS
 * and warning timers start only when that panel changes; both timers post their UI work to the
 * main handler.
 */
package com.fenmerex.navi.viewer.map;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.GuideBaseViewer;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.UserSettingController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.OnJunctionListener;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.SettingPreferences;
import com.ellaza.android.util.MNaviElements;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 自定义的先出UI 导航界面
 * 
 */
public class MapGuideInfoViewer extends GuideBaseViewer implements View.OnClickListener,InjectViewListener {

    // 构造时交给切面做预处理的连接点
    private static final JoinPoint.StaticPart INITIALIZATION_STATIC_PART;

    static {
        // Builds the static join point for this class's constructor; the constructor wraps it with
        // the new instance and hands it to MapGuideInfoViewerAspect.pretreatment.
        Factory factory = new Factory("MapGuideInfoViewer.java", MapGuideInfoViewer.class);
        INITIALIZATION_STATIC_PART = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.MapGuideInfoViewer", "", "", ""), 52);
    }

    private String TAG = MapGuideInfoViewer.class.getSimpleName();

    private RelativeLayout rel_guide_info_normal;
    private ImageView image_normal_turn_icon;
    private TextView txt_guide_normal_turn_distance;
    private TextView txt_guide_normal_turn_description;
    private TextView txt_guide_normal_turn_description_2;
    private TextView txt_guide_normal_turn_road;

    private RelativeLayout rel_guide_info_gps;
    private ImageView image_normal_gps;
    private TextView txt_guide_gps_state;

    private RelativeLayout rel_guide_info_warning;
    private TextSwitcher txt_guide_warning;

    private Button btn_map_voice;

    /**
     * Cached lazily by getResource(), so GlobalUtil.getResources() is fetched at most once per
     * instance.
     */
    private Resources res = null;
    /**
     * Index of the GPS frame to show. MyTimerTask advances it modulo the frame count, so with four
     * frames it cycles 0, 1, 2, 3, 0 every 500 ms.
     */
    private int gpsAnimationId = 0;
    private int[] gpsAnimationIds = {
            R.drawable.fdnavi_ic_map_gps01_portrait, R.drawable.fdnavi_ic_map_gps02_portrait,
            R.drawable.fdnavi_ic_map_gps03_portrait, R.drawable.fdnavi_ic_map_gps04_portrait,
            };
    /**
     * Refilled by initGps() on each view change and set to null in onDestroy, after which
     * setGpsDrawable() returns without drawing.
     */
    private Drawable[] gpsAnimationDrawable = new Drawable[gpsAnimationIds.length];
    private Timer gpsAnimationTimer = null;
    private TimerTask gpsAnimationRunnable = null;

    // 告警持续时间
    private Timer warningTimer = null;
    private TimerTask warningRunnable = null;
    /**
     * -1 means the first warning string is shown and 1 means the second; WarningTask flips it on
     * each tick.
     */
    private int warningIndex = -1;

    /**
     * Resource id of the turn icon last posted for drawing. setGuideInfo posts a redraw only when
     * the mapped id differs, and appear() resets it to -1 so a freshly inflated layout gets its
     * icon again.
     */
    private int turnIconIdTemp = -1;
    /**
     * Last real-navigation panel, one of the TYPE_ constants or -1. showGuideInfo compares against
     * it so a timer starts only on entry to its panel, not on every data update.
     */
    private int mLastType = -1;

    /**
     * 交叉路口视图
     */
    private View junctionView;

    @ViewerInject
    MapExpandViewer mapExpandViewer;

    private boolean isCloseJunction = false;

    private OnExpandViewHiddenListener onExpandViewHiddenListener;

    /**
     * Values stored in mLastType: GPS panel, warning panel and normal guidance panel.
     */
    static final int TYPE_SATTLITE = 0;
    static final int TYPE_USER = 1;
    static final int TYPE_GUID = 2;

    public MapGuideInfoViewer() {
        JoinPoint point = Factory.makeJP(INITIALIZATION_STATIC_PART, this, this);
        MapGuideInfoViewerAspect.aspectOf().pretreatment(point);
    }

    @Override
    protected void setMyViewerParam() {
        // Registers the portrait and landscape layouts for this viewer.
        myViewerParam.value = R.layout.fdnavi_fdmap_widget_guide_info_bar_portrait;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_widget_guide_info_bar_land;
        myViewerParam.layoutCount = 2;
    }

    private InjectViewListener injector;

    /**
     * Creates the injector from the aspect on first use; injectView and injectViewToSubViewer then
     * share the same instance.
     */
    @Override
    public void injectView(){
        if(injector == null){
            injector = MapGuideInfoViewerAspect.aspectOf().createInjector(this);
        }
        injector.injectView();
    }

    @Override
    public void injectViewToSubViewer(){
        if(injector == null){
            injector = MapGuideInfoViewerAspect.aspectOf().createInjector(this);
        }
        injector.injectViewToSubViewer();
    }

    @Override
    public void appear() {
        // A changed content view (for example after rotation) invalidates every cached view
        // reference, so all of them are looked up again here.
        if (isViewChange()) {
            View contentView = getContentView();
            rel_guide_info_normal = (RelativeLayout) contentView
                    .findViewById(R.id.rel_guide_info_normal);
            image_normal_turn_icon = (ImageView) contentView
                    .findViewById(R.id.image_normal_turn_icon);
            txt_guide_normal_turn_distance = (TextView) contentView
                    .findViewById(R.id.txt_guide_normal_turn_distance);
            txt_guide_normal_turn_description = (TextView) contentView
                    .findViewById(R.id.txt_guide_normal_turn_description);
            txt_guide_normal_turn_description_2 = (TextView) contentView
                    .findViewById(R.id.txt_guide_normal_turn_description_2);
            txt_guide_normal_turn_road = (TextView) contentView
                    .findViewById(R.id.txt_guide_normal_turn_road);

            rel_guide_info_gps = (RelativeLayout) contentView.findViewById(R.id.rel_guide_info_gps);
            rel_guide_info_warning = (RelativeLayout) contentView
                    .findViewById(R.id.rel_guide_info_warning);

            image_normal_gps = (ImageView) contentView.findViewById(R.id.image_normal_gps);
            txt_guide_gps_state = (TextView) contentView.findViewById(R.id.txt_guide_gps_state);
            txt_guide_warning = (TextSwitcher) contentView.findViewById(R.id.txt_guide_warning);
            // Only the landscape layout has the voice button bound here; updateInfo likewise
            // refreshes it only in landscape.
            if (isLandscape()) {
                btn_map_voice = (Button) contentView.findViewById(R.id.btn_map_voice);
                btn_map_voice.setOnClickListener(this);
            }

            // 使用setFactory和addView方法只会执行一次
            if (txt_guide_warning.getChildCount() < 1) {
                txt_guide_warning.setFactory(new ViewSwitcher.ViewFactory() {

                    @Override
                    public View makeView() {
                        TextView tv = new TextView(GlobalUtil.getMainActivity());
                        // Text size is applied in pixels taken from a dimension resource, so it is
                        // not scaled a second time as sp.
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_24));
                        tv.setTextColor(Color.WHITE);
                        return tv;
                    }
                });
            }
            // 触摸事件
            rel_guide_info_gps.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            rel_guide_info_normal.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            rel_guide_info_warning.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // Reloads the GPS frames and clears the cached turn icon so the next setGuideInfo
            // redraws it on the new ImageView.
            initGps();
            turnIconIdTemp = -1;
        }

        // The junction view is re-parented into the new layout, and the warning text is reset to
        // the first message together with its index.
        if(isViewChange()){
            addExpandView();
            warningIndex = -1;
            txt_guide_warning.setCurrentText(ResourcesUtils.getString(R.string.fdnavi_fd_map_guide_warning));
        }

        // The bar is refreshed first, and the junction listener is then registered again on every
        // appear; onDestroy clears it.
        updateUI();
        // 在appear的时候注册监听
        MapManager.getInstance().setJunctionListener(listener);
    }


    /**
     * Loads one drawable per frame id, in the same order as gpsAnimationIds.
     */
    private void initGps() {
        for (int i = 0; i < gpsAnimationDrawable.length; i++) {
            gpsAnimationDrawable[i] = getResource().getDrawable(gpsAnimationIds[i]);
        }
    }

    // gps信号闪动定时器
    private void startGpsTimer() {
        // Any running timer is cancelled first so that only one GPS animation timer exists. The
        // first tick runs immediately, then once every 500 ms.
        stopGpsTimer();
        gpsAnimationTimer = new Timer();
        gpsAnimationRunnable = new MyTimerTask();
        gpsAnimationTimer.schedule(gpsAnimationRunnable, 0, 500);
    }

    /**
     * Runs on the Timer's thread, so drawing is posted to the main handler while the frame index
     * is advanced here.
     */
    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            GlobalUtil.getHandler().post(new Runnable() {

                @Override
                public void run() {
                    setGpsDrawable();
                }
            });
            if (null == gpsAnimationIds) {
                return;
            }
            gpsAnimationId++;
            // Wraps the index. For example, with four frames, index 3 becomes 4 and then 4 % 4 =
            // 0.
            gpsAnimationId = gpsAnimationId % gpsAnimationIds.length;

        }
    }

    /**
     * Both references are cleared because a cancelled java.util.Timer cannot be scheduled again;
     * startGpsTimer always builds a new one.
     */
    private void stopGpsTimer() {
        if (null != gpsAnimationTimer) {
            gpsAnimationTimer.cancel();
            gpsAnimationTimer = null;
        }
        if (null != gpsAnimationRunnable) {
            gpsAnimationRunnable.cancel();
            gpsAnimationRunnable = null;
        }
    }

    // 持续出现的提示timer
    private void startWarningTimer() {
        // Shows the first message right away and resets the index; the first toggle follows after
        // 10 s and then every 10 s.
        txt_guide_warning.setCurrentText(ResourcesUtils.getString(R.string.fdnavi_fd_map_guide_warning));
        warningIndex = -1;
        warningTimer = new Timer();
        warningRunnable = new WarningTask();
        warningTimer.schedule(warningRunnable, 10000, 10000);
    }

    private void stopWarningTimer() {
        if (null != warningTimer) {
            warningTimer.cancel();
            warningTimer = null;
        }
        if (null != warningRunnable) {
            warningRunnable.cancel();
            warningRunnable = null;
        }
    }

    /**
     * Timer-thread task that posts the message toggle to the main handler, because TextSwitcher
     * must be changed on the UI thread.
     */
    private class WarningTask extends TimerTask {

        @Override
        public void run() {
            GlobalUtil.getHandler().post(new Runnable() {

                @Override
                public void run() {
                    // Starting from -1, the first tick switches to the second message and sets 1;
                    // the next tick goes back to the first message and -1.
                    if (warningIndex == -1) {
                        warningIndex = 1;
                        txt_guide_warning.setText(ResourcesUtils.getString(R.string.fdnavi_fd_map_guide_warning2));
                    } else {
                        warningIndex = -1;
                        txt_guide_warning.setText(ResourcesUtils.getString(R.string.fdnavi_fd_map_guide_warning));
                    }
                }

            });
        }

    }

    private Resources getResource() {
        if (res == null) {
            res = GlobalUtil.getResources();
        }
        return res;
    }

    public void updateUI() {
        showGuideInfo();
    }

    /**
     * Creates the expand viewer when isInitViewer() reports true, then moves its content view into
     * this layout's container.
     */
    private void addExpandView() {
        if (isInitViewer()) {
            mapExpandViewer.useByCreate(this, null);
        }

        RelativeLayout rel_guide_expand_context_view = (RelativeLayout) getContentView()
                .findViewById(R.id.rel_guide_expand_context_view);
        junctionView = mapExpandViewer.getContentView();
        // 获取view的父布局
        ViewGroup parent = (ViewGroup) junctionView.getParent();
        // A View can have only one parent, so the junction view is detached from the previous
        // layout before being added.
        if (parent != null) {
            parent.removeView(junctionView);
        }
        // Landscape gives the junction view full height and wrapped width; portrait gives it full
        // width and wrapped height.
        if (isLandscape()) {
            rel_guide_expand_context_view.addView(junctionView,
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            rel_guide_expand_context_view.addView(junctionView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Hiding uses GONE, so the bar also gives up its layout space.
     */
    private void show(boolean show) {
        if (show) {
            getContentView().setVisibility(View.VISIBLE);
        } else {
            getContentView().setVisibility(View.GONE);
        }
    }

    /**
     * 更新导航信息
     */
    @Monitor({
            MsgID.fdnavi_event_navi_track_change,
            MsgID.fdnavi_event_navi_data_change
    })
    public void updateNaviInfo() {
        // 普通状态下的提示信息
        if (getContentView() != null && getContentView().getVisibility() == View.VISIBLE) {
            showGuideInfo();
        }
    }

    @Monitor(MsgID.fdnavi_event_navi_gps_status_change)
    public void updateGPSMode() {
        showGuideInfo();
    }

    /**
     * Fills the normal panel from one navigation data snapshot; a null snapshot leaves the panel
     * unchanged.
     */
    private void setGuideInfo(NaviDataChangeEventInfo naviData) {

        if (null == naviData) {
            return;
        }
        int naviIconState = naviData.getCurrentTurnIcon();

        NaviType naviType = getNextRoadNaviType(naviData, naviData.getNextRoadName());
        // When the next road is the end and the engine icon is 0, the value 1 is used instead, so
        // an icon is still looked up.
        if (naviType == NaviType.NEXT_EQUALS_END && naviIconState == 0) {
            naviIconState = 1;
        }

        // 转弯图标
        int tempId = MNaviElements.engineIconId2HUDResourceId(naviIconState);
        // Only a positive mapped id that differs from the cached one is posted. The runnable reads
        // turnIconIdTemp when it runs, so with several quick posts each one draws the latest id,
        // and it draws nothing when isNeedUse() is true.
        if (tempId > 0 && (turnIconIdTemp != tempId)) {
            turnIconIdTemp = tempId;
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (isNeedUse()) {
                        return;
                    }
                    if (turnIconIdTemp > 0) {
                        Drawable normalImage = getContext().getResources()
                                .getDrawable(turnIconIdTemp);
                        if (image_normal_turn_icon != null && normalImage != null) {
                            image_normal_turn_icon.setImageDrawable(normalImage);
                        }
                    }
                }
            });
        }
        // 前方路名或者目的地名称
        // 距离
        String distanceStr = GISUtils.formatDistance(naviData.getCurrentToNextTurnDistance(),
                GISUtils.DistanceUnit.CN);

        // One formatted distance string feeds both the distance view, through getNumber, and the
        // description view, through formDistanceUnit.
        txt_guide_normal_turn_distance.setText(getNumber(distanceStr));

        String naviRoadName = formNextRoadName(naviType, naviData.getNextRoadName());

        // The road text is rewritten only when it differs from what is already shown.
        if(!txt_guide_normal_turn_road.getText().equals(naviRoadName)){
            txt_guide_normal_turn_road.setText(naviRoadName);
        }

        String descriptionStr = formDistanceUnit(distanceStr);
        txt_guide_normal_turn_description.setText(descriptionStr);
        txt_guide_normal_turn_description_2.setTextColor(GlobalUtil.getContext().getResources()
                .getColor(R.color.fdnavi_FD_C11));
        // The second description line is "后 " followed by the key of the computed NaviType.
        String extend = "后 " + naviType.getKey();
        txt_guide_normal_turn_description_2.setText(extend);
    }

    private void setGpsDrawable() {
        // These guards make a frame posted after onDestroy, when the drawables are null, do
        // nothing.
        if (null == gpsAnimationIds || null == gpsAnimationDrawable || null == image_normal_gps) {
            return;
        }
        // The index is reduced modulo the frame count again, so it stays inside the array.
        image_normal_gps.setImageDrawable(gpsAnimationDrawable[gpsAnimationId
                % gpsAnimationIds.length]);
    }

    /**
     * 普通提示信息显示
     */
    @SuppressWarnings("deprecation")
    private void showGuideInfo() {
        //交叉路口情况下，调整地图的偏移量
        mapExpandViewer.updateMapViewOffset();
        // 显示交叉路口
        if (MapManager.getInstance().getShowJunction()) {

            rel_guide_info_gps.setVisibility(View.INVISIBLE);
            rel_guide_info_normal.setVisibility(View.INVISIBLE);
            rel_guide_info_warning.setVisibility(View.INVISIBLE);

            // The hidden-listener is notified only on a transition: false when the junction view
            // becomes visible, true when it is hidden again.
            if(junctionView.getVisibility() != View.VISIBLE){
                if(onExpandViewHiddenListener != null){
                    onExpandViewHiddenListener.onExpandViewHidden(false);
                }
            }

            junctionView.setVisibility(View.VISIBLE);

            // The expand viewer's own navigation info is refreshed only when its isNeedUse() is
            // false.
            if (!mapExpandViewer.isNeedUse()) {
                mapExpandViewer.updateNaviInfo();
            }

            show(true);
            return;
        } else {
            if(junctionView.getVisibility() == View.VISIBLE){
                if(onExpandViewHiddenListener != null){
                    onExpandViewHiddenListener.onExpandViewHidden(true);
                }
            }
            junctionView.setVisibility(View.GONE);
        }

        // 引擎GPS状态
        if (NaviStatus.REAL_NAVI.isActive()) {
            // Without a GPS fix the warning timer stops. The GPS animation starts only when
            // entering this panel, so repeated updates do not restart it.
            if (!NaviController.InstanceHolder.naviController.isGPSConnect()) {
                stopWarningTimer();
                if (mLastType != TYPE_SATTLITE) {
                    startGpsTimer();
                }
                rel_guide_info_gps.setVisibility(View.VISIBLE);
                rel_guide_info_normal.setVisibility(View.INVISIBLE);
                rel_guide_info_warning.setVisibility(View.INVISIBLE);
                mLastType = TYPE_SATTLITE;
                show(true);
                return;
            } else {
                stopGpsTimer();
            }
            NaviDataChangeEventInfo naviData = NaviController.InstanceHolder.naviController.getNaviData();
            // A missing snapshot, a turn icon of 0 or a negative segment index selects the warning
            // panel; its timer starts only when arriving from another panel.
            if (null == naviData || naviData.getCurrentTurnIcon() == 0 || naviData.getSegIdx() < 0) {
                if (mLastType != TYPE_USER) {
                    startWarningTimer();
                }
                rel_guide_info_gps.setVisibility(View.INVISIBLE);
                rel_guide_info_normal.setVisibility(View.INVISIBLE);
                rel_guide_info_warning.setVisibility(View.VISIBLE);
                mLastType = TYPE_USER;
            } else {
                // Valid guidance stops the warning timer and fills the normal panel from the
                // snapshot.
                stopWarningTimer();
                setGuideInfo(naviData);
                rel_guide_info_gps.setVisibility(View.INVISIBLE);
                rel_guide_info_normal.setVisibility(View.VISIBLE);
                rel_guide_info_warning.setVisibility(View.INVISIBLE);
                mLastType = TYPE_GUID;
            }
            show(true);
            return;
        }

        // Outside real navigation the GPS and warning timers stop.
        stopGpsTimer();
        stopWarningTimer();
        // Resetting mLastType makes the right timer start again when real navigation resumes.
        mLastType = -1;

        if (NaviStatus.SIMULATING.isActive()) {

            // The snapshot is passed unchecked; setGuideInfo itself returns on null.
            setGuideInfo(NaviController.InstanceHolder.naviController.getNaviData());
            rel_guide_info_gps.setVisibility(View.INVISIBLE);
            rel_guide_info_normal.setVisibility(View.VISIBLE);
            rel_guide_info_warning.setVisibility(View.INVISIBLE);
            show(true);
            return;
        }

        // Reached only when there is no junction, no real navigation and no simulation.
        show(false);

    }

    /**
     * Both callbacks recompute the whole bar; dismiss does nothing while isNeedUse() is true.
     */
    private OnJunctionListener listener = new OnJunctionListener() {
        @Override
        public void show() {
            showGuideInfo();
        }

        @Override
        public void dismiss() {
            if(isNeedUse()){
                return;
            }
            showGuideInfo();
        }
    };

    /**
     * 销毁时注销路口监听并停止定时器
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the drawables after the timers stop turns any frame still queued on the handler
        // into a no-op.
        MapManager.getInstance().setJunctionListener(null);
        stopGpsTimer();
        stopWarningTimer();
        mLastType = -1;
        gpsAnimationDrawable = null;
    }

    @Override
    public void onClick(View v) {
        // Clicks that follow too quickly, as judged by FDUtils.isFastClick, are ignored.
        if (FDUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_map_voice) {
            onBtnVoice();
        }
    }

    /**
     * The button background mirrors the stored voice preference; it is made visible only in
     * landscape.
     */
    private void updateBtnVoiceState() {
        if (btn_map_voice == null) {
            return;
        }
        if (isLandscape()) {
            btn_map_voice.setVisibility(View.VISIBLE);
        }
        if (SettingPreferences.NAVI_VOICE_PLAY.get()) {
            btn_map_voice.setBackgroundResource(R.drawable.fdnavi_btn_route_voice);
        } else {
            btn_map_voice.setBackgroundResource(R.drawable.fdnavi_btn_route_no_voice);
        }
    }

    /**
     * Voice button state is refreshed on the same data and track messages that update the guidance
     * info.
     */
    @Monitor({MsgID.fdnavi_event_navi_data_change, MsgID.fdnavi_event_navi_track_change})
    public void updateInfo() {
        // 声音
        if (isLandscape()) {
            updateBtnVoiceState();
        }
    }

    private void onBtnVoice() {
        // Flips the stored preference, pushes the new state to UserSettingController, then redraws
        // the button from the preference.
        boolean bPlaying = SettingPreferences.NAVI_VOICE_PLAY.get();
        SettingPreferences.NAVI_VOICE_PLAY.set(!bPlaying);
        UserSettingController.getInstance().setNaviVoicePlayState(!bPlaying);
        updateBtnVoiceState();
    }

    public void setOnExpandViewHiddenListener(OnExpandViewHiddenListener listener){
        this.onExpandViewHiddenListener = listener;
    }

    /**
     * 监听路口放大图的隐藏状态
     *
     */
    public interface OnExpandViewHiddenListener{
        /**
         * Receives true when the junction view is hidden and false when it becomes visible.
         */
        void onExpandViewHidden(boolean isHidden);
    }
}
