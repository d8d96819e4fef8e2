/*
 * Keeps one process-wide view of connectivity and GPS. The constructor runs on the first
 * getInstance call and registers a connectivity receiver. Each broadcast refreshes the shared
 * NetStateInfo, then sends listeners the current NetType. getNetType, isConnected and isWifiLinked
 * ask ConnectivityManager afresh on every call, while NetStateInfo holds only what the latest
 * checkNetState saw.
 */
package com.ellaza.android.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;

/**
 * 网络状态管理：网络和 GPS 的状态取自系统，网络变化时通知监听。
 */
public class NetStatusManager {

	/**
	 * 网络类型
	 */
	public enum NetType {
		NONE, WIFI, MOBILE
	}

	/**
	 * 网络变化事件，事件为变化后的网络类型
	 */
	public static class NetEventInfo extends BaseEventInfo<NetType> {
	}

	/**
	 * 网络和 GPS 的状态，由 {@link NetStatusManager#checkNetState()} 更新
	 */
	public static class NetStateInfo {
		private boolean wifi;
		private boolean gps;

		public boolean isWifi() {
			return wifi;
		}

		public boolean isGps() {
			return gps;
		}
	}

	private final NetStateInfo netStateInfo = new NetStateInfo();
	private final WeakGenericListeners<NetEventInfo> listeners = new WeakGenericListeners<NetEventInfo>();

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The state is refreshed before listeners hear of the change, so a listener holding an
			// earlier NetStateInfo already sees the new Wi-Fi and GPS values.
			checkNetState();
			NetEventInfo info = new NetEventInfo();
			info.setEvent(getNetType());
			listeners.conveyEvent(info);
		}
	};

	private NetStatusManager() {
		// Registering on the application context ties the receiver to the process, matching the
		// singleton's lifetime; with no handler argument, onReceive runs on the main thread.
		GlobalUtil.getContext().getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public static NetStatusManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void addListener(Listener.GenericListener<NetEventInfo> listener) {
		listeners.add(listener);
	}

	private NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager manager = (ConnectivityManager) GlobalUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	/**
	 * 是否有网络连接
	 */
	public boolean isConnected() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 当前连接的网络类型
	 */
	public NetType getNetType() {
		NetworkInfo info = getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetType.NONE;
		}
		// Any connected type other than Wi-Fi counts as MOBILE, so a connected mobile or ethernet
		// network both give MOBILE, while an active network that is not connected gives NONE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
	}

	/**
	 * 是否连着 Wi-Fi
	 */
	public boolean isWifiLinked() {
		return getNetType() == NetType.WIFI;
	}

	/**
	 * 从系统更新网络和 GPS 的状态
	 */
	public void checkNetState() {
		LocationManager locationManager = (LocationManager) GlobalUtil.getContext().getSystemService(Context.LOCATION_SERVICE);
		netStateInfo.wifi = isWifiLinked();
		// This reads whether the GPS provider is switched on in settings, not whether a position
		// fix exists.
		netStateInfo.gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 更新后的状态；返回的总是同一对象，之后的更新也反映在其中
	 */
	public NetStateInfo getNetStateInfo() {
		checkNetState();
		return netStateInfo;
	}

	private static final class InstanceHolder {
		/**
		 * Class initialization creates the instance once, even when threads race on getInstance.
		 */
		private static final NetStatusManager INSTANCE = new NetStatusManager();
	}
}
