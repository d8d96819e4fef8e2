// Stand-in for TrailName of the maker's footprint engine (not obtainable): a named point of a trail
// (its start, via or end).
package com.ellaza.trail;

import android.graphics.Point;

import java.io.Serializable;

public class TrailName implements Serializable {
	private String name;
	private int lon, lat;
	private int cityid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Point getLonlat() {
		return new Point(lon, lat);
	}

	public void setLonlat(Point p) {
		lon = p.x;
		lat = p.y;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}
}
