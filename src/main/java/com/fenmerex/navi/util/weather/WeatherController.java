/*
 * Fetches current weather, forecasts and weather warnings over HTTP, either for a map point or for
 * an administrative code, and turns the results into display values. A request method builds a GET
 * URL from the configured weather base URL and its API key, then hands it to a handler from
 * MapHttpHandlerUtil. The response listener decodes the body as UTF-8, parses it into a
 * WeatherInfo or a WeatherWarnningInfo, and stores it in a field. It then passes that result, or
 * null on any failure, to the one registered callback together with the caller's adminCode. A
 * callback must be set with setWeatherCallback before a response arrives; otherwise the result is
 * only kept in the field. The remaining public methods map weather codes, AQI values and day
 * offsets to drawable ids and to Chinese or English labels.
 */
package com.fenmerex.navi.util.weather;

import android.graphics.Point;

import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.util.MapHttpHandlerUtil;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through the one shared instance from getInstance, so every caller shares the registered
 * callback and the last stored results.
 */
public class WeatherController {
    /**
     * Null until the first getInstance call, which creates it; the same object is kept from then
     * on.
     */
    static WeatherController g_weatherController;

    /**
     * Creates the instance on the first call and returns the same object afterwards; because the
     * constructor is private, this is the only way to obtain one.
     */
    public static WeatherController getInstance() {
        if (g_weatherController == null) {
            g_weatherController = new WeatherController();
        }
        return g_weatherController;
    }

    /**
     * Receives parse results from the HTTP response listeners; a null first argument means the
     * request failed or its body could not be parsed.
     */
    public interface OnWeatherCallback {
        /**
         * Called for forecastByLocation and forecastByAdminCode responses; adminCode is the value
         * the caller passed in, not the one parsed from the body.
         */
        void onResult(WeatherInfo weatherInfo, int adminCode);

        /**
         * Called for alarmByLocation responses; the warning listener passes a field typed
         * WeatherWarnningInfo, so even a null result selects this overload at compile time.
         */
        void onResult(WeatherWarnningInfo weatherInfo, int adminCode);
    }

    private WeatherController() {
    }

    /**
     * Asks UrlHelper whether the weather URL type is enabled; when it is off, both point-based
     * request methods return without sending a request and without calling the callback.
     */
    public boolean isWeatherEnable() {
        return UrlHelper.getInstance().isEnable(UrlType.TYPE_WEATHER);
    }

    /**
     * Entry point for the location forecast; when weather is disabled nothing happens at all, so
     * no null result is reported either.
     */
    public void requestWeatherInfo(Point point, int adminCode, int level) {
        if (!isWeatherEnable()) {
            return;
        }
        requestWeather(point, adminCode, level);
    }

    /**
     * Entry point for location-based warnings, gated the same way as requestWeatherInfo.
     */
    public void requestWeatherWarnningInfo(Point point, int adminCode) {
        if (!isWeatherEnable()) {
            return;
        }
        requestWeatherWarnning(point, adminCode);
    }

