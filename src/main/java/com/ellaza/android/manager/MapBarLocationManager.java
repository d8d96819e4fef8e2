/*
 * Receives location fixes from a LocationClient, moves them to the main thread, filters and
 * converts them, and keeps the latest as the current position and as a persisted "my location"
 * Poi. The client is started and reconfigured only through messages on a private HandlerThread, so
 * init must run before changeLocationType has any effect. Each accepted fix updates the shared
 * gpsInfo and is then announced to three weak listener sets. The first accepted fix also triggers
 * an inverse geocode, and the first-location listeners hear only after that query returns. Readers
 * fall back from the live fix to the stored preference JSON and then to Configs.MAP_CENTER.
 */
package com.ellaza.android.manager;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.listener.InverseCompleteListener;
import com.ellaza.android.location.LocationClient;
import com.ellaza.android.location.LocationClientOption;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;
import com.ellaza.android.preferences.ManagerPreferences;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.viewer.starmap.StarMapInfo;
import com.ellaza.mapdal.GpsTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class MapBarLocationManager implements LocationListener {

	/**
	 * Notified with no payload after every accepted fix, so listeners read the position back
	 * through getLastLocation or getLastPoi.
	 */
	private WeakSuccinctListeners locationListeners;

	/**
	 * Notified only once, when the inverse geocode of the first accepted fix has returned.
	 */
	private WeakSuccinctListeners firstLocationListeners;
	private WeakGenericListeners<StarMapInfo> locationChangelisteners;
	/**
	 * A single instance that is changed in place and handed to every change listener, so a
	 * listener that keeps the reference sees later updates.
	 */
	private StarMapInfo gpsInfo;

	/**
	 * handler message type.
	 */
	static final int MSG_TYPE_START = 0;

	/**
	 * The new priority travels in arg1 of the message.
	 */
	static final int MSG_TYPE_CHANGE = 1;

	private HandlerThread gpsHandleThread;
	private Handler gpsHandler;

	/**
	 * The latest accepted fix after conversion, null until the first one arrives or until
	 * setLastPoi(Point) puts an empty placeholder here.
	 */
	private Location location;

	/**
	 * Holder idiom: the instance is built when the class first loads, on the first call to
	 * getInstance.
	 */
	public static class InstanceHolder {
		private static final MapBarLocationManager INSTANCE = new MapBarLocationManager();
	}

	public static MapBarLocationManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private LocationClient locationClient = null;
	/**
	 * Cached so that repeated calls return the same Point object until the rounded coordinates
	 * change.
	 */
	private Point lastLocationPoint;
	/**
	 * 是否第一次定位
	 * */
	private  boolean isFirst = true;
	private MyInverseGeocodeHelper myInverseGeocodeHelper;

	private MyLocationListener myLocationListener;

	private GpsTracker gpsTracker;
	private Point gpsPoint;
	private Poi lastOrigPoi;
	/**
	 * Static, so it holds for the whole process: only the first cell fix is passed to gpsTracker,
	 * and only when real navigation is not active.
	 */
	static boolean isFirstCell = true;

	private void conveyFirstLocationEvent() {
		firstLocationListeners.conveyEvent();
	}

	private MapBarLocationManager() {
		isFirstGpsLocation = true;
		lastOrigPoi = new Poi();
		locationListeners = new WeakSuccinctListeners();
		firstLocationListeners = new WeakSuccinctListeners();
		locationChangelisteners = new WeakGenericListeners<StarMapInfo>();
		gpsTracker = GpsTracker.getInstance();
		gpsPoint = new Point();
		gpsInfo = new StarMapInfo();
	}

	private boolean isFirstGpsLocation;

	public void addLocationListener(Listener.SuccinctListener lis) {
		locationListeners.add(lis);
	}

	public void addFirstLocationListener(Listener.SuccinctListener lis) {
		firstLocationListeners.add(lis);
	}

	public void addLocationChangeListener(Listener.GenericListener<StarMapInfo> l) {
		locationChangelisteners.add(l);
	}

	/**
	 * Converts the last location's longitude and latitude with GISUtils.castToInt and reuses the
	 * cached Point when both values are unchanged.
	 */
	private Point getLastLocationPoint() {
		Location lastLocation = getLastLocation();
		int x = GISUtils.castToInt(lastLocation.getLongitude());
		int y = GISUtils.castToInt(lastLocation.getLatitude());
		if (lastLocationPoint == null || lastLocationPoint.x != x || lastLocationPoint.y != y) {
			lastLocationPoint = new Point(x, y);
		}
		return lastLocationPoint;
	}

	/**
	 * Starts the worker thread, configures the client and posts the start, so the call returns
	 * without waiting for the client to start.
	 */
	public void init(final Context context) {
		gpsHandleThread = new HandlerThread("GpsHandleThread");
		gpsHandleThread.start();
		gpsHandler = new Handler(gpsHandleThread.getLooper()) {
			@Override
			public void handleMessage(final Message msg) {
				if (msg.what == MSG_TYPE_START) {
					// A start request on a client that is already running is ignored, so repeated
					// start messages have no effect.
					if (locationClient.isStarted()) {
						return;
					}
					locationClient.start();
				} else if (msg.what == MSG_TYPE_CHANGE) {
					LocationClientOption option = locationClient.getOption();
					// Requesting the current priority again does nothing; any other priority is
					// applied by restarting a running client, or by starting a stopped one.
					if (option.getPriority() == msg.arg1) {
						return;
					}
					option.setPriority(msg.arg1);
					if (locationClient.isStarted()) {
						locationClient.reStart();
					} else {
						locationClient.start();
					}
				}
			}
		};
		myLocationListener = new MyLocationListener();
		LocationClientOption option = new LocationClientOption();
		// This starting priority is what the first change request is compared against.
		option.setPriority(273);
		option.setHostType(LocationClientOption.HostType.WIRELESS);
		option.setGPSCoorType("wd");
		option.setResultType(2);

		locationClient = new LocationClient(context);
		locationClient.setOption(option);
		locationClient.addListener(myLocationListener);
			gpsHandler.sendEmptyMessage(MSG_TYPE_START);
	}

	public void changeLocationType(int priority) {
		// Before init the handler is null, so the request is dropped without any error.
		if (gpsHandler == null) {
			return;
		}
		Message msg = Message.obtain();
		msg.what = MSG_TYPE_CHANGE;
		msg.arg1 = priority;
		gpsHandler.sendMessage(msg);
	}


	/**
	 * Fixes relayed by MyLocationListener arrive here, so fix processing and the field writes it
	 * makes run on the main thread.
	 */
	private Handler myHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			Location tmpLocation = (Location) msg.obj;
			MapBarLocationManager.this.onLocationChanged(tmpLocation);
		}
	};
	/**
	 * Steps in order: skip while a GPS log is loaded, skip while an origin point is set, handle
	 * the fix by provider, save it, start the first-fix geocode, update gpsInfo, then notify
	 * location listeners before change listeners.
	 */
	@Override
	public void onLocationChanged(Location rawLocation) {
		// 如果已加载轨迹，不处理定位变化事件
		if (NaviManager.getInstance().isLoadedGpsLog()) {
			return;
		}

		// A nonzero origin x means getLastPoi reports that origin point, so live fixes are ignored
		// here.
		if (HmiCommondata.getG_instance().getOrginPoint().x != 0) {
			return;
		}
		Location convertedLocation;
			// A gps fix that locationFliter rejects is dropped entirely; an accepted one goes to
			// gpsTracker in its raw form and is stored after conversion by GISUtils.getLocation02.
			if ("gps".equalsIgnoreCase(rawLocation.getProvider())) {
			// 过滤无效的GPS定位点
			if (!locationFliter(rawLocation)) {
				gpsTracker.onLocationChanged(rawLocation);
				convertedLocation = GISUtils.getLocation02(rawLocation);
			} else {
				return;
			}
		} else if ("cell".equalsIgnoreCase(rawLocation.getProvider())) {
			// Cell fixes are stored without conversion.
			convertedLocation=rawLocation;
			if (!NaviStatus.REAL_NAVI.isActive() && isFirstCell) {
				isFirstCell = false;
				gpsTracker.onLocationChanged(rawLocation);
			}
		} else {
			// Fixes from any other provider are converted in the same way as gps fixes.
			convertedLocation = GISUtils.getLocation02(rawLocation);
		}

		// 保存定位点
		location = convertedLocation;
		// Also writes the point to preferences, once per accepted fix.
		saveLastOrigPoint(location);

		if (isFirst) {
			// Cleared before the asynchronous query so that fixes arriving before the result
			// cannot start a second geocode.
			isFirst = false;
			getMyPointForInverse(new InverseCompleteListener() {
				
				@Override
				public void onResult(Poi poi) {
					conveyFirstLocationEvent();
				}
			});
		}
		// Accuracy and altitude come from the raw fix, while the time comes from the stored
		// converted fix.
		gpsInfo.setAccuracy(String.valueOf(rawLocation.getAccuracy()));
		gpsInfo.setAltitude(String.valueOf(rawLocation.getAltitude()));
		gpsInfo.setTime(location.getTime());
		gpsInfo.setStarMapInfoChangeType(StarMapInfo.GPSInfoChangeType.STARMAP_INFO_CHANGE);
		conveyLocationEvent();

		conveyChangeGpsInfoEvent();
	}
	/**
	 * Returns true to reject a fix: negative speed; or speed, altitude and bearing all within 1e-6
	 * of zero while all five values match the stored fix. Example: an all-zero fix at the stored
	 * longitude and latitude is rejected, but the same fix with a different latitude passes.
	 */
	private boolean locationFliter(Location location) {
		if(location.getSpeed() < 0){
			return true;
		}
		if(Math.abs(location.getSpeed()) < 0.000001
				&& Math.abs(location.getAltitude()) < 0.000001
				&&Math.abs(location.getBearing()) < 0.000001){
			if(this.location!=null){
				if (isFloatEqual(this.location.getSpeed(),location.getSpeed()) && isFloatEqual((float) this.location.getAltitude(),(float) location.getAltitude())
						&& isFloatEqual(this.location.getBearing(),location.getBearing())
						&&isFloatEqual((float) this.location.getLongitude(),(float) location.getLongitude())
						&&isFloatEqual((float) this.location.getLatitude(),(float) location.getLatitude())){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Absolute tolerance of 1e-6, with no scaling for the size of the values.
	 */
	private boolean isFloatEqual(float src,float dest){
		return Math.abs(src-dest) < 0.000001;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Only the change type is set here; the gps title is left as it was.
		gpsInfo.setStarMapInfoChangeType(StarMapInfo.GPSInfoChangeType.STARMAP_TITLE_CHANGE);
		conveyChangeGpsInfoTypeEvent();
	}

	@Override
	public void onProviderEnabled(String provider) {
		gpsInfo.setGpsTitle(1);
		gpsInfo.setStarMapInfoChangeType(StarMapInfo.GPSInfoChangeType.STARMAP_TITLE_CHANGE);
		conveyChangeGpsInfoTypeEvent();
	}

	@Override
	public void onProviderDisabled(String provider) {
		gpsInfo.setGpsTitle(2);
		gpsInfo.setStarMapInfoChangeType(StarMapInfo.GPSInfoChangeType.STARMAP_TITLE_CHANGE);
		conveyChangeGpsInfoTypeEvent();
	}

	private void conveyLocationEvent() {
		locationListeners.conveyEvent();
	}

	private void conveyChangeGpsInfoEvent() {
		locationChangelisteners.conveyEvent(gpsInfo);
	}

	private void conveyChangeGpsInfoTypeEvent() {
		locationChangelisteners
				.conveyEvent(gpsInfo);
	}

	/**
	 * Never returns null: special mode point, then live fix, then stored JSON, then
	 * Configs.MAP_CENTER. If the JSON cannot be parsed, a Location left at its default coordinates
	 * is returned.
	 */
	@NonNull
	public Location getLastLocation() {
		Location lastLocation;
		if (HmiCommondata.getG_instance().isShentu()) {
			// A new Location is built on each call in this mode, always from the same fixed point.
			lastLocation = new Location("custom");
			Point point = new Point();
			point.x = 12147381;
			point.y = 3123041;
			GISUtils.pointToLocation(point, lastLocation);
			return lastLocation;
		}

		if (location != null) {
			// Returns the stored object itself, so a caller that changes it also changes the
			// current fix.
			return location;
		}
		lastLocation = new Location("custom");
		String locationPoint = ManagerPreferences.LAST_LOCATION_POINT.get();
		try {
			if (!StringUtil.isEmpty(locationPoint)) {
				JSONObject jsonObject = new JSONObject(locationPoint);
				Point point = new Point();
				point.x = jsonObject.getInt("LOCATION_LON");
				point.y = jsonObject.getInt("LOCATION_LAT");
				GISUtils.pointToLocation(point, lastLocation);
			} else {
				GISUtils.pointToLocation(Configs.MAP_CENTER, lastLocation);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lastLocation;
	}

	public boolean isLocationSuccess() {
		// A longitude within 1e-6 of zero counts as no fix, so the placeholder made by
		// setLastPoi(Point) reports false here.
		return this.location != null && !(Math.abs(this.location.getLongitude()) < 0.000001);
	}

	private void saveLastOrigPoint(Location location) {
		Point point = new Point();
		GISUtils.locationToPoint(location, point);
		lastOrigPoi.setCustomName(GlobalUtil.getContext().getString(R.string.fdnavi_my_location));
		lastOrigPoi.setPoint(point);
		// The navi point too: checkAndSupplement may have fixed it to MAP_CENTER before the first fix.
		lastOrigPoi.setNaviPoint(point);
		// The accuracy is kept as text in the description field.
		lastOrigPoi.setDiscription(String.valueOf(location.getAccuracy()));
		lastOrigPoi.setLocationType(location.getProvider());
		saveLocationData();
	}

	/**
	 * Falls back from the origin point, to the live Poi once a fix exists, to the stored JSON, to
	 * Configs.MAP_CENTER. Every branch returns the shared lastOrigPoi instance.
	 */
	public Poi getLastPoi() {
		if (HmiCommondata.getG_instance().getOrginPoint().x != 0) {
			lastOrigPoi.setCustomName(GlobalUtil.getContext().getString(R.string.fdnavi_my_location));
			lastOrigPoi.setPoint(HmiCommondata.getG_instance().getOrginPoint());
			return lastOrigPoi;
		} else if (location != null) {
			return lastOrigPoi;
		} else {
			String locationPoint = ManagerPreferences.LAST_LOCATION_POINT.get();
			try {
				if (!StringUtil.isEmpty(locationPoint)) {
					JSONObject jsonObject = new JSONObject(locationPoint);
					// The stored path sets the name field, while the other paths set the custom
					// name.
					lastOrigPoi.setName(jsonObject
							.getString("LOCATION_NAME"));
					lastOrigPoi.setLon(jsonObject
							.getInt("LOCATION_LON"));
					lastOrigPoi.setLat(jsonObject
							.getInt("LOCATION_LAT"));
				} else {
					lastOrigPoi.setCustomName(GlobalUtil.getContext().getString(R.string.fdnavi_my_location));
					lastOrigPoi.setPoint(Configs.MAP_CENTER);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return lastOrigPoi;
		}
	}

	public void setLastPoi(final Poi lastOrigPoi) {
		// A null argument is ignored and the current Poi is kept.
		if (lastOrigPoi != null) {
			this.lastOrigPoi = Poi.clonePOI(lastOrigPoi);
		}
	}

	/**
	 * 逆地理编码当前定位点
	 * 
	 * @param listener
	 */
	public void getMyPointForInverse(final InverseCompleteListener listener) {
		// Queries at the current Poi's point, and on the result replaces lastOrigPoi with
		// result.toPOI(), so fields set earlier, such as the location type, are replaced.
		new MyInverseGeocodeHelper().query(lastOrigPoi.getPoint(),
				new OnInverseGeocodeListener() {

					@Override
					public void onInverseGeocode(InverseGeocodeResult result) {
						lastOrigPoi = result.toPOI();
						lastOrigPoi.setCustomName(GlobalUtil.getResources()
								.getString(R.string.fdnavi_my_location));
						// The last city is saved only when the result has a city.
						if (!StringUtil.isEmpty(lastOrigPoi.getCity())) {
							// 记住最后的城市
							ManagerPreferences.LAST_CITY.set(lastOrigPoi.getCity());
						}
						listener.onResult(lastOrigPoi);
					}
				});
	}

	/**
	 * Writes the keys that getLastLocation and getLastPoi read back; LOCATION_TYPE is stored but
	 * not read in this class.
	 */
	private void saveLocationData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("LOCATION_NAME",
					GlobalUtil.getContext()
							.getString(
									R.string.fdnavi_my_location));
			jsonObject.put("LOCATION_LON",
					lastOrigPoi.getPoint().x);
			jsonObject.put("LOCATION_LAT",
					lastOrigPoi.getPoint().y);
			jsonObject.put("LOCATION_TYPE",
					lastOrigPoi.getLocationType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ManagerPreferences.LAST_LOCATION_POINT
				.set(jsonObject.toString());
	}

	/**
	 * Sets lon and lat instead of the point, and makes location non-null, so getLastPoi then
	 * returns this Poi rather than reading preferences.
	 */
	public void setLastPoi(Point poiCenter) {
		if (this.location == null) {
			this.location = new Location("custom");
		}
		lastOrigPoi.setLon(poiCenter.x);
		lastOrigPoi.setLat(poiCenter.y);
		lastOrigPoi.setCustomName(GlobalUtil.getContext().getString(R.string.fdnavi_my_location));

	}

	public MyInverseGeocodeHelper getMyReverseCodeObj() {
		// Created on first use and reused afterwards.
		if (myInverseGeocodeHelper == null) {
			myInverseGeocodeHelper = new MyInverseGeocodeHelper();
		}
		return myInverseGeocodeHelper;
	}

	/**
	 * Registered with the client in init; it only relays fixes to the main thread and ignores
	 * status and provider callbacks.
	 */
	private class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location newLocation) {
			Message message = Message.obtain();
			// The message keeps its default what value, which myHandler does not check.
			message.obj = newLocation;
			myHandler.sendMessage(message);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			//no-op
		}

		@Override
		public void onProviderEnabled(String provider) {
			//no-op
		}

		@Override
		public void onProviderDisabled(String provider) {
			//no-op
		}
	}
}
