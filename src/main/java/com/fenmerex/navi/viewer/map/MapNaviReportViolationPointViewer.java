/*
 * Shows a pop-up form for reporting a traffic violation at a map location: the user sees an
 * address, picks a reason, may attach a photo from the camera or gallery, types details and
 * submits. appear binds the views and loads the pending report from ReportHelper when the view
 * changes, and when returning from another page it takes the chosen Poi and recentres the map on
 * it. Photos come back through onActivityResult, which compresses them into the file field;
 * onClickReportButton then sends the reason, coordinates, photo path and text through
 * ReportManage. Dismissal unregisters the result listener, clears the point layer and resolves the
 * last location again.
 */
package com.fenmerex.navi.viewer.map;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.page.report.ReportChoosePointPage;
import com.fenmerex.navi.page.report.ReportPhotoDetailPage;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.report.ReportHelper;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.base.ReportBasePopViewer;
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportViolationPointReasonDialog;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoViolationPoint;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.PoiItem;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** .
 * 违章举报
 */
public class MapNaviReportViolationPointViewer extends ReportBasePopViewer implements View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {
    private ViewGroup lay_content;
    private TextView txt_address;
    private ImageView btn_camera;
    private Button btn_photo_example;
    private Button btn_report;
    private ViewGroup btn_position;
    private MyEditText et_detailInfo;
    private ViewGroup btn_reason;
    private TextView txt_reason;
    private ReportSelectView view_reason;
    private ReportInfoBase reportBean;
    private Poi reportPoi = null;
    /** .
     * 档位高度比
     */
    private float mapFocusPointY = 0;
    private MapManager mapManager;
    /**
     * MediaStore Uri of the current photo: the entry pre-inserted for a camera shot, or the picked
     * gallery image; a cancelled camera shot deletes it.
     */
    private Uri photoUri;
    /**
     * Compressed copy of the attached photo; null means no photo yet, so the camera button opens
     * the source chooser instead of the photo detail page.
     */
    private File file;
    /**
     * Reason type code set by either the reason dialog or view_reason; stays 0 until one of them
     * reports a choice.
     */
    private int reason;
    /**
     * Labels handed to view_reason in initData.
     */
    String[] typeList = {"违章停车", "超速", "超载", "其他"};
    /**
     * Request codes that onActivityResult switches on; they must match the startActivityForResult
     * calls in onClickCameraButton.
     */
    private static final int REQUEST_CODE_PICK = 1;// 选择图库
    private static final int REQUEST_CODE_CAMERA = 3;// 照相机

