/*
 * Backs a transparent, see-through map page for picking a point for a report, shown by
 * ReportChoosePointViewer. Its nested PageData keeps a limit-area flag, a limit width and height,
 * and the chosen Poi in the page bundle. The reporting pages read that Poi back in their
 * onPageResult. Annotation lookups go through a mixin taken lazily from
 * ReportChoosePointPageAspect, while theme and orientation follow the map's night style and
 * landscape support.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportChoosePointViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportChoosePointViewer.class,
		transparent = true,
		through = true,
		orientation = Configuration.ORIENTATION_PORTRAIT)
public class ReportChoosePointPage extends MainFragmentPage implements AnnotationMixin {
	private AnnotationMixin annotationMixin;

	// annotation lookup is delegated to the mixin created by the page's aspect
	@Override
	public Annotation getAnnotation(Class c) {
		// The mixin is built on the first call only and reused after that; its getAnnotation
		// yields the aspect's fixed PageSetting for a matching type and null otherwise.
		if (annotationMixin == null) {
			annotationMixin = ReportChoosePointPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}

	/**
	 * All values live in the bundle, so entries never set read back as Bundle defaults: false for
	 * the flag, 0 for width and height, and null for the Poi.
	 */
	public static class ReportChoosePointPageData extends PageData {
		private final String REPORT_IS_LIMIT_AREA = "report_is_limit_area";
		private static final String REPORT_LIMIT_AREA_WIDTH="report_limit_area_width";
		private static final String REPORT_LIMIT_AREA_HEIGHT="report_limit_area_height";
		private static final String REPORT_POI_RETURN="report_poi_return";
		public boolean isReportLimitArea() {
			return getBundle().getBoolean(REPORT_IS_LIMIT_AREA);
		}

		public void setIsReportLimitArea(boolean isReportLimitArea) {
			getBundle().putBoolean(REPORT_IS_LIMIT_AREA, isReportLimitArea);
		}

		public Poi getReturnPoiObj() {
			return (Poi) getBundle().getSerializable(REPORT_POI_RETURN);
		}

		/**
		 * Unlike the other setters, this one calls change() after writing.
		 */
		public void setReturnPoiObj(Poi value) {
			getBundle().putSerializable(REPORT_POI_RETURN, value);
			change();
		}
		public void setLimitWidth(int value) {
			getBundle().putInt(REPORT_LIMIT_AREA_WIDTH, value);
		}
		public int getLimitWidth() {
			return getBundle().getInt(REPORT_LIMIT_AREA_WIDTH);
		}
		public void setLimitHeight(int value) {
			getBundle().putInt(REPORT_LIMIT_AREA_HEIGHT, value);
		}
		public int getLimitHeight() {
			return getBundle().getInt(REPORT_LIMIT_AREA_HEIGHT);
		}
	}

	@Override
	public void setTheme() {
		setFullScreen(false);
		StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
	}

	@Override
	public int getPageOrientation() {
		// Landscape support overrides the portrait orientation given in the annotation; otherwise
		// the superclass decides.
		if(HmiCommondata.getG_instance().isSupportLand()){
			return Configuration.ORIENTATION_LANDSCAPE;
		}

		return super.getPageOrientation();
	}

	@Override
	public ReportChoosePointPageData getPageData() {
		return (ReportChoosePointPageData) super.getPageData();
	}
}
