/*
 * Decides whether to offer a commute tip and, if so, requests a route brief from the car's current
 * position to the saved home or company address. process and getIsTipShow read both saved
 * addresses and test home first, then company, each by weekday, hour window and distance. When a
 * test passes, getDetails configures the reused RouteBriefQuerier and starts a request. Its
 * success callback builds the tip text, stores it in routeBriefContent and forwards it to the
 * listener set with setmListener; failures and cancellations leave the previous content as it was.
 */
package com.fenmerex.navi.util.tips;

import android.graphics.Point;

import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.ellaza.android.controller.CityController;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.navi.RouteBrief;
import com.ellaza.navi.RouteBriefQuerier;

import java.util.Calendar;

public class GoHomeOrCompanyHelper {

    /**
     * Shared instance from getInstance; the public constructor also allows separate instances.
     */
    static GoHomeOrCompanyHelper g_instance;
    private OnBriefRlt mListener;
    private RouteBriefQuerier mRouteBriefQuerier;
    /**
     * Last successful brief, or null until a request has succeeded.
     */
    private RouteBriefContent routeBriefContent;

    public RouteBriefContent getRouteBriefContent() {
        return routeBriefContent;
    }

    public GoHomeOrCompanyHelper() {
    }

    public static GoHomeOrCompanyHelper getInstance() {
        if (g_instance == null)
            g_instance = new GoHomeOrCompanyHelper();
        return g_instance;
    }

    /**
     * 判断是否是工作日
     **/
    private boolean checkWrokDay() {
        // Saturday and Sunday count as non-working; every other day counts as working.
        Calendar cal = Calendar.getInstance();
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否在时间段内，beginHour：含，endHour：不含
     **/
    private boolean checkTimeInterval(int beginHour, int endHour) {
        Calendar c = Calendar.getInstance();
        int currentHour = c.get(Calendar.HOUR_OF_DAY);
        // For example checkTimeInterval(16, 20) is true from 16:00 through 19:59 and false at
        // 20:00.
        if (currentHour >= beginHour && currentHour < endHour) {
            return true;
        }
        return false;
    }

    /**
     * 判断起点终点是否在同一个城市
     **/
    private boolean isInTheSameCity(Point startPoint, Point endPoint) {
        // Compares the two cities' admin codes; false when either point or either city lookup is
        // null.
        boolean isSameCity = false;
        if (startPoint == null || endPoint == null) {
            return false;
        }
        CityController cityController = CityController.InstanceHolder.cityController;
        PoiCity startCity = cityController.getCityFromPoint(startPoint);
        PoiCity endCity = cityController.getCityFromPoint(endPoint);
        if (startCity != null && endCity != null) {
            isSameCity = startCity.getAdminCode() == endCity.getAdminCode();
        }
        return isSameCity;
    }

    /**
     * 小心：第一个参数是起点，第二个参数是终点 判断起点终点是否在距离500米内,或超过100公里
     **/
    private boolean isInDistance(Point startPoint, Point endPoint) {
        boolean isInDistance = false;
        if (startPoint == null || endPoint == null) {
            return false;
        }
        int distance = GISUtils.calculateDistance(startPoint, endPoint);
        // Example: 300 gives true (too close), 20000 gives false, 150000 gives true (too far);
        // callers offer a tip only when this is false.
        if (distance <= 500 || distance > 100000) {
            isInDistance = true;
        }
        return isInDistance;
    }

    /**
     * 检测是否需要回家
     **/
    private boolean checkNeedGoHome(Poi homePoi) {
        if (homePoi == null || !homePoi.isAvailable()) {
            return false;
        }
        Point currentPoint = HmiCommondata.getG_instance().getmCarPos();
        // A zero x or y is treated as no usable car position, so no tip.
        if (currentPoint.x == 0 || currentPoint.y == 0) {
            return false;
        }
        boolean workDay = checkWrokDay();
        if (workDay) {
            // Home is suggested only on weekdays from 16:00 through 19:59, and only when the car
            // is more than 500 and at most 100000 away.
            boolean morning = checkTimeInterval(16, 20);
            if (morning) {
                boolean inDistance = isInDistance(currentPoint, homePoi.getPoint());
                return !inDistance;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 检测是否需要去公司
     **/
    private boolean checkNeedGoCompany(Poi companyPoi) {
        if (companyPoi == null || !companyPoi.isAvailable()) {
            return false;
        }
        Point currentPoint = HmiCommondata.getG_instance().getmCarPos();
        if (currentPoint.x == 0 || currentPoint.y == 0) {
            return false;
        }
        boolean workDay = checkWrokDay();
        if (workDay) {
            // Mirrors checkNeedGoHome with the 6:00 through 9:59 window.
            boolean morning = checkTimeInterval(6, 10);
            if (morning) {
                boolean inDistance = isInDistance(HmiCommondata.getG_instance().getmCarPos(), companyPoi.getPoint());
                return !inDistance;
            }
            return false;
        } else {
            return false;
        }
    }

    public void process() {
        // The result for 1 is used as home and the one for 2 as company by the checks below.
        Poi homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 1, true);
        Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 2, true);
        // 已设置家以及距离合适
        if (checkNeedGoHome(homePoi)) {
            // Home takes priority; the company is checked only when home doesn't qualify. Type 0
            // marks home and 1 the company in the tip.
            getDetails(0, getNaviPoint(homePoi));
            // 已设置公司以及距离合适
        } else if (checkNeedGoCompany(companyPoi)) {
            getDetails(1, getNaviPoint(companyPoi));
        }
    }

    /**
     * Same checks as process without starting a request, so both agree for the same time and car
     * position.
     */
    public boolean getIsTipShow() {
        Poi homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 1, true);
        Poi companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 2, true);
        if (checkNeedGoHome(homePoi)) {
            return true;
        } else if (checkNeedGoCompany(companyPoi)) {
            return true;
        }
        return false;
    }

