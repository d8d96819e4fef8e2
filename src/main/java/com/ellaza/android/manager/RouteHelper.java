/*
 * A singleton that stands between UI callers and the routing managers. The route(...) overloads
 * assemble a fresh RoutePoisInfo and run it through RouteManager, mapping each RouteEventType to a
 * RouteForShowType for the caller's listener. The edit methods (changeVisPoint, setEndPoint,
 * setWechatEndPoint, routeBack) instead change the RoutePoisInfo held by NaviRouteManager and then
 * call route(), which leads to navigationRoute. navigationRoute checks offline data and walking
 * distance before handing off to NaviRouteManager. Events that NaviRouteManager emits come back
 * through NaviRouteListener and are fanned out to the registered RouteResultListeners.
 */
package com.ellaza.android.manager;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmerex.navi.utils.SuggestionUtils;
import com.ellaza.android.bean.NaviConfig;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.listener.RouteResultListener;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.WorldManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 算路的帮助类
 * 
 */
public class RouteHelper {

	/**
	 * Registered with NaviRouteManager only in the private constructor. Because the class is a
	 * singleton, that registration happens once.
	 */
	private final Listener.GenericListener<NaviRouteEventInfo> naviRouteListener = new NaviRouteListener();
	public NaviRouteManager naviRouteManager = NaviRouteManager.getInstance();
	/**
	 * A plain list. Adding the same listener twice makes it notified twice, and remove takes out
	 * only the first occurrence.
	 */
	private List<RouteResultListener> routeResultListeners = new ArrayList<RouteResultListener>();

	/**
	 * 加载框取消时取消算路
	 */
	private Loading.OnLoadingCancelListener mCancleListener = new Loading.OnLoadingCancelListener() {
		@Override
		public void onCancel() {
			if (Log.isLoggable(LogTag.LOADING, 3)) {
				Log.i(LogTag.LOADING, "取消算路。。。cancle listener on cancle");
			}
			// Stops whatever routing NaviRouteManager currently has running. This is the
			// navigation path, not a RouteManager request.
			naviRouteManager.cancel();
		}
	};

	/**
	 * Runs when InstanceHolder is first initialised, which happens on the first getInstance call.
	 */
	private RouteHelper() {
		naviRouteManager.addListener(naviRouteListener);
	}

	/**
	 * 添加算路结果监听
	 * 
	 * @param RouteResultListener
	 */
	public void addRouteResultListener(RouteResultListener RouteResultListener) {
		routeResultListeners.add(RouteResultListener);
	}

	/**
	 * 删除算路结果监听
	 * 
	 * @param RouteResultListener
	 */
	public void delRouteResultListener(RouteResultListener RouteResultListener) {
		routeResultListeners.remove(RouteResultListener);
	}

	/**
	 * getInstance()
	 * 
	 * @return RouteHelper
	 */
	public static RouteHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * 单例模式
	 * 
	 * 
	 * 
	 */
	public static class InstanceHolder {
		private static final RouteHelper INSTANCE = new RouteHelper();
	}

	/**
	 * 算路至目的地Poi,并在地图上显示线路轨迹。
	 * <p>
	 * <p>
	 * 此算路方法不会在导航模块中应用。算路成功时，只会在地图模块中绘制线路。
	 * </p>
	 * 
	 * @param endPoi
	 *            目的地。
	 * @param listener
	 *            算路结果回调。
	 * @see com.ellaza.android.manager.RouteHelper.RouteForShowListener
	 * @see com.ellaza.android.manager.RouteHelper.RouteForShowType
	 * @see com.ellaza.android.manager.bean.RouteInfo#getTip()
	 */
	public void routeForShow(Poi endPoi, final RouteForShowListener listener) {
		RoutePoisInfo routePoisInfo = new RoutePoisInfo();
		routePoisInfo.setEndPoi(endPoi);
		route(routePoisInfo, listener);
	}

