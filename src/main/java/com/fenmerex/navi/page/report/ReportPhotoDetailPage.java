/*
 * Declares the report photo detail page, a transparent page showing ReportPhotoDetailViewer, whose
 * nested page data carries one photo path as a string in the page's bundle.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportPhotoDetailViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

@PageSetting(value = ReportPhotoDetailViewer.class, transparent = true, orientation = Configuration.ORIENTATION_PORTRAIT)
public class ReportPhotoDetailPage extends MainFragmentPage {

	public ReportPhotoDetailPageData getPageData() {
		// Narrows the base page data; the cast fails if the page was opened with another PageData
		// type.
		return (ReportPhotoDetailPageData) super.getPageData();
	}

	public static class ReportPhotoDetailPageData extends PageData {
		/**
		 * Getter and setter share this key; reading before a write returns null.
		 */
		private final String REPORT_PHOTO_PATH = "report_photo_path";

		public String getPhotoPath() {
			return (String) getBundle().getSerializable(
					REPORT_PHOTO_PATH);
		}

		public void setPhotoPath(String photoPath) {
			getBundle().putSerializable(
					REPORT_PHOTO_PATH, photoPath);
		}
	}
}
