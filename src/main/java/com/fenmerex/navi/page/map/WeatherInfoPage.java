/*
 * A weather search page fixed to portrait and single-top, whose page data holds a city's name,
 * code and point. When a result comes back for request code 1 with RESULT_OK and a non-null point,
 * the page passes that point and name to its WeatherInfoViewer. It then shows a loading message
 * and asks the viewer to fetch weather for that position. The orientation switches to landscape
 * when the shared HMI data reports landscape support.
 */
package com.fenmerex.navi.page.map;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;

import com.fenmerex.navi.page.search.AbsSearchPage;
import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.map.WeatherInfoViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.util.Loading;

@PageSetting(value = WeatherInfoViewer.class, transparent = false, flag = BasePage.FLAG_SINGLE_TOP, orientation = Configuration.ORIENTATION_PORTRAIT,
                through = false)
public class WeatherInfoPage extends AbsSearchPage {

    /**
     * onPageResult acts only on results that carry this request code.
     */
    public static final int REQUEST_CITY_FROM_WEATHER_INFO = 1;

    /**
     * Data carried to and from this page. The defaults are an empty name, a code of -1 and a null
     * point, and onPageResult skips any result whose point is still null.
     */
    public static class WeatherInfoPageData extends AbsSearchPageData {
        private String cityName = "";
        private int cityCode = -1;
        private Point cityPoint;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(final String cityName) {
            this.cityName = cityName;
        }

        public int getCityCode() {
            return cityCode;
        }

        public void setCityCode(final int cityCode) {
            this.cityCode = cityCode;
        }

        public Point getCityPoint() {
            return cityPoint;
        }

        public void setCityPoint(final Point cityPoint) {
            this.cityPoint = cityPoint;
        }
    }

    @Override
    public WeatherInfoPageData getPageData() {
        // The cast assumes the page was opened with a WeatherInfoPageData; any other PageData
        // subtype throws ClassCastException here.
        return (WeatherInfoPageData) super.getPageData();
    }


    @Override
    public void onPageResult(int requestCode, int resultCode, PageData result) {
        // A null result returns early so the cast below never sees null.
        if (result == null) {
            return;
        }
        // Results with any other request code, or with a non-OK result code, are ignored.
        if (requestCode == REQUEST_CITY_FROM_WEATHER_INFO && resultCode == Activity.RESULT_OK) {
            WeatherInfoPageData pageData = (WeatherInfoPageData) result;
            Point point = pageData.getCityPoint();
            String cityName = pageData.getCityName();
            // The point alone decides whether to fetch; the name is forwarded even if it is still
            // the empty default.
            if (point != null) {
                ((WeatherInfoViewer) getViewer()).setPoint(point);
                ((WeatherInfoViewer) getViewer()).setCityName(cityName);
                // The loading message appears before the fetch starts, and nothing in this method
                // hides it.
                Loading.show(R.string.fdnavi_fd_weather_loading);
                ((WeatherInfoViewer) getViewer()).getWeatherInfoForPos();
            }
        }
    }


    public int getPageOrientation() {
        // When landscape is supported this returns 2, the value of
        // Configuration.ORIENTATION_LANDSCAPE; otherwise the base class decides.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        } else {
            return super.getPageOrientation();
        }
    }
}
