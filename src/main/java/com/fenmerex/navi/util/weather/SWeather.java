/*
 * Holds one city's cached weather result together with its request status and request time.
 */
package com.fenmerex.navi.util.weather;

public class SWeather {

	public int cityid ;
	public int requestStatus;
	/**
	 * 当前请求的请求时间
	 */
	public long requestTime = 0;
	public WeatherInfo weatherInfo;

}
