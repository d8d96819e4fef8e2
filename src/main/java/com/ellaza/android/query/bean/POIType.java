/*
 * Fixed set of tags a Poi can carry through POITypeInterface.
 */
package com.ellaza.android.query.bean;

/**
 * POI 的标记。
 */
public enum POIType implements POITypeInterface {
	HOME, COMPANY, LOCATION, WAY_POINT
}
