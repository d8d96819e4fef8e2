/*
 * Shows one crowd-sourced report taken from the page data and lets the user delete it. On appear,
 * when there is a new content view, it wires the back and delete buttons, fills the shared fields
 * and lets the subclass fill the type fields. It then waits for the map area's first layout to set
 * the map focus, centre the map on the report's point and mark it. Delete goes through a confirm
 * dialog and a native call, whose result arrives on a listener registered just before that call.
 * The listener is removed on stop and the marker is cleared on destroy.
 */
package com.fenmerex.navi.viewer.report;

import android.content.DialogInterface;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.page.report.BaseReportDetailPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.PoiItem;

/**
 * 众包上报详情的共同部分: 页面给出的上报的地址、详细说明和照片, 地图移到上报位置并标出, 可删除该上报。
 * 子类给出布局并显示类型相关的内容。
 */
abstract class ReportDetailBaseViewer extends MapBaseViewer implements View.OnClickListener {

    /**
     * Map area whose laid-out height decides the focus point.
     */
    private ViewGroup lay_map;
    /** 页面给出的上报 */
    protected ReportInfoBase bean;
    /**
     * Vertical focus as a share of the visible display height, rounded to two places; it stays 0
     * until the first layout pass.
     */
    private float mapFocusPointY = 0;

    /** 详情布局, 横竖屏相同 */
    protected abstract int getLayoutId();

    /** 显示类型相关的内容 */
    protected abstract void showTypeInfo(View view, ReportInfoBase report);

    /**
     * Portrait and landscape use the same layout id; without landscape support only one layout is
     * registered.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = getLayoutId();
            myViewerParam.landContentViewId = getLayoutId();
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = getLayoutId();
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Views are bound and filled only when isViewChange reports a new content view.
        if (isViewChange()) {
            View view = getContentView();
            view.findViewById(R.id.btn_back).setOnClickListener(this);
            view.findViewById(R.id.btn_delete).setOnClickListener(this);
            lay_map = (ViewGroup) view.findViewById(R.id.lay_map);
            // The page data is cast to the detail page's data type; a null bean skips the fields,
            // but the map still gets its focus ratio.
            bean = ((BaseReportDetailPage.BaseReportDetailPageData) getPageData()).getReportBean();
            if (bean != null) {
                showInfo(view);
            }
            centerMap();
        }
    }

    /**
     * An empty address hides its line; an empty detail shows the fallback tip instead.
     */
    private void showInfo(View view) {
        TextView txt_address = (TextView) view.findViewById(R.id.txt_address);
        TextView txt_detailInfo = (TextView) view.findViewById(R.id.txt_detailInfo);
        if (!isEmpty(bean.getPosition())) {
            txt_address.setText(bean.getPosition());
        } else {
            txt_address.setVisibility(View.GONE);
        }
        if (!isEmpty(bean.getDetail())) {
            txt_detailInfo.setText(bean.getDetail());
        } else {
            txt_detailInfo.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_tip));
        }
        // Without a picture path, the icon keeps whatever the layout gives it.
        if (!isEmpty(bean.getPicturePath())) {
            GlideUtils.loadUrl_Circle(GlobalUtil.getMainActivity(), bean.getPicturePath(),
                    (ImageView) view.findViewById(R.id.img_icon));
        }
        // The subclass fields are filled last, after the shared ones.
        showTypeInfo(view, bean);
    }

    /**
     * Null and the exact empty string count as empty; whitespace does not.
     */
    static boolean isEmpty(String text) {
        return text == null || text.equals("");
    }

    /**
     * The map focus goes to the vertical middle of the map area once it is laid out; the report's
     * point (x longitude, y latitude) is centred there and marked.
     */
    private void centerMap() {
        lay_map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before anything else so that the focus is worked out once, on the first
                // layout that gives the map area a height.
                lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                // Half the map height over the visible display height: a 600 px area on a 1200 px
                // display gives 300 / 1200 = 0.25.
                mapFocusPointY = lay_map.getHeight() / 2f / MyBaseViewer.getScreenVisibleDisplayHeight();
                // Rounds to hundredths, so 0.2083 becomes 21 / 100 = 0.21.
                mapFocusPointY = Math.round(mapFocusPointY * 100) / 100f;
                // The map calls are posted through the global handler instead of being made inside
                // the layout callback.
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The focus ratio is set before the centre, so the report point lands on
                        // the focus of the map area.
                        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
                        if (bean == null) {
                            return;
                        }
                        Point point = new Point(bean.getLon(), bean.getLat());
                        MapController.InstanceHolder.mapController.setMapCenter(point);
                        // The marker item has an empty name and uses the same point for both of
                        // its positions.
                        PoiLayer.getInstance().showSinglePoiItemLayer(new PoiItem("", point, point), true);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_delete) {
            onClickDeleteButton();
        }
    }

    /**
     * After confirming, the report is deleted by its type and id; the page closes when that
     * succeeded.
     */
    private void onClickDeleteButton() {
        CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
        dialog.setTitle("");
        dialog.setMessage(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_delete_dialog_tip));
        dialog.setCancelText(GlobalUtil.getResources().getString(R.string.fdnavi_option_item_function_cancel));
        dialog.setConfirmText(GlobalUtil.getResources().getString(R.string.fdnavi_voice_confirm_label));
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (bean == null) {
                    return;
                }
                // Registered before the delete call so the callback is already in place when the
                // result comes back.
                ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
                    @Override
                    public void NetResultCallback(int command, int result, ReportDelegateBack back) {
                        // A result of 0 shows the deleted tip and leaves the page; any other value
                        // only shows a toast, and the page stays open.
                        if (result == 0) {
                            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_delete_tip));
                            PageManager.back();
                        } else {
                            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_favorite_delete_hint));
                        }
                    }
                });
                // Type and id together select the report to delete.
                ReportManage.nativeDeleteDataByid(bean.getType(), bean.getId());
            }
        });
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the listener that is set just before the delete call.
        ReportManage.removeReportManageListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The marker is cleared only on destroy, so it stays on the map while the page is merely
        // stopped.
        PoiLayer.getInstance().clearSinglePoiItemLayer();
    }
}
