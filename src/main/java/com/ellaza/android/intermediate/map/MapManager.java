/*
 * Singleton that forwards map calls to a MapRenderer and an MMapView, both injected by setters,
 * and builds the renderer's comma-separated style class string from its own flags. Night, traffic,
 * navigation, route-overview, roaming, weather and font changes set isStyleNeedUpdate, and
 * updateStyle rebuilds the whole string and clears the flag. Night, roaming, font, traffic and
 * weather changes restyle at once, but enabledNaviStyle and enableRouteBrowerSytle only set the
 * flag, so updateMapStyle must follow them. Weak listener lists for load, long-press, click, mark,
 * POI, search-layer and night-style events are filled by add methods and fired by convey methods.
 * The methods shown dereference mapRenderer or mapView without null checks, so both setters must
 * run before other calls.
 */
package com.ellaza.android.intermediate.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.weather.WeatherController;
import com.ellaza.android.Configs;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.listener.MapLongPressEventInfo;
import com.ellaza.android.listener.MarkEventInfo;
import com.ellaza.android.listener.POIEventInfo;
import com.ellaza.android.listener.PoiItemEventInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.map.Annotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.MapState;
import com.ellaza.map.Overlay;
import com.ellaza.map.RouteOverlayStyleLoader;
import com.ellaza.mapdal.PointD;
import com.ellaza.navi.ExpandView3;

public class MapManager {
	/**
	 * <br>
	 * 功能简述:漫游图的图源有3种,因此漫游地图的样式不再做简单的true和false.
	 * 每种地图的样式不同,使用一个枚举来注册
	 */
	public enum RoamingMapStyle {
		/**
		 * COMMON shows only the basic map, SATELLITE_IMAGERY_ONLY shows the satellite layer
		 * without the basic map, and SATELLITE_IMAGERY_AND_INFO shows both layers and also adds
		 * ",satellite" to the style class; in navigation style the layers fall back to basic-only
		 * whatever value is set.
		 */
		COMMON, SATELLITE_IMAGERY_ONLY, SATELLITE_IMAGERY_AND_INFO;
	}

	/**
	 * 单例模式构造管理类
	 */

	private MapManager() {
	}

	/**
	 * The holder is initialized by the JVM only on the first getInstance call, so the single
	 * instance is created lazily without explicit locking.
	 */
	public static class InstanceHolder {
		private static final MapManager INSTANCE = new MapManager();
	}

	public static MapManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Null until setMapRenderer is called; isInited reports only on this field, not on mapView.
	 */
	private MapRenderer mapRenderer;

	public MapRenderer getMapRenderer() {
		return mapRenderer;
	}

	public void setMapRenderer(MapRenderer mapRenderer) {
		this.mapRenderer = mapRenderer;
	}

	private RouteOverlayStyleLoader routeOverlayStyleLoader;

	public RouteOverlayStyleLoader getRouteOverlayStyleLoader() {
		return routeOverlayStyleLoader;
	}

	public void setRouteOverlayStyleLoader(
			RouteOverlayStyleLoader routeOverlayStyleLoader) {
		this.routeOverlayStyleLoader = routeOverlayStyleLoader;
	}

	/**
	 * Target of the junction, explorer-layer, traffic-event and tap methods; init needs it set
	 * first.
	 */
	private MMapView mapView;

	public MMapView getMapView() {
		return mapView;
	}

	public void setMapView(MMapView mapView) {
		this.mapView = mapView;
	}

	private boolean isCompass3D;

	private boolean isNightStyle;

	private boolean isTMCStyle;

	private boolean isNaviStyle;

	/**
	 * Set by every style-affecting setter and cleared only at the start of updateStyle, so
	 * updateMapStyle can skip work when nothing changed.
	 */
	private boolean isStyleNeedUpdate = false;

	private RoamingMapStyle roamingMapStyle = RoamingMapStyle.COMMON;

