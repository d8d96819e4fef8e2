/*
 * Binds hourly forecast rows, each showing a time label, a weather icon chosen for day or night,
 * and the temperature. The sunrise and sunset strings must be set through their setters before
 * rows are bound, because convert parses both for every row to choose the icon set.
 */
package com.fenmerex.navi.viewer.widget;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.util.weather.WeatherController;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.ellaza.android.mapbarmap.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Weather24hListAdapter extends BaseQuickAdapter<SForecastH24Weather, BaseViewHolder> {

    public Weather24hListAdapter(List<SForecastH24Weather> data) {
        super(R.layout.fdnavi_fditem_map_weather_info, data);
    }

    /**
     * Expected in yyyyMMddHH:mm form, like currentSunSetTime, to match the parser in convert.
     */
    private String nextSunRiseTime;

    public String getNextSunRiseTime() {
        return nextSunRiseTime;
    }

    public void setNextSunRiseTime(String nextSunRiseTime) {
        this.nextSunRiseTime = nextSunRiseTime;
    }

    private String currentSunSetTime;

    public String getCurrentSunSetTime() {
        return currentSunSetTime;
    }

    public void setCurrentSunSetTime(String currentSunSetTime) {
        this.currentSunSetTime = currentSunSetTime;
    }

    @Override
    protected void convert(BaseViewHolder helper, SForecastH24Weather item) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");

        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyyMMddHH:mm");
        Date date = null;
        try {
            // hourTime is expected in yyyyMMddHH form, at hour precision.
            date = sdf.parse(item.hourTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The first row gets a fixed "now" label; every other row shows hour and minute.
        String time = helper.getAdapterPosition() == 0 ? "现在" : sdf2.format(date);
        helper.setText(R.id.txt_time, time);

        // 获取最近一天的日出日落时间
        Date sunrise_date = null;
        Date sunSetDate = null;
        try {
           sunrise_date= sdf3.parse(nextSunRiseTime);
            sunSetDate = sdf3.parse(currentSunSetTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 比对时间是否是夜晚，是夜晚显示夜晚的天气图标，不是显示默认白天的
        if (date.getTime() < sunrise_date.getTime() && date.getTime() > sunSetDate.getTime()) {
            helper.setBackgroundRes(R.id.img_weather, WeatherController.getInstance().currentWeatherIconId2ActionIconResourceNightId(item.weather));
        } else {
            helper.setBackgroundRes(R.id.img_weather, WeatherController.getInstance().currentWeatherIconId2ActionIconResourceId(item.weather));
        }
        helper.setText(R.id.txt_temperature, "" + item.curTemperature + "°");

    }

    boolean isCheck = false;
}
