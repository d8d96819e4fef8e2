/*
 * Prompts the user to turn on GPS when the refreshed network state reports it off.
 * NetGpsDialogTask is completed immediately when GPS is on, or otherwise when the dialog is
 * dismissed. Confirm opens the system location settings, or shows a toast when the device has no
 * GPS provider; cancel only dismisses. getHelper keeps a single instance, and clean drops it.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.NetGpsDialogTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.feature_webview_lib.util.IntentWrapper;

import java.util.List;

public class GpsCheckDialogHelper extends DialogHelper {
	private static GpsCheckDialogHelper helper;
	private boolean isWIFIAvailable;
	private boolean isGPSAvailable;
	private GpsCheckDialogHelper() {
		initCustomDialog();
	}

	private void initCustomDialog() {
		customDialog = new DialogHelper.Builder(GlobalUtil.getMainActivity())
				.setTitle("")
				.setMessage("提高定位精确度建议打开GPS")
				.setConfirmText("打开")
				.setConfirmClickListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						gotoSetting();
					}
				}).setCancelText("取消")
				.setCancelClickListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onCancel();
					}
				}).setDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						Log.i("GpsCheckDialogHelper", "NetGpsDialogTask complate");
						TaskManager.getInstance().getTask(NetGpsDialogTask.class).complate();
					}
				}).build();
	}

	public static GpsCheckDialogHelper getHelper() {
		if (helper == null) {
			helper = new GpsCheckDialogHelper();
		}
		return helper;
	}

	public void showDialogByState(){
		NetStatusManager.getInstance().checkNetState();
        NetStatusManager.NetStateInfo info = NetStatusManager.getInstance().getNetStateInfo();
        isWIFIAvailable = info.isWifi();
        isGPSAvailable = info.isGps();
		if(!isGPSAvailable) {
			// Rebuilt on each prompt so a new dialog with fresh listeners is shown.
			initCustomDialog();
			showDialog();
		} else {
			// With GPS on, no dialog appears, so the task is completed here instead of through the
			// dismiss listener.
			TaskManager.getInstance().getTask(NetGpsDialogTask.class).complate();
		}
	}

	private void gotoSetting() {
		// isGPSAvailable holds the state read by the last showDialogByState, not a fresh check.
		if (!isGPSAvailable) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = lm.getAllProviders();
            // A device that lists no GPS provider at all gets a toast instead of the settings
            // screen.
            if (!providers.contains(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(context, R.string.fdnavi_devices_no_gps, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // CLEAR_TOP with SINGLE_TOP reuses an existing settings activity on top of the
                // stack instead of stacking another. IntentWrapper launches it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                new IntentWrapper(context, intent).tryStartActivity();
            }
        }
	}

	private void onCancel() {
		dismissDialog();
	}

	/**
	 * Drops the dialog and the singleton, so the next getHelper builds anew.
	 */
	public static void clean(){
		if (helper != null) {
			helper.customDialog = null;
			helper = null;
		}
	}

}
