/*
 * Holds the provinces and cities that have driving-restriction rules, rebuilt from the rule list
 * the restriction service returns. refresh sends one HTTP request, and its callback parses the
 * response. The rest is posted to GlobalUtil's handler, where setRules rebuilds the lists and the
 * index map before the single listener hears of success or failure. Until the first successful
 * refresh both lists are null, and a failed refresh keeps the last good data.
 */
package com.ellaza.android.manager;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.navi.RegulationRestrictionBrowser;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 有政策限行数据的省份和城市。数据由限行服务(UrlType 15)的限行规则刷新得到：
 * 有规则的城市按省份列出，城市的索引为它的第一条规则在规则列表中的位置。
 */
public class RegulationRestrictionManager {

	private static final RegulationRestrictionManager INSTANCE = new RegulationRestrictionManager();

	private RegulationRestrictionBrowser.Listener listener;
	private List<PoiCity> provinceList;
	private HashMap<PoiCity, List<PoiCity>> cityList;
	/**
	 * 城市在限行数据中的索引
	 */
	private final HashMap<PoiCity, Integer> cityToIndexMap = new HashMap<PoiCity, Integer>();

	private RegulationRestrictionManager() {
	}

	public static RegulationRestrictionManager getInstance() {
		return INSTANCE;
	}

	public RegulationRestrictionBrowser.Listener getListener() {
		return listener;
	}

	public void setLisenter(RegulationRestrictionBrowser.Listener listener) {
		this.listener = listener;
	}

	/**
	 * 刷新限行的城市列表，结果通过监听返回
	 */
	public void refresh() {
		HttpHandler httpHandler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int code, String message, byte[] body) {
				JSONArray rules;
				try {
					// A body that fails to decode or parse, or has no "regulations" array, gives
					// null. A non-200 code also gives null, even when the body parsed.
					rules = new JSONObject(new String(body, "UTF-8")).getJSONArray("regulations");
				} catch (Exception e) {
					rules = null;
				}
				final JSONArray result = code == HttpURLConnection.HTTP_OK ? rules : null;
				GlobalUtil.getHandler().post(new Runnable() {
					@Override
					public void run() {
						// Data is replaced only on success. listener is read when the posted task
						// runs, so the latest setLisenter call decides who is told.
						if (result != null) {
							setRules(result);
						}
						if (listener != null) {
							if (result != null) {
								listener.onRefreshed();
							} else {
								listener.onRefreshFailed();
							}
						}
					}
				});
			}
		});
		// Without the service's URL (no service list yet) "null" is a bad address, which
		// HttpHandler answers with ERROR_CODE: the refresh fails as for an unreachable service.
		httpHandler.execute(String.valueOf(UrlHelper.getInstance().getUrl(UrlType.TYPE_REGULATION)));
	}

	/**
	 * 按规则的城市代码从城市表中取出有规则的省份和城市
	 */
	private void setRules(JSONArray rules) {
		List<PoiCity> provinces = new ArrayList<PoiCity>();
		HashMap<PoiCity, List<PoiCity>> cities = new HashMap<PoiCity, List<PoiCity>>();
		cityToIndexMap.clear();
		CityManager cityManager = CityManager.getInstance();
		for (PoiCity province : cityManager.getProvinceList()) {
			List<PoiCity> ruled = new ArrayList<PoiCity>();
			List<PoiCity> all = cityManager.getCityMap().get(province);
			for (PoiCity city : all == null ? new ArrayList<PoiCity>() : all) {
				for (int i = 0; i < rules.length(); i++) {
					// Rules are matched by adminCode in a linear scan, and the first match wins.
					// With rule codes 110000, 310000, 110000, city 110000 gets index 0 and city
					// 310000 gets index 1. A rule without adminCode reads as 0.
					if (rules.optJSONObject(i).optInt("adminCode") == city.getAdminCode()) {
						ruled.add(city);
						cityToIndexMap.put(city, i);
						break;
					}
				}
			}
			// Provinces keep CityManager's order, and a province with no ruled city is left out of
			// both the list and the map.
			if (!ruled.isEmpty()) {
				provinces.add(province);
				cities.put(province, ruled);
			}
		}
		provinceList = provinces;
		cityList = cities;
	}

	public List<PoiCity> getProvinceList() {
		return provinceList;
	}

	public HashMap<PoiCity, List<PoiCity>> getCityList() {
		return cityList;
	}

	/**
	 * @return 城市在限行数据中的索引，没有时为 -1
	 */
	public int getCityToIndexMap(PoiCity city) {
		Integer index = cityToIndexMap.get(city);
		return index == null ? -1 : index;
	}
}
