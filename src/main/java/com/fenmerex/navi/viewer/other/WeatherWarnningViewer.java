/*
 * Shows one weather warning text taken from the page data, with a back button that returns to the
 * previous page.
 */
package com.fenmerex.navi.viewer.other;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmerex.navi.page.other.WeatherWarnningPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;

public class WeatherWarnningViewer extends MyBaseViewer {

	private TextView txt_warnning;
	private ViewGroup btn_back;

	@Override
	protected void setMyViewerParam() {
		// Both orientations use the same layout; landscape also registers it as the landscape view
		// with two layouts.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdother_weather_warnning;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdother_weather_warnning;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdother_weather_warnning;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			View contentView = getContentView();
			this.txt_warnning = (TextView) contentView.findViewById(R.id.txt_warnning);
			this.btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
			// The page data is cast to WeatherWarnningPage.WeatherData. TextUtils.isEmpty treats
			// both null and an empty string as missing content, in which case the error text is
			// shown instead.
			String txt = ((WeatherWarnningPage.WeatherData) getPageData()).getContent();
			if (!TextUtils.isEmpty(txt)) {
				// Eight leading spaces indent the first line of the warning.
				this.txt_warnning.setText("        "+txt);
			} else {
				this.txt_warnning.setText("出错啦!");
			}
			this.btn_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					PageManager.back();
				}
			});
		}
	}

}
