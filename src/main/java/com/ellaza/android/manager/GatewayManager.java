/*
 * Builds one combined JSON request from one or more GatewayRequest objects and posts it to the
 * gateway endpoint. Each request adds one entry: its GATEWAY_TYPE key mapped to the body that
 * type's getValue() builds at send time. The reply is routed back to each request's listener. On
 * an HTTP failure every listener gets the raw status. On success each object in the response array
 * is matched to a request by the key that getKey picks. CAR_INFO reads its cars from the shared
 * violationManager singleton.
 */
package com.ellaza.android.manager;

import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.android.util.user.UserInfoBean;
import com.ellaza.android.util.user.UserInfoManager;
import com.ellaza.violation.bean.CarInfoBean;
import com.ellaza.violation.manager.DeviceKeyManager;
import com.ellaza.violation.manager.ViolationManager;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *  <b>描述：网关管理</b>
 * </pre>
 */
public class GatewayManager {
	/**
	 * Passed as the message to a listener whose request matched an object in the response array.
	 */
	public static final String RESULT_OK = "result_ok";

	private static UserManager userManager = UserManager.getInstance();
	/**
	 * Supplies the car map that CAR_INFO reads; it is fetched once, when the class loads.
	 */
	private static ViolationManager violationManager = ViolationManager
			.getInstence();

