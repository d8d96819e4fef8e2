/*
 * Integer codes for air quality bands, from good through hazardous, with 7 meaning unknown.
 */
package com.fenmerex.navi.util.weather.bean;

public class EnAirQualityIndex {
    /**
     * 优，<50
     */
    public final static int AQI_GOOD = 1;
    /**
     * 良，51～100
     */
    public final static int AQI_MODERATE = 2;
    /**
     * 轻度污染，101～150
     */
    public final static int AQI_SENSITIVE = 3;
    /**
     * 中度污染，151～200
     */
    public final static int AQI_UNHEALTHY = 4;
    /**
     * 重度污染，201～300
     */
    public final static int AQI_VERYUNHEALTHY = 5;
    /**
     * 严重污染，>300
     */
    public final static int AQI_HAZARDOUS = 6;
    /**
     * 未知
     */
    public final static int AQI_UNKOWN = 7;
}
