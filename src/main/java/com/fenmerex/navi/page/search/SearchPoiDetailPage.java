/*
 * Holds the detail page for one search POI, drawn by SearchPoiDetailViewer. Its state lives in a
 * SearchPoiDetailPageData whose values sit mostly in the inherited bundle. Annotation lookups go
 * through a mixin that SearchPoiDetailPageAspect builds on first use and the page then reuses.
 * getPageData casts the superclass data to the nested type, so any data given to this page must be
 * that type.
 */
package com.fenmerex.navi.page.search;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.search.SearchPoiDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(
		orientation = Configuration.ORIENTATION_PORTRAIT,
		transparent = true,
		through = true,
		value = SearchPoiDetailViewer.class)
public class SearchPoiDetailPage extends AbsSearchPage implements AnnotationMixin {
	/**
	 * 普通的poi数据
	 */
	public static final int SEARCH_POI_TYPE_NORMAL = 0;

	/**
	 * Paired with SEARCH_POI_TYPE_NORMAL as values for setPoiType; getPoiType gives back the
	 * normal value 0 when nothing was stored.
	 */
	public static final int SEARCH_POI_TYPE_FOOD = 1;

	/**
	 * Cached mixin that stays null until the first getAnnotation call, after which every lookup
	 * reuses it.
	 */
	private AnnotationMixin ajc$instance$com_fenmerex_navi_page_search_SearchPoiDetailPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		// the mixin is created lazily by the aspect
		if (ajc$instance$com_fenmerex_navi_page_search_SearchPoiDetailPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			// aspectOf throws NoAspectBoundException when the aspect singleton failed to build, so
			// that failure first shows up here.
			ajc$instance$com_fenmerex_navi_page_search_SearchPoiDetailPageAspect$com_limpidj_android_anno_AnnotationMixin = SearchPoiDetailPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_search_SearchPoiDetailPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	/**
	 * Every value except the keyword is kept in the inherited bundle; the keyword is a plain
	 * field, so it is lost wherever only the bundle is carried.
	 */
	public static class SearchPoiDetailPageData extends AbsSearchPageData {
		private final String SEARCH_POI_TYPE = "search_poi_type";

		private String keyword = "";

		@Override
		public int getSelectedIndex() {
			// getInt with no default gives 0 when "selectedIndex" was never put.
			return (getBundle().getInt("selectedIndex"));
		}

		@Override
		public void setSelectedIndex(int index) {
			getBundle().putInt("selectedIndex", index);
		}

		public int getTypeMode() {
			return getBundle().getInt("typeMode");
		}

		public void setTypeMode(int type) {
			getBundle().putInt("typeMode", type);
		}

		public String getInputKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public int getPoiType() {
			return getBundle().getInt(SEARCH_POI_TYPE, 0);
		}

		public void setPoiType(int type) {
			getBundle().putInt(SEARCH_POI_TYPE, type);
		}
	}

	@Override
	public SearchPoiDetailPageData getPageData() {
		// Throws ClassCastException if the page was handed data of another type.
		return (SearchPoiDetailPageData) super.getPageData();
	}

	@Override
	public int getPageOrientation() {
		// When HmiCommondata reports landscape support the fixed value 2 is returned; otherwise
		// the superclass decides.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		} else {
			return super.getPageOrientation();
		}
	}

}
