/*
 * Caches a car description parsed from a JSON string and, at construction, registers a listener
 * that reacts to its change events. On each event the listener reads the holiday car from
 * AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY and, if one is set, clears
 * ManagerPreferences.CHANGE_CAR_IN_PERIED. When the car file named by ReplaceCarUtils is not yet
 * in the car directory, it empties that directory and starts a background download. Values enter
 * only as strings, because converting a CarInfo back to a string throws.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.util.DownloadThread;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.preferences.ObjectCachePreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.util.ReplaceCarUtils;

import java.io.File;

import org.json.JSONObject;

public class ReplaceCarPreferences extends ObjectCachePreferences<ReplaceCarUtils.CarInfo>{

	private Listener.SuccinctListener onReplaceCarListener = new Listener.SuccinctListener() {
		
		@Override
		public void onEvent() {
			ReplaceCarUtils.CarInfo carInfo = AppOnlineSharedPreferences.REPLACE_CAR_FOR_HOLIDAY.get();
			if(carInfo!=null){
				ManagerPreferences.CHANGE_CAR_IN_PERIED.set(false);
				try {
					File file = new File(ReplaceCarUtils.carDir);
					final File carFile = new File(ReplaceCarUtils.carDir, ReplaceCarUtils.getInstance().getCarFileName());
					// The download is skipped when the named car file already exists, so the same
					// file is not fetched twice.
					if(!carFile.exists()){
						if(!file.exists()){
							file.mkdirs();
						}
						
						// Every file already in the car directory is deleted first, so after the
						// download only the current car file remains.
						File[] listFiles = file.listFiles();
						for(File f : listFiles){
							f.delete();
						}
						DownloadThread loader = new DownloadThread(carInfo.getCarUrl(), carFile);
						loader.setOnDownloadOver(new DownloadThread.OnDownloadOver() {
							
							@Override
							public void onDownloadOver(File file) {
								
							}
							
							@Override
							public void onDownloadError(int reason) {
								
							}
						});
						// The download runs on its own thread. Its completion and error callbacks
						// do nothing, so this listener never learns the result.
						loader.start();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	public ReplaceCarPreferences(SharedPreferencesWrapper sharedPreferences,
			String key) {
		super(sharedPreferences, key);
		addListener(onReplaceCarListener );
	}

	@Override
	protected String toString(ReplaceCarUtils.CarInfo object) {
		// Writing a CarInfo through this preference always throws. Stored data can only come in as
		// a string and be parsed by toObject.
		throw new RuntimeException("prohibited");
	}

	@Override
	protected ReplaceCarUtils.CarInfo toObject(String string) {
		// A parse failure returns null. A missing "scaleSize" makes
		// Float.valueOf("") throw, so no partly filled object is returned.
		ReplaceCarUtils.CarInfo carInfo = new ReplaceCarUtils.CarInfo();
		try {
			JSONObject jo = new JSONObject(string);
			carInfo.setCarName(jo.optString("carName"));
			carInfo.setCarUrl(jo.optString("carUrl"));
			carInfo.setScaleFactor(Float.valueOf(jo.optString("scaleSize")));
			carInfo.setBeginTime(jo.optString("beginTime"));
			carInfo.setEndTime(jo.optString("endTime"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return carInfo;
	}

	@Override
	protected ReplaceCarUtils.CarInfo buildDefaultObject() {
		// When nothing is stored, the cached value is null, so readers must check for null.
		return null;
	}
	
	

}
