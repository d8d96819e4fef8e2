/*
 * Base for map pages. When enabled, a delayed task on the shared GlobalUtil handler calls
 * backToLoc after timeForLoc seconds, and each start cancels the pending task so the countdown
 * restarts. onStop cancels the countdown and recentres the map offset unless setbResetPoint(false)
 * was called after the last onStart.
 */
package com.fenmerex.navi.viewer.base;

import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 地图上的页面 Viewer: 自由拖动地图后倒计时回到车位, 离开时恢复地图中心的偏移。
 */
public abstract class MapBaseViewer extends MyBaseViewer {

    /** 回车位倒计时的默认秒数 */
    private static final int DEFAULT_TIME_FOR_LOC = 10;

    private boolean backToLocEnable;
    /**
     * This value is in seconds and is multiplied by 1000L for postDelayed, so the default 10 gives
     * a 10000 ms delay.
     */
    private int timeForLoc = DEFAULT_TIME_FOR_LOC;
    /** 停止时是否恢复地图中心的偏移 */
    private boolean bResetPoint = true;

    /**
     * One held Runnable lets removeCallbacks cancel exactly what startBackToLoc posted.
     */
    private final Runnable backToLocRunnable = new Runnable() {
        @Override
        public void run() {
            backToLoc();
        }
    };

    /**
     * 是否在自由拖动地图后倒计时回到车位。
     */
    protected void enableBackToLoc(boolean enable) {
        backToLocEnable = enable;
        if (!enable) {
            stopBackToLoc();
        }
    }

    /**
     * 回车位倒计时的秒数。
     */
    protected void setTimeForLoc(int seconds) {
        timeForLoc = seconds;
    }

    /**
     * 开始(重新开始)回车位倒计时, 到时调用 {@link #backToLoc()}。
     */
    protected void startBackToLoc() {
        if (!backToLocEnable) {
            return;
        }
        // Removing first leaves at most one pending callback, so repeated calls push the deadline
        // back rather than stacking.
        stopBackToLoc();
        GlobalUtil.getHandler().postDelayed(backToLocRunnable, timeForLoc * 1000L);
    }

    protected void stopBackToLoc() {
        GlobalUtil.getHandler().removeCallbacks(backToLocRunnable);
    }

    /**
     * 回车位倒计时到时; 子类在此锁定地图回到车位。
     */
    protected void backToLoc() {
        stopBackToLoc();
    }

    /**
     * 地图是否处于自由拖动(未锁定车位)状态。
     */
    protected boolean isOpenmap() {
        return !LockMapManager.getInstance().getMode().isLockWorldCenter();
    }

    /**
     * false: 本次停止时不恢复地图中心的偏移(例如转去的页面自己设定)。
     */
    public void setbResetPoint(boolean bResetPoint) {
        this.bResetPoint = bResetPoint;
    }

    /**
     * 地图中心恢复到视图中央。
     */
    protected void recoveryMapViewOffset() {
        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, 0.5f);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start re-arms the reset, so a false set for one stop does not carry over to the
        // next.
        bResetPoint = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopBackToLoc();
        if (bResetPoint) {
            recoveryMapViewOffset();
        }
    }
}
