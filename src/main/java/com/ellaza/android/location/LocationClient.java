/*
 * Wraps the system LocationManager. One internal systemListener receives every callback and
 * forwards it to each added listener in the order they were added. A new option has no effect
 * until reStart, which drops the current registration before starting again.
 */
package com.ellaza.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端：按 {@link LocationClientOption} 的来源向系统请求定位，把定位交给监听。
 * 在有 Looper 的线程上启动，回调在该线程上。
 */
public class LocationClient {

	private static final int PRIORITY_GPS = 1;

	private final LocationManager locationManager;
	private LocationClientOption option = new LocationClientOption();
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private boolean started = false;

	private final LocationListener systemListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// Iterating over a copy means a listener added during a callback does not disturb this
			// loop.
			for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
				listener.onLocationChanged(location);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
				listener.onStatusChanged(provider, status, extras);
			}
		}

		@Override
		public void onProviderEnabled(String provider) {
			for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
				listener.onProviderEnabled(provider);
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
			for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
				listener.onProviderDisabled(provider);
			}
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public LocationClientOption getOption() {
		return option;
	}

	public void setOption(LocationClientOption option) {
		this.option = option;
	}

	public void addListener(LocationListener listener) {
		listeners.add(listener);
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * 开始定位
	 */
	public void start() {
		int priority = option.getPriority();
		Looper looper = Looper.myLooper();
		// Priority 1 requests GPS only, 2 network only, and 3 both. With 0 neither provider is
		// requested, yet started still becomes true.
		if ((priority & PRIORITY_GPS) != 0) {
			// Asks for a minimum of 1000 ms between updates and no minimum distance, delivered on
			// this thread's Looper.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, systemListener, looper);
		}
		if ((priority & ~PRIORITY_GPS) != 0) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, systemListener, looper);
		}
		started = true;
	}

	/**
	 * 按当前参数重新开始定位
	 */
	public void reStart() {
		// Removing first means a provider dropped from the new priority stops sending updates.
		locationManager.removeUpdates(systemListener);
		started = false;
		start();
	}
}
