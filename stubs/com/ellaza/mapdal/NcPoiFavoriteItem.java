// Stand-in for NcPoiFavoriteItem of the maker's native map data engine (not obtainable): a
// favourite place shown on the favourites layer, with named integer values.
package com.ellaza.mapdal;

import android.graphics.Point;

import java.util.HashMap;
import java.util.Map;

public class NcPoiFavoriteItem {
	public String name;
	public String address;
	public Point position;
	public Point entryPoint;
	String description;
	final Map<String, Integer> intValues = new HashMap<String, Integer>();

	public NcPoiFavoriteItem(String name, Point position, Point entryPoint, String description) {
		this.name = name;
		this.position = position;
		this.entryPoint = entryPoint;
		this.description = description;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIntValue(String key, int value) {
		intValues.put(key, value);
	}
}
