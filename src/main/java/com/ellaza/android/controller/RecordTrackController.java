/*
 * Records driving tracks through native TripPlanManage calls in two separate modes: a manual
 * recording whose id is held in handResultId, and an automatic one whose id is held in resultId,
 * where -1 means no recording is open. A manual recording starts from the last reverse-geocoded
 * location and runs a one-second timer that updates txtTime and posts a time-change event; it ends
 * at a fresh or the last known location. Navigation events drive automatic recording: ROUTE_TAKE
 * reverse-geocodes the route start and then starts a record with the route's via points and
 * destination, and NAVI_END ends it with the same points. endRecordExitAPP closes whichever
 * recordings are still open.
 */
package com.ellaza.android.controller;

import android.graphics.Point;
import android.util.Log;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.ellaza.android.manager.NaviEventInfo;
import com.ellaza.android.manager.NaviEventType;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.trail.TrailName;

import java.util.Locale;

public class RecordTrackController {

	/**
	 * Reverse-geocodes the route start so that an automatic recording has a named start point.
	 */
	private MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();
	private boolean bOpen = false;// 是否开启行车轨迹，若开启为true，关闭为false
	private boolean bTrackSuccess = false;// 是否成功记录了行车轨迹，成功为true，失败为false
	
	/** 自动记录轨迹的id */
	private int resultId = -1;
	/** 手动记录轨迹的id */
	private int handResultId = -1;
	/** 导航监听 */
	private final Listener.GenericListener<NaviEventInfo> naviListener = new NaviListener();
	private NaviManager naviManager = NaviManager.getInstance();
	/**
	 * Passed to the native start of automatic recordings and reset to false after each one; set
	 * from outside through setRecover.
	 */
	private boolean isRecover = false;
	private String txtTime = "";// 行车轨迹记录时间

	/**
	 * Replaced by the geocode result in getStartGeoPoi before startRecords reads it on the
	 * handler.
	 */
	private Poi poiObject = new Poi();// 起点位置

	/**
	 * Seconds elapsed on the manual timer; startTimer resets it to 0.
	 */
	private int cnt = 0;// 自增长

	/**
	 * Non-null only while a timer tick is scheduled, so stopTimer can remove the pending callback.
	 */
	private Runnable run = null;// 指定时间计时类

	// 静态内部类实现单例
	public static final class InstanceHolder {
		/**
		 * Creating the single instance also registers naviListener, so the listener is added only
		 * once.
		 */
		public static final RecordTrackController recordTrackController = new RecordTrackController();
	}
	

	private RecordTrackController() {
		// 添加导航监听
		naviManager.addNaviListener(naviListener);
	}

	/**
	 * <BR>
	 * 功能简述:开始路径记录 <BR>
	 * 功能详细描述:包括点的记录和方式的记录 <BR>
	 * 注意: <BR>
	 */
	public int startRecord(int startType, TrailName startName, TrailName[] viaName,
			int nCount, boolean isRecover, int recordType, long roadID) {
		// Returns the native record id; callers treat -1 as a failed start.
		return TripPlanManage.nativeStartRecord(startType, startName, viaName,
				nCount, isRecover, recordType, roadID);
	}

