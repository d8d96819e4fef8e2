/*
 * Builds and runs a keyword or nearby POI search. Setters write either into the Parameters object
 * handed to QueryExecutor or into fields of the request itself. execute() picks keywords over
 * suggest, rewrites them with SearchEvent.replaceKeyword, passes the net mode and Parameters to a
 * new QueryExecutor, tells a PreQueryListener that it is starting, and then runs. The same
 * Parameters instance is used by every execute, so nextPage and filter changes rerun the previous
 * search with only the changed fields. cancel stops the KeywordPoiSearch that the executor stored
 * last.
 */
package com.ellaza.android.query.bean.request;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;

import com.ellaza.android.query.PreQueryListener;
import com.ellaza.android.query.SearchEvent;
import com.ellaza.android.query.bean.NetMode;
import com.ellaza.android.query.bean.SimpleCity;
import com.ellaza.android.query.bean.SortOrFilterOption;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.poisearch.search.KeywordPoiSearch;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 关键字（周边）POI 搜索请求，由 QueryExecutor 按网络模式执行，结果交给 QueryListener。
 * 同一请求可再执行：翻页、换城市、纠错词、筛选都在上一次搜索的基础上改参数后重新执行。
 */
public class NormalQueryRequest extends QueryRequest<NormalQueryResponse> {

	/**
	 * 一次执行的搜索参数。backcity 与 cityDisIndexValid 由 QueryExecutor 用过一次后清掉。
	 */
	public static class Parameters {
		private String city;
		private String keywords;
		private Point location;
		private boolean nearby;
		private int range;
		private int pageSize;
		private String url;
		private String topicUrl;
		private boolean loadMore;
		private String backcity;
		private int citySuggestionIndex;
		private int cityDisIndex;
		private boolean cityDisIndexValid;
		/**
		 * Insertion-ordered: selections iterate in the order their conditions were first chosen.
		 * Selecting again under the same condition replaces the value but keeps its position.
		 */
		private Map<String, SortOrFilterOption> selectOptions = new LinkedHashMap<String, SortOrFilterOption>();

		public String getCity() {
			return city;
		}

		public String getKeywords() {
			return keywords;
		}

		public Point getLocation() {
			return location;
		}

		public boolean isNearby() {
			return nearby;
		}

		public int getRange() {
			return range;
		}

		public int getPageSize() {
			return pageSize;
		}

		public String getUrl() {
			return url;
		}

		public String getTopicUrl() {
			return topicUrl;
		}

		public boolean isLoadMore() {
			return loadMore;
		}

		public String getBackcity() {
			return backcity;
		}

		public void setBackcity(String backcity) {
			this.backcity = backcity;
		}

		public int getCitySuggestionIndex() {
			return citySuggestionIndex;
		}

		public int getCityDisIndex() {
			return cityDisIndex;
		}

		public boolean isCityDisIndexValid() {
			return cityDisIndexValid;
		}

		public void setCityDisIndexValid(boolean cityDisIndexValid) {
			this.cityDisIndexValid = cityDisIndexValid;
		}

		/** 已选的排序、筛选选项，以所属条件的名称为键 */
		public Map<String, SortOrFilterOption> getSelectOptions() {
			// Returns the live map, so changes made by callers affect the next execute.
			return selectOptions;
		}
	}

	/** 上一次执行的检索，翻页和筛选时接着用（QueryExecutor 读写） */
	KeywordPoiSearch keywordPoiSearch;

	/**
	 * Created once and reused by every execute, so range, selections, loadMore and city carry over
	 * to later searches unless they are set again.
	 */
	private final Parameters parameters = new Parameters();
	private NetMode netMode;
	private String keywords;
	private String suggest;
	/**
	 * Starts at 1; only setPageNum and nextPage change it.
	 */
	private int pageNum = 1;
	private Point locationPoint;
	private RectF area;
	private float zoom;
	private String typeId;
	private String visitorSrc;
	private int relationDeep;
	private boolean useLocation;
	private int offlineDataVersion;

	public NormalQueryRequest(Context context) {
		super(context);
	}

	public NetMode getNetMode() {
		return netMode;
	}

	public void setNetMode(NetMode netMode) {
		this.netMode = netMode;
	}

