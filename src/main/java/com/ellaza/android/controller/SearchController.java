/*
 * A singleton search controller that builds and sends keyword searches and auto-suggest requests,
 * then turns the responses into UI actions: opening the result list page, switching the current
 * city, or showing toasts. doSearch takes its parameters from a SearchInfoBean plus shared
 * controller state: the search and topic URLs, the last known location, and the map's visible area
 * and zoom. It hands the request to a QueryListener, by default a new MainSearchListener.
 * getSuggests sends every suggest response through one shared SuggestListener, whose target is
 * replaced on each call. Several setters and actions are thin wrappers that pack their arguments
 * into an AspectJ closure for ControllerAspect; the real work sits in the matching static
 * AroundBody method.
 */
package com.ellaza.android.controller;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenmerex.navi.msg.MsgID;
import com.welvivik.onlineservice.model.ServiceUrlModel;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.fenmerex.navi.utils.FDNaviApiUtils;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.intermediate.map.MMapView;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.datastore2.manager.NAmityDatastoreManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.PreQueryListener;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.District;
import com.ellaza.android.query.bean.DistrictSwapResult;
import com.ellaza.android.query.bean.NetMode;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.bean.Suggest;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.request.QueryRequest;
import com.ellaza.android.query.bean.request.SuggestRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.bean.response.SuggestQueryResponse;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.controller.CurrCityManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.search.SearchUtil;
import com.ellaza.android.viewer.search.MenuMode;
import com.ellaza.mapdal.PointD;
import com.ellaza.mapdal.WorldManager;
import com.umeng.social.UMengAnalysis;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Each wrapped method below follows one pattern: build a JoinPoint from its static part, put this,
 * the arguments and the join point into a state array, and hand the closure to
 * ControllerAspect.weaveJoinPoint. The slot order of that array must match the casts in the
 * closure's run method, or run fails with a ClassCastException.
 */
@ControllerProxy
public class SearchController {
	private static final int GET_URL_SUGGEST_SUCC = 0;

	/** 搜索模块的HttpHandle分配的一组 */
	private static final String SEARCH_SUGGEST_GROUP = "search_suggest_group";

	/** 搜索从查询的返回页到结果列表 */
	public static final String SEARCH_LIST_BOTTOM_TYPE = "search_list_bottom_type";

	/** 传递到结果列表页的参数 */
	public static final String SEARCH_PAGE_PARA = "search_page_para";

	public static boolean autoNearyBySearch = false;  //是否自动周边搜索

	public static boolean isToNearby = false; //是否跳转周边搜索
	/** 是否为历史记录 */
	public static final String SEARCH_NEED_HISTORY = "isHistory";

	/** 是否需要返回结果 */
	private static final String SEARCH_NEED_RETURN = "isNeedReturn";

	/**
	 * 是否进入search history
	 */
	public static final String SEARCH_IN_HISTORY = "search_in_history";

	/**
	 * 关键字搜索
	 */
	public static final int SEARCH_TYPE_KEYWORD = 1;

	/** 页面的默认大小 */
	public static final int PAGE_OFFLINE_SIZE_DEFAULT = 10;

	/** 默认起始页 */
	public static final int PAGE_STARTINDEX_DEFAULT = 1;

	/**
	 * 搜索建议结果的状态
	 */
	public enum SuggestStatus {
		/** 违规二级报警 */
		RESULT_VIOLATION_ERROR_CLASS_TWO,
		
		/** 结果为空 */
		RESULT_NULL,

		/** 结果超时 */
		RESULT_TIME_OUT,

		/** 结果网络错误 */
		RESULT_NET_ERROR,

		/** 结果解析出错 */
		RESULT_JSON_ERROR,

		/** 结果正确 */
		RESULT_OK,
	}

	/**
	 * 搜索建议类型
	 */
	public enum SuggestType {
		/** 关键字 */
		TYPE_KEYWORD,
		/** 公交线路 */
		TYPE_BUS_LINE,
		/** 公交站牌 */
		TYPE_BUS_STATION
	}

	/**
	 * Holder-class singleton. The JVM initializes this nested class, and so creates the
	 * controller, on its first use, and class initialization is thread-safe. The constructor is
	 * private, so this field is the way code outside the class reaches the instance.
	 */
	public static final class InstanceHolder {
		public static final SearchController searchController = new SearchController();

	}

	// 切面织入所需的连接点信息
	private static final JoinPoint.StaticPart SET_SEARCH_URL_PART;
	private static final JoinPoint.StaticPart SET_TOPIC_URL_PART;
	private static final JoinPoint.StaticPart GET_SUGGESTS_PART;
	private static final JoinPoint.StaticPart CLEAR_SUGGEST_LISTENER_PART;
	private static final JoinPoint.StaticPart GO_TO_MAP_CITY_PART;
	private static final JoinPoint.StaticPart CHANGE_CITY_DISTRICT_PART;
	private static final JoinPoint.StaticPart CHANGE_CITY_POI_PART;
	private static final JoinPoint.StaticPart GET_MY_LOC_POINT_PART;
	private static final JoinPoint.StaticPart CLEAR_POI_SEARCH_PART;
	private static final JoinPoint.StaticPart INIT_PART;
	private static final JoinPoint.StaticPart SET_LAST_CITY_PART;