	/**
	 * 用于fragment奔现内部算路,并在地图上显示线路轨迹，起点和终点之间不可添加途径点。
	 * <p>
	 * <p>
	 * 此算路方法不会在导航模块中应用。算路成功时，只会在地图模块中绘制线路。
	 * </p>
	 * 
	 * @param startPoi
	 *            起点。若此参数为null，那么起点即为当前位置(mine)。
	 * @param endPoi
	 *            终点。
	 * @param listener
	 *            算路结果回调。
	 * @see com.ellaza.android.manager.RouteHelper.RouteForShowListener
	 * @see com.ellaza.android.manager.RouteHelper.RouteForShowType
	 * @see com.ellaza.android.manager.bean.RouteInfo#getTip()
	 */
	public void route(@Nullable Poi startPoi, @NonNull Poi endPoi, RouteForShowListener listener) {
		route(startPoi, endPoi, null, listener);
	}

	/**
	 * 用于fragment内部算路,并在地图上显示线路轨迹。
	 * <p>
	 * <p>
	 * 此算路方法不会在导航模块中应用。算路成功时，只会在地图模块中绘制线路。
	 * </p>
	 *
	 * @param startPoi
	 *            起点。若此参数为null，那么起点即为当前位置(mine)。
	 * @param endPoi
	 *            终点。
	 * @param viaPois
	 *            途径点列表。
	 * @param listener
	 *            算路结果回调。
	 * @see com.ellaza.android.manager.RouteHelper.RouteForShowListener
	 * @see com.ellaza.android.manager.RouteHelper.RouteForShowType
	 * @see com.ellaza.android.manager.bean.RouteInfo#getTip()
	 */
	public void route(@Nullable Poi startPoi, @NonNull Poi endPoi, @Nullable ArrayList<Poi> viaPois, RouteForShowListener listener) {
		RoutePoisInfo routePoisInfo = new RoutePoisInfo();
		if (startPoi != null) {
			routePoisInfo.setStartPoi(startPoi);
		}
		routePoisInfo.setEndPoi(endPoi);
		// A null or empty via list is not passed on, so RoutePoisInfo keeps its own via list.
		if (viaPois != null && viaPois.size() > 0) {
			routePoisInfo.setViaPois(viaPois);
		}
		route(routePoisInfo, listener);
	}

	/**
	 * 算路至目的地Poi,并在地图上显示线路轨迹。
	 * <p>
	 * <p>
	 * 此算路方法不会在导航模块中应用。算路成功时，只会在地图模块中绘制线路。
	 * </p>
	 *
	 * @param routePoisInfo
	 *            包含起点、终点及途径点的对象
	 *
	 * @param listener
	 *            算路结果回调。
	 * @see com.ellaza.android.manager.RouteHelper.RouteForShowListener
	 * @see com.ellaza.android.manager.RouteHelper.RouteForShowType
	 * @see com.ellaza.android.manager.bean.RouteInfo#getTip()
	 */
	public void route(RoutePoisInfo routePoisInfo, final RouteForShowListener listener) {
		// Set to true on every show-only request before it reaches RouteManager.
		routePoisInfo.setHomeOrCompanyOrTmcRoute(true);

		// Posted to the shared handler, so the warning runs later on that handler's thread while
		// the request below is issued without waiting.
		GlobalUtil.getHandler().post(new Runnable() {

			@Override
			public void run() {
				// 显示数据存储警告
				DatastoreController2.InstanceHolder.dataStoreController.showDataStoreWarning();
			}
		});

		// Only the four event types shown are forwarded; any others are dropped. listener must not
		// be null, or the first event throws a NullPointerException.
		RouteManager.getInstance().execute(new RouteRequest(routePoisInfo, new Listener.GenericListener<RouteEventInfo>() {

			@Override
			public void onEvent(RouteEventInfo routeEventInfo) {
				if (routeEventInfo.getEvent() == RouteEventType.STARTED) {
					listener.onEvent(RouteForShowType.STARTED, routeEventInfo);
				} else if (routeEventInfo.getEvent() == RouteEventType.CANCELLED) {
					listener.onEvent(RouteForShowType.CANCELLED, routeEventInfo);
				} else if (routeEventInfo.getEvent() == RouteEventType.FAILED) {
					listener.onEvent(RouteForShowType.FAILED, routeEventInfo);
				} else if (routeEventInfo.getEvent() == RouteEventType.COMPLETE) {
					listener.onEvent(RouteForShowType.COMPLETE, routeEventInfo);
				}
			}
		}));
	}

