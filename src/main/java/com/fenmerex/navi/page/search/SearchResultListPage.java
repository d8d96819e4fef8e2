/*
 * Shows search results as a single-top page drawn by SearchPoiResultListViewer. Its state lives in
 * a bundle-backed SearchResultPageData that routes responses through a stored SearchHelper. It
 * also passes POIs chosen on the pages it opened back to its own caller. When a child returns with
 * REQUESTCODE_SELECT_POI or REQUESTCODE_FAVORITE_POI, it posts a task to the global handler that
 * wraps the chosen Poi as the result of the current back-stack page and then goes back. Annotation
 * lookups use a mixin that SearchResultListPageAspect builds on first use.
 */
package com.fenmerex.navi.page.search;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.search.SearchHelper;
import com.fenmerex.navi.viewer.search.SearchPoiResultListViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.response.NormalQueryResponse;

import java.lang.annotation.Annotation;

/**
 * getAnnotation answers from SearchResultListPageAspect.pageSetting, not from this annotation, so
 * the two must be changed together.
 */
@PageSetting(
		orientation = Configuration.ORIENTATION_PORTRAIT,
		transparent = true,
		flag = BasePage.FLAG_SINGLE_TOP,
		through = true,
		value = SearchPoiResultListViewer.class)
public class SearchResultListPage extends AbsSearchPage implements AnnotationMixin {

	/**
	 * 用于选择POI
	 */
	public static final int REQUESTCODE_SELECT_POI = 1001;

	/**
	 * 用于选择起始点（收藏点POI）
	 */
	public static final int REQUESTCODE_FAVORITE_POI = 1002;

	/**
	 * 用于电子眼选择POI
	 */
	public static final int REQUESTCODE_ELECTRONIC_POI = 1003;

	/**
	 * 首次请求 pagedata 的pageType 值
	 */
	public static final int PAGE_TYPE_SEARCH_MAIN = 0;
	/**
	 * 再次请求 pagedata 的pageType 值
	 */

	public static final int PAGE_TYPE_SEARCH_CATEGORY = 1;

	/**
	 * 路线管理搜索
	 */
	public static final int PAGE_TYPE_ROUTEMANAGER = 2;

	/**
	 * 收藏夹搜索
	 */
	public static final int PAGE_TYPE_FAVORITE = 3;

	/** 搜索页面类型：电子眼 */
	public static final int PAGE_TYPE_ELECTRONIC = 4;
	/* 队伍中搜索 */
	public static final int PAGE_TYPE_TEAM = 5;

	/**
	 * 保存为家
	 */
	public static final int FAVORITE_TYPE_HOME = 1;
	/**
	 * 保存为公司
	 */
	public static final int FAVORITE_TYPE_COMPANY = 2;

	/**
	 * Also what getFavoriteType returns when no favorite type was stored.
	 */
	public static final int FAVORITE_TYPE_NORMAL = 0;

