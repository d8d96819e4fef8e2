/*
 * Runs the keyword query synchronously, keeps the whole city-filtered hit list, and hands it to
 * the listener one page per call. search() resets state and rebuilds the list. nextPage() only
 * moves pageIndex over that stored list. cancel() only mutes notify(), so pages are still built.
 * Each response is labelled with whatever param is current when it is built.
 */
package com.ellaza.android.query.poisearch.search;

import android.text.TextUtils;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.poisearch.input.ParamKeywordPoiSearch;
import com.ellaza.android.query.poisearch.response.RespMapper;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.mapdal.WorldManager;
import com.ellaza.poiquery.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字 POI 检索：由检索引擎找出中心点周围（周边检索时在范围内）含关键字的 POI，按距离排序，
 * 非周边检索（或限在当前城市时）只留参数城市内的；再按页交给监听，每页通知一次。
 */
public class KeywordPoiSearch {

	private ParamKeywordPoiSearch param;
	private Listener.GenericListener<QueryResult> queryListener;
	/** 当前检索的全部结果，还没有检索时为 null */
	private List<PoiItem> results;
	private int pageIndex;
	private boolean cancelled;

	public KeywordPoiSearch(ParamKeywordPoiSearch param, Listener.GenericListener<QueryResult> queryListener) {
		this.param = param;
		this.queryListener = queryListener;
	}

	public void setParamKeywordPoiSearch(ParamKeywordPoiSearch param) {
		this.param = param;
	}

	public void setQueryListener(Listener.GenericListener<QueryResult> queryListener) {
		this.queryListener = queryListener;
	}

	/** 当前参数的数据偏好（EnumDataPreference 的值） */
	public int getDataPreference() {
		return param.getEnumDataPreference().getPreference();
	}

	/**
	 * 按当前参数从第一页检索。参数不合法时不检索，以 RESP_PARAM_INVALID 通知。
	 */
	public void search() {
		cancelled = false;
		results = null;
		if (!param.isParamValid()) {
			notify(EnumRespStatus.RESP_PARAM_INVALID, response(-1, "搜索条件不完整", 1, 0));
			return;
		}
		PoiSearch poiSearch = new PoiSearch();
		poiSearch.setKeyword(param.getKeyword());
		poiSearch.setCenter(param.getCenter());
		// A normal search passes range 0; the range from param applies only in nearby mode.
		poiSearch.setRange(param.isNearby() ? param.getRange() : 0);
		// The city filter applies to a normal search, or to a nearby search limited to the current
		// region; otherwise null turns the filter below off.
		String city = !param.isNearby() || param.isInCurrentRegion() ? param.getCity() : null;
		results = new ArrayList<PoiItem>();
		for (PoiItem item : poiSearch.query()) {
			// A hit is kept when its level-3 full region name contains the city text as a
			// substring; a null or empty city keeps every hit.
			if (TextUtils.isEmpty(city) || WorldManager.getInstance().getCompleteRegionName(item.position, 3).contains(city)) {
				results.add(item);
			}
		}
		pageIndex = 0;
		deliverPage();
	}

	/**
	 * 下一页；还没有检索过时从第一页检索。
	 */
	public void nextPage() {
		if (results == null) {
			search();
			return;
		}
		// There is no upper bound; past the last page, deliverPage() still notifies, with an empty
		// item list.
		pageIndex++;
		deliverPage();
	}

	/** 取消后不再通知结果，直到重新 search */
	public void cancel() {
		cancelled = true;
	}

	private void deliverPage() {
		int pageSize = param.getPageSize();
		NormalQueryResponse response = response(0, null, pageIndex + 1, results.size());
		// The window [pageIndex*pageSize, (pageIndex+1)*pageSize) is clipped to the list, e.g.
		// pageSize 10, pageIndex 2 and 25 results give items 20 to 24.
		for (int i = pageIndex * pageSize; i < results.size() && i < (pageIndex + 1) * pageSize; i++) {
			PoiItem item = results.get(i);
			response.getPoiItems().add(item);
			response.getPois().add(RespMapper.mapPoiItem(item, 0));
		}
		notify(EnumRespStatus.RESP_NONE, response);
	}

	private NormalQueryResponse response(int statusCode, String toastStr, int pageNum, int totalCount) {
		NormalQueryResponse response = new NormalQueryResponse(statusCode, toastStr, param.getKeyword(), param.getCity());
		response.setPageNumInfo(new NormalQueryResponse.PageNumInfo(pageNum, param.getPageSize(), totalCount));
		return response;
	}

	private void notify(EnumRespStatus status, NormalQueryResponse response) {
		if (!cancelled && queryListener != null) {
			queryListener.onEvent(new QueryResult(status, response));
		}
	}
}
