/*
 * Declares online-configuration preferences that all share one loader,
 * ONLINE_SHARED_PREFERENCES_LOADER, built with the name "online_config", mode 0 and
 * URLConfigs.URL_FOR_CONFIG. Each typed preference below reads its own key through that shared
 * loader. The static block calls init() on the loader only after every field initializer has run.
 */
package com.ellaza.android.preferences;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;
import com.ellaza.android.util.ReplaceCarUtils;
import com.ellaza.android.util.URLConfigs;

/**
 * <b>描述:</b>线上默认配置参数<br>
 */
public class AppOnlineSharedPreferences {
	// 线上配置表
	public static final OnlineSharedPreferencesLoader ONLINE_SHARED_PREFERENCES_LOADER = new OnlineSharedPreferencesLoader(
			"online_config", 0, URLConfigs.URL_FOR_CONFIG) {

		@Override
		public String load() {
			return "";
		}
	};

	// 里程统计的配置
	public static final MileageActivityConfigPreferences MILEAGE_ACTIVITY_CONFIG = new MileageActivityConfigPreferences(
			ONLINE_SHARED_PREFERENCES_LOADER, "mileageActivityConfig");

	// 路况配置
	public static final StringPreferences TMC_RSS = new StringPreferences(
			ONLINE_SHARED_PREFERENCES_LOADER, "key_tmc_rss", "");

	// 搜索规则配置
	public static final SearchRuleConfigPreferences SEARCH_KEYWORD_REPLACE = new SearchRuleConfigPreferences(
			ONLINE_SHARED_PREFERENCES_LOADER, "key_search_keyword_replace");
	
	public static final IntPreferences RUNTIME_LOG_SIZE = new IntPreferences(
			ONLINE_SHARED_PREFERENCES_LOADER, "memoryCacheLogSize", 0);

	// 图片车标替换数据缓存
	public static final ReplaceCarPreferences REPLACE_CAR_FOR_HOLIDAY = new ReplaceCarPreferences(
			ONLINE_SHARED_PREFERENCES_LOADER, "replace_car_for_holiday") {
		// Returns the inherited value unchanged; the override only logs it under
		// LogTag.ONLINE_CONFIG when that tag is loggable at level 2.
		@Override
		public ReplaceCarUtils.CarInfo get() {
			ReplaceCarUtils.CarInfo carInfo = super.get();
			if (Log.isLoggable(LogTag.ONLINE_CONFIG, 2)) {
				Log.d(LogTag.ONLINE_CONFIG, " -->> , carInfo = " + carInfo);
			}
			return carInfo;
		}
	};
	
	public static final StringPreferences VERSION_UPDATE_REPLACE = new StringPreferences(
			ONLINE_SHARED_PREFERENCES_LOADER, "version_update_resent_replace", "");

	static {
		// Java runs static initializers in text order, so placing init() here means every
		// preference declared above is already constructed against the loader before it
		// initializes.
		ONLINE_SHARED_PREFERENCES_LOADER.init();
	}

}
