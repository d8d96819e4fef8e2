/*
 * Binds daily forecast rows with an icon, a weather description, a day and night temperature pair,
 * the wind, and the date and weekday. Weather icons and labels come from the WeatherController
 * singleton. The row position decides which day offset is passed for the date and weekday.
 */
package com.fenmerex.navi.viewer.widget;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.util.weather.WeatherController;
import com.fenmerex.navi.util.weather.bean.EnWindDirection;
import com.fenmerex.navi.util.weather.bean.EnWindPower;
import com.fenmerex.navi.util.weather.bean.SForecastD3Weather;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;

import java.util.List;

public class Weather6dListAdapter extends BaseQuickAdapter<SForecastD3Weather, BaseViewHolder> {

    public Weather6dListAdapter(List<SForecastD3Weather> data) {
        super(R.layout.fdnavi_fditem_map_weather_info_forecast, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SForecastD3Weather item) {

        // Height is reset to wrap content on every bind, so reused rows size to their own content.
        helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The day icon is shown unless the night code is above 1 and larger than the day code; in
        // that case the night icon replaces it. For example, day 2 and night 5 show the icon for
        // 5, while day 5 and night 2 keep the icon for 5.
        helper.setBackgroundRes(R.id.img_weather_after, WeatherController.getInstance().currentWeatherIconId2ActionIconResourceId(item.weather));
        if (item.nightWeather > 1) {
            if (item.weather < item.nightWeather) {
                helper.setBackgroundRes(R.id.img_weather_after, WeatherController.getInstance().currentWeatherIconId2ActionIconResourceId(item.nightWeather));
            }
        }

        // Equal codes show a single status. Otherwise a night code above 1 gives the day status,
        // 转, then the night status; a night code of 1 or less shows whichever code is larger. For
        // example, day 0 and night 1 show the status for 1.
        if (item.weather == item.nightWeather) {
            helper.setText(R.id.txt_weather_after, WeatherController.getInstance().getWeatherStatus2String(item.weather));
        } else if (item.nightWeather > 1) {
            helper.setText(R.id.txt_weather_after, WeatherController.getInstance().getWeatherStatus2String(item.weather) +
                    "转" + WeatherController.getInstance().getWeatherStatus2String(item.nightWeather));

        } else if (item.weather < item.nightWeather) {
            helper.setText(R.id.txt_weather_after, WeatherController.getInstance().getWeatherStatus2String(item.nightWeather));
        } else {
            helper.setText(R.id.txt_weather_after, WeatherController.getInstance().getWeatherStatus2String(item.weather));
        }
        // Only the night temperature is tinted with LC5. The text reads day / night, for example
        // "25 / 18°" with "18°" colored.
        String temp = "" + item.nightTemperature + "°";
        SpannableString msp = new SpannableString(temp);
        msp.setSpan(new ForegroundColorSpan(MainActivity.getInstance().getResources().getColor(R.color.fdnavi_LC5)), 0, temp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.txt_temperature_after, TextUtils.concat("" + item.dayTemperature + " / ", msp));
        String windDirection = EnWindDirection.getDir(item.dayWindDirection) + EnWindPower.getLevel(item.dayWindPower);
        // When the power level text equals the fixed light-breeze label, only that label is shown,
        // without the direction.
        if (EnWindPower.getLevel(item.dayWindPower).equals("微风")) {
            helper.setText(R.id.txt_wind_after, EnWindPower.getLevel(item.dayWindPower));
        } else {
            helper.setText(R.id.txt_wind_after, windDirection);
        }
        // The first row passes 1 to getAfterDate and getAfterWeek, the second row 2, and so on.
        helper.setText(R.id.txt_date_after, com.fenmerex.navi.util.weather.WeatherController.getInstance().getAfterDate(helper.getAdapterPosition() + 1));
        helper.setText(R.id.txt_week_after, com.fenmerex.navi.util.weather.WeatherController.getInstance().getAfterWeek(helper.getAdapterPosition() + 1));
    }
}
