/*
 * Runs one keyword POI search for a NormalQueryRequest and hands the NormalQueryResponse back
 * through the request's query listener, going online first or offline first according to netMode.
 * execute posts the chosen query onto the main activity's UI thread. Each query either pages the
 * KeywordPoiSearch kept on the request or builds a ParamKeywordPoiSearch from the shared
 * searchParameters and searches with it. The offline path falls back to the online path when its
 * result has no POIs. netMode and the parameters must be set before execute; isExecuting starts
 * true and onComplete sets it false.
 */
package com.ellaza.android.query.bean.request;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.NetMode;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.SortOrFilterOption;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.controller.CurrCityManager;
import com.ellaza.android.query.poisearch.input.ParamKeywordPoiSearch;
import com.ellaza.android.query.poisearch.search.KeywordPoiSearch;
import com.ellaza.android.query.poisearch.search.QueryResult;
import com.ellaza.android.query.poisearch.utils.EnumDataPreference;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;

import java.util.Map;

public class QueryExecutor {

	/**
	 * 在线请求成功
	 */
	public static final int ONLINE_OK = 1;
	/**
	 * 在线请求失败
	 */
	public static final int ONLINE_NET_ERROR = 2;
	/**
	 * 在线返回数据为空
	 */
	public static final int ONLINE_NO_VALUE = 4;
	/**
	 * 在线请求超时
	 */
	public static final int ONLINE_TIME_OUT = 8;
	/**
	 * Each status code here is a distinct power of two, so several can be OR-ed into one int mask;
	 * the request and response markers sit higher, at bits 10 and 11.
	 */
	public static final int ONLINE_NET_TIME_OUT = 16;
	/**
	 * 离线搜索到数据
	 */
	public static final int OFFLINE_OK = 32;
	/**
	 * 离线搜索不到数据
	 */
	public static final int OFFLINE_NO_DATA = 64;
	
	/**
	 * 在线返回服务错误
	 */
	public static final int ONLINE_SERVICE_ERROR = 128;
	
	/**
	 * 离线搜索没有找到数据
	 */
	public static final int OFFLINE_NO_VALUE = 256;
	
	/**
	 * 开始在线请求数据
	 */
	public static final int REQUEST_ONlINE_DATA = 1 << 10;
	/**
	 * 成功接收到在线数据
	 */
	public static final int RESPONSE_ONLINE_DATA = 1 << 11;
	
	/**参数存储KEY**/
	public  static final String KEY_FOR_SEARCH_PUT_CITY = "key_for_search_put_city";
	
	/**
	 * Selects the path in execute; if it is left null, the switch there throws
	 * NullPointerException.
	 */
	private NetMode netMode;
	private NormalQueryRequest queryRequest;
	/**
	 * Holds the last response delivered by either query listener and is overwritten on every
	 * result.
	 */
	private NormalQueryResponse queryResponse = null;
	/**
	 * Starts true at construction, so an executor reads as busy even before execute runs.
	 */
	private boolean isExecuting = true;
	/**
	 * Both query paths read this without a null check, so it must be set before execute; the
	 * online path also consumes its backcity and city-distance index flags.
	 */
	private NormalQueryRequest.Parameters searchParameters = null;
	
	public NetMode getNetMode() {
		return netMode;
	}

	public void setNetMode(NetMode netMode) {
		this.netMode = netMode;
	}

	public QueryExecutor(NormalQueryRequest queryRequest) {
		this.queryRequest = queryRequest;
	}

	public boolean isExecuting() {
		return isExecuting;
	}

	public void setExecuting(boolean executing) {
		this.isExecuting = executing;
	}

	public NormalQueryRequest.Parameters getParameters() {
		return searchParameters;
	}

	public void setParameters(NormalQueryRequest.Parameters searchParameters) {
		this.searchParameters = searchParameters;
	}

	/**
	 * Stamps the response with the parameters used and marks the executor idle before notifying,
	 * so a listener that checks isExecuting sees false.
	 */
	private void onComplete(NormalQueryResponse queryResponse) {
		queryResponse.setParameters(getParameters());
		setExecuting(false);
		queryRequest.getQueryListener().onResult(queryResponse);
	}

