/*
 * One page of keyword search results, together with the city distributions, suggested cities,
 * corrections and sort or filter conditions the screen may offer. The transient fields (engine
 * PoiItems, request Parameters, district swap) are dropped on serialization. Because field
 * initializers do not run when a Serializable object is deserialized, poiItems comes back null,
 * not empty. The request that produced the response is kept in the base class and cast back here.
 */
package com.ellaza.android.query.bean.response;

import com.ellaza.android.query.bean.CityDistribution;
import com.ellaza.android.query.bean.District;
import com.ellaza.android.query.bean.DistrictSwapResult;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.SimpleCity;
import com.ellaza.android.query.bean.SortOrFilter;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.mapdal.PoiItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 关键字搜索一页的结果。statusCode 为 0 时搜索成功（结果可以为空），否则 toastStr 说明原因。
 * 可放进 Bundle；引擎的 PoiItem、搜索参数和行政区划结果不随它序列化。
 */
public class NormalQueryResponse extends QueryResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * 分页信息：pageNum 为本页页码（从 1 起），totleCount 为结果总数。
	 */
	public static class PageNumInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private int pageNum;
		private int pageSize;
		private int totleCount;

		public PageNumInfo(int pageNum, int pageSize, int totleCount) {
			this.pageNum = pageNum;
			this.pageSize = pageSize;
			this.totleCount = totleCount;
		}

		public int getPageNum() {
			return pageNum;
		}

		public int getTotleCount() {
			return totleCount;
		}

		/** 总页数: 不足一页的余数也算一页 */
		public int getPageCount() {
			// Ceiling division: 45 results at 20 per page gives (45 + 19) / 20 = 3 pages. A page
			// size of 0 or less returns 0 instead of dividing by zero.
			return pageSize <= 0 ? 0 : (totleCount + pageSize - 1) / pageSize;
		}

		public boolean isLastPage() {
			// The long cast keeps pageNum * pageSize from overflowing int. Example: 45 results at
			// 20 per page: page 3 gives 60 >= 45, so it is the last page; page 2 gives 40 < 45, so
			// it is not.
			return (long) pageNum * pageSize >= totleCount;
		}
	}

	private int statusCode;
	private String toastStr;
	private String keyWord;
	private String city;
	private ArrayList<Poi> pois = new ArrayList<Poi>();
	/**
	 * Transient: null, not empty, after deserialization.
	 */
	private transient ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
	private PageNumInfo pageNumInfo;
	/**
	 * Transient, like poiItems and districtSwap, so it is null after deserialization.
	 */
	private transient NormalQueryRequest.Parameters parameters;
	private District currentDistrict;
	private transient DistrictSwapResult districtSwap;
	private List<CityDistribution> cities;
	private List<SimpleCity> suggestCities;
	private List<String> corrections;
	private List<SortOrFilter> sortOrFilter;
	private String filter;
	private int topicId;

	public NormalQueryResponse(int statusCode, String toastStr, String keyWord, String city) {
		this.statusCode = statusCode;
		this.toastStr = toastStr;
		this.keyWord = keyWord;
		this.city = city;
	}

	@Override
	public NormalQueryRequest getCurrentRequest() {
		// Holds only while the request set through setCurrentRequest is a NormalQueryRequest; any
		// other type throws ClassCastException.
		return (NormalQueryRequest) super.getCurrentRequest();
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getToastStr() {
		return toastStr;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public String getCity() {
		return city;
	}

	public ArrayList<Poi> getPois() {
		return pois;
	}

	public void setPois(ArrayList<Poi> pois) {
		this.pois = pois;
	}

	public ArrayList<PoiItem> getPoiItems() {
		return poiItems;
	}

	/** 本页结果名称，用于日志 */
	public String getPoisName() {
		// Every name is followed by a comma, including the last, as in "A,B,"; a null or empty
		// list gives "".
		StringBuilder names = new StringBuilder();
		if (pois != null) {
			for (Poi poi : pois) {
				names.append(poi.getName()).append(',');
			}
		}
		return names.toString();
	}

	public PageNumInfo getPageNumInfo() {
		return pageNumInfo;
	}

	public void setPageNumInfo(PageNumInfo pageNumInfo) {
		this.pageNumInfo = pageNumInfo;
	}

	public void setParameters(NormalQueryRequest.Parameters parameters) {
		this.parameters = parameters;
	}

	public District getCurrentDistrict() {
		return currentDistrict;
	}

	public DistrictSwapResult getDistrictSwap() {
		return districtSwap;
	}

	public List<CityDistribution> getCities() {
		return cities;
	}

	public boolean hasCityDistributions() {
		// False for both a null list and an empty one.
		return cities != null && cities.size() > 0;
	}

	public List<SimpleCity> getSuggestCities() {
		return suggestCities;
	}

	public List<String> getCorrections() {
		return corrections;
	}

	public List<SortOrFilter> getSortOrFilter() {
		return sortOrFilter;
	}

	public String getFilter() {
		return filter;
	}

	public int getTopicId() {
		return topicId;
	}
}
