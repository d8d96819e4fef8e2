/*
 * Keeps a per-city weather cache keyed by the city admin code and asks WeatherController for data
 * when an entry is missing, stale or failed. Replies arrive later through the callback registered
 * in the constructor, which updates the cache and any pending batch of points. That batch is
 * handed to OnWeatherBack once every entry is resolved. One lock object guards the cache list, the
 * warning array, the batch array and level, while a Handler re-requests weather for the last known
 * position every hour. Static helpers map weather codes to drawables or engine icon numbers and
 * pick an hourly or daily forecast for a time offset.
 */
package com.fenmerex.navi.util.weather;

import android.graphics.Point;
import android.os.Handler;

import com.fenmerex.navi.model.MessageModel;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.util.weather.bean.SForecastH24Weather;
import com.fenmerex.navi.utils.MessageUtils;
import com.ellaza.android.controller.CityController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherHelper {
	/**
	 * One hour in milliseconds (60 * 60 * 1000 = 3,600,000). It is both the period of the
	 * repeating refresh and the lifetime of a cached entry in checkValid.
	 */
	static final int TIME_INTERVAL = 60 * 60 * 1000;

	/**
	 * Cache entries, at most one per city id, because each request method adds an entry only after
	 * finding no entry with that id. requestStatus is 0 once a reply arrived, 1 while a request is
	 * in flight, and 2 when the device was offline and the reply was empty.
	 */
	private List<SWeather> weathers = new ArrayList<SWeather>();
	private WeatherWarnningArray weatherWarnningArray = new WeatherWarnningArray();

	/**
	 * Created lazily by getInstance on its first call; later calls return the same object.
	 */
	static WeatherHelper g_weatherHelper;
	/**
	 * Batch built by getWeatherInfosByPts, one entry per input point. It is null when no batch is
	 * pending and is set back to null after it is delivered to the callback.
	 */
	private SCity cityArr[];
	private OnWeatherBack callback;
	private Handler myHandler = new Handler();
	/**
	 * Shared monitor for weathers, weatherWarnningArray, cityArr and level. It is taken both by
	 * the public methods and by the reply callback.
	 */
	private Object lock = new Object();
	/**
	 * City level of the last point passed to getWeatherInfoByPoint. getWeatherForce sends this
	 * stored value without recomputing it.
	 */
	private int level = 1;

	public static WeatherHelper getInstance() {
		if (g_weatherHelper == null) {
			g_weatherHelper = new WeatherHelper();
		}
		return g_weatherHelper;
	}

	/**
	 * Reposts itself after each run, so after the first post from the constructor it forces a
	 * refresh for the last known position about once an hour.
	 */
	private Runnable run = new Runnable() {
		public void run() {
			// 每隔1个小时, 更新一次天气信息
			getWeatherForce(MapBarLocationManager.getInstance().getLastPoi().getPoint());
			myHandler.postDelayed(this, TIME_INTERVAL);
		}
	};

	public WeatherHelper() {
		// Removes stored messages of the weather-warning type before any new warning data arrives.
		MessageUtils
				.getInstance()
				.deleteMessageByType(
						MessageModel.MessageType.TYPE_OTHER_WEATHER_WARNING);
		// Registers the single callback through which all weather and warning replies reach this
		// class. Replies are matched to cache entries by city id, and a reply for a city with no
		// entry is ignored.
		WeatherController.getInstance().setWeatherCallback(
				new WeatherController.OnWeatherCallback() {

					@Override
					public void onResult(WeatherInfo info, int cityid) {
						// 城市天气信息返回
						synchronized (lock) {
							for (SWeather sw : weathers) {
								if (sw.cityid == cityid) {
									// Status 2 is set only when the device is offline and the
									// reply is empty. A null reply while online gets status 0, so
									// an empty result is cached and treated as answered until it
									// expires.
									if (NetStatusManager.getInstance()
											.isConnected() == false
											&& info == null)// 非法的天气
										sw.requestStatus = 2;
									else
										sw.requestStatus = 0;
									if (info != null){
									    // The cache keeps a clone, while the batch entry below
									    // receives the reply object itself.
									    sw.weatherInfo = info.clone();
									} else {
									    sw.weatherInfo = null;
									}
									// The batch is touched only while one is pending. The matching
									// entry is marked valid even when info is null, so a failed
									// city does not hold back delivery. The loop stops at the
									// first batch entry with this city id.
									if (cityArr != null) {
										for (int i = 0; i < cityArr.length; ++i) {
											if (cityid == cityArr[i].cityID) {
												cityArr[i].infoValid = true;
												cityArr[i].info = info;
												break;
											}
										}
										// Tried after every reply; sendResult delivers only once
										// every batch entry is valid.
										sendResult();
									}
									// The change event is broadcast only for status 0. An offline
									// failure stays silent and is retried on the next lookup.
									if (sw.requestStatus == 0)
                                       EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_weater_info_change);
								}
							}
						}
					}

					@Override
					public void onResult(WeatherWarnningInfo info, int cityid) {
						// 城市预警信息返回
						synchronized (lock) {
							// Warnings are stored by city id for getWeatherWarnningByPoint to read
							// back.
							weatherWarnningArray.updateWarnning(info, cityid);
						}
					}
				});
		// Starts the hourly refresh, whose first run comes one hour after construction. new
		// Handler() binds to the calling thread's Looper, so the first getInstance call must
		// happen on a thread that has one.
		myHandler.postDelayed(run, TIME_INTERVAL);
	}

	/*
	 * 获取点的气象信息, 由CityController获取点的cityadmincode编号
	 */
	public WeatherInfo getWeatherInfoByPoint(Point pt) {
	    // Returns cached info only when the entry has status 0 and is fresh. Otherwise it starts a
	    // request, unless one is already in flight, and returns null. Callers ask again later or
	    // wait for the weather-change event.
	    synchronized (lock) {
	        PoiCity pcity = CityController.InstanceHolder.cityController.getCityFromPoint(pt);
	        // level is stored before the null check, so it is updated even when the point lies
	        // outside any known city.
	        level = CityManager.getInstance().getCityLevel(pt);
	        if (pcity == null) {
	            return null;
	        }

	        // 1、如果天气信息已经存在，那么直接返回，成功
	        // 2、如果天气信息正在请求中，那么直接返回，失败
	        // 3、如果天气信息不存在，那么向服务器请求信息
	        long loc_nowTime = System.currentTimeMillis();
	        // With an empty cache this branch does the same as the not-found tail below. It adds
	        // an entry marked in flight, stamped with the current time, and sends the request.
	        if (this.weathers.size() <= 0) {
	            SWeather tmp = new SWeather();
	            tmp.requestStatus = 1;
	            tmp.cityid = pcity.getAdminCode();
	            tmp.requestTime = loc_nowTime;
	            this.weathers.add(tmp);
	            WeatherController.getInstance().requestWeatherInfo(pt,
	                    pcity.getAdminCode(),level);
	            return null;
	        } else {
	            for (SWeather w : weathers) {
	                if (w.cityid == pcity.getAdminCode()) {
	                    if (w.requestStatus == 0) {
	                        // Freshness is measured from requestTime, the moment the request was
	                        // sent, not from when the reply came back.
	                        if (checkValid(loc_nowTime, w)) // check having expired?
	                        {
	                            // This can still be null when the server answered with nothing
	                            // while the device was online (status 0, null info).
	                            return w.weatherInfo;
	                        } else {
	                            w.requestStatus = 1;
	                            w.requestTime = loc_nowTime;
	                            // 请求新的天气信息
	                            WeatherController.getInstance()
	                                    .requestWeatherInfo(pt,
	                                            pcity.getAdminCode(),level);
	                            return null;
	                        }
	                    } else if (w.requestStatus == 1) // 正在请求
	                    {
	                        return null;
	                    } else // 请求错误
	                    {
	                        w.requestStatus = 1;
	                        w.requestTime = loc_nowTime;
	                        // 请求新的天气信息
	                        WeatherController.getInstance().requestWeatherInfo(
	                                pt, pcity.getAdminCode(),level);
	                        return null;
	                    }
	                }
	            }
	        }
	        // Reached only when no entry has this city's code. The new in-flight entry makes later
	        // calls return null instead of sending duplicate requests until the reply arrives.
	        SWeather tmp = new SWeather();
	        tmp.requestStatus = 1;
	        tmp.cityid = pcity.getAdminCode();
	        tmp.requestTime = loc_nowTime;
	        this.weathers.add(tmp);
	        WeatherController.getInstance().requestWeatherInfo(pt,
	                pcity.getAdminCode(),level);
	        return null;
        }
	}

	/**
	 * Same state machine as getWeatherInfoByPoint, but keyed directly on the city id and
	 * requesting with requestWeather, which takes no point or level. Both methods share the cache,
	 * so a reply fetched by one can satisfy the other.
	 */
	public WeatherInfo getWeatherInfoByCityID(int cityid) {
	    synchronized (lock) {
	        // 1、如果天气信息已经存在，那么直接返回，成功
	        // 2、如果天气信息正在请求中，那么直接返回，失败
	        // 3、如果天气信息不存在，那么向服务器请求信息
	        long loc_nowTime = System.currentTimeMillis();
	        if (this.weathers.size() <= 0) {
	            SWeather tmp = new SWeather();
	            tmp.requestStatus = 1;
	            tmp.cityid = cityid;
	            tmp.requestTime = loc_nowTime;
	            this.weathers.add(tmp);
	            WeatherController.getInstance().requestWeather(cityid);
	            return null;
	        } else {
	            for (SWeather w : weathers) {
	                if (w.cityid == cityid) {
	                    if (w.requestStatus == 0) {
	                        if (checkValid(loc_nowTime, w)) // check having expired?
	                        {
	                            return w.weatherInfo;
	                        } else {
	                            w.requestStatus = 1;
	                            w.requestTime = loc_nowTime;
	                            // 请求新的天气信息
	                            WeatherController.getInstance()
	                                    .requestWeather(cityid);
	                            return null;
	                        }
	                    } else if (w.requestStatus == 1) // 正在请求
	                    {
	                        return null;
	                    } else // 请求错误
	                    {
	                        w.requestStatus = 1;
	                        w.requestTime = loc_nowTime;
	                        // 请求新的天气信息
	                        WeatherController.getInstance().requestWeather(
	                         cityid);
	                        return null;
	                    }
	                }
	            }
	        }
	        SWeather tmp = new SWeather();
	        tmp.requestStatus = 1;
	        tmp.cityid = cityid;
	        tmp.requestTime = loc_nowTime;
	        this.weathers.add(tmp);
	        WeatherController.getInstance().requestWeather(cityid);
	        return null;
	    }
	}

	/*
	 * 强制更新天气信息
	 */
	public void getWeatherForce(Point pt) {
		// Any entry for this city that is not in flight, whether status 0 (even if fresh) or
		// status 2, is re-requested. A city with no entry gets a new in-flight one.
		synchronized (lock) {
			PoiCity pcity = CityController.InstanceHolder.cityController.getCityFromPoint(pt);
			if (pcity == null)
				return;
			// 1、如果天气信息正在请求中，那么直接返回
			// 2、否则向服务器请求信息
			long loc_nowTime = System.currentTimeMillis();
			if (this.weathers.size() <= 0) {
				SWeather tmp = new SWeather();
				tmp.requestStatus = 1;
				tmp.cityid = pcity.getAdminCode();
				tmp.requestTime = loc_nowTime;
				this.weathers.add(tmp);
				// Sends the stored level, which may belong to a point looked up earlier rather
				// than to pt.
				WeatherController.getInstance().requestWeatherInfo(pt,
						pcity.getAdminCode(), level);
				return;
			} else {
				for (SWeather w : weathers) {
					if (w.cityid == pcity.getAdminCode()) {
						if (w.requestStatus == 1) {
							return;
						} else {
							w.requestStatus = 1;
							w.requestTime = loc_nowTime;
							// 请求新的天气信息
							WeatherController.getInstance().requestWeatherInfo(
									pt, pcity.getAdminCode(), level);
							return;
						}
					}
				}
			}
			SWeather tmp = new SWeather();
			tmp.requestStatus = 1;
			tmp.cityid = pcity.getAdminCode();
			tmp.requestTime = loc_nowTime;
			this.weathers.add(tmp);
			WeatherController.getInstance().requestWeatherInfo(pt,
					pcity.getAdminCode(), level);
		}
	}

	/**
	 * Valid while the gap between requestTime and now is at most one hour. For example, a request
	 * sent 59 minutes ago is still valid, one sent 61 minutes ago is stale, and a null entry is
	 * never valid.
	 */
	private boolean checkValid(long nowtime, SWeather sw) {
		if (sw == null)
			return false;
		// Because of Math.abs, a requestTime up to an hour ahead of the current clock also counts
		// as valid.
		return (Math.abs(sw.requestTime - nowtime) > TIME_INTERVAL)// 超过了更新时间
		? false : true;
	}

	/*
	 * 获取点的天气预警
	 */
	public WeatherWarnningInfo getWeatherWarnningByPoint(Point pt) {
		// Uses the same status codes as the weather cache. It returns the stored description only
		// when the warning entry is neither in flight (1) nor failed (2). Otherwise it requests
		// and returns null.
		synchronized (lock) {
			PoiCity pcity = CityController.InstanceHolder.cityController.getCityFromPoint(pt);
			if (pcity == null)
				return null;
			SWeatherWarnning sww = weatherWarnningArray.getInfo(pcity
					.getAdminCode());
			// 都不存在那么先请求，返回空表示正在请求
			if (sww == null || sww.cityid != pcity.getAdminCode()) {
				sww = new SWeatherWarnning();
				sww.requestStatus = 1;
				sww.cityid = pcity.getAdminCode();
				sww.description = null;
				weatherWarnningArray.add(sww);
				WeatherController.getInstance().requestWeatherWarnningInfo(pt,
						pcity.getAdminCode());
				return null;
			} else {
				if (sww.requestStatus == 1) {
					return null;
				} else if (sww.requestStatus == 2) {
					// A failed warning is re-requested. Warnings store no request time, so a
					// received one is never refreshed by this method.
					sww.requestStatus = 1;

					WeatherController.getInstance().requestWeatherWarnningInfo(
							pt, pcity.getAdminCode());
					return null;
				} else {
					// 正常表示已经请求到此信息
					return sww.description;
				}
			}
		}
	}

	/**
	 * Never returns null. When fliterWarning accepts the warning, an empty SWarnningInfo is
	 * returned; otherwise the warning is parsed into it.
	 */
	public SWarnningInfo getWeatherWarnning(WeatherWarnningInfo warn) {
		SWarnningInfo sw = new SWarnningInfo();
		if (WeatherWarnningInfo.fliterWarning(warn))
			return sw;
		sw.parseWarnning(warn);
		return sw;
	}

	/**
	 * Builds a batch with one SCity per point and delivers it once every entry is resolved. That
	 * may happen immediately at the end of this method, or later from the reply callback. Null or
	 * empty input leaves any pending batch untouched.
	 */
	public void getWeatherInfosByPts(Point ppts[]) {
		synchronized (lock) {
			if (ppts == null || ppts.length <= 0)
				return;
			// Replaces any pending batch that was not yet delivered; replies still pending for the
			// old batch then fill this one.
			cityArr = new SCity[ppts.length];
			for (int i = 0; i < ppts.length; ++i) {
				cityArr[i] = new SCity();
				// A null point, like a point outside any city, is marked resolved at once so it
				// cannot block delivery, and it keeps a null info.
				if (ppts[i] == null) {
					cityArr[i].infoValid = true;
					continue;
				}
				// Stores a copy of the point rather than the caller's object.
				cityArr[i].pt = new Point(ppts[i].x, ppts[i].y);
				PoiCity pcity = CityController.InstanceHolder.cityController.getCityFromPoint(
						ppts[i]);
				if (pcity == null)
					cityArr[i].infoValid = true;
				else {
					cityArr[i].cityID = pcity.getAdminCode();
					// Runs under the lock already held here, which is fine because Java monitors
					// are reentrant. The call may send a request for this city.
					WeatherInfo info = this.getWeatherInfoByPoint(ppts[i]);
					cityArr[i].info = info;
					if (info == null) {
						int j;
						// A status-0 entry counts as resolved even with null info. A fresh hit
						// already returned non-null info, so this catches a cached empty answer or
						// a stale entry just marked in flight.
						for (j = 0; j < weathers.size(); ++j) {
							SWeather sw = weathers.get(j);
							if (sw.cityid == pcity.getAdminCode()
									&& sw.requestStatus == 0) {
								cityArr[i].infoValid = true;
								break;
							}
						}

						// j equals the size only when the loop found no status-0 entry, so this
						// point waits for a reply.
						if (j == weathers.size())
							cityArr[i].infoValid = false;
					} else
						cityArr[i].infoValid = true;
				}

			}
			sendResult();

		}
	}

	/**
	 * Callers call this only while cityArr is non-null. When no callback is set the batch is kept
	 * and checked again on later replies. The callback runs while the lock is held.
	 */
	private void sendResult() {
		boolean bCanReturn = true;
		for (int i = 0; i < cityArr.length; ++i) {
			if (cityArr[i].infoValid == false) {
				bCanReturn = false;
				break;
			}
		}
		if (bCanReturn == true) {
			if (callback != null) {
			    callback.onResult(cityArr);
				// Cleared only after delivery, which ends the batch; later replies then skip the
				// batch update.
				cityArr = null;
			}
		}
	}

	public void setCallback(OnWeatherBack callback) {
		this.callback = callback;
	}

	/**
	 * The city overload always uses the daytime variant; missing data gives the fallback icon.
	 */
	public static int getWeatherIcon(SCity data) {
		if (data == null || data.info == null)
			return R.drawable.fdnavi_weather99;
		return getWeatherIcon(data.info.weatherStatus, true);
	}

	/**
	 * Uses the day or night flag stored on the forecast entry.
	 */
	public static int getWeatherIcon(SForecastH24Weather data) {
		if (data == null)
			return R.drawable.fdnavi_weather99;
		return getWeatherIcon(data.weather, data.bDay);
	}

	/*
	 * 天气编码对应的图标，部分编码区分白天和夜间
	 */
	public static int getWeatherIcon(int weather, boolean bday) {
		// Only codes 0, 1, 3, 13 and 18 have night variants. Codes 34 to 48, 50 to 52, negative
		// values and values above 58 all fall through to the fallback icon.
		if (weather == 0)
			return bday == true ? R.drawable.fdnavi_weather0
				: R.drawable.fdnavi_weather0_night;
		else if (weather == 1)
			return bday == true ? R.drawable.fdnavi_weather1
				: R.drawable.fdnavi_weather1_night;
		else if (weather == 2)
			return R.drawable.fdnavi_weather2;
		else if (weather == 3)
			return bday == true ? R.drawable.fdnavi_weather3
				: R.drawable.fdnavi_weather3_night;
		else if (weather == 4)
			return R.drawable.fdnavi_weather4;
		else if (weather == 5)
			return R.drawable.fdnavi_weather5;
		else if (weather == 6)
			return R.drawable.fdnavi_weather6;
		else if (weather == 7)
			return R.drawable.fdnavi_weather7;
		else if (weather == 8)
			return R.drawable.fdnavi_weather8;
		else if (weather == 9)
			return R.drawable.fdnavi_weather9;
		else if (weather == 10)
			return R.drawable.fdnavi_weather10;
		else if (weather == 11)
			return R.drawable.fdnavi_weather11;
		else if (weather == 12)
			return R.drawable.fdnavi_weather12;
		else if (weather == 13)
			return bday == true ? R.drawable.fdnavi_weather13
				: R.drawable.fdnavi_weather13_night;
		else if (weather == 14)
			return R.drawable.fdnavi_weather14;
		else if (weather == 15)
			return R.drawable.fdnavi_weather15;
		else if (weather == 16)
			return R.drawable.fdnavi_weather16;
		else if (weather == 17)
			return R.drawable.fdnavi_weather17;
		else if (weather == 18)
			return bday == true ? R.drawable.fdnavi_weather18
				: R.drawable.fdnavi_weather18_night;
		else if (weather == 19)
			return R.drawable.fdnavi_weather19;
		else if (weather == 20)
			return R.drawable.fdnavi_weather20;
		else if (weather == 21)
			return R.drawable.fdnavi_weather21;
		else if (weather == 22)
			return R.drawable.fdnavi_weather22;
		else if (weather == 23)
			return R.drawable.fdnavi_weather23;
		else if (weather == 24)
			return R.drawable.fdnavi_weather24;
		else if (weather == 25)
			return R.drawable.fdnavi_weather25;
		else if (weather == 26)
			return R.drawable.fdnavi_weather26;
		else if (weather == 27)
			return R.drawable.fdnavi_weather27;
		else if (weather == 28)
			return R.drawable.fdnavi_weather28;
		else if (weather == 29)
			return R.drawable.fdnavi_weather29;
		else if (weather == 30)
			return R.drawable.fdnavi_weather30;
		else if (weather == 31)
			return R.drawable.fdnavi_weather31;
		else if (weather == 32)
			return R.drawable.fdnavi_weather32;
		else if (weather == 33)
			return R.drawable.fdnavi_weather33;
		else if (weather == 49)
			return R.drawable.fdnavi_weather49;
		else if (weather == 53)
			return R.drawable.fdnavi_weather53;
		else if (weather == 54)
			return R.drawable.fdnavi_weather54;
		else if (weather == 55)
			return R.drawable.fdnavi_weather55;
		else if (weather == 56)
			return R.drawable.fdnavi_weather56;
		else if (weather == 57)
			return R.drawable.fdnavi_weather57;
		else if (weather == 58)
			return R.drawable.fdnavi_weather58;
		else
			return R.drawable.fdnavi_weather99;
	}

	/*
	 * 天气编码对应的路线图标，部分编码区分白天和夜间
	 */
	public static int getWeatherIcon_Blue(int weather, boolean bday) {
		// Same codes and day or night split as getWeatherIcon, but from the route icon set.
		if (weather == 0)
			return bday == true ? R.drawable.fdnavi_ic_route_weather_0
				: R.drawable.fdnavi_ic_route_weather_0_night;
		else if (weather == 1)
			return bday == true ? R.drawable.fdnavi_ic_route_weather_1
				: R.drawable.fdnavi_ic_route_weather_1_night;
		else if (weather == 2)
			return R.drawable.fdnavi_ic_route_weather_2;
		else if (weather == 3)
			return bday == true ? R.drawable.fdnavi_ic_route_weather_3
				: R.drawable.fdnavi_ic_route_weather_3_night;
		else if (weather == 4)
			return R.drawable.fdnavi_ic_route_weather_4;
		else if (weather == 5)
			return R.drawable.fdnavi_ic_route_weather_5;
		else if (weather == 6)
			return R.drawable.fdnavi_ic_route_weather_6;
		else if (weather == 7)
			return R.drawable.fdnavi_ic_route_weather_7;
		else if (weather == 8)
			return R.drawable.fdnavi_ic_route_weather_8;
		else if (weather == 9)
			return R.drawable.fdnavi_ic_route_weather_9;
		else if (weather == 10)
			return R.drawable.fdnavi_ic_route_weather_10;
		else if (weather == 11)
			return R.drawable.fdnavi_ic_route_weather_11;
		else if (weather == 12)
			return R.drawable.fdnavi_ic_route_weather_12;
		else if (weather == 13)
			return bday == true ? R.drawable.fdnavi_ic_route_weather_13
				: R.drawable.fdnavi_ic_route_weather_13_night;
		else if (weather == 14)
			return R.drawable.fdnavi_ic_route_weather_14;
		else if (weather == 15)
			return R.drawable.fdnavi_ic_route_weather_15;
		else if (weather == 16)
			return R.drawable.fdnavi_ic_route_weather_16;
		else if (weather == 17)
			return R.drawable.fdnavi_ic_route_weather_17;
		else if (weather == 18)
			return bday == true ? R.drawable.fdnavi_ic_route_weather_18
				: R.drawable.fdnavi_ic_route_weather_18_night;
		else if (weather == 19)
			return R.drawable.fdnavi_ic_route_weather_19;
		else if (weather == 20)
			return R.drawable.fdnavi_ic_route_weather_20;
		else if (weather == 21)
			return R.drawable.fdnavi_ic_route_weather_21;
		else if (weather == 22)
			return R.drawable.fdnavi_ic_route_weather_22;
		else if (weather == 23)
			return R.drawable.fdnavi_ic_route_weather_23;
		else if (weather == 24)
			return R.drawable.fdnavi_ic_route_weather_24;
		else if (weather == 25)
			return R.drawable.fdnavi_ic_route_weather_25;
		else if (weather == 26)
			return R.drawable.fdnavi_ic_route_weather_26;
		else if (weather == 27)
			return R.drawable.fdnavi_ic_route_weather_27;
		else if (weather == 28)
			return R.drawable.fdnavi_ic_route_weather_28;
		else if (weather == 29)
			return R.drawable.fdnavi_ic_route_weather_29;
		else if (weather == 30)
			return R.drawable.fdnavi_ic_route_weather_30;
		else if (weather == 31)
			return R.drawable.fdnavi_ic_route_weather_31;
		else if (weather == 32)
			return R.drawable.fdnavi_ic_route_weather_32;
		else if (weather == 33)
			return R.drawable.fdnavi_ic_route_weather_33;
		else if (weather == 49)
			return R.drawable.fdnavi_ic_route_weather_49;
		else if (weather == 53)
			return R.drawable.fdnavi_ic_route_weather_53;
		else if (weather == 54)
			return R.drawable.fdnavi_ic_route_weather_54;
		else if (weather == 55)
			return R.drawable.fdnavi_ic_route_weather_55;
		else if (weather == 56)
			return R.drawable.fdnavi_ic_route_weather_56;
		else if (weather == 57)
			return R.drawable.fdnavi_ic_route_weather_57;
		else if (weather == 58)
			return R.drawable.fdnavi_ic_route_weather_58;
		else
			return R.drawable.fdnavi_ic_route_weather_99;
	}

	/**
	 * timesencond is an offset from now in seconds. Daily data must hold exactly 7 entries, and
	 * hourly data must be present, or the result is null.
	 */
	public static SForecastH24Weather getSForecastH24Weather(int timesencond,
			SCity data) {
		if (data == null || data.info == null
				|| data.info.forecastH24Weather == null
				|| data.info.forecastD3Weather == null
				|| data.info.forecastD3Weather.length != 7)
			return null;
		// Offsets under 86,400 s use hourly data. The target time is turned into a key of year,
		// two-digit month, day and hour, then matched against hourTime. For example, hour 7
		// becomes "07".
		if (timesencond < 24 * 60 * 60) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.SECOND, timesencond);
			String szyear = calendar.get(Calendar.YEAR) + "";
			String szmonth = "";
			if (calendar.get(Calendar.MONTH) + 1 > 9)
				szmonth = (calendar.get(Calendar.MONTH) + 1) + "";
			else
				szmonth = "0" + (calendar.get(Calendar.MONTH) + 1);
			String szday = "";
			if (calendar.get(Calendar.DAY_OF_MONTH) > 9)
				szday = calendar.get(Calendar.DAY_OF_MONTH) + "";
			else
				szday = "0" + calendar.get(Calendar.DAY_OF_MONTH);
			String szhour = "";
			if (calendar.get(Calendar.HOUR_OF_DAY) > 9)
				szhour = calendar.get(Calendar.HOUR_OF_DAY) + "";
			else
				szhour = "0" + calendar.get(Calendar.HOUR_OF_DAY);
			String dt = szyear + szmonth + szday + szhour;
			SForecastH24Weather data2 = null;
			for (SForecastH24Weather d : data.info.forecastH24Weather) {
				if (d.hourTime.equals(dt)) {
					data2 = d;
					break;
				}
			}
			if (data2 == null)
				return null;
			// bDay is written onto the matched hourly entry itself, which belongs to data.info.
			data2.bDay = getDayNight(data, calendar.get(Calendar.HOUR_OF_DAY)
					* 60 + calendar.get(Calendar.MINUTE));
			return data2;
		} else {
			// Whole days ahead, capped at the last daily entry. For example, 200,000 s gives 2, so
			// index 2 is used, and 700,000 s gives 8, which is capped to 6.
			int daycount = timesencond / (60 * 60 * 24);
			if (daycount > 6)
				daycount = 6;
			// A new object is built here rather than reusing a stored one, and it takes
			// temperature and weather code from the daily entry.
			SForecastH24Weather data2 = new SForecastH24Weather();
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.SECOND, timesencond);
			data2.bDay = getDayNight(data, calendar.get(Calendar.HOUR_OF_DAY)
					* 60 + calendar.get(Calendar.MINUTE));
			if (data2.bDay == true)
				data2.curTemperature = data.info.forecastD3Weather[daycount].dayTemperature;
			else
				data2.curTemperature = data.info.forecastD3Weather[daycount].dayTemperature;
			data2.weather = data.info.forecastD3Weather[daycount].weather;
			return data2;
		}
	}

	/**
	 * Reads the first two characters of each time as hours and everything from index 3 as minutes.
	 * For example, sunrise 06:15 gives 375 and sunset 18:40 gives 1120, so minute 720 counts as
	 * day. Exactly at sunrise or sunset counts as night.
	 */
	private static boolean getDayNight(SCity data, int totalminute) {
		boolean bday = true;
		try {
			int sunrisetime = Integer.parseInt(data.info.sunRiseTime.substring(
					0, 2))
					* 60
					+ Integer.parseInt(data.info.sunRiseTime.substring(3));
			int sunsettime = Integer.parseInt(data.info.sunSetTime.substring(0,
					2))
					* 60
					+ Integer.parseInt(data.info.sunSetTime.substring(3));
			if (totalminute > sunrisetime && totalminute < sunsettime)
				bday = true;
			else
				bday = false;
		} catch (Exception e) {
		}
		return bday;
	}

	/*
	 * 天气编码对应的引擎图标编号，部分编码区分白天和夜间
	 */
	public static int getWeatherIconEngine(int weather, boolean bday) {
		// Returns engine icon numbers 6001 to 6041 in code order, the night variants 6043 to 6047
		// for the same five codes as the drawable mapping, and 6042 for every other code.
		if (weather == 0)
			return bday == true ? 6001 : 6043;
		else if (weather == 1)
			return bday == true ? 6002 : 6044;
		else if (weather == 2)
			return 6003;
		else if (weather == 3)
			return bday == true ? 6004 : 6045;
		else if (weather == 4)
			return 6005;
		else if (weather == 5)
			return 6006;
		else if (weather == 6)
			return 6007;
		else if (weather == 7)
			return 6008;
		else if (weather == 8)
			return 6009;
		else if (weather == 9)
			return 6010;
		else if (weather == 10)
			return 6011;
		else if (weather == 11)
			return 6012;
		else if (weather == 12)
			return 6013;
		else if (weather == 13)
			return bday == true ? 6014 : 6046;
		else if (weather == 14)
			return 6015;
		else if (weather == 15)
			return 6016;
		else if (weather == 16)
			return 6017;
		else if (weather == 17)
			return 6018;
		else if (weather == 18)
			return bday == true ? 6019 : 6047;
		else if (weather == 19)
			return 6020;
		else if (weather == 20)
			return 6021;
		else if (weather == 21)
			return 6022;
		else if (weather == 22)
			return 6023;
		else if (weather == 23)
			return 6024;
		else if (weather == 24)
			return 6025;
		else if (weather == 25)
			return 6026;
		else if (weather == 26)
			return 6027;
		else if (weather == 27)
			return 6028;
		else if (weather == 28)
			return 6029;
		else if (weather == 29)
			return 6030;
		else if (weather == 30)
			return 6031;
		else if (weather == 31)
			return 6032;
		else if (weather == 32)
			return 6033;
		else if (weather == 33)
			return 6034;
		else if (weather == 49)
			return 6035;
		else if (weather == 53)
			return 6036;
		else if (weather == 54)
			return 6037;
		else if (weather == 55)
			return 6038;
		else if (weather == 56)
			return 6039;
		else if (weather == 57)
			return 6040;
		else if (weather == 58)
			return 6041;
		else
			return 6042;
	}

	/**
	 * Receives the completed batch. The helper drops its own reference after the call, so the
	 * array is left to the receiver.
	 */
	public interface OnWeatherBack {
		public void onResult(SCity info[]);
	}

	/**
	 * infoValid means the entry is resolved, not that info is non-null. Being an inner class, each
	 * instance is tied to a WeatherHelper.
	 */
	public class SCity {
		public Point pt;
		public int cityID;
		public WeatherInfo info;
		public boolean infoValid;
	}
}
