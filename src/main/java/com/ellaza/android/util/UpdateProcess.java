/*
 * Asks a server whether a newer build of this app exists and, if so, walks the user from a prompt
 * to a browser download. checkAppUpdated decides whether to send the POST request, the response
 * listener parses it, and checkVersionCode compares version codes. A posted dialog then asks the
 * user, and the confirm path either adds a mobile-data warning or opens the APK address in a
 * configured or default browser. One shared instance keeps the last context, the mode, the parsed
 * version fields and the loading id between these asynchronous steps.
 */
package com.ellaza.android.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import com.ellaza.android.Configs;
import com.ellaza.android.listener.UriType;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.config.TestHelper;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.preferences.AppOnlineSharedPreferences;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.widget.CustomDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateProcess {
	private static UpdateProcess mUpdateProcess;
	
	private Context context;
	private boolean isAutoUpdate = true;
	private String versionName, versionDescription, versionApkPath, versionCode;
	
	private CustomDialog customDialog;
	private boolean dialogModle;
	private int loadingId = 0;
	
	private UpdateProcess() {
		
	}

	/**
	 * Creates the shared instance on first use and replaces its context on every call, so later
	 * dialogs and intents use the caller's most recent context.
	 */
	public static UpdateProcess getInstance(Context context) {
		if (mUpdateProcess == null) {
			mUpdateProcess = new UpdateProcess();
		}
		mUpdateProcess.context = context;
		return mUpdateProcess;
	}
	
	@SuppressLint("NewApi") 
	public void checkAppUpdated(boolean isAutoUpdate) {
		this.isAutoUpdate = isAutoUpdate;
		if (isAutoUpdate) {
			PreferencesConfig.LaterUpdatePreference.Content content = PreferencesConfig.LATER_UPDATE.get();
			boolean canCheck;
			if ((content == null || !DateTimeHelper.getCurrentDate().equals(content.date)) ||
					(!content.wifi && NetStatusManager.getInstance().getNetStateInfo().isWifi())) {
				canCheck = true;
			} else {
				canCheck = false;
			}
			
			if (canCheck) {
				AppUpdated();
			}
		} else {
			AppUpdated();
			loadingId = Loading.showWithCancelListener(onLoadingCancelListener , R.string.fdnavi_update_check);
		}
	}
	
	/**
	 * Sends a POST carrying the package name, with the device API level in the path, a 1000 ms
	 * connect timeout, no cache and gzip. The reply is handled through MyHttpHandlerListener.
	 */
	private void AppUpdated() {

		int mobileApiLevel = GlobalUtil.getMobileApiLevel();
		HttpHandler handler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		handler.setHeader("ck", TestHelper.getInstance().getTestValue(UriType.UPDATE_CK, Configs.CK));
		handler.addPostParamete("package_name", context.getPackageName());
		
		handler.setConnectTimeOut(1000);
		handler.setCache(HttpHandler.CacheType.NOCACHE);
		handler.setGzip(true);
	     
		handler.setRequest("http://update-service.example/appstorewsapi/checkexistlist/" + mobileApiLevel + "/", HttpHandler.HttpRequestType.POST);
		handler.setHttpHandlerListener(new MyHttpHandlerListener());
		handler.execute();	
	}
	
	/**
	 * In manual mode an empty or not-newer remote code gives an up-to-date toast. A newer code
	 * opens the prompt in either mode, and auto mode says nothing otherwise. For example, a local
	 * 120 and a remote "121" open the prompt. A non-numeric code throws inside the caller's try,
	 * which reports failure.
	 */
	private void checkVersionCode(String versionCode) {
		if (!isAutoUpdate && (StringUtil.isEmpty(versionCode) || Integer.parseInt(Utils.getAppVersionCode(context)) >= Integer.parseInt(versionCode))) {
			showToast("当前已是最新版本");
			Loading.dismiss(loadingId);
		} else if (!isAutoUpdate || (!StringUtil.isEmpty(versionCode) && Integer.parseInt(Utils.getAppVersionCode(context)) < Integer.parseInt(versionCode))) {
			prepareDialog(true);
		}
	}
	
	/**
	 * Manual mode closes the loading indicator first, and the dialog itself is built in a runnable
	 * posted to the shared handler.
	 */
	private void prepareDialog (final boolean modle) {
		if (!isAutoUpdate) {
			Loading.dismiss(loadingId);
		}
		GlobalUtil.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				initUpdateVersionDialog(modle);
			}
		});
	}
	
	/**
	 * True builds the new-version prompt and false the mobile-data confirmation. The mode is
	 * stored because both click listeners branch on it.
	 */
	private void initUpdateVersionDialog(boolean dialogModle) {
		this.dialogModle = dialogModle;
		if (Log.isLoggable(LogTag.UPDATE, 3)) {
			Log.i(LogTag.UPDATE, " -->> " + ", dialogModle:----> = " + dialogModle);
		}
		
		customDialog = new CustomDialog(context);
		
		customDialog.setDialogStateMode(LayoutUtils.isLandscape() ? CustomDialog.DialogStateMode.CENTER_LANDSCAPE : CustomDialog.DialogStateMode.CENTER_PORTRAIT);
		customDialog.setTitle(dialogModle ? "发现新版本" : "在非WIFI环境下载应用");
		customDialog.setGravityOfTitle(Gravity.FILL_VERTICAL);
		
		// Falls back to a default text when the server gave no description, and otherwise strips
		// the literal "/n" sequences.
		customDialog.setMessage(dialogModle ? (TextUtils.isEmpty(versionDescription) ? "优化版来咯~点击更新来下载体验吧" :  versionDescription.trim().replace("/n", "")) : "非wifi环境下会消耗产生一定的流量，确认继续下载吗？");
		customDialog.setGravityOfMessage(Gravity.FILL_VERTICAL);
		
		customDialog.setConfirmText(dialogModle ? "立即更新" : "继续");
		customDialog.setCancelText(dialogModle ? "稍后再说" : "取消");
		
		customDialog.setConfirmClick(confirmListener);
		customDialog.setCancelClick(cancelListener);
		
		customDialog.show();
	}

	private Loading.OnLoadingCancelListener onLoadingCancelListener = new Loading.OnLoadingCancelListener() {
		
		@Override
		public void onCancel() {
			Loading.dismiss(loadingId);
		}
	};
	
	/**
	 * Only cancelling the new-version prompt in auto mode records today's date and the current
	 * Wi-Fi state, which checkAppUpdated reads to hold back further automatic checks.
	 */
	private DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			customDialog.dismiss();
			
			if (dialogModle && isAutoUpdate) {
				PreferencesConfig.LaterUpdatePreference.Content content = new PreferencesConfig.LaterUpdatePreference.Content();
				content.date = DateTimeHelper.getCurrentDate();
				content.wifi = NetStatusManager.getInstance().getNetStateInfo().isWifi();
				PreferencesConfig.LATER_UPDATE.set(content);
			}
		}
	};
	
	/**
	 * On Wi-Fi the download starts at once, while on mobile data the same dialog is rebuilt in
	 * confirmation mode. Confirming that second dialog downloads.
	 */
	private DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			customDialog.dismiss();
			
			if (dialogModle) {
				if (NetStatusManager.getInstance().getNetStateInfo().isWifi()) {
					downLoadApkByBrowser();
				} else {
					initUpdateVersionDialog(false);
				}
			} else {
				downLoadApkByBrowser();
			}
		}
	};
	
	/**
	 * Tries each configured browser package in order and stops at the first whose launch intent
	 * resolves to an activity. If none resolves, including when the list is empty, the download
	 * address is opened without a target component so the system chooses.
	 */
	private void downLoadApkByBrowser() {
		String clsName = null;
		String[] totalBrowser = getTotalBrowser();
		for (String br : totalBrowser) {
			try {
				PackageManager packageManager = context.getPackageManager();
				Intent intent = packageManager.getLaunchIntentForPackage(br);
				if (intent != null) {
					ComponentName componentName = intent.resolveActivity(packageManager);
					if (componentName != null) {
						clsName = componentName.getClassName();
					}
				}
				if (Log.isLoggable(LogTag.UPDATE, 3)) {
					Log.i(LogTag.UPDATE, " -->> " + ", clsName----> = " + clsName + ", br----> = " + br);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (clsName == null || br == null) {
				continue;
			} else {
				openBrowserApp(br, clsName);
				break;
			}
		}
		
		if (clsName == null) {
			openBrowserApp(null, null);
		}
	}
	
	/**
	 * Reads a comma-separated package list from the online preferences, or yields an empty array
	 * when the value is empty.
	 */
	private String[] getTotalBrowser() {
		String totalBrowser = null;
		String[] totalResult = null;
		String versionReplace = AppOnlineSharedPreferences.VERSION_UPDATE_REPLACE.get();
		
		if (!StringUtil.isEmpty(versionReplace)) {
			totalBrowser = versionReplace;
			totalResult = totalBrowser.split(",");
		} else {
			totalResult  = new String[]{};
		}
		
		String[] result =  new String[totalResult.length];
		System.arraycopy(totalResult, 0, result, 0, totalResult.length);
		return result;
	}

	// 跳转到指定浏览器--下载apk
	private void openBrowserApp(String packageName, String clsName) {
		// Nothing is opened when the response gave no APK address.
		if (TextUtils.isEmpty(versionApkPath)) {
			return;
		}

		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri url = Uri.parse(versionApkPath);
		intent.setData(url);
		// When a class was found, the VIEW intent is pinned to that browser's component.
		if (clsName != null) {
			intent.setClassName(packageName, clsName);
		}
		try {
			GlobalUtil.getMainActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app on the device handles the download address; leave the screen as it is.
		}
	}
	
	/**
	 * Only HTTP 200 with a body and a JSON "status" of 200 reaches the version comparison. Every
	 * other outcome dismisses the loading indicator and shows a toast only in manual mode, with a
	 * separate message for 500.
	 */
	private void checkResponseCudeData(int responseCode, String message, byte[] data){
		if (Log.isLoggable(LogTag.UPDATE, 3)) {
			Log.i(LogTag.UPDATE, " -->> " + ", data:----> = " + data + ", responseCode:----> = " + responseCode);
		}
		String response;
		
		if (responseCode == 200 && data != null) {
			try {
				response = new String(data, "utf-8");
				JSONObject jsonObj;
				jsonObj = new JSONObject(response);
				
				// A non-integer status makes this cast throw, which the catch below turns into the
				// failure path.
				int status = (Integer) jsonObj.get("status");
				if (Log.isLoggable(LogTag.UPDATE, 3)) {
					Log.i(LogTag.UPDATE, " -->> " + ", status:----> = " + status);
				}
				if (status == 200) {
					JSONArray dataArray = jsonObj.getJSONArray("data");
					JSONObject resultObj;
					// Each element overwrites the four fields, so the last entry wins. An empty
					// array leaves values from an earlier check in place.
					for (int i = 0, length = dataArray.length(); i < length; i++) {
						resultObj = (JSONObject) dataArray.get(i);
						versionName = resultObj.isNull("version_name") ? "" : resultObj.getString("version_name");
						versionDescription = StringUtil.deleteBlankLine(resultObj.isNull("update_desc") ? "" : resultObj.getString("update_desc"));
						versionApkPath = resultObj.isNull("apk_path") ? "":resultObj.getString("apk_path");
						versionCode = resultObj.isNull("version_no") ? "":resultObj.getString("version_no");
					}
					if(Log.isLoggable(LogTag.UPDATE, 3)){
						Log.i(LogTag.UPDATE, " -->> " + ", versionName:----> = " + versionName + ", versionDescription:----> = " + versionDescription + ", versionApkPath:----> = " + versionApkPath + ", versionCode:----> = " + versionCode);
					}
					
					checkVersionCode(versionCode);
				} else {
					Loading.dismiss(loadingId);
					if (!isAutoUpdate) {
						showToast("检测失败，请稍后再试");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Loading.dismiss(loadingId);
				if (!isAutoUpdate) {
					showToast("检测失败，请稍后再试");
				}
			}
		} else if (responseCode == 206 || responseCode == 400) {
			Loading.dismiss(loadingId);
			if (!isAutoUpdate) {
				showToast("检测失败，请稍后再试");
			}
		} else if (responseCode == 500) {
			Loading.dismiss(loadingId);
			if (!isAutoUpdate) {
				showToast("服务器繁忙，请稍后再试");
			}
		} else {
			Loading.dismiss(loadingId);
			if (!isAutoUpdate) {
				showToast("检测失败，请稍后再试");
			}
		}
	}
	
	/**
	 * Toasts are posted to the shared handler because responses can arrive from the network
	 * callback.
	 */
	private void showToast (final String msg) {
		GlobalUtil.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				ToastUtil.showToast(msg);
			}
		});
	}

	class MyHttpHandlerListener implements HttpHandler.HttpHandlerListener {

		@Override
		public void onResponse(int responseCode, String message, byte[] data) {
			checkResponseCudeData(responseCode, message, data);
		}
	}
}
