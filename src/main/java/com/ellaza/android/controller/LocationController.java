/*
 * Acts as a lazily created singleton over MapBarLocationManager that hands out the current fix as
 * a Poi, switches the location type and sets a push city tag. Each woven method builds a
 * JoinPoint, packs its arguments into an AroundClosure and passes it to
 * ControllerAspect.weaveJoinPoint, and the closure's run calls the matching static run* method
 * that holds the body. The constructor registers firstLocationListener, which copies the first fix
 * into mPoint and starts a thread. After 20 seconds that thread calls setCityTag(city), which
 * reads push/cities.json and picks the city's line, then setTag, which stores the tag and replaces
 * the push tag when it changed.
 */
package com.ellaza.android.controller;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;

import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.push.MapbarPushManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * @desc 定位Controller
 */
@ControllerProxy
public class LocationController {

	/**
	 * Instance holder.单例持有类.
	 */
	public final static class InstanceHolder {
		/**
		 * Built when InstanceHolder is first touched, which getInstance does, so the JVM's class
		 * initialisation makes creation lazy and runs it once.
		 */
		public static final LocationController locationController = new LocationController();
	}

	// 织入切面所用的连接点静态信息
	private static JoinPoint.StaticPart getLastLocationPart;
	private static JoinPoint.StaticPart getLastLocation2Part;
	private static JoinPoint.StaticPart initPart;
	private static JoinPoint.StaticPart updatePart;
	private static JoinPoint.StaticPart forceUpdateModePart;
	private static JoinPoint.StaticPart setCityTagCityPart;
	private static JoinPoint.StaticPart setCityTagCitiesPart;
	private static JoinPoint.StaticPart setTagPart;

	static {
		initJoinPoints();
	}

	/**
	 * Each part is a "method-execution" join point signature holding the modifiers, name,
	 * declaring type, parameter types and names, and return type; the two setCityTag parts differ
	 * only in their parameter lists.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("LocationController.java", LocationController.class);
		getLastLocationPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getLastLocation", "com.ellaza.android.controller.LocationController",
						"com.ellaza.android.controller.LocationController$ReverseBack", "callback", "", "void"), 116);
		getLastLocation2Part = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getLastLocation2", "com.ellaza.android.controller.LocationController",
						"com.ellaza.android.controller.LocationController$ReverseBack", "callback", "", "void"), 147);
		initPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "init", "com.ellaza.android.controller.LocationController",
						"android.content.Context", "context", "", "void"), 202);
		updatePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "update", "com.ellaza.android.controller.LocationController", "", "", "",
						"void"), 209);
		forceUpdateModePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "forceUpdateMode", "com.ellaza.android.controller.LocationController",
						"boolean", "forceUpdate", "", "void"), 233);
		setCityTagCityPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "setCityTag", "com.ellaza.android.controller.LocationController",
						"java.lang.String", "cityName", "", "void"), 241);
		setCityTagCitiesPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "setCityTag", "com.ellaza.android.controller.LocationController",
						"java.lang.String:java.lang.String", "cityName:cities", "", "void"), 274);
		setTagPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "setTag", "com.ellaza.android.controller.LocationController",
						"java.lang.String", "tag", "", "void"), 307);
	}

	/**
	 * Stays -1 until the first update; once runUpdate stores 1 it keeps 1 from then on.
	 */
	private int mLastLocationMode = -1;
	/**
	 * Cached POI of the current position, shared with callers; runGetLastLocation and
	 * runGetLastLocation2 compare its point with the manager's last point to decide whether it is
	 * stale.
	 */
	Poi mPoint = new Poi();
	MapBarLocationManager mapBarLocationManager;

	private LocationController() {
		if (Log.isLoggable(LogTag.LOCATION, 3)) {
			Log.d(LogTag.LOCATION, " -->>LocationController init ");
		}
		mapBarLocationManager = MapBarLocationManager.getInstance();
		// Field initializers run before the constructor body, so firstLocationListener is already
		// set when it is registered here.
		mapBarLocationManager.addFirstLocationListener(firstLocationListener);
	}
	/**
	 * On each event, asks DayNightChangeManager to recompute the map mode.
	 */
	private Listener.SuccinctListener locationListener = new Listener.SuccinctListener() {

		@Override
		public void onEvent() {
			if (Log.isLoggable(LogTag.LOCATION, 3)) {
				Log.i(LogTag.LOCATION, " -->>LocationController onEvent");
			}
			DayNightChangeManager.getInstance().updateMapMode();
		}
	};