	/**
	 * Cached mixin that stays null until the first getAnnotation call, after which it is reused.
	 */
	private AnnotationMixin ajc$instance$com_fenmerex_navi_page_search_SearchResultListPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		// the mixin is created lazily by the aspect
		if (ajc$instance$com_fenmerex_navi_page_search_SearchResultListPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			// Throws NoAspectBoundException here when the aspect singleton could not be built.
			ajc$instance$com_fenmerex_navi_page_search_SearchResultListPageAspect$com_limpidj_android_anno_AnnotationMixin = SearchResultListPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_search_SearchResultListPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	/**
	 * Every value is kept in the inherited bundle under the key constants below, with the
	 * SearchHelper stored as a Serializable, so all of it travels with the bundle.
	 */
	public static class SearchResultPageData extends AbsSearchPageData {
		/**
		 * 首页搜索关键字
		 */
		private final String SEARCH_KEYWORD = "search_keyword";
		/**
		 * 数据变化标记
		 */
		private final String SEARCH_RESPONSE_CHANGE = "search_response_change";
		/**
		 * 主要是管理搜索的数据
		 */
		private final String SEARCH_HELPER = "search_helper";

		/**
		 * 搜索改变标记
		 */
		private final String SEARCH_RESULT_CHANGE = "search_result_change";

		/**
		 * 搜索页面类型:0为一级搜索,1为二级搜索
		 */
		private final String SEARCH_PAGE_TYPE = "search_page_type";

		/**
		 * 设置收藏夹类型
		 */
		private final String SEARCH_FAVORITE_TYPE = "search_favorite_type";
		/**
		 * 搜索是否为周边搜索
		 */
		private final String SEARCH_IS_NEARBY = "search_is_nearby";
		/**
		 * 搜索是否为4s搜索
		 */
		private final String SEARCH_IS_4S = "search_is_4s";
		/**
		 * 保存的是上一次选择城市的老的选择
		 */
		private final String SEARCH_CURRENT_OLD_CITY = "search_current_old_city";

		public SearchResultPageData() {
		}

		@Override
		public void setResponseObj(NormalQueryResponse responseObj, boolean clear) {
			// The superclass copy is set first. With no helper stored, a new one is built from
			// this response; otherwise the helper is cleared and given just this response, so the
			// clear argument does not change what the helper keeps.
			super.setResponseObj(responseObj, clear);
			SearchHelper helper = getSearchHelper();
			if (helper == null) {
				helper = new SearchHelper(responseObj);
				setSearchHelper(helper);
				// These debug lines print only when QUERY_DATA logging at level 2 is on; they list
				// POI names of the new response and then of every response the helper holds.
				if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
					Log.d(LogTag.QUERY_DATA, " -->> response = "
							+ responseObj.getPoisName());
				}
			} else {
				if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
					Log.d(LogTag.QUERY_DATA, " -->> response = "
							+ responseObj.getPoisName());
				}
				// Clearing before adding drops earlier responses; a helper holding responses A and
				// B that receives C ends up with only C.
				helper.clear();
				helper.addResponse(responseObj);
				if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
					Log.d(LogTag.QUERY_DATA, " -->> 现有数据：");
					for (NormalQueryResponse bean : helper.getAllResponses()) {
						Log.d(LogTag.QUERY_DATA, bean.getPoisName());
					}
					Log.d(LogTag.QUERY_DATA, "数据打印结束");
				}
				// With a helper already in the bundle, setSearchHelper copies this helper's
				// responses into the stored one rather than storing this object.
				setSearchHelper(helper);
			}
		}

		@Override
		public NormalQueryResponse getResponseObj() {
			// The helper's current response wins whenever a helper exists; the superclass value is
			// used only until the first setResponseObj stores a helper.
			if (getSearchHelper() != null) {
				return getSearchHelper().getCurrentResponse();
			} else {
				return super.getResponseObj();
			}
		}

		/**
		 * 获取 search搜索的帮助类
		 */

		public SearchHelper getSearchHelper() {
			// Null until setSearchHelper or setResponseObj stores a helper.
			return (SearchHelper) getBundle().getSerializable(SEARCH_HELPER);
		}

		/**
		 * 设置 search 方法设置搜索帮助类。
		 */

		public void setSearchHelper(SearchHelper searchHelper) {
			// Only the first call puts an object into the bundle; later calls keep that instance
			// and replace its responses through replaceAllResponse, so a caller's new helper is
			// never stored itself.
			if (getSearchHelper() == null) {
				getBundle().putSerializable(SEARCH_HELPER, searchHelper);
			} else {
				getSearchHelper().replaceAllResponse(
						searchHelper.getAllResponses());
			}
		}

		/**
		 * 获取 searchPosition搜索改变标记
		 */
		public boolean getChange() {
			// Gives false when the flag was never set, as do the other boolean getters here.
			return getBundle().getBoolean(SEARCH_RESULT_CHANGE);
		}

		/**
		 * 设置 SearchPosition 搜索改变标志位
		 */

		public void setChange(boolean change) {
			getBundle().putBoolean(SEARCH_RESULT_CHANGE, change);
		}

		public boolean getIsNearby() {
			return getBundle().getBoolean(SEARCH_IS_NEARBY);
		}

		public void setIs4s(boolean is4s) {
			getBundle().putBoolean(SEARCH_IS_4S, is4s);
		}

		public boolean getIs4s() {
			return getBundle().getBoolean(SEARCH_IS_4S);
		}

		public void setIsNearby(boolean isNearby) {
			getBundle().putBoolean(SEARCH_IS_NEARBY, isNearby);
		}

		@Override
		public int getPageType() {
			// Falls back to PAGE_TYPE_SEARCH_MAIN, 0, when no page type was stored.
			return getBundle().getInt(SEARCH_PAGE_TYPE, 0);
		}

		@Override
		public void setPageType(int pageType) {
			getBundle().putInt(SEARCH_PAGE_TYPE, pageType);
		}

		public int getFavoriteType() {
			// Falls back to FAVORITE_TYPE_NORMAL, 0, when unset.
			return getBundle().getInt(SEARCH_FAVORITE_TYPE, 0);
		}

		public void setFavoriteType(int favoriteType) {
			getBundle().putInt(SEARCH_FAVORITE_TYPE, favoriteType);
		}

		public String getCurrentOldCity() {
			// Null when no old city was ever stored.
			return getBundle().getString(SEARCH_CURRENT_OLD_CITY);
		}

		public void setCurrentOldCity(String oldCity) {
			getBundle().putString(SEARCH_CURRENT_OLD_CITY, oldCity);
		}
	}

	@Override
	public void onPageResult(int requestCode, int resultCode, final PageData resultPageData) {
		// The superclass handles the result first, then a null result is ignored; request codes
		// other than the two below have no further effect here.
		super.onPageResult(requestCode, resultCode, resultPageData);
		if (resultPageData == null) {
			return;
		}
		if (requestCode == REQUESTCODE_SELECT_POI) {
			// 选中POI，从MapPoiSelectPage返回
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					// Runs on the handler after onPageResult has returned; the cast expects the
					// returning page to have sent MapPoiSelectedPage.PoiPageData, and a Poi-free
					// result passes a null Poi along.
					MapPoiSelectedPage.PoiPageData poiPageData = (MapPoiSelectedPage.PoiPageData) resultPageData;
					Poi poi = poiPageData.getResult();
					MapPoiSelectedPage.PoiPageData pageData = new MapPoiSelectedPage.PoiPageData();
					pageData.setResult(poi);
					// The result is set on whichever page is current on the back stack when the
					// task runs, and back then closes that page, handing the Poi one level further
					// up.
					BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, pageData);
					PageManager.back();
				}
			});
		} else if (requestCode == REQUESTCODE_FAVORITE_POI) {
			// 选中POI，要从本页面返回ChoosePointPage
			GlobalUtil.getHandler().post(new Runnable() {
				@Override
				public void run() {
					// For a favorite choice the Poi comes from the returning page's
					// SearchResultPageData through getReturnPoiObj and is rewrapped as
					// ChoosePointPage.PoiPageData.
					SearchResultPageData _pageData = (SearchResultPageData) resultPageData;
					Poi returnPoiObj = _pageData.getReturnPoiObj();
					com.fenmerex.navi.page.setting.ChoosePointPage.PoiPageData poiPageData = new ChoosePointPage.PoiPageData();
					poiPageData.setResult(returnPoiObj);
					BackStackManager.getInstance().getCurrent()
							.setResult(Activity.RESULT_OK, poiPageData);
					PageManager.back();
				}
			});
		}
	}

	@Override
	public SearchResultPageData getPageData() {
		// Throws ClassCastException if the page holds data other than SearchResultPageData.
		return (SearchResultPageData) super.getPageData();
	}

	@Override
	public int getPageOrientation() {
		// Returns the fixed value 2 when landscape is supported; otherwise the superclass decides.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		} else {
			return super.getPageOrientation();
		}
	}
}
