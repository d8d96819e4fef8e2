/*
 * Shows the offline no-data search screen. Its page data holds only the typed keyword. Annotation
 * lookups go through a mixin made by SearchOfflineNoDataPageAspect on first use. The page sets a
 * white status bar and switches to landscape when it is supported.
 */
package com.fenmerex.navi.page.search;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.search.SearchOfflineNoDataViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.lang.annotation.Annotation;

@PageSetting(
        value = SearchOfflineNoDataViewer.class,
        orientation = Configuration.ORIENTATION_PORTRAIT,
        transparent = true
)
public class SearchOfflineNoDataPage extends AbsSearchPage implements AnnotationMixin {

    public static class SearchOfflineNoDataPageData extends AbsSearchPageData {

        /**
         * Held in a plain field rather than the bundle, and empty until set.
         */
        private String keyword = "";

		public String getInputKeyword() {
			return keyword;
		}

		public void setInputKeyword(String keyword) {
			this.keyword = keyword;
		}
    }

	@Override
	public Annotation getAnnotation(Class annotationClass) {
		// Built on the first lookup and reused afterwards.
		if (annotationMixin == null) {
			annotationMixin = SearchOfflineNoDataPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(annotationClass);
	}

	private AnnotationMixin annotationMixin;

	@Override
	public SearchOfflineNoDataPageData getPageData() {
		return (SearchOfflineNoDataPageData) super.getPageData();
	}



	@Override
	public void setTheme() {
		// Leaves full-screen mode and sets a white status bar on the main activity.
		setFullScreen(false);
		StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
	}

	@Override
	public int getPageOrientation() {
		// Returns 2, Configuration.ORIENTATION_LANDSCAPE, when landscape is supported; otherwise
		// the base page decides.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}

}
