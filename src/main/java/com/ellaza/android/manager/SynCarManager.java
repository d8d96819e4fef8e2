/*
 * Keeps the user's cars in step with a remote gateway and a user account, and persists the sync
 * timestamps. The eager singleton registers itself as ViolationManager's car-change listener when
 * constructed, so car edits call synAllCar and time changes call updateTime(true). synCar stops on
 * a null map, on a sync newer than the last change, or on more than five cars, then sends a
 * gateway CAR_INFO request through the logged-in or the device path. In both paths code 1000
 * stamps synTime and a non-empty "content.key" goes to DeviceKeyManager. bindUserCar posts account
 * credentials over HTTP and saves the returned car list; the timestamps live in the default-car
 * file, which the constructor reads and updateTime rewrites.
 */
package com.ellaza.android.manager;

import android.content.Context;

import com.ellaza.android.Configs;
import com.ellaza.android.controller.UserController;
import com.ellaza.android.manager.push.MapbarPushManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.util.FileUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.net.UserHttpHandler;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.preferences.UserPreferences;
import com.ellaza.violation.bean.CarInfoBean;
import com.ellaza.violation.bean.CityAuthorityBean;
import com.ellaza.violation.controller.ViolationController;
import com.ellaza.violation.manager.DeviceKeyManager;
import com.ellaza.violation.manager.ViolationFileHelper;
import com.ellaza.violation.manager.ViolationManager;
import com.ellaza.violation.util.Config;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SynCarManager {
	/**
	 * Captured when the singleton is built; used for the default-car file path and the HTTP
	 * handler.
	 */
	private Context context = GlobalUtil.getContext();
	
	/**
	 * Cached copies of preference values loaded in the constructor; setBindSuccess and
	 * setCarSycSuccess update field and preference together.
	 */
	private boolean isBindSuccess ;//是否绑定帐号成功
	private boolean isCarSycSuccess;//是否同步车辆信息成功
	/**
	 * Read from the default-car file and written back unchanged each time updateTime saves the
	 * timestamps.
	 */
	private String defaultCar;
	/**
	 * Time of the last local car change, compared in synCar against synTime, which is stamped when
	 * the gateway answers with code 1000.
	 */
	private long updateTime;
	private long synTime;
	/**
	 * Created when the class loads, so the constructor registers the car-change listener exactly
	 * once.
	 */
	private static SynCarManager instence = new SynCarManager();
	private ViolationManager violationManager = ViolationManager.getInstence();
	private GatewayManager gatewayManager = GatewayManager.getInstance();
	
	private ViolationManager.OnCarInfoChangeListener onCarInfoChangeListener = new ViolationManager.OnCarInfoChangeListener(){

		@Override
		public void onCarInfoChange() {
			if (Log.isLoggable(LogTag.PUSH, 2)) {
				Log.d(LogTag.PUSH, " -->> 车辆信息改变，开始执行同步");
			}
			// Any change to the car data triggers a full sync attempt, subject to the checks in
			// synCar.
			synAllCar();
		}

		@Override
		public void onSynTimeChange() {
			// Stamps the local change time (not synTime), so the next synCar is no longer skipped
			// as up to date.
			updateTime(true);
		}
		
	} ;
	
	private SynCarManager (){
		if (Log.isLoggable(LogTag.PUSH, 2)) {
			Log.d(LogTag.PUSH, " -->> SynCarManager构造le");
		}
		// Registration happens before the file is read, so a change event can arrive while
		// updateTime and synTime are still 0.
		ViolationManager.getInstence().setOnCarInfoChangeListener(onCarInfoChangeListener);
		isBindSuccess = UserPreferences.getCarBindSuccess();
		isCarSycSuccess = UserPreferences.getCarSycSuccess();
		// If the file is missing, both times stay 0; 0 > 0 is false, so the first synCar goes
		// ahead.
		initDefaultCar();
	}
	
	public static SynCarManager getInstence(){
		return instence;
	}

	public void synAllCar () {
		// getCarMap may hand back null, which synCar treats as having no cars.
		synCar(violationManager.getCarMap());
	}
	
	private void initDefaultCar() {
		File defaultCarFile = ViolationFileHelper.getDefaultCarFile(context);
		if (defaultCarFile.exists()) {
			String fromFile = FileUtils.toString(defaultCarFile);
			jsonToDefaultCar(fromFile);
		}
	}
	
	private void synCar(Map<String, CarInfoBean> carMap) {
		if (Log.isLoggable(LogTag.PUSH,2)) {
			Log.d(LogTag.PUSH," -->> 开始同步车辆");
		}
		// Login state is read once here and picks the branch after the checks below.
		boolean isLogin = UserController.InstanceHolder.userController.getUserInfoManager().isLogin();
		if(null == carMap){
			if (Log.isLoggable(LogTag.PUSH,2)) {
				Log.d(LogTag.PUSH," -->> 没有车辆信息");
			}
			// Every early exit clears the delete-car status so a pending delete does not wait on a
			// request that is never sent.
			ViolationController.InstanceHolder.violationController.setDeleteCarStatus(false);
			return;
		}
		//同步时间晚于最新的修改时间时不同步
		if (synTime > updateTime) {
			// Equal times still sync: with updateTime=500 and synTime=500 the test fails and a
			// request is sent; synTime=600 would skip it.
			if (Log.isLoggable(LogTag.PUSH,2)) {
				Log.d(LogTag.PUSH," -->> 同步失败，原因：没有新的车辆信息");
			}
			ViolationController.InstanceHolder.violationController.setDeleteCarStatus(false);
			return;
		}
		
		//车辆超过5个，不同步
		int size = carMap.size();
		// Exactly five cars still sync; six or more are refused.
		boolean overFlow = size > 5 ? true : false;
		if (overFlow) {
			if (Log.isLoggable(LogTag.PUSH,2)) {
				Log.d(LogTag.PUSH," -->> 车辆过多");
			}
			ViolationController.InstanceHolder.violationController.setDeleteCarStatus(false);
			return;
		}
        
		// The logged-in path leaves the delete status for its callback to clear; the device path
		// clears it up front because its callback never touches it.
		if (isLogin) {//登陆用户绑定
			userCarSynch();
		} else { //用户未登陆
			ViolationController.InstanceHolder.violationController.setDeleteCarStatus(false);
			localCarSynch();
		}
		
		//更新内存中的车辆状态
		Collection<CarInfoBean> values = carMap.values();
		// Runs right after the request is handed to gatewayManager and does not look at its
		// outcome; it is also reached when userCarSynch refuses more than five cars.
		for (CarInfoBean carInfoBean : values) {
			carInfoBean.setChange("2");
		}
	}
	
	/**
	 * 本地车辆同步
	 */
    private void localCarSynch() {
    	if (Log.isLoggable(LogTag.PUSH, 3)) {
    		Log.i(LogTag.PUSH, "执行设备车辆同步");
    	}
    	// The ISBANDCAR preference only reflects whether any car exists locally, set before the
    	// request is sent.
    	if (violationManager.getCarNum() == 0) {
    		PreferencesConfig.ISBANDCAR.set(false);
    	} else {
    		PreferencesConfig.ISBANDCAR.set(true);
		}
    	gatewayManager.sendGatewayRequest(new GatewayManager.GatewayRequest(
    			GatewayManager.GATEWAY_TYPE.CAR_INFO,
				new GatewayManager.GatewayListener() {
					
					@Override
					public void onListener(int responseCode, String errorMessage,byte[] result) {	
						// Any response whose message is not "result_ok" is dropped without retry
						// or notification.
						if(!"result_ok".equals(errorMessage))return;
						try {
							String string = new String(result,"UTF-8");
							JSONObject json = new JSONObject(string);
							if (Log.isLoggable(LogTag.PUSH, 2)) {
								Log.d(LogTag.PUSH, " -->> 同步接口返回数据为=" + json);
							}
							//同步时间，以及保存未绑定用户标记
							if (1000 == responseCode) {
								// Stamping synTime makes later synCar calls skip until a car
								// change moves updateTime past it; the bind flag is cleared
								// because this device path is taken only when not logged in.
								updateTime(false);
								//设置为未绑定
								setBindSuccess(false);
							}
							//设备的推送key
							if(json.has("content")){
								JSONObject jObj = json.getJSONObject("content");
								if(jObj.has("key")){
									// optString yields an empty string rather than throwing, and
									// keys rejected by StringUtil.isNull are not stored.
									String key = jObj.optString("key");
									if (Log.isLoggable(LogTag.PUSH, 2)) {
										Log.d(LogTag.PUSH, " -->> key = " + key);
									}
									if (!StringUtil.isNull(key)) {
										DeviceKeyManager.getInstance().initKey(key);
									}
								}
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			)
    	);
	}

	/**
	 * 用户车辆同步
	 */
	private void userCarSynch() {
		if (Log.isLoggable(LogTag.PUSH,2)) {
			Log.d(LogTag.PUSH," -->> 用户同步时标记位验证=成功");
		}
		//车辆个数超过5个
		if (getViolationManager().getCarNum() > 5) {
			if (Log.isLoggable(LogTag.PUSH,2)) {
				Log.d(LogTag.PUSH," -->> 车辆个数超过5");
			}
			// Counts cars through getViolationManager rather than the map passed to synCar, so the
			// two counts come from separate calls.
			ViolationController.InstanceHolder.violationController.setDeleteCarStatus(false);
			return;
		}
		
		gatewayManager.sendGatewayRequest(new GatewayManager.GatewayRequest(
				GatewayManager.GATEWAY_TYPE.CAR_INFO,
				new GatewayManager.GatewayListener(
					) {
						
						@Override
						public void onListener(int responseCode, String errorMessage,byte[] result) {	
							// A failed request only raises the net-error event when a car deletion
							// was waiting on this sync.
							if(!"result_ok".equals(errorMessage)){
								if (ViolationController.InstanceHolder.violationController.getDeleteCarStatus()) {
									ViolationController.InstanceHolder.violationController.setDeleteCarStatus(false);
									EventManager.getInstance().sendToCycle(R.id.fdviolation_delete_car_event_net_error);
								} 
								return;
							}
							try {
								String string = new String(result,"UTF-8");
								JSONObject json = new JSONObject(string);
								if (Log.isLoggable(LogTag.PUSH, 2)) {
									Log.d(LogTag.PUSH, " -->> 同步接口返回数据为=" + json);
								}
								if (1000 == responseCode) {
									// Same rule as the device path: only code 1000 marks the sync
									// time.
									updateTime(false);
								}
								if(json.has("content")){//设备的推送key
									JSONObject jObj = json.getJSONObject("content");
									if(jObj.has("key")){
										String key = jObj.getString("key");
										if (Log.isLoggable(LogTag.PUSH, 2)) {
											Log.d(LogTag.PUSH, " -->> key = " + key);
										}
										if (!StringUtil.isNull(key)) {
											DeviceKeyManager.getInstance().initKey(key);
										}
									}
								}
								// Reached only after the whole body parsed; the JSON error path
								// below clears the status only when a delete was pending.
								ViolationController.InstanceHolder.violationController.setDeleteCarStatus(false);
							} catch (UnsupportedEncodingException e) {
								if (Log.isLoggable(LogTag.PUSH,2)) {
									Log.d(LogTag.PUSH," -->> 数据编解码异常");
								}
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
								if (Log.isLoggable(LogTag.PUSH,2)) {
									Log.d(LogTag.PUSH," -->> json解析异常");
								}
								// A malformed reply is reported to a pending delete the same way
								// as a network failure.
								if (ViolationController.InstanceHolder.violationController.getDeleteCarStatus()) {
									ViolationController.InstanceHolder.violationController.setDeleteCarStatus(false);
									EventManager.getInstance().sendToCycle(R.id.fdviolation_delete_car_event_net_error);
								}
							}
						}
					}
				)
			);
	}

	
	
	/**
	 * 绑定用户，上传车辆信息
	 * @param userId
	 * @param token
	 * @param listener 
	 */
	public void bindUserCar (String userId,String token,final Listener.SimpleListener<CarBindStatus> listener) {
		// Posts product, device push key, user id, token and user flag, with caching and gzip
		// turned off.
		HttpHandler http = new UserHttpHandler(context);
		//车辆信息接口地址
		http.setRequest(Config.CV_BIND_USER_URL, HttpHandler.HttpRequestType.POST);
		if (Log.isLoggable(LogTag.PUSH,2)) {
			Log.d(LogTag.PUSH," -->> URLConfigs.CV_BIND_USER_URL="+Config.CV_BIND_USER_URL);
		}
		http.addPostParamete("product", Configs.MAPBAR_TRINITY);
		http.addPostParamete("key", DeviceKeyManager.getInstance().getDeviceKey(GlobalUtil.getContext()));
		http.addPostParamete("userId", userId);
		http.addPostParamete("userToken", token);
		http.addPostParamete("userFlag", Configs.USER_FLAG);
		http.setCache(HttpHandler.CacheType.NOCACHE);
		http.setGzip(false);
		
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener(){
			
			@Override
			public void onResponse(int statusCode, String description, byte[] result) {
				// Returns before the try block, so the listener gets RESULT_NET_ERROR once here
				// and the finally below never runs.
				if (statusCode != 200) {
					if (Log.isLoggable(LogTag.PUSH, 2)) {
						Log.d(LogTag.PUSH, " -->> 同步车辆信息失败，网络错误原因="+statusCode+",网络请求错误码="+description);
					}
					if (null != listener) {
						listener.onEvent(CarBindStatus.RESULT_NET_ERROR);
					}
					return;
				}
				// Stays RESULT_NET_ERROR unless changed below: e.g. status "1005" gives
				// RESULT_TOKEN_ERROR, "1000" with a parsable list gives RESULT_OK, and "1003" or
				// any exception leaves NET_ERROR; the finally block delivers it exactly once.
				CarBindStatus no = CarBindStatus.RESULT_NET_ERROR;
				try {
					String string = new String(result,"UTF-8");
					JSONObject json = new JSONObject(string);
					if (Log.isLoggable(LogTag.PUSH, 2)) {
						Log.d(LogTag.PUSH, " -->> 同步接口返回数据为=" + json);
					}

					if ("1000".equals(json.getString("status"))) {
						// The bind flag is set before the car list is parsed and is reset to false
						// below if parsing returns null.
						setBindSuccess(true);
						//获取车辆信息
						String carList = json.getString("carList");
						if(json.has("key")){//设备的推送key
							DeviceKeyManager.getInstance().initKey(json.getString("key"));
						}
						//车辆信息存本地车辆
						HashMap<String,CarInfoBean> cars = parseCarList(carList);
						// An empty list still counts as success, but neither sets ISBANDCAR nor
						// swaps the push tag.
						if(null != cars && cars.size() > 0){
							PreferencesConfig.ISBANDCAR.set(true);
							//进行标记替换
							MapbarPushManager.getInstance().replaceTag(context, Configs.UNBINDCARUSER, Configs.BINDCARUSER);
						}
						if (Log.isLoggable(LogTag.PUSH, 2)) {
							Log.d(LogTag.PUSH, " -->> 从用户账号中下拉到的所有的车辆信息：cars = " + cars);
						}
						if (null == cars) {
							if (Log.isLoggable(LogTag.PUSH, 2)) {
								Log.d(LogTag.PUSH, " -->> 用户登录后解析出现异常");
							}
							setBindSuccess(false);
						} else {
							setCarSycSuccess(true);
							// Stamps a local change, so the next synCar pushes the pulled cars
							// back rather than skipping.
							updateTime(true);
							//保存到本地
							getViolationManager().saveUserCars(cars);
							no = CarBindStatus.RESULT_OK;
						}
					} else if ("1005".equals(json.getString("status"))) {//token失效
						no = CarBindStatus.RESULT_TOKEN_ERROR;
						if (Log.isLoggable(LogTag.PUSH, 2)) {
							Log.d(LogTag.PUSH, " -->> token失效，登录失败");
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					if (Log.isLoggable(LogTag.PUSH, 2)) {
						Log.d(LogTag.PUSH, " -->> 编码解码异常");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (Log.isLoggable(LogTag.PUSH, 2)) {
						Log.d(LogTag.PUSH, " -->> json解析异常");
					}
				} finally {
					if (null != listener) {
						listener.onEvent(no);
					}
				}
			}
		});
		http.execute();
	}

	/**
	 * Clears the sync flag and the user's cars; the bind flag is left as it is.
	 */
	public void unBindUserCar() {
		//清除用户上传状态
		setCarSycSuccess(false);
		//清除缓存中的用户车辆
		getViolationManager().clearAllUserCar();
		
	}
	
	public void setBindSuccess(boolean isBindSuccess) {
		this.isBindSuccess = isBindSuccess;
		UserPreferences.setCarBindSuccess(isBindSuccess);
	}
	
	public void setCarSycSuccess(boolean isCarSycSuccess) {
		this.isCarSycSuccess = isCarSycSuccess;
		UserPreferences.setCarSycSuccess(isCarSycSuccess);
	}
	
	/**
	 * 将默认车辆转换成json，并保存车辆信息的时间
	 * 
	 * @param defaultCar
	 * @param updateTime
	 * @param synTime
	 * @return
	 */
	private String defaultCarToJson(String defaultCar, long updateTime,
			long synTime) {
		// Also writes back to the fields: a time passed as 0 is treated as unset and replaced by
		// the current time.
		JSONObject jsonObject = new JSONObject();
		long sycTime = System.currentTimeMillis();
		try {
			jsonObject.put("defaultCar", defaultCar);
			// Example: updateTime=0 with clock 9000 stores 9000 in the JSON and in
			// this.updateTime; a non-zero value is stored as given.
			if (updateTime == 0) {
				jsonObject.put("updateTime", sycTime);
				this.updateTime = sycTime;
			} else {
				jsonObject.put("updateTime", updateTime);
			}
			if (synTime == 0) {
				jsonObject.put("SynchronousTime", sycTime);
				this.synTime = sycTime;
			} else {
				jsonObject.put("SynchronousTime", synTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Log.isLoggable(LogTag.PUSH, 2)) {
				Log.d(LogTag.PUSH, " -->> 通过同步信息生成json字符串异常");
			}
		}
		return jsonObject.toString();
	}
	/**
	 * 将json解析为默认车辆及时间
	 * 
	 * @param json
	 */
	private void jsonToDefaultCar(String json) {
		if (null == json) {
			if (Log.isLoggable(LogTag.PUSH, 2)) {
				Log.d(LogTag.PUSH, " -->> json字符串为空");
			}
			return ;
		}
		// Content shorter than eight characters is taken as the default car itself, not parsed as
		// JSON, and leaves both times unchanged.
		if (json.length() < 8) {
			this.defaultCar = json;
		} else {
			JSONObject jobj = null;
			try {
				jobj = new JSONObject(json);
				// opt getters return "" or 0 for absent keys, so a file without "SynchronousTime"
				// gives synTime 0 and no exception.
				this.defaultCar = jobj.optString("defaultCar");
				this.updateTime = jobj.optLong("updateTime");
				this.synTime = jobj.optLong("SynchronousTime");
			} catch (JSONException e) {
				e.printStackTrace();
				if (Log.isLoggable(LogTag.PUSH, 2)) {
					Log.d(LogTag.PUSH, " -->> json格式错误，无法解析");
				}
			}
		}
		if (Log.isLoggable(LogTag.PUSH, 2)) {
			Log.d(LogTag.PUSH, " -->> 默认车辆解析完成：default = " + defaultCar + ",updateTime = "
					+ updateTime + ",synTime = " + synTime);
		}
	}
	/**
	 * 更新修改时间
	 * 
	 * @param isUpdateTime
	 *            true，更改车况后的时间， false，与服务器同步时间
	 */
	public synchronized void updateTime(boolean isUpdateTime){
		
		// Synchronized because the listener callback and the gateway callbacks can both rewrite
		// the same file and times.
		File defaultCarFile = ViolationFileHelper.getDefaultCarFile(context);
		
		// true records a local car change, false a completed server sync; the other stamp keeps
		// its value.
		if (isUpdateTime) {
			updateTime = System.currentTimeMillis();
		} else {
			synTime = System.currentTimeMillis();
		}
		// A still-zero stamp is filled with the current time inside defaultCarToJson before the
		// file is written.
		String json = defaultCarToJson(defaultCar, updateTime, synTime);
		FileUtils.toFile(json, defaultCarFile);
	}
	
	public ViolationManager getViolationManager() {
		// Re-fetches the manager if the field was ever cleared.
		if (null == violationManager) {
			violationManager = ViolationManager.getInstence();
		}
		return violationManager;
	}
	
	
	
	/**
	 * 解析用户账号中下拉的车辆信息
	 * 
	 * @param carInfos
	 * @return
	 */
	private HashMap<String, CarInfoBean> parseCarList(String carInfos) {
		// Keyed by licence number, so a later entry with the same number replaces an earlier one.
		HashMap<String, CarInfoBean> carsByLicence = new HashMap<String, CarInfoBean>();
		try {
			JSONArray ja = new JSONArray(carInfos);
			int length = ja.length();
			ViolationManager violationManager = ViolationManager
					.getInstence();
			for (int i = 0; i < length; i++) {
				JSONObject jo = ja.getJSONObject(i);
				CarInfoBean carInfoBean = userCarJsonToCar(jo);
				// Marks cars whose licence already exists in the local map, so local and account
				// cars can be told apart.
				if (violationManager.getCarMap().containsKey(carInfoBean.getCarLicenceNum())) {
					carInfoBean.setLocalCar(true);
				} else {
					carInfoBean.setLocalCar(false);
				}
				carsByLicence.put(carInfoBean.getCarLicenceNum(), carInfoBean);
			}
			if (Log.isLoggable(LogTag.PUSH, 2)) {
				Log.d(LogTag.PUSH, " -->> 车辆信息解析成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// null marks a parse failure, distinct from an empty map for an empty list;
			// bindUserCar relies on that difference.
			carsByLicence = null;
			if (Log.isLoggable(LogTag.PUSH, 2)) {
				Log.d(LogTag.PUSH, " -->> 车辆信息解析异常");
			}
		}
		return carsByLicence;
	}
	
    /**
     * 将用户缓存中车辆信息生成CarInfoBean对象
     * @param jo
     * @return
     * @throws JSONException
     */
	private CarInfoBean userCarJsonToCar(JSONObject jo) throws JSONException {
		// Each of classno, engineno, city, citypinyin and hphm must be present, or getString
		// throws and the whole list fails to parse.
		CarInfoBean cib = new CarInfoBean();
		CityAuthorityBean cityAuthorityBean = new CityAuthorityBean();
		
		cib.setClassno(jo.getString("classno"));
		cib.setEngineno(jo.getString("engineno"));
		// A class or engine number equal to the placeholder "选填" sets the matching city flag
		// false.
		cityAuthorityBean.setClass_(!"选填".equals(cib.getClassno()));
		cityAuthorityBean.setEngine(!"选填".equals(cib.getEngineno()));
		cityAuthorityBean.setCityName(jo.getString("city"));
		cityAuthorityBean.setCityCode(jo.getString("citypinyin"));
		// The same hphm value feeds both the region (getAdds) and the car number (getCarNo).
		String hphm = jo.getString("hphm");
		cityAuthorityBean.setAddr(CarInfoBean.getAdds(hphm));
		cib.setAllopatry(CarInfoBean.getAdds(hphm));
		cib.setCityAuthorityBean(cityAuthorityBean);
		cib.setCarNum(CarInfoBean.getCarNo(hphm));
		return cib;
	}
	
	/**
	 * Outcome passed to bindUserCar's listener.
	 */
	public static enum CarBindStatus {
		RESULT_OK, RESULT_NONE_DEVICE_KEY,RESULT_NET_ERROR,RESULT_TOKEN_ERROR
	}
	
	
}
