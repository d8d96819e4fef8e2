/*
 * Current air quality index and pollutant values.
 */
package com.fenmerex.navi.util.weather.bean;

public class SWeatherAir {
    /**
     * 当前AQI
     */
    public int curAQI;
    /**
     * PM2.5
     */
    public int pm25;
    
    public int pm10;
    
    public int co;
}
