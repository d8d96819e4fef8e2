/*
 * Holds the search suggestion list page drawn by SearchSuggestListViewer. It has no page data type
 * or orientation override, so both come from MainFragmentPage. Annotation lookups go through a
 * mixin that SearchSuggestListPageAspect creates on the first call.
 */
package com.fenmerex.navi.page.search;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.search.SearchSuggestListViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * 搜索建议列表页
 */
@PageSetting(
		orientation = Configuration.ORIENTATION_PORTRAIT,
		transparent = true,
		value = SearchSuggestListViewer.class)
public class SearchSuggestListPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Cached mixin, null until the first getAnnotation call and then reused for every later
	 * lookup.
	 */
	private AnnotationMixin ajc$instance$com_fenmerex_navi_page_search_SearchSuggestListPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		// the mixin is created lazily by the aspect
		if (ajc$instance$com_fenmerex_navi_page_search_SearchSuggestListPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			// aspectOf throws if the aspect singleton failed to build, so that failure shows up on
			// this first lookup.
			ajc$instance$com_fenmerex_navi_page_search_SearchSuggestListPageAspect$com_limpidj_android_anno_AnnotationMixin = SearchSuggestListPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		// Whatever the mixin returns is passed on unchanged, including null for annotation types
		// it does not answer.
		return ajc$instance$com_fenmerex_navi_page_search_SearchSuggestListPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}
}
