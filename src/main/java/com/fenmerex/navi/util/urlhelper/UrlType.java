/*
 * Numbers each backend service type, and the static block maps each number to the type-name string
 * that UrlHelper compares with the entries of the service URL configuration. The numbers are not
 * contiguous: 9, 17 to 19, 21 and 22 have no constant and no name, so UrlHelper finds no entry for
 * them and returns its empty fallback. Callers pass these constants to UrlHelper.getUrl, isEnable
 * and isNeedAddSign. VersionHelper, for example, passes TYPE_PLAN_APPROVAL.
 */
package com.fenmerex.navi.util.urlhelper;

import java.util.HashMap;

public class UrlType {
	/**
	 * 矢量地图
	 */
	public static final int TYPE_MAP = 0;
	/**
	 * 电子眼
	 */
	public static final int TYPE_EVIMAGE = 1;
	/**
	 * 3D地标库
	 */
	public static final int TYPE_MODEL = 2;
	/**
	 * 货车路网
	 */
	public static final int TYPE_ROAD_NET = 3;
	/**
	 * 路线引擎
	 */
	public static final int TYPE_ROUTE = 4;
	/**
	 * TMC
	 */
	public static final int TYPE_TMC = 5;
	/**
	 * 伴航TMC
	 */
	public static final int TYPE_NAVI_TMC = 6;
	/**
	 * 搜索
	 */
	public static final int TYPE_SEARCH = 7;
	/**
	 * 周边建议
	 */
	public static final int TYPE_SEARCH_SUGGEST = 8;
	/**
	 * 反向地理编码
	 */
	public static final int TYPE_REVERSE = 10;
	/**
	 * 周边搜索
	 */
	public static final int TYPE_ENROUTE_SEARCH = 11;
	/**
	 * 数据收集
	 */
	public static final int TYPE_DATASTORE = 12;
	/**
	 * TTS数据
	 */
	public static final int TYPE_TTS = 13;
	/**
	 * 周边限行
	 */
	public static final int TYPE_ENROUTE_RESTRICTION = 14;
	/**
	 * 法规
	 */
	public static final int TYPE_REGULATION = 15;
	/**
	 * 动态4S
	 */
	public static final int TYPE_DYNAMIC4S = 16;
	/**
	 * 天气
	 */
	public static final int TYPE_WEATHER = 20;
	/**
	 * 交通事件
	 */
	public static final int TYPE_TRAFFIC_EVENT = 23;
	/**
	 * 汽车路网
	 */
	public static final int TYPE_ROAD_NET_CAR = 24;
	/**
	 * 汽车路线引擎
	 */
	public static final int TYPE_ROUTE_CAR = 25;
	/**
	 * 汽车周边搜索限行
	 */
	public static final int TYPE_ENROUTE_RESTRICTION_CAR = 26;
	/**
	 * 汽车简要路线服务
	 */
	public static final int TYPE_ROUTE_BRIEF_CAR = 27;
	/**
	 * 货车简要路线服务
	 */
	public static final int TYPE_ROUTE_BRIEF = 28;
	/**
	 * 方案审批
	 */
	public static final int TYPE_PLAN_APPROVAL = 29;
	/**
	 * TMC版本号获取
	 */
	public static final int TYPE_TMC_TIMESTAMP = 30;
	
	/**
	 * 品牌POI搜索信息获取
	 */
	public static final int TYPE_POI_DETAIL_FETCHER = 31;

	/**
	 * 话题搜索
	 */
	public static final int TYPE_SEARCH_TOPIC = 32;
	/**
	 * 搜索
	 */
	public static final int TYPE_SEARCH_ZHONGHUAN = 33;
	/**
	 * Paired in urls with the name for number 34, next to TYPE_SEARCH_ZHONGHUAN at 33.
	 */
	public static final int TYPE_SEARCH_ENROUTE_ZHONGHUAN = 34;
	/**
	 * 搜索雾霾天气
	 */
	public static final int TYPE_SEARCH_FOG_ZHONGHUAN = 35;
	/**
	 * 周边搜索雾霾天气
	 */
	public static final int TYPE_SEARCH_FOG_ENROUTE_ZHONGHUAN = 36;

	/**
	 * 周边危险预警
	 */
	public static final int TYPE_ENROUTE_ADAS = 37;

	/**
	 * Public, mutable map from type number to type name. Its keys are written as literals in the
	 * static block, not taken from the constants, so a new constant also needs its own put there
	 * with the same number. Otherwise UrlHelper gets a null name and finds no entry.
	 */
	public static HashMap<Integer, String> urls = new HashMap<>();

	static {
		// Each literal key equals the value of the constant above with the same meaning. For
		// example, 29 is TYPE_PLAN_APPROVAL. The names are looked up exactly in UrlHelper's index,
		// then case-insensitively in its scan.
		urls.put(0, "UrlType_map");
		urls.put(1, "UrlType_evimage");
		urls.put(2, "UrlType_model");
		urls.put(3, "UrlType_roadnetTruck");
		urls.put(4, "UrlType_routingTruck");
		urls.put(5, "UrlType_tmc");
		urls.put(6, "UrlType_nav2tmc");
		urls.put(7, "UrlType_search");
		urls.put(8,"UrlType_searchSuggest");
		urls.put(10,"UrlType_revGeocoding");
		urls.put(11,"UrlType_enrouteSearch");
		urls.put(12,"UrlType_dataStore");
		urls.put(13,"UrlType_ttsDataStore");
		urls.put(14,"UrlType_enrouteRestrictionTruck");
		urls.put(15,"UrlType_regulations");
		urls.put(16,"UrlType_dynamic4S");
		urls.put(20,"UrlType_weather");
		urls.put(23,"UrlType_trafficEvent");
		urls.put(24,"UrlType_roadnetCar");
		urls.put(25,"UrlType_routingCar");
		urls.put(26,"UrlType_enrouteRestrictionCar");
		urls.put(27,"UrlType_routebriefCar");
		urls.put(28,"UrlType_routebriefTruck");
		urls.put(29,"UrlType_planApproval");
		urls.put(30,"UrlType_tmcTimestamp");
		urls.put(31,"UrlType_poiDetail");
		urls.put(32,"UrlType_searchTopicConfig");
		urls.put(33,"UrlType_searchZhonghuan");
		urls.put(34,"UrlType_enrouteZhonghuan");
		urls.put(35,"UrlType_searchFogZhonghuan");
		urls.put(36,"UrlType_enrouteFogZhonghuan");
		urls.put(37,"UrlType_enrouteAdas");
	}
}
