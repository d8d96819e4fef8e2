/*
 * Backs the star-map screen with GPS state drawn from two event sources. Creating the single
 * instance in InstanceHolder registers a location listener with MapBarLocationManager and an
 * orientation listener with OrientationSensorManager. Each callback caches its data (sensor
 * values, or accuracy, altitude and time in a StarMapInfo) and posts a star-map message through
 * EventManager, so the screen can re-read this controller. setGpsStatus and initGpsStarMapInfo
 * hand their bodies to ControllerAspect, and those bodies classify GPS into GpsConnectStatus. The
 * getters turn the cached state into display strings for date, time, altitude, accuracy and the
 * status title.
 */
package com.ellaza.android.controller;

import android.content.Context;
import android.location.LocationManager;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.overlay.OrientationSensorEventInfo;
import com.ellaza.android.manager.overlay.OrientationSensorManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener.GenericListener;
import com.ellaza.android.viewer.starmap.StarMapInfo;
import com.ellaza.android.viewer.starmap.StarMapInfo.GPSInfoChangeType;
import com.fenmerex.navi.msg.MsgID;

import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 星空图界面控制类
 * 
 */
@ControllerProxy()
public class StarMapController {

	/**
	 * Filled by initJoinPoints from the static block, which runs after these null initializers.
	 */
	private static JoinPoint.StaticPart initGpsStarMapInfoJoinPoint = null;
	private static JoinPoint.StaticPart setGpsStatusJoinPoint = null;

	static {
		initJoinPoints();
	}

