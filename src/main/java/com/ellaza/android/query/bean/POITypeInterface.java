package com.ellaza.android.query.bean;

/**
 * POI 的标记（家、公司、我的位置、途经点……）。
 */
public interface POITypeInterface {
}
