/*
 * Shows one report photo full-size and lets the user either go back or delete it. When the view
 * has changed, appear wires the back and delete buttons and loads the photo path from the page
 * data into the image view through GlideUtils. A click on delete first marks the current
 * back-stack page with RESULT_OK and no data, while a click on back sets nothing; both clicks then
 * leave through PageManager.back.
 */
package com.fenmerex.navi.viewer.report;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.fenmerex.navi.page.report.ReportPhotoDetailPage;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 上报照片: 大图显示上报页面附上的照片; 删除时以 RESULT_OK(不带数据)返回, 上报页面随之去掉照片。
 */
public class ReportPhotoDetailViewer extends MyBaseViewer implements View.OnClickListener {

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdreport_photo_detail;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            View view = getContentView();
            view.findViewById(R.id.btn_back).setOnClickListener(this);
            view.findViewById(R.id.btn_delete).setOnClickListener(this);
            String photoPath = ((ReportPhotoDetailPage.ReportPhotoDetailPageData) getPageData()).getPhotoPath();
            // A null path skips loading, so the image view keeps whatever the layout gives it.
            if (photoPath != null) {
                GlideUtils.loadUrl(GlobalUtil.getMainActivity(), photoPath, (ImageView) view.findViewById(R.id.img_photo));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_delete) {
            // The result is set before back() so that it is already on the page when the viewer
            // leaves; the back button reaches back() without setting any result.
            BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, null);
        }
        PageManager.back();
    }
}
