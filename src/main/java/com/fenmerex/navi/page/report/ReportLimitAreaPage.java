/*
 * Report page for a limit area that shows ReportLimitAreaViewer and routes the results of pages it
 * opened back to that viewer. Annotation queries go through a mixin from
 * ReportLimitAreaPageAspect, which is created on first use and cached. A photo result is acted on
 * only when it carries no page data. A point-choice result arrives as ReportChoosePointPageData
 * holding a Poi and a limit width and height. When HmiCommondata reports landscape support, the
 * page returns the fixed orientation value 2 instead of the inherited one.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportLimitAreaViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportLimitAreaViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true, through = true)
public class ReportLimitAreaPage extends MainFragmentPage implements AnnotationMixin {
	/**
	 * A result is acted on only when both its request code and RESULT_OK match; the photo code
	 * additionally requires null data.
	 */
	public static final int REQUEST_POI_FROM_REPORT_LIMIT_AREA = 1;
	public static final int REQUEST_PHOTO_FROM_REPORT_LIMIT_AREA = 2;

	private AnnotationMixin annotationMixin;

	@Override
	@SuppressWarnings({ "rawtypes" })
	public Annotation getAnnotation(Class annClass) {
		if (annotationMixin == null) {
			annotationMixin = ReportLimitAreaPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(annClass);
	}
	@Override
	public void setTheme() {
		// Leaves full-screen mode first, then sets the main activity's status bar according to
		// whether the map uses its night style.
		setFullScreen(false);
		StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance()
				.isNightStyle());
	}


	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		super.onPageResult(requestCode, resultCode, data);
		// Every null result returns here, so the casts below never see null; only request code 2
		// with RESULT_OK calls the viewer's updatePhoto.
		if (data == null) {
			// 如果拍照回调
			if (requestCode == REQUEST_PHOTO_FROM_REPORT_LIMIT_AREA && resultCode == Activity.RESULT_OK) {
				ReportLimitAreaViewer reportLimitAreaViewer = (ReportLimitAreaViewer) getViewer();
				reportLimitAreaViewer.updatePhoto();
			}
			return;
		}
		// 如果是选点
		if (requestCode == REQUEST_POI_FROM_REPORT_LIMIT_AREA && resultCode == Activity.RESULT_OK) {
			// Throws ClassCastException if a request with code 1 comes back with some other
			// PageData type.
			ReportChoosePointPage.ReportChoosePointPageData returnData = (ReportChoosePointPage.ReportChoosePointPageData) data;
			if (returnData == null) {
				return;
			}
			Poi returnPoiObj = returnData.getReturnPoiObj();
			if (returnPoiObj != null) {
				ReportLimitAreaViewer reportLimitAreaViewer = (ReportLimitAreaViewer) getViewer();
				reportLimitAreaViewer.updatePoi(returnPoiObj);
			}
			// Either dimension being non-zero is enough: width 0 and height 3 still calls
			// updateLimitArea(0, 3), while both zero leaves the viewer's area untouched.
			if (returnData.getLimitWidth() != 0 || returnData.getLimitHeight() != 0) {
				ReportLimitAreaViewer reportLimitAreaViewer = (ReportLimitAreaViewer) getViewer();
				reportLimitAreaViewer.updateLimitArea(returnData.getLimitWidth(),
						returnData.getLimitHeight());
			}
		}
	}

	@Override
	public ReportLimitAreaPageData getPageData() {
		// Null passes through the cast; page data of any other type throws ClassCastException.
		return (ReportLimitAreaPageData) super.getPageData();
	}

	@Override
	public int getPageOrientation() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}

	public static class ReportLimitAreaPageData extends PageData {
		public Poi getResultPoi() {
			// Returns null when nothing was stored under this key, as Bundle.getSerializable does
			// for a missing key.
			return (Poi) getBundle().getSerializable("report_choose_point_result_for_poi");
		}

		public void setResultPoi(Poi resultPoi) {
			getBundle().putSerializable("report_choose_point_result_for_poi", resultPoi);
		}

	}
}
