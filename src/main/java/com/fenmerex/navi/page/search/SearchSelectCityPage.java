/*
 * Holds the city selection page drawn by SearchSelectCityViewer. Unlike the result pages, it
 * extends MainFragmentPage and declares no page data type of its own. Annotation lookups use a
 * mixin that SearchSelectCityPageAspect builds on first use, and orientation is the fixed value 2
 * when landscape is supported.
 */
package com.fenmerex.navi.page.search;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.search.SearchSelectCityViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(
		orientation = Configuration.ORIENTATION_PORTRAIT,
		transparent = true,
		value = SearchSelectCityViewer.class)
public class SearchSelectCityPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Cached mixin, null until the first lookup and reused afterwards.
	 */
	private AnnotationMixin ajc$instance$com_fenmerex_navi_page_search_SearchSelectCityPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		// the mixin is created lazily by the aspect
		if (ajc$instance$com_fenmerex_navi_page_search_SearchSelectCityPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			// The first lookup is where a failed aspect initialization surfaces, as
			// NoAspectBoundException.
			ajc$instance$com_fenmerex_navi_page_search_SearchSelectCityPageAspect$com_limpidj_android_anno_AnnotationMixin = SearchSelectCityPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_search_SearchSelectCityPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	@Override
	public int getPageOrientation() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		} else {
			return super.getPageOrientation();
		}
	}

}
