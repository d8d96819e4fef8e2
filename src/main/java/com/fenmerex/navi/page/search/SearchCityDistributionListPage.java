/*
 * City-distribution list search page. Its data keeps a SearchHelper in a plain field outside the
 * bundle, created or refilled each time a response is set, and getResponseObj then reads the
 * helper's current response instead of the bundle. On a route-manager return the chosen POI is
 * relayed back a page, as SearchCategoryPage does, but the work is posted to the global handler so
 * it runs later rather than inside this callback.
 */
package com.fenmerex.navi.page.search;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.search.SearchCityDistributionListViewer;
import com.fenmerex.navi.viewer.search.SearchHelper;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.response.NormalQueryResponse;

/**
 * 列表Page
 */
@PageSetting(value = SearchCityDistributionListViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, through = true, transparent = true)
public class SearchCityDistributionListPage extends AbsSearchPage {
	public static class SearchCityDistributionPageData extends
			AbsSearchPageData {
		/** {@link SearchHelper} */
		private SearchHelper mSearchHelper;
		/** {@link SearchHelper} 的key */
		private final String SEARCH_HELPER = "search_helper";
		/** 收藏类型的key，默认为0 */
		private final String SEARCH_FAVORITE_TYPE = "search_favorite_type";
		/** 用于保存上一个城市的名字 */
		private String currentOldCity = "";

		@Override
		public void setResponseObj(NormalQueryResponse response,
				boolean partChange) {
			// The base stores the response in the bundle and may signal a part change before the
			// helper is updated.
			super.setResponseObj(response, partChange);
			SearchHelper mSearchHelper = getSearchHelper();
			// The first response creates the helper. Later ones call clear on the existing helper
			// and then add the new response.
			if (mSearchHelper == null) {
				mSearchHelper = new SearchHelper(response);
				setSearchHelper(mSearchHelper);
				if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
					Log.d(LogTag.QUERY_DATA, " -->> response = "
							+ response.getPoisName());
				}
			} else {
				if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
					Log.d(LogTag.QUERY_DATA, " -->> response = "
							+ response.getPoisName());
				}
				mSearchHelper.clear();
				mSearchHelper.addResponse(response);
				if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
					Log.d(LogTag.QUERY_DATA, " -->> 现有数据：");
					for (NormalQueryResponse each : mSearchHelper
							.getAllResponses()) {
						Log.d(LogTag.QUERY_DATA, each.getPoisName());
					}
					Log.d(LogTag.QUERY_DATA, "数据打印结束");
				}
				setSearchHelper(mSearchHelper);
			}
		}

		@Override
		public NormalQueryResponse getResponseObj() {
			// Once a helper exists it takes priority over the bundle; before the first
			// setResponseObj, the bundle and earlier pages are used.
			if (getSearchHelper() != null) {
				return getSearchHelper().getCurrentResponse();
			}
			return super.getResponseObj();
		}

		public SearchHelper getSearchHelper() {
			return mSearchHelper;
		}

		public void setSearchHelper(SearchHelper searchHelper) {
			this.mSearchHelper = searchHelper;
		}

		public String getCurrentOldCity() {
			return currentOldCity;
		}

		public void setCurrentOldCity(String currentOldCity) {
			this.currentOldCity = currentOldCity;
		}

		public int getFavoriteType() {
			return getBundle().getInt(SEARCH_FAVORITE_TYPE, 0);
		}

		public void setFavoriteType(int searchFrom) {
			getBundle().putInt(SEARCH_FAVORITE_TYPE, searchFrom);
		}
	}

	@Override
	public void onPageResult(int requestCode, int resultCode,
			final PageData pageData) {
		// AbsSearchPage handles request code 2 before the check for null data.
		super.onPageResult(requestCode, resultCode, pageData);
		if (pageData == null) {
			return;
		}
		switch (requestCode) {
		case SearchCategoryPage.RESULT_ROUTEMANAGER:
			// 通过Handler异步处理返回结果
			GlobalUtil.getHandler().post(new Runnable() {

				@Override
				public void run() {
					// pageData is final so the runnable can capture it; the cast assumes the
					// returning page supplied PoiPageData.
					MapPoiSelectedPage.PoiPageData temp = (MapPoiSelectedPage.PoiPageData) pageData;
					Poi result = temp.getResult();
					MapPoiSelectedPage.PoiPageData resultData = new MapPoiSelectedPage.PoiPageData();
					resultData.setResult(result);
					BackStackManager.getInstance().getCurrent()
							.setResult(Activity.RESULT_OK, resultData);
					PageManager.back();
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public SearchCityDistributionPageData getPageData() {
		return (SearchCityDistributionPageData) super.getPageData();
	}

	@Override
	public int getPageOrientation() {
		// The landscape check overrides the portrait orientation given in the annotation.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}
}
