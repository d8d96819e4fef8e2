/*
 * Holds the latest traffic survey results for other code to read. A single instance passes its
 * listener to the survey manager, and the callbacks store the image, update time, rate and
 * province-to-city lists in fields that the getters return. Only the image callback posts an event
 * telling readers new data is ready; the city callback just stores and logs. Each getter returns
 * null until its matching callback has run.
 */
package com.ellaza.android.controller;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.ellaza.android.manager.TMCSurveyManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.PoiCity;

import com.fenmerex.navi.msg.MsgID;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TMCSurveyController {

	/** 实例寄存者 */
	public static final class InstanceHolder {
		public static final TMCSurveyController tmcSurveyController = new TMCSurveyController();
	}
	
	private Bitmap imgBitmap;
	private String updateTime;
	private String updateRate;
	private ArrayList<PoiCity> province;
	private HashMap<PoiCity, List<PoiCity>> city;
	
	private TMCSurveyManager.TMCSurveyListener listener = new TMCSurveyManager.TMCSurveyListener() {
		
		@Override
		public void callBackImage(Bitmap bitmap, String tim, String rate) {
			imgBitmap=bitmap;
			// Takes the last four characters and inserts a colon after the second, so a time
			// ending in 0930 becomes 09:30; the string needs at least four characters.
			String hourMinute = tim.substring(tim.length()-4, tim.length());
			StringBuilder builder = new StringBuilder(hourMinute);
			builder.insert(2, ":");
			updateTime=builder.toString();
			updateRate=rate;
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_update_tmc_bitmap);
		}

		@Override
		public void callBackCity(ArrayList<PoiCity> pro, HashMap<PoiCity, List<PoiCity>> cit) {
			province=pro;
			city=cit;
			// Logs each province followed by the list of cities mapped to it.
			for(int p =0;p<province.size();p++){
				if (Log.isLoggable(LogTag.TMCSURVEY, 2)) {
					Log.d(LogTag.TMCSURVEY, " -->> "+province.get(p));
				}
				if (Log.isLoggable(LogTag.TMCSURVEY, 2)) {
					Log.d(LogTag.TMCSURVEY, " -->> "+city.get(province.get(p)));
				}
			}
		}

		@Override
		public void ERROR(String err) {
			
			// Only these two error codes post an event; any other error string is dropped.
			if(err=="unknww_city"){
				EventManager.getInstance().sendToCycle(MsgID.fdnavi_unsupport_city);
			}else if(err=="net_error"){
				EventManager.getInstance().sendToCycle(MsgID.fdnavi_tmc_net_unlink);
			}
		}
		
	};

	public Bitmap getImgBitmap() {
		return imgBitmap;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getUpdateRate() {
		return updateRate;
	}

	public ArrayList<PoiCity> getProvince() {
		return province;
	}

	public HashMap<PoiCity, List<PoiCity>> getCity() {
		return city;
	}
	
	/**
	 * 从网络获取图片
	 * @param cityName 城市
	 * @param w 图片长
	 * @param h 图片宽
	 */
	public void getImgFromNet(@NonNull String cityName,@NonNull int w,@NonNull int h){
		TMCSurveyManager.InstanceHolder.TMCSURVEY.getImageFromNet(listener,cityName,w,h);
	}
	
	public void getCityFromNet(){
		TMCSurveyManager.InstanceHolder.TMCSURVEY.getCityFromNet(listener);
	}
}
