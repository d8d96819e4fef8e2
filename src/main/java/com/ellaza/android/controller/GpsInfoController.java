/*
 * Registers an NMEA listener on the system LocationManager and keeps the HDOP from the latest GGA
 * sentence. It falls back to UNKNOWN_HDOP whenever that field is missing or unreadable.
 */
package com.ellaza.android.controller;

import android.content.Context;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * GPS 信息控制器: 从 GPS 的 NMEA 语句($..GGA)中读取水平精度因子(HDOP)。
 */
public class GpsInfoController {
	/** NMEA 中表示无效的 HDOP; 收到第一条 GGA 前也是它, 即精度差。 */
	private static final float UNKNOWN_HDOP = 99.99f;

	private static final class InstanceHolder {
		private static final GpsInfoController gpsInfoController = new GpsInfoController();
	}

	private float gpsHdop = UNKNOWN_HDOP;

	private final OnNmeaMessageListener nmeaListener = new OnNmeaMessageListener() {
		@Override
		public void onNmeaMessage(String message, long timestamp) {
			parseHdop(message);
		}
	};

	private GpsInfoController() {
	}

	public static GpsInfoController getInstance() {
		return InstanceHolder.gpsInfoController;
	}

	/** 开始接收 NMEA 语句; 需要定位权限。 */
	public void init() {
		LocationManager locationManager = (LocationManager) GlobalUtil.getContext()
				.getSystemService(Context.LOCATION_SERVICE);
		// Callbacks arrive on the handler from GlobalUtil.getHandler, so parseHdop runs on that
		// thread.
		locationManager.addNmeaListener(nmeaListener, GlobalUtil.getHandler());
	}

	/** 最近一次 GGA 语句中的 HDOP, 越小越准。 */
	public float getGpsHdop() {
		return gpsHdop;
	}

	// GGA: $GPGGA,时间,纬度,N,经度,E,定位质量,卫星数,HDOP,... ; HDOP 为第 8 个字段
	private void parseHdop(String sentence) {
		// Checks positions 3 to 5, after the dollar sign and the two-letter talker ID, so both
		// $GPGGA and $GNGGA pass.
		if (sentence == null || sentence.length() < 6 || !sentence.startsWith("GGA", 3)) {
			return;
		}
		String[] fields = sentence.split(",");
		// fields[0] is the sentence name, so HDOP is at index 8. In
		// $GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,... it is 0.9.
		if (fields.length > 8 && fields[8].length() > 0) {
			try {
				gpsHdop = Float.parseFloat(fields[8]);
			} catch (NumberFormatException e) {
				gpsHdop = UNKNOWN_HDOP;
			}
		} else {
			gpsHdop = UNKNOWN_HDOP;
		}
	}
}
