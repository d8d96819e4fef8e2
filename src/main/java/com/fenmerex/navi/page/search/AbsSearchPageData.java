/*
 * Holds state shared by search pages in the page bundle. Several getters fall back through earlier
 * pages: when a key is missing here, getPrePageData asks the previous page's data, and the lookup
 * recurses until a value is found, the chain ends, or a page with non-search data breaks it. POI
 * and purpose setters call change, which sets isChange, and from then on getChangeMetrics uses
 * this page's own metrics instead of deferring to the previous page.
 */
package com.fenmerex.navi.page.search;

import com.ellaza.android.bean.SpecifyPoiPurpose;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.ChangeMetrics;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.viewer.search.MenuMode;

import java.util.ArrayList;

/**
 * {@link AbsSearchPageData} 是搜索相关页面数据的父类，其中保存着搜索相关页面的公用数据。
 */
public abstract class AbsSearchPageData extends PageData {
	/** 默认类型 */
	public static final int PAGE_TYPE_SEARCH_MAIN = 0;
	public static final int PAGE_TYPE_SEARCH_CATEGORY = 1;
	public static final int PAGE_TYPE_ROUTEMANAGER = 2;
	public static final int PAGE_TYPE_FAVORITE = 3;
	public static final int PAGE_TYPE_ELECTRONIC = 4;
	public static final int PAGE_TYPE_SEARCH_CITY_DISTRIBUTION = 5;
	/** 搜索页面类型 */
	private final String SEARCH_PAGE_TYPE = "search_page_type";
	/** 搜索Page的返回POI */
	private static final String SEARCH_POI_RETURN = "search_poi_return";
	/**{@link SpecifyPoiPurpose} */
	private static final String SPECIFY_POI_PURPOSE = "specifyPoiPurpose";
	/**是否需要返回*/
	private static final String SEARCH_NEED_RETURN = "search_need_return";
	/** 搜索结果列表Item选中索引 */
	private final String SEARCH_SELECTED_INDEX = "search_selected_index";
	/** 保存搜索结果列表的Object */
	private static final String SEARCH_RESULT_OBJ = "search_result_obj";
	/** 本页数据一旦改变就置为true，此时使用本页的ChangeMetrics，否则沿用上一页的 */
	private boolean isChange = false; 

	/**
	 * Any full change makes this page's metrics authoritative before the base is notified.
	 */
	@Override
	public void change() {
		isChange = true;
		super.change();
	}

	@Override
	public void partChange(int key) {
		isChange = true;
		super.partChange(key);
	}
	
	@Override
	public ChangeMetrics getChangeMetrics() {
		// Until this data changes, metrics come from the previous search page, which may itself
		// defer further back. With no such page, the base metrics are used.
		if(isChange){
			return super.getChangeMetrics();
		}
		AbsSearchPageData prePageData = getPrePageData();
		if (prePageData == null) {
			return super.getChangeMetrics();
		}
		return prePageData.getChangeMetrics();
	}

	/**
	 * 搜索结果列表的菜单模式
	 */
	private static final String SEARCH_RESULT_LIST_MODE = "search_result_list_mode";

	public MenuMode getResultListMenuMode() {
		MenuMode listMenuMode = (MenuMode) getBundle().getSerializable(
				SEARCH_RESULT_LIST_MODE);
		// No mode stored here, so it is inherited from the previous search page, or NORMAL at the
		// end of the chain. For example, a list page opened from a page that set a mode reports
		// that mode until it sets its own.
		if (listMenuMode == null) {
			AbsSearchPageData prePageData = getPrePageData();
			if (prePageData == null) {
				return MenuMode.NORMAL;
			} else {
				return prePageData.getResultListMenuMode();
			}
		}
		return listMenuMode;
	}

	/**
	 * Unlike the POI setters this does not call change, so metrics keep deferring to the previous
	 * page.
	 */
	public void setResultListMenuMode(MenuMode menuMode) {
		getBundle().putSerializable(SEARCH_RESULT_LIST_MODE, menuMode);
	}