    /**
     * Parses a forecast body into a WeatherInfo, reading only the first element of the data array.
     * Returns null when the text is not a JSON object, when code is absent, or when data is absent
     * or empty. The value of code is only tested for presence, never compared.
     */
    private WeatherInfo parseWeather(String data) {
        WeatherInfo weatherInfo = null;

        try {
            // A body that is not a JSON object throws JSONException here, which the catch below
            // turns into a null result.
            JSONObject json = new JSONObject(data);
            if (!json.has("code")) {
                return null;
            }

            // If data is absent, the method falls through with weatherInfo still null and returns
            // null without throwing.
            if (json.has("data")) {
                //设置天气信息
                JSONArray jsonArray = json.getJSONArray("data");
                if (jsonArray.length() > 0) {
                    // Only index 0 is used; any further elements of data are ignored.
                    JSONObject jsonData = jsonArray.getJSONObject(0);
                    if (jsonData == null) {
                        return null;
                    }
                    // The object exists from here on. A JSONException thrown by any later missing
                    // or mistyped field is caught below, and null is returned instead of the
                    // partly filled object.
                    weatherInfo = new WeatherInfo();
                    //发布时间
                    weatherInfo.publishTime = jsonData.getString("publishDate");
                    //位置
                    JSONObject location = jsonData.getJSONObject("location");
                    //adminCode
                    weatherInfo.adminCode = location.getInt("admincode");
                    //adminName
                    weatherInfo.adminName = location.getString("adminname");
                    //cityName
                    weatherInfo.cityname = location.getString("cityname");
                    //观测时间
                    JSONObject currentWeather = jsonData.getJSONObject("currentWeather");
                    weatherInfo.time = currentWeather.getString("time");
                    //当前天气状态
                    weatherInfo.weatherStatus = currentWeather.getInt("weather");
                    //当前温度
                    weatherInfo.temperature = (int)currentWeather.getDouble("temperature");
                    //风向
                    weatherInfo.windDir = currentWeather.getInt("windDirection");
                    //风力等级
                    weatherInfo.windPower = currentWeather.getInt("windPower");
                    //相对湿度
                    weatherInfo.humidity = currentWeather.getString("humidity");
                    //降水
                    weatherInfo.precipitation = currentWeather.getString("precipitation");
                    //大气压
                    weatherInfo.pressure = currentWeather.getString("pressure");
                    //能见度
                    weatherInfo.visibility = currentWeather.getString("visibility");
                    //风速
                    weatherInfo.windspeed = currentWeather.getString("windspeed");
                    //指数 穿衣，旅游，洗车, 适宜气象等级
                    JSONObject index = jsonData.getJSONObject("index");
                    // The indices array must exist even when it is empty, since an absent key
                    // throws and the whole result becomes null.
                    JSONArray indices = index.getJSONArray("indices");
                    // Each entry is matched by its type number, and only its level is kept. Types
                    // other than the four below are skipped; if a type appears twice, the later
                    // entry wins. travelIndices is written through without being allocated here,
                    // so WeatherInfo must already hold it.
                    for (int i = 0; i != indices.length(); i++) {
                        JSONObject o = indices.getJSONObject(i);
                        int type = o.getInt("type");
                        if (type == 22) {
                            weatherInfo.travelIndices.suitableIndex = o.getInt("level");
                        } else if (type == 19) {
                            weatherInfo.travelIndices.dressIndex = o.getInt("level");
                        } else if (type == 3) {
                            weatherInfo.travelIndices.tourIndex = o.getInt("level");
                        } else if (type == 9) {
                            weatherInfo.travelIndices.carWashIndex = o.getInt("level");
                        }
                    }

                    //Air
                    JSONObject weatherair = jsonData.getJSONObject("weatherAir");
                    // weatherAir is also used without being allocated here; aqi, pm25 and pm10
                    // must all be present and numeric, or the parse ends with null.
                    weatherInfo.weatherAir.curAQI = weatherair.getInt("aqi");
                    weatherInfo.weatherAir.pm25 = weatherair.getInt("pm25");
                    weatherInfo.weatherAir.pm10 = weatherair.getInt("pm10");

                    //日期天气
                    JSONArray forecastd3weather = jsonData.getJSONArray("forecast");
                    // Copies at most seven days, because the loop breaks when i reaches 7 and
                    // entries from index 7 onward are ignored. forecastD3Weather[i] is written
                    // through directly, so WeatherInfo must already hold an object at every index
                    // read, for example seven slots for a seven-day response.
                    for (int i = 0; i != forecastd3weather.length(); i++) {
                        if (i == 7) {
                            break;
                        }
                        JSONObject forecastd3weatherData = forecastd3weather.getJSONObject(i);
                        // Only the first day also fills today's top-level fields and the hourly
                        // list; its day values are also copied into forecastD3Weather[0] below.
                        if (i == 0) {
                            //sunrise and sunset
                            weatherInfo.nightWeather = forecastd3weatherData.getInt("nightWeather");
                            weatherInfo.sunRiseTime = forecastd3weatherData.getString("sunRiseTime");
                            weatherInfo.sunSetTime = forecastd3weatherData.getString("sunSetTime");
                            // getDouble followed by an int cast truncates toward zero, so 23.7
                            // becomes 23 and -3.7 becomes -3; every temperature in this method is
                            // converted the same way.
                            weatherInfo.dayTemperature = (int)forecastd3weatherData.getDouble("dayTemperature");
                            weatherInfo.nightTemperature = (int)forecastd3weatherData.getDouble("nightTemperature");

                            // The hourly list is optional; when it is absent, forecastH24Weather
                            // keeps whatever value WeatherInfo was constructed with.
                            if (forecastd3weatherData.has("h24weather")) {
                                JSONArray h24weather = forecastd3weatherData.getJSONArray("h24weather"); {
                                    // The array is replaced only for a non-empty list and is sized
                                    // to the list's length, so 24 entries fill indices 0 to 23.
                                    // For an empty list the loop below does not run either.
                                    if (h24weather.length() > 0) {
                                        weatherInfo.forecastH24Weather = new SForecastH24Weather[h24weather.length()];
                                    }
                                    for (int j = 0; j != h24weather.length(); j++) {
                                        // Each slot gets a fresh object before its fields are set,
                                        // since the new array starts with null elements.
                                        weatherInfo.forecastH24Weather[j] = new SForecastH24Weather();
                                        JSONObject h24weatherData = h24weather.getJSONObject(j);
                                        weatherInfo.forecastH24Weather[j].hourTime = h24weatherData.getString("time");
                                        weatherInfo.forecastH24Weather[j].curTemperature = (int)h24weatherData.getDouble("temperature");
                                        weatherInfo.forecastH24Weather[j].weather = h24weatherData.getInt("weather");
                                    }
                                }
                            }
                        }
                        // Every day, day 0 included, takes its day and night fields from the same
                        // element; dayWeather is read only here.
                        weatherInfo.forecastD3Weather[i].weather = forecastd3weatherData.getInt("dayWeather");
                        weatherInfo.forecastD3Weather[i].nightWeather = forecastd3weatherData.getInt("nightWeather");
                        weatherInfo.forecastD3Weather[i].dayTemperature = (int)forecastd3weatherData.getDouble("dayTemperature");
                        weatherInfo.forecastD3Weather[i].nightTemperature = (int)forecastd3weatherData.getDouble("nightTemperature");
                        weatherInfo.forecastD3Weather[i].dayWindDirection = forecastd3weatherData.getInt("dayWindDirection");
                        weatherInfo.forecastD3Weather[i].dayWindPower = forecastd3weatherData.getInt("dayWindPower");
                        weatherInfo.forecastD3Weather[i].dayWindLevel = forecastd3weatherData.getInt("dayWindLevel");
                        weatherInfo.forecastD3Weather[i].nightWindDirection = forecastd3weatherData.getInt("nightWindDirection");
                        weatherInfo.forecastD3Weather[i].nightWindPower = forecastd3weatherData.getInt("nightWindPower");
                        weatherInfo.forecastD3Weather[i].nightWindLevel = forecastd3weatherData.getInt("nightWindLevel");
                    }
                }
            }
        } catch (JSONException e) {
            // Any JSONException, including one thrown after the object was created, ends here.
            e.printStackTrace();
            // Discards a partly filled object, so callers get either a fully parsed result or
            // null.
            weatherInfo = null;
        }
        return weatherInfo;
    }