	/**
	 * 创建被ControllerAspect织入的方法的连接点
	 */
	private static void initJoinPoints() {
		// setGpsStatus is private, so its signature is built with a different modifier argument
		// than the public initGpsStarMapInfo.
		Factory factory = new Factory("StarMapController.java", StarMapController.class);
		initGpsStarMapInfoJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "initGpsStarMapInfo", "com.ellaza.android.controller.StarMapController", "",
				"", "", "void"), 151);
		setGpsStatusJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "setGpsStatus", "com.ellaza.android.controller.StarMapController", "", "",
				"", "void"), 171);
	}

	/**
	 * GPS连接状态
	 */
	public enum GpsConnectStatus {
		/**
		 * GPS打开，未找到定位
		 */
		GPS_OPEN,
		/**
		 * GPS关闭
		 */
		GPS_CLOSE,
		/**
		 * GPS连接成功
		 */
		GPS_CONNECTION_SUCCESS
	}
	/**
	 * 描述：是否显示KCode（GPS连接成功时为true）
	 */
	public boolean isShowKCode = false;
	/**
	 * 描述：传感器Sensor的values数据
	 */
	private float[] mValues = null;
	/**
	 * 描述：获取传感器Sensor的values数据
	 *
	 * @return the mValues
	 */
	public float[] getmValues() {
		// Returns the same array object delivered by the last sensor event, or null before the
		// first event.
		return mValues;
	}

	/**
	 * 描述：方向传感器管理器
	 */
	private OrientationSensorManager mSensorManager;
	
	/**
	 * 描述：传感器监听器
	 */
	private final GenericListener<OrientationSensorEventInfo> sensorListener = new GenericListener<OrientationSensorEventInfo>() {
		@Override
		public void onEvent(OrientationSensorEventInfo eventInfo) {
			// A null event is dropped, so mValues keeps its previous array and no message is
			// posted.
			if (eventInfo == null) {
				return;
			}
			if (Log.isLoggable(LogTag.STAR_MAP, 2)) {
				// Here "this" is the anonymous listener object, not the controller.
				Log.d(LogTag.STAR_MAP, " -->> 传感器监听器, this = " + this
						+ ", eventInfo.getmValues()= " + eventInfo.getmValues());
			}
			// The values are stored before the message is posted, so code that reacts to
			// fdnavi_event_star_map_sensor_change and calls getmValues reads the new array.
			mValues = eventInfo.getmValues();
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_star_map_sensor_change);
		}
	};

	/**
	 * GPS连接状态
	 */
	private GpsConnectStatus mGpsConnectStatus = GpsConnectStatus.GPS_CLOSE;
	/**
	 * 显示星空图GPS和地图是否有连接状态的文字信息
	 */
	private String mTitleString;
	/**
	 * 星空图界面显示GPS的海拔、精度和时间的信息类
	 */
	private StarMapInfo mStarMapInfo;

	/**
	 * gps信息变化监听器
	 */
	private GenericListener<StarMapInfo> gpsInfoLocationListener = new GenericListener<StarMapInfo>() {
		@Override
		public void onEvent(StarMapInfo eventInfo) {
			if (eventInfo == null) {
				return;
			}
			if (Log.isLoggable(LogTag.STAR_MAP, 2)) {
				Log.d(LogTag.STAR_MAP, " -->> GPS时刻，精度海拔信息监听器, this = " + this 
						+ ", eventInfo.getGpsTitle = " + eventInfo.getGpsTitle()
						+ ", eventInfo.getAltitude = " + eventInfo.getAltitude()
						+ ", eventInfo.getAccuracy = " + eventInfo.getAccuracy()
						+ ", eventInfo.getTime = " + eventInfo.getTime()
						+ ", eventInfo.eventTpye = " + eventInfo.getStarMapInfoChangeType());
			}
			// Only the two change types below are acted on. Any other type, or a null type, ends
			// the callback with no state change and no message, because == comparison does not
			// throw on null.
			GPSInfoChangeType eventTpye = eventInfo.getStarMapInfoChangeType();
			
			// 当星空图GPS海拔、精度和时间的信息改变时
			if (eventTpye == GPSInfoChangeType.STARMAP_INFO_CHANGE) {
				// 重新设置星空图信息，把当前的精度，海拔和时间先缓存到一个对象中，便于其它地方使用
				if (mStarMapInfo == null) {
					mStarMapInfo = new StarMapInfo();
				}
				// The values are copied rather than keeping eventInfo itself, so the controller
				// owns an object that getmStarMapInfo may later reset to zeros.
				mStarMapInfo.setAccuracy(eventInfo.getAccuracy());
				mStarMapInfo.setAltitude(eventInfo.getAltitude());
				mStarMapInfo.setTime(eventInfo.getTime());

				// 星空图里地图连接状态和gps连接状态处理
				setGpsStatus();
				// When setGpsStatusBody runs it also posts fdnavi_event_star_map_gps_info_change,
				// so this branch can post that message twice.
				EventManager
						.getInstance()
						.sendToCycle(
								MsgID.fdnavi_event_star_map_gps_info_change);

			// 当星空图GPS和地图的连接状态改变时
			} else if (eventTpye == GPSInfoChangeType.STARMAP_TITLE_CHANGE) {
				// 星空图里地图连接状态和gps连接状态处理
				setGpsStatus();
				// The status is recomputed before this message is posted, so getTitleString called
				// in response already sees the new status.
				EventManager
						.getInstance()
						.sendToCycle(
								MsgID.fdnavi_event_star_map_title_change);
			}
		}
	};

	/**
	 * Field initializers, including both listener fields, run before the constructor body, so
	 * everything the constructor registers is already non-null.
	 */
	private MapBarLocationManager mapLocationManager = MapBarLocationManager
			.getInstance();

	/**
	 * Being private, the constructor runs only through InstanceHolder. Both listeners are
	 * therefore registered once, and nothing in this class removes them.
	 */
	private StarMapController() {
		//初始化gps监听器
		mapLocationManager.addLocationChangeListener(gpsInfoLocationListener);
		// 初始化传感器，及注册监听器
		mSensorManager = OrientationSensorManager.getInstance();
		mSensorManager.addListener(sensorListener);
	}

	/**
	 * 类InstanceHolder持有类StarMapController的单例。
	 * 
	 * @ClassName: StarMapController
	 */
	public static final class InstanceHolder {
		/**
		 * First access of InstanceHolder builds the controller and so starts receiving location
		 * and sensor events.
		 */
		public static final StarMapController starMapController = new StarMapController();
	}

	static final void initGpsStarMapInfoBody(StarMapController controller, JoinPoint point) {
		// Resets to altitude "0.0", accuracy "0.0" and time 0. With time 0, getGpsDate and
		// getGpsTime show their dash placeholders, and the altitude and accuracy getters return
		// "0".
		if (controller.mStarMapInfo == null) {
			controller.mStarMapInfo = new StarMapInfo();
		}
		controller.mStarMapInfo.setAltitude("0.0");
		controller.mStarMapInfo.setAccuracy("0.0");
		controller.mStarMapInfo.setTime(0);
		//星空图里地图连接状态和gps连接状态处理
		controller.setGpsStatus();
	}

	/**
	 * 实例初始化时GPS星空图信息
	 */
	public void initGpsStarMapInfo() {
		try {
			// The body runs only when ControllerAspect proceeds with
			// AjcClosure1. The values order {controller, join point} must match
			// what the closure reads.
			JoinPoint point = Factory.makeJP(initGpsStarMapInfoJoinPoint, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] values = {this, point};
			// 方法体交给ControllerAspect织入执行
			aspect.weaveJoinPoint(new AjcClosure1(values).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * 获取GPS连接状态
	 * @Title: getGpsConnectStatus
	 * @return
	 */
	public GpsConnectStatus getGpsConnectStatus() {
		return mGpsConnectStatus;
	}

	/**
	 * 根据GPS连接信息和地图连接信息来判断星空图里gps和地图连接状态
	 */
	private void setGpsStatus() {
		try {
			// Called from the location listener and from initGpsStarMapInfoBody. An exception from
			// the aspect or the body propagates through rethrow into that caller, including out of
			// onEvent.
			JoinPoint point = Factory.makeJP(setGpsStatusJoinPoint, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] values = {this, point};
			// Same pattern, using AjcClosure3 and setGpsStatusBody.
			aspect.weaveJoinPoint(new AjcClosure3(values).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void setGpsStatusBody(StarMapController controller, JoinPoint point) {
		// Looks up LocationManager from the global context on every call. A disabled GPS provider
		// gives GPS_CLOSE whatever NaviController reports. An enabled provider with NaviController
		// reporting a connection gives GPS_CONNECTION_SUCCESS. An enabled provider without a
		// connection gives GPS_OPEN.
		LocationManager mLocationManager = (LocationManager) GlobalUtil.getContext().getSystemService(Context.LOCATION_SERVICE);
		// 判断GPS模块是否开启
		if (!mLocationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			controller.mGpsConnectStatus = GpsConnectStatus.GPS_CLOSE;
			controller.isShowKCode = false;
			
		} else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& NaviController.InstanceHolder.naviController.isGPSConnect()) {
			// Only this branch sets isShowKCode to true; the other two clear it, so the flag
			// always matches this status after a run.
			controller.mGpsConnectStatus = GpsConnectStatus.GPS_CONNECTION_SUCCESS;
			controller.isShowKCode = true;
			
		} else {
			controller.mGpsConnectStatus = GpsConnectStatus.GPS_OPEN;
			controller.isShowKCode = false;
		}
		
		//发送stamap显示gps连接信号量
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_star_map_gps_info_change);
	}

	/**
	 * 得到GPS时间的年月日
	 * @Title: getGpsDate
	 * @return
	 */
	public String getGpsDate() {
		// Reads mStarMapInfo directly rather than through getmStarMapInfo, so it shows the last
		// cached time until something resets it to 0. Calendar.getInstance uses the device's
		// default time zone.
		String gpsTitle = "----年--月--日";
		if (mStarMapInfo != null) {
			long time = mStarMapInfo.getTime();
			// Time 0 is the marker written by the reset paths, and it keeps the placeholder.
			if (time != 0) {
				Calendar calendarTimeUtc = Calendar.getInstance();
				calendarTimeUtc.setTimeInMillis(time);
				// Calendar.MONTH is zero-based, so a MONTH of 2 prints as "3月". Day and month are
				// not zero-padded.
				gpsTitle = calendarTimeUtc.get(Calendar.YEAR)
						+ "年"
						+ (calendarTimeUtc.get(Calendar.MONTH) + 1)
						+ "月"
						+ calendarTimeUtc.get(Calendar.DAY_OF_MONTH) + "日";
			}
		}
		return gpsTitle;
	}

	/**
	 * 得到GPS时间的时分秒
	 * @Title: getGpsTime
	 * @return
	 */
	public String getGpsTime() {
		String gpsTitle = "--:--:--";
		if (mStarMapInfo != null) {
			long time = mStarMapInfo.getTime();
			if (time != 0) {
				Calendar calendarTimeUtc = Calendar.getInstance();
				calendarTimeUtc.setTimeInMillis(time);
				// HOUR_OF_DAY gives 0 to 23, so the result is a 24-hour clock.
				int hour = calendarTimeUtc.get(Calendar.HOUR_OF_DAY);
				int minute = calendarTimeUtc.get(Calendar.MINUTE);
				int second = calendarTimeUtc.get(Calendar.SECOND);
				// Pads single digits to two places: hour 7 becomes "07" and 12 stays "12", so
				// 7:05:30 gives "07:05:30".
				String strHour = hour > 9 ? hour + "" : "0" + hour;
				String strMinute = minute > 9 ? minute + "" : "0" + minute;
				String strSecond = second > 9 ? second + "" : "0" + second;
				gpsTitle = strHour + ":" + strMinute + ":" + strSecond;
			}
		}
		return gpsTitle;
	}

	/**
	 * 得到GPS海拔的信息
	 * @Title: getGpsAltitude
	 * @return
	 */
	public String getGpsAltitude() {
		// Goes through getmStarMapInfo, so when GPS is not connected the altitude is first reset
		// to "0.0" and "0" is returned. Otherwise the text before the first dot is kept: "123.45"
		// gives "123". The altitude string is expected to contain a dot.
		String sea = getmStarMapInfo().getAltitude();
		int position = sea.indexOf(".");
		String seaTemp = sea.substring(0, position);
		return seaTemp;
	}

	/**
	 * 得到GPS精度的信息
	 * @Title: getGpsAccuracy
	 * @return
	 */
	public String getGpsAccuracy() {
		// Same rule as getGpsAltitude, applied to accuracy: "8.0" gives "8".
		String acc = getmStarMapInfo().getAccuracy();
		int position = acc.indexOf(".");
		String accTemp = acc.substring(0, position);
		return accTemp;
	}

	/**
	 * 得到StarMapInfo对象，GPS未连接成功时先重置其信息
	 * @Title: getmStarMapInfo
	 * @return
	 */
	public StarMapInfo getmStarMapInfo() {
		// 当GPS连接状态不是连接成功时，重置GPS的信息
		if (mGpsConnectStatus != GpsConnectStatus.GPS_CONNECTION_SUCCESS) {
			// This getter changes the shared cached object. Once the status leaves
			// GPS_CONNECTION_SUCCESS, any caller also clears what getGpsDate and getGpsTime show,
			// and they then return dashes.
			if (mStarMapInfo == null) {
				mStarMapInfo = new StarMapInfo();
			}
			mStarMapInfo.setAltitude("0.0");
			mStarMapInfo.setAccuracy("0.0");
			mStarMapInfo.setTime(0);
		}
		return mStarMapInfo;
	}

	/**
	 * 得到显示GPS和地图的连接状态的信息
	 * @Title: getTitleString
	 * @return
	 */
	public String getTitleString() {
		// Each of the three statuses maps to one string resource. mTitleString therefore holds the
		// text for the current status and is returned as the last computed value.
		if (mGpsConnectStatus == GpsConnectStatus.GPS_OPEN) {
			mTitleString = GlobalUtil.getResources().getString(R.string.fdnavi_starmap_title_gps_connection);
		} else if (mGpsConnectStatus == GpsConnectStatus.GPS_CLOSE) {
			mTitleString = GlobalUtil.getResources().getString(
					R.string.fdnavi_starmap_title_gps_click_open);
		} else if (mGpsConnectStatus == GpsConnectStatus.GPS_CONNECTION_SUCCESS) {
			mTitleString = GlobalUtil.getResources().getString(R.string.fdnavi_starmap_title_gps_success);
		}
		return mTitleString;
	}

	/**
	 * 不经包装地重新抛出任意异常
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so the original throwable, checked or not, leaves without
		// wrapping.
		throw (T) thrown;
	}

	/**
	 * Ignores the args passed to run and reads state as {controller, join point}; null is returned
	 * because the method is void.
	 */
	private static final class AjcClosure1 extends AroundClosure {
		public AjcClosure1(Object[] values) {
			super(values);
		}

		@Override
		public Object run(Object[] args) {
			StarMapController controller = (StarMapController) this.state[0];
			JoinPoint thisJoinPoint = (JoinPoint) this.state[1];
			StarMapController.initGpsStarMapInfoBody(controller, thisJoinPoint);
			return null;
		}
	}

	/**
	 * Same layout as AjcClosure1, but it runs setGpsStatusBody.
	 */
	private static final class AjcClosure3 extends AroundClosure {
		public AjcClosure3(Object[] values) {
			super(values);
		}

		@Override
		public Object run(Object[] args) {
			StarMapController controller = (StarMapController) this.state[0];
			JoinPoint thisJoinPoint = (JoinPoint) this.state[1];
			StarMapController.setGpsStatusBody(controller, thisJoinPoint);
			return null;
		}
	}
}