	/**
	 * 用于导航界面添加、删除途经点后重新算路
	 * 
	 * @param point
	 *            为基础点
	 */
	public void changeVisPoint(Poi point) {
		// Works as a toggle on the shared via list, matching by generateKey. If a via with the
		// same key exists, the first match is removed and the route is recalculated; otherwise the
		// result of clonePOI is appended. For example, vias [A, B] with B's key give [A], and with
		// a new point C give [A, B, C].
		ArrayList<Poi> vialist = naviRouteManager.getRoutePoisInfo().getViaPois();

		for (int i = 0; i < vialist.size(); i++) {
			if (vialist.get(i).generateKey().equals(point.generateKey())) {
				vialist.remove(i);
				route();
				return;
			}
		}
		vialist.add(Poi.clonePOI(point));
		route();
	}

	/**
	 * 用于奔现主界面设置终点之后的算路
	 * 
	 * @param pENDOI
	 */
	public void setEndPoint(Poi pENDOI) {
		// Sets the new end point and removes any via point that has the same key, so a place is
		// not used as both a via and the end point. The list changed is the one NaviRouteManager
		// holds.
		RoutePoisInfo pois = naviRouteManager.getRoutePoisInfo();
		ArrayList<Poi> vialist = pois.getViaPois();
		pois.setEndPoi(pENDOI);
		for (int i = 0; i < vialist.size(); i++) {
			if (vialist.get(i).generateKey().equals(pENDOI.generateKey())) {
				vialist.remove(i);
			}
		}
		if (Log.isLoggable(LogTag.WELINK, 3)) {
			Log.i(LogTag.WELINK, "set end point");
		}
		route();
	}

	/**
	 * 设置微联算路的终点
	 * <p>
	 * 处理逻辑：删除途经点、更换终点、重新算路
	 * 
	 * @param pENDOI
	 */
	public void setWechatEndPoint(Poi pENDOI) {
		RoutePoisInfo pois = naviRouteManager.getRoutePoisInfo();
		// The via list is emptied in place, so setEndPoint's key check finds nothing to remove.
		pois.getViaPois().clear();
		setEndPoint(pENDOI);
	}

	/**
	 * 交换起点和终点，途经点倒序后重新算路
	 */
	public void routeBack() {
		// For example, start S, end E and vias [A, B] become start E, end S and vias [B, A],
		// followed by a reroute.
		RoutePoisInfo pois = naviRouteManager.getRoutePoisInfo();
		Poi endPoi = pois.getEndPoi();
		pois.setEndPoi(pois.getStartPoi());
		pois.setStartPoi(endPoi);
		ArrayList<Poi> vialist = pois.getViaPois();
		if (vialist != null) {
			Collections.reverse(vialist);
		}
		route();
	}

	/**
	 * 检查默认货车信息是否有效
	 */
	private boolean isValidate() {
		// Returns checkValidate's verdict on the default truck from TruckListController. That
		// truck may be null, and it is passed as is.
		Information defaultTruck = TruckListController.getInstance().getDefaultTruck();
		if (Log.isLoggable(LogTag.TRUCK, 2)) {
			Log.d(LogTag.TRUCK, " -->> , route method  , information = " + String.valueOf(defaultTruck));
		}
		return TruckInformationSettingController.getInstance().checkValidate(defaultTruck);
	}

