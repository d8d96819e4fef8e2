/*
 * Gathers everything one search request needs in a mutable object: what to search, where, how to
 * page and how to route the result. Booleans start false and strings null, so a bare instance asks
 * for a keyword, non-nearby search with default paging.
 */
package com.ellaza.android.bean.search;

import android.graphics.Point;

import java.util.HashMap;

/**
 * 一次检索的参数。页大小、页码为 -1 时用默认值。
 */
public class SearchInfoBean {

	private String city;
	private String keyWords;
	private Point searchPoint;
	private boolean userNearby;
	private String visitorSrc;
	private boolean history;
	private boolean useLocation;
	/**
	 * -1 is the "not set" value for both paging fields. Zero is not treated as special here.
	 */
	private int pageSize = -1;
	private int pageNum = -1;
	private String typeId;
	private String httpGroupName;
	private boolean needReturn;
	private boolean suggest;
	/**
	 * Created once and final. getCallerParam returns this same live map, so callers add entries to
	 * it rather than replace it.
	 */
	private final HashMap<String, Object> callerParam = new HashMap<String, Object>();

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getKeyWords() {
		return keyWords;
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public Point getSearchPoint() {
		return searchPoint;
	}

	public void setSearchPoint(Point searchPoint) {
		this.searchPoint = searchPoint;
	}

	/** 是否周边搜索 */
	public boolean isUserNearby() {
		return userNearby;
	}

	public void setUserNearby(boolean userNearby) {
		this.userNearby = userNearby;
	}

	public String getVisitorSrc() {
		return visitorSrc;
	}

	public void setVisitorSrc(String visitorSrc) {
		this.visitorSrc = visitorSrc;
	}

	/** 结果是否记入搜索历史 */
	public boolean isHistory() {
		return history;
	}

	public void setHistory(boolean history) {
		this.history = history;
	}

	/** 是否按当前位置切换城市 */
	public boolean isUseLocation() {
		return useLocation;
	}

	public void setUseLocation(boolean useLocation) {
		this.useLocation = useLocation;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	/** 周边搜索的类别 */
	public String getTypeId() {
		return typeId;
	}

	/** 请求分组，同组的新请求取消旧请求 */
	public String getHttpGroupName() {
		return httpGroupName;
	}

	public boolean isNeedReturn() {
		return needReturn;
	}

	/** 是否联想查询(而非关键字查询) */
	public boolean isSuggest() {
		return suggest;
	}

	/** 调用方附带的参数，随请求带回 */
	public HashMap<String, Object> getCallerParam() {
		return callerParam;
	}
}
