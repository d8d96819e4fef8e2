/*
 * Shows a page with a back button and a text item that opens a fixed regulation web address
 * outside the app. When the view is rebuilt, appear() binds both views to this listener. onClick
 * pops the page for back, or sends an ACTION_VIEW intent for the address through the main
 * activity.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class SettingVehicleParameterRegulationViewer extends MyBaseViewer implements View.OnClickListener {
    private ViewGroup btn_back;
    private TextView local_webview;
    /**
     * Address opened by the text item; it is parsed into a Uri on each tap.
     */
    private static final String URL = "http://xxgk.mot.gov.cn/jigou/fgs/201608/t20160830_2973474.html";
    /**
     * Same portrait layout either way; layoutCount is 2 only when landscape is supported.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_parameter_regulation_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_vehicle_parameter_regulation_por;
            myViewerParam.layoutCount = 2;

        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_parameter_regulation_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            View view = getContentView();
            btn_back = view.findViewById(R.id.btn_back);
            local_webview = view.findViewById(R.id.local_webview);
            btn_back.setOnClickListener(this);
            // The TextView, despite its name, acts as a tap target that hands the address to
            // another app.
            local_webview.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        }else if(v.getId() == R.id.local_webview){
            // Implicit view intent, so the system picks an installed app that can handle the
            // address.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(URL);
            intent.setData(uri);
            try {
                // Started from the main activity rather than from this viewer.
                GlobalUtil.getMainActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app can view the address; stay on this page.
            }
        }
    }
}
