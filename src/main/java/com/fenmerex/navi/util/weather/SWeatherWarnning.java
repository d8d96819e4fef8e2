/*
 * Pairs a city id with its latest warning record and a request status code.
 */
package com.fenmerex.navi.util.weather;

public class SWeatherWarnning {
    public int cityid;
    public WeatherWarnningInfo description;
    /**
     * 0 发送数据到后台返回
     */
    public int requestStatus;
}
