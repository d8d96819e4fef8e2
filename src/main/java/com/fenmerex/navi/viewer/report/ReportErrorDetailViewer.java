/*
 * Shows one previously submitted error report and lets the user delete it. initData fetches the
 * full record by the id in the page data, fills title, detail, contact and address, and centers
 * the map on the report's coordinates with one marker once the map container is laid out. Deleting
 * goes through a confirmation dialog that sends a native delete request; a zero result leaves the
 * page. The result listener is removed in onStop, and the marker in onDestroy.
 */
package com.fenmerex.navi.viewer.report;

import android.content.DialogInterface;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.page.report.BaseReportDetailPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoErrorMessage;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.PoiItem;

public class ReportErrorDetailViewer extends MyBaseViewer implements View.OnClickListener {
    private Button btn_back;
    private Button btn_delete;
    private ViewGroup lay_map;
    private TextView txt_title;
    private TextView txt_detailInfo;
    private TextView txt_tel;
    private TextView txt_address;

    /**
     * Full report record fetched by id. If it is null, the text views keep their layout defaults
     * and the map is neither centered nor marked.
     */
    private ReportInfoErrorMessage bean;

    /**
     * Half the map container's height over the visible screen height, rounded to two decimals.
     */
    private float mapFocusPointY = 0.0f;

    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdreport_error_detail;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_error_detail;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdreport_error_detail;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * Rebuilds views and map setup only when the view has changed, not on every appearance.
     */
    @Override
    public void appear() {
        if (isViewChange()) {
            init();
        }
    }

    private void init() {
        bindView();
        initData();
    }

    private void initData() {
        // Assumes the page data is a BaseReportDetailPageData whose report bean is set; the cast
        // and getReportBean() rely on that.
        bean = ReportManage.nativeGetTotalErrorMessageDataDetail(((BaseReportDetailPage.BaseReportDetailPageData) getPageData()).getReportBean().getId());
        if (bean != null) {
            txt_title.setText(bean.getTypeName());
            // An empty detail, or a null or empty contact, shows the same placeholder string.
            if (!bean.getDetail().equals("")) {
                txt_detailInfo.setText(bean.getDetail());
            } else {
                txt_detailInfo.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_tip));
            }

            if (bean.getContact() != null && !bean.getContact().equals("")) {
                txt_tel.setText(bean.getContact());
            } else {
                txt_tel.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_tip));
            }
            txt_address.setText(bean.getPosition());
        }
        // The map is measured once after layout. The offset, center and marker are then posted so
        // they run after this layout pass.
        lay_map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                int mScreenHeight = getScreenVisibleDisplayHeight();
                // For example, a 900 px map on an 1800 px visible screen gives 900 / 2 / 1800 =
                // 0.25.
                mapFocusPointY = (float) lay_map.getHeight() / 2f / (float) mScreenHeight;
                mapFocusPointY = Math.round(mapFocusPointY * 100.0f) / 100.0f;
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
                        if (bean == null) {
                            return;
                        }
                        // Longitude is x and latitude is y; the same point is used for both
                        // PoiItem coordinates, with an empty name.
                        Point point = new Point(bean.getLon(), bean.getLat());
                        MapController.InstanceHolder.mapController.setMapCenter(point);
                        PoiItem poiItem = new PoiItem("", point, point);
                        PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
                    }
                });
            }
        });
    }

    private void bindView() {
        View view = getContentView();
        btn_back = (Button) view.findViewById(R.id.btn_back);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_detailInfo = (TextView) view.findViewById(R.id.txt_detailInfo);
        txt_tel = (TextView) view.findViewById(R.id.txt_tel);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        txt_address = (TextView) view.findViewById(R.id.txt_address);
        lay_map = (ViewGroup) view.findViewById(R.id.lay_map);

        btn_back.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (view.getId() == R.id.btn_delete) {
            onClickDeleteButton();
        }
    }

    /**
     * Shows a confirm/cancel dialog with an empty title. Confirming with a loaded bean registers a
     * result listener, then asks for deletion of the report id with the fixed code 101.
     */
    private void onClickDeleteButton() {
        CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
        customDialog.setMessage(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_report_delete_dialog_tip));
        customDialog.setCancelText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_option_item_function_cancel));
        customDialog.setTitle("");
        customDialog.show();
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_voice_confirm_label));
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (bean != null) {
                    //监听删除结果
                    ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
                        @Override
                        public void NetResultCallback(int event, int result, ReportDelegateBack back) {
                            // A zero result toasts success and leaves the page; any other value
                            // toasts the failure hint and stays on the page.
                            if (result == 0) {//删除成功
                                ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_delete_tip));
                                PageManager.back();
                            } else {//删除失败
                                ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_favorite_delete_hint));
                            }
                        }
                    });
                    ReportManage.nativeDeleteDataByid(101, bean.getId());
                }
            }
        });

    }

    /**
     * Drops the delete result listener once the page stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        ReportManage.removeReportManageListener();
    }

    /**
     * The marker is cleared only on destroy, so it stays on the map while the page is merely
     * stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PoiLayer.getInstance().clearSinglePoiItemLayer();
    }
}
