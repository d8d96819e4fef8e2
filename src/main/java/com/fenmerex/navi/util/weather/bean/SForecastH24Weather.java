/*
 * Holds one hourly forecast entry: the hour text, a weather code, the temperature, and a day flag
 * that selects the icon.
 */
package com.fenmerex.navi.util.weather.bean;

public class SForecastH24Weather implements Cloneable {
    /**
     * 小时
     */
    public String hourTime;
    /**
     * 小时天气
     */
    public int weather;
    /**
     * 当前温度
     */
    public int curTemperature;

	public boolean bDay;

    /**
     * Every field is a primitive or a String, so the copy is independent of the source and never
     * null.
     */
    @Override
	public SForecastH24Weather clone() {
        SForecastH24Weather info = null;
        try {
            info = (SForecastH24Weather) super.clone();
            info.hourTime = this.hourTime;
            info.weather = this.weather;
            info.curTemperature = this.curTemperature;
			info.bDay = this.bDay;
        } catch (CloneNotSupportedException e) {
        }
        return info;
    }
}
