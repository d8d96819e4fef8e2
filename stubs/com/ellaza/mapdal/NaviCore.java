// Stand-in for NaviCore of the maker's native navigation engine (not obtainable).
package com.ellaza.mapdal;

import java.io.File;

public class NaviCore {
	/** Names the stand-in instead of a native engine build. */
	public static String getVersion() {
		return "stand-in";
	}

	/** Metadata of a data file, relative to the data path the engine was started with. */
	public static NaviDataMetadata getNaviDataMetadata(String relativePath) {
		NaviDataMetadata m = new NaviDataMetadata();
		String dataPath = NativeEnv.getDataPath();
		m.fileExist = dataPath != null && new File(dataPath, relativePath).isFile();
		return m;
	}
}
