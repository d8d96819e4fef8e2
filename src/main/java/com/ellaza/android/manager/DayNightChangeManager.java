/*
 * Keeps the map's day or night look in step with a saved preference and, in automatic mode, with
 * the sun at the car's last location. setNightMode applies a concrete look to the main map, the
 * small map, the expanded-crossroad view and the navigation skin, then posts a matching event. It
 * does this only during real or simulated navigation; otherwise it always applies day. In
 * automatic mode the look is worked out from the location and runnable is scheduled for the next
 * switch time. Each run reschedules itself until finish cancels the chain.
 */
package com.ellaza.android.manager;

import android.graphics.Point;
import android.os.SystemClock;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.util.ProductChecker;
import com.ellaza.android.controller.ExpandCrossroadController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.DateTimeHelper;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.NaviCoreUtil;

import java.util.Calendar;

/**
 * 对外提供设置日夜模式的方法，同时也可根据偏好比较数据获取。
 */
public class DayNightChangeManager {

    /**
     * 日夜模式
     */
    public static String NIGHT_MODE = "night_mode";

    /**
     * 日模式
     */
    public static final int MODE_DAY = 1;
    /**
     * 夜模式
     */
    public static final int MODE_NIGHT = 2;
    /**
     * AUTO 自动检测
     */
    public static final int MODE_AUTO = 3;

    private DayNightChangeManager() {
    }

    /**
     * Both map managers are fetched once, when the singleton is built, and reused for every style
     * change.
     */
    private MapManager mapManager = MapManager.getInstance();
    private SmallMapManager smallmapManager = SmallMapManager.getInstance();

    /**
     * 从偏好中获取日夜状态,注意，该方法只能获取上次保存到偏好的日夜模式
     * @return 日夜模式
     */
    public Integer getNightMode() {
        // Returns only the stored value, which can differ from what the map shows because
        // setNightMode forces day outside navigation.
        return FDUserPreference.Map_NIGHT_MODE.get();
    }

