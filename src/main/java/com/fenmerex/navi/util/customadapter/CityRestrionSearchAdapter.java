/*
 * Builds a two-level province and city list for the restriction settings screen and shows a
 * filtered subset of it in a RecyclerView. The constructor flattens provinces and their cities
 * into m_extend once. refreshShowList then copies the entries that match a search result into
 * m_realShow, which drives every binding call. Visible rows are the m_realShow entries whose bShow
 * is true, so getItemCount and getActualPos must count them the same way. Tapping an expandable
 * province toggles its cities, and tapping any other row opens the restriction content page.
 */
package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.model.CityModel;
import com.fenmerex.navi.page.setting.CityRestrictionContentPage;
import com.ellaza.android.controller.RegulationRestrictionController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CityRestrionSearchAdapter extends RecyclerView.Adapter<CityViewHolder> {
	private Context mCxt;
	List<PoiCity> provinceList;

	static final int STATUS_GROUP = 0;
	static final int STATUS_SUB = 1;
	/**
	 * Full flattened list, built once, with each province entry followed directly by its city
	 * entries in the controller's order; that order matters because expanding and collapsing stop
	 * at the next group entry.
	 */
	private List<CityModel> m_extend;
	/**
	 * Rows the list can currently show, rebuilt by refreshShowList; it stays null until that
	 * method first runs, and getItemCount returns 0 until then.
	 */
	private List<CityModel> m_realShow;
	private CarType myCarTypeListener;

	public CityRestrionSearchAdapter(Context cxt) {
		mCxt = cxt;
		provinceList = RegulationRestrictionController.getInstance().getProvinceList();
		HashMap<PoiCity, List<PoiCity>> cityMap = RegulationRestrictionController.getInstance().getCityList();
		// Without either controller list, m_extend stays null and refreshShowList then leaves the
		// list empty.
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
				List<PoiCity> sub = cityMap.get(province);
				// Special-admin provinces cannot expand and open content directly when tapped, yet
				// their cities are still added after them.
				if(!province.isSpecialAdmin()){
					city.bCanExtend = true;
				}else{
					city.bCanExtend = false;
				}
				// Every entry starts hidden; what shows is decided by the bShow of the entries
				// placed in m_realShow.
				city.bShow = false;
				city.mainIdx = i;
				m_extend.add(city);

				for (int j = 0; j < sub.size(); j++) {
					PoiCity subcity = sub.get(j);
					// City-list entries marked as provinces are skipped, so subIdx can have gaps,
					// for example 0, 2, 3.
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
		// Maps the adapter position to an m_realShow index; the click listeners below capture this
		// pos and menu, and notifyDataSetChanged rebinds every row so they are refreshed.
		final int pos = getActualPos(index);
		final CityModel menu = m_realShow.get(pos);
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
						// Flip first, then pass the inverse: after expanding, bAlreadyExtend is
						// true, show is false, and the cities below get bShow true.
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
						goCityRestrictionContent(pos);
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
					goCityRestrictionContent(pos);
				}
			});
		}
	}

	/**
	 * @param pos, 转换RecyclerView的position为List的index
	 */
	public int getActualPos(int pos) {
		// Returns the m_realShow index of the (pos+1)-th entry with bShow true; for example, flags
		// [T, F, F, T] with pos 1 give 3, while a pos past the list size, or too few visible
		// entries, falls back to 0.
		if (pos > m_realShow.size() - 1) {
			return 0;
		}
		int real = 0;
		for (int i = 0; i < m_realShow.size(); i++) {
			if (m_realShow.get(i).bShow) {
				++real;
				if (real == pos + 1) {
					return i;
				}
			}
		}
		return 0;
	}

	@Override
	public int getItemCount() {
		if (m_realShow == null) {
			return 0;
		}
		// Counts only shown entries, so the count matches the positions getActualPos can resolve.
		int realNumber = 0;
		for (int i = 0; i < m_realShow.size(); i++) {
			if (m_realShow.get(i).bShow) {
				++realNumber;
			}
		}
		return realNumber;
	}

	/**
	 * Every m_extend entry whose name equals a result's name is added, so a duplicate name yields
	 * several rows, and rows follow the order of listCity.
	 */
	public void refreshShowList(List<PoiCity> listCity) {
		if (m_realShow == null) {
			m_realShow = new ArrayList<>();
		}
		// Cleared before the null checks, so a null result leaves an empty list.
		m_realShow.clear();
		if (listCity == null || m_extend == null) {
			return;
		}
		Iterator<PoiCity> iterCity = listCity.iterator();
		while (iterCity.hasNext()) {
			PoiCity pc = iterCity.next();
			for (int i = 0; i < m_extend.size(); i++) {
				CityModel city = m_extend.get(i);
				if (pc.getName().equals(city.cityKey)) {
					if (city.status == STATUS_GROUP) {// 如果是父城市则显示子城市
						if (city.bCanExtend) {// 有子城市
							CityModel m = new CityModel(city);
							m.bShow = true;
							m_realShow.add(m);
							// Collects the province's cities by walking forward until the next
							// group entry, adding them hidden so the province starts collapsed.
							for (int j = i + 1; j < m_extend.size(); j++) {
								CityModel mm = m_extend.get(j);
								if (mm.status == STATUS_GROUP) {
									break;
								} else {
									mm.bShow = false;
									// These city entries are the same objects held in m_extend,
									// not copies, so later bShow changes also reach m_extend.
									m_realShow.add(mm);
								}
							}
						} else {
							CityModel m = new CityModel(city);
							m.bShow = true;
							m_realShow.add(m);
						}
					} else {
						CityModel m = new CityModel(city);
						m.bShow = true;
						// A matched city becomes a top-level row; since cities have bCanExtend
						// false, tapping it opens content directly.
						m.status = STATUS_GROUP;
						m_realShow.add(m);
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * @param index, 显示或隐藏index下的所有城市
	 * @param show,  true->隐藏;false->显示
	 */
	private void setShowStatus(int index, boolean show) {
		// An index past the list or a non-group entry leaves everything unchanged.
		if (index >= m_realShow.size()) {
			return;
		}
		CityModel mainCity = m_realShow.get(index);
		if (mainCity.status != STATUS_GROUP) {
			return;
		}
		// Changes only the entries after index, up to the next group row; with [P, c, c, Q] and
		// index 0, both c entries change and Q stops the loop.
		for (int i = index + 1; i < m_realShow.size(); i++) {
			CityModel city = m_realShow.get(i);
			if (city.status == STATUS_GROUP) {
				return;
			} else if (show) {
				city.bShow = false;
			} else {
				city.bShow = true;
			}
		}
	}

	private void goCityRestrictionContent(int realIndex) {
		// A network connection is required; without one a toast is shown and no page opens.
		if (!NetStatusManager.getInstance().isConnected()) {
			ToastUtil.showToast(R.string.fdnavi_no_city_res_without_net);
			return;
		}
		int type;
		// Without a listener the guide type defaults to 2.
		if(myCarTypeListener!=null){
			type = myCarTypeListener.getCarType();
		}else{
			type = 2;
		}
		CityRestrictionContentPage page = new CityRestrictionContentPage();
		// realIndex indexes m_realShow, as produced by getActualPos.
		page.getPageData().setIntData("citycode", m_realShow.get(realIndex).cityCode);
		page.getPageData().setStringData("citykey", m_realShow.get(realIndex).cityKey);
		page.getPageData().setIntData("guidetype", type);
		PageManager.go(page);
	}

	public void setMyCarTypeListener(CarType myCarTypeListener) {
		this.myCarTypeListener = myCarTypeListener;
	}
}