    /**
     * Returns null when "code" is missing, "data" is missing or empty, or the last element is
     * null. As in parseWeather, an exception after construction also returns null.
     */
    private WeatherWarnningInfo parseWeatherWarnning(String data) {
        WeatherWarnningInfo weatherInfo = null;
        try {
            JSONObject json = new JSONObject(data);
            if (!json.has("code")) {
                return null;
            }

            if (json.has("code")) {
                // getJSONArray throws when data is absent, and the catch below turns that into
                // null.
                JSONArray jsonArray = json.getJSONArray("data");
                if (jsonArray.length() > 0) {
                    // Only the last element of data is read, so three entries yield the one at
                    // index 2 and earlier warnings are ignored.
                    JSONObject jsonData = jsonArray.getJSONObject(jsonArray.length() - 1);
                    if (jsonData == null) {
                        return null;
                    }
                    // Every field read below is required; a missing or mistyped one throws, and
                    // the catch discards this object.
                    weatherInfo = new WeatherWarnningInfo();
                    //发布时间
                    weatherInfo.publishTime = jsonData.getString("publicTime");
                    //adminCode
                    weatherInfo.adminCode = jsonData.getInt("adminCode");
                    //adminName
                    weatherInfo.adminName = jsonData.getString("adminName");
                    //cityName
                    weatherInfo.cityName = jsonData.getString("cityName");
                    //预警类型
                    weatherInfo.alarmType = jsonData.getInt("alarmType");
                    //预警级别
                    weatherInfo.alarmLevel = jsonData.getInt("alarmLevel");
                    //预警内容
                    weatherInfo.alarmContent = jsonData.getString("alarmContent");
                }
            }
        } catch (JSONException e) {
            // As in parseWeather, any exception after construction leaves null as the result.
            e.printStackTrace();
            weatherInfo = null;
        }
        return weatherInfo;
    }

