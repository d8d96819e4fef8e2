/*
 * Performs the same vehicle-mode setup as CheckRouteUrlTask. It picks the car or truck restriction
 * URL, van mode and charge flag from the guide type, sets the route URL, refreshes vehicle info
 * and installs a default-car listener that reapplies the mapping. On the default guide type with
 * FIRST_REMIND set, it also shows a TruckTipDialog instead of completing, so the task does not
 * call complate() in that case.
 */
package com.ellaza.android.task;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.viewer.widget.dialog.TruckTipDialog;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.ElectronicEyeManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.preferences.PreferencesConfig;

/**
 * @ClassName: CheckTruckInformationTask 
 * @Description: 检测车辆同步
 */
public class CheckTruckInformationTask extends BaseTask {

	public static final String TAG = "CheckTruckInformationTask";

	@Override
	public void excute() {
		int moduleType = HmiCommondata.getG_instance().getGuidType();
		// GUIDE_DEFALUT and GUIDE_CAR share the car settings; any other type gets the truck URL
		// and van mode.
		if (moduleType == GuideType.GUIDE_DEFALUT) {
			FDLogic.getInstance().setEnrouteRestrictionState(UrlHelper.getInstance().getUrl(UrlType.TYPE_ENROUTE_RESTRICTION_CAR));
			ElectronicEyeManager.getInstance().setVanMode(false);
			HmiCommondata.getG_instance().bShowCharge = true;
		} else if (moduleType == GuideType.GUIDE_CAR) {
			FDLogic.getInstance().setEnrouteRestrictionState(UrlHelper.getInstance().getUrl(UrlType.TYPE_ENROUTE_RESTRICTION_CAR));
			ElectronicEyeManager.getInstance().setVanMode(false);
			HmiCommondata.getG_instance().bShowCharge = true;
		} else {
			FDLogic.getInstance().setEnrouteRestrictionState(UrlHelper.getInstance().getUrl(UrlType.TYPE_ENROUTE_RESTRICTION));
			ElectronicEyeManager.getInstance().setVanMode(true);
			HmiCommondata.getG_instance().bShowCharge = true;
		}
		HmiCommondata.getG_instance().setRouteUrl(moduleType);
		TruckInformationSettingController.getInstance().changeVehicleInfo();
		// The listener reads the guide type afresh at each default-car change.
		TruckInformationSettingController.getInstance().setmListener(		new CarsUtils.OnDefaultCarChange() {
					
					@Override
					public void onChange() {
						int moduleType = HmiCommondata.getG_instance().getGuidType();
						// Inside the listener only GUIDE_TRUCK turns van mode on; the default type
						// is handled as a car.
						if (moduleType == GuideType.GUIDE_CAR) {
							FDLogic.getInstance().setEnrouteRestrictionState(UrlHelper.getInstance().getUrl(UrlType.TYPE_ENROUTE_RESTRICTION_CAR));
							ElectronicEyeManager.getInstance().setVanMode(false);
							HmiCommondata.getG_instance().bShowCharge = true;
						} else if (moduleType == GuideType.GUIDE_TRUCK) {
							FDLogic.getInstance().setEnrouteRestrictionState(UrlHelper.getInstance().getUrl(UrlType.TYPE_ENROUTE_RESTRICTION));
							ElectronicEyeManager.getInstance().setVanMode(true);
							HmiCommondata.getG_instance().bShowCharge = true;
						} else {
							FDLogic.getInstance().setEnrouteRestrictionState(UrlHelper.getInstance().getUrl(UrlType.TYPE_ENROUTE_RESTRICTION_CAR));
							ElectronicEyeManager.getInstance().setVanMode(false);
							HmiCommondata.getG_instance().bShowCharge = true;
						}
						HmiCommondata.getG_instance().setRouteUrl(moduleType);
					}
				});
		// This branch skips complate(); the shown dialog is stored in
		// MainActivity.g_parmTipDialog.
		if(moduleType == GuideType.GUIDE_DEFALUT&&PreferencesConfig.FIRST_REMIND.get()){
		TruckTipDialog  dialog = new TruckTipDialog(GlobalUtil.getMainActivity());
		Window windows = dialog.getWindow();
		int phoneHeight = GlobalUtil.getContext().getResources().getDisplayMetrics().heightPixels;
		WindowManager.LayoutParams params= windows.getAttributes();
		if(LayoutUtils.isLandscape())
			windows.setGravity(Gravity.CENTER);
		else {
			windows.setGravity(Gravity.TOP);
			// In portrait the dialog is pinned to the top and pushed down a third of the screen
			// height. For example, a 1920 px tall screen gives y = 640. Landscape only centres it
			// and leaves y unchanged.
			params.y=(phoneHeight/3);
		}
         // Writing the params back applies the y offset changed above.
         windows.setAttributes(params);
		// Touches outside the dialog do not dismiss the tip.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		MainActivity.getInstance().g_parmTipDialog=dialog;
		} else
		complate();
	}

	private void setTitleColor(TextView textView, boolean isSelect) {
		int defaultColor = GlobalUtil.getResources().getColor(R.color.fdnavi_black);
		textView.setTextColor(isSelect ? GlobalUtil.getResources().getColor(R.color.fdnavi_FC9) : defaultColor);
	}
}
