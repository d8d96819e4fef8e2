// Stand-in for NativeEnvParams of the maker's native map engine (not obtainable): what the engine
// is started with.
package com.ellaza.mapdal;

public class NativeEnvParams {
	final String dataPath;
	final String appName;
	final int densityDpi;
	final String authKey;
	final NativeEnv.AuthCallback authCallback;
	/** Where the resource packet lies: 0 in the data path. */
	public int packetLoc;

	public NativeEnvParams(String dataPath, String appName, int densityDpi, String authKey,
			NativeEnv.AuthCallback authCallback) {
		this.dataPath = dataPath;
		this.appName = appName;
		this.densityDpi = densityDpi;
		this.authKey = authKey;
		this.authCallback = authCallback;
	}
}
