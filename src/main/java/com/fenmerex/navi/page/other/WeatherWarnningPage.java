/*
 * A portrait page for the WeatherWarnningViewer whose page data carries one content string. Its
 * orientation becomes 2 (landscape) when the shared HMI data reports landscape support.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.other.WeatherWarnningViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

@PageSetting(value = WeatherWarnningViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT)
public class WeatherWarnningPage extends MainFragmentPage {
	/**
	 * Page data holding a single content string, which is null until set.
	 */
	public static class WeatherData extends PageData {
		private String content;
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
	}
	public WeatherData getPageData() {
		// The cast assumes the page was opened with WeatherData; any other PageData subtype throws
		// ClassCastException.
		return (WeatherData) super.getPageData();
	}
	public int getPageOrientation() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		} else {
			return super.getPageOrientation();
		}
	}
}
