/*
 * Holds one day of the daily forecast: day and night weather codes, temperatures, and wind
 * direction, power and level.
 */
package com.fenmerex.navi.util.weather.bean;

public class SForecastD3Weather implements Cloneable {
    /**
     * 白天天气代码
     */
    public int weather;
    /**
     * 晚间天气代码
     */
    public int nightWeather;

    public int dayTemperature;

    public int nightTemperature;
    /**
     * 白天主导风向(文字)
     */
    public int dayWindDirection;
    /**
     * 白天风力
     */
    public int dayWindPower;
    /**
     * 白天风速(等级)
     */
    public int dayWindLevel;
    /**
     * 晚间主导风向(文字)
     */
    public int nightWindDirection;
    /**
     * 晚间风力
     */
    public int nightWindPower;
    /**
     * 晚间风速(等级)
     */
    public int nightWindLevel;

    
    /**
     * All fields are ints, so super.clone already copies each one and the assignments below repeat
     * it. The copy shares no state with the source. The class implements Cloneable, so the catch
     * cannot run and null is never returned.
     */
    @Override
	public SForecastD3Weather clone() {
        SForecastD3Weather info = null;
        try {
            info = (SForecastD3Weather) super.clone();
            info.weather = this.weather;
            info.nightWeather = this.nightWeather;

            info.dayTemperature = this.dayTemperature;
            info.nightTemperature = this.nightTemperature;

            info.dayWindDirection = this.dayWindDirection;
            info.dayWindPower = this.dayWindPower;
            info.dayWindLevel = this.dayWindLevel;

            info.nightWindDirection = this.nightWindDirection;
            info.nightWindPower = this.nightWindPower;
            info.nightWindLevel = this.nightWindLevel;
        } catch (CloneNotSupportedException e) {
        }
        return info;
    }
}