    /**
     * Builds and sends the forecast-by-location request; a null point returns without a request
     * and without calling the callback.
     */
    private void requestWeather(Point point, int adminCode, int level) {
        if (point == null) {
            return;
        }
        // The integer coordinates are divided by 100000 and printed with five decimals, so x =
        // 11639750 becomes "116.39750" and is sent as lng.
        String lon = String.format("%.5f", point.x / 100000f);
        String lat = String.format("%.5f", point.y / 100000f);

        // The API key comes from the info bean for the weather URL type and the base URL from
        // getUrl; both are dereferenced here without null checks.
        ServiceUrlModel.DetailedBean.InfosBean bean2 = UrlHelper.getInstance().getInfoBeanByUrlType(UrlType.TYPE_WEATHER);
        String url = UrlHelper.getInstance().getUrl(UrlType.TYPE_WEATHER);
        // A separator is added only when the base URL does not already end with a slash, so bases
        // with and without a trailing slash produce the same path.
        url += (url.endsWith("/") ? "" : "/") + "forecastByLocation?apiKey=";
        url += bean2.getApikey();
        url += "&lng=";
        url += lon;
        url += "&lat=";
        url += lat;
        // Requests a JSON body with the 24-hour list, forecasttype=7, and the caller's level
        // appended last; parseWeather copies at most seven forecast days.
        url += "&language=zh_CN&cata=json&has24hour=true&forecasttype=7&level=";
        url += level;

        // Caching is switched off and gzip disabled before the listener is attached and the
        // request is sent.
        HttpHandler httpHandler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
        httpHandler.setRequest(url, HttpHandler.HttpRequestType.GET);
        httpHandler.setCache(HttpHandler.CacheType.NOCACHE);
        //不开启gzip
        httpHandler.setGzip(false);
        // The anonymous listener captures this call's adminCode, so each response reports the code
        // its own request was made with, even when several requests overlap.
        httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int i, String s, byte[] bytes) {
                // Clearing the shared field first means a failed or unparsable response reports
                // null rather than an earlier forecast.
                weatherInfo = null;
                // Only a 200 status with a non-empty body is parsed; any other status or an empty
                // body reports null. Every Java platform must support UTF-8, so the empty catch is
                // not reached in practice.
                if (i == 200 && bytes.length > 0) {
                    try {
                        String strContent = new String(bytes, "utf-8");
                        weatherInfo = parseWeather(strContent);
                    } catch (UnsupportedEncodingException e) {
                    }
                }
                // Without a registered callback, the parsed result is only kept in the weatherInfo
                // field.
                if (weatherCallback != null) {
                    weatherCallback.onResult(weatherInfo, adminCode);
                }
            }
        });
        // Sends the request; the result reaches the caller only through the listener above.
        httpHandler.execute();

    }

    /**
     * Forecast by administrative code. Unlike the point-based path, it does not check
     * isWeatherEnable and sends no level or forecasttype. It reports through the same WeatherInfo
     * overload with the adminCode given here.
     */
    public void requestWeather(int adminCode) {
        ServiceUrlModel.DetailedBean.InfosBean bean2 = UrlHelper.getInstance().getInfoBeanByUrlType(UrlType.TYPE_WEATHER);
        String url = UrlHelper.getInstance().getUrl(UrlType.TYPE_WEATHER);
        url += (url.endsWith("/") ? "" : "/") + "forecastByAdminCode?apiKey=";
        url += bean2.getApikey();
        url += "&adminCode=";
        url += adminCode;
        // Asks for JSON with the 24-hour list, which parseWeather reads from the first forecast
        // day.
        url += "&language=zh_CN&cata=json&has24hour=true";

        HttpHandler httpHandler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
        httpHandler.setRequest(url, HttpHandler.HttpRequestType.GET);
        httpHandler.setCache(HttpHandler.CacheType.NOCACHE);
        //不开启gzip
        httpHandler.setGzip(false);
        // Same response handling as the location forecast: clear the field, parse only a 200
        // response with a body, then report.
        httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int i, String s, byte[] bytes) {
                weatherInfo = null;
                if (i == 200 && bytes.length > 0) {
                    try {
                        String strContent = new String(bytes, "utf-8");
                        weatherInfo = parseWeather(strContent);
                    } catch (UnsupportedEncodingException e) {
                    }
                }
                if (weatherCallback != null) {
                    weatherCallback.onResult(weatherInfo, adminCode);
                }
            }
        });
        httpHandler.execute();
    }

    /**
     * Builds and sends the warning request by location; it uses the same null-point rule and
     * coordinate scaling as requestWeather.
     */
    private void requestWeatherWarnning(Point point, int adminCode) {
        if (point == null) {
            return;
        }
        // Same scaling as the forecast request, so y = 3990420 becomes "39.90420" and is sent as
        // lat.
        String lon = String.format("%.5f", point.x / 100000f);
        String lat = String.format("%.5f", point.y / 100000f);

        ServiceUrlModel.DetailedBean.InfosBean bean2 = UrlHelper.getInstance().getInfoBeanByUrlType(UrlType.TYPE_WEATHER);
        String url = UrlHelper.getInstance().getUrl(UrlType.TYPE_WEATHER);
        // Uses the alarmByLocation endpoint, with no hourly, forecasttype or level parameters.
        url += (url.endsWith("/") ? "" : "/") + "alarmByLocation?apiKey=";
        url += bean2.getApikey();
        url += "&lng=";
        url += lon;
        url += "&lat=";
        url += lat;
        url += "&language=zh_CN&cata=json";


        HttpHandler httpHandler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
        httpHandler.setRequest(url, HttpHandler.HttpRequestType.GET);
        httpHandler.setCache(HttpHandler.CacheType.NOCACHE);
        //不开启gzip
        httpHandler.setGzip(false);
        httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @Override
            public void onResponse(int i, String s, byte[] bytes) {
                // Clears the warning field, not weatherInfo, so a warning response leaves the last
                // forecast result untouched.
                weatherWarnningInfo = null;
                if (i == 200 && bytes.length > 0) {
                    try {
                        String strContent = new String(bytes, "utf-8");
                        weatherWarnningInfo = parseWeatherWarnning(strContent);
                    } catch (UnsupportedEncodingException e) {
                    }
                }
                if (weatherCallback != null) {
                    // Passes a null warning result when the status was not 200, the body was
                    // empty, or parsing failed.
                    weatherCallback.onResult(weatherWarnningInfo, adminCode);
                }
            }
        });
        httpHandler.execute();

    }

    /**
     * Maps a weather code to its forecast icon. Codes 0 to 33, 49 and 53 to 58 each have their own
     * drawable; any other code, such as 34 or -1, keeps the fdnavi_weather99 default.
     */
    public int weatherIconId2ActionIconResourceId(int iconId) {
        //获取天气 ICON
        int resId = R.drawable.fdnavi_weather99;
        if (iconId == 0) {
            resId = R.drawable.fdnavi_weather0;
        } else if (iconId == 1) {
            resId = R.drawable.fdnavi_weather1;
        } else if (iconId == 2) {
            resId = R.drawable.fdnavi_weather2;
        } else if (iconId == 3) {
            resId = R.drawable.fdnavi_weather3;
        } else if (iconId == 4) {
            resId = R.drawable.fdnavi_weather4;
        } else if (iconId == 5) {
            resId = R.drawable.fdnavi_weather5;
        } else if (iconId == 6) {
            resId = R.drawable.fdnavi_weather6;
        } else if (iconId == 7) {
            resId = R.drawable.fdnavi_weather7;
        } else if (iconId == 8) {
            resId = R.drawable.fdnavi_weather8;
        } else if (iconId == 9) {
            resId = R.drawable.fdnavi_weather9;
        } else if (iconId == 10) {
            resId = R.drawable.fdnavi_weather10;
        } else if (iconId == 11) {
            resId = R.drawable.fdnavi_weather11;
        } else if (iconId == 12) {
            resId = R.drawable.fdnavi_weather12;
        } else if (iconId == 13) {
            resId = R.drawable.fdnavi_weather13;
        } else if (iconId == 14) {
            resId = R.drawable.fdnavi_weather14;
        } else if (iconId == 15) {
            resId = R.drawable.fdnavi_weather15;
        } else if (iconId == 16) {
            resId = R.drawable.fdnavi_weather16;
        } else if (iconId == 17) {
            resId = R.drawable.fdnavi_weather17;
        } else if (iconId == 18) {
            resId = R.drawable.fdnavi_weather18;
        } else if (iconId == 19) {
            resId = R.drawable.fdnavi_weather19;
        } else if (iconId == 20) {
            resId = R.drawable.fdnavi_weather20;
        } else if (iconId == 21) {
            resId = R.drawable.fdnavi_weather21;
        } else if (iconId == 22) {
            resId = R.drawable.fdnavi_weather22;
        } else if (iconId == 23) {
            resId = R.drawable.fdnavi_weather23;
        } else if (iconId == 24) {
            resId = R.drawable.fdnavi_weather24;
        } else if (iconId == 25) {
            resId = R.drawable.fdnavi_weather25;
        } else if (iconId == 26) {
            resId = R.drawable.fdnavi_weather26;
        } else if (iconId == 27) {
            resId = R.drawable.fdnavi_weather27;
        } else if (iconId == 28) {
            resId = R.drawable.fdnavi_weather28;
        } else if (iconId == 29) {
            resId = R.drawable.fdnavi_weather29;
        } else if (iconId == 30) {
            resId = R.drawable.fdnavi_weather30;
        } else if (iconId == 31) {
            resId = R.drawable.fdnavi_weather31;
        } else if (iconId == 32) {
            resId = R.drawable.fdnavi_weather32;
        } else if (iconId == 33) {
            resId = R.drawable.fdnavi_weather33;
        } else if (iconId == 49) {
            resId = R.drawable.fdnavi_weather49;
        } else if (iconId == 53) {
            resId = R.drawable.fdnavi_weather53;
        } else if (iconId == 54) {
            resId = R.drawable.fdnavi_weather54;
        } else if (iconId == 55) {
            resId = R.drawable.fdnavi_weather55;
        } else if (iconId == 56) {
            resId = R.drawable.fdnavi_weather56;
        } else if (iconId == 57) {
            resId = R.drawable.fdnavi_weather57;
        } else if (iconId == 58) {
            resId = R.drawable.fdnavi_weather58;
        }
        return resId;
    }

    /**
     * Replaces the single listener used by all three request paths; only the listener registered
     * last receives results, including results for requests sent before it was set.
     */
    public void setWeatherCallback(OnWeatherCallback weatherCallback) {
        this.weatherCallback = weatherCallback;
    }

    /**
     * Turns an AQI number into a Chinese quality label through int2AQI; 120 falls in level 3 and
     * gives 轻度污染 (light pollution). int2AQI returns only levels 1 to 6, so the result is never
     * empty for any int.
     */
    public String getWeatherAQI2String(int aqi) {
        int aqiLevel = int2AQI(aqi);
        String strAqiLevel = "";
        if (aqiLevel == 1) {
            strAqiLevel = "优";
        } else if (aqiLevel == 2) {
            strAqiLevel = "良";
        } else if (aqiLevel == 3) {
            strAqiLevel = "轻度污染";
        } else if (aqiLevel == 4) {
            strAqiLevel = "中度污染";
        } else if (aqiLevel == 5) {
            strAqiLevel = "重度污染";
        } else if (aqiLevel == 6) {
            strAqiLevel = "严重污染";
        } else if (aqiLevel == 7) {
            strAqiLevel = "未知";
        }
        return strAqiLevel;
    }

    /**
     * Chooses the background shape for the same AQI levels; 120 gives the sesitive shape, 350
     * gives the hazardous shape, and any level without a match falls back to the good shape.
     */
    public int getWeatherAirBackground(int aqi) {
        int aqiLevel = int2AQI(aqi);
        if (aqiLevel == 1) {
            return R.drawable.fdnavi_shape_map_weather_air_good;
        } else if (aqiLevel == 2) {
            return R.drawable.fdnavi_shape_map_weather_air_moderate;
        } else if (aqiLevel == 3) {
            return R.drawable.fdnavi_shape_map_weather_air_sesitive;
        } else if (aqiLevel == 4) {
            return R.drawable.fdnavi_shape_map_weather_air_unhealthy;
        } else if (aqiLevel == 5) {
            return R.drawable.fdnavi_shape_map_weather_air_veryunhealthy;
        } else if (aqiLevel == 6) {
            return R.drawable.fdnavi_shape_map_weather_air_hazardous;
        } else if (aqiLevel == 7) {
            return R.drawable.fdnavi_shape_map_weather_air_good;
        }
        return R.drawable.fdnavi_shape_map_weather_air_good;
    }

    /**
     * Current-conditions icon for a weather code. It covers the same code set as
     * weatherIconId2ActionIconResourceId but uses the fdnavi_current drawables; unmatched codes
     * still fall back to fdnavi_weather99.
     */
    public int currentWeatherIconId2ActionIconResourceId(int iconId) {
        //获取天气 ICON
        int resId = R.drawable.fdnavi_weather99;
        if (iconId == 0) {
            resId = R.drawable.fdnavi_current_0;
        } else if (iconId == 1) {
            resId = R.drawable.fdnavi_current_1;
        } else if (iconId == 2) {
            resId = R.drawable.fdnavi_current_2;
        } else if (iconId == 3) {
            resId = R.drawable.fdnavi_current_3;
        } else if (iconId == 4) {
            resId = R.drawable.fdnavi_current_4;
        } else if (iconId == 5) {
            resId = R.drawable.fdnavi_current_5;
        } else if (iconId == 6) {
            resId = R.drawable.fdnavi_current_6;
        } else if (iconId == 7) {
            resId = R.drawable.fdnavi_current_7;
        } else if (iconId == 8) {
            resId = R.drawable.fdnavi_current_8;
        } else if (iconId == 9) {
            resId = R.drawable.fdnavi_current_9;
        } else if (iconId == 10) {
            resId = R.drawable.fdnavi_current_10;
        } else if (iconId == 11) {
            resId = R.drawable.fdnavi_current_11;
        } else if (iconId == 12) {
            resId = R.drawable.fdnavi_current_12;
        } else if (iconId == 13) {
            resId = R.drawable.fdnavi_current_13;
        } else if (iconId == 14) {
            resId = R.drawable.fdnavi_current_14;
        } else if (iconId == 15) {
            resId = R.drawable.fdnavi_current_15;
        } else if (iconId == 16) {
            resId = R.drawable.fdnavi_current_16;
        } else if (iconId == 17) {
            resId = R.drawable.fdnavi_current_17;
        } else if (iconId == 18) {
            resId = R.drawable.fdnavi_current_18;
        } else if (iconId == 19) {
            resId = R.drawable.fdnavi_current_19;
        } else if (iconId == 20) {
            resId = R.drawable.fdnavi_current_20;
        } else if (iconId == 21) {
            resId = R.drawable.fdnavi_current_21;
        } else if (iconId == 22) {
            resId = R.drawable.fdnavi_current_22;
        } else if (iconId == 23) {
            resId = R.drawable.fdnavi_current_23;
        } else if (iconId == 24) {
            resId = R.drawable.fdnavi_current_24;
        } else if (iconId == 25) {
            resId = R.drawable.fdnavi_current_25;
        } else if (iconId == 26) {
            resId = R.drawable.fdnavi_current_26;
        } else if (iconId == 27) {
            resId = R.drawable.fdnavi_current_27;
        } else if (iconId == 28) {
            resId = R.drawable.fdnavi_current_28;
        } else if (iconId == 29) {
            resId = R.drawable.fdnavi_current_29;
        } else if (iconId == 30) {
            resId = R.drawable.fdnavi_current_30;
        } else if (iconId == 31) {
            resId = R.drawable.fdnavi_current_31;
        } else if (iconId == 32) {
            resId = R.drawable.fdnavi_current_32;
        } else if (iconId == 33) {
            resId = R.drawable.fdnavi_current_33;
        } else if (iconId == 49) {
            resId = R.drawable.fdnavi_current_49;
        } else if (iconId == 53) {
            resId = R.drawable.fdnavi_current_53;
        } else if (iconId == 54) {
            resId = R.drawable.fdnavi_current_54;
        } else if (iconId == 55) {
            resId = R.drawable.fdnavi_current_55;
        } else if (iconId == 56) {
            resId = R.drawable.fdnavi_current_56;
        } else if (iconId == 57) {
            resId = R.drawable.fdnavi_current_57;
        } else if (iconId == 58) {
            resId = R.drawable.fdnavi_current_58;
        }

        return resId;
    }

    /**
     * Night version of the current icon: only codes 0, 1, 3, 13 and 18 use a _night drawable.
     * Every other listed code returns the same drawable as the day method, and unmatched codes
     * give fdnavi_weather99.
     */
    public int currentWeatherIconId2ActionIconResourceNightId(int iconId) {
        //获取天气 ICON
        int resId = R.drawable.fdnavi_weather99;
        if (iconId == 0) {
            resId = R.drawable.fdnavi_current_0_night;
        } else if (iconId == 1) {
            resId = R.drawable.fdnavi_current_1_night;
        } else if (iconId == 2) {
            resId = R.drawable.fdnavi_current_2;
        } else if (iconId == 3) {
            resId = R.drawable.fdnavi_current_3_night;
        } else if (iconId == 4) {
            resId = R.drawable.fdnavi_current_4;
        } else if (iconId == 5) {
            resId = R.drawable.fdnavi_current_5;
        } else if (iconId == 6) {
            resId = R.drawable.fdnavi_current_6;
        } else if (iconId == 7) {
            resId = R.drawable.fdnavi_current_7;
        } else if (iconId == 8) {
            resId = R.drawable.fdnavi_current_8;
        } else if (iconId == 9) {
            resId = R.drawable.fdnavi_current_9;
        } else if (iconId == 10) {
            resId = R.drawable.fdnavi_current_10;
        } else if (iconId == 11) {
            resId = R.drawable.fdnavi_current_11;
        } else if (iconId == 12) {
            resId = R.drawable.fdnavi_current_12;
        } else if (iconId == 13) {
            resId = R.drawable.fdnavi_current_13_night;
        } else if (iconId == 14) {
            resId = R.drawable.fdnavi_current_14;
        } else if (iconId == 15) {
            resId = R.drawable.fdnavi_current_15;
        } else if (iconId == 16) {
            resId = R.drawable.fdnavi_current_16;
        } else if (iconId == 17) {
            resId = R.drawable.fdnavi_current_17;
        } else if (iconId == 18) {
            resId = R.drawable.fdnavi_current_18_night;
        } else if (iconId == 19) {
            resId = R.drawable.fdnavi_current_19;
        } else if (iconId == 20) {
            resId = R.drawable.fdnavi_current_20;
        } else if (iconId == 21) {
            resId = R.drawable.fdnavi_current_21;
        } else if (iconId == 22) {
            resId = R.drawable.fdnavi_current_22;
        } else if (iconId == 23) {
            resId = R.drawable.fdnavi_current_23;
        } else if (iconId == 24) {
            resId = R.drawable.fdnavi_current_24;
        } else if (iconId == 25) {
            resId = R.drawable.fdnavi_current_25;
        } else if (iconId == 26) {
            resId = R.drawable.fdnavi_current_26;
        } else if (iconId == 27) {
            resId = R.drawable.fdnavi_current_27;
        } else if (iconId == 28) {
            resId = R.drawable.fdnavi_current_28;
        } else if (iconId == 29) {
            resId = R.drawable.fdnavi_current_29;
        } else if (iconId == 30) {
            resId = R.drawable.fdnavi_current_30;
        } else if (iconId == 31) {
            resId = R.drawable.fdnavi_current_31;
        } else if (iconId == 32) {
            resId = R.drawable.fdnavi_current_32;
        } else if (iconId == 33) {
            resId = R.drawable.fdnavi_current_33;
        } else if (iconId == 49) {
            resId = R.drawable.fdnavi_current_49;
        } else if (iconId == 53) {
            resId = R.drawable.fdnavi_current_53;
        } else if (iconId == 54) {
            resId = R.drawable.fdnavi_current_54;
        } else if (iconId == 55) {
            resId = R.drawable.fdnavi_current_55;
        } else if (iconId == 56) {
            resId = R.drawable.fdnavi_current_56;
        } else if (iconId == 57) {
            resId = R.drawable.fdnavi_current_57;
        } else if (iconId == 58) {
            resId = R.drawable.fdnavi_current_58;
        }

        return resId;
    }

    /**
     * Returns the date i days from now as MM/dd in the default time zone. Calendar.add carries
     * across month and year ends, so adding 1 on the last day of a month gives the 1st of the
     * next; a negative i moves backward.
     */
    public String getAfterDate(int i) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, i);
        try {
            simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat("MM/dd").format(calendar.getTime());
    }

    /**
     * Same shift as getAfterDate, formatted as yyyyMMdd. Setting DATE past the month length works
     * because Calendar is lenient by default, so day 30 plus 5 in a 30-day month becomes day 5 of
     * the next month.
     */
    public String getAfterDate1(int i) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + i);
        Date date1;
        try {
            // Formatting and then parsing drops the time of day, so the value returned below is
            // the same eight-digit string.
            date1 = simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = null;
        }
        return simpleDateFormat.format(date1);
    }

    /**
     * Labels the weekday i days ahead, and offset 1 always returns 明天 (tomorrow).
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The sum is taken mod 7, so
     * Friday (6) with i = 2 gives 8 % 7 = 1, 周日 (Sunday), and Thursday (5) with i = 2 gives 0, 周六
     * (Saturday).
     */
    public String getAfterWeek(int i) {
        String time = "";
        if (i == 1) {
            return "明天";
        }
        Calendar calendar = Calendar.getInstance();
        int numOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // A negative sum, possible with a negative i such as Sunday (1) plus -3, matches no branch
        // below and returns an empty string.
        int week = (numOfWeek + i) % 7;

        if (week == 1) {
            time = "周日";
        } else if (week == 2) {
            time = "周一";
        } else if (week == 3) {
            time = "周二";
        } else if (week == 4) {
            time = "周三";
        } else if (week == 5) {
            time = "周四";
        } else if (week == 6) {
            time = "周五";
        } else if (week == 0) {
            time = "周六";
        } else if (week == 7) {
            time = "周六";
        }
        return time;
    }

    /**
     * Buckets an AQI value by the upper bounds 50, 100, 150, 200 and 300 into levels 1 to 5, with
     * anything above 300 as level 6. The bounds are inclusive, so 100 is level 2 and 101 is level
     * 3; negative values land in level 1.
     */
    private int int2AQI(int value) {
        if (value <= 50) {
            return 1;
        } else if (value <= 100) {
            return 2;
        } else if (value <= 150) {
            return 3;
        } else if (value <= 200) {
            return 4;
        } else if (value <= 300) {
            return 5;
        } else {
            return 6;
        }
    }

    /**
     * English label for a weather code, covering the same codes as the icon maps; any other code
     * returns sunshine, the same label as code 0.
     */
    public String enWeatherStatus2String(int status) {
        String strResult = "";
        if (status == 0) {
            strResult = "sunshine";
        } else if (status == 1) {
            strResult = "cloudy";
        } else if (status == 2) {
            strResult = "cloudy-day";
        } else if (status == 3) {
            strResult = "shower";
        } else if (status == 4) {
            strResult = "thunder-shower";
        } else if (status == 5) {
            strResult = "thundershower-mix-haily";
        } else if (status == 6) {
            strResult = "rain-mix-snow";
        } else if (status == 7) {
            strResult = "light-rain";
        } else if (status == 8) {
            strResult = "moderate-rain";
        } else if (status == 9) {
            strResult = "heavy-rain";
        } else if (status == 10) {
            strResult = "rain-storm";
        } else if (status == 11) {
            strResult = "large-rain-storm";
        } else if (status == 12) {
            strResult = "extraordinary-rainstorm";
        } else if (status == 13) {
            strResult = "snow-flurry";
        } else if (status == 14) {
            strResult = "light-snow";
        } else if (status == 15) {
            strResult = "moderate-snow";
        } else if (status == 16) {
            strResult = "heavy-snow";
        } else if (status == 17) {
            strResult = "snow-storm";
        } else if (status == 18) {
            strResult = "foggy";
        } else if (status == 19) {
            strResult = "ice-rain";
        } else if (status == 20) {
            strResult = "duststorm";
        } else if (status == 21) {
            strResult = "light-to-moderate-rain";
        } else if (status == 22) {
            strResult = "moderate-to-heavy-rain";
        } else if (status == 23) {
            strResult = "heavy-rain-to-rainstorm";
        } else if (status == 24) {
            strResult = "rainstorm-to-heavy-rainstorm";
        } else if (status == 25) {
            strResult = "heavy-to-most-heavy-rainstorm";
        } else if (status == 26) {
            strResult = "light-to-moderate-snow";
        } else if (status == 27) {
            strResult = "moderate-to-heavy-snow";
        } else if (status == 28) {
            strResult = "heavy-snow-to-snowstorm";
        } else if (status == 29) {
            strResult = "dust";
        } else if (status == 30) {
            strResult = "sand";
        } else if (status == 31) {
            strResult = "sandstrom";
        } else if (status == 32) {
            strResult = "dense-foggy";
        } else if (status == 33) {
            strResult = "snow";
        } else if (status == 49) {
            strResult = "strong-fog";
        } else if (status == 53) {
            strResult = "haze";
        } else if (status == 54) {
            strResult = "moderate-haze";
        } else if (status == 55) {
            strResult = "heavy-haze";
        } else if (status == 56) {
            strResult = "secere-haze";
        } else if (status == 57) {
            strResult = "heavy-fog";
        } else if (status == 58) {
            strResult = "most-strong-fog";
        } else {
            strResult = "sunshine";
        }
        return strResult;
    }

    /**
     * Chinese label for the same codes; any other code returns 无 (none), whereas the English
     * method returns sunshine.
     */
    public String getWeatherStatus2String(int status) {
        String strResult = "";
        if (status == 0) {
            strResult = "晴";
        } else if (status == 1) {
            strResult = "多云";
        } else if (status == 2) {
            strResult = "阴";
        } else if (status == 3) {
            strResult = "阵雨";
        } else if (status == 4) {
            strResult = "雷阵雨";
        } else if (status == 5) {
            strResult = "雷阵雨伴有冰雹";
        } else if (status == 6) {
            strResult = "雨夹雪";
        } else if (status == 7) {
            strResult = "小雨";
        } else if (status == 8) {
            strResult = "中雨";
        } else if (status == 9) {
            strResult = "大雨";
        } else if (status == 10) {
            strResult = "暴雨";
        } else if (status == 11) {
            strResult = "大暴雨";
        } else if (status == 12) {
            strResult = "特大暴雨";
        } else if (status == 13) {
            strResult = "阵雪";
        } else if (status == 14) {
            strResult = "小雪";
        } else if (status == 15) {
            strResult = "中雪";
        } else if (status == 16) {
            strResult = "大雪";
        } else if (status == 17) {
            strResult = "暴雪";
        } else if (status == 18) {
            strResult = "雾";
        } else if (status == 19) {
            strResult = "冻雨";
        } else if (status == 20) {
            strResult = "沙尘暴";
        } else if (status == 21) {
            strResult = "小到中雨";
        } else if (status == 22) {
            strResult = "中到大雨";
        } else if (status == 23) {
            strResult = "大到暴雨";
        } else if (status == 24) {
            strResult = "暴雨到大暴雨";
        } else if (status == 25) {
            strResult = "大暴雨到特大暴雨";
        } else if (status == 26) {
            strResult = "小到中雪";
        } else if (status == 27) {
            strResult = "中到大雪";
        } else if (status == 28) {
            strResult = "大到暴雪";
        } else if (status == 29) {
            strResult = "浮尘";
        } else if (status == 30) {
            strResult = "扬沙";
        } else if (status == 31) {
            strResult = "强沙尘暴";
        } else if (status == 32) {
            strResult = "浓雾";
        } else if (status == 33) {
            strResult = "雪";
        } else if (status == 49) {
            strResult = "强浓雾";
        } else if (status == 53) {
            strResult = "霾";
        } else if (status == 54) {
            strResult = "中度霾";
        } else if (status == 55) {
            strResult = "重度霾";
        } else if (status == 56) {
            strResult = "严重霾";
        } else if (status == 57) {
            strResult = "大雾";
        } else if (status == 58) {
            strResult = "特强浓雾";
        } else {
            strResult = "无";
        }
        return strResult;
    }


    /**
     * The one listener shared by all request paths; null until setWeatherCallback is called.
     */
    private OnWeatherCallback weatherCallback;
    /**
     * Holds the last result of either forecast request and is reset to null at the start of each
     * forecast response.
     */
    private WeatherInfo weatherInfo;
    /**
     * Holds the last warning result and is reset to null at the start of each warning response.
     */
    private WeatherWarnningInfo weatherWarnningInfo;
}
