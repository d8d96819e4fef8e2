/*
 * Declares the report list page, which shows ReportListViewer as a transparent page and picks its
 * orientation at run time from a shared device setting.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.report.ReportListViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

@PageSetting(value = ReportListViewer.class, transparent = true, orientation = Configuration.ORIENTATION_PORTRAIT)
public class ReportListPage extends MainFragmentPage {

	@Override
	public int getPageOrientation() {
		// When the shared setting allows landscape, that wins; otherwise the base class decides
		// the orientation.
		if(HmiCommondata.getG_instance().isSupportLand()){
			return Configuration.ORIENTATION_LANDSCAPE;
		}else{
			return super.getPageOrientation();
		}
	}
}