	public void execute() {
		// Only ONLINE_FIRST and OFFLINE_FIRST start work; any other mode returns without ever
		// calling the listener.
		switch (netMode) {
		case ONLINE_FIRST: {
			onlineTask();
			break;
		}
		case OFFLINE_FIRST: {
			offlineTask();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 在线优先
	 */
	private void onlineTask() {
		// runOnUiThread runs the query at once when already on the UI thread and otherwise queues
		// it, so execute may return before the search starts.
		GlobalUtil.getMainActivity().runOnUiThread(new Runnable() {
			public void run() {
				onlineQuery();
			}
		});
	}

	/**
	 * 离线优先
	 */
	private void offlineTask() {
		GlobalUtil.getMainActivity().runOnUiThread(new Runnable() {
			public void run() {
				offlineQuery();
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	private void onlineQuery() {
		// Every event falls to default, so the response is delivered whatever status queryResult
		// carries.
		Listener.GenericListener<QueryResult> queryListener = new Listener.GenericListener<QueryResult>() {
			@Override
			public void onEvent(QueryResult queryResult) {
				EnumRespStatus event = queryResult.getEvent();
				switch (event) {
				default:
					queryResponse = queryResult.getNormalQueryResponse();
					queryResponse.setCurrentRequest(queryRequest);
					onComplete(queryResponse);
				}
			}
		};
		
		KeywordPoiSearch keywordPoiSearch = queryRequest.keywordPoiSearch;
		// Load-more reuses the search kept on the request and only asks for its next page; the
		// listener is swapped so that page reports back to this executor.
		if(keywordPoiSearch != null && searchParameters.isLoadMore()){
			keywordPoiSearch.setQueryListener(queryListener);
			keywordPoiSearch.nextPage();
		}else{
			final String city = searchParameters.getCity();
			final boolean isNearBy = searchParameters.isNearby();
			String keywords = searchParameters.getKeywords();
			if(isNearBy){
				keywords = AroundHelper.getWords(keywords);
			}
			Point location = searchParameters.getLocation();
			int pageSize = searchParameters.getPageSize();
			int range = searchParameters.getRange();
			String urlHost = searchParameters.getUrl();
			Map<String, SortOrFilterOption> selectOptions = searchParameters.getSelectOptions();
			
			ParamKeywordPoiSearch paramKeywordPoiSearch = new ParamKeywordPoiSearch(city, keywords, location, isNearBy, range, pageSize);
			paramKeywordPoiSearch.setEnumDataPreference(EnumDataPreference.PREFERENCE_PREFER_ONLINE);
			paramKeywordPoiSearch.setUrlHost(urlHost);
			paramKeywordPoiSearch.setTopicUrl(searchParameters.getTopicUrl());
			
			if(isNearBy){
				paramKeywordPoiSearch.setInCurrentRegion(true);
			}
			
			// Builds root=label pairs joined by ';' with no trailing separator: options with roots
			// Sort and Type and labels Distance and Hotel yield Sort=Distance;Type=Hotel. Pair
			// order follows the map's key iteration, and selectOptions must not be null.
			String filterTxt = "";
			
			int index = 0;
			for (String key : selectOptions.keySet()) {
				SortOrFilterOption selectOption = selectOptions.get(key);
				filterTxt += selectOption.getRoot().getLable() +  "="  + selectOption.getLable();
				if(index < selectOptions.size() - 1){
					filterTxt += ";";
				}
				index++;
			}
			paramKeywordPoiSearch.setFilter(filterTxt);
			
			// A non-empty backcity sets search type 4 with the city suggestion index and is then
			// cleared, so it applies to this search only.
			if(!TextUtils.isEmpty(searchParameters.getBackcity())){
				paramKeywordPoiSearch.setSearchType(4);
				paramKeywordPoiSearch.setSearchIndex(searchParameters.getCitySuggestionIndex());
				paramKeywordPoiSearch.setBackcity(searchParameters.getBackcity());
				searchParameters.setBackcity("");
			}
			// Checked after backcity, so when both apply, search type 3 with the city-distance
			// index wins; the flag is reset so it is used once.
			if(searchParameters.isCityDisIndexValid()){
				paramKeywordPoiSearch.setSearchType(3);
				paramKeywordPoiSearch.setSearchIndex(searchParameters.getCityDisIndex());
				searchParameters.setCityDisIndexValid( false);
			}
			// A new KeywordPoiSearch is created only for an unfiltered search whose type is still
			// 0. Otherwise the existing one takes the new parameters, and it must already exist or
			// a RuntimeException is thrown.
			if(TextUtils.isEmpty(filterTxt) && paramKeywordPoiSearch.getSearchType() == 0){
				queryRequest.keywordPoiSearch = new KeywordPoiSearch(paramKeywordPoiSearch, queryListener);
				keywordPoiSearch = queryRequest.keywordPoiSearch;
			}else{
				if(keywordPoiSearch != null){
					keywordPoiSearch.setQueryListener(queryListener);
					keywordPoiSearch.setParamKeywordPoiSearch(paramKeywordPoiSearch);
				}else{
					throw new RuntimeException("keywordPoiSearch cant be null !");
				}
			}
			keywordPoiSearch.search();
		}
	}
	
	/**
	 * 判断是否发起一个新的搜索
	 */
	private boolean checkIsNewSearch(NormalQueryRequest.Parameters searchParameters){
		if(searchParameters == null){
			return true;
		}
		return TextUtils.isEmpty(searchParameters.getBackcity()) && !searchParameters.isCityDisIndexValid() && searchParameters.getSelectOptions() != null && searchParameters.getSelectOptions().size() > 0;
	}
	
	@SuppressWarnings("unchecked")
	private void offlineQuery() {
	    
		// A result counts only when it carries at least one POI; otherwise the same request is run
		// again through onlineQuery.
		Listener.GenericListener<QueryResult> queryListener = new Listener.GenericListener<QueryResult>() {
			@Override
			public void onEvent(QueryResult queryResult) {
				EnumRespStatus event = queryResult.getEvent();
				switch (event) {
				default:
					NormalQueryResponse normalQueryResponse = queryResult.getNormalQueryResponse();
					if(normalQueryResponse != null && normalQueryResponse.getPois() != null && normalQueryResponse.getPois().size() > 0){
						queryResponse = queryResult.getNormalQueryResponse();
						queryResponse.setCurrentRequest(queryRequest);
						onComplete(queryResponse);
					}else{
						onlineQuery();
					}
				}
			}
		};
		
		// When the kept search reports data preference 3 and checkIsNewSearch is false, this goes
		// straight to the online query without searching offline.
		if(queryRequest.keywordPoiSearch != null && queryRequest.keywordPoiSearch.getDataPreference() == 3
			&& !checkIsNewSearch(searchParameters)){
			//离线搜索失败后截断执行在线搜索
			onlineQuery();
			return;
		}
		KeywordPoiSearch keywordPoiSearch = queryRequest.keywordPoiSearch;
		if(keywordPoiSearch != null && searchParameters.isLoadMore()){
			keywordPoiSearch.setQueryListener(queryListener);
			keywordPoiSearch.nextPage();
		}else{
			String city = searchParameters.getCity();
			Point location = searchParameters.getLocation();
			
			// For a non-nearby search with a known current city, the city becomes that city's
			// name. The location is kept only if CityManager places it in that same city;
			// otherwise, including when the lookup throws CityNoExistException, the current city's
			// point is used.
			if(!searchParameters.isNearby()){
				if(CurrCityManager.getInstance().getCurrentCity() != null){//判断当前city不为空
					city = CurrCityManager.getInstance().getCurrentCity().getName();
					PoiCity poiCity = null;
					try {
						poiCity = CityManager.getInstance().getCityObjByPoint(location);
					} catch (CityManager.CityNoExistException e) {
						e.printStackTrace();
					}
					if(poiCity != null && poiCity.getName().equals(city)){
						location = searchParameters.getLocation();
					}else{
						location = CurrCityManager.getInstance().getCurrentCity().getPoint();
					}
				}
			}
			boolean isNearBy = searchParameters.isNearby();
			String keywords = searchParameters.getKeywords();
			if(isNearBy){
				keywords = AroundHelper.getWords(keywords);
			}
			int pageSize = searchParameters.getPageSize();
			int range = searchParameters.getRange();
			
			ParamKeywordPoiSearch paramKeywordPoiSearch = new ParamKeywordPoiSearch(city, keywords, location, isNearBy, range, pageSize);
			// Unlike the online path, no filter, URL host or topic URL is set here.
			paramKeywordPoiSearch.setEnumDataPreference(EnumDataPreference.PREFERENCE_OFFLINE_ONLY);
			if(isNearBy){
				paramKeywordPoiSearch.setInCurrentRegion(true);
			}
			
			// Always replaces the search kept on the request, so a later load-more pages this
			// offline search.
			queryRequest.keywordPoiSearch = new KeywordPoiSearch(paramKeywordPoiSearch, queryListener);
			queryRequest.keywordPoiSearch.search();
		}
	}

}
