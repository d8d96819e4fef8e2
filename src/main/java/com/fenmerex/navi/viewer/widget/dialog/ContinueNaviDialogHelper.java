/*
 * Offers to resume the last navigation in a confirm/cancel dialog whose confirm button counts down
 * once a second and confirms by itself when the count reaches zero. The singleton from getHelper
 * builds the dialog, and show resets the count, starts a Timer, rebuilds the dialog and displays
 * it. Each timer tick posts to the main handler, where setConfirmTime updates the button or pauses
 * the countdown while a software update exists. Confirm restores the route, as an experience route
 * when the stored URL matches the shared trail. Cancel drops the saved route, and both paths
 * complete ContinueNaviTask.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.NaviPreferences;
import com.ellaza.android.task.ContinueNaviTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.trail.TrailInfo;

import java.util.Timer;
import java.util.TimerTask;

public class ContinueNaviDialogHelper extends DialogHelper {

	private static ContinueNaviDialogHelper helper;
	private Timer timer = new Timer();
	/**
	 * The first tick fires with no delay and drops this to 10, so the button reads "确定(10s)".
	 * onConfirm then runs on the eleventh tick, about ten seconds after show.
	 */
	private int count = 11;
	private NaviDialogListener listener;
	private TrailInfo trailInfo;
	private boolean isExpRoute = false;

	private ContinueNaviDialogHelper() {
		initCustomDialog();
	}

	private void initCustomDialog() {
		String name = NaviPreferences.getLastNaviRoadName();
		String msg = "是否继续上次导航?\n目的地：" + name;
		// isExpRoute() also stores trailInfo, which onConfirm reads for the trail id when this
		// flag is true.
		isExpRoute = isExpRoute();
		if (isExpRoute) {
			msg = "是否继续上次经验导航?\n目的地：" + name;
		}
		customDialog = new DialogHelper.Builder(GlobalUtil.getMainActivity())
				.setTitle(R.string.fdnavi_continue_navi)
				.setMessage(msg)
				.setConfirmText("确定")
				.setConfirmClickListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onConfirm();
					}
				}).setCancelText("取消")
				.setCancelClickListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onCancel();
					}
				}).build();
	}

	private void onConfirm() {
		RouteUtils.getInstance().setExpRoute(isExpRoute);
		// trailInfo is non-null here, because isExpRoute only returns true after checking it for
		// null.
		if (isExpRoute){
			RouteUtils.getInstance().setTrailid(trailInfo.getTrail_id());
		}
		RouteUtils.getInstance().recoveryNavi();
		stopTimer();
		customDialog.dismiss();
		TaskManager.getInstance().getTask(ContinueNaviTask.class).complate();
		NaviPreferences.clearNaviInfo();
	}

	private void onCancel() {
		TaskManager.getInstance().getTask(ContinueNaviTask.class).complate();
		stopTimer();
		NaviPreferences.clearNaviInfo();
		NaviRouteManager.getInstance().clear();
		TruckInformationSettingController.getInstance().changeVehicleInfo();
	}

	public static ContinueNaviDialogHelper getHelper() {
		if (helper == null) {
			helper = new ContinueNaviDialogHelper();
		}
		return helper;
	}

	public void show() {
		// A cancelled Timer cannot schedule again, so stopTimer nulls it and startTimer creates a
		// new one. Resetting count lets every show start again from 10 seconds.
		count = 11;
		startTimer();
		// The dialog is rebuilt on each show to pick up the latest road name and experience state.
		// setDismissListener must therefore be called after show for its cancel handler to sit on
		// the displayed dialog.
		initCustomDialog();
		showDialog();

	}

	@Override
	public boolean isShowing() {
		return customDialog.isShowing();
	}

	public void setDismissListener(NaviDialogListener listener) {
		this.listener = listener;
		// This replaces the builder's cancel handler, so onCancel no longer runs on cancel. The
		// saved navigation info is kept; only the timer stops and the listener is notified.
		customDialog.setCancelClick(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				stopTimer();
				if (ContinueNaviDialogHelper.this.listener != null) {
					ContinueNaviDialogHelper.this.listener.onDismiss();
				}

			}
		});
	}

	public interface NaviDialogListener {
		void onDismiss();
	}

	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		// Runs on the Timer's own thread with zero delay and a 1000 ms period. For that reason
		// setConfirmTime hands the UI work to the main handler.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				setConfirmTime();
			}
		}, 0, 1000);
	}

	/**
	 * 每秒刷新确定按钮倒计时，倒计时结束自动继续导航；有软件更新时停止倒计时
	 */
	private void setConfirmTime() {
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// Covers clean() having cleared the dialog between a timer tick and the posted
				// run.
				if (customDialog == null) {
					return;
				}
				if (SoftwareUpdateController.InstanceHolder.softwareUpdateController.isExistUpdate()) {
					stopTimer();
					customDialog.setConfirmText2("确定");
				} else {
					count--;
					// At zero onConfirm stops the timer and dismisses the dialog. The line below
					// still sets "确定(0s)" on it.
					if (count == 0) {
						onConfirm();
					}
					String msg = "确定" + "(" + count + "s)";
					customDialog.setConfirmText2(msg);
				}
			}
		});
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Returns true only when the last navigation was flagged as an experience route and a shared
	 * trail with a non-zero id exists. Its file URL must also be non-empty and equal the stored
	 * URL.
	 */
	private boolean isExpRoute() {
		boolean isExperience;
		if (NaviPreferences.getLastNaviIsExp()) {
			trailInfo = TripPlanManage.nativeGetTempShareTrailInfo();
			if (trailInfo != null && trailInfo.getTrail_id() != 0) {
				if (TextUtils.isEmpty(trailInfo.getFileUrl())) {
					return false;
				}
				isExperience = trailInfo.getFileUrl().equals(NaviPreferences.getLastNaviExpUrl());

				return isExperience;

			}
		}
		return false;
	}
	/**
	 * Stops the countdown and drops both the dialog and the singleton, so the next getHelper
	 * builds a fresh instance.
	 */
	public static void clean(){
		if (helper != null) {
			helper.stopTimer();
			helper.customDialog = null;
			helper = null;
		}
	}

}
