/*
 * Hosts the main search screen and routes the results of the pages it opens back into
 * SearchMainViewer and its page data. SearchMainPageData keeps page type, nearby flag and chosen
 * city in the page bundle. A city result updates the viewer and is stored. A result with request
 * code 1001 is handed to the back stack's current page before going back. A ChoosePointPage result
 * fills the home or company entry. Annotation lookups use a mixin from SearchMainPageAspect, made
 * on first use. The page sets a white status bar and switches to landscape when the device data
 * allow it.
 */
package com.fenmerex.navi.page.search;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.search.SearchMainViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;

import java.lang.annotation.Annotation;

@PageSetting(
		value = SearchMainViewer.class,
		orientation = Configuration.ORIENTATION_PORTRAIT,
		transparent = true
)
public class SearchMainPage extends AbsSearchPage implements AnnotationMixin {
	/**
	 * Values stored through setPageType; getPageType falls back to PAGE_TYPE_SEARCH_MAIN when none
	 * was stored.
	 */
	public static final int PAGE_TYPE_SEARCH_MAIN = 0;
	public static final int PAGE_TYPE_SEARCH_CATEGORY = 1;
	public static final int PAGE_TYPE_ROUTEMANAGER = 2;
	public static final int PAGE_TYPE_TEAM = 3;
	/**
	 * Key passed to partChange each time setResultCity stores a city.
	 */
	public static final int DATA_KEY_CHANGE_CITY = 1;
	/**
	 * Request codes this page uses when opening other pages; onPageResult tells the results apart
	 * by them.
	 */
	public static final int REQUEST_CITY_FROM_SEARCH_MAIN = 1;
	public static final int REQUEST_HOME_FROM_SEARCH_MAIN = 2;
	public static final int REQUEST_COMPANY_FROM_SEARCH_MAIN = 3;


	@Override
	public void onPageResult(int requestCode, int resultCode, PageData result) {
		// A null result is ignored, so a page that closes without data leaves city, home and
		// company unchanged.
		if (result != null) {
			// The city branch needs both the city request code and Activity.RESULT_OK. The result
			// is then cast to SearchMainPageData, so the returning page must send that type.
			if (requestCode == REQUEST_CITY_FROM_SEARCH_MAIN &&
					resultCode == Activity.RESULT_OK) {
				Object cityObject = ((SearchMainPageData) result).getResultCity();
				if (Log.isLoggable(LogTag.QUERY, 2)) {
					Log.d(LogTag.QUERY, " -->> cityObject = " + cityObject + "cityObject.class = " + (cityObject == null ? "null" : cityObject.getClass().getSimpleName()));
				}
				// The instanceof test already rejects null; a value that is not a PoiCity is
				// dropped without touching viewer or data.
				if (null != cityObject && cityObject instanceof PoiCity) {
					PoiCity city = (PoiCity) cityObject;
					((SearchMainViewer) getViewer()).updateCityName(city);
					// Storing through setResultCity also calls partChange with
					// DATA_KEY_CHANGE_CITY.
					getPageData().setResultCity(city);
				}
			} else if (requestCode == 1001) {
				// For request code 1001, the chosen Poi is copied into a new PoiPageData. That
				// object is set on the back stack's current page with result code -1, the value of
				// Activity.RESULT_OK, and then PageManager.back() runs.
				Poi result1 = ((MapPoiSelectedPage.PoiPageData) result).getResult();
				MapPoiSelectedPage.PoiPageData pageData = new MapPoiSelectedPage.PoiPageData();
				pageData.setResult(result1);
				BackStackManager.getInstance().getCurrent().setResult(
						-1, pageData);
				PageManager.back();
			} else if (result instanceof ChoosePointPage.PoiPageData) {
				// Other request codes reach here with a ChoosePointPage result. Only codes 2 and 3
				// use the Poi, as home and company, and any other code drops it.
				Poi result1 = ((ChoosePointPage.PoiPageData) result).getResult();
				if (requestCode == REQUEST_HOME_FROM_SEARCH_MAIN) {
					((SearchMainViewer) getViewer()).setHome(result1);
				} else if (requestCode == REQUEST_COMPANY_FROM_SEARCH_MAIN) {
					((SearchMainViewer) getViewer()).setCompany(result1);
				}
			}
		}
	}

	@Override
	public SearchMainPageData getPageData() {
		return (SearchMainPageData) super.getPageData();
	}






	/**
	 * The typed keyword lives only in a field, unlike the other values, which go into the bundle
	 * under fixed keys.
	 */
	public static class SearchMainPageData extends AbsSearchPageData {

		private final String SEARCH_PAGE_TYPE = "search_page_type";

		/**
		 * 是否周边搜索
		 */
		private final String SEARCH_IS_NEARBY = "search_is_nearby";
		private String keyword = "";

		public PoiCity getResultCity() {
			return (PoiCity) getBundle().getSerializable("select_city_viewer_result_for_city");
		}

		public void setResultCity(PoiCity poiCity) {
			getBundle().putSerializable("select_city_viewer_result_for_city", poiCity);
			partChange(SearchMainPage.DATA_KEY_CHANGE_CITY);
		}
		public String getInputKeyword() {
			return keyword;
		}

		public void setInputKeyword(String keyword) {
			this.keyword = keyword;
		}
		public int getPageType() {
			// Defaults to PAGE_TYPE_SEARCH_MAIN when the key is missing.
			return getBundle().getInt(SEARCH_PAGE_TYPE, PAGE_TYPE_SEARCH_MAIN);
		}

		public void setPageType(int pageType) {
			getBundle().putInt(SEARCH_PAGE_TYPE, pageType);
		}

		public void setIsNearby(boolean isNearby) {
			getBundle().putBoolean(SEARCH_IS_NEARBY, isNearby);
		}

		public boolean getIsNearby() {
			// Bundle.getBoolean gives false when the flag was never set.
			return getBundle().getBoolean(SEARCH_IS_NEARBY);
		}

	}

	@Override
	public Annotation getAnnotation(Class annotationClass) {
		// The mixin is created on the first lookup and reused for later ones.
		if (annotationMixin == null) {
			annotationMixin = SearchMainPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(annotationClass);
	}

	private AnnotationMixin annotationMixin;

	@Override
	public void setTheme() {
		// Leaves full-screen mode and sets a white status bar on the main activity.
		setFullScreen(false);
		StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
	}

	@Override
	public int getPageOrientation() {
		// 2 equals Configuration.ORIENTATION_LANDSCAPE. When landscape is supported, this replaces
		// the portrait orientation given in the page setting.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}
}
