// Stand-in for WaterInfoWithRoute of the maker's native navigation engine (not obtainable): truck
// facilities along the route. The stand-in has no facility data, so there are none; the shown
// state of each facility type is kept as set.
package com.ellaza.navi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WaterInfoWithRoute {
	private static final Map<Integer, Boolean> sSelected = new HashMap<Integer, Boolean>();

	public static ArrayList<SWaterInRoute> nativeGetWaterInfo() {
		return new ArrayList<SWaterInRoute>();
	}

	public static SWaterInRoute nativeGetWaterInfoByType(int index, int type) {
		for (SWaterInRoute w : nativeGetWaterInfo()) {
			if (w.kind == type && w.typeIndex == index) {
				return w;
			}
		}
		return null;
	}

	public static synchronized boolean nativeGetSelectStateByIndex(int index) {
		Boolean b = sSelected.get(index);
		return b != null && b;
	}

	public static synchronized void nativeSetSelectStateByIndex(int index, boolean selected) {
		sSelected.put(index, selected);
	}
}
