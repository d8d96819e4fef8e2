/*
 * Shown when the user electronic eye list is empty, with a button that opens
 * SettingElectronicEyePage. The back button and the system back key both go through back(), which
 * leaves navigation entirely when entered as a settings child and otherwise opens SettingMainPage.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmerex.navi.page.setting.SettingElectronicEyePage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviEnterType;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;

public class SettingElectronicEyeNullViewer extends MyBaseViewer implements View.OnClickListener {

	private ViewGroup btn_back;
	private Button btn_add_ele_eye;
	private Context context;
	
	@Override
	protected void setMyViewerParam() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdsetting_electronic_eye_null_por;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_electronic_eye_null_por;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdsetting_electronic_eye_null_por;
			myViewerParam.layoutCount = 1;
		}
	}
	
	@Override
	public void appear() {
		// Views and listeners are bound only when the content view changed.
		if(isViewChange()){
			context = getContext();
			View contentView = getContentView();
			btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
			btn_add_ele_eye = (Button) contentView.findViewById(R.id.btn_add_ele_eye);
			
			btn_back.setOnClickListener(this);
			btn_add_ele_eye.setOnClickListener(this);
		}
	}
		
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_back){
			back();
		}else if(v.getId() == R.id.btn_add_ele_eye){
			PageManager.go(new SettingElectronicEyePage());
		}
	}
		
	@Override
	public boolean onBackPressed() {
		back();
		// Returning true marks the key as handled, so back() alone decides the destination.
		return true;
	}
		
	/**返回键方法*/
	private void back(){
		// Entered as a settings child, the whole navigation is exited; otherwise SettingMainPage
		// is opened rather than popping the page stack.
		if(FDNaviController.getInstance().getFdNaviEnterType() == FDNaviEnterType.FDNaviEnterType_SettingChild){
			FDNaviController.getInstance().backToOut();
		}else{
			PageManager.go(new SettingMainPage());
		}
	}
}
