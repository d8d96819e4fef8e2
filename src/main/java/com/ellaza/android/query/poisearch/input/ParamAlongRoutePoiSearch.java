/*
 * Along-route search parameters. The constructor sets keyword, center and route. The three limits
 * default to 0 and must each be set to a positive value; otherwise isParamValid fails and
 * AlongRoutePoiSearch reports RESP_PARAM_INVALID.
 */
package com.ellaza.android.query.poisearch.input;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.navi.RouteBase;

/**
 * 沿途检索参数：从当前位置起沿路线向前 maxDistance 米、路线两侧 maxRadius 米内检索关键字。
 */
public class ParamAlongRoutePoiSearch extends AbsParam {

	private RouteBase routeBase;
	private int maxResultNum;
	private int maxDistance;
	private int maxRadius;

	public ParamAlongRoutePoiSearch(Point center, String keyword, RouteBase routeBase) {
		setCenter(center);
		setKeyword(keyword);
		this.routeBase = routeBase;
	}

	public RouteBase getRouteBase() {
		return routeBase;
	}

	public int getMaxResultNum() {
		return maxResultNum;
	}

	public void setMaxResultNum(int maxResultNum) {
		this.maxResultNum = maxResultNum;
	}

	public int getMaxDistance() {
		return maxDistance;
	}

	public void setMaxDistance(int maxDistance) {
		this.maxDistance = maxDistance;
	}

	public int getMaxRadius() {
		return maxRadius;
	}

	public void setMaxRadius(int maxRadius) {
		this.maxRadius = maxRadius;
	}

	@Override
	public boolean isParamValid() {
		// Example: keyword "加油站", center and route set, maxResultNum 10, maxDistance 5000 and
		// maxRadius 0 gives false, because every limit must be above zero. A null or empty keyword
		// also fails.
		return !TextUtils.isEmpty(getKeyword()) && getCenter() != null && routeBase != null && maxResultNum > 0
				&& maxDistance > 0 && maxRadius > 0;
	}
}