	/**
	 * 处理NaviRouteEvent时的数据转化
	 * 
	 * 对NaviRouteEvent进行数据转化，之后再更新RouteEventInfo中的EventType，
	 * 改变mNaviRouteListener中监听的实现即可。
	 * 
	 * 根据引擎的算路结果进行retype.
	 * 
	 */
	private class NaviRouteListener implements Listener.GenericListener<NaviRouteEventInfo> {
		/**
		 * START calls onStart; CANCEL and FAIL both call onFail(2); COMPLETE calls onSucess. Other
		 * event types, and null entries in the list, are skipped.
		 */
		@Override
		public void onEvent(NaviRouteEventInfo object) {
			if (object.getEvent() == NaviRouteEventType.START) {
				if (routeResultListeners != null) {
					for (RouteResultListener listener : routeResultListeners) {
						if (listener != null) {
							listener.onStart();
						}
					}
				}
			} else if (object.getEvent() == NaviRouteEventType.CANCEL || object.getEvent() == NaviRouteEventType.FAIL) {
				if (routeResultListeners != null) {
					for (RouteResultListener listener : routeResultListeners) {
						if (listener != null) {
							listener.onFail(2);
						}
					}
				}
			} else if (object.getEvent() == NaviRouteEventType.COMPLETE) {
				if (routeResultListeners != null) {
					for (RouteResultListener listener : routeResultListeners) {
						if (listener != null) {
							listener.onSucess();
						}
					}
				}

			}
		}
	}

	/**
	 * 算路事件类型
	 * 
	 * 
	 * 
	 */
	public enum RouteForShowType {
		/**
		 * 算路开始。
		 */
		STARTED,
		/**
		 * 算路取消。
		 */
		CANCELLED,
		/**
		 * 算路失败。
		 */
		FAILED,
		/**
		 * 算路完成。
		 */
		COMPLETE,

		UNMESSAGE
	}

	/**
	 * 用于fragment内部算路,并在地图上显示线路轨迹。
	 * 
	 * 
	 * 
	 */
	public interface RouteForShowListener {
		/**
		 * 算路事件通知回调。
		 * 
		 * @param type
		 *            算路事件类型。
		 * @param routeEventInfo
		 *            算路事件数据对象。
		 * @see com.ellaza.android.manager.RouteHelper.RouteForShowType
		 * @see com.ellaza.android.manager.bean.RouteInfo#getTip()
		 */
		public void onEvent(RouteForShowType type, RouteEventInfo routeEventInfo);
	}

	/**
	 * 算路，唯一的算路执行方法。
	 */
	public void route() {
		// Each POI-editing method in this class ends here, and it always uses the default
		// configuration.
		navigationRoute(null);
	}

	/**
	 * 离线时检测起点、途经点和终点的数据是否存在
	 * 
	 * @return true:有数据 false:无数据
	 */
	private boolean checkData() {
		// When connected, no local check is made. When offline, the POI info must exist, and the
		// start, every non-null via and the end must all have local data. A missing start or end
		// point counts as no data.
		if (NetStatusManager.getInstance().isConnected())// 在线算路不做判断
		{
			return true;
		}
		if (naviRouteManager.getRoutePoisInfo() == null) {
			return false;
		}
		boolean isStartExist = isDataExist(naviRouteManager.getRoutePoisInfo().getStartPoi());
		boolean isViasAllExist = true;
		for (int i = 0; i < naviRouteManager.getRoutePoisInfo().getViaPois().size(); i++) {
			if (naviRouteManager.getRoutePoisInfo().getViaPois() != null && naviRouteManager.getRoutePoisInfo().getViaPois().get(i) != null
					&& !isDataExist(naviRouteManager.getRoutePoisInfo().getViaPois().get(i))) {
				isViasAllExist = false;
				break;
			}
		}
		boolean isEndExist = isDataExist(naviRouteManager.getRoutePoisInfo().getEndPoi());
		return isStartExist && isViasAllExist && isEndExist;
	}

