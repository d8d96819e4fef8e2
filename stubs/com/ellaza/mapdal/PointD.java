// Stand-in for PointD of the maker's native map data engine (not obtainable): a point in degrees.
package com.ellaza.mapdal;

public class PointD {
	public double x;
	public double y;

	public PointD(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
