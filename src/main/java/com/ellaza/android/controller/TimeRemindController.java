/*
 * Reminds the user of scheduled trips. Once its receiver is registered, each system TIME_TICK
 * starts a background thread that scans all trips for ones starting now or in fifteen minutes, and
 * collects ones that started an hour ago. When a match is found, a dialog is posted to the main
 * thread. It is shown only outside front navigation, off the route method page, and while the main
 * activity exists. The scan ends by asking the message utility to rebuild trip messages.
 */
package com.ellaza.android.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.MessageUtils;
import com.fenmerex.navi.viewer.widget.dialog.ScheduleTimeRemindTipDialog;
import com.ellaza.android.MainActivity;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPageInfo;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.TimeUtils;

import java.util.ArrayList;

@ControllerProxy
public class TimeRemindController {

	/** 实例寄存者 */
	public static final class InstanceHolder {
		public static final TimeRemindController timeRemindController = new TimeRemindController();
	}

	/**
	 * Guards unregister so it runs only after a register, and at most once per registration.
	 */
	private boolean mReceiverTag = false; // 广播接收者标识

	private ArrayList<TripPageInfo> overdueList; // 过期行程

	TripPlanInfo currentTripPlanInfo;// 在当前时间开始的行程
	TripPlanInfo fifteenTripPlanInfo;// 十五分钟后开始的行程
	ScheduleTimeRemindTipDialog dialog;

	/**
	 * 注册广播接收者
	 */
	public void initRegisterReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.TIME_TICK");
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		GlobalUtil.getContext().registerReceiver(this.receiver, filter);
		mReceiverTag = true;
	}

	/**
	 * 注销广播接收者
	 */
	public void myUnregisterReceiver() {
		if (mReceiverTag) {
			GlobalUtil.getContext().unregisterReceiver(this.receiver);
			mReceiverTag = false;
		}
	}

	/**
	 * Only TIME_TICK, which the system sends once a minute, triggers work; battery broadcasts and
	 * null actions return without effect. The scan runs on a new thread so the receiver returns at
	 * once.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action == null)
				return;
			if (action.equals("android.intent.action.TIME_TICK")) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						getScheduleData();
					}
				}).start();
			}
		}

	};

	/**
	 * 获取用户的行程
	 */
	public void getScheduleData() {

		// 获取该用户所有的行程
		ArrayList<TripPageInfo> list = TripPlanManage.nativeGetTripPlanListAndTrail();
		String nowTime = TimeUtils.getNowTimeStr("yyyy年MM月dd日 HH:mm");
		overdueList = new ArrayList<TripPageInfo>();
		// Seconds since the epoch shifted by 900 seconds. Trips match by equal formatted strings,
		// so only a trip whose time formats to the same minute counts.
		String date = DateFormatUtils.stampToDate((System.currentTimeMillis() / 1000 + 60 * 15));// 往后延十五分钟然后获取时间
		String hourAgoDate = DateFormatUtils.stampToDate((System.currentTimeMillis() / 1000 - 60 * 60));// 往前延一个小时然后获取时间

		// Cleared on every scan, so a match seen last minute does not repeat unless it matches
		// again; when several trips share a minute, the last one in list order wins.
		currentTripPlanInfo = null;
		fifteenTripPlanInfo = null;

		for (int i = 0; i < list.size(); i++) {
			// 判断当前时间是否有开始的行程
			String tripPlanDate = DateFormatUtils.stampToDate(list.get(i).getDate()); // 行程日期

			if (nowTime.equals(tripPlanDate)) {
				currentTripPlanInfo = TripPlanManage
						.nativeGetPlanTripDetail(list.get(i).getKey());
			}

			if (date.equals(tripPlanDate)) {
				fifteenTripPlanInfo = TripPlanManage
						.nativeGetPlanTripDetail(list.get(i).getKey());
			}

			if (hourAgoDate.equals(tripPlanDate)) {
				overdueList.add(list.get(i));
			}
		}
		if (currentTripPlanInfo != null || fifteenTripPlanInfo != null) {
			// The posted runnable reads the fields when it runs, not when it is posted.
			GlobalUtil.getHandler().post(new Runnable() {
				
				@Override
				public void run() {
					boolean bo = BackStackManager.getInstance().getCurrent() instanceof RouteMethodPage;//路线方式页
					if(!NaviStatusController.InstanceHolder.naviStatusController.isFrontNavi() && !bo && MainActivity.getInstance() != null){
						dialog = new ScheduleTimeRemindTipDialog();
						dialog.setTextTip(currentTripPlanInfo, fifteenTripPlanInfo);
						dialog.showDialog();
					}
				}
			});
		}
		MessageUtils.getInstance().initTripMessage();
	}

	/**
	 * 是否再次弹框
	 */
	public void isShowAgain(TripPlanInfo fifteenTripPlanInfo) {
				
		    boolean onRouteMethodPage = BackStackManager.getInstance().getCurrent() instanceof RouteMethodPage;//路线方式页
			if(!NaviStatusController.InstanceHolder.naviStatusController.isFrontNavi() && !onRouteMethodPage){
			ScheduleTimeRemindTipDialog dialog = new ScheduleTimeRemindTipDialog();
			dialog.setTextTip(null, fifteenTripPlanInfo);
			dialog.showDialog();
			}
	}

	private void addTripMessage(final int key){
		
		
	}
}