	/**
	 * 获取单例.
	 *
	 * @return the single instance of LocationController
	 */
	public static LocationController getInstance() {
		return InstanceHolder.locationController;
	}

	/**
	 * Callback that receives the resolved Poi, either at once or later from the reverse geocoding
	 * result.
	 */
	public interface ReverseBack {
		void onEvent(Poi point);
	}

	/**
	 * @param callback 逆解析回调函数
	 * @desc 获取当前定位点逆解析后的POI, 仅在定位点变化时进行逆解析请求
	 */
	public void getLastLocation(final ReverseBack callback) {
		try {
			// The controller is passed as both this and target, followed by the method's
			// arguments.
			JoinPoint joinPoint = Factory.makeJP(getLastLocationPart, this, this, callback);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			// The order here must match the casts in AjcClosure1.run: controller, callback, join
			// point.
			Object[] state = {this, callback, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * With a null callback nothing happens. If the last fix differs from mPoint's point, the
	 * callback fires later from the geocoding listener; otherwise it fires at once with the cached
	 * mPoint.
	 */
	static final void runGetLastLocation(final LocationController controller, final ReverseBack callback, JoinPoint joinPoint) {
		if (callback == null) {
			return;
		}
		Poi lastPOI = controller.mapBarLocationManager.getLastPoi();
		if (!controller.mPoint.getPoint().equals(lastPOI.getPoint())) {
			controller.mapBarLocationManager.getMyReverseCodeObj().query(lastPOI.getPoint(), new OnInverseGeocodeListener() {

				@Override
				public void onInverseGeocode(InverseGeocodeResult result) {
					// The helper is reached through the manager, so the listener is cleared as
					// soon as its result arrives.
					controller.mapBarLocationManager.getMyReverseCodeObj().clearInverseGeocodeListener();
					// mPoint is filled in place (name, position, address, city), so a POI object
					// already passed to an earlier callback sees the new fix too. Its name is the last
					// fix's and toPOI keeps a name a Poi holds, so it is cleared first.
					controller.mPoint.setName(null);
					result.toPOI(controller.mPoint);
					// Set after toPOI, so the string resource is the custom name callers see,
					// whatever toPOI filled in.
					controller.mPoint.setCustomName(GlobalUtil.getResources().getString(R.string.fdnavi_my_location));
					callback.onEvent(controller.mPoint);
				}
			});
		} else {
			callback.onEvent(controller.mPoint);
		}
	}

	/**
	 * @param callback 逆解析回调函数
	 * @desc 获取当前定位点的POI, 不进行逆解析, 仅用作快速获取定位点Poi
	 */
	public void getLastLocation2(final ReverseBack callback) {
		try {
			JoinPoint joinPoint = Factory.makeJP(getLastLocation2Part, this, this, callback);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, callback, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure3(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Gives a position with no geocoding, so the callback fires synchronously. A moved fix yields
	 * a new Poi carrying only lon, lat and custom name, with no address; an unchanged fix yields
	 * mPoint with whatever address it already holds.
	 */
	static final void runGetLastLocation2(LocationController controller, ReverseBack callback, JoinPoint joinPoint) {
		if (callback == null) {
			return;
		}
		Poi lastPOI = controller.mapBarLocationManager.getLastPoi();
		if (!controller.mPoint.getPoint().equals(lastPOI.getPoint())) {
			Poi transCoordinatePoi = new Poi();
			transCoordinatePoi.setLon(lastPOI.getLon());
			transCoordinatePoi.setLat(lastPOI.getLat());
			transCoordinatePoi.setCustomName(lastPOI.getCustomName());
			callback.onEvent(transCoordinatePoi);
		} else {
			callback.onEvent(controller.mPoint);
		}
	}

	/**
	 * @return 获取最后一次定位poi
	 */
	public Poi getLastPoi() {
		return mapBarLocationManager.getLastPoi();
	}

	/**
	 * 获取最后一次定位点
	 *
	 * @return point
	 */
	public Point getLastPos() {
		// Relies on the manager having a last POI; a null one throws here.
		return mapBarLocationManager.getLastPoi().getPoint();
	}

	/**
	 * Provider string of the manager's last android Location, such as the one that produced the
	 * fix.
	 */
	public String getLocationProvider() {
		return mapBarLocationManager.getLastLocation().getProvider();
	}

	/**
	 * @return 是否第一次定位成功
	 */
	public boolean isFirstLocationSuccess() {
		return mapBarLocationManager.isLocationSuccess();
	}

	/**
	 * 初始化定位
	 */
	public void init(Context context) {
		try {
			JoinPoint joinPoint = Factory.makeJP(initPart, this, this, context);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, context, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure5(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Delegates to the manager with the given context.
	 */
	static final void runInit(LocationController controller, Context context, JoinPoint joinPoint) {
		controller.mapBarLocationManager.init(context);
	}

	/**
	 * 更新定位状态
	 */
	public void update() {
		try {
			JoinPoint joinPoint = Factory.makeJP(updatePart, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure7(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Worked case: a first call in the foreground while not navigating stores 273; a later call
	 * while navigating stores 1; after that every call stays 1, even back in the foreground.
	 */
	static final void runUpdate(LocationController controller, JoinPoint joinPoint) {
		boolean isbg = GlobalUtil.isBackGround();
		boolean isNavi = NaviStatus.NAVIGATING.isActive();
		// 前台且未导航时为273, 否则为1
		int mode = (!isbg && !isNavi) ? 273 : 1;
		// 上次模式为1时保持不变
		if (controller.mLastLocationMode == 1) {
			mode = 1;
		}
		controller.mLastLocationMode = mode;
		// Goes through MapBarLocationManager.getInstance() rather than the controller's field, so
		// the mode is applied to the singleton the manager returns.
		MapBarLocationManager.getInstance().changeLocationType(mode);
	}

	private void forceUpdateMode(boolean forceUpdate) {
		try {
			// The boolean is boxed through Conversions for both the join point and the state
			// array, and AjcClosure9 unboxes it.
			JoinPoint joinPoint = Factory.makeJP(forceUpdateModePart, this, this, Conversions.booleanObject(forceUpdate));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, Conversions.booleanObject(forceUpdate), joinPoint};
			aspect.weaveJoinPoint(new AjcClosure9(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	static final void runForceUpdateMode(LocationController controller, boolean forceUpdate, JoinPoint joinPoint) {
	}

	/**
	 * 接收首次定位成功消息
	 */
	private Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {
		@Override
		public void onEvent() {
			// A clone, so later changes to the manager's POI do not alter mPoint until it is
			// reverse geocoded.
			mPoint = Poi.clonePOI(mapBarLocationManager.getLastPoi());

			try {

				// The city is resolved here, before the thread starts, so the tag is based on the
				// first fix. If no city matches, the exception skips the thread and no tag is set.
				final String city = CityManager.getInstance().getCityObjByPoint(mapBarLocationManager.getLastPoi().getPoint()).getName();
				// 延迟20秒后再设置推送的城市Tag
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// Interrupting the thread during this sleep skips setCityTag entirely.
							Thread.sleep(20 * 1000);
							if (Log.isLoggable(LogTag.PUSH, 3)) {
								Log.i(LogTag.PUSH, " -->> 开始解析城市 ");
							}
							setCityTag(city);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			} catch (CityManager.CityNoExistException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 设置推送的城市Tag
	 */
	private void setCityTag(String cityName) {
		try {
			JoinPoint joinPoint = Factory.makeJP(setCityTagCityPart, this, this, cityName);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, cityName, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure11(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Returns early when StringUtil.isNull accepts the name. Any exception while reading or
	 * tagging is printed and logged, and the stream is closed in finally either way.
	 */
	static final void runSetCityTagCity(LocationController controller, String cityName, JoinPoint joinPoint) {
		if (StringUtil.isNull(cityName)) {
			return;
		}
		InputStream is = null;
		try {
			is = GlobalUtil.getContext().getAssets().open("push/cities.json");
			// The buffer is sized from available() and filled by a single read before being
			// decoded as UTF-8.
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			String citiesJson = EncodingUtils.getString(buffer, "UTF-8");
			controller.setCityTag(cityName, citiesJson);
		} catch (Exception e) {
			e.printStackTrace();
			if (Log.isLoggable(LogTag.PUSH, 3)) {
				Log.i(LogTag.PUSH, " -->> 城市解析出错 ");
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 设置推送的城市Tag
	 */
	private void setCityTag(String cityName, String cities) {
		try {
			JoinPoint joinPoint = Factory.makeJP(setCityTagCitiesPart, this, this, cityName, cities);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, cityName, cities, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure13(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Picks the CRLF-delimited line holding the first match of cityName; the matched line must end
	 * with \r\n. Example: cities "1:X\r\n2:Y\r\n" with "Y" gives index 7 and substring(3, 8),
	 * "\r\n2:Y"; with "X", no CRLF precedes index 2, so it takes the first line, "1:X".
	 */
	static final void runSetCityTagCities(LocationController controller, String cityName, String cities, JoinPoint joinPoint) {
		int index = cities.indexOf(cityName);
		if (index != -1) {
			if (!cities.substring(0, index).contains("\r\n")) {
				controller.setTag(cities.substring(0, cities.indexOf("\r\n")));
			} else {
				// The slice starts at the preceding \r\n itself, and the trim in runSetTag removes
				// it.
				String targetJson = cities.substring(cities.substring(0, index).lastIndexOf("\r\n"),
						cities.indexOf("\r\n", index));
				controller.setTag(targetJson);
			}
		} else {
			if (Log.isLoggable(LogTag.PUSH, 3)) {
				Log.i(LogTag.PUSH, " -->> " + "不存在该城市TAG");
			}
		}
	}

	/**
	 * 设置城市TAG
	 */
	private void setTag(String tag) {
		try {
			JoinPoint joinPoint = Factory.makeJP(setTagPart, this, this, tag);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = {this, tag, joinPoint};
			aspect.weaveJoinPoint(new AjcClosure15(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Only the text before the first ':' is used. Example: tag "2:Y" with stored value 1 calls
	 * replaceTag(context, "1", "2") and then stores 2. The value is stored even when unchanged,
	 * and a non-numeric first field makes Integer.valueOf throw.
	 */
	static final void runSetTag(LocationController controller, String tag, JoinPoint joinPoint) {
		String[] tags = tag.trim().split(":");
		// 判断前后两次定位城市信息是否相同，不同则替换
		String localTag = String.valueOf(PreferencesConfig.CITYNAME_TAG.get());
		// The stored value is compared as a string, so the Integer preference and the text field
		// can be matched.
		if (!localTag.trim().equals(tags[0].trim())) {
			MapbarPushManager.getInstance().replaceTag(GlobalUtil.getContext(), localTag, tags[0]);
		}
		PreferencesConfig.CITYNAME_TAG.set(Integer.valueOf(tags[0]));

	}

	/**
	 * 获取最后一个定位信息
	 *
	 * @return the last location
	 */
	public Location getLastLocation() {
		return mapBarLocationManager.getLastLocation();
	}

	public boolean isLocationSuccess() {
		return mapBarLocationManager.isLocationSuccess();
	}

	public MyInverseGeocodeHelper getMyReverseCodeObj() {
		return mapBarLocationManager.getMyReverseCodeObj();
	}

	/**
	 * 不经包装地重新抛出切面中的异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Each closure ignores args and unpacks state in the order its wrapper packed it, so changing
	 * one side means changing the other.
	 */
	private static final class AjcClosure1 extends AroundClosure {
		public AjcClosure1(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			LocationController.runGetLastLocation((LocationController) state[0], (LocationController.ReverseBack) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure3 extends AroundClosure {
		public AjcClosure3(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			LocationController.runGetLastLocation2((LocationController) state[0], (LocationController.ReverseBack) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure5 extends AroundClosure {
		public AjcClosure5(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			LocationController.runInit((LocationController) state[0], (Context) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure7 extends AroundClosure {
		public AjcClosure7(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			LocationController.runUpdate((LocationController) state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * Unboxes the flag that forceUpdateMode boxed before calling runForceUpdateMode.
	 */
	private static final class AjcClosure9 extends AroundClosure {
		public AjcClosure9(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			LocationController.runForceUpdateMode((LocationController) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
			return null;
		}
	}

	private static final class AjcClosure11 extends AroundClosure {
		public AjcClosure11(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			LocationController.runSetCityTagCity((LocationController) state[0], (String) state[1], (JoinPoint) state[2]);
			return null;
		}
	}

	/**
	 * Carries the two strings, city name then cities text, ahead of the join point.
	 */
	private static final class AjcClosure13 extends AroundClosure {
		public AjcClosure13(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			LocationController.runSetCityTagCities((LocationController) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
			return null;
		}
	}

	private static final class AjcClosure15 extends AroundClosure {
		public AjcClosure15(Object[] state) {
			super(state);
		}

		public Object run(Object[] args) {
			Object[] state = this.state;
			LocationController.runSetTag((LocationController) state[0], (String) state[1], (JoinPoint) state[2]);
			return null;
		}
	}
}
