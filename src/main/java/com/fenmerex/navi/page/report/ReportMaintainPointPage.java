/*
 * Hosts the maintenance point report viewer and passes it results that come back under two request
 * codes: a chosen point and a taken photo. onPageResult tells the two apart by request code and
 * forwards each to the viewer. The nested page data type keeps a serializable point in the page's
 * bundle. The page also styles the status bar from the map's night mode and switches to landscape
 * when the shared setting allows.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportMaintainPointViewer;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

@PageSetting(value = ReportMaintainPointViewer.class, through = true, transparent = true, orientation = Configuration.ORIENTATION_PORTRAIT)
public class ReportMaintainPointPage extends MainFragmentPage{

	/**
	 * onPageResult separates results by these two request codes, so they must stay distinct.
	 */
	public final static int REQUEST_POI_FROM_REPORT_MAINTAIN_POINT = 1;
	public final static int REQUEST_PHOTO_FROM_REPORT_MAINTAIN_POINT = 2;
	
	@Override
	public void setTheme() {
		// Keeps the status bar shown and passes the map's night-style flag to the status bar
		// helper.
		setFullScreen(false);
		StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
	}
	
	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		super.onPageResult(requestCode, resultCode, data);
		if (data == null) {
			// A photo result comes back without data, so with null data only the photo code with
			// RESULT_OK acts; any other null-data result is dropped.
			if (requestCode == REQUEST_PHOTO_FROM_REPORT_MAINTAIN_POINT
					&& resultCode == Activity.RESULT_OK) {
				((ReportMaintainPointViewer) getViewer()).updatePhoto();
			}
			return;
		}
		if (requestCode == REQUEST_POI_FROM_REPORT_MAINTAIN_POINT
				&& resultCode == Activity.RESULT_OK) {
			// A point result is cast to the choose-point page data; data of another type here
			// would throw ClassCastException.
			com.fenmerex.navi.page.report.ReportChoosePointPage.ReportChoosePointPageData choosePointPageData = ((ReportChoosePointPage.ReportChoosePointPageData) data);
			Poi poi = choosePointPageData.getReturnPoiObj();
			// A missing point leaves the viewer's current point unchanged.
			if (poi != null)
				((ReportMaintainPointViewer) getViewer()).updatePoi(poi);
		}
	}
	
	public ReportMaintainPointPageData getPageData() {
		// Narrows the base page data; the cast fails if the page was opened with another PageData
		// type.
		return (ReportMaintainPointPageData) super.getPageData();
	}

	public static class ReportMaintainPointPageData extends PageData {

		public Poi getResultPoi() {
			// Both accessors use the same bundle key; reading before any write returns null.
			return (Poi) getBundle().getSerializable(
					"report_choose_point_result_for_poi");
		}

		public void setResultPoi(Poi poi) {
			getBundle().putSerializable(
					"report_choose_point_result_for_poi", poi);
		}
	}

	@Override
	public int getPageOrientation() {
		if(HmiCommondata.getG_instance().isSupportLand()){
			return Configuration.ORIENTATION_LANDSCAPE;
		}else{
			return super.getPageOrientation();
		}
	}
}
