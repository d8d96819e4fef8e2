/*
 * Collects a road restriction report, made of width, height and weight limits, a location, a
 * detail text and an optional photo, and submits it through ReportManage. When the view has
 * changed, appear binds the views and then loads data: it registers the map listener, prefills the
 * limits from the default truck and the address from the last location, and derives the map focus
 * ratio from lay_map. Clicks open limit dialogs, the point chooser or a camera/gallery sheet, and
 * onActivityResult compresses the returned image into file. The current* strings, reportPoi,
 * photoUri and file hold the report state until the report button validates and sends it; onStop
 * detaches the listeners.
 */
package com.fenmerex.navi.viewer.report;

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
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.fenmerex.navi.viewer.widget.dialog.VehicleHeightLimitDialog;
import com.fenmerex.navi.viewer.widget.dialog.VehicleWeightLimitDialog;
import com.fenmerex.navi.viewer.widget.dialog.VehicleWidthLimitDialog;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoLimitInfo;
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
 * 纠错 - 限行信息
 */
public class ReportLimitInfoViewer extends MapBaseViewer implements View.OnClickListener {

    /**
     * Request codes passed to the main activity's startActivityForResult and matched again in
     * onActivityResult: 1 for the gallery pick and 3 for the camera capture.
     */
    private final static int REQUEST_CODE_PICK = 1;
    private final static int REQUEST_CODE_CAMERA = 3;

    private MapManager mapManager;

    /**
     * Vertical focus ratio, set once lay_map is laid out to half its height divided by the visible
     * screen height, rounded to two decimals; it stays 0 until then, and updatePoi reuses it.
     */
    private float mapFocusPointY = 0;

    private Button btn_back;
    private ViewGroup btn_width;
    private TextView txt_width;
    private ViewGroup btn_height;
    private TextView txt_height;
    private ViewGroup btn_weight;
    private TextView txt_weight;
    private TextView txt_address;
    private ViewGroup btn_position;
    private MyEditText et_detailInfo;
    private ViewGroup lay_map;
    private ViewGroup lay_content;
    private ImageView btn_camera;
    private Button btn_photo_example;
    private Button btn_report;

    // 当前车宽
    private String currentWidth = "";
    // 当前车高
    private String currentHeight = "";
    // 当前车重
    private String currentWeight = "";

    /**
     * Location being reported, taken from the last known location in initData or replaced by
     * updatePoi; if it is still null when report is tapped, no position, latitude or longitude is
     * set.
     */
    private Poi reportPoi;

    /**
     * For the camera, an empty MediaStore entry is inserted before capture and deleted again if
     * the capture is cancelled; for the gallery, this holds the URI of the picked image.
     */
    private Uri photoUri;

    /**
     * Compressed photo produced by setPicToView; while non-null, the camera button opens the photo
     * detail page instead of the picker, and its path is attached to the report. updatePhoto
     * clears it.
     */
    private File file;

    /**
     * Registers the portrait layout, and adds the landscape layout with a layout count of 2 only
     * when landscape is supported.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdreport_limit_info;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_limit_info_land;
            myViewerParam.layoutCount = 2;

        } else {
            myViewerParam.value = R.layout.fdnavi_fdreport_limit_info;
            myViewerParam.layoutCount = 1;

        }
    }

    /**
     * Runs the full bind-and-load only when isViewChange() is true; otherwise it just re-adds the
     * map click listener that onStop removed.
     */
    @Override
    public void appear() {
        if (isViewChange()) {
            init();
        } else if (mapManager != null) {
            mapManager.addMapClickListener(mapClickListener);
        }
    }

    /**
     * bindView must run first because initData writes into the text views and lay_map that it
     * looks up.
     */
    private void init() {
        bindView();
        initData();
    }

    private void bindView() {

        View view = getContentView();
        btn_back = (Button) view.findViewById(R.id.btn_back);
        btn_width = (ViewGroup) view.findViewById(R.id.btn_width);
        txt_width = (TextView) view.findViewById(R.id.txt_width);
        btn_height = (ViewGroup) view.findViewById(R.id.btn_height);
        txt_height = (TextView) view.findViewById(R.id.txt_height);
        btn_weight = (ViewGroup) view.findViewById(R.id.btn_weight);
        txt_weight = (TextView) view.findViewById(R.id.txt_weight);
        txt_address = (TextView) view.findViewById(R.id.txt_address);
        btn_position = (ViewGroup) view.findViewById(R.id.btn_position);
        et_detailInfo = (MyEditText) view.findViewById(R.id.et_detailInfo);
        lay_map = (ViewGroup) view.findViewById(R.id.lay_map);
        lay_content = (ViewGroup) view.findViewById(R.id.lay_content);
        btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) view.findViewById(R.id.btn_photo_example);
        btn_report = (Button) view.findViewById(R.id.btn_report);