	/**
	 * Same value returns early; otherwise night-style listeners are notified before updateStyle,
	 * so they run while the renderer still holds the previous style class.
	 */
	public void enableNightStyle(boolean isNightStyle) {
		if (isNightStyle == this.isNightStyle) {
			return;
		}
		isStyleNeedUpdate = true;
		this.isNightStyle = isNightStyle;
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> 昼夜样式切换：isNIghtStyle" + this.isNightStyle);
		}
		conveyNightStyleChangeEvent();
		updateStyle();
	}

	/**
	 * 仅当样式状态有变化(isStyleNeedUpdate)时才更新地图样式
	 */
	public void updateMapStyle() {
		// Gate for callers that batch changes, such as enabledNaviStyle followed by
		// enableRouteBrowerSytle, so the style string is rebuilt once.
		if (!isStyleNeedUpdate) {
			if (Log.isLoggable(LogTag.MAP, 2)) {
				Log.d(LogTag.MAP, " -->> 更新地图样式失败：状态没有变化");
			}
			return;
		}
		updateStyle();
	}

	/**
	 * 功能简述:刷新地图字体大小样式 <br>
	 * 功能详细描述:每次设置地图字体大小需要调用
	 */
	public void updateMapFontSizeStyle() {
		// The font size is read from a preference rather than a tracked flag, so the flag is
		// forced to make updateStyle run.
		isStyleNeedUpdate = true;
		updateStyle();
	}

	/**
	 * Example: day, not navigation, not overview, traffic on, COMMON roaming, no weather string,
	 * standard font gives "day,day-ti,normalFont"; night with navigation and traffic gives
	 * "navigation-night,navigation-ti-night" plus the font class.
	 */
	private void updateStyle() {
		String dayOrNight;
		// Cleared before building, so the flag is false even if a later step throws.
		isStyleNeedUpdate = false;
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> 更新地图样式：isNightStyle" + isNightStyle
					+ "    isNaviStyle:" + isNaviStyle);
		}
		// Layer switches are applied on each restyle because they depend on isNaviStyle and
		// roamingMapStyle, which both feed the style string too.
		satelliteImageryStyleSetup();
		dayOrNight = isNightStyle ? "night" : "day";
		String style = dayOrNight;
		// Overview takes precedence over navigation when both flags are set, giving "preview-"
		// rather than "navigation-".
		if (isRouteBrowerStyle) {// 如果是全览状态
			style = "preview-" + dayOrNight;
		} else if (isNaviStyle) {
			style = "navigation-" + dayOrNight;
		}
		// Overview and navigation share the navigation traffic class; plain browsing uses
		// "<day|night>-ti".
		if (isTMCStyle) {
			if (isRouteBrowerStyle || isNaviStyle) {
				style = style.concat(",navigation-ti-" + dayOrNight);
			} else {
				style = style.concat("," + dayOrNight + "-ti");
			}
		}
		if (roamingMapStyle == RoamingMapStyle.SATELLITE_IMAGERY_AND_INFO) {// 图文模式
			style = style.concat(",satellite");
		}
		// A null string means no weather class is appended; the status value is passed to
		// WeatherController unchanged.
		String weatherTypeStr = WeatherController.getInstance()
				.enWeatherStatus2String(weatherStatus);
		if (weatherTypeStr != null) {
			style = style.concat("," + dayOrNight + "-" + weatherTypeStr);
		}

		// Any preference value other than the standard or small size falls through to ",bigFont".
		String fontSizeStyle = null;
		if (FDUserPreference.MAP_FONT_SIZE.get() == Configs.STANDARD_FONT_SIZE) {
			fontSizeStyle = style.concat(",normalFont");

		} else if (FDUserPreference.MAP_FONT_SIZE.get() == Configs.SMALL_FONT_SIZE) {
			fontSizeStyle = style.concat(",smallFont");

		} else {
			fontSizeStyle = style.concat(",bigFont");
		}

		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> StyleClass = " + fontSizeStyle);
		}
		// The full string replaces the renderer's style class, so every part must be rebuilt on
		// each call.
		mapRenderer.setStyleClass(fontSizeStyle);
	}

	/**
	 * 设置卫星图和普通图综合形式
	 */
	private void satelliteImageryStyleSetup() {
		// Navigation always shows only the basic map, ignoring the chosen roaming style.
		if (isNaviStyle) {
			mapRenderer.enableSatelliteLayer(false);
			mapRenderer.enableBasicMap(true);
		} else {
			if (roamingMapStyle == RoamingMapStyle.SATELLITE_IMAGERY_ONLY) {
				// enableSatelliteImagery为true，enableBasicMap为false,enableBasicMap是是否开启普通图
				// 代表只显示卫星图
				mapRenderer.enableSatelliteLayer(true);
				mapRenderer.enableBasicMap(false);
			} else if (roamingMapStyle == RoamingMapStyle.SATELLITE_IMAGERY_AND_INFO) {
				mapRenderer.enableSatelliteLayer(true);
				mapRenderer.enableBasicMap(true);
			} else {
				mapRenderer.enableSatelliteLayer(false);
				mapRenderer.enableBasicMap(true);
			}
		}
	}

	/**
	 * Example: zoom 15 maps to 25 in getScale, which GISUtils then formats as a distance text in
	 * the CN unit.
	 */
	public String getScaleDesc(int zoomLevel) {
		int scale = getScale(zoomLevel);
		return GISUtils.formatDistance(scale, GISUtils.DistanceUnit.CN, false);
	}

	/**
	 * Public field; writing it directly skips the restyle that setWeatherStatus triggers.
	 */
	public int weatherStatus = 0;

	public void reloadMapEngine() {
		mapRenderer.reload();
	}

	public int meter2Pixel(int length) {
		return mapRenderer.meter2Pixel(length);
	}

	public float unitScreen2World(float length) {
		return mapRenderer.unitScreen2World(length);
	}

	public MapState getMapState() {
		return mapRenderer.getMapState();
	}

	public void setMapState(MapState mapState) {
		mapRenderer.setMapState(mapState);
	}

	public void enableTraffic(final boolean enable) {
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , enable = " + enable);
		}

		// Same value returns early; otherwise the renderer's traffic layer is switched and
		// updateMapStyle runs, since the flag was just set.
		if (enable == isTMCStyle) {
			return;
		}
		isTMCStyle = enable;
		isStyleNeedUpdate = true;
		mapRenderer.enableTmc(enable);
		updateMapStyle();
	}

	/**
	 * Reads the renderer's state rather than isTMCStyle, so the two can differ if the renderer was
	 * switched without enableTraffic.
	 */
	public boolean isTraffic() {
		boolean enabled = mapRenderer.isTmcEnabled();
		if (Log.isLoggable(LogTag.ENGINE_MAP, 2)) {
			Log.d(LogTag.ENGINE_MAP, " -->> , tmcEnabled = " + enabled);
		}
		return enabled;
	}

	public void disEnableCompass3D() {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> 罗盘模式关闭");
		}
		isCompass3D = false;
	}

	public boolean isEnableCompass3D() {
		return isCompass3D;
	}

	/**
	 * Any heading other than 0 also counts as 3D, so after set2DMode a rotated map still reports
	 * true.
	 */
	public boolean is3DView() {
		return mapRenderer.getHeading() != 0 || mapRenderer.getElevation() != 90;

	}

	public void set3DMode() {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> set3DMode:");
		}
		// Elevation 0 here and 90 in set2DMode are the two values is3DView compares against 90.
		mapRenderer.setElevation(0);
	}

	public void set2DMode() {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> set2DMode:");
		}
		mapRenderer.setElevation(90);
	}

	public void addOverlay(Overlay overlay) {
		if (Log.isLoggable(LogTag.OVERLAY, 3)) {
			Log.is(LogTag.OVERLAY, " -->> , overlay = " + overlay);
		}
		mapRenderer.addOverlay(overlay);
	}

	public void removeOverlay(Overlay overlay) {
		if (Log.isLoggable(LogTag.OVERLAY, 3)) {
			Log.is(LogTag.OVERLAY, " -->> , overlay = " + overlay);
		}
		mapRenderer.removeOverlay(overlay);
	}

	public void setOverlayZIndex(Overlay overlay, int index) {
		if (Log.isLoggable(LogTag.OVERLAY, 3)) {
			Log.is(LogTag.OVERLAY, " -->> , overlay = " + overlay + ", index = "
					+ index);
		}
		mapRenderer.insertOverlayAtIndex(overlay, index);
	}

	public void addAnnotation(Annotation mark) {
		mapRenderer.addAnnotation(mark);
	}

	public void removeAnnotation(Annotation mark) {
		mapRenderer.removeAnnotation(mark);
	}

	public void loadStyleSheet(String styleProps) {
		mapRenderer.loadStyleSheet(styleProps);
	}

	/**
	 * Listener lists are created once with the instance; only cleanLoaderListener replaces one.
	 */
	private WeakGenericListeners<MapLoadedEventInfo> loadListeners = new WeakGenericListeners<MapLoadedEventInfo>();

	private WeakGenericListeners<MapLongPressEventInfo> longPressListeners = new WeakGenericListeners<MapLongPressEventInfo>();

	private WeakGenericListeners<MarkEventInfo> markSelectedListeners = new WeakGenericListeners<MarkEventInfo>();

	/**
	 * Fired by doubleClickEvent with no payload.
	 */
	private WeakSuccinctListeners doubleClickListeners = new WeakSuccinctListeners();

	private WeakGenericListeners<MapActionEventInfo> mapClickListeners = new WeakGenericListeners<MapActionEventInfo>();

	private WeakGenericListeners<POIEventInfo> poiSelectedListeners = new WeakGenericListeners<POIEventInfo>();

	private WeakGenericListeners<PoiItemEventInfo> mSearchPoiLayerListeners = new WeakGenericListeners<PoiItemEventInfo>();

	/**
	 * <br>
	 * 功能简述:地图加载完成后的监听器
	 */
	public void addLoadedListener(Listener.GenericListener<MapLoadedEventInfo> listener) {
		loadListeners.add(listener);
	}

	/**
	 * 功能简述:清除之前添加的加载监听器
	 */
	public void cleanLoaderListener() {
		// Replaces the list rather than removing entries, so listeners added before this no longer
		// get conveyLoadEvent.
		loadListeners = new WeakGenericListeners<MapLoadedEventInfo>();
	}

	public void addLongPressListener(
			Listener.GenericListener<MapLongPressEventInfo> listener) {
		longPressListeners.add(listener);
	}

	public void addMarkSelectedListener(
			Listener.GenericListener<MarkEventInfo> listener) {
		markSelectedListeners.add(listener);
	}

	public void addSearchLayerListener(
			Listener.GenericListener<PoiItemEventInfo> listener) {
		mSearchPoiLayerListeners.add(listener);
	}

	public void addMapClickListener(Listener.GenericListener<MapActionEventInfo> listener) {
		mapClickListeners.add(listener);
	}

	public void removeMapClickListener(Listener.GenericListener<MapActionEventInfo> listener) {
		mapClickListeners.remove(listener);
	}

	/**
	 * 添加POI点选的监听器
	 * 
	 * @param listener
	 */
	public void addPoiSelectedListener(Listener.GenericListener<POIEventInfo> listener) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> addPoiSelectedListener:");
		}
		this.poiSelectedListeners.add(listener);
	}

	public void addNightStyleChangeListener(Listener.SuccinctListener listener) {
		nightStyleListeners.add(listener);
	}

	/**
	 * Fires the same nightStyleListeners as conveyNightStyleChangeEvent, so a listener cannot tell
	 * a refresh from a night switch.
	 */
	public void conveyRefreshEvent() {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> conveyRefreshEvent:");
		}
		nightStyleListeners.conveyEvent();
	}

	public void conveyLoadEvent(MapLoadedEventInfo loadedEventInfo) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> conveyLoadEvent:");
		}
		loadListeners.conveyEvent(loadedEventInfo);
	}

	public void conveyLongPressEvent(MapLongPressEventInfo longPressEvent) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> conveyLongPressEvent:");
		}
		longPressListeners.conveyEvent(longPressEvent);
	}

	public void conveyMarkSelectedEvent(MarkEventInfo markEventInfo) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> conveyMarkSelectedEvent:");
		}
		markSelectedListeners.conveyEvent(markEventInfo);
	}

	public void conveySearchLayerEvent(PoiItemEventInfo markEventInfo) {
		mSearchPoiLayerListeners.conveyEvent(markEventInfo);
	}

	/**
	 * Two-argument form passes clickOnSpace through and sets bClickNow false; the one-argument
	 * form below sets clickOnSpace false and bClickNow true.
	 */
	public void mapClickEvent(Point point, boolean clickOnSpace) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> conveyMapClickEvent:");
		}
		MapActionEventInfo mapClickEventInfo = new MapActionEventInfo();
		mapClickEventInfo.setPoint(point);
		mapClickEventInfo.setClickOnSpace(clickOnSpace);
		mapClickEventInfo.setbClickNow(false);
		mapClickListeners.conveyEvent(mapClickEventInfo);
	}

	public void mapClickEvent(Point point) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> conveyMapClickEvent:");
		}
		MapActionEventInfo mapClickEventInfo = new MapActionEventInfo();
		mapClickEventInfo.setPoint(point);
		mapClickEventInfo.setClickOnSpace(false);
		mapClickEventInfo.setbClickNow(true);
		mapClickListeners.conveyEvent(mapClickEventInfo);
	}

	/**
	 * The point is not passed on; listeners get a bare event.
	 */
	public void doubleClickEvent(Point point) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> conveyDoubleClickEvent:");
		}
		doubleClickListeners.conveyEvent();
	}

	public void conveyPoiSelectedEvent(POIEventInfo poiEventInfo) {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> conveyPoiSelectedEvent:");
		}
		poiSelectedListeners.conveyEvent(poiEventInfo);
	}

	/**
	 * Declared after its first textual use, but instance fields are initialized before the
	 * constructor body, so it is set before any method runs.
	 */
	private WeakSuccinctListeners nightStyleListeners = new WeakSuccinctListeners();

	public void conveyNightStyleChangeEvent() {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> conveyNightStyleChangeEvent:");
		}
		nightStyleListeners.conveyEvent();
	}

	/**
	 * Only records the change; the style is not rebuilt until updateMapStyle or another restyling
	 * call.
	 */
	public void enableRouteBrowerSytle(boolean isRouteBrowerStyle) {
		if (isRouteBrowerStyle == this.isRouteBrowerStyle) {
			return;
		}
		isStyleNeedUpdate = true;
		this.isRouteBrowerStyle = isRouteBrowerStyle;
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> routeBrowerStyle:" + isRouteBrowerStyle);
		}
	}

	private boolean isRouteBrowerStyle = false;

	/**
	 * Like the overview switch, this does not restyle by itself, and the satellite layer settings
	 * change only on the next updateStyle.
	 */
	public void enabledNaviStyle(boolean isNaviStyle) {
		if (isNaviStyle == this.isNaviStyle) {
			return;
		}
		isStyleNeedUpdate = true;
		this.isNaviStyle = isNaviStyle;
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> enabledNaviStyle:" + isNaviStyle);
		}
	}

	public boolean isInited() {
		return mapRenderer != null;
	}

	public void setTmcRefreshInterval(final int tmcRefreshInterval) {
		if (Log.isLoggable(LogTag.ENGINE_MAP, 3)) {
			Log.is(LogTag.ENGINE_MAP, " -->> , interval = "
					+ tmcRefreshInterval);
		}
		mapRenderer.setTmcRefreshInterval(tmcRefreshInterval);
	}

	public void enableCompass3D() {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> 罗盘模式开启");
		}
		isCompass3D = true;
	}

	public void setDataUrlPrefix(final int urlType, final String dataUrlPrefix) {
		if (Log.isLoggable(LogTag.MAP, 3)) {
			Log.i(LogTag.MAP, " -->> , urlType = " + urlType + ", value = "
					+ dataUrlPrefix);
		}
		mapRenderer.setDataUrlPrefix(urlType, dataUrlPrefix);
	}

	public void setTrafficUrl(String trafficUrl) {
		mapRenderer.setTrafficUrl(trafficUrl);
	}

	public boolean isNaviStyle() {
		return isNaviStyle;
	}

	public boolean isNightStyle() {
		return isNightStyle;
	}

	public RoamingMapStyle getRoamingMapStyle() {
		return this.roamingMapStyle;
	}

	/**
	 * 功能简述:设置卫星地图样式
	 */
	public void setRoamingMapStyle(RoamingMapStyle ms) {
		// Same style returns early; otherwise the style is rebuilt at once, which also reapplies
		// the layer switches.
		if (ms == this.roamingMapStyle) {
			return;
		}
		isStyleNeedUpdate = true;
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> 卫星图样式：setRoamingMapStyle" + ms.name());
		}
		this.roamingMapStyle = ms;
		updateStyle();
	}

	public PointD getScreen2WorldNds(PointF point) {
		return mapRenderer.screen2WorldNds(point).toPointD();
	}

	public void OpenAllRegulationLayer(boolean bOpen) {
		if (bOpen) {
			mapRenderer.OpenAllRegulationLayer();
		} else {
			mapRenderer.CloseAllRegulationLayer();
		}
	}

	public int getWeatherStatus() {
		return weatherStatus;
	}

	/**
	 * 功能简述:根据天气状态设置不同样式
	 * 
	 * @param weatherStatus 天气状态
	 */
	public void setWeatherStatus(int weatherStatus) {
		// Sets the flag unconditionally, so every call rebuilds the style even when the status is
		// unchanged.
		this.weatherStatus = weatherStatus;
		isStyleNeedUpdate = true;
		updateMapStyle();
	}

	/**
	 * Both steps go to mapView, which must already be set.
	 */
	public void init() {
		mapView.initReal3d();
		mapView.initExpandView();
	}

	public void setDrawJunctionRect(int scrW, int scrH, int mapW, int mapH) {
		mapView.setDrawJunctionRect(scrW, scrH, mapW, mapH);
	}

	public int getMapHeight() {
		return mapView.getMapHeight();
	}

	public int getMapWidth() {
		return mapView.getMapWidth();
	}

	public boolean getShowJunction() {
		return mapView.getShowJunction();
	}

	public void setJunctionListener(OnJunctionListener mJunctionListener) {
		mapView.setJunctionListener(mJunctionListener);
	}

	public void destroy() {
		mapView.destroyJunction();
	}

	public void setEnableJunction(boolean bViewJunction) {
		mapView.setEnableJunction(bViewJunction);
	}

	/**
	 * Selects the junction view class by name: "DEFAULT" when true, "NIGHT" otherwise.
	 */
	public void setJunctionStyle(boolean isDefault) {
		if (isDefault) {
			ExpandView3.selectClass("DEFAULT");
		} else {
			ExpandView3.selectClass("NIGHT");
		}
	}

	public void addExplorerLayerListener(OnExplorerLayerListener listener) {
		mapView.addExplorerLayerListener(listener);
	}

	public void removeExplorerLayerListener(OnExplorerLayerListener listener) {
		mapView.removeExplorerLayerListener(listener);
	}

	public void setIsmEnableTouchEnroute(boolean bTouchEnroute) {
		mapView.setIsmEnableTouchEnroute(bTouchEnroute);
	}

	public boolean isTapSomething(Point point) {
		return mapView.isTapSomething(point);
	}

	/**
	 * isShentu picks 0; otherwise the online-route preference picks 3 when true and 2 when false.
	 */
	public void setDataPreference() {
		if (HmiCommondata.getG_instance().isShentu()) {
			mapRenderer.setDataPreference(0);
		} else {
			if (FDUserPreference.Navi_ONLINE_ROUTE_PRIOR.get()) {
				mapRenderer.setDataPreference(3);
			} else {
				mapRenderer.setDataPreference(2);
			}

		}

	}

	public void updateAvoidArea() {
		getMapRenderer().updateAvoidLayer();
	}

	public void enableTmcEvent(boolean isEnable) {
		mapRenderer.enableTrafficEventLayer(isEnable);
	}

	public void addTrafficEventListener(OnTrafficeventListener trafficEventListener) {
		mapView.addTrafficEventListener(trafficEventListener);
	}

	public void delTrafficEventListener(OnTrafficeventListener trafficEventListener) {
		mapView.delTrafficEventListener(trafficEventListener);
	}

	public void setRouteRegulationIndex(int nIndex) {
		mapRenderer.setRouteRegulationIndex(nIndex);
	}

	public void clearRouteRegulation() {
		mapRenderer.clearRouteRegulation();
	}

	/**
	 * Does nothing when POI display is off; otherwise the nearby layer is removed and re-added
	 * before the selection is sent to the renderer.
	 */
	public void selectPoi(String id) {
		if (!HmiCommondata.getG_instance().isPoiShow()) {
			return;
		}
		removeNearyLayer();
		addNearyLayer();
		mapRenderer.OnSelectPoi(id);
	}

	public void addNearyLayer() {
		mapRenderer.addNearbyPoiLayer();
	}

	public void removeNearyLayer() {
		mapRenderer.removeNearbyPoiLayer();
	}

	public float getZoomLevel() {
		return mapRenderer.getZoomLevel();
	}

	public void setZoomLevel(float zoomLevel) {
		mapRenderer.setZoomLevel(zoomLevel);
	}

	public float getHeading() {
		return mapRenderer.getHeading();
	}

	public void setHeading(float heading) {
		mapRenderer.setHeading(heading);
	}

	public void initSatelliteLayer() {
		mapRenderer.initSatelliteLayer();

	}

	public void destroySatelliteLayer() {
		mapRenderer.destroySatelliteLayer();
	}

	/**
	 * Maps an integer zoom to a step value that getScaleDesc formats as a distance: 17 and above
	 * give 5, each lower level a larger value, 0 gives 1000000, and negatives fall to the final
	 * branch and give 5. Example: 12 gives 200. The parameter is reused as the result.
	 */
	public int getScale(int zoomLevel) {
		if (zoomLevel >= 17) {
			zoomLevel = 5;
		} else if (17 > zoomLevel && zoomLevel >= 16) {
			zoomLevel = 10;
		} else if (16 > zoomLevel && zoomLevel >= 15) {
			zoomLevel = 25;
		} else if (15 > zoomLevel && zoomLevel >= 14) {
			zoomLevel = 50;
		} else if (14 > zoomLevel && zoomLevel >= 13) {
			zoomLevel = 100;
		} else if (13 > zoomLevel && zoomLevel >= 12) {
			zoomLevel = 200;
		} else if (12 > zoomLevel && zoomLevel >= 11) {
			zoomLevel = 500;
		} else if (11 > zoomLevel && zoomLevel >= 10) {
			zoomLevel = 1000;
		} else if (10 > zoomLevel && zoomLevel >= 9) {
			zoomLevel = 2000;
		} else if (9 > zoomLevel && zoomLevel >= 8) {
			zoomLevel = 5000;
		} else if (8 > zoomLevel && zoomLevel >= 7) {
			zoomLevel = 10000;
		} else if (7 > zoomLevel && zoomLevel >= 6) {
			zoomLevel = 20000;
		} else if (6 > zoomLevel && zoomLevel >= 5) {
			zoomLevel = 30000;
		} else if (5 > zoomLevel && zoomLevel >= 4) {
			zoomLevel = 50000;
		} else if (4 > zoomLevel && zoomLevel >= 3) {
			zoomLevel = 100000;
		} else if (3 > zoomLevel && zoomLevel >= 2) {
			zoomLevel = 200000;
		} else if (2 > zoomLevel && zoomLevel >= 1) {
			zoomLevel = 500000;
		} else if (1 > zoomLevel && zoomLevel >= 0) {
			zoomLevel = 1000000;
		} else {
			zoomLevel = 5;
		}

		return zoomLevel;

	}
}
