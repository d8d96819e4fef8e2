// Stand-in for HighwayGuide of the maker's native navigation engine (not obtainable): facilities
// ahead on the highway. The stand-in's routes have no highway facility data, so there are none.
package com.ellaza.navi;

public class HighwayGuide {
	private static int sMode;

	public static void setMode(int mode) {
		sMode = mode;
	}

	public static HighwayGuideItem[] getItems() {
		return new HighwayGuideItem[0];
	}
}