    /**
     * Registers a portrait layout and a landscape layout, so the content view can be replaced when
     * the orientation changes.
     */
    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_report_violation_point;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_report_violation_point_land;
        myViewerParam.layoutCount = 2;
    }

    /**
     * Views are looked up again only when the content view was swapped, and the location is
     * refreshed only when returning from a page such as ReportChoosePointPage.
     */
    @Override
    public void appear() {
        // 视图已改变
        if (isViewChange()) {
            // findViews must run first because initData writes into txt_address, lay_content and
            // view_reason.
            findViews(getContentView());
            initData();
        }
        if (isBacking()) {
            // 更新位置
            updatePoi();
        }
    }

    /** .
     * find控件
     * @param contentView
     */
    private void findViews(View contentView) {
        lay_content = (ViewGroup) contentView.findViewById(R.id.lay_content);
        txt_address = (TextView) contentView.findViewById(R.id.txt_address);
        btn_camera = (ImageView) contentView.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) contentView.findViewById(R.id.btn_photo_example);
        btn_report = (Button) contentView.findViewById(R.id.btn_report);
        et_detailInfo = (MyEditText) contentView.findViewById(R.id.et_detailInfo);
        btn_reason = (ViewGroup) contentView.findViewById(R.id.btn_reason);
        txt_reason = (TextView) contentView.findViewById(R.id.txt_reason);
        btn_position = (ViewGroup) contentView.findViewById(R.id.btn_position);
        view_reason= (ReportSelectView) contentView.findViewById(R.id.view_reason);
        // 设置监听
        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_reason.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        view_reason.addBtnTypeClickListener(this);
    }

    /** .
     * 初始化数据
     */

    private void initData() {
        // 获取举报POI数据
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }
        // The content height is only known after layout, so the map focus ratio is computed in a
        // one-shot layout callback.
        lay_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the ratio is computed only on the first layout pass, not on
                // every later relayout.
                lay_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Skips the map adjustment whenever isNeedUse() reports true at layout time.
                if(isNeedUse()){
                    return;
                }
                int height = MyBaseViewer.getScreenVisibleDisplayHeight();
                // Vertical focus is half the content height as a fraction of the visible screen;
                // e.g. 600 px content on a 1920 px screen gives 600 / 2 / 1920 = 0.15625, rounded
                // below to 0.16.
                mapFocusPointY = lay_content.getHeight() / 2.0f / height;
                // 保留两位小数
                mapFocusPointY = (float) (Math.round(mapFocusPointY * 100)) / 100;
                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            }
        });
        view_reason.setData(typeList);

    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {
        // Drops the upload listener first so a late network result cannot act on the dismissed
        // pop-up, then clears the marker and resets the location.
        ReportManage.removeReportManageListener();
        PoiLayer.getInstance().clearSinglePoiItemLayer();// 清除点图层内容
        resetData();
        super.onDismiss();
    }

    @Override
    public void onClick(View v) {
        // Every tap on any of the form's buttons stops the base viewer's timer before dispatching.
        this.stopTimer();
        int id = v.getId();
        if (id == R.id.btn_camera) {
            onClickCameraButton();
        } else if (id == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (id == R.id.btn_report) {
            onClickReportButton();
        } else if (id == R.id.btn_reason) {
            onClickReasonButton();
        } else if (id == R.id.btn_position) {
            onClickPositionButton();
        }
    }

    /**
     * 位置
     */
    private void onClickPositionButton() {
        PageManager.go(new ReportChoosePointPage());
    }

    /**
     * 到照相界面
     */
    private void onClickCameraButton() {
        // With a photo already attached, the camera button shows that photo on the detail page
        // rather than taking a new one.
        if (file != null) {
            ReportPhotoDetailPage reportPhotoDetailPage = new ReportPhotoDetailPage();
            reportPhotoDetailPage.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(reportPhotoDetailPage, 0);
            return;
        }
        // Without the camera permission it only requests it (request code 18) and returns; the
        // user must tap again after granting.
        if (ActivityCompat.checkSelfPermission(MainActivity.getInstance(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.getInstance(),
                    new String[]{Manifest.permission.CAMERA},
                    18);
            return;
        }

        final ArrayList<BottomSelectButtonModel> list = new ArrayList<>();
        list.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera),
                0, R.color.fdnavi_black));
        list.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo),
                0, R.color.fdnavi_black));
        final BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
        builder.setButtons(list);
        builder.setTextColor(R.color.fdnavi_black);
        final BottomSelectDialog dialog = builder.create();
        builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
            @Override
            public void onButtonClick(int index) {
                // Index 0 is the camera: an empty MediaStore entry titled with the current
                // timestamp is inserted and passed as EXTRA_OUTPUT, so the camera writes into it
                // and onActivityResult can fall back to photoUri.
                if (index == 0) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                    String date = sDateFormat.format(new Date());
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, date);
                    photoUri = MainActivity.getInstance().getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    MainActivity.getInstance().startActivityForResult(intent,REQUEST_CODE_CAMERA);
                    dialog.dismiss();
                } else if (index == 1) {
                    // Index 1 opens the gallery filtered to images; the result arrives under
                    // REQUEST_CODE_PICK.
                    Intent intent = new Intent(Intent.ACTION_PICK,null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    MainActivity.getInstance().startActivityForResult(intent,REQUEST_CODE_PICK);
                    dialog.dismiss();
                    dialog.dismiss();
                }
            }
        });
        // Places the chooser full width and pushes it down by the display height so it sits at the
        // bottom edge with the menu animation.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = MainActivity.getInstance().getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 到样本图片界面
     */
    private void onClickPhotoExampleButton() {
        // 106 is the same type code that onClickReportButton sets on the report.
        new ReportPhotoExampleDialog(106).showDialog();
    }

    /**
     * 上传
     */
    private void onClickReportButton() {
        // Without a pending report from ReportHelper there is no fallback address or coordinates,
        // so nothing is sent.
        if (reportBean == null) {
            return;
        }
        // A reason counts as chosen only when the label no longer equals the default placeholder
        // string; otherwise a toast asks for one.
        if (txt_reason.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_violation_point_reason));
            return;
        }
        ReportInfoViolationPoint point = new ReportInfoViolationPoint();
        point.setType(106);
        // A point chosen on ReportChoosePointPage, or resolved in resetData, takes precedence over
        // the position stored in the original report.
        if (reportPoi != null) {
            point.setPosition(reportPoi.getAddress());
            point.setLat(reportPoi.getLat());
            point.setLon(reportPoi.getLon());
        } else {
            point.setPosition(reportBean.getPosition());
            point.setLat(reportBean.getLat());
            point.setLon(reportBean.getLon());
        }
        point.setViolationReason(reason);
        if (file != null) {
            point.setPicturePath(file.getPath());
        }
        point.setDetail(et_detailInfo.getText().toString());
        // The listener is registered before the native call so the upload result can reach it;
        // state 0 is success.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int type, int state, ReportDelegateBack reportDelegateBack) {
                if (state == 0) {
                    // Clearing the stored report and point means the next report starts from fresh
                    // data instead of reusing this one.
                    ReportHelper.getInstance().removeReportBean();
                    ReportHelper.getInstance().removeReportPoi();
                    // Even on success, an offline device gets the network toast instead of the
                    // success toast.
                    if(!NetStatusManager.getInstance().isConnected()){
                        ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                    }else{
                        ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
                    }
                    // 返回
                    dismiss();

                } else {
                    // On failure the form is closed as well, so the entered data is discarded.
                    dismiss();
                    ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_toast_report_network));
                }
            }
        });
        ReportManage.nativeAddReportDataViolationPoint(point);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 原因
     */
    private void onClickReasonButton() {
        ReportViolationPointReasonDialog reportViolationPointReasonDialog = new ReportViolationPointReasonDialog();
        reportViolationPointReasonDialog.showDialog();
        reportViolationPointReasonDialog.setOnTypeSelectListener(new ReportViolationPointReasonDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String text, int type) {
                txt_reason.setText(text);
                reason = type;
            }
        });

    }

    /**
     * 更新位置
     */
    public void updatePoi() {
        // A local copy shadows the field; the field is overwritten only when the helper actually
        // holds a point.
        Poi reportPoi = ReportHelper.getInstance().getReportPoi();
        if (reportPoi != null) {
            this.reportPoi = reportPoi;
            // 更新地址
            txt_address.setText(reportPoi.getAddress());
            // 更新点图层
            Point point = new Point(reportPoi.getLon(), reportPoi.getLat());
            // The focus ratio is reapplied before centring so the chosen point lands above the
            // pop-up rather than behind it.
            MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f,
                    mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(point);
            // The marker is drawn only when the Poi converts to a PoiItem; a null result leaves
            // the layer empty.
            PoiItem poiItem = Poi.change2PoiItem(reportPoi);
            if (poiItem != null) {
                PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);

            }
        }
    }


    /** .
     * 重置数据
     */
    private void resetData() {
        // Asynchronously resolves the last known location to a Poi, making it the default report
        // point and moving the map there.
        LocationController.ReverseBack reverseBack = new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi poi) {
                // The callback may arrive later, so the same isNeedUse() check as the layout
                // callback runs before touching the views.
                if(isNeedUse()){
                    return;
                }
                reportPoi = poi;
                // 更新地址
                txt_address.setText(poi.getAddress());
                // 更新点图层
                MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
            }
        };
        LocationController.getInstance().getLastLocation(reverseBack);
    }

    /**
     * .
     * 相册、相机返回结果
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera shot leaves the pre-inserted MediaStore entry empty, so it is
        // deleted; a cancelled pick has nothing to clean up.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                MainActivity.getInstance().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PICK:
                if (data == null || data.getData() == null) {
                    return;
                }
                photoUri = data.getData();
                setPicToView(photoUri);// 直接显示
                break;
            case REQUEST_CODE_CAMERA:
                // With EXTRA_OUTPUT set the camera may return no data Uri, so the Uri inserted
                // before launching is used instead.
                if (data != null && data.getData() != null) {
                    photoUri = data.getData();
                }
                setPicToView(photoUri);// 直接显示
                break;
        }
    }

    /**
     * Returns without changes for a null Uri, so an earlier photo stays attached.
     */
    private void setPicToView(Uri uri) {
        if (uri == null) {
            return;
        }
        // Compresses the image into the app's storage directory; the result replaces any earlier
        // file and is what the report uploads.
        file=new CompressHelper.Builder(MainActivity.getInstance())
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
                .build()
                .compressToUri(uri);

        // The thumbnail on btn_camera shows the compressed file, not the original image.
        GlideUtils.loadUrl(MainActivity.getInstance(), file, btn_camera);
    }

    /**
     * .
     * 更新照片
     */
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
    }

    @Override
    public void refreshPopUi() {
        super.refreshPopUi();
        // Every pop-up refresh clears the attached photo through updatePhoto.
        updatePhoto();
    }

    @Override
    public void OnTypeSelect(View view, String name, int reason) {
        // Selection from the inline view_reason list updates the same label and code as the reason
        // dialog, so the last choice from either wins.
        txt_reason.setText(name);
        this.reason=reason;
    }
}