	static {
		// Builds one static join-point descriptor per wrapped method, naming the method, its
		// declaring type, parameter types and names, and its return type. The wrappers reuse these
		// descriptors on every call instead of rebuilding them.
		Factory factory = new Factory("SearchController.java", SearchController.class);
		SET_SEARCH_URL_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setmSearchUrl", "com.ellaza.android.controller.SearchController",
						"java.lang.String", "mSearchUrl", "", "void"), 201);
		SET_TOPIC_URL_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setmTopicUrl", "com.ellaza.android.controller.SearchController",
						"java.lang.String", "mTopicUrl", "", "void"), 205);
		SET_LAST_CITY_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setLastCity", "com.ellaza.android.controller.SearchController",
						"com.ellaza.android.query.bean.PoiCity", "city", "", "void"), 589);
		GET_SUGGESTS_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getSuggests", "com.ellaza.android.controller.SearchController",
						"com.ellaza.android.controller.SearchController$SuggestType:com.ellaza.android.bean.search.SearchInfoBean:com.ellaza.android.mapbarmap.util.listener.Listener$GenericListener",
						"type:bean:listener", "", "void"), 399);
		CLEAR_SUGGEST_LISTENER_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "clearSuggestListener", "com.ellaza.android.controller.SearchController", "",
						"", "", "void"), 445);
		GO_TO_MAP_CITY_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "goToMapCity", "com.ellaza.android.controller.SearchController",
						"java.lang.Object", "obj", "", "void"), 455);
		// Registered with modifier string "2" instead of "1" because this changeCity overload is
		// private, as is init further down.
		CHANGE_CITY_DISTRICT_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "changeCity", "com.ellaza.android.controller.SearchController",
						"com.ellaza.android.query.bean.DistrictSwapResult", "ds", "", "void"), 473);
		CHANGE_CITY_POI_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "changeCity", "com.ellaza.android.controller.SearchController",
						"com.ellaza.android.query.bean.Poi", "cityPoi", "", "void"), 495);
		GET_MY_LOC_POINT_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getMyLocPoint", "com.ellaza.android.controller.SearchController", "", "",
						"", "void"), 555);
		CLEAR_POI_SEARCH_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "clearPoiSearch", "com.ellaza.android.controller.SearchController", "", "",
						"", "void"), 560);
		INIT_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "init", "com.ellaza.android.controller.SearchController", "", "", "", "void"),
				572);
	}

	private WeakReference<Context> contextWeakReference;
	
	/**
	 * Application context captured once in the private constructor. Every request built in this
	 * class uses it, and so does MainSearchListener.showToast.
	 */
	private Context mContext;

	private SearchController() {
		
		mContext = GlobalUtil.getContext();
	}

	/**
	 * Base URL for keyword searches. It starts empty and is assigned in setSearchUrlAroundBody, so
	 * doSearch sends an empty URL until setmSearchUrl has run.
	 */
	private String mSearchUrl = "";

	/**
	 * Topic URL passed on by doSearch. It starts empty until setmTopicUrl runs.
	 */
	private String mTopicUrl = "";

	/**
	 * Does the actual assignment for setmSearchUrl. It is static, so the controller arrives as an
	 * explicit argument from AjcClosure1.run.
	 */
	static final void setSearchUrlAroundBody(SearchController controller, String mSearchUrl, JoinPoint joinPoint) {
		controller.mSearchUrl = mSearchUrl;
	}

	/**
	 * The field is assigned inside the closure body, so it changes when ControllerAspect runs the
	 * closure. Any Throwable from the aspect or the body goes out unchanged through rethrow.
	 */
	public void setmSearchUrl(String mSearchUrl) {
		try {
			// makeJP records this as both the executing object and the target, together with the
			// single argument, so the aspect can inspect the call.
			JoinPoint joinPoint = Factory.makeJP(SET_SEARCH_URL_PART, this, this, mSearchUrl);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			// Slot order here (controller, value, join point) is the order AjcClosure1.run casts
			// back.
			Object[] state = {this, mSearchUrl, joinPoint};
			aspect.weaveJoinPoint(new SearchController$AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Does the assignment for setmTopicUrl and is reached from AjcClosure3.run.
	 */
	static final void setTopicUrlAroundBody(SearchController controller, String mTopicUrl, JoinPoint joinPoint) {
		controller.mTopicUrl = mTopicUrl;
	}

	/**
	 * Same wrapper pattern as setmSearchUrl, using SET_TOPIC_URL_PART and AjcClosure3.
	 */
	public void setmTopicUrl(String mTopicUrl) {
		try {
			JoinPoint joinPoint = Factory.makeJP(SET_TOPIC_URL_PART, this, this, mTopicUrl);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, mTopicUrl, joinPoint};
			aspect.weaveJoinPoint(new SearchController$AjcClosure3(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Static conversion of a district swap result into a Poi. The GIS centre point becomes the Poi
	 * location and the district name is kept, while both city and address get the derived city
	 * name. This differs from disSwap2Poiobject, which sets lon and lat instead of a location and
	 * uses a fixed address label.
	 */
	public static Poi disSwap2Poiobj(DistrictSwapResult ds) {
		Poi poi = new Poi();
		Point centePoi = SearchUtil.gisPointF2Point(ds.getCenterPoint());
		poi.setLocation(new Point(centePoi.x, centePoi.y));
		String city;
		// At level 3 the city comes from the parents string, using its second pipe-separated field
		// when there is one. For example, parents "A|B|C" gives "B", and "A" without a pipe stays
		// "A". Any other level uses the district's own name.
		if (ds.getLevel() == 3) {
			city = ds.getParents();
			if (city.contains("|")) {
				// The pipe is escaped because split takes a regular expression, where a bare |
				// would match the empty string instead of the character.
				city = city.split("\\|")[1];
			}
		} else {
			city = ds.getName();
		}

		poi.setCity(city);
		poi.setName(ds.getName());
		poi.setAddress(city);
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> districtSwapResult转poiobject完成，转换结果：" + poi);
		}
		return poi;
	}

	/**
	 * Method name chosen per SuggestType in getSuggestsAroundBody. It holds the choice of the
	 * latest call and is null before the first one.
	 */
	private String getMethod = null;


	/**
	 * One listener instance shared by every suggest request. Its target is swapped on each
	 * getSuggests call, so the response of an older request that is still pending is delivered to
	 * the newest target.
	 */
	private SuggestListener suggestListener = new SuggestListener();

	/**
	 * 进行搜索。
	 * 
	 */
	public NormalQueryRequest doSearch(SearchInfoBean bean,
			QueryListener queryListener) {
		// Refreshes locationPoint first, because it is sent further down as the request's location
		// point.
		getMyLocPoint();
		String city = bean.getCity();
		String visitorSrc = bean.getVisitorSrc();
		String query = bean.getKeyWords();
		Point searchPoint = bean.getSearchPoint();
		String httpGroupName = bean.getHttpGroupName();
		int pageSize = bean.getPageSize();
		// A value of -1 in the bean means not set: page size falls back to 10 and page number to
		// 1. For example, a bean with both at -1 asks for the first page of 10 results.
		if (pageSize == -1) {
			pageSize = PAGE_OFFLINE_SIZE_DEFAULT;
		}
		int currentPage = bean.getPageNum();
		if (currentPage == -1) {
			currentPage = PAGE_STARTINDEX_DEFAULT;
		}
		HashMap<String, Object> callerMap = bean.getCallerParam();
		boolean userNearby = bean.isUserNearby();
		boolean needDistrictSwap = bean.isUseLocation();
		boolean isSuggest = bean.isSuggest();

		// A new request object is created per call and returned after execute, so the caller keeps
		// a handle that can be cancelled.
		NormalQueryRequest request = new NormalQueryRequest(mContext);
		// 设置分组
		request.setHttpGroupName(httpGroupName);
		// 首先设置网络模式
		// 先判断用户是否选择了在线优先 是就设置成在线优先 否就设置离线优先
		if (FDUserPreference.Navi_ONLINE_SEARCH_PRIOR.get()
				&& NetStatusManager.getInstance().isConnected()) { // 在线优先
			// Online-first needs both the user preference and a live connection. With either
			// missing, for example preference on but no network, the request goes offline-first.
			request.setNetMode(NetMode.ONLINE_FIRST);

		} else {// 离线优先
			request.setNetMode(NetMode.OFFLINE_FIRST);
		}

		// 设置请求 URL
		request.setUrl(mSearchUrl);
		// 设置专题 URL
		request.setTopicUrl(mTopicUrl);

		// 设置页大小
		request.setPageSize(pageSize);

		// 设置当前的页
		request.setPageNum(currentPage);

		request.setRelationDeep(1);

		// The need-return and history flags travel as caller params and come back on the response.
		// MainSearchListener.onResult reads SEARCH_NEED_RETURN to choose between the result page
		// and the city jump.
		request.putCallerParam(SEARCH_NEED_RETURN,
				bean.isNeedReturn());
		request.putCallerParam(SEARCH_NEED_HISTORY,
				bean.isHistory());
		// Stays -1 when the city maps to no province name, so the request then carries -1 as its
		// offline data version.
		int dataVersion = -1;

		request.setCity(city);
		request.setUseLocation(needDistrictSwap);
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->>city =  " + city);
		}
		// getNaviVersion is keyed by province name, so the city is first mapped to its province
		// through CityManager.
		String pro = CityManager.getInstance().getProvinceName(city);
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> pro = " + pro);
		}
		// 获取离线数据版本
		if (!StringUtil.isNull(pro)) {
			dataVersion = NAmityDatastoreManager.getInstance().getNaviVersion(
					pro);
		}
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> dataVersion = " + dataVersion);
		}
		// 设置query即关键字

		if (!StringUtil.isNull(visitorSrc)) {
			// Only a non-empty visitor source is sent; otherwise none is set on the request.
			request.setVisitorSrc(visitorSrc);
		}

		// isSuggest decides whether the query text goes out as a suggest term or as plain
		// keywords. Exactly one of the two setters is called.
		if (isSuggest) {
			request.setSuggest(query);
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> setSuggest");
			}
		} else {
			request.setKeywords(query);
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> setKeywords");
			}
		}
		// Nearby searches add a type filter only when typeId is non-empty, and always set a fixed
		// range of 10000.
		if (userNearby) {
			request.userNearby();
			String typeId = bean.getTypeId();
			if (!TextUtils.isEmpty(typeId)) {
				request.setTypeId(typeId);
			}
			request.setRange(10000);
		}

		// A missing point, or one with either coordinate equal to 0, is replaced by the fixed
		// fallback point. For example, (0, 5) is replaced just like null.
		if (searchPoint == null
				|| searchPoint.x == 0 || searchPoint.y == 0) {
			searchPoint = SearchUtil.getSearchPoint(3990728, 11639125);
		}
		request.setSearchPoint(searchPoint); // 北京的中心（随便定的 ）。防止空指针错误
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> " + ", this = " + this
					+ ", searchPoint = " + searchPoint + ", locationPoint = "
					+ locationPoint + "");
		}
		// 设置结果参考
		request.setLocationPoint(locationPoint);
		// 设置范围
		MMapView mapView = MapManager.getInstance().getMapView();
		// The search area is the map view's visible rectangle on screen. Its top-left and
		// bottom-right corners are converted to world coordinates by the shared MapController.
		Rect rect = new Rect();
		mapView.getGlobalVisibleRect(rect);
		PointD leftTop = MapController.InstanceHolder.mapController.getScreen2WorldNds(new PointF(
				rect.left, rect.top));
		PointD rightBottom = MapController.InstanceHolder.mapController.getScreen2WorldNds(new PointF(
				rect.right, rect.bottom));

		// 只在矩形范围内搜索
		RectF rectF = new RectF((float) leftTop.y, (float) leftTop.x,
				(float) rightBottom.y, (float) rightBottom.x);
		// Area 必须是图面的左上角与右下角。先纵向再横向。

		request.setArea(rectF);
		// 请求监听
		request.setQueryListener(queryListener);
		// 放大倍数
		request.setZoom(MapController.InstanceHolder.mapController.getCurrentLevel());
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->>-->> 客户端发起了搜索请求。。。");
		}
		request.setOfflineDataVersion(dataVersion);
        // Only the search_page_bundle entry of the bean's caller map is forwarded. Other entries
        // of callerMap are not copied onto the request.
        request.putCallerParam("search_page_bundle", callerMap.get("search_page_bundle"));
		// execute starts the query, and results come back through queryListener's onResult. The
		// already-running request is then returned.
		request.execute();
		return request;
	}

	/**
	 * Default overload. Each call gets a fresh MainSearchListener, so the loading id it stores
	 * belongs to this one search only.
	 */
	public NormalQueryRequest doSearch(SearchInfoBean bean) {
		return doSearch(bean, new MainSearchListener());
	}

	/**
	 * Body of getSuggests. It points the shared SuggestListener at the caller's listener, then
	 * builds a SuggestRequest from the suggest URL entry known to UrlHelper and sends it in the
	 * suggest HTTP group.
	 */
	static final void getSuggestsAroundBody(SearchController controller, final SuggestType type, SearchInfoBean bean,
			Listener.GenericListener suggestListener, JoinPoint joinPoint) {

		// A null type matches none of the branches and leaves getMethod as the previous call set
		// it.
		if (type == SuggestType.TYPE_KEYWORD) {
			controller.getMethod = "getAutoSuggestKeyword";
		} else if (type == SuggestType.TYPE_BUS_LINE) {
			controller.getMethod = "getAutoSuggestByline";
		} else if (type == SuggestType.TYPE_BUS_STATION) {
			controller.getMethod = "getAutoSuggestBystation";
		}
		// The target is set before the request is sent, so this request's response goes to this
		// caller's listener.
		controller.suggestListener.setGenericListener(suggestListener);
		
		SuggestRequest suggestRequest = new SuggestRequest(controller.mContext);
		// FDLogic signs each generated URL with the sign key handed in by the request.
		suggestRequest.setOnGenUrlListener(new SuggestRequest.OnGenUrlListener() {
			@Override
			public String onGenerate(String url, String signKey) {
				return FDLogic.getInstance().getJavaSign(url, 8, signKey);
			}
		});
		// Base URL, api key and sign key type all come from the TYPE_SEARCH_SUGGEST entry. Its
		// sign key type then selects the sign key info whose version is used in the day/night
		// form.
		ServiceUrlModel.DetailedBean.InfosBean infoBeanByUrlType = UrlHelper.getInstance().getInfoBeanByUrlType(UrlType.TYPE_SEARCH_SUGGEST);
		ServiceUrlModel.DetailedBean.SignkeyInfos signKeyBySignType = UrlHelper.getInstance().getSignKeyBySignType(infoBeanByUrlType.getSignKeyType());
		//增加日夜模式支持
		boolean supportDayNight = !TextUtils.isEmpty(infoBeanByUrlType.getSignKeyType());
		suggestRequest.setBaseUrl(infoBeanByUrlType.getUrl());
		suggestRequest.setCity(bean.getCity());
		if (supportDayNight) {
			suggestRequest.setSupportDayNight(true);
			suggestRequest.setX_v(signKeyBySignType.getSignVersion());
			suggestRequest.setX_cid(FDNaviApiUtils.getImei());
			suggestRequest.setX_apikey(infoBeanByUrlType.getApikey());
		} else {
			suggestRequest.setSupportDayNight(false);
			suggestRequest.setApiKey(infoBeanByUrlType.getApikey());
		}
		// The keywords are stored twice: as the query, and as the highLight caller param that
		// SuggestListener.onResult reads back for SuggestInfo.
		suggestRequest.putCallerParam("highLight", bean.getKeyWords());
		suggestRequest.setKeywords(bean.getKeyWords());
		// Country-wide search is switched on for every suggest request, while the city still comes
		// from the bean.
		suggestRequest.setIsCountrySearch(true);
		suggestRequest.setPage_size(bean.getPageSize());
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, "-->>bean.getCity(): " + bean.getCity()
					+ "-->bean.getkey: " + bean.getKeyWords());
		}
		// 请求结果监听
		suggestRequest.setQueryListener(controller.suggestListener);
		suggestRequest.setHttpGroupName(SearchController.SEARCH_SUGGEST_GROUP);
		suggestRequest.execute();
	}

	/**
	 * Public entry for suggestions. Results arrive later as a SuggestInfo event on the given
	 * listener, not as a return value.
	 */
	public void getSuggests(final SuggestType type, SearchInfoBean bean, Listener.GenericListener<SuggestInfo> suggestListener) {
		try {
			JoinPoint joinPoint = Factory.makeJP(GET_SUGGESTS_PART, this, this, new Object[]{type, bean, suggestListener});
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, type, bean, suggestListener, joinPoint};
			aspect.weaveJoinPoint(new SearchController$AjcClosure5(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Turns raw suggest responses into SuggestInfo events for the GenericListener last set by
	 * getSuggests, or cleared by clearSuggestListener.
	 */
	class SuggestListener implements QueryListener {

		Listener.GenericListener listner;
		
		public void setGenericListener(Listener.GenericListener listener) {
			this.listner = listener;
		}
		
		

		@Override
		public void onResult(QueryResponse data) {
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> " + data.toString());
			}
			// The cast relies on this listener being given only to SuggestRequest objects, as
			// getSuggestsAroundBody does.
			SuggestQueryResponse response = (SuggestQueryResponse) data;
			try {
				if (response != null && response.getSuggestPois() != null) {
					List<Suggest> userList = new ArrayList<Suggest>();
					// Null entries are left out of the list handed on. Each one is reported
					// together with every query parameter of the request, one key and value per
					// line.
					for (Suggest suggest : response.getSuggestPois()) {
						if (suggest != null) {
							userList.add(suggest);
						} else {
							QueryRequest currentRequest = response
									.getCurrentRequest();
							StringBuilder stringBuilder = new StringBuilder(
									"suggest list has Null:");
							stringBuilder.append("\n");
							stringBuilder.append("params:\n");
							Map params = currentRequest.getQueryParams();
							Set<String> key = params.keySet();
	                        for (String s : key) {
	                            stringBuilder.append("    key = ").append(s)
	                                .append(",value = ").append(params.get(s))
	                                .append("\n");
	                        }
	                        UMengAnalysis.reportErrorForMapbar("error",
	                            NaviApplication.getAllJson(null), stringBuilder.toString());
						}
					}
					// The highlight text is the keyword stored as a caller param in
					// getSuggestsAroundBody, so it matches the query that produced these results.
					String highLight = (String) response.getCurrentRequest()
							.getCallerParam("highLight");
					// At least one non-null suggestion gives RESULT_OK with the list and
					// highlight. An empty list, a list of only nulls, or a missing list gives
					// RESULT_NULL with both set to null; for example, [null, null] yields
					// RESULT_NULL.
					if (userList.size() > 0) {
						listner.onEvent(new SuggestInfo(
								SuggestStatus.RESULT_OK, userList, highLight));
					} else {
						listner.onEvent(new SuggestInfo(SuggestStatus.RESULT_NULL, null, null));
					}
				} else {
					listner.onEvent(new SuggestInfo(SuggestStatus.RESULT_NULL, null, null));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (http != null) {
				http.setHttpHandlerListener(null);
				http = null;
			}
		}
	}

	/**
	 * Default listener for doSearch. start shows a cancellable loading dialog; onResult then opens
	 * the result list page, jumps the map to a district, or shows a toast. Use one instance per
	 * search, since loadId refers to a single dialog.
	 */
	class MainSearchListener implements QueryListener, PreQueryListener, Listener.GenericIntListener {

		/**
		 * Id of the dialog shown in start. onResult and onEvent use it to dismiss that dialog.
		 */
		private int loadId;

		@Override
		public void onResult(QueryResponse data) {
			// The dialog is dismissed first, so every path below, including the error paths,
			// closes it.
			Loading.dismiss(loadId);
			if (data == null) {
				if (Log.isLoggable(LogTag.QUERY, 2)) {
					Log.d(LogTag.QUERY, " -->> 请求到的数据为空");
				}
				sendErrorToast("没有找到相关结果");
				return;
			}
			if (data instanceof NormalQueryResponse) {
				NormalQueryResponse response = (NormalQueryResponse) data;
				District currentDistrict = response.getCurrentDistrict();
				// A response that names a current district is flagged on its request through the
				// key_for_search_put_city caller param.
				if (currentDistrict != null) {
					response.getCurrentRequest().putCallerParam("key_for_search_put_city", true);
				}
				if (Log.isLoggable(LogTag.QUERY, 2)) {
					Log.d(LogTag.QUERY, " -->> 搜索结果返回了，数据为:" + response.toString());
				}
				int statusCode = response.getStatusCode();
				// Only status 0 leads to navigation. Any other status skips straight to the toast
				// check below.
				if (statusCode == 0) {
					Object needReturnParam = response.getCurrentRequest().getCallerParam(SEARCH_NEED_RETURN);
					boolean needReturn;
					// A missing or non-Boolean flag counts as false.
					if (needReturnParam instanceof Boolean) {
						needReturn = (Boolean) needReturnParam;
					} else {
						needReturn = false;
					}
					DistrictSwapResult districtSwap = response.getDistrictSwap();
					if (Log.isLoggable(LogTag.QUERY, 2)) {
						Log.d(LogTag.QUERY, "-->>" + districtSwap);
					}
					boolean isDistrict = districtSwap != null;
					if (Log.isLoggable(LogTag.QUERY, 2)) {
						Log.d(LogTag.QUERY, " -->>是否行政区：" + isDistrict);
						Log.d(LogTag.QUERY, "是否返回选中的item：" + needReturn);
					}
					// With a district swap and needReturn true, the district becomes the single
					// Poi of a result list. With needReturn false, the map jumps to the district
					// instead. Without a district swap, the normal result page opens.
					if (isDistrict) {
						if (needReturn) {
							// 需要返回结果时把行政区转成一个 poi 放入结果列表
							ArrayList<Poi> pois = new ArrayList<Poi>();
							pois.add(disSwap2Poiobj(districtSwap));
							response.setPois(pois);
							goToResultPage(response, statusCode, needReturn);
						} else {
							goToMapCity(data);
						}
					} else {
						goToResultPage(response, statusCode, needReturn);
					}
				}
				// A toast text carried by the response is shown whatever the status, even after
				// navigation has started.
				if (!StringUtil.isNull(response.getToastStr())) {
					sendErrorToast(response.getToastStr());
				}
			} else {
				// Any response that is not a NormalQueryResponse ends in a generic failure toast.
				sendErrorToast("搜索失败，请重试!");
			}
		}

		/**
		 * Opens a new SearchResultListPage that holds the whole response as its data.
		 */
		private void goToResultPage(final NormalQueryResponse data, int statusCode, boolean needReturn) {
			data.getCurrentRequest().getCallerParam(SEARCH_PAGE_PARA);
			data.getCurrentRequest().getCallerParam(SEARCH_IN_HISTORY);
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> 搜索数据处理完成，转入准备转入结果列表页");
			}
			MenuMode menuMode = MenuMode.NORMAL;
			BackStackManager.getInstance().getCurrent().getPageData();
			ArrayList<Poi> pois = data.getPois();
			if (data.getDistrictSwap() != null) {
				BackStackManager.getInstance().getCurrent().getPageData();
			}
			if (menuMode == MenuMode.RETURN && pois != null) {
				pois.size();
			}
			String keyWord = data.getKeyWord();
			if (Log.isLoggable(LogTag.QUERY, 2) && pois != null && pois.size() >= 1) {
				Log.d(LogTag.QUERY, " -->> menuMode = " + menuMode + ",pois.size() = " + pois.size()
						+ ",pois.first.name = " + pois.get(0).getFitName() + "keyword = " + keyWord);
			}
			if (menuMode == MenuMode.RETURN && pois != null && pois.size() >= 1
					&& keyWord.equals(pois.get(0).getFitName())) {
				// 查找第一个名称与关键字不同的位置
				int i = 1;
				for (; i < pois.size() && !keyWord.equals(pois.get(i).getFitName()); i++) {
				}
				if (Log.isLoggable(LogTag.QUERY, 2)) {
					Log.d(LogTag.QUERY, " -->> keyword = " + keyWord + ",i = " + i + "pois.size() = " + pois.size());
				}
				pois.size();
			}
			// The page is created and handed to PageManager inside a Runnable posted to the
			// GlobalUtil handler, not on the thread that delivered the result.
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					SearchResultListPage page = new SearchResultListPage();
					page.getPageData().setResponseObj(data, true);
					page.getPageData().setChange(true);
					PageManager.go(page);
				}
			});
		}

		protected List<Poi> transPoiList(List<Poi> list) {
			return transPoiList(list, false);
		}

		/**
		 * Returns a new LinkedList with as many entries as the input, each of them null. A null or
		 * empty input gives an empty list.
		 */
		public List<Poi> transPoiList(List<Poi> list, boolean flag) {
			List<Poi> result = new LinkedList<Poi>();
			if (list != null && list.size() != 0) {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					result.add(null);
				}
				return result;
			}
			return result;
		}

		/**
		 * Logs the message, then shows it through ToastUtil.showToastInWorkThread.
		 */
		public void sendErrorToast(String message) {
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.ds(LogTag.QUERY, " -->> 搜索产生错误，错误信息：" + message);
			}
			ToastUtil.showToastInWorkThread(message);
		}

		/**
		 * Posts the toast to the GlobalUtil handler and uses the application context obtained from
		 * mContext.
		 */
		public void showToast(final String message) {
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
				}
			});
		}

		/**
		 * Shows the loading dialog and keeps its id. Cancelling the dialog cancels this request,
		 * which is why the request is captured as final for the callback.
		 */
		@Override
		public void start(final NormalQueryRequest request) {
			loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
				@Override
				public void onCancel() {
					request.cancel();
				}
			}, R.string.fdnavi_fd_search_loading);
		}

		/**
		 * Any non-zero event ends the search with a no-result toast and closes the dialog. An
		 * event of 0 is ignored.
		 */
		@Override
		public void onEvent(int event) {
			if (event != 0) {
				Loading.dismiss(loadId);
				ToastUtil.showToastInWorkThread("查询无结果，请更换搜索关键字!");
			}
		}
	}

	/**
	 * Event object sent to suggest listeners. The status is stored as its event; as
	 * SuggestListener builds it, the list and highlight text are set only for RESULT_OK and are
	 * null for RESULT_NULL.
	 */
	public static class SuggestInfo extends BaseEventInfo<SuggestStatus> {

		private List<Suggest> resultList;
		private String highText;
		
		public SuggestInfo(SuggestStatus status, List<Suggest> resultList, String highText) {
			this.resultList = resultList;
			this.highText = highText;
			this.setEvent(status);
		}
		
		public List<Suggest> getResultList() {
			return resultList;
		}
		
		public String getHighText() {
			return highText;
		}
	}


	/**
	 * Detaches the caller's listener from the shared SuggestListener. The SuggestListener itself
	 * stays in place for the next getSuggests call.
	 */
	static final void clearSuggestListenerAroundBody(SearchController controller, JoinPoint joinPoint) {
		if(controller.suggestListener !=null){
			controller.suggestListener.setGenericListener(null);
		}
	}

	/**
	 * Same wrapper pattern, with no arguments: the state holds only the controller and the join
	 * point.
	 */
	public void clearSuggestListener() { 
		try {
			JoinPoint joinPoint = Factory.makeJP(CLEAR_SUGGEST_LISTENER_PART, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, joinPoint};
			aspect.weaveJoinPoint(new SearchController$AjcClosure7(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	private HttpHandler http;



	/**
	 * Body of goToMapCity. On the handler it reads the district swap from obj, which must be a
	 * NormalQueryResponse, and switches the city through changeCity. It then toasts the district
	 * name when its level is between 0 and 3 inclusive; for example, level 2 toasts and level 4
	 * does not.
	 */
	static final void goToMapCityAroundBody(final SearchController controller, final Object obj, JoinPoint joinPoint) {
		// 转换成ui线程
		GlobalUtil.getHandler().post(
				new Runnable() {
					public void run() {
						DistrictSwapResult districtSwapResult = ((NormalQueryResponse) obj)
								.getDistrictSwap();
						controller.changeCity(districtSwapResult);
						if(districtSwapResult.getLevel() >= 0 && districtSwapResult.getLevel() <= 3){
							 ToastUtil.showToast(String.format(
									GlobalUtil.getContext().getResources().getString(R.string.fdnavi_go_to_city), districtSwapResult.getName()));		
						}
					}
				});
	}

	/**
	 * Takes an Object, but the body casts it to NormalQueryResponse once the posted Runnable runs.
	 */
	public void goToMapCity(final Object obj) {
		try {
			JoinPoint joinPoint = Factory.makeJP(GO_TO_MAP_CITY_PART, this, this, obj);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, obj, joinPoint};
			aspect.weaveJoinPoint(new SearchController$AjcClosure9(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Body of changeCity(DistrictSwapResult). A null result is ignored. Otherwise the district
	 * becomes a city Poi through disSwap2Poiobject, the current city is switched, the map is
	 * fitted to the district border, and a city-change event is sent.
	 */
	static final void changeCityDistrictAroundBody(SearchController controller, final DistrictSwapResult ds, JoinPoint joinPoint) {
		if (ds == null) {
			return;
		}
		controller.changeCity(controller.disSwap2Poiobject(ds));
		// Failures while fitting the map or sending the event are printed and swallowed. The city
		// switch above has already happened by then.
		try {
			MapController.InstanceHolder.mapController.fitWorldArea(SearchUtil.gisRectF2Rect(ds.getBorder()));
			// 通知跳转到地图
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_city_change);
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> 自动跳转地图");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Private wrapper that uses CHANGE_CITY_DISTRICT_PART and AjcClosure11; goToMapCityAroundBody
	 * is its caller here.
	 */
	private void changeCity(final DistrictSwapResult ds) {
		try {
			JoinPoint joinPoint = Factory.makeJP(CHANGE_CITY_DISTRICT_PART, this, this, ds);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, ds, joinPoint};
			aspect.weaveJoinPoint(new SearchController$AjcClosure11(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Body of changeCity(Poi). A null Poi, or one whose isAvailable is false, is only logged and
	 * ignored. Otherwise CityController makes it the current city, passing true.
	 */
	static final void changeCityPoiAroundBody(SearchController controller, final Poi cityPoi, JoinPoint joinPoint) {
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, "-->>修改城市： " + cityPoi + " lat : " + (
					cityPoi == null ? null : cityPoi.isAvailable()));
		}

		if (cityPoi == null || cityPoi.isAvailable() == false) {
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> 修改城市的时候发现城市信息不合法");
			}
			return;
		}

		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> 准备设置城市中心点");
		}

		CityController.InstanceHolder.cityController.setCurrentCity(cityPoi, true);

	}

	/**
	 * Public wrapper for the Poi overload, using CHANGE_CITY_POI_PART and AjcClosure13.
	 */
	public void changeCity(final Poi cityPoi) {
		try {
			JoinPoint joinPoint = Factory.makeJP(CHANGE_CITY_POI_PART, this, this, cityPoi);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, cityPoi, joinPoint};
			aspect.weaveJoinPoint(new SearchController$AjcClosure13(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Instance variant used by changeCityDistrictAroundBody. The centre point's x goes into lon
	 * and its y into lat, and the city is derived as in disSwap2Poiobj. The address is a fixed
	 * administrative-division label instead of the city name.
	 */
	public Poi disSwap2Poiobject(DistrictSwapResult ds) {
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, "-->> ds = " + ds);
		}
		Poi poi = new Poi();
		Point centePoi = SearchUtil.gisPointF2Point(ds.getCenterPoint());

		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, "-->> centePoi = " + centePoi);
		}

		poi.setLon(centePoi.x);
		poi.setLat(centePoi.y);
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> citypoi.lon = " + poi.getLon()
					+ ",lat = " + poi.getLat());
		}

		String city = null;
		if (ds.getLevel() == 3) {
			city = ds.getParents();
			if (city.contains("|")) {
				city = city.split("\\|")[1];
			}
		} else {
			city = ds.getName();
		}

		poi.setCity(city);
		poi.setName(ds.getName());
		poi.setAddress("行政区划");
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, "wa -->> districtSwapResult转poiobject完成，转换结果：" + poi);
		}
		return poi;

	}

	/**
	 * Position taken from LocationController by getMyLocPoint at the start of every doSearch, then
	 * sent as the request's location point.
	 */
	private Point locationPoint;
	
	/**
	 * Body of getMyLocPoint: copies LocationController's last position into the controller.
	 */
	static final void getMyLocPointAroundBody(SearchController controller, JoinPoint joinPoint) {
		controller.locationPoint = LocationController.InstanceHolder.locationController.getLastPos();
	}

	/**
	 * Returns nothing; it only refreshes locationPoint for doSearch.
	 */
	public void getMyLocPoint() {
		try {
			JoinPoint joinPoint = Factory.makeJP(GET_MY_LOC_POINT_PART, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, joinPoint};
			aspect.weaveJoinPoint(new SearchController$AjcClosure15(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final void clearPoiSearchAroundBody(SearchController controller, JoinPoint joinPoint) {
	}
	
	public void clearPoiSearch() {
		try {
			JoinPoint joinPoint = Factory.makeJP(CLEAR_POI_SEARCH_PART, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, joinPoint};
			aspect.weaveJoinPoint(new SearchController$AjcClosure17(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}
	
	static final void initAroundBody(SearchController controller, JoinPoint joinPoint) {
	}
	
	private void init() {
		try {
			JoinPoint joinPoint = Factory.makeJP(INIT_PART, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, joinPoint};
			aspect.weaveJoinPoint(new SearchController$AjcClosure19(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}
	
	/**
	 * Last city stored through setLastCity. It stays null until the first call with a non-null
	 * city.
	 */
	private PoiCity lastCity;
	public PoiCity getLastCity() {
		return lastCity;
	}

	/**
	 * A null argument is ignored, so once set, lastCity cannot be cleared back to null through
	 * setLastCity.
	 */
	static final void setLastCityAroundBody(SearchController controller, PoiCity lastCity, JoinPoint joinPoint) {
		if (lastCity != null) {
			controller.lastCity = lastCity;
		}
	}

	public void setLastCity(PoiCity lastCity) {
		try {
			JoinPoint joinPoint = Factory.makeJP(SET_LAST_CITY_PART, this, this, lastCity);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, lastCity, joinPoint};
			aspect.weaveJoinPoint(new SearchController$AjcClosure21(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 检测是离线模式（前提也是离线模式）下 是否支持搜索
	 */
	public boolean checkIsOfflineNoData() {
		// Returns true only when there is neither offline data for the current city nor a network
		// connection. For example, offline with data gives false, offline without data gives true,
		// and online gives false. Without a current city the id stays -1, and dataExist is asked
		// about -1.
		int id = -1;
		PoiCity city = CurrCityManager.getInstance().getCurrentCity();
		if (city != null) {
			id = WorldManager.getInstance().getIdByAdminCode(city.getAdminCode());
		}
		boolean havenOfflineCityData = WorldManager.getInstance().dataExist(id);
		// 离线状态没有城市数据时无法进行搜索
		if (havenOfflineCityData ||
					NetStatusManager.getInstance().isConnected()) {
			return false;
		} else {
			return true;
		}
	}

	// 不经包装地重新抛出切面执行中的异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased at run time, so the original Throwable leaves as is,
		// checked or not. The RuntimeException return type lets callers write throw rethrow(...)
		// so the compiler sees each path end.
		throw (T) thrown;
	}

}
