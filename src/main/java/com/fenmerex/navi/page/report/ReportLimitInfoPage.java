/*
 * Report page for limit information that shows ReportLimitInfoViewer and passes back to it the
 * photo and point results of pages it opened. Annotation queries go through a mixin from
 * ReportLimitInfoPageAspect, which is created on first use and then cached. Photo results are
 * handled only when they carry no page data. Point results are read as ReportChoosePointPageData,
 * and only their Poi is used. When HmiCommondata reports landscape support, the orientation
 * becomes the fixed value 2.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportLimitInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true, through = true, value = ReportLimitInfoViewer.class)
public class ReportLimitInfoPage extends MainFragmentPage implements AnnotationMixin {
	/**
	 * onPageResult acts on a code only together with RESULT_OK; the photo code also needs null
	 * data.
	 */
	public static final int REQUEST_POI_FROM_REPORT_LIMIT_INFO = 1;
	public static final int REQUEST_PHOTO_FROM_REPORT_LIMIT_INFO = 2;

	private AnnotationMixin annotationMixin;

	@Override
	@SuppressWarnings({ "rawtypes" })
	public Annotation getAnnotation(Class annClass) {
		if (annotationMixin == null) {
			annotationMixin = ReportLimitInfoPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(annClass);
	}
	@Override
	public void setTheme() {
		// Full-screen mode is turned off before the status bar is set to follow the map's night
		// style.
		setFullScreen(false);
		StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance()
				.isNightStyle());
	}

	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		super.onPageResult(requestCode, resultCode, data);
		// All null results end here, so the cast below only ever sees non-null data; code 2 with
		// RESULT_OK triggers updatePhoto.
		if (data == null) {
			// 如果拍照回调
			if (requestCode == REQUEST_PHOTO_FROM_REPORT_LIMIT_INFO && resultCode == Activity.RESULT_OK) {
				ReportLimitInfoViewer reportLimitInfoViewer = (ReportLimitInfoViewer) getViewer();
				reportLimitInfoViewer.updatePhoto();
			}
			return;
		}
		// 如果是选点
		if (requestCode == REQUEST_POI_FROM_REPORT_LIMIT_INFO && resultCode == Activity.RESULT_OK) {
			// Page data of any type other than ReportChoosePointPageData throws ClassCastException
			// here.
			ReportChoosePointPage.ReportChoosePointPageData returnData = (ReportChoosePointPage.ReportChoosePointPageData) data;
			Poi returnPoiObj = returnData.getReturnPoiObj();
			// Without a Poi the result is ignored, so the viewer keeps its current point.
			if (returnPoiObj != null) {
				ReportLimitInfoViewer reportLimitInfoViewer = (ReportLimitInfoViewer) getViewer();
				reportLimitInfoViewer.updatePoi(returnPoiObj);
			}
		}
	}

	@Override
	public ReportLimitInfoPageData getPageData() {
		// Null passes the cast unchanged; any other PageData type throws ClassCastException.
		return (ReportLimitInfoPageData) super.getPageData();
	}

	@Override
	public int getPageOrientation() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}

	public static class ReportLimitInfoPageData extends PageData {
		public Poi getResultPoi() {
			// Null if no Poi was stored under this key, since Bundle.getSerializable returns null
			// for a missing key.
			return (Poi) getBundle().getSerializable("report_choose_point_result_for_poi");
		}

		public void setResultPoi(Poi resultPoi) {
			getBundle().putSerializable("report_choose_point_result_for_poi", resultPoi);
		}
	}
}
