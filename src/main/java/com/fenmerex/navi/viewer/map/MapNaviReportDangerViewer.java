/*
 * Builds and submits a danger-area report from a pop-up over the map. The user picks a lane and a
 * danger type, either from the inline selectors or from dialogs, can change the position on a
 * separate page, can attach a compressed photo from the camera or gallery, and can type details.
 * The handlers share state through currentLane, currentType, reportPoi, file and photoUri, and
 * submission reads all of it. Submitting needs a lane and a type, and it sends a ReportInfoDanger
 * through ReportManage, whose callback clears the shared ReportHelper data and dismisses.
 * Dismissal unregisters that listener, clears the POI marker and reloads the last known location.
 */
package com.fenmerex.navi.viewer.map;

import android.Manifest;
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
import com.fenmerex.navi.viewer.widget.dialog.ReportDangerLaneDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportDangerTypeDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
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
import com.ellaza.android.report.ReportInfoDanger;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.PoiItem;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 上报-危险区域
 */
public class MapNaviReportDangerViewer extends ReportBasePopViewer implements
        View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {
    /**
     * 获取照片id
     */
    private static final int REQUEST_CODE_PICK = 1;
    /**
     * 拍照id
     */
    private static final int REQUEST_CODE_CAMERA = 3;
    /**
     * 页面显示的内容
     */
    private ViewGroup lay_content;
    /**
     * 危险车道
     */
    private ViewGroup btn_danger_lane;
    /**
     * 危险车道
     */
    private TextView txt_danger_lane;
    /**
     * 危险类型
     */
    private ViewGroup btn_danger_type;
    /**
     * 危险类型
     */
    private TextView txt_danger_type;
    /**
     * 上报位置
     */
    private ViewGroup btn_position;
    /**
     * 上报位置文字
     */
    private TextView txt_address;
    /**
     * 拍照按钮
     */
    private ImageView btn_camera;
    /**
     * 拍照范例按钮
     */
    private Button btn_photo_example;
    /**
     * 危险车道选项
     */
    private ReportSelectView view_danger_lane;
    /**
     * 危险类型选项
     */
    private ReportSelectView view_danger_type;
    /**
     * 数据预览
     */
    private ReportInfoBase reportBean;

    /**
     * 提交按钮
     */
    private Button btn_report;
    /**
     * 详细信息
     */
    private MyEditText et_detailInfo;
    private MapManager mapManager;
    /**
     * Position chosen on ReportChoosePointPage or reloaded by resetData; when non-null it takes
     * precedence over reportBean's position in the submitted report.
     */
    private Poi reportPoi = null;
    //上报焦点
    private float mapFocusPointY = 0;
    /**
     * 上报车道
     */
    private int currentLane = -1;
    /**
     * 上报类型
     */
    private int currentType = -1;
    /**
     * Compressed photo produced by setPicToView; while non-null, the camera button opens the photo
     * detail page instead of choosing a new photo, and its path goes into the report.
     */
    private File file;
    /**
     * Either the MediaStore entry inserted before a camera capture or the URI returned by the
     * gallery picker; onActivityResult deletes the inserted entry when a capture is cancelled.
     */
    private Uri photoUri;
    /**
     * Labels handed to the inline lane selector in initData.
     */
    String[] typeList = new String[]{"左侧车道", "中间车道", "右侧车道"};
    /**
     * Labels handed to the inline danger-type selector in initData.
     */
    String[] typeList1 = new String[]{"积水", "有深坑", "障碍物"};

    /**
     * Registers both the portrait and the landscape layout, and layoutCount records that there are
     * two of them.
     */
    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_fdreport_danger;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_fdreport_danger_land;
        myViewerParam.layoutCount = 2;
    }

    /**
     * Views are looked up and listeners rewired only when isViewChange() is true, so the fields
     * refer to the current content view. When isBacking() is true, the point picked on
     * ReportChoosePointPage is applied through updatePoi.
     */
    @Override
    public void appear() {
        if (isViewChange()) {
            findViews(getContentView());
            initData();
        }
        if (isBacking()) {
            updatePoi();
        }
    }


    /**
     * The casts must match the widget types in both layouts. Every clickable view routes to
     * onClick, and both selectors route to OnTypeSelect.
     */
    private void findViews(View contentView) {
        lay_content = (ViewGroup) contentView.findViewById(R.id.lay_content);
        btn_danger_lane = (ViewGroup) contentView.findViewById(R.id.btn_danger_lane);
        txt_danger_lane = (TextView) contentView.findViewById(R.id.txt_danger_lane);

        btn_danger_type = (ViewGroup) contentView.findViewById(R.id.btn_danger_type);
        txt_danger_type = (TextView) contentView.findViewById(R.id.txt_danger_type);
        txt_address = (TextView) contentView.findViewById(R.id.txt_address);
        btn_camera = (ImageView) contentView.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) contentView.findViewById(R.id.btn_photo_example);
        btn_report = (Button) contentView.findViewById(R.id.btn_report);
        et_detailInfo = (MyEditText) contentView.findViewById(R.id.et_detailInfo);

        btn_position = (ViewGroup) contentView.findViewById(R.id.btn_position);

        view_danger_lane = (ReportSelectView) contentView.findViewById(R.id.view_danger_lane);
        view_danger_type = (ReportSelectView) contentView.findViewById(R.id.view_danger_type);

        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_danger_lane.setOnClickListener(this);
        btn_danger_type.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        view_danger_lane.addBtnTypeClickListener(this);
        view_danger_type.addBtnTypeClickListener(this);
    }

    private void initData() {
        // Shared report data; if it is null the address stays empty and onClickReportButton later
        // returns without submitting.
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }
        // The height of lay_content is only known after layout, so the map offset is computed in a
        // one-shot global layout listener. The listener removes itself first so it runs once.
        lay_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lay_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                int viewHeight = MyBaseViewer.getScreenVisibleDisplayHeight();
                // Ratio of half the content height to the visible screen height, rounded to two
                // decimals. Example: with a 600 px content height and a 1600 px visible height,
                // 600/2/1600 = 0.1875, which rounds to 19/100 = 0.19.
                mapFocusPointY = (lay_content.getHeight() / (float) 2 / viewHeight);
                mapFocusPointY = (float) (Math.round(mapFocusPointY * 100)) / 100;
                // Puts the map focus at half the width and at that fraction of the height, and
                // updatePoi reuses the same fraction. If the listener returned early,
                // mapFocusPointY stays 0.
                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            }
        });

        view_danger_type.setData(typeList1);
        view_danger_lane.setData(typeList);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDismiss() {
        // The result listener is removed here, so a callback arriving after dismissal is not
        // delivered to this viewer.
        ReportManage.removeReportManageListener();
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        // Reloads the last known location asynchronously, so the next time the form opens it
        // starts from the current position.
        resetData();
        super.onDismiss();
    }

    @Override
    public void onClick(View v) {
        // stopTimer() runs on every click, before the click is dispatched by view id.
        stopTimer();
        int id = v.getId();
        if (v.getId() == R.id.btn_danger_lane) {
            onClickDangerLaneButton();
        } else if (v.getId() == R.id.btn_danger_type) {
            onClickDangerTypeButton();
        } else if (id == R.id.btn_camera) {
            onClickCameraButton();
        } else if (id == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (id == R.id.btn_report) {
            onClickReportButton();
        } else if (id == R.id.btn_position) {
            onClickPositionButton();
        }
    }

    /**
     * 危险车道
     */
    private void onClickDangerLaneButton() {

        // The dialog is shown before its listener is attached. A selection writes the label and
        // the lane code that onClickReportButton checks against -1.
        ReportDangerLaneDialog dialog = new ReportDangerLaneDialog();
        dialog.showDialog();
        dialog.setOnTypeSelectListener(new ReportDangerLaneDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String name, int laneType) {
                txt_danger_lane.setText(name);
                currentLane = laneType;
            }
        });
    }

    /**
     * 危险类型
     */
    private void onClickDangerTypeButton() {
        // Same pattern as the lane dialog, setting currentType instead.
        ReportDangerTypeDialog dialog = new ReportDangerTypeDialog();
        dialog.showDialog();
        dialog.setOnTypeSelectListener(new ReportDangerTypeDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String description, int type) {
                txt_danger_type.setText(description);
                currentType = type;
            }
        });
    }

    private void onClickPositionButton() {
        // The point picked on this page is read back through ReportHelper in updatePoi when this
        // viewer reappears with isBacking() true.
        ReportChoosePointPage page = new ReportChoosePointPage();
        PageManager.go(page);
    }

    private void onClickCameraButton() {
        // With a photo already attached, the camera button opens it on the detail page, using
        // request code 0.
        if (file != null) {
            ReportPhotoDetailPage page = new ReportPhotoDetailPage();
            page.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(page, 0);
        } else {
            int hasCameraPermission = ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(), Manifest.permission.CAMERA);
            // Without the camera permission, this only requests it and returns, so the user has to
            // tap again after granting it to reach the chooser.
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(GlobalUtil.getMainActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        18);
            } else {
                // Button order sets the selection index: 0 is the camera and 1 is the gallery,
                // matching the checks in onButtonClick.
                ArrayList<BottomSelectButtonModel> buttons = new ArrayList<>();
                buttons.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
                buttons.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));
                BottomSelectDialog.Builder builders = new BottomSelectDialog.Builder(getContext());
                builders.setButtons(buttons);
                builders.setTextColor(R.color.fdnavi_black);
                final BottomSelectDialog bottomSelectDialog = builders.create();
                builders.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
                    @Override
                    public void onButtonClick(int selection) {
                        if (selection == 0) {
                            // For a capture, an empty MediaStore image row is inserted with a
                            // timestamp title. Its URI goes to the camera as EXTRA_OUTPUT and is
                            // kept in photoUri, so onActivityResult can load it or delete it.
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                            String filenameva = dateFormat.format(new Date());
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, filenameva);
                            photoUri = GlobalUtil.getMainActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            /**指定照相保存路径**/
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            // The result comes back through onActivityResult with
                            // REQUEST_CODE_CAMERA.
                            GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
                            bottomSelectDialog.dismiss();
                        } else if (selection == 1) {
                            // The gallery picker is limited to images; its result carries the
                            // chosen URI in the Intent data.
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_PICK);
                            bottomSelectDialog.dismiss();
                            bottomSelectDialog.dismiss();
                        }
                    }
                });
                // The dialog window is anchored at the bottom: y is set to the display height, and
                // it spans the full width with a height that wraps its content.
                Window window = bottomSelectDialog.getWindow();
                window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle); // 添加动画
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.x = 0;
                wl.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                bottomSelectDialog.onWindowAttributesChanged(wl);
                bottomSelectDialog.setCanceledOnTouchOutside(true);
                bottomSelectDialog.show();
            }
        }

    }


    private void onClickPhotoExampleButton() {
        // The photo example dialog uses the same type code 203 that onClickReportButton sets on
        // the report.
        ReportPhotoExampleDialog dialog = new ReportPhotoExampleDialog(203);
        dialog.showDialog();
    }

    /**
     * The checks run in order: no report data returns silently, then a missing lane and a missing
     * type each show their own toast and stop before anything is sent.
     */
    private void onClickReportButton() {
        if (reportBean == null) {
            return;
        }
        if (currentLane == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_danger_line);
            return;
        }
        if (currentType == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_danger_type);
            return;
        }
        ReportInfoDanger dangerBean = new ReportInfoDanger();
        // A point chosen by the user or reloaded by resetData replaces the position that came from
        // the shared report data.
        if (reportPoi != null) {
            dangerBean.setPosition(reportPoi.getAddress());
            dangerBean.setLat(reportPoi.getLat());
            dangerBean.setLon(reportPoi.getLon());
        } else {
            dangerBean.setPosition(reportBean.getPosition());
            dangerBean.setLat(reportBean.getLat());
            dangerBean.setLon(reportBean.getLon());
        }

        dangerBean.setType(203);
        dangerBean.setLane(currentLane);
        dangerBean.setDangerType(currentType);
        // The photo is optional, and no picture path is set when none is attached.
        if (file != null) {
            dangerBean.setPicturePath(file.getPath());
        }

        dangerBean.setDetail(et_detailInfo.getText().toString());
        // The listener is registered before the native call so the result cannot arrive
        // unobserved. onDismiss removes it again.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int type, int resultCode, ReportDelegateBack back) {
                // On result code 0, the shared report data and point are cleared so the next
                // report starts fresh. The toast depends only on the current connectivity, not on
                // the result.
                if (resultCode == 0) {
                    ReportHelper.getInstance().removeReportBean();
                    ReportHelper.getInstance().removeReportPoi();
                    if (!NetStatusManager.getInstance().isConnected()) {
                        ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                    } else {
                        ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
                    }
                    dismiss();
                } else {
                    // On any other result code, the form is dismissed first and then the network
                    // toast is shown.
                    dismiss();
                    ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_toast_report_network));
                }
            }
        });
        ReportManage.nativeAddReportDataDanger(dangerBean);
    }

    /**
     * The local variable shadows the field. Only a non-null point replaces reportPoi, so returning
     * from the point page without a choice keeps the previous position.
     */
    public void updatePoi() {
        Poi reportPoi = ReportHelper.getInstance().getReportPoi();
        if (reportPoi != null) {
            this.reportPoi = reportPoi;
            txt_address.setText(reportPoi.getAddress());
            Point point = new Point(this.reportPoi.getLon(), this.reportPoi.getLat());
            // The focus ratio is applied again before recentring so that the chosen point lands
            // above the form. The marker is drawn only if the conversion to PoiItem succeeds.
            MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(point);
            PoiItem item = Poi.change2PoiItem(reportPoi);
            if (item != null) {
                PoiLayer.getInstance().showSinglePoiItemLayer(item, true);
            }
        }
    }

    private void resetData() {
        // Reverse-geocoded last location: it becomes reportPoi, fills the address and recentres
        // the map, unless isNeedUse() is true by the time the callback runs.
        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi poi) {
                if (isNeedUse()) {
                    return;
                }
                reportPoi = poi;
                txt_address.setText(poi.getAddress());
                MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled pick or capture leaves
        // the current photo untouched; a cancelled capture's empty MediaStore entry is deleted.
        if (resultCode == 0) {
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        switch (requestCode) {
            // A gallery result without a URI is ignored, which keeps any photo already attached.
            case REQUEST_CODE_PICK:
                if (data == null || data.getData() == null) {
                    return;
                }
                /* 取得uri */
                photoUri = data.getData();
                setPicToView(photoUri);
                break;

            // If the camera returns a URI, it replaces the one inserted before the capture;
            // otherwise the inserted MediaStore entry that the camera wrote to is used.
            case REQUEST_CODE_CAMERA:
                if (data != null && data.getData() != null) {
                    photoUri = data.getData();
                }
                setPicToView(photoUri);

                break;
            default:
                break;
        }
    }

    /**
     * Compresses the image into the storage directory from MapbarStorageUtil, stores the result in
     * file and shows it on the camera button through Glide. A null URI leaves file unchanged.
     */
    private void setPicToView(Uri mImageCaptureUri) {
        if (mImageCaptureUri == null) {
            return;
        }
        file = new CompressHelper.Builder(GlobalUtil.getMainActivity())  // 构造器
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
                .build()
                .compressToUri(mImageCaptureUri);  //file
        GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
    }

    /**
     * Restores the camera placeholder and clears file, so the next tap opens the chooser again and
     * the report goes out without a picture path.
     */
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
    }

    /**
     * Every pop-up refresh discards the attached photo through updatePhoto.
     */
    @Override
    public void refreshPopUi() {
        super.refreshPopUi();
        updatePhoto();
    }

    /**
     * The inline selectors write the same fields as the dialogs, so whichever choice is made last
     * is the one submitted.
     */
    @Override
    public void OnTypeSelect(View v, String name, int type) {
        if (v.getId() == R.id.view_danger_lane) {
            txt_danger_lane.setText(name);
            currentLane = type;
        } else if (v.getId() == R.id.view_danger_type) {
            txt_danger_type.setText(name);
            currentType = type;
        }
    }
}