	/**
	 * <pre>
	 * <b>描述：网关类型</b>
	 * </pre>
	 */
	public static enum GATEWAY_TYPE {
		/**
		 * The push switch is always "0", and both ids are read from preferences on each call. On a
		 * JSONException the partly filled object is still returned.
		 */
		PUSH_INFO("pushInfo") {
			@Override
			public JSONObject getValue() {
				JSONObject object = new JSONObject();
				try {
					object.put("pushSwitch", "0");
					object.put("baiduId", PreferencesConfig.CHANNEL_ID_KEY.get());
					object.put("ixinToken", PreferencesConfig.TOKENKEY.get());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return object;
			}
		},
		CAR_INFO("carInfo") {

			@Override
			public JSONObject getValue() {
				// A JSONException here makes getValue return null, and putRequest then leaves the
				// "carInfo" entry out of the request.
				try {
					JSONObject object = new JSONObject();

					// The userInfo block is added only while a user is logged in; otherwise the
					// body has only the switch, key and carList.
					if (UserInfoManager.getInstance().isLogin()) {
						UserInfoBean userInfo = UserInfoManager.getInstance()
								.getUserInfo();
						JSONObject userObj = new JSONObject();
						userObj.put("userToken", userInfo.getUserToken());
						userObj.put("userId", userInfo.getUserId());
						userObj.put("userFlag", Configs.USER_FLAG);
						object.put("userInfo", userObj);
					}
					object.put("carPushSwitch", "0");

					JSONArray jsonArray = new JSONArray();
					// Every car in the map becomes one entry, in the order the map's values are
					// iterated.
					for (CarInfoBean next : violationManager.getCarMap().values()) {
						jsonArray.put(getCarJson(next));
					}
					object.put("key", DeviceKeyManager.getInstance()
							.getDeviceKey(GlobalUtil.getContext()));
					object.put("carList", jsonArray);

					return object;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}

			/**
			 * 获取单辆车的信息
			 * @param carInfo
			 * @return
			 */
			private JSONObject getCarJson(CarInfoBean carInfo)
					throws JSONException {
				JSONObject carObj = new JSONObject();
				String carLicenceNum = carInfo.getCarLicenceNum();
				String cityCode = carInfo.getCityAuthorityBean()
						.getCityCode();

				carObj.put("hphm", carLicenceNum);

				// The class number and engine number are sent only when the car's city authority
				// bean requires them; otherwise a fixed placeholder text is sent in their place.
				if (carInfo.getCityAuthorityBean().isClass_()) {
					carObj.put("classno", carInfo.getClassno());
				} else {
					carObj.put("classno", "选填");
				}
				if (carInfo.getCityAuthorityBean().isEngine()) {
					carObj.put("engineno", carInfo.getEngineno());
				} else {
					carObj.put("engineno", "选填");
				}
				carObj.put("city", cityCode);
				carObj.put("change", carInfo.getChange());
				return carObj;
			}
		};

		/**
		 * Each constant builds a fresh JSON body on each call, so the body reflects login and
		 * preference state at the moment of sending.
		 */
		public abstract JSONObject getValue();

		private String key;

		private GATEWAY_TYPE(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}

	/**
	 * Holder idiom: the instance is created when getInstance first touches this class.
	 */
	public static class InstanceHolder {
		public static GatewayManager Instance = new GatewayManager();
	}

	public static GatewayManager getInstance() {
		return InstanceHolder.Instance;
	}

	/**
	 * With null or no requests, it returns without any network call. If two requests share a type,
	 * the later body overwrites the earlier one under the same key, and only the first of them in
	 * the array receives the matching result. A request whose key never appears in a cleanly
	 * parsed response gets no callback.
	 */
	public void sendGatewayRequest(final GatewayRequest... requests) {

		if (requests == null || requests.length == 0) {
			return;
		}

		JSONObject allJsonObject = new JSONObject();

		for (GatewayRequest rq : requests) {
			putRequest(allJsonObject, rq);
		}

		String json = allJsonObject.toString();
		if (Log.isLoggable(LogTag.GATEWAY, 2)) {
			Log.d(LogTag.GATEWAY, " -->> json = "+json);
		}
		HttpHandler httpHandler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		// The whole combined object travels as the single form parameter "json".
		httpHandler.addParamete("json", json);
		httpHandler.setRequest("https://w.navi.example/navigtw/gateway/index", HttpHandler.HttpRequestType.POST);
		httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int statusType, String message, byte[] response) {

				// A non-200 status, a null body or an empty body is treated as failure. Each
				// listener gets the handler's status, message and bytes unchanged.
				if (!(statusType == 200) || response == null
						|| response.length == 0) {
					if (Log.isLoggable(LogTag.GATEWAY, 2)) {
						Log.d(LogTag.GATEWAY, " -->> "+(statusType != 200)+(response == null)+(response != null && response.length == 0));
					}
					
					for (GatewayRequest rq : requests) {
						rq.listener.onListener(statusType, message, response);
					}
					return;
				}

				// The bytes are decoded with the platform default charset.
				String resultStr = new String(response);
				if (Log.isLoggable(LogTag.PUSH, 2)) {
					Log.d(LogTag.PUSH, " -->> resultStr = "+resultStr);
				}
				// Records the requests already called back, so that the error fallback below never
				// calls a listener twice.
				Set<GatewayRequest> notified = new HashSet<GatewayRequest>();
				try {
					// The body is expected to be an array of objects. Each object goes only to the
					// first request whose key matches; objects with no match are dropped. A parse
					// error stops dispatch, and the listeners not yet called get a service error.
					JSONArray resultArray = new JSONArray(resultStr);
					for (int i = 0; i < resultArray.length(); i++) {
						JSONObject resultObject = resultArray.getJSONObject(i);
						String key = getKey(resultObject);

						for (GatewayRequest rq : requests) {
							if (key.equals(rq.getGateway_type().getKey())) {
								// The status is the int under the matched key. For example,
								// {"carInfo":1000} gives 1000, which is Status.CAR_OK. A non-int
								// value throws and lands in the catch.
								int status = resultObject.getInt(key);
								notified.add(rq);
								rq.listener.onListener(status, RESULT_OK,
										resultObject.toString().getBytes());
								break;
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					for (GatewayRequest rq : requests) {
						if (!notified.contains(rq)) {
							rq.listener.onListener(Status.PUSH_SERVICE_ERROR, message, response);
						}
					}
				}
			}
		});
		httpHandler.execute();
	}

	/**
	 * 取返回结果的类型键，有多个键时优先取以Info结尾的键
	 * @param json
	 * @return
	 */
	private String getKey(JSONObject json) throws JSONException {
		// If the object has one name, that name is returned. With several names, the first one
		// ending in "Info" in names() order is returned, for example "pushInfo" from
		// {"msg":"x","pushInfo":200}. If none ends in "Info", the first name is returned.
		JSONArray names = json.names();
		if (names.length() == 1) {
			return "" + names.get(0);
		} else {
			for (int i = 0; i < names.length(); i++) {
				String name = names.get(i) + "";
				if (name.endsWith("Info")) {
					return name;
				}
			}
		}
		return "" + names.get(0);
	}

	/**
	 * A JSONException is only logged, and the request is then absent from the body.
	 */
	private void putRequest(JSONObject allJsonObject, GatewayRequest rq) {
		try {
			allJsonObject.put(rq.getGateway_type().getKey(), rq.getGateway_type().getValue());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs a gateway type with the listener that receives its result. A null listener is replaced
	 * by a no-op one, so dispatch can call it without checking.
	 */
	public static class GatewayRequest {

		private GATEWAY_TYPE gateway_type;
		private GatewayListener listener;
		
		private GatewayListener gatewayListener = new GatewayListener() {
			@Override
			public void onListener(int statusType, String message,
					byte[] response) {

			}
		};

		public GatewayRequest(GATEWAY_TYPE gateway_type,
				GatewayListener gatewayListener) {
			listener = gatewayListener;
			this.gateway_type = gateway_type;
			
			if (listener != null) {
				listener = gatewayListener;
			} else {
				listener = this.gatewayListener;
			}
		}

		public GATEWAY_TYPE getGateway_type() {
			return gateway_type;
		}

		public GatewayListener getListener() {
			return listener;
		}
	}

	/**
	 * statusType is the HTTP status on failure, the per-result status from the body on a match, or
	 * PUSH_SERVICE_ERROR after a parse error. The message is either the handler's message or
	 * RESULT_OK.
	 */
	public interface GatewayListener {
		public void onListener(int statusType, String message, byte[] response);
	}

	/**
	 * 该类表示推送接口返回状态。
	 */
	public static class Status {
		/** 推送上传成功(返回200) */
		public static final int PUSH_OK = 200;
		/** 推送上传失败(返回400) */
		public static final int PUSH_BUSINESS_LOGIC_ERROR = 400;
		/** 推送上传失败(返回500) */
		public static final int PUSH_SERVICE_ERROR = 500;
		/** 上传车辆成功 */
		public static final int CAR_OK = 1000;
		/** 上传车辆失败(GUID错误) */
		public static final int CAR_GUID_ERROR = 1001;
		/** 上传车辆失败(三合一) */
		public static final int CAR_TRINITY_ERROR = 1002;
		/** 上传车辆失败(推送) */
		public static final int CAR_PUSH_ERROR = 1003;
	}
}
