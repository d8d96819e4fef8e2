/*
 * Fills one list row per city on the route with the city name, the distance left to it, the
 * estimated time to reach it and an hourly forecast for that arrival time. Each row joins the
 * constructor's city and segment maps, keyed by cityID, with the selected route's segment
 * distances and the session's travelled distance. The minute estimate drives both the arrival text
 * and the WeatherHelper forecast lookup.
 */
package com.fenmerex.navi.util.weather;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.util.TimeUtils;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.NaviSessionData;
import com.ellaza.navi.RouteBase;

import java.util.LinkedHashMap;
import java.util.List;

public class RouteCityWeatherAdapter extends BaseQuickAdapter<WeatherHelper.SCity, BaseViewHolder> {
	private List<WeatherHelper.SCity> resultData;
    

    /**
     * Keeps the passed maps by reference in place of the empty defaults; every SCity in data needs
     * a segmentList entry for its cityID, because convert unboxes that Integer.
     */
    public RouteCityWeatherAdapter(List<WeatherHelper.SCity> data, LinkedHashMap<Integer, PoiCity> cityList, LinkedHashMap<Integer, Integer> segmentList) {
        super(R.layout.fdnavi_fditem_route_city_weather, data);
        this.resultData = data;
		this.cityList = cityList;
		this.segmentList = segmentList;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WeatherHelper.SCity entity) {
    	PoiCity poiCity = cityList.get(entity.cityID);
		int lastSegment = segmentList.get(entity.cityID);

		// 路径信息分段信息
		RouteInfo[] routInfoArray = NaviController.InstanceHolder.naviController.getRoutInfo();
		// When route info, session data or the route base is missing, the method returns before
		// setting any view of this row.
		if (routInfoArray == null) {
			return;
		}
		int routeIndex = NaviRouteManager.getInstance().getSelectedRouteIndex();

		NaviSessionData naviData = NaviSession.getInstance().getNaviData();
		if (naviData == null) {
			return;
		}

		RouteBase routeBase = routInfoArray[routeIndex].getRouteBase();
		if (routeBase == null) {
			return;
		}
		int manResMin = 0;
		int manResDis = 0;
		// Distance left is the start of the city's last segment minus the distance travelled: a
		// start of 12000 with 5000 travelled gives 7000, and zero or less means the city is
		// already behind.
		manResDis = routeBase.getSegmentStartDistance(lastSegment) - naviData.travelledDistance;
		// Minutes are estimated over the same range, from the travelled point to that segment
		// start.
		manResMin = routeBase.calculateEstimatedTimeInDistanceRange(naviData.travelledDistance, routeBase.getSegmentStartDistance(lastSegment));
		if (poiCity != null) {
			baseViewHolder.setText(R.id.tv_city_name,
					poiCity.getName());
		}

        // A positive distance shows 剩余 plus the formatted distance; zero or negative shows 已经过.
        baseViewHolder.setText(R.id.tv_distance,
				manResDis > 0 ? "剩余" + GISUtils.formatDistance(manResDis, GISUtils.DistanceUnit.CN, false)
						: "已经过");
        String ss = "到达约" + TimeUtils.formatTime4(manResMin);
        SpannableString msp = new SpannableString(ss);
        // The span starts at index 3 to skip the three-character prefix 到达约, so only the formatted
        // time is coloured.
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA633")),3,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        baseViewHolder.setText(R.id.tv_time, msp);
        // The forecast is looked up by arrival minutes rather than by the current time; a null
        // result falls back to the city entity's icon and 未知 as the temperature.
        SForecastH24Weather sw = WeatherHelper.getInstance().getSForecastH24Weather(manResMin,entity);
        if(null == sw){
            baseViewHolder.setGone(R.id.iv_weather,true);
            baseViewHolder.setGone(R.id.tv_tem,true);
            baseViewHolder.setImageResource(R.id.iv_weather,WeatherHelper.getWeatherIcon(entity));
            baseViewHolder.setText(R.id.tv_tem,"未知");

        }else{
            baseViewHolder.setGone(R.id.iv_weather,true);
            baseViewHolder.setGone(R.id.tv_tem,true);
            baseViewHolder.setImageResource(R.id.iv_weather,WeatherHelper.getWeatherIcon(sw.weather, sw.bDay));
            baseViewHolder.setText(R.id.tv_tem,sw.curTemperature+"℃");
        }
    }
	/**
	 * These empty maps are replaced by the caller's maps in the constructor.
	 */
	LinkedHashMap<Integer,PoiCity> cityList = new LinkedHashMap<Integer,PoiCity>();
	LinkedHashMap<Integer,Integer> segmentList = new LinkedHashMap<Integer,Integer>();
}
