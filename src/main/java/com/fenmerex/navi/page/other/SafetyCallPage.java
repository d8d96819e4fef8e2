/*
 * A portrait page for the SafetyCallViewer that switches to orientation 2 (landscape) when the
 * shared HMI data reports landscape support.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.other.SafetyCallViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

@PageSetting(value = SafetyCallViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT)
public class SafetyCallPage extends MainFragmentPage {
	public int getPageOrientation() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		} else {
			return super.getPageOrientation();
		}
	}
}
