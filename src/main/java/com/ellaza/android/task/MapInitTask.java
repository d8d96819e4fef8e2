/*
 * Builds the main map view and waits for the map engine's first-load event before this task
 * reports completion. excute registers a load listener, creates an MMapView, attaches it disabled
 * beneath the existing content, and then swaps the app context from the Activity to the
 * Application. It does not call complate. Only the listener does that, on the first FIRST_MAP_INIT
 * event, after it loads the POI layer and the route and map style sheets and sets the service URLs
 * from UrlHelper. The isMapInited flag makes that setup run only once.
 */
package com.ellaza.android.task;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.ellaza.android.Configs;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.intermediate.map.MMapView;
import com.ellaza.android.intermediate.map.MapLoadedEventInfo;
import com.ellaza.android.intermediate.map.MapLoadedEventType;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.SmallMapManager;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.overlay.cursor.MapCursorUIHelper;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.view.ViewHolder;
import com.ellaza.map.RouteOverlayStyleLoader;
import com.ellaza.mapdal.TiUpdater;

/**
 * 初始化地图相关。 <br>
 * 依赖地图相应的初始化工具。同时为了判断地图初始化完成，也正在监听地图初始化回调。
 */
public class MapInitTask extends BaseTask {
	
	private final MapManager mapManager = MapManager.getInstance();
	/**
	 * 用于监听地图的第一次加载回调。
	 */
	private Listener.GenericListener<MapLoadedEventInfo> loadedListener = new MapLoadedListener();
	private SmallMapManager smallMapManager = SmallMapManager.getInstance();
	/**
	 * Set only by the listener once setup is done. volatile makes the write visible to any thread
	 * that later delivers an event.
	 */
	private volatile boolean isMapInited = false;
	private MMapView mapView;

	@Override
	public void excute() {
		if (Log.isLoggable(LogTag.LAUNCH, 2)) {
			Log.d(LogTag.LAUNCH, " -->> MapInitTask开始执行");
		}
		FDLogic.getInstance();
		MapCursorUIHelper.getInstance().init(ViewHolder.cursorDistanceView);

		// The listener is registered before the view exists, so a load event raised while the view
		// is created still reaches it.
		mapManager.addLoadedListener(loadedListener);

		// Requires NaviApplication's context to still be an Activity here. The context is replaced
		// with the Application at the end of this method.
		final FrameLayout layout = (FrameLayout) ((Activity)NaviApplication.getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
		mapView = new MMapView(NaviApplication.getContext().getApplicationContext());
		ViewHolder.mMapView = mapView;
		// The view starts disabled. Nothing in this task enables it again.
		ViewHolder.mMapView.setEnabled(false);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Index 0 places the map beneath the existing content, matching its parent in both width
		// and height.
		layout.addView(mapView, 0, params);
		// After this swap the Activity casts above would fail, so excute only works while the
		// Activity context is still set.
		NaviApplication.setContext(((Activity)NaviApplication.getContext()).getApplication());
        android.util.Log.e("ztt","isMapInited");
	}

	/**
	 * Ignores every event except FIRST_MAP_INIT, and every event after the first successful setup.
	 */
	private class MapLoadedListener implements Listener.GenericListener<MapLoadedEventInfo> {
		@Override
		public void onEvent(MapLoadedEventInfo event) {
			if(isMapInited){
				return;
			}
            android.util.Log.e("ztt","地图初始化完毕");
			if (Log.isLoggable(LogTag.LAUNCH, 2)) {
				Log.d(LogTag.LAUNCH, " -->> MapInitTask回调监听：" + event.getEvent());
			}
			if (event.getEvent() == MapLoadedEventType.FIRST_MAP_INIT) {
					PoiLayer.getInstance().init();
					mapManager.setRouteOverlayStyleLoader(new RouteOverlayStyleLoader(
							"map3d/route_style_sheet.json.png"));
					// In blue color mode the main and small maps both load the cold style sheet.
					// Any other mode gets the default sheet.
					if(FDUserPreference.MAP_COLOR_MODE.get() == Configs.MAP_COLOR_BLUE){
						mapManager.loadStyleSheet("map3d/map_style_sheet_cold.json");
						smallMapManager.loadStyleSheet("map3d/map_style_sheet_cold.json");
					}else {
						mapManager.loadStyleSheet("map3d/map_style_sheet.json");
						smallMapManager.loadStyleSheet("map3d/map_style_sheet.json");
					}
					// 地图初始化完成，设置url
					String url = UrlHelper.getInstance().getUrl(UrlType.TYPE_MAP);
					if (!StringUtil.isNull(url)) {
						// Prefix slot 0 gets the map data URL and slot 1 the TMC URL. An empty URL
						// leaves the slot unchanged.
						MapManager.getInstance().setDataUrlPrefix(0, url);
					}
					
					url = UrlHelper.getInstance().getUrl(UrlType.TYPE_TMC);
					if (!StringUtil.isNull(url)) {
						MapManager.getInstance().setDataUrlPrefix(1, url);
						// The timestamp host is set only when a TMC URL exists.
						TiUpdater.getInstance().setUrlHost(UrlHelper.getInstance().getUrl(UrlType.TYPE_TMC_TIMESTAMP));
					}
					
					url = UrlHelper.getInstance().getUrl(UrlType.TYPE_TRAFFIC_EVENT);
					if (!StringUtil.isNull(url)) {
						MapManager.getInstance().setTrafficUrl(url);
					}

					// This drops only this task's reference, and the manager keeps its own.
					// isMapInited is what stops any further events from re-running the setup.
					loadedListener = null;
					isMapInited = true;
					complate();
			}
		}
		

	}
}
