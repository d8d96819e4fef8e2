/*
 * Talks to the credits service and keeps the user's credit total in preferences.
 * requestTotalCredits posts the user's identity and reads back the current total;
 * requestObtainCredits posts a finished mileage record to claim credits for it. Each builds a POST
 * request and attaches a listener that parses the JSON body into an ObtainResult. The listener
 * stores any returned total locally and passes the result to the caller's ObtainListener. A single
 * instance is built on first use through ManagerHolder and reads the context and login state when
 * created.
 */
package com.ellaza.android.manager.mileage;

import android.content.Context;

import com.ellaza.android.Configs;
import com.ellaza.android.bean.mileage.MileageInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.preferences.MileagePreferences;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.android.util.user.UserInfoBean;
import com.ellaza.android.util.user.UserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

import javax.net.ssl.HttpsURLConnection;

public class MileageManager {

	// /////////////////////////////////總參數///////////////////////////////////////////
	// 速度極限值 m/半秒
	public static final int SPEED_LIMIT = 60;
	// 里程積分秘鑰
	public static final String MILEAGE_APP_KEY = Configs.MILEAGE_APP_KEY;

	// //////////////////////////////////////////////////////////////////////////////

	private OnStoreBack onBack;
	/**
	 * Used only to look up error message strings for ObtainResult.
	 */
	private Context mContext;
	// 里程工具源
	private MileageUtils mileageUtils;

	public enum MileageType {
		NAVIGATION_DISTANCE,
		NULL
	}

	// 回调
	public interface ObtainListener {
		/**
		 * Receives the filled-in result; resultCode tells success apart from each kind of failure.
		 */
		void onComplete(ObtainResult result);
	}

	private static class ManagerHolder {
		private static final MileageManager INSTANCE = new MileageManager();
	}

	private MileageManager() {
		// Context is captured once here, when the single instance is built.
		mContext = GlobalUtil.getContext();
		mileageUtils = MileageUtils.getInstance();
		init();
	}