	/**
	 * <BR>
	 * 功能简述: 手动形式的轨迹记录 <BR>
	 * 功能详细描述:以当前位置为起点，调用记录的开始，返回一个id <BR>
	 * 注意: <BR>
	 */
	public void startRecordHand() {
		// The start happens asynchronously in the callback, so handResultId is still -1 when this
		// method returns.
		LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {

			@Override
			public void onEvent(Poi poi) {
				// A null position or a map-picked point skips the native start, the timer, bOpen
				// and the event.
				if (poi == null || poi.getName().equals("地图选点")) {
					return;
				}
				int nResult = -1;// 开始记录返回值
				TrailName startpoint = new TrailName();
				startpoint.setLonlat(poi.getPoint());
				startpoint.setCityid(poi.getCityID());
				startpoint.setName(poi.getName());
				// Starts with no via points, a count of 0, no recovery, and record type and road
				// ID of 0.
				nResult = TripPlanManage.nativeStartRecord(1, startpoint, null,
						0, false, 0, 0);
				// A -1 result leaves handResultId unchanged, but the timer, bOpen and the change
				// event still follow.
				if (nResult != -1) {
					handResultId = nResult;
				}
				startTimer();
				bOpen = true;

				EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_record_track_change);
			}

		});
	}

	/**
	 * <BR>
	 * 功能简述: 手动形式的轨迹记录结束 <BR>
	 * 功能详细描述: 返回一次轨迹记录状态 <BR>
	 * 注意: <BR>
	 */
	public void endRecordHand(final RecordTrackCallback callback,
			boolean isLastPoi) {
		// If false, a fresh location is requested and the record ends in the callback; if true, it
		// ends at once at the last known POI named "终点".
		if (!isLastPoi) {
			LocationController.getInstance().getLastLocation(
					new LocationController.ReverseBack() {
						@Override
						public void onEvent(Poi poi) {
							// With no open manual recording, the callback ends without notifying
							// the caller.
							if (handResultId == -1) {
								return;
							}
							if (poi == null) {
								// Falls back to the last known POI when the fresh lookup gives
								// null.
								poi = LocationController.getInstance().getLastPoi();
							}
							TrailName[] endpoint = new TrailName[1];
							TrailName endpoint1 = new TrailName();
							endpoint1.setLonlat(poi.getPoint());
							endpoint1.setCityid(poi.getCityID());
							endpoint1.setName(poi.getName());
							endpoint[0] = endpoint1;

							// 停止记录返回值
							bTrackSuccess = TripPlanManage.nativeEndRecord(
									handResultId, endpoint, 1, true, 0);
							if (callback != null) {
								if (bTrackSuccess) {
									callback.onComplete();
								} else {
									callback.onFail();
								}
							}
							// Cleared so that a second end call returns early.
							handResultId = -1;
						}
					});
		} else {
			// 以最后位置作为终点
			Poi tt = LocationController.getInstance().getLastPoi();
			TrailName[] endpoint = new TrailName[1];
			TrailName endpoint1 = new TrailName();
			endpoint1.setLonlat(tt.getPoint());
			endpoint1.setCityid(tt.getCityID());
			endpoint1.setName("终点");
			endpoint[0] = endpoint1;
			// The endpoint is built even with no open recording, but the native end and the
			// callback are skipped.
			if (handResultId != -1) {
				// 停止记录返回值
				bTrackSuccess = TripPlanManage.nativeEndRecord(handResultId,
						endpoint, 1, true, 0);
				if (callback != null) {
					if (bTrackSuccess) {
						callback.onComplete();
					} else {
						callback.onFail();
					}
				}
			}
			handResultId = -1;
		}
		// In the asynchronous branch this runs before the location callback, so bOpen and the
		// timer are cleared before the native end call.
		bOpen = false;
		// 关闭记录则为false
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_record_track_change);
		// 停止计时
		stopTimer();
	}

	public void endRecordExitAPP() {
		// With neither id set, nothing is ended. The manual recording is closed synchronously at
		// the last known POI, with a toast reporting the result.
		if ((getHandResultId() != -1) && (getResultId() == -1)) {
			endRecordHand(
					new RecordTrackCallback() {

						@Override
						public void onComplete() {
							ToastUtil.showToast(R.string.fdnavi_fd_track_save_success);							
						}

						@Override
						public void onFail() {
							ToastUtil.showToast(R.string.fdnavi_fd_track_save_fail);							
						}
						
					}, true);
		} else if ((getHandResultId() == -1) && (getResultId() != -1)) {
			// The automatic recording is ended without saving.
			endRecords(false);
		} else if ((getResultId() != -1) && (getHandResultId() != -1)) {
			// Both are open: the manual recording is saved first, then the automatic one is ended
			// without saving.
			endRecordHand(
					new RecordTrackCallback() {

						@Override
						public void onComplete() {
							ToastUtil.showToast(R.string.fdnavi_fd_track_save_success);							
						}

						@Override
						public void onFail() {
							ToastUtil.showToast(R.string.fdnavi_fd_track_save_fail);							
						}
						
					}, true);
			endRecords(false);
		}

	}

	/**
	 * 结束路径记录
	 * 
	 * @param id
	 * @param point
	 * @param pointLen
	 * @param bSave
	 *            是否保存
	 * @param roadID
	 */
	public void endRecord(int id, TrailName[] point, int pointLen,
			boolean bSave, long roadID) {
		// Discards the native result, unlike endRecordHand, which stores it in bTrackSuccess.
		TripPlanManage.nativeEndRecord(id, point, pointLen, bSave, roadID);
	}

	/**
	 * <BR>
	 * 功能简述: 删除轨迹记录 <BR>
	 * 功能详细描述: 返回是否删除成功 <BR>
	 * 注意: <BR>
	 */
	public boolean deleteRecord(int id) {
		return TripPlanManage.nativeDeleteTrailInfo(id);
	}

	public interface RecordTrackCallback {
		public void onComplete();

		public void onFail();
	}

	public boolean getTrackSuccess() {
		return bTrackSuccess;
	}

	public boolean getOpen() {
		return bOpen;
	}

	public String getTxtTime() {
		return txtTime;
	}

	public int getResultId() {
		return resultId;
	}

	public int getHandResultId() {
		return handResultId;
	}

	/**
	 * Only NAVI_END and ROUTE_TAKE trigger an action; the other branches are empty.
	 */
	private class NaviListener implements Listener.GenericListener<NaviEventInfo> {

		@Override
		public void onEvent(NaviEventInfo info) {
			if (info.getEvent() == NaviEventType.SIM_NAVI_END) {
			} else if (info.getEvent() == NaviEventType.NAVI_END) {
				endRecords(true);
			} else if (info.getEvent() == NaviEventType.ROUTE_TAKE) {
				getStartGeoPoi();
			} else if(info.getEvent() == NaviEventType.NAVI_BEGIN){
			} else if (info.getEvent() == NaviEventType.SIM_NAVI_BEGIN) {
			} else if (info.getEvent() == NaviEventType.ROUTE_REMOVED) {
			} else if (info.getEvent() == NaviEventType.ARRIVED_WAY_POINT) {
			} else if (info.getEvent() == NaviEventType.NEED_REROUTE) {
			} else if (info.getEvent() == NaviEventType.NAVI_TTS_BEGIN) {
			} else if (info.getEvent() == NaviEventType.NAVI_TTS_END) {
			}
		}
	}

	/**
	 * <BR>
	 * 功能简述: 获取起始点poi值 <BR>
	 * 功能详细描述: 对当前路线的起点做逆地理编码获取其位置信息 <BR>
	 * 注意: <BR>
	 */
	private void getStartGeoPoi() {
		// 模拟导航的时候不记录
		if (NaviStatus.SIMULATING.isActive()) {
			return;
		}
		Point startPoint = NaviController.InstanceHolder.naviController.getCurrentRouteInfo()
				.getRoutePoisInfo().getStartPoi().getPoint();
		myInverseGeocodeHelper.query(startPoint, new OnInverseGeocodeListener() {
			@Override
			public void onInverseGeocode(InverseGeocodeResult result) {
				// With no geocode result, no automatic recording starts for this route.
				if (result != null && result.getInverseGeocodeObject() != null) {
					poiObject = result.toPOI();
					startRecords();
				}
			}
		});
	}

	/**
	 * <BR>
	 * 功能简述:开始路径记录 <BR>
	 * 功能详细描述:包括点的记录和方式的记录 <BR>
	 * 注意: <BR>
	 */
	private void startRecords() {
		// Runs on the shared handler, and the auto-record preference is checked when the task
		// runs, not when it is posted.
		GlobalUtil.getHandler().post(new Runnable() {

			@Override
			public void run() {
				if (FDUserPreference.AUTO_RECORD_TRACK.get()) {
					TrailName startpoint = new TrailName();
					startpoint.setCityid(poiObject.getCityID());
					startpoint.setLonlat(poiObject.getPoint());
					startpoint.setName(poiObject.getName());
					// With no route info, no record starts, and isRecover keeps its value.
					if (NaviController.InstanceHolder.naviController.getCurrentRouteInfo() == null
							|| NaviController.InstanceHolder.naviController.getCurrentRouteInfo()
									.getRoutePoisInfo() == null) {
						return;
					}
					int n = NaviController.InstanceHolder.naviController.getCurrentRouteInfo()
							.getRoutePoisInfo().getViaPois().size();
					// Holds the n via points followed by the destination at index n; for example,
					// 2 via points give size 3, with via points at 0 and 1 and the destination at
					// 2. When n is 0, the destination sits alone at index 0.
					TrailName[] viaPoint = new TrailName[n + 1];
					if (n != 0) {
						for (int i = 0; i < n; i++) {
							TrailName viapoint = new TrailName();
							viapoint.setName(NaviController.InstanceHolder.naviController
									.getCurrentRouteInfo().getRoutePoisInfo()
									.getViaPois().get(i).getName());
							viapoint.setLonlat(NaviController.InstanceHolder.naviController
									.getCurrentRouteInfo().getRoutePoisInfo()
									.getViaPois().get(i).getPoint());
							viapoint.setCityid(NaviController.InstanceHolder.naviController
									.getCurrentRouteInfo().getRoutePoisInfo()
									.getViaPois().get(i).getCityID());
							viaPoint[i] = viapoint;
						}
						TrailName endpoint1 = new TrailName();
						endpoint1.setName(NaviController.InstanceHolder.naviController
								.getCurrentRouteInfo().getRoutePoisInfo()
								.getEndPoi().getName());
						endpoint1.setLonlat(NaviController.InstanceHolder.naviController
								.getCurrentRouteInfo().getRoutePoisInfo()
								.getEndPoi().getPoint());
						endpoint1.setCityid(NaviController.InstanceHolder.naviController
								.getCurrentRouteInfo().getRoutePoisInfo()
								.getEndPoi().getCityID());
						viaPoint[n] = endpoint1;
					} else {
						TrailName endpoint1 = new TrailName();
						endpoint1.setName(NaviController.InstanceHolder.naviController
								.getCurrentRouteInfo().getRoutePoisInfo()
								.getEndPoi().getName());
						endpoint1.setLonlat(NaviController.InstanceHolder.naviController
								.getCurrentRouteInfo().getRoutePoisInfo()
								.getEndPoi().getPoint());
						endpoint1.setCityid(NaviController.InstanceHolder.naviController
								.getCurrentRouteInfo().getRoutePoisInfo()
								.getEndPoi().getCityID());
						viaPoint[0] = endpoint1;
					}
					int nResult = -1;// 开始记录返回值
					int startType = 0;
					// Start type 0, with point count n + 1 and the road ID taken from the current
					// route base.
					nResult = InstanceHolder.recordTrackController.startRecord(
							startType, startpoint, viaPoint, n + 1,
							isRecover, 0, NaviController.InstanceHolder.naviController.getCurrentRouteInfo().getRouteBase().getRouteBase());
					Log.e("csh--id", nResult+"");
					// A -1 result keeps any previous resultId.
					if (nResult != -1) {
						resultId = nResult;
					}
					// 进入记录后将isRecover置为false
					isRecover = false;

				}
			}

		});
	}

	/**
	 * <BR>
	 * 功能简述: 轨迹记录结束 <BR>
	 * 功能详细描述: 返回一次轨迹记录状态 <BR>
	 * 注意: <BR>
	 */
	public void endRecords(boolean Issave) {
		// Because of the inner check, work proceeds only when resultId is set, whatever the
		// preference says.
		if (FDUserPreference.AUTO_RECORD_TRACK.get() || resultId != -1) {
			if (resultId == -1) {
				return;
			}
			if (NaviController.InstanceHolder.naviController.getCurrentRouteInfo() == null
					|| NaviController.InstanceHolder.naviController.getCurrentRouteInfo()
							.getRoutePoisInfo() == null) {
				// With no route info, the method returns and resultId stays set, so a later call
				// can still end the recording.
				return;
			}
			int n = NaviController.InstanceHolder.naviController.getCurrentRouteInfo()
					.getRoutePoisInfo().getViaPois().size();
			// Same layout as in startRecords: via points first, then the destination at index n.
			TrailName[] endpoint = new TrailName[n + 1];
			if (n != 0) {
				for (int i = 0; i < n; i++) {
					TrailName viapoint = new TrailName();
					viapoint.setName(NaviController.InstanceHolder.naviController
							.getCurrentRouteInfo().getRoutePoisInfo()
							.getViaPois().get(i).getName());
					viapoint.setLonlat(NaviController.InstanceHolder.naviController
							.getCurrentRouteInfo().getRoutePoisInfo()
							.getViaPois().get(i).getPoint());
					viapoint.setCityid(NaviController.InstanceHolder.naviController
							.getCurrentRouteInfo().getRoutePoisInfo()
							.getViaPois().get(i).getCityID());
					endpoint[i] = viapoint;
				}
				TrailName endpoint1 = new TrailName();
				endpoint1.setName(NaviController.InstanceHolder.naviController
						.getCurrentRouteInfo().getRoutePoisInfo().getEndPoi()
						.getName());
				endpoint1.setLonlat(NaviController.InstanceHolder.naviController
						.getCurrentRouteInfo().getRoutePoisInfo().getEndPoi()
						.getPoint());
				endpoint1.setCityid(NaviController.InstanceHolder.naviController
						.getCurrentRouteInfo().getRoutePoisInfo().getEndPoi()
						.getCityID());
				endpoint[n] = endpoint1;
			} else {
				TrailName endpoint1 = new TrailName();
				endpoint1.setName(NaviController.InstanceHolder.naviController
						.getCurrentRouteInfo().getRoutePoisInfo().getEndPoi()
						.getName());
				endpoint1.setLonlat(NaviController.InstanceHolder.naviController
						.getCurrentRouteInfo().getRoutePoisInfo().getEndPoi()
						.getPoint());
				endpoint1.setCityid(NaviController.InstanceHolder.naviController
						.getCurrentRouteInfo().getRoutePoisInfo().getEndPoi()
						.getCityID());
				endpoint[0] = endpoint1;
			}
			
			Log.v("csh-routebase", NaviController.InstanceHolder.naviController
					.getCurrentRouteInfo().getRouteBase().getRouteBase()+"");
			InstanceHolder.recordTrackController.endRecord(resultId, endpoint,
					n + 1, Issave, NaviController.InstanceHolder.naviController
					.getCurrentRouteInfo().getRouteBase().getRouteBase());
			// Cleared so that a repeated NAVI_END or exit call does nothing.
			resultId = -1;
		}

	}

	/** 设置恢复标志位 */
	public void setRecover(boolean isRecover) {
		this.isRecover = isRecover;
	}

	/**
	 * <BR>
	 * 功能简述: 开始记录计时 <BR>
	 * 功能详细描述: 每秒更新一次记录时间并发送通知 <BR>
	 * 注意: <BR>
	 */
	private void startTimer() {
		// Stops any earlier tick chain first, so only one chain runs at a time.
		stopTimer();
		cnt = 0;
		txtTime = getStringTime(cnt);
		run = new Runnable() {

			@Override
			public void run() {
				// Keeps the field pointing at the runnable that gets reposted, so stopTimer can
				// remove it.
				run = this;
				cnt++;
				txtTime = getStringTime(cnt);
				EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_map_record_time_change);
				// Reposts itself every second until stopTimer removes it.
				GlobalUtil.getHandler().postDelayed(this, 1000);
			}
		};
		// The first tick comes after one second; until then txtTime reads 00:00:00.
		GlobalUtil.getHandler().postDelayed(run, 1000);
	}

	/**
	 * <BR>
	 * 功能简述: 记录时形成的时间显示 <BR>
	 * 功能详细描述: 该方法为计时器格式化的结果 <BR>
	 * 注意: <BR>
	 */
	private String getStringTime(int cnt) {
		// For example, cnt 3725 gives hour 1, min 125 / 60 = 2 and second 5, so the result is
		// "01:02:05". Hours of 100 or more simply print with more digits.
		int hour = cnt / 3600;
		int min = cnt % 3600 / 60;
		int second = cnt % 60;

		return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
	}

	/**
	 * <BR>
	 * 功能简述: 停止计时器 <BR>
	 * 功能详细描述: 移除计时任务 <BR>
	 * 注意: <BR>
	 */
	private void stopTimer() {
		// The null check makes calls without a running timer do nothing.
		if (run != null) {
			GlobalUtil.getHandler().removeCallbacks(run);
			run = null;
		}
	}
}