	public void setCity(String city) {
		parameters.city = city;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	/** 以联想词搜索（与 setKeywords 二选一） */
	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	/** 纠错：改用建议的关键字 */
	public void setCorrection(String correction) {
		// Keywords take priority over suggest in execute anyway, and suggest is cleared as well.
		this.keywords = correction;
		this.suggest = null;
	}

	/** 周边搜索 */
	public void userNearby() {
		parameters.nearby = true;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/** 周边搜索的范围，米 */
	public void setRange(int range) {
		parameters.range = range;
	}

	public void setPageSize(int pageSize) {
		parameters.pageSize = pageSize;
	}

	/** 页码从 1 起；第 1 页为新的搜索，之后的页为加载更多 */
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
		// Example: page 1 gives loadMore false and page 2 gives true; 0 or a negative page also
		// gives false.
		parameters.loadMore = pageNum > 1;
	}

	public void setLoadMore(boolean loadMore) {
		// Overrides the loadMore value derived by setPageNum without changing pageNum.
		parameters.loadMore = loadMore;
	}

	/** 搜索中心 */
	public void setSearchPoint(Point searchPoint) {
		parameters.location = searchPoint;
	}

	/** 我的位置 */
	public void setLocationPoint(Point locationPoint) {
		this.locationPoint = locationPoint;
	}

	/** 图面范围 */
	public void setArea(RectF area) {
		this.area = area;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	/** 在线搜索服务地址 */
	public void setUrl(String url) {
		parameters.url = url;
	}

	public void setTopicUrl(String topicUrl) {
		parameters.topicUrl = topicUrl;
	}

	public void setVisitorSrc(String visitorSrc) {
		this.visitorSrc = visitorSrc;
	}

	public void setRelationDeep(int relationDeep) {
		this.relationDeep = relationDeep;
	}

	public void setUseLocation(boolean useLocation) {
		this.useLocation = useLocation;
	}

	public void setOfflineDataVersion(int offlineDataVersion) {
		this.offlineDataVersion = offlineDataVersion;
	}

	/** 回到原来的城市搜索（搜索跳转到别的城市之后） */
	public void setBackCity(String backCity, int index) {
		parameters.backcity = backCity;
		parameters.citySuggestionIndex = index;
	}

	/** 在城市分布中的第 index 个城市里搜索 */
	public void setDistribution(int index) {
		parameters.cityDisIndex = index;
		// The flag is needed because index 0 is a real choice and cannot mark "no choice".
		parameters.cityDisIndexValid = true;
	}

	/** 在建议的城市里搜索 */
	public void setDistribution(SimpleCity city) {
		// city must not be null. Only its simple name is kept, and it overwrites any city given to
		// setCity.
		parameters.city = city.getSimpleName();
	}

	/** 选中一个排序或筛选选项，替换同一条件下原来选中的 */
	public void selectSortOrFilterOption(SortOrFilterOption option) {
		// Keyed by the owning condition's label, so the option must have come from a SortOrFilter
		// constructor; otherwise getRoot() is null and this line throws.
		parameters.selectOptions.put(option.getRoot().getLable(), option);
	}

	public void removeSortOrFilterOption(SortOrFilterOption option) {
		// Removes through the values view, which drops the first entry whose value equals this
		// option; nothing happens if the option is not selected.
		parameters.selectOptions.values().remove(option);
	}

	/** 执行搜索；监听同时实现 PreQueryListener 时先通知它开始 */
	@Override
	public void execute() {
		// keywords wins whenever it is non-null, so after setCorrection the suggest text is
		// ignored; if both are null, null is passed on.
		String words = keywords != null ? keywords : suggest;
		// The flag is true only in ONLINE_FIRST mode. The result replaces the previous keyword in
		// the shared Parameters.
		parameters.keywords = SearchEvent.replaceKeyword(words, netMode == NetMode.ONLINE_FIRST);
		// A fresh executor is built on every call, including each nextPage.
		QueryExecutor executor = new QueryExecutor(this);
		executor.setNetMode(netMode);
		executor.setParameters(parameters);
		// The start callback runs before executor.execute() is called.
		if (getQueryListener() instanceof PreQueryListener) {
			((PreQueryListener) getQueryListener()).start(this);
		}
		executor.execute();
	}

	/** 下一页 */
	public void nextPage() {
		// Example: on page 2 this sets page 3 and loadMore true, then reruns with the same
		// keywords and selections.
		setPageNum(pageNum + 1);
		execute();
	}

	/** 取消正在进行的检索，它的结果不再送达 */
	public void cancel() {
		// Does nothing before any search has stored a KeywordPoiSearch.
		if (keywordPoiSearch != null) {
			keywordPoiSearch.cancel();
		}
	}
}
