// Stand-in for Auth of the maker's native map engine (not obtainable): its licence and data
// permission checks. There is no licence server behind the stand-in, so every check is refused.
package com.ellaza.mapdal;

public class Auth {
	public interface Listener {
	}

	private Listener mListener;
	private String mServerUrlBase;

	/** Refused: "license not authorized". */
	public int checkLicense() {
		return NativeEnv.AUTH_REFUSED;
	}

	public int getDataPermissionState(String dataId) {
		return NativeEnv.AUTH_REFUSED;
	}

	public boolean dataIsAvailable(String dataId) {
		return false;
	}

	public DataInfo[] getAllDataInfo() {
		return new DataInfo[0];
	}

	public int getDataInfo(String dataId, DataInfo info) {
		return NativeEnv.AUTH_REFUSED;
	}

	public boolean reloadLicense(String path) {
		return false;
	}

	public void updateLicenseWithParamString(String params) {
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	public void setServerUrlBase(String base) {
		mServerUrlBase = base;
	}

	public void cleanup() {
		mListener = null;
	}
}
