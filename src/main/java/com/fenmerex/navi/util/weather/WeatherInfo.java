/*
 * Carries one city's current conditions, its hourly and daily forecasts, travel indices and air
 * quality. The constructor and clone work together: the constructor fills all seven daily slots,
 * and clone copies those slots element by element. The hourly array, in contrast, may be null or
 * empty.
 */
package com.fenmerex.navi.util.weather;

import com.fenmerex.navi.util.weather.bean.SForecastD3Weather;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.fenmerex.navi.util.weather.bean.STravelIndices;
import com.fenmerex.navi.util.weather.bean.SWeatherAir;

public class WeatherInfo implements Cloneable {

    /**
     * 发布时间
     */
    public String publishTime;
    /**
     * 城市邮编
     */
    public int adminCode;

    public String adminName;

    public String cityname;
    /**
     * 监测时间
     */
    public String time;
    /**
     * 天气现象
     */
    public int weatherStatus;
    /**
     * 夜间天气
     */
    public int nightWeather;
    /**
     * 当前温度
     */
    public int temperature;

    public int dayTemperature;
    
    public int nightTemperature;
    /**
     * 风向(编码)
     */
    public int windDir;
    /**
     * 风力(序数)
     */
    public int windPower;
    /**
     * 文字描述的风力风速
     */
    public String windspeed;

    public String visibility;
    /**
     * 降水量: 对于下雪现象使用雪量(mm)，其他的单位是降水量(mm)
     */
    public String precipitation;
    /**
     * 气压(hPa)
     */
    public String pressure;
    /**
     * 湿度(%)
     */
    public String humidity;
    /**
     * 未来24小时天气情况（逐小时）
     */
    public SForecastH24Weather[] forecastH24Weather;
    /**
     * 出行指数
     */
    public STravelIndices travelIndices = new STravelIndices();
    /**
     * 空气质量指数
     */
    public SWeatherAir weatherAir = new SWeatherAir();
    /**
     * 未来三天天气情况
     */
    public SForecastD3Weather[] forecastD3Weather = new SForecastD3Weather[7];

    public String sunRiseTime;

    public String sunSetTime;

    /**
     * Every daily slot gets an object here, so clone can call clone on each one without a null
     * check.
     */
    public WeatherInfo() {
        for (int i = 0; i < forecastD3Weather.length; i++) {
            forecastD3Weather[i] = new SForecastD3Weather();
        }
    }

    /**
     * Primitive and String fields are already copied by super.clone, so the explicit assignments
     * repeat that copy. The class implements Cloneable, so the catch cannot run and the result is
     * never null.
     */
    @Override
    protected WeatherInfo clone() {
        WeatherInfo info = null;
        try {
            info = (WeatherInfo)super.clone();
            info.publishTime = this.publishTime;
            info.adminCode = this.adminCode;
            info.adminName = this.adminName;
            info.cityname = this.cityname;
            info.time = this.time;
            info.weatherStatus = this.weatherStatus;
            info.temperature = this.temperature;
            info.windDir = this.windDir;
            info.windPower = this.windPower;
            info.precipitation = this.precipitation;
            info.pressure = this.pressure;
            info.visibility = this.visibility;
            info.windspeed = this.windspeed;
            info.humidity = this.humidity;
            // travelIndices and weatherAir are assigned by reference, so the copy and the source
            // share these two objects.
            info.travelIndices = this.travelIndices;
            info.weatherAir = this.weatherAir;
            info.nightWeather = this.nightWeather;
            info.sunRiseTime = this.sunRiseTime;
            info.sunSetTime = this.sunSetTime;
            info.dayTemperature = this.dayTemperature;
            info.nightTemperature = this.nightTemperature;

            // The copy always gets a new array of 7 and reads seven source entries, so the source
            // array must hold at least seven non-null elements.
            info.forecastD3Weather = new SForecastD3Weather[7];
            for (int i = 0; i < 7; i++) {
                info.forecastD3Weather[i] = this.forecastD3Weather[i].clone();
            }
            // A null or empty hourly array is not rebuilt; the clone keeps the reference that
            // super.clone copied.
            if (forecastH24Weather != null && forecastH24Weather.length > 0) {
                info.forecastH24Weather = new SForecastH24Weather[forecastH24Weather.length];
                for (int i = 0; i < forecastH24Weather.length; i++) {
                    info.forecastH24Weather[i] = this.forecastH24Weather[i].clone();
                }
            }
        } catch (CloneNotSupportedException e) {
        }
        return info;
    }

}