    /**
     * 设置日夜模式，应在模式确定变化时调用该方法，该方法会进行地图的日夜模式切换
     * @param night 日夜模式 。日模式：{@link #MODE_DAY }，夜模式：{@link #MODE_NIGHT}
     * 自动模式：{@link #MODE_AUTO}
     */
    public void setNightMode(Integer night) {

        // Outside navigation the requested mode is ignored and day is forced. The comparisons
        // below unbox night, so a null argument throws NullPointerException.
        if (NaviStatus.REAL_NAVI.isActive() || NaviStatus.SIMULATING.isActive()) {
            // 判断自动模式
            if (night == DayNightChangeManager.MODE_AUTO) {
                // Passes start = true, so the mode is applied and rescheduled even when the sun
                // times equal the cached ones.
                setNightModel(true);
            } else if (night == DayNightChangeManager.MODE_DAY) {
                // 判断日模式
                mapManager.enableNightStyle(false);
                smallmapManager.enableNightStyle(false);
                // setDayNight takes true for day, the opposite of the enableNightStyle flag.
                ExpandCrossroadController.getInstance().setDayNight(true);
                NaviSkinManager.getInstance().setNaviSkinType(NaviSkinManager.NaviSkinType.NaviSkinType_DAY);
                EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_day_mode);
            } else if (night == DayNightChangeManager.MODE_NIGHT) {
                // 判断夜模式MODE_NIGHT
                mapManager.enableNightStyle(true);
                smallmapManager.enableNightStyle(true);
                ExpandCrossroadController.getInstance().setDayNight(false);
                NaviSkinManager.getInstance().setNaviSkinType(NaviSkinManager.NaviSkinType.NaviSkinType_NIGHT);
                EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_night_mode);
            }

        } else {
            mapManager.enableNightStyle(false);
            smallmapManager.enableNightStyle(false);
            ExpandCrossroadController.getInstance().setDayNight(true);
            NaviSkinManager.getInstance().setNaviSkinType(NaviSkinManager.NaviSkinType.NaviSkinType_DAY);
            EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_day_mode);
        }
    }

    /**
     * 保存日夜模式
     * @param night 设置的值
     */
    public void saveNightMode(Integer night) {
        // Only persists the value; the map is not changed here.
        FDUserPreference.Map_NIGHT_MODE.set(night);
    }

    /**
     * The handler fires this at the time setNightModel computed. It calls setNightModel(true),
     * which posts this same runnable again, so switching continues until finish removes it.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (Log.isLoggable(LogTag.MAP, 2)) {
                Log.d(LogTag.MAP, " -->>run 方法准时执行");
            }
            setNightModel(true);
        }
    };
    /**
     * Wall-clock time of the last check that updateMapMode ran; the starting value of 0 lets the
     * first call through.
     */
    private long beforeTime = 0;

    public static class InstanceHolder {
        private static final DayNightChangeManager INSTANCE = new DayNightChangeManager();
    }

    public static DayNightChangeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Sun times used for the last schedule, compared by setNightModel(false); finish resets it to
     * null.
     */
    private DateTime[] lastDateTimes = null;

    private void setNightModel(boolean start) {
        // Taken first so the wall-clock delays below can be moved onto the uptime base that
        // Handler.postAtTime uses.
        long uptimeMillis = SystemClock.uptimeMillis();
        Point point = new Point();
        GISUtils.locationToPoint(MapBarLocationManager.getInstance().getLastLocation(), point);
        DateTime dateTime = new DateTime();
        DateTime[] sunriseSunsetTimeOfDay = getSunriseSunsetTimeOfDay(dateTime, point);
        // With start false, the call returns early when no times exist or they match the cache, so
        // repeated auto requests neither reapply the mode nor reschedule.
        if (!start) {
            if (sunriseSunsetTimeOfDay == null) {
                return;
            }
            if (lastDateTimes != null
                    && DateTimeHelper.compareDateTimeIsEqual(sunriseSunsetTimeOfDay, lastDateTimes)) {
                return;
            }
        }

        DateTime[] temp = getSunriseSunsetTimeOfDay(dateTime, point);

        // Applied before the null check, so with start true the mode is still set even when
        // nothing gets scheduled.
        setNightMode(NaviCoreUtil.isNight(dateTime, point) ? MODE_NIGHT : MODE_DAY);
        if (temp == null) {
            return;
        }

        // 计算下一次日夜切换的时刻
        Calendar currentCalendar = DateTimeHelper.dateTimeToDate(temp[0]);
        long nextSwitchUptime = 0;
        // Picks the first time still ahead. Example: uptime is 5,000,000 ms, the clock reads
        // 10:00, and the times are 06:00 and 18:00. The second time is 8 h ahead, so
        // nextSwitchUptime = 28,800,000 + 5,000,000 = 33,800,000.
        if (System.currentTimeMillis() < currentCalendar.getTimeInMillis()) {
            nextSwitchUptime = (currentCalendar.getTimeInMillis() - System.currentTimeMillis());
            nextSwitchUptime += uptimeMillis;
        } else {
            Calendar currentCalendar2 = DateTimeHelper.dateTimeToDate(temp[1]);
            if (System.currentTimeMillis() < currentCalendar2.getTimeInMillis()) {
                nextSwitchUptime = (currentCalendar2.getTimeInMillis() - System.currentTimeMillis());
                nextSwitchUptime += uptimeMillis;
            } else {
                // Both times have passed, so the target is whatever getDelayHoursDate derives from
                // the second time, plus one minute.
                nextSwitchUptime = (DateTimeHelper.getDelayHoursDate(temp[1]) - System
                        .currentTimeMillis() + 60000);
                nextSwitchUptime += uptimeMillis;
            }
        }
        lastDateTimes = temp;
        // Removing first keeps at most one pending run; the extra 10,000 ms fires it ten seconds
        // after the computed time.
        GlobalUtil.getHandler().removeCallbacks(runnable);
        GlobalUtil.getHandler().postAtTime(runnable, nextSwitchUptime + 10000);

    }

    private DateTime[] getSunriseSunsetTimeOfDay(DateTime dateTime, Point point) {
        return NaviCoreUtil.getSunriseSunsetTimeOfDay(dateTime, point);
    }

    /**
     * 设置自动日夜模式
     */
    public void setNightModelAuto() {

        // Uses start = false, so nothing happens if the sun times are missing or unchanged since
        // the last schedule.
        setNightModel(false);

    }

    public void updateMapMode() {
        // 特定产品不修改
        if (ProductChecker.isSanyi()) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Allows at most one check per minute, and Math.abs lets a backwards clock jump through.
        // beforeTime is updated only when the saved mode is auto.
        if (Math.abs(currentTimeMillis - beforeTime) > 60000) {
            if (getNightMode() == MODE_AUTO) {
                if (Log.isLoggable(LogTag.MAP, 2)) {
                    Log.d(LogTag.MAP, " -->> 昼夜模式定时检测");
                }
                this.beforeTime = currentTimeMillis;
                // Goes through setNightMode, so outside navigation this forces day.
                setNightMode(MODE_AUTO);
            }
        }

    }

    public void setMapNightMode(Integer night) {
        // When ProductChecker.isSanyi() is true, an auto request is dropped and the current mode
        // and any pending run stay as they are.
        if (ProductChecker.isSanyi() && (night == MODE_AUTO)) {
            return;
        }
        if (night == MODE_AUTO) {
            setNightModelAuto();
        } else if (night == MODE_DAY) {
            // Cancels the auto runnable first so a pending run cannot later switch the fixed mode
            // back.
            finish();
            setNightMode(MODE_DAY);
        } else if (night == MODE_NIGHT) {
            finish();
            setNightMode(MODE_NIGHT);
        }
    }

    public void finish() {
        // Clearing lastDateTimes makes the next setNightModel(false) schedule again instead of
        // returning early.
        GlobalUtil.getHandler().removeCallbacks(runnable);
        lastDateTimes = null;
    }
}
