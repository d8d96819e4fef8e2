/*
 * Carries out actions requested from outside the app: routing to a given Poi, showing a given Poi
 * on the map, or searching for a keyword and showing the first hit. Each entry method builds an
 * AspectJ join point and hands ControllerAspect a closure. When that closure runs, it calls the
 * matching static *Advice method, which holds the real body. If the device has no location fix
 * yet, the advice records the pending step in actionState. The location listener registered in the
 * constructor replays that step on the next location event. The steps share endPoi, showPoi, key
 * and startPoint on the single instance reached through InstanceHolder.
 */
package com.ellaza.android.controller;

import android.graphics.Point;

import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

/**
 * 处理外部调用时的操作控制器
 */
@ControllerProxy
public class OutCallActionController {

	// 各方法执行时织入 ControllerAspect 的连接点
	private static final JoinPoint.StaticPart START_ROUTE_PART;
	private static final JoinPoint.StaticPart START_BY_OTHER_PART;
	private static final JoinPoint.StaticPart SHOW_POI_PART;
	private static final JoinPoint.StaticPart WAIT_LOCATION_SUCCESS_PART;
	private static final JoinPoint.StaticPart SHOW_POI_BY_STRING_PART;
	private static final JoinPoint.StaticPart SEARCH_POI_PART;
	private static final JoinPoint.StaticPart SHOW_POI_STATE_PART;
	private static final JoinPoint.StaticPart BEGIN_ROUTE_PART;
	private static final JoinPoint.StaticPart START_OUT_CALL_ROUTE_PART;

