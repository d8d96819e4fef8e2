/*
 * Shows a static privacy-policy page with a back button: setMyViewerParam chooses the layout,
 * appear binds the button, and onClick leaves the page through PageManager.
 */
package com.fenmerex.navi.viewer.setting;

import android.view.View;
import android.view.ViewGroup;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;

/**
 * 隐私策略
 * 
 */
public class SettingPrivacyPolicyViewer extends MyBaseViewer implements View.OnClickListener {

	private ViewGroup btn_back;

	@Override
	protected void setMyViewerParam() {
		// With landscape support, the same layout id also fills the landscape slot and the count
		// becomes 2; otherwise only one layout is declared.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdsetting_privacy_policy_por;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_privacy_policy_por;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdsetting_privacy_policy_por;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			// The button is looked up and given this listener only when isViewChange() reports
			// true.
			btn_back =  (ViewGroup) getContentView().findViewById(R.id.btn_back);
			btn_back.setOnClickListener(this);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			PageManager.back();
			break;

		default:
			break;
		}
	}
}
