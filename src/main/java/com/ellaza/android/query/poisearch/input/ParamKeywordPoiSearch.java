/*
 * Carries the inputs for a keyword POI search and checks them before use. The constructor fixes
 * the response type and resets searchType and searchIndex to 0, and pageSize is set only there
 * within this class. Validity, cloning and equality each look at a different subset of the fields.
 */
package com.ellaza.android.query.poisearch.input;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.query.poisearch.utils.EnumRespType;

/**
 * 关键字POI搜索参数接口
 */
public class ParamKeywordPoiSearch extends AbsParam implements Cloneable {
	
	private int pageSize;
	
	private String topicUrl;
	
	private String backcity;
	
	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	public ParamKeywordPoiSearch(String city, String keyword, Point center, boolean isNearby, int range,
			int pageSize) {
		this.respType = EnumRespType.TYPE_KEYWORD;
		this.setCity(city);
		this.setKeyword(keyword);
		this.setCenter(center);
		this.setNearby(isNearby);
		this.pageSize = pageSize;
		this.setRange(range);
		this.searchType = 0;
		this.searchIndex=0;
	}
	
	
	public String getTopicUrl() {
		return topicUrl;
	}
	
	public void setTopicUrl(String topicUrl) {
		this.topicUrl = topicUrl;
	}
	
	public String getBackcity() {
		return backcity;
	}


	public void setBackcity(String backcity) {
		this.backcity = backcity;
	}


	/**
	 * 搜索参数是否合法
	 * 
	 * @return 合法返回<code>true</code>，否则返回<code>false</code>
	 */
	@Override
	public boolean isParamValid() {
		// Keyword must be non-empty, center non-null and pageSize positive; range matters only
		// when nearby is set, so range 0 passes a non-nearby search but fails a nearby one.
		boolean mainValid = !TextUtils.isEmpty(this.getKeyword())
				&& this.getCenter() != null && this.pageSize > 0;
		boolean mayValid = true;
		if (isNearby()) {
			if (getRange() <= 0) {
				mayValid = false;
			}
		}
		return mainValid && mayValid;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly, so the center Point is replaced with a fresh copy
		// to keep the clone's center independent; a null center throws here.
		ParamKeywordPoiSearch clone = (ParamKeywordPoiSearch) super.clone();
		Point center = clone.getCenter();
		Point newCneter = new Point(center.x, center.y);
		clone.setCenter(newCneter);
		return clone;
	}
	
	@Override
	public boolean equals(Object o) {
		boolean rlt = false;
		if (o instanceof ParamKeywordPoiSearch) {
			ParamKeywordPoiSearch param = (ParamKeywordPoiSearch) o;
			// Range, filter, topicUrl, backcity, searchType and searchIndex are not compared, so
			// two params differing only in those are equal.
			rlt = this.getCity().equals(param.getCity())
				&& this.getKeyword().equals(param.getKeyword())
				&& this.getCenter().equals(param.getCenter())
				&& this.isNearby() == param.isNearby()
				&& this.pageSize == param.pageSize;
				
		}
		return rlt;
	}
	@Override
	public String toString() {
		return "PageSize: " + pageSize + " ,city: " + this.getCity() + " ,Center: " + this
				.getCenter().toString() + " ,isNearby: " + this.isNearby()
				+ " ,range: " + this.getRange() + " ,EnumDataPreference: "
				+ this.getEnumDataPreference().getMsg();
	}
	
	private String filter;
	

	

	/**
	 * 过滤参数
	 * 
	 * @return
	 */
	public String getFilter() {
		return filter;
	}

	/**
	 * 过滤参数
	 * 
	 * @param filter
	 */
	public void setFilter(String filter) {
		this.filter = filter;
	}
	
	
	
	/**
	 * searchType and searchIndex start at 0 from the constructor and change only through their
	 * setters.
	 */
	private int searchType;
	
	private int searchIndex;

	public int getSearchType() {
		return searchType;
	}


	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}


	public int getSearchIndex() {
		return searchIndex;
	}


	public void setSearchIndex(int searchIndex) {
		this.searchIndex = searchIndex;
	}
	

}