	public static MileageManager getInstance() {
		return ManagerHolder.INSTANCE;
	}

	
	/**
	 * Asks for the current credit total; on success the returned score is saved as the local total
	 * before the listener is called.
	 */
	public void requestTotalCredits(final ObtainListener listener) {
		final ObtainResult result = new ObtainResult();
		HttpHandler handler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		String REQUEST_TOTAL_CREDITS = "http://integral.service.example/integralWeb/rest/services/getNewAccountIntegral?";
		handler.setRequest(REQUEST_TOTAL_CREDITS, HttpHandler.HttpRequestType.POST);
		handler.setCache(HttpHandler.CacheType.NOCACHE);
		handler.setGzip(false);
	
		// 收集參數
		boolean isLogin = UserInfoManager.getInstance().isLogin();
		UserInfoBean loginInfo = UserInfoManager.getInstance().getUserInfo();

		// Both values are sent as null when no user is logged in.
		String token = isLogin ? loginInfo.getUserToken() : null;
		String uid = isLogin ? loginInfo.getUserId() : null;
		handler.addPostParamete("token", token);
		handler.addPostParamete("userId", uid);
		handler.addPostParamete("useProduct", Configs.MAPBAR_TRINITY);
		handler.addPostParamete("useFlag", Configs.USER_FLAG);

		handler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {

			@Override
			public void onResponse(int httpStatus, String resultMsg, byte[] data) {
				if (data != null) {
					String str = new String(data);
					if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
						Log.d(LogTag.INTEGRAL, " -->> ," + "onResponse() httpCode=" + httpStatus + ",str=" + resultMsg + ",json=" + str);
					}
				}
				// Any status other than HTTP 200 is reported as NODATA with the network alert
				// message, without looking at the body.
				if (httpStatus == HttpsURLConnection.HTTP_OK) {
					try {
						JSONObject json = new JSONObject(new String(data));
						int code = json.getInt("code");
						// Inside a 200 reply the JSON code decides the outcome: 200 is success,
						// 1001 is invalid parameters with the server message, and anything else is
						// an error carrying the optional message.
						if (code == 200) {
							// If score is absent the total stays 0, and 0 is then saved as the
							// local total.
							if (json.has("score")) {
								result.setTotalCredits(json.getInt("score"));
							}
							result.setResultCode(ObtainResult.RESULT_CODE_SUCCESS);
							int totalCredits = result.getTotalCredits();
							saveTotalCreditsToLocal(totalCredits);
							listener.onComplete(result);
						} else if (code == 1001) {
							if (json.has("message")) {
								result.setErrorMsg(json.getString("message"));
							} else {
								result.setErrorMsg("parameters are invalid");
							}
							result.setResultCode(ObtainResult.RESULT_CODE_ERROR);
							listener.onComplete(result);
						} else {
							// optString yields an empty string when message is missing, rather
							// than throwing.
							result.setErrorMsg(json.optString("message"));
							result.setResultCode(ObtainResult.RESULT_CODE_ERROR);
							listener.onComplete(result);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						result.setErrorMsg("parse error");
						// Malformed JSON, or a code field that is missing or not a number, lands
						// here as PARSE_ERROR.
						result.setResultCode(ObtainResult.RESULT_CODE_PARSE_ERROR);
						listener.onComplete(result);
					}

				} else {
					result.setErrorMsg(mContext.getString(R.string.fdnavi_net_alert_open));
					result.setResultCode(ObtainResult.RESULT_CODE_NODATA);
					listener.onComplete(result);
					return;
				}
			}

		});
		handler.execute();
	}

	
	/**
	 * Claims credits for a finished trip by sending the record's distance, start and end times and
	 * credit amount along with the user's id and token, tagged with the NAVIGATION_DISTANCE type
	 * name.
	 */
	public void requestObtainCredits(final MileageInfo info, final ObtainListener listener) {
		final ObtainResult result = new ObtainResult();
		HttpHandler handler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		String REQUEST_TOTAL_CREDITS = "http://integral.service.example/integralWeb/rest/services/addNewAccountIntegral?";

		handler.setRequest(REQUEST_TOTAL_CREDITS, HttpHandler.HttpRequestType.POST);
		handler.setCache(HttpHandler.CacheType.NOCACHE);
		handler.setGzip(false);
		// 收集參數
		UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
		handler.addPostParamete("userId", userInfo.getUserId());
		handler.addPostParamete("token", userInfo.getUserToken());
		handler.addPostParamete("useProduct", Configs.MAPBAR_TRINITY);
		handler.addPostParamete("distance", String.valueOf(info.getNaviDistance()));
		handler.addPostParamete("stime", String.valueOf(info.getStartTime()));
		handler.addPostParamete("etime", String.valueOf(info.getEndTime()));
		handler.addPostParamete("integral", String.valueOf(info.getCredits()));
		handler.addPostParamete("type", MileageType.NAVIGATION_DISTANCE.name());
		handler.addPostParamete("useFlag", Configs.USER_FLAG);
		if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
			String toString = info.toString();
			Log.d(LogTag.INTEGRAL, " -->> ," + "info.toString()=" + toString);
		}
		handler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int httpStatus, String resultMsg, byte[] data) {
				if (data != null) {
					String str = new String(data);
					if (Log.isLoggable(LogTag.INTEGRAL, 2)) {
						Log.d(LogTag.INTEGRAL, " -->> ," + "onResponse() httpCode=" + httpStatus + ",str=" + resultMsg + ",json=" + str);
					}
				}
				if (httpStatus == HttpsURLConnection.HTTP_OK) {
					try {
						JSONObject json = new JSONObject(new String(data));
						int code = json.getInt("code");
						if (code == 200) {
							// On success the result carries the submitted record back, plus
							// whichever optional fields the reply includes; absent fields keep
							// their defaults.
							result.setMileageInfo(info);
							if (json.has("taskScore")) {
								result.setTaskCredits(json.getInt("taskScore"));
							}
							if (json.has("toast")) {
								result.setToast(json.getBoolean("toast"));
							}
							if (json.has("tip")) {
								result.setTip(json.getString("tip"));
							}
							if (json.has("state")) {
								result.setState(json.getInt("state"));
							}
							if (json.has("allScore")) {
								result.setTotalCredits(json.getInt("allScore"));
							}
							result.setResultCode(ObtainResult.RESULT_CODE_SUCCESS);
							// If allScore was absent, this saves 0 as the local total.
							saveTotalCreditsToLocal(result.getTotalCredits());
							listener.onComplete(result);
						} else if (code == 202) {
							// Code 202 with state 4 is reported as HAS_OBTAINED; any other 202 is
							// a plain FAILED.
							if (json.has("state") && json.getInt("state") == 4) {
								result.setErrorMsg(mContext.getString(R.string.fdnavi_integral_has_obtained));
								result.setResultCode(ObtainResult.RESULT_CODE_HAS_OBTAINED);
								listener.onComplete(result);
							} else {
								result.setErrorMsg(mContext.getString(R.string.fdnavi_integral_obtain_failed));
								result.setResultCode(ObtainResult.RESULT_CODE_FAILED);
								listener.onComplete(result);
							}
						} else if (code == 1001) {
							if (json.has("message")) {
								result.setErrorMsg(json.getString("message"));
							} else {
								result.setErrorMsg("parameters are invalid");
							}
							result.setResultCode(ObtainResult.RESULT_CODE_ERROR);
							listener.onComplete(result);
						} else {
							// Unknown codes map to FAILED here, whereas requestTotalCredits maps
							// them to ERROR.
							result.setErrorMsg(mContext.getString(R.string.fdnavi_integral_obtain_failed));
							result.setResultCode(ObtainResult.RESULT_CODE_FAILED);
							listener.onComplete(result);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						result.setErrorMsg("parse error");
						result.setResultCode(ObtainResult.RESULT_CODE_PARSE_ERROR);
						listener.onComplete(result);
					}

				} else {
					result.setErrorMsg(mContext.getString(R.string.fdnavi_net_alert_open));
					result.setResultCode(ObtainResult.RESULT_CODE_NODATA);
					listener.onComplete(result);
					return;
				}
			}

		});
		handler.execute();
	}

	
	public void clear() {
		// Resets the stored total before deleting records; a failure while deleting is printed and
		// swallowed, so the reset still stands.
		MileagePreferences.saveMileageTotalCount(0);
		try {
			mileageUtils.deleteUnableMileage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 存储自營服積分到本地
	public void saveTotalCreditsToLocal(int totalcredits){
		MileagePreferences.saveMileageTotalCount(totalcredits);
	}

	// 從本地獲取積分總數
	public int getTotalCreditsFromLocal(Context mContext){
		// Reads the total written by saveTotalCreditsToLocal.
		return MileagePreferences.getMileageTotalCount();
	}

	
	/**
	 * Outcome of one request. resultCode starts at 0, which matches none of the RESULT_CODE
	 * constants, so 0 means no outcome was set. The other fields are filled only on the paths that
	 * set them.
	 */
	public static class ObtainResult {
		public static final int RESULT_CODE_SUCCESS = 287453970;// 积分获取成功
		public static final int RESULT_CODE_NODATA = 287453971;// 返回数据为空
		public static final int RESULT_CODE_PARSE_ERROR = 287453972;// 数据解析错误
		public static final int RESULT_CODE_HAS_OBTAINED = 287453973;// 已经获取过
		public static final int RESULT_CODE_FAILED = 287453974;// 积分获取失败
		public static final int RESULT_CODE_ERROR = 287453975;// 积分获取错误
		private int resultCode = 0;// get这个返回码，判断获取积分的结果
		/**
		 * Holds either the server's message or a local string; it stays empty until an error path
		 * sets it.
		 */
		private String errorMsg = "";// 错误消息，可能是其它服务器上返回的错误信息
		private MileageInfo info;
		/**
		 * Raw state value from a successful claim reply; 0 when the reply has none.
		 */
		private int state;
		private int taskCredits;
		private int totalCredits;
		private boolean toast;
		private String tip;

		
		public String getErrorMsg() {
			return errorMsg;
		}

		// 设置错误消息
		public void setErrorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
		}

	
		public MileageInfo getMileageInfo() {
			return info;
		}

		
		public void setMileageInfo(MileageInfo info) {
			this.info = info;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public int getTaskCredits() {
			return taskCredits;
		}

		public void setTaskCredits(int taskCredits) {
			this.taskCredits = taskCredits;
		}

		public int getTotalCredits() {
			return totalCredits;
		}

		public void setTotalCredits(int totalCredits) {
			this.totalCredits = totalCredits;
		}

		public boolean isToast() {
			return toast;
		}

		public void setToast(boolean toast) {
			this.toast = toast;
		}

		public String getTip() {
			return tip;
		}

		public void setTip(String tip) {
			this.tip = tip;
		}

		public int getResultCode() {
			return resultCode;
		}

		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}
	}

	/**
	 * Runs once from the constructor: when no user is logged in, it clears the new-data flag that
	 * MileageHelper.stopNavi sets.
	 */
	private void init() {
		if (!UserInfoManager.getInstance().isLogin()) {
			MileagePreferences.setHaveNewData(false);
		}
	}

	/**
	 * Holds one callback; a later call replaces the earlier one, and null removes it.
	 */
	public void setOnStoreBack(OnStoreBack onBack) {
		this.onBack = onBack;
	}

	/**
	 * Does nothing when no callback is set.
	 */
	public void onStoreBack(){
		if(onBack!=null){
			onBack.onStoreBack();
		}
	}
	public interface OnStoreBack{
		void onStoreBack();
	}
}
