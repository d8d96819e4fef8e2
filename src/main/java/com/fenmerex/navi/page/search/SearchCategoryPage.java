/*
 * Category search page, laid out by its PageSetting annotation. Orientation becomes 2 when
 * HmiCommondata reports landscape support. When a page opened with RESULT_ROUTEMANAGER returns,
 * the chosen POI is wrapped in new PoiPageData, set as the current page's result, and the page
 * goes back, relaying the choice to whoever opened this page.
 */
package com.fenmerex.navi.page.search;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.search.SearchCategoryViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

/**
 * 分类Page
 */
@PageSetting(value = SearchCategoryViewer.class, flag = BasePage.FLAG_SINGLE_TOP, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class SearchCategoryPage extends MainFragmentPage {
	/**
	 * 当前Page的类型
	 */
	public static final int PAGE_TYPE_SEARCH_MAIN = 0;
	public static final int PAGE_TYPE_ROUTEMANAGER = 1;
	public static final int PAGE_TYPE_TEAM = 2;

	/** 路线管理请求码 */
	public static final int RESULT_ROUTEMANAGER = 1001;

	@Override
	public void onPageResult(int requestCode, int resultCode, PageData pageData) {
		// This page extends MainFragmentPage directly, so the POI relay of AbsSearchPage for
		// request code 2 does not apply here.
		super.onPageResult(requestCode, resultCode, pageData);
		// Null data is ignored for every request code.
		if (pageData == null) {
			return;
		}
		switch (requestCode) {
		case RESULT_ROUTEMANAGER:
			// Expects the returning page to supply MapPoiSelectedPage.PoiPageData; the result code
			// is not checked, so any non-null data is relayed.
			MapPoiSelectedPage.PoiPageData data = (MapPoiSelectedPage.PoiPageData) pageData;
			Poi result = data.getResult();
			
			MapPoiSelectedPage.PoiPageData resultData = new MapPoiSelectedPage.PoiPageData();
			resultData.setResult(result);
			// The result is set on whatever page BackStackManager reports as current, and then
			// that page is popped.
			BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, resultData);
			PageManager.back();
			break;
		default:
			break;
		}
	}

	/**
	 * Search data for this page, with its own page-type constants and a nearby flag.
	 */
	public static class SearchCategoryPageData extends AbsSearchPageData {

		/**
		 * 页面类型
		 */
		private final String SEARCH_PAGE_TYPE = "search_page_type";
		private final String SEARCH_IS_NEARBY = "search_is_nearby";
		
		/**
		 * 获取当前的Page类型
		 */
		public int getPageType() {
			return getBundle().getInt(SEARCH_PAGE_TYPE,
					PAGE_TYPE_SEARCH_MAIN);
		}

		/**
		 * 设置当前的Page类型
		 */
		public void setPageType(int pageType) {
			getBundle().putInt(SEARCH_PAGE_TYPE, pageType);
		}
		
		public void setIsNearby(boolean b) {
			getBundle().putBoolean(SEARCH_IS_NEARBY, b);
		}

		public boolean getIsNearby() {
			// Reads false when never set.
			return getBundle().getBoolean(SEARCH_IS_NEARBY);
		}
	}

	@Override
	public int getPageOrientation() {
		// The landscape check takes priority over the orientation declared in the annotation.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}
	@Override
	public SearchCategoryPageData getPageData() {
		return (SearchCategoryPageData) super.getPageData();
	}
}
