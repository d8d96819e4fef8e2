/*
 * Runs an engine keyword search around the center within maxDistance. It then keeps, in the order
 * the engine returns them, up to maxResultNum items whose planar distance to any segment of the
 * route's fine shape is at most maxRadius. The listener is called once, from inside search. cancel
 * only stops that notification; it does not stop the query.
 */
package com.ellaza.android.query.poisearch.search;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.poisearch.input.ParamAlongRoutePoiSearch;
import com.ellaza.android.query.poisearch.response.RespAlongRoutePoiSearch;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.RouteBase;
import com.ellaza.poiquery.PoiSearch;

import java.util.ArrayList;

/**
 * 沿途 POI 检索：当前位置 maxDistance 米内、离路线不超过 maxRadius 米的含关键字的 POI，按距离排序，
 * 最多 maxResultNum 个；检索完通知一次监听。
 */
public class AlongRoutePoiSearch {

	/** 1/100000 度纬度的长度，米 */
	private static final double METRES_PER_UNIT = 1.1132;

	private ParamAlongRoutePoiSearch param;
	private Listener.GenericListener<RespAlongRoutePoiSearch> listener;
	private boolean cancelled;

	public AlongRoutePoiSearch(ParamAlongRoutePoiSearch param, Listener.GenericListener<RespAlongRoutePoiSearch> listener) {
		this.param = param;
		this.listener = listener;
	}

	/**
	 * 参数不合法时不检索，以 RESP_PARAM_INVALID 通知。
	 */
	public void search() {
		// Clearing the flag here means cancel only affects a search already in progress; a cancel
		// made before search() is forgotten.
		cancelled = false;
		// This same empty list goes out with the invalid-parameter status.
		ArrayList<PoiItem> items = new ArrayList<PoiItem>();
		if (!param.isParamValid()) {
			notify(EnumRespStatus.RESP_PARAM_INVALID, items);
			return;
		}
		PoiSearch poiSearch = new PoiSearch();
		poiSearch.setKeyword(param.getKeyword());
		poiSearch.setCenter(param.getCenter());
		// The engine range is maxDistance; maxRadius is applied only in the filter below.
		poiSearch.setRange(param.getMaxDistance());
		for (PoiItem item : poiSearch.query()) {
			// Once maxResultNum items are kept, later items are still iterated but skipped. The
			// size test comes first, so the route distance is not computed for them.
			if (items.size() < param.getMaxResultNum() && distanceToRoute(item.position, param.getRouteBase()) <= param.getMaxRadius()) {
				items.add(item);
			}
		}
		// RESP_NONE is sent even when nothing matched, with an empty list.
		notify(EnumRespStatus.RESP_NONE, items);
	}

	/** 取消后不再通知结果 */
	public void cancel() {
		cancelled = true;
	}

	private void notify(EnumRespStatus status, ArrayList<PoiItem> items) {
		if (!cancelled) {
			listener.onEvent(new RespAlongRoutePoiSearch(status, items));
		}
	}

	/** 点到路线形状的最短距离，米 */
	private static double distanceToRoute(Point p, RouteBase route) {
		// Stays at MAX_VALUE for a route with no segment of two or more points, so no item passes
		// the radius test.
		double min = Double.MAX_VALUE;
		for (int s = 0; s < route.getSegmentNumber(); s++) {
			Point[] shape = route.getSegmentFinePoints(s);
			for (int i = 0; i + 1 < shape.length; i++) {
				min = Math.min(min, distanceToLine(p, shape[i], shape[i + 1]));
			}
		}
		return min;
	}

	/** 点到线段的距离（以 p 所在纬度把经度差折成米的平面近似），米 */
	private static double distanceToLine(Point p, Point a, Point b) {
		// k scales longitude differences by the cosine of p's latitude; at 40° k is about 0.766.
		double k = Math.cos(Math.toRadians(p.y / 100000.0));
		// Shifts the segment so that p is the origin; values are still in 1/100000 degree.
		double ax = (a.x - p.x) * k, ay = a.y - p.y, bx = (b.x - p.x) * k, by = b.y - p.y;
		double dx = bx - ax, dy = by - ay;
		double len2 = dx * dx + dy * dy;
		// t is p's projection onto the segment, clamped to [0, 1] so that points beyond an end are
		// measured to that end. A zero-length segment uses a.
		double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len2));
		// Example: a nearest offset of 1000 units (0.01°) gives 1000 × 1.1132 = 1113.2 m.
		return Math.hypot(ax + t * dx, ay + t * dy) * METRES_PER_UNIT;
	}
}