	private boolean isDataExist(Poi poi) {
		if (poi != null && poi.getPoint() != null) {
			// Maps the point to a region id through WorldManager and asks whether that region's
			// data is present. A null POI or a null point returns false.
			int pid = WorldManager.getInstance().getIdByPosition(poi.getPoint());
			return WorldManager.getInstance().dataExist(pid);
		}
		return false;

	}

	/**
	 * 导航算路，唯一的算路执行方法。
	 * <p>
	 * config为null时使用默认的导航配置
	 * </p>
	 * 
	 * 
	 */
	public void navigationRoute(@Nullable NaviConfig naviConfig) {
		// When the data check fails, each listener gets onStart immediately followed by onFail(1),
		// without calling the engine. The code 1 marks this failure apart from the 2 used for
		// engine cancel or failure.
		if (!checkData()) {
			if (routeResultListeners != null) {
				for (RouteResultListener listener : routeResultListeners) {
					if (listener != null) {
						listener.onStart();
						listener.onFail(1);
					}
				}
			}
			return;
		}

		// Returns true only in walk mode when the start and end are more than 50000 apart by
		// GISUtils. In that case routing stops with a toast and no listener is notified.
		if (isWalkRouteBelowFiftyKm(naviRouteManager.getRoutePoisInfo())) {
			ToastUtil.showToast("距离过远，建议选择公交或驾车");
			return;
		}
		GlobalUtil.getHandler().post(new Runnable() {

			@Override
			public void run() {
				// 显示数据存储警告
				DatastoreController2.InstanceHolder.dataStoreController.showDataStoreWarning();
			}
		});

		boolean isWalkActive = NaviStatus.NAVI_WALK.isActive();
		if (Log.isLoggable(LogTag.NAVI, 2)) {
			Log.d(LogTag.NAVI, " -->>"  + " isWalkActive = " + isWalkActive);
		}
		if (Log.isLoggable(LogTag.ROUTE, 3)) {
			com.ellaza.android.mapbarmap.log.Log.i(LogTag.ROUTE, "navigationRoute方法 " + (naviConfig == null ? "null" : "targetPage:" + naviConfig.getTargetPage().getClass().getSimpleName() + "; useMineConfig:" + naviConfig.useMineConfig()));
		}
		// After the route request is handed off, the end POI is sent as a search suggestion. The
		// code works on the result of clonePOI.
		naviRouteManager.navigationRoute(naviConfig);
		if (naviRouteManager.getRoutePoisInfo().getEndPoi() != null) {
			Poi searchPoi = Poi.clonePOI(naviRouteManager.getRoutePoisInfo().getEndPoi());
			// If either navigation coordinate is 0 or negative, the display point replaces the
			// navigation point. For example, naviLat 0 causes getPoint to be used.
			if (searchPoi.getNaviLat() <= 0 || searchPoi.getNaviLon() <= 0) {
				searchPoi.setNaviPoint(searchPoi.getPoint());
			}
			SearchHistoryBean data = new SearchHistoryBean();
			data.setPoi(searchPoi);
			SuggestionUtils.getInstance().addSuggestionToHttp(data);
		}

	}

	private boolean isWalkRouteBelowFiftyKm(RoutePoisInfo info) {
		if (!NaviStatus.NAVI_WALK.isActive()) {
			return false;
		}
		// In walk mode both the start and end POIs must be set and have points, otherwise this
		// line throws.
		if (GISUtils.calculateDistance(info.getStartPoi().getPoint(), info.getEndPoi().getPoint()) > 50000) {
			return true;
		}
		return false;
	}

	/**
	 * 弹出提示添加车辆的弹窗
	 */
	private void showAddTruckDialog() {
		// Nothing is shown when no main activity is available.
		if (GlobalUtil.getMainActivity() == null) {
			return;
		}
		CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
		dialog.setTitle("提示");
		dialog.setMessage("货车导航需添加车辆信息，是否现在添加？");
		dialog.setSingleText("添加");
		dialog.setSingleClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int position) {
			}
		});

		dialog.show();

	}
}
