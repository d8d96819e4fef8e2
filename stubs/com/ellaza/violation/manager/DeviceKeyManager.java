// Stand-in for DeviceKeyManager of the maker's traffic-violation SDK (not obtainable): the key the
// violation service gave this device.
package com.ellaza.violation.manager;

import android.content.Context;

public class DeviceKeyManager {
	private static final DeviceKeyManager sInstance = new DeviceKeyManager();
	private String mKey;

	public static DeviceKeyManager getInstance() {
		return sInstance;
	}

	public void initKey(String key) {
		mKey = key;
	}

	public String getDeviceKey(Context context) {
		return mKey;
	}
}
