/*
 * Shows a collapsible province and city list for choosing a weather city, with an extra first row
 * for the device's current city. The constructor flattens provinces and their cities into
 * m_extend, with provinces visible and cities hidden. Rows from 1 onward map through
 * getActualPos(index - 1) into that list, and getItemCount adds one for row 0. Choosing a city
 * hands its code, name and point back to the previous page as a result. A first-location listener
 * redraws the list so row 0 can replace its placeholder.
 */
package com.fenmerex.navi.util.customadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmerex.navi.model.CityModel;
import com.fenmerex.navi.page.map.WeatherInfoPage;
import com.fenmerex.navi.utils.FDUtils;
import com.ellaza.android.controller.CityController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.RegulationRestrictionController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityWeatherAdapter extends BaseCityAdapter {
	private Context mCxt;
	List<PoiCity> provinceList;

	static final int STATUS_GROUP = 0;
	static final int STATUS_SUB = 1;
	private List<CityModel> m_extend;
	/**
	 * Registered only while no location has succeeded; it redraws all rows so row 0 switches from
	 * its placeholder to the located city.
	 */
	private Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {
		@Override
		public void onEvent() {
			CityWeatherAdapter.this.notifyDataSetChanged();
		}
	};

	public CityWeatherAdapter(Context cxt) {
		mCxt = cxt;
		if (!MapBarLocationManager.getInstance().isLocationSuccess()) {
			MapBarLocationManager.getInstance().addFirstLocationListener(firstLocationListener);
		}
		provinceList = CityManager.getInstance().getProvinceList();
		Map<PoiCity, List<PoiCity>> cityMap = CityManager.getInstance().getCityMap();
		// Without either list, m_extend stays null and getItemCount returns 0, so even the
		// location row is not shown.
		if(provinceList==null || cityMap==null){
			return;
		}
		m_extend = new ArrayList<>();
		for (int i = 0; i < provinceList.size(); i++) {
			PoiCity province = provinceList.get(i);
			if (province != null) {
				CityModel city = new CityModel();
				city.cityKey = province.getName();
				city.cityCode = province.getAdminCode();
				city.bAlreadyExtend = false;
				city.status = STATUS_GROUP;
				// The point is kept so the chosen city's result can carry coordinates.
				city.point = province.getPoint();
				List<PoiCity> sub = cityMap.get(province);
				if (!province.isSpecialAdmin()) {
					city.bCanExtend = true;
				} else {
					city.bCanExtend = false;
				}
				// Provinces start visible and cities hidden, so the list opens fully collapsed.
				city.bShow = true;
				city.mainIdx = i;
				m_extend.add(city);

				for (int j = 0; j < sub.size(); j++) {
					PoiCity subcity = sub.get(j);
					if (subcity != null && !subcity.isProvince()) {
						CityModel extendsub = new CityModel();
						extendsub.cityKey = subcity.getName();
						extendsub.cityCode = subcity.getAdminCode();
						extendsub.bAlreadyExtend = false;
						extendsub.status = STATUS_SUB;
						extendsub.bShow = false;
						extendsub.bCanExtend = false;
						extendsub.mainIdx = i;
						extendsub.subIdx = j;
						extendsub.point = subcity.getPoint();
						m_extend.add(extendsub);
					}
				}
			}
		}
	}

	@Override
	public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View vw = LayoutInflater.from(parent.getContext()).inflate(R.layout.fdnavi_fdsetting_city_restriction_item, parent, false);
		CityViewHolder cityHolder = new CityViewHolder(vw);
		return cityHolder;
	}

	@Override
	public void onBindViewHolder(CityViewHolder holder, int index) {
		// Row 0 is the location row and does not depend on m_extend.
		if (index == 0) {
			holder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item);
			if (!MapBarLocationManager.getInstance().isLocationSuccess()) {
				holder.img_loc.setVisibility(View.VISIBLE);
				holder.txt_city.setText("定位中...");
				holder.group_line.setVisibility(View.VISIBLE);
				holder.btn_extend.setVisibility(View.INVISIBLE);
				holder.btn_extend_right.setVisibility(View.INVISIBLE);
				// While locating, the handler is cleared, so taps on this row do nothing.
				holder.group_bk.setOnClickListener(null);
			} else {
				holder.img_loc.setVisibility(View.VISIBLE);
				holder.txt_city.setText(CityController.InstanceHolder.cityController.getCityNameFromPoint(LocationController.getInstance().getLastPos()));
				holder.group_line.setVisibility(View.VISIBLE);
				holder.btn_extend_right.setVisibility(View.INVISIBLE);
				holder.btn_extend.setVisibility(View.INVISIBLE);
				holder.btn_extend_right.setVisibility(View.VISIBLE);
				holder.group_bk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (FDUtils.isFastClick()) {
							return;
						}
						// The last position is resolved to a city again at click time, then the
						// first m_extend entry with the same name, province or city, is opened.
						PoiCity city = CityController.InstanceHolder.cityController.getCityFromPoint(LocationController.getInstance().getLastPos());
						if (city == null) {
							return;
						}
						// If no entry matches the located city's name, nothing is opened.
						int position = -1;
						for (int i = 0; i < m_extend.size(); i++) {
							CityModel cityModel = m_extend.get(i);
							if (cityModel.cityKey.equals(city.getName())) {
								position = i;
								break;
							}
						}
						if (position != -1) {
							goCityWeatherInfo(position);
						}
					}
				});
			}
		} else {
			// One is subtracted for the location row before mapping, so row 1 is the first visible
			// m_extend entry.
			final int pos = getActualPos(index - 1);
			final CityModel menu = m_extend.get(pos);
			holder.img_loc.setVisibility(View.GONE);
			holder.txt_city.setText(menu.cityKey + "");
			holder.group_line.setVisibility(View.INVISIBLE);
			if (menu.status == STATUS_GROUP) {
				holder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item);
				if (menu.bCanExtend) {
					holder.btn_extend.setVisibility(View.VISIBLE);
					holder.btn_extend_right.setVisibility(View.INVISIBLE);
					if (menu.bAlreadyExtend) {
						holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_ic_search_up_portrait);
					} else {
						holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_ic_search_down_portrait);
					}
					holder.group_bk.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Flip first, then pass the inverse: after expanding, show is false
							// and the province's cities get bShow true.
							menu.bAlreadyExtend = !menu.bAlreadyExtend;
							setShowStatus(pos, !menu.bAlreadyExtend);
							notifyDataSetChanged();
						}
					});
				} else {
					holder.btn_extend.setVisibility(View.INVISIBLE);
					holder.btn_extend_right.setVisibility(View.VISIBLE);
					holder.group_bk.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (FDUtils.isFastClick()) {
								return;
							}
							goCityWeatherInfo(pos);
						}
					});
				}
			} else {
				holder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item_sub);
				holder.btn_extend.setVisibility(View.INVISIBLE);
				holder.btn_extend_right.setVisibility(View.VISIBLE);
				holder.group_bk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (FDUtils.isFastClick()) {
							return;
						}
						goCityWeatherInfo(pos);
					}
				});
			}
		}
	}

	@Override
	public int getItemCount() {
		if (m_extend == null) {
			return 0;
		}
		int realNumber = 0;
		for (int i = 0; i < m_extend.size(); i++) {
			if (m_extend.get(i).bShow) {
				++realNumber;
			}
		}
		// The extra one counts the location row; for example, 34 visible entries give 35 rows.
		return ++realNumber;
	}

	/**
	 * @param poi, POI
	 * @description 校验poi并查找其所在城市
	 */
	private void returnCityPoiObj(Poi poi) {
		// Throws a RuntimeException whose message names the check that failed: a null poi, a
		// missing city, or an unavailable point together with its coordinates.
		if (poi == null || StringUtil.isNull(poi.getCity()) || !poi.isAvailable()) {
			throw new RuntimeException("城市信息有误,错误的信息为:" + (poi != null ? (StringUtil.isNull(poi.getCity()) ? "poi点没有城市信息" : "poi点坐标不合法，poi坐标为:" + poi.getLat() + "," + poi.getLon()) : "传入的poi为Null"));
		}
		// get(0) requires at least one city matching the poi's city name.
		PoiCity city = CityManager.getInstance().getCityObj(poi.getCity()).get(0);
		int index = RegulationRestrictionController.getInstance().getCityIndex(city);
		if (index == -1) {
			return;
		}
	}

	/**
	 * @param pos, 转换RecyclerView的position为List的index
	 */
	public int getActualPos(int pos) {
		// Returns the m_extend index of the (pos+1)-th shown entry; for example, flags [T, F, T]
		// with pos 1 give 2, and a pos past the list or too few shown entries fall back to 0.
		if (pos > m_extend.size() - 1) {
			return 0;
		}
		int real = 0;
		for (int i = 0; i < m_extend.size(); i++) {
			if (m_extend.get(i).bShow) {
				++real;
				if (real == pos + 1) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * A true show hides, and a false one reveals, the entries after index up to the next group
	 * entry; a non-group index or one past the list changes nothing.
	 */
	private void setShowStatus(int index, boolean show) {
		if (index >= m_extend.size()) {
			return;
		}
		CityModel mainCity = m_extend.get(index);
		if (mainCity.status != STATUS_GROUP) {
			return;
		}
		for (int i = index + 1; i < m_extend.size(); i++) {
			CityModel city = m_extend.get(i);
			if (city.status == STATUS_GROUP) {
				return;
			} else if (show) {
				city.bShow = false;
			} else {
				city.bShow = true;
			}
		}
	}

	private void goCityWeatherInfo(int index) {
		// Returns without a result when weatherFilter, from BaseCityAdapter, reports a match for
		// the name.
		if (weatherFilter(m_extend.get(index).cityKey)) {
			return;
		}
		// The page object is created only to obtain its page data, which is filled here and handed
		// back.
		WeatherInfoPage.WeatherInfoPageData pageData = new WeatherInfoPage().getPageData();
		pageData.setCityCode(m_extend.get(index).cityCode);
		pageData.setCityName(m_extend.get(index).cityKey);
		pageData.setCityPoint(m_extend.get(index).point);
		//大兴安岭特殊处理
		if (m_extend.get(index).cityKey.equals("大兴安岭地区")) {
			// Replaces the point set above, so for this one entry the result carries these fixed
			// coordinates.
			pageData.setCityPoint(new Point(12410611, 5223325));
		}
		// Sets RESULT_OK with the filled data on the current page and then goes back, so the
		// previous page receives the chosen city.
		BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, pageData);
		PageManager.back();
	}
}