	static {
		Factory factory = new Factory("OutCallActionController.java", OutCallActionController.class);
		START_ROUTE_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "startRoute", "com.ellaza.android.controller.OutCallActionController",
				"com.ellaza.android.query.bean.Poi", "endPoi", "", "void"), 85);
		START_BY_OTHER_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "startByOther", "com.ellaza.android.controller.OutCallActionController",
				"com.ellaza.android.query.bean.Poi", "poi", "", "void"), 90);
		SHOW_POI_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "showPoi", "com.ellaza.android.controller.OutCallActionController",
				"com.ellaza.android.query.bean.Poi", "poi", "", "void"), 101);
		WAIT_LOCATION_SUCCESS_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "waitLocationSuccess",
				"com.ellaza.android.controller.OutCallActionController", "", "", "", "void"), 118);
		SHOW_POI_BY_STRING_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "showPoiByString", "com.ellaza.android.controller.OutCallActionController",
				"java.lang.String", "key", "", "void"), 139);
		SEARCH_POI_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "searchPoi", "com.ellaza.android.controller.OutCallActionController", "", "",
				"", "void"), 156);
		SHOW_POI_STATE_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "showPoiState", "com.ellaza.android.controller.OutCallActionController", "",
				"", "", "void"), 205);
		BEGIN_ROUTE_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "beginRoute", "com.ellaza.android.controller.OutCallActionController", "",
				"", "", "void"), 244);
		START_OUT_CALL_ROUTE_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "startOutCallRoute", "com.ellaza.android.controller.OutCallActionController",
				"", "", "", "void"), 253);
	}
	
	/**
	 * Route destination. It is set by startRoute or startByOther and read later by
	 * startOutCallRoute, possibly only after a location event arrives.
	 */
	private Poi endPoi;
	/**
	 * Poi being shown. showPoiState reads it and writes its direction and distance into it.
	 */
	private Poi showPoi;
	/**
	 * Search keyword kept between showPoiByString and a deferred searchPoi run.
	 */
	private String key;
	/**
	 * Current position in map coordinates, used as the origin for direction and distance. It is
	 * refreshed on every location event and again in waitLocationSuccess.
	 */
	private Point startPoint = new Point();
	/**
	 * One helper is used for every reverse-geocode query below. Its callbacks finish the step that
	 * issued the query.
	 */
	private MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();
	
	/**
	 * Pending step that waits for a location fix. Each value maps to one branch in the location
	 * listener.
	 */
	private static enum ActionState {
		ROUTE,
		SHOWPOI,
		SHOWPOIBYSTRING,
	};
	/**
	 * Null means nothing is pending. Only one step can wait at a time, so a later request that
	 * also lacks a fix replaces the earlier one.
	 */
	private ActionState actionState;

	private MapBarLocationManager mapBarLocationManager;
	/**
	 * Private constructor: the only instance comes from InstanceHolder. Because of that, the
	 * listener is added to the location manager just once.
	 */
	private OutCallActionController(){
		mapBarLocationManager = MapBarLocationManager.getInstance();
		mapBarLocationManager.addLocationListener(locationListener);
	}
	/**
	 * Runs on each location event and resumes whatever step was deferred.
	 */
	private Listener.SuccinctListener locationListener = new Listener.SuccinctListener() {
		@Override
		public void onEvent() {
			// startPoint is updated before the null check, so it tracks the location even when no
			// action is pending.
			GISUtils.locationToPoint(mapBarLocationManager.getLastLocation(), startPoint);
			if (actionState == null) {
				return;
			}
			// The ROUTE branch goes through beginRoute, which checks the fix again. The SHOWPOI
			// and SHOWPOIBYSTRING branches call their step directly without a new check.
			if (actionState == ActionState.ROUTE) {// 路线规划
				beginRoute();
			} else if (actionState == ActionState.SHOWPOI) {// 显示Poi
				showPoiState();
			} else if (actionState == ActionState.SHOWPOIBYSTRING) {// 根据指定字符串显示Poi
				searchPoi();
			}
			if(Log.isLoggable(LogTag.OUT_CALL, 2)){
				Log.d(LogTag.OUT_CALL, " -->> " + actionState);
			}
			
		}
	};
	
	/**
	 * Holder idiom: the JVM creates the instance when InstanceHolder is first touched, and only
	 * once.
	 */
	public static final class InstanceHolder {
		public static final OutCallActionController outCallActionController = new OutCallActionController();
	}
	/**
	 * 路线规划
	 * @param endPoi
	 */
	public void startRoute(Poi endPoi){
		try {
			// This pattern repeats in every wrapper below. The join point records this and the
			// argument. args must list the controller, then the argument, then the join point,
			// because the closure casts the entries in exactly that order.
			JoinPoint joinPoint = Factory.makeJP(START_ROUTE_PART, this, this, endPoi);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, endPoi, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure1(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// T is inferred as RuntimeException here, so any Throwable, checked or not, leaves the
			// method unwrapped without a throws clause.
			throw OutCallActionController.<RuntimeException>rethrow(thrown);
		}
	}

	/**
	 * endPoi is stored before beginRoute because the route may start later, from the location
	 * listener.
	 */
	static final void startRouteAdvice(OutCallActionController controller, Poi endPoi, JoinPoint joinPoint){
		controller.endPoi = endPoi;
		controller.beginRoute();
	}
	/**
	 * 别的应用跳入时的导航
	 * @param poi
	 */
	public void startByOther(Poi poi){
		try {
			JoinPoint joinPoint = Factory.makeJP(START_BY_OTHER_PART, this, this, poi);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, poi, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure3(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw OutCallActionController.<RuntimeException>rethrow(thrown);
		}
	}

	static final void startByOtherAdvice(final OutCallActionController controller, Poi poi, JoinPoint joinPoint){
		controller.endPoi = poi;
		// The end point's lon and lat become the Point's x and y. The route starts only inside the
		// geocode callback, after toPOI has written the result into endPoi. With no fix yet, it
		// can be deferred a second time in beginRoute.
		controller.myInverseGeocodeHelper.query(new Point(controller.endPoi.getLon(), controller.endPoi.getLat()), new OnInverseGeocodeListener() {
			@Override
			public void onInverseGeocode(InverseGeocodeResult result) {
				result.toPOI(controller.endPoi);
				controller.beginRoute();
			}
		});
	}
	/**
	 * 显示指定的Poi
	 * @param poi
	 */
	public void showPoi(Poi poi){
		try {
			JoinPoint joinPoint = Factory.makeJP(SHOW_POI_PART, this, this, poi);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, poi, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure5(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw OutCallActionController.<RuntimeException>rethrow(thrown);
		}
	}

	/**
	 * Example: a Poi with an empty address is reverse geocoded first, and then waitLocationSuccess
	 * runs. A Poi that already has an address goes to waitLocationSuccess at once.
	 */
	static final void showPoiAdvice(final OutCallActionController controller, Poi poi, JoinPoint joinPoint){
		controller.showPoi = poi;
		if (StringUtil.isEmpty(poi.getAddress()) && StringUtil.isEmpty(poi.getAddress())) {
			controller.myInverseGeocodeHelper.query(new Point(poi.getLon(), poi.getLat()), new OnInverseGeocodeListener() {
				@Override
				public void onInverseGeocode(InverseGeocodeResult result) {
					// The result is written into controller.showPoi, the same object stored just
					// above, before the location check.
					result.toPOI(controller.showPoi);
					controller.waitLocationSuccess();
				}
			});
		} else {
			controller.waitLocationSuccess();
		}
	}
	/**
	 * 等待定位成功后显示指定的POI
	 */
	final void waitLocationSuccess() {
		try {
			JoinPoint joinPoint = Factory.makeJP(WAIT_LOCATION_SUCCESS_PART, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure7(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw OutCallActionController.<RuntimeException>rethrow(thrown);
		}
	}

	/**
	 * With a fix, it copies the last location into startPoint and shows the Poi now. Without one,
	 * it marks SHOWPOI so the next location event calls showPoiState.
	 */
	static final void waitLocationSuccessAdvice(OutCallActionController controller, JoinPoint joinPoint) {
		if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
			Log.d(LogTag.OUT_CALL, " -->> " + controller.showPoi);
		}
		if (controller.mapBarLocationManager.isLocationSuccess()) {
			if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
				Log.d(LogTag.OUT_CALL, " -->> " + "isSuccess");
			}
			GISUtils.locationToPoint(controller.mapBarLocationManager.getLastLocation(), controller.startPoint);
			if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
				Log.d(LogTag.OUT_CALL, " -->> " + controller.startPoint);
			}
			controller.showPoiState();
		} else {
			controller.actionState = ActionState.SHOWPOI;
		}
	}
	/**
	 * 通过字符串显示POI
	 * @param key
	 */
	public void showPoiByString(String key){
		try {
			JoinPoint joinPoint = Factory.makeJP(SHOW_POI_BY_STRING_PART, this, this, key);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, key, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure9(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw OutCallActionController.<RuntimeException>rethrow(thrown);
		}
	}

	/**
	 * The key is saved first, because a deferred searchPoi reads it from the controller rather
	 * than from a parameter.
	 */
	static final void showPoiByStringAdvice(OutCallActionController controller, String key, JoinPoint joinPoint){
		controller.key = key;
		if(Log.isLoggable(LogTag.OUT_CALL, 2)){
			Log.d(LogTag.OUT_CALL, " -->> " +controller.mapBarLocationManager.isLocationSuccess());
		}
		if (controller.mapBarLocationManager.isLocationSuccess()) {
			controller.searchPoi();
		} else {
			controller.actionState = ActionState.SHOWPOIBYSTRING;
		}
		if(Log.isLoggable(LogTag.OUT_CALL, 2)){
			Log.d(LogTag.OUT_CALL, " -->> " + key);
		}
	}
	/**
	 * 搜索有指定字符串的Poi
	 */
	private void searchPoi() {
		try {
			JoinPoint joinPoint = Factory.makeJP(SEARCH_POI_PART, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure11(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw OutCallActionController.<RuntimeException>rethrow(thrown);
		}
	}

	/**
	 * Example flow: showPoiByString("x") without a fix sets SHOWPOIBYSTRING. The next location
	 * event runs this method. It geocodes the last Poi, searches "x" around it, and passes the
	 * first hit to showPoi.
	 */
	static final void searchPoiAdvice(final OutCallActionController controller, JoinPoint joinPoint) {
		// The pending state is cleared first, so another location event cannot start a second
		// search while the queries below are still running.
		controller.actionState = null;
		// The search is centered on the location manager's last Poi, not on startPoint.
		final Poi lastPoi = controller.mapBarLocationManager.getLastPoi();
		if(Log.isLoggable(LogTag.OUT_CALL, 2)){
			Log.d(LogTag.OUT_CALL, " -->> " + lastPoi);
		}
		controller.myInverseGeocodeHelper.query(new Point(lastPoi.getLon(), lastPoi.getLat()), new OnInverseGeocodeListener() {
			@Override
			public void onInverseGeocode(InverseGeocodeResult result) {
				// toPOI fills lastPoi from the geocode result before its city is read into the
				// search request.
				result.toPOI(lastPoi);
				if(Log.isLoggable(LogTag.OUT_CALL, 2)){
					Log.d(LogTag.OUT_CALL, " -->> , this = " + this + ", myPoi = " + lastPoi);
				}
				SearchInfoBean searchInfoBean = new SearchInfoBean();
				searchInfoBean.setKeyWords(controller.key);
				searchInfoBean.setSearchPoint(new Point(lastPoi.getLon(), lastPoi.getLat()));
				searchInfoBean.setCity(lastPoi.getCity());
				SearchController.InstanceHolder.searchController.doSearch(searchInfoBean, new QueryListener() {
					@Override
					public void onResult(QueryResponse response) {
						if(Log.isLoggable(LogTag.OUT_CALL, 2)){
							Log.d(LogTag.OUT_CALL, " -->> " + response);
						}
						// A null response, a response that is not a NormalQueryResponse, or an
						// empty list all end silently with nothing shown.
						if (response == null) {
							return;
						}

						if (response instanceof NormalQueryResponse) {
							NormalQueryResponse normalQueryResponse = (NormalQueryResponse) response;
							ArrayList<Poi> pois = normalQueryResponse.getPois();
							if (pois.size() > 0) {
								// Only the first result is used. It goes through the public
								// showPoi, so it passes the aspect and the address and location
								// checks again.
								controller.showPoi(pois.get(0));
							}
						}
					}
				});
			}
		});
	}
	/**
	 * 在地图上显示poi信息(方向，距离，标注面板，中心点)
	 */
	private void showPoiState() {
		try {
			JoinPoint joinPoint = Factory.makeJP(SHOW_POI_STATE_PART, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure13(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw OutCallActionController.<RuntimeException>rethrow(thrown);
		}
	}

	/**
	 * Example: with startPoint at the device and showPoi at a shop, the shop gets the bearing from
	 * startPoint and the formatted distance. Then the annotation panel shows it and the map
	 * centers on it.
	 */
	static final void showPoiStateAdvice(OutCallActionController controller, JoinPoint joinPoint) {
		if(Log.isLoggable(LogTag.OUT_CALL, 2)){
			Log.d(LogTag.OUT_CALL, " -->> " +"showPoiState");
		}
		// The pending state is cleared because this is the final step of the SHOWPOI path.
		controller.actionState = null;
		Poi myPoi = controller.showPoi;
		if(Log.isLoggable(LogTag.OUT_CALL, 2)){
			Log.d(LogTag.OUT_CALL, " -->> " + myPoi);
		}
		Point destPoint = new Point(myPoi.getLon(), myPoi.getLat());
		myPoi.setDirection(GISUtils.calculateDirection(controller.startPoint, destPoint));
		if(Log.isLoggable(LogTag.OUT_CALL, 2)){
			Log.d(LogTag.OUT_CALL, " -->> " + myPoi.getDirection());
		}
		// The raw distance between the two points is formatted with the EN unit setting, and that
		// text is stored on the Poi.
		myPoi.setDistance(GISUtils.formatDistance(GISUtils.calculateDistance(controller.startPoint, destPoint), GISUtils.DistanceUnit.EN));
		if(Log.isLoggable(LogTag.OUT_CALL, 2)){
			Log.d(LogTag.OUT_CALL, " -->> " + myPoi.getDistance());
		}
		if(Log.isLoggable(LogTag.OUT_CALL, 2)){
			Log.d(LogTag.OUT_CALL, " -->> " + myPoi);
		}
		AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiObject(myPoi);
		MapController.InstanceHolder.mapController.setMapCenter(destPoint);
	}
	/**
	 * 开始路线规划
	 */
	final void beginRoute() {
		try {
			JoinPoint joinPoint = Factory.makeJP(BEGIN_ROUTE_PART, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure15(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw OutCallActionController.<RuntimeException>rethrow(thrown);
		}
	}

	/**
	 * The single gate for routing: it routes now when there is a fix, or marks ROUTE so the
	 * location listener calls beginRoute again.
	 */
	static final void beginRouteAdvice(OutCallActionController controller, JoinPoint joinPoint) {
		if (controller.mapBarLocationManager.isLocationSuccess()) {
			controller.startOutCallRoute();
		} else {
			controller.actionState = ActionState.ROUTE;
		}
	}
	/**
	 * 开始路线规划
	 */
	private void startOutCallRoute() {
		try {
			JoinPoint joinPoint = Factory.makeJP(START_OUT_CALL_ROUTE_PART, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] args = {this, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure17(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw OutCallActionController.<RuntimeException>rethrow(thrown);
		}
	}

	/**
	 * It clears the pending state and hands endPoi to RouteUtils. Which entry method set endPoi
	 * decides the destination.
	 */
	static final void startOutCallRouteAdvice(OutCallActionController controller, JoinPoint joinPoint) {
		controller.actionState = null;
		RouteUtils.getInstance().quiteToThisPoint(controller.endPoi);
	}

	/**
	 * 将织入过程中抛出的异常原样抛出，不做包装
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Every closure below works the same way. run ignores its parameter and reads the state array
	 * captured at construction. It casts each entry to the type the wrapper put there, calls the
	 * matching advice method, and returns null because every woven method is void.
	 */
	private static final class AjcClosure1 extends AroundClosure {
		public AjcClosure1(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;

			OutCallActionController.startRouteAdvice((OutCallActionController) state[0], (Poi) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure3 extends AroundClosure {
		public AjcClosure3(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;

			OutCallActionController.startByOtherAdvice((OutCallActionController) state[0], (Poi) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure5 extends AroundClosure {
		public AjcClosure5(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;

			OutCallActionController.showPoiAdvice((OutCallActionController) state[0], (Poi) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure7 extends AroundClosure {
		public AjcClosure7(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;

			OutCallActionController.waitLocationSuccessAdvice((OutCallActionController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	private static final class AjcClosure9 extends AroundClosure {
		public AjcClosure9(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;

			OutCallActionController.showPoiByStringAdvice((OutCallActionController) state[0], (String) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure11 extends AroundClosure {
		public AjcClosure11(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;

			OutCallActionController.searchPoiAdvice((OutCallActionController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	private static final class AjcClosure13 extends AroundClosure {
		public AjcClosure13(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;

			OutCallActionController.showPoiStateAdvice((OutCallActionController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	private static final class AjcClosure15 extends AroundClosure {
		public AjcClosure15(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;

			OutCallActionController.beginRouteAdvice((OutCallActionController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	private static final class AjcClosure17 extends AroundClosure {
		public AjcClosure17(Object[] args) {
			super(args);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;

			OutCallActionController.startOutCallRouteAdvice((OutCallActionController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}
}
