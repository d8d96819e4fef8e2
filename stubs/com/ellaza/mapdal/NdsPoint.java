// Stand-in for NdsPoint of the maker's native map data engine (not obtainable): a point in NDS
// coordinates (2^32 units per 360 degrees), convertible to and from the 1/100000-degree Point.
package com.ellaza.mapdal;

import android.graphics.Point;

public class NdsPoint {
	/** NDS units per 1/100000 degree. */
	private static final double NDS_PER_UNIT = 4294967296.0 / 36000000.0;

	public int x;
	public int y;

	public NdsPoint() {
	}

	public NdsPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** From a point in 1/100000 degrees. */
	public NdsPoint(Point point) {
		x = (int) Math.round(point.x * NDS_PER_UNIT);
		y = (int) Math.round(point.y * NDS_PER_UNIT);
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void set(NdsPoint other) {
		x = other.x;
		y = other.y;
	}

	/** To a point in 1/100000 degrees. */
	public Point toPoint() {
		return new Point((int) Math.round(x / NDS_PER_UNIT), (int) Math.round(y / NDS_PER_UNIT));
	}

	/** To degrees. */
	public PointD toPointD() {
		return new PointD(x / NDS_PER_UNIT / 100000.0, y / NDS_PER_UNIT / 100000.0);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NdsPoint && ((NdsPoint) o).x == x && ((NdsPoint) o).y == y;
	}

	@Override
	public int hashCode() {
		return 31 * x + y;
	}

	@Override
	public String toString() {
		return "NdsPoint(" + x + ", " + y + ")";
	}
}
