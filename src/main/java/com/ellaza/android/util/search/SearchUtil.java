/*
 * Converts between floating-point GIS values and ints scaled by 100000, and builds points,
 * rectangles and comma strings from them. All methods are static and share no state, so they can
 * be called in any order.
 */
package com.ellaza.android.util.search;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ellaza.android.query.bean.Poi;

import java.util.LinkedList;
import java.util.List;

public class SearchUtil {

	public static boolean isOfflineAvailable(String cityName) {
		return false;
	}

	/**
	 * Divides each int by 100000 and puts the second argument first, so getStrLocation(3990000,
	 * 11640000) returns "116.4,39.9".
	 */
	public static String getStrLocation(int lat, int lon) {
		double gisLat = lon / 100000.00;
		double gisLon = lat / 100000.00;
		return gisLat + "," + gisLon;
	}

	public static Rect gisRectF2Rect(RectF gisRectF) {
		if (gisRectF == null) {
			return null;
		}
		return new Rect((int) (gisRectF.left * 100000.0), (int) (gisRectF.top * 100000.0), (int) (gisRectF.right * 100000.0),
				(int) (gisRectF.bottom * 100000.0));
	}

	public static Rect zoomRect(Rect src, float rate) {
		if (src == null) {
			return null;
		}
	
		int width = src.right - src.left;
		int height = src.bottom - src.top;
	
		float f = rate - 1;
	
		// The growth is cast to int before halving, so Rect(0,0,100,50) at rate 1.5 grows by 50
		// and 25 and becomes (-25,-12,125,62); rate 1 keeps the rect and rates below 1 shrink it.
		int left = src.left - (int) ((float) width * f) / 2;
		int top = src.top - (int) ((float) height * f) / 2;
		int right = src.right + (int) ((float) width * f) / 2;
		int bottom = src.bottom + (int) ((float) height * f) / 2;
	
		return new Rect(left, top, right, bottom);
	}

	public static void changeCity(Poi poi) {
	}

	public static Point gisPointF2Point(PointF gisPoint) {
		return new Point((int) (gisPoint.x * 100000.0), (int) (gisPoint.y * 100000.0));
	}

	public static List<Poi> transPoiList(List<Poi> list) {
		List<Poi> tempList = new LinkedList<Poi>();
		if (list == null || list.size() == 0) {
			return tempList;
		}
		int Size = list.size();
		for (int i = 0; i < Size; i++) {
			tempList.add(list.get(i));
		}
		return tempList;
	}

	public static Point getSearchPoint(int coordX, int coordY) {
		return new Point(coordY, coordX);
	}
	
	/**
	 * Expects at least four ";"-separated "x,y" corners: x comes from the first and third, y from
	 * the fourth (min) and second (max), so "1,2;1,4;3,4;3,2" gives RectF(1,2,3,4); fewer parts or
	 * bad numbers throw.
	 */
	public static RectF getBorder(String borderStr) {
		if (borderStr != null&&borderStr.contains(";") ) {
			String border[] = borderStr.split(";");
			float mapXMin = Float.valueOf(border[0].split(",")[0]);
			float mapYMax = Float.valueOf(border[1].split(",")[1]);
			float mapXMax = Float.valueOf(border[2].split(",")[0]);
			float mapYMin = Float.valueOf(border[3].split(",")[1]);
			
			return new RectF(mapXMin, mapYMin, mapXMax, mapYMax);
		}
		return null;

	}
}