        // Every clickable view shares this viewer as its listener, and onClick dispatches on the
        // view id.
        btn_back.setOnClickListener(this);
        btn_width.setOnClickListener(this);
        btn_height.setOnClickListener(this);
        btn_weight.setOnClickListener(this);
        lay_content.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
    }

    /**
     * Registers the map listener, asks for the last location, prefills the limits from the default
     * truck and sets the map focus once lay_map has a size.
     */
    private void initData() {
        mapManager = MapManager.getInstance();
        // Removing before adding keeps a single registration when init runs again after a view
        // change.
        mapManager.removeMapClickListener(mapClickListener);
        // 给地图添加监听
        mapManager.addMapClickListener(mapClickListener);

        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {

            @Override
            public void onEvent(Poi poi) {
                // The location arrives in a callback; when isNeedUse() is true the result is
                // dropped and neither reportPoi nor the map is touched.
                if (isNeedUse()) {
                    return;
                }
                reportPoi = poi;
                txt_address.setText(poi.getAddress());
                MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
            }
        });

        // Only a default truck with vechileType 0 prefills the three values; otherwise they stay
        // empty, and the report is blocked until the user picks each one.
        Information info = TruckListController.getInstance().getDefaultTruck();
        if (info != null && info.vechileType == 0) {
            // When vehicleStatus equals the main-car string, the truck's own width, height and
            // weight are used, otherwise the train values; each label gets its unit string
            // appended, e.g. width "2.5" is followed by the meter unit.
            if (info.vehicleStatus.equals(GlobalUtil.getContext().getResources()
                    .getString(R.string.fdnavi_fd_truck_main_car))) {
                currentWidth = info.width;
                currentHeight = info.height;
                currentWeight = info.weight;
                txt_width.setText(info.width + GlobalUtil.getContext()
                        .getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter));
                txt_height.setText(info.height + GlobalUtil.getContext()
                        .getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter));
                txt_weight.setText(info.weight + GlobalUtil.getContext()
                        .getResources().getString(R.string.fdnavi_fd_truck_unit_ton));
            } else {
                currentWidth = info.trainWidth;
                currentHeight = info.trainHeight;
                currentWeight = info.trainWeight;
                txt_width.setText(info.trainWidth + GlobalUtil.getContext()
                        .getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter));
                txt_height.setText(info.trainHeight + GlobalUtil.getContext()
                        .getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter));
                txt_weight.setText(info.trainWeight + GlobalUtil.getContext()
                        .getResources().getString(R.string.fdnavi_fd_truck_unit_ton));
            }
        }

        // 设置界面焦点为控件中心
        this.lay_map.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the ratio is computed
                        // once and not on every layout pass.
                        lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(
                                this);
                        if (isNeedUse()) {
                            return;
                        }
                        int maxHeight = MyBaseViewer
                                .getScreenVisibleDisplayHeight();
                        // Example: lay_map 600 px high on a 1600 px visible screen gives 600 /
                        // 3200 = 0.1875, and the rounding then gives round(18.75) / 100 = 0.19.
                        mapFocusPointY = (float) lay_map.getHeight() / (float) (2 * maxHeight);
                        mapFocusPointY = Math.round(mapFocusPointY * 100) / (float) 100;
                        // The map call is posted to the main handler rather than run inside the
                        // layout callback; the horizontal ratio stays at 0.5.
                        GlobalUtil.getHandler().post(new Runnable () {
                            @Override
                            public void run() {
                                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
                            }
                        });
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_width) {
            onClickWidthButton();
        } else if (v.getId() == R.id.btn_height) {
            onClickHeightButton();
        } else if (v.getId() == R.id.btn_weight) {
            onClickWeightButton();
        } else if (v.getId() == R.id.btn_position) {
            onClickPositionButton();
        } else if (v.getId() == R.id.btn_camera) {
            onClickCameraButton();
        } else if (v.getId() == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (v.getId() == R.id.lay_content) {

        } else if (v.getId() == R.id.btn_report) {
            onClickReportButton();
        }
    }

    /**
     * If a photo already exists, opens the detail page with request code 2 so it can be viewed;
     * otherwise it checks the camera permission and shows a bottom sheet with camera and gallery
     * choices.
     */
    private void onClickCameraButton() {
        if (file != null) {
            ReportPhotoDetailPage page = new ReportPhotoDetailPage();
            page.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(page, 2);
        } else {
            // Without camera permission this tap only requests it and returns, so the sheet is not
            // shown on this tap.
            if (ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(GlobalUtil.getMainActivity(),
                        new String[]{Manifest.permission.CAMERA}, 18);
                return;
            }
            // Entry order matters: index 0 is the camera and index 1 is the gallery, matching the
            // position checks in the listener.
            ArrayList<BottomSelectButtonModel> buttonModels = new ArrayList<BottomSelectButtonModel>();
            buttonModels.add(new BottomSelectButtonModel(ResourcesUtils
                    .getString(R.string.fdnavi_fd_personal_camera), 0,
                    R.color.fdnavi_black));
            buttonModels.add(new BottomSelectButtonModel(ResourcesUtils
                    .getString(R.string.fdnavi_fd_personal_photo), 0,
                    R.color.fdnavi_black));
            BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(
                    getContext());
            builder.setButtons(buttonModels);
            final BottomSelectDialog dialog = builder.create();
            builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
                @Override
                public void onButtonClick(int position) {
                    if (position == 0) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The timestamp only titles the new MediaStore entry; photoUri is created
                        // before the camera starts so the picture is written there via
                        // EXTRA_OUTPUT, and onActivityResult falls back to it.
                        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, timeStamp);
                        photoUri = GlobalUtil.getMainActivity().getContentResolver()
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        dialog.dismiss();
                    } else if (position == 1) {
                        // Gallery pick limited to image MIME types from external media.
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_PICK);
                        dialog.dismiss();
                    }
                }
            });
            Window window = dialog.getWindow();
            // 设置窗口弹出动画
            window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
            // The window is stretched to full width with wrapped height, and y is set to the
            // display height to offset it downward; outside taps dismiss it.
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay()
                    .getHeight();
            // 设置对话框的宽度
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 将属性设置给窗体
            dialog.onWindowAttributesChanged(wl);
            dialog.setCanceledOnTouchOutside(true);// 点击外部区域关闭
            dialog.show();
        }
    }

    /**
     * Opens the point chooser seeded with the current reportPoi, using request code 1.
     */
    private void onClickPositionButton() {
        ReportChoosePointPage page = new ReportChoosePointPage();
        page.getPageData().setReturnPoiObj(reportPoi);
        PageManager.goForResult(page, 1);
    }

    /**
     * Each limit dialog is preselected with the current value; a selection overwrites both the
     * stored string and the label, here with the meter unit.
     */
    private void onClickWidthButton() {
        final VehicleWidthLimitDialog dialog = new VehicleWidthLimitDialog();
        dialog.setSelectButton(currentWidth);
        dialog.showDialog();
        dialog.setOnWidthSelectListener(new VehicleWidthLimitDialog.OnWidthSelectListener() {

            @Override
            public void OnWidthSelect(String width) {
                currentWidth = width;
                txt_width.setText(width + GlobalUtil.getContext()
                        .getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter));
            }
        });
    }

    /**
     * Same flow as width: the chosen height replaces currentHeight and is shown in meters.
     */
    private void onClickHeightButton() {
        final VehicleHeightLimitDialog dialog = new VehicleHeightLimitDialog();
        dialog.setSelectButton(currentHeight);
        dialog.showDialog();
        dialog.setOnHeightSelectListener(new VehicleHeightLimitDialog.OnHeightSelectListener() {

            @Override
            public void OnHeightSelect(String height) {
                currentHeight = height;
                txt_height.setText(height + GlobalUtil.getContext()
                        .getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter));
            }
        });
    }

    /**
     * Same flow again, but the weight label uses the ton unit.
     */
    private void onClickWeightButton() {
        final VehicleWeightLimitDialog dialog = new VehicleWeightLimitDialog();
        dialog.setSelectButton(currentWeight);
        dialog.showDialog();
        dialog.setOnWeightSelectListener(new VehicleWeightLimitDialog.OnWeightSelectListener() {

            @Override
            public void OnWeightSelect(String weight) {
                currentWeight = weight;
                txt_weight.setText(weight + GlobalUtil.getContext()
                        .getResources().getString(R.string.fdnavi_fd_truck_unit_ton));
            }
        });
    }

    /**
     * Shows example photos for type 102, the same type code the report uses.
     */
    private void onClickPhotoExampleButton() {
        ReportPhotoExampleDialog dialog = new ReportPhotoExampleDialog(102);
        dialog.showDialog();
    }

    /**
     * Builds the report first and validates afterwards; the checks run in the order width, height,
     * weight, so only the first missing value shows a toast and nothing is sent.
     */
    private void onClickReportButton() {
        ReportInfoLimitInfo limitInfo = new ReportInfoLimitInfo();
        limitInfo.setType(102); // 102--限行信息
        limitInfo.setDetail(et_detailInfo.getText().toString());
        if (reportPoi != null) {
            limitInfo.setPosition(reportPoi.getAddress());
            limitInfo.setLat(reportPoi.getLat());
            limitInfo.setLon(reportPoi.getLon());
        }
        if (StringUtil.isEmpty(currentWidth)) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_limit_info_width);
            return;
        }
        if (StringUtil.isEmpty(currentHeight)) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_limit_info_height);
            return;
        }
        if (StringUtil.isEmpty(currentWeight)) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_limit_info_weight);
            return;
        }
        // Weight is converted with str2Int, while height and width go through str2Double, so the
        // report carries weight as an integer.
        limitInfo.setLimitWeight(StringUtil.str2Int(currentWeight));
        limitInfo.setLimitHeigh(StringUtil.str2Double(currentHeight));
        limitInfo.setLimitWide(StringUtil.str2Double(currentWidth));
        // The photo is optional; without one, no picture path is set.
        if (file != null) {
            limitInfo.setPicturePath(file.getPath());
        }

        // The result listener is set before the data is added, so it is in place for the callback;
        // onStop removes it.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {

            @Override
            public void NetResultCallback(int type, int errorCode,
                                          ReportDelegateBack delegateBack) {
                // Both outcomes go back a page. On errorCode 0, an offline device shows the
                // network toast and an online one shows success; any nonzero code shows the
                // network toast.
                if (errorCode == 0) {
                    PageManager.back();
                    if (!NetStatusManager.getInstance().isConnected()) {
                        ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                    } else {
                        ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
                    }
                } else {
                    PageManager.back();
                    ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_toast_report_network));
                }
            }
        });
        // 添加数据
        ReportManage.nativeAddReportDataLimitInfo(limitInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves behind the empty entry inserted before launch, so it is
        // deleted and photoUri cleared; a cancelled pick needs no cleanup.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        if (requestCode == REQUEST_CODE_PICK) {
            if (data == null || data.getData() == null) {
                return;
            }
            photoUri = data.getData();
            setPicToView(photoUri);
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // Camera apps may return no data when EXTRA_OUTPUT is given, so the URI inserted
            // before launch is used unless the result intent carries one.
            if (data != null && data.getData() != null) {
                photoUri = data.getData();
            }
            setPicToView(photoUri);
        }
    }

    /**
     * A null URI changes nothing; otherwise the image is compressed into the current storage path,
     * replaces any earlier file and is shown on the camera button.
     */
    private void setPicToView(Uri uri) {
        if (uri == null) {
            return;
        }
        file = new CompressHelper.Builder(GlobalUtil.getMainActivity())
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
                .build().compressToUri(uri);
        GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
    }

    /**
     * 地图触摸事件监听
     */
    private Listener.GenericListener<MapActionEventInfo> mapClickListener =
            new Listener.GenericListener<MapActionEventInfo>() {

                // Ignored while isNeedUse() is true; a tap on empty map space hides the popup
                // bubble.
                @Override
                public void onEvent(MapActionEventInfo mapActionEventInfo) {
                    if (isNeedUse()) {
                        return;
                    }
                    if (mapActionEventInfo.isClickOnSpace()) {
                        // 气泡隐藏
                        PopViewManager.getInstance().hide();
                    }
                }
            };

    /**
     * Clears the single POI marker that updatePoi shows and detaches the report and map listeners;
     * appear re-adds the map listener later.
     */
    @Override
    public void onStop() {
        super.onStop();
        // 清除自定义图标的poi图层
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        ReportManage.removeReportManageListener();
        if (mapManager != null) {
            mapManager.removeMapClickListener(mapClickListener);
        }
    }

    /**
     * 更新纠错POI
     */
    public void updatePoi(Poi poi) {
        // A null POI is ignored, leaving the previous location and marker as they were.
        if (poi != null) {
            reportPoi = poi;
            txt_address.setText(reportPoi.getAddress());

            // Point takes longitude first and latitude second.
            Point point = new Point(reportPoi.getLon(), reportPoi.getLat());
            // The focus ratio is applied again before centering, so the point lands at the focus
            // derived from lay_map; if layout has not run yet, the ratio is still 0.
            MapController.InstanceHolder.mapController
                    .setOffCenterRatio(0.5f, mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(point);
            PoiItem item = Poi.change2PoiItem(poi);
            if (item != null) {
                PoiLayer.getInstance().showSinglePoiItemLayer(item, true);
            }
        }
    }

    /**
     * 恢复拍照按钮图片并清除已选图片
     */
    public void updatePhoto() {
        // Restores the default camera icon and drops file, so the next camera tap shows the picker
        // and the report carries no picture.
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
    }
}
