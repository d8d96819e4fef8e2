/*
 * Base for search pages that relay a chosen POI back up the page stack. When a page opened with
 * request code 2 returns OK, its POI and purpose are copied into this page's data, set as this
 * page's result, and the page goes back. A cancelled return is only logged.
 */
package com.fenmerex.navi.page.search;

import android.app.Activity;

import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.page.MainFragmentPage;

public abstract class AbsSearchPage extends MainFragmentPage {
	/** 控件用于请求获取POI的返回值 */
	public static final int REQUEST_POI_FROM_SEARCH_CENTER = 2;

	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 2)) {
			Log.d(LogTag.FRAMEWORK_PAGE, " -->> onPageResult被调用，class = "
					+ getClass());
		}
		// Other request codes and result codes fall through untouched, so subclasses handle them
		// after calling super.
		if (requestCode == REQUEST_POI_FROM_SEARCH_CENTER
				&& resultCode == Activity.RESULT_OK) {
			AbsSearchPageData thisPd = getPageData();
			// The returned data must be an AbsSearchPageData, or this cast throws
			// ClassCastException.
			AbsSearchPageData preData = (AbsSearchPageData) data;
			thisPd.setReturnPoiObj(preData.getReturnPoiObj());
			thisPd.setSpecifyPoiPurpose(preData.getSpecifyPoiPurpose());
			// This page's own data, now carrying the POI, becomes the result for the page below,
			// which passes the choice one more step down.
			setResult(Activity.RESULT_OK, thisPd);
			PageManager.back();
		} else if (requestCode == REQUEST_POI_FROM_SEARCH_CENTER
				&& resultCode == Activity.RESULT_CANCELED) {
			// 取消时不做处理
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> 传递poi被取消");
			}
		}
	}

	@Override
	public AbsSearchPageData getPageData() {
		return (AbsSearchPageData) super.getPageData();
	}

}