    /**
     * 获得常用地址的导航点
     **/
    private Point getNaviPoint(Poi poi) {
        // Prefers the POI's navigation point, falling back to its plain point when that is null or
        // has a zero coordinate.
        Point point = poi.getNaviPoint();
        if (point == null || point.x == 0 || point.y == 0) {
            point = poi.getPoint();
        }
        return point;
    }

    private void getDetails(final int type, final Point endPoint) {
        RouteBriefQuerier querier = getRouteBriefInstance();
        // Earlier listeners are cleared so only this request's callback fires on the reused
        // querier.
        querier.clearRouteBriefRequestListener();
        querier.addRouteBriefRequestListener(new RouteBriefQuerier.RouteBriefRequestListener() {
            @Override
            public void onRouteBriefRequestFailed(int errorCode, String errorMessage) {
            }

            @Override
            public void onRouteBriefRequestCancelled() {
            }

            @Override
            public void onRouteBriefRequestSucceeded(RouteBrief res) {
                // Example: type 0 with congestionLength 1200 gives 回家大约…,拥堵长度1200米, and with 0
                // gives 回家大约…,一路畅通.
                String tips = "";
                tips += (type == 0 ? "回家" : "去公司");
                tips += "大约" + getTimeDetail(res.routeEta) + ",";
                if (res.congestionLength > 0) {
                    tips += "拥堵长度" + res.congestionLength + "米";
                } else {
                    tips += "一路畅通";
                }
                routeBriefContent = new RouteBriefContent();
                routeBriefContent.text = tips;
                routeBriefContent.type = type;
                routeBriefContent.hasCrowd = res.congestionLength > 0;
                // The content is stored even with no listener, so getRouteBriefContent can read it
                // later.
                if (mListener != null) {
                    mListener.onRlt(tips, type, res.congestionLength > 0);
                }
            }
        });
        // Start is the car position at request time; congestion length is requested so the tip can
        // report it.
        querier.setStartPosition(HmiCommondata.getG_instance().getmCarPos());
        querier.setEndPosition(endPoint);
        querier.enableCongestionLengthRequired(true);
        querier.setCarParam();
        querier.startRequest();
    }

    /**
     * Creates the querier once and reuses it; the URL is reset on each call so switching between
     * truck and car guidance takes effect on the next request.
     */
    private RouteBriefQuerier getRouteBriefInstance() {
        if (mRouteBriefQuerier == null) {
            mRouteBriefQuerier = new RouteBriefQuerier();
        }
        if (HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_TRUCK) {
            mRouteBriefQuerier.setUrl(UrlHelper.getInstance().getUrl(UrlType.TYPE_ROUTE_BRIEF));
        } else {
            mRouteBriefQuerier.setUrl(UrlHelper.getInstance().getUrl(UrlType.TYPE_ROUTE_BRIEF_CAR));
        }
        return mRouteBriefQuerier;
    }

    public void setmListener(OnBriefRlt mListener) {
        this.mListener = mListener;
    }

    /**
     * Under 60 seconds shows 1分钟; under an hour shows whole minutes (150 gives 2分钟); otherwise
     * hours and leftover minutes, dropping the minutes when zero (3600 gives 1小时, 5400 gives
     * 1小时30分钟).
     */
    private String getTimeDetail(int seconds) {
        int allSeconds = seconds;
        if (allSeconds < 60) {
            return "1分钟";
        }
        if (60 <= allSeconds && allSeconds < 3600) {
            int allMinus = allSeconds / 60;
            return allMinus + "分钟";
        }
        int allMinus = allSeconds / 60;
        int remainMin = allMinus % 60;
        int remainHour = allMinus / 60;
        if (remainMin == 0) {
            return String.valueOf(remainHour) + "小时";
        } else {
            return String.valueOf(remainHour) + "小时" + String.valueOf(remainMin) + "分钟";
        }
    }

    /**
     * Receives the tip text, its type (0 home, 1 company) and whether congestion was reported.
     */
    public interface OnBriefRlt {
        void onRlt(String text, int type, boolean hasCrowd);
    }

    /**
     * Snapshot of the last tip; as a non-static inner class, each instance references the helper
     * that created it.
     */
    public class RouteBriefContent {
        public String text;
        public int type;
        public boolean hasCrowd;
    }
}
