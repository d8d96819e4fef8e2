/*
 * Shows a settings page with a back control and a text entry that opens a fixed web page on
 * vehicle travel regulations in whatever app on the device handles a view intent. setMyViewerParam
 * chooses the layout and how many layouts are registered. appear binds the two views and sets this
 * object as their click listener. onClick sends a back tap to the page stack and a text tap to an
 * ACTION_VIEW intent.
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

/**
 *    设置:车辆出行法规平台
 */
public class SettingVehicleRegulationViewer extends MyBaseViewer implements View.OnClickListener{
    private ViewGroup btn_back;
    private TextView local_webview;
    private static final String URL = "http://xxgk.mot.gov.cn/jigou/fgs/201608/t20160830_2973474.html";

    @Override
    protected void setMyViewerParam() {
        // With landscape support the same portrait layout is also given as the landscape content
        // and two layouts are counted; otherwise only one is registered.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_regulation_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_vehicle_regulation_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_regulation_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Lookups and listener wiring run only when isViewChange() returns true; otherwise the
        // fields bound on an earlier pass are kept.
        if (isViewChange()) {
            View view=getContentView();
            btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
            local_webview = (TextView) view.findViewById(R.id.local_webview);
            btn_back.setOnClickListener(this);
            local_webview.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.local_webview) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri url = Uri.parse(URL);
            intent.setData(url);
            try {
                // The main activity starts the intent, not this viewer.
                GlobalUtil.getMainActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app on the device handles http links; leave the screen as it is.
            }
        }
    }
}
