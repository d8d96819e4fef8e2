package com.ellaza.android.manager;

import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.navi.RegulationRestrictionBrowser;

import java.util.HashMap;
import java.util.List;

/**
 * 有政策限行数据的省份和城市。数据由引擎的限行数据刷新得到；引擎的替身没有限行数据，
 * 刷新总是失败，列表保持为空(null)。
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
		if (listener != null) {
			listener.onRefreshFailed();
		}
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