	public SpecifyPoiPurpose getSpecifyPoiPurpose() {
		SpecifyPoiPurpose specifyPoiPurpose = (SpecifyPoiPurpose) getBundle()
				.getSerializable(SPECIFY_POI_PURPOSE);
		// A null result can come back from the whole chain when no page stored a purpose.
		if (specifyPoiPurpose == null) {
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> 获取本类specifyPoiPurpose为空");
			}
			AbsSearchPageData prePageData = getPrePageData();
			if (prePageData == null) {
				return null;
			} else {
				if (Log.isLoggable(LogTag.QUERY, 2)) {
					Log.d(LogTag.QUERY, " -->> 返回上一个SpecifyPoiPurpose = "
							+ prePageData.getSpecifyPoiPurpose());
				}
				return prePageData.getSpecifyPoiPurpose();
			}
		}
		return specifyPoiPurpose;
	}

	public void setSpecifyPoiPurpose(SpecifyPoiPurpose specifyPoiPurpose) {
		if (Log.isLoggable(LogTag.QUERY, 2)) {
			Log.d(LogTag.QUERY, " -->> , this = " + this
					+ ", specifyPoiPurpose = " + specifyPoiPurpose);
		}
		getBundle().putSerializable(SPECIFY_POI_PURPOSE, specifyPoiPurpose);
		// Marks the data changed, which also switches getChangeMetrics to this page's metrics.
		change();
	}

	public boolean isSearchNeedReturn() {
		// Stored as a Boolean, so both "never set" and an explicit null read as unset and fall
		// back to earlier pages.
		Boolean isNeedReturn = (Boolean) getBundle().getSerializable(SEARCH_NEED_RETURN);
		if (isNeedReturn == null) {
			AbsSearchPageData prePageData = getPrePageData();
			if (prePageData == null) {
				//默认返回false
				return false;
			} else {
				// The chain ends in false; with no search page behind this one, the answer is
				// false.
				return prePageData.isSearchNeedReturn();
			}
		}
		return isNeedReturn;
	}

	public void setSearchNeedReturn(Boolean isNeedReturn) {
		getBundle().putSerializable(SEARCH_NEED_RETURN, isNeedReturn);
	}
	
	/**
	 * 获取当前Page持有的{@link NormalQueryResponse}对象。
	 */
	public NormalQueryResponse getResponseObj() {
		NormalQueryResponse response = (NormalQueryResponse) getBundle()
				.getSerializable(SEARCH_RESULT_OBJ);
		// A response set on an earlier search page is visible to every later search page until one
		// stores its own.
		if (response == null) {
			// 如果本类中为空的话，那么要看看上一层有没有
			AbsSearchPageData prePageData = getPrePageData();
			if (prePageData == null) {
				return null;
			} else {
				return prePageData.getResponseObj();
			}
		}
		return response;
	}

	/**
	 * 设置{@link NormalQueryResponse}对象。
	 */
	public void setResponseObj(NormalQueryResponse response, boolean partChange) {
		getBundle().putSerializable(SEARCH_RESULT_OBJ, response);
		// With partChange false the response is stored silently. With true, key 100 is reported as
		// a part change, which also sets isChange.
		if (partChange) {
			// 只要这个数据一旦改变，就发个部分更新
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.ds(LogTag.QUERY, " -->> set partDataChange");
			}
			partChange(KEY_FOR_NROMAL_RESPONSE);
		}
	}

	/** {@value} */
	public static final int KEY_FOR_NROMAL_RESPONSE = 100;

	/** 返回POI列表的Key */
	private static final String SEARCH_POI_RETURN_LIST = "search_poi_return_list";

	/**
	 * 获取返回的{@link Poi}对象
	 */
	public Poi getReturnPoiObj() {
		// No fallback here: this returns null unless the POI was set on this page's own data.
		return (Poi) getBundle().getSerializable(SEARCH_POI_RETURN);
	}

	/**
	 * 设置返回的{@link Poi}对象
	 */
	public void setReturnPoiObj(Poi poi) {
		getBundle().putSerializable(SEARCH_POI_RETURN, poi);
		change();
	}
    /**
     * 获取返回的{@link ArrayList<Poi>}数据
     */
    public ArrayList<Poi> getReturnPoiList() {
        // Unchecked cast of the bundle value; it is null when nothing was stored and there is no
        // fallback.
        return (ArrayList<Poi>) getBundle().getSerializable(
                SEARCH_POI_RETURN_LIST);
    }
    
    /**
     * 设置返回的{@link ArrayList<Poi>}对象
     */
    public void setReturnPoiList(ArrayList<Poi> poiList) {
        getBundle().putSerializable(SEARCH_POI_RETURN_LIST, poiList);
        change();
    }

	/**
	 * 获取上一个Page中的PageData
	 */
	public AbsSearchPageData getPrePageData() {
		// Only the immediately previous page is checked; the getters' recursion walks further
		// back.
		BasePage prePage = getPage().getPrev();
		if (prePage == null) {
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> 没有获取到页面");
			}
			return null;
		} else {
			PageData prePageData = prePage.getPageData();
			// A previous page whose data is not search data ends the chain, even if pages before
			// it hold search data.
			if (prePageData instanceof AbsSearchPageData) {
				if (Log.isLoggable(LogTag.QUERY, 2)) {
					Log.d(LogTag.QUERY, " -->> 获取页面数据成功");
				}
				return (AbsSearchPageData) prePageData;
			} else {
				if (Log.isLoggable(LogTag.QUERY, 2)) {
					Log.d(LogTag.QUERY, " -->> 获取页面失败：类型不匹配(pageClass = "
							+ prePage.getClass().getName() + ",pageDataClass = "
							+ prePageData.getClass().getName() + ")");
				}
				return null;
			}
		}
	}
	
	/**
	 * 获取当前搜索Page的页面类型，默认为{@link #PAGE_TYPE_SEARCH_MAIN}。
	 * 
	 * @return 以PAGE_TYPE_开头的常量
	 */
	public int getPageType() {
		// Falls back to PAGE_TYPE_SEARCH_MAIN (0), not to the previous page.
		return getBundle().getInt(SEARCH_PAGE_TYPE, PAGE_TYPE_SEARCH_MAIN);
	}

	/**
	 * 设置当前搜索Page的页面类型，要以PAGE_TYPE_开头。
	 * @param pageType 其中一定是以PAGE_TYPE_开头的常量
	 */
	public void setPageType(int pageType) {
		getBundle().putInt(SEARCH_PAGE_TYPE, pageType);
	}

	public int getSelectedIndex() {
		// Defaults to 0 when never set and does not consult earlier pages.
		return getBundle().getInt(SEARCH_SELECTED_INDEX, 0);
	}

	public void setSelectedIndex(int selectedIndex) {
		getBundle().putInt(SEARCH_SELECTED_INDEX, selectedIndex);
	}
}
