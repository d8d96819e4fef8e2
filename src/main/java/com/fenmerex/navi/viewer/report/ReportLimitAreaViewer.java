/*
 * A map-backed screen for reporting a limited traffic region. It turns the last known location
 * into an address and centers the map on it. The user can pick another point, attach a compressed
 * photo from the camera or gallery, choose an all-day or timed window, and submit through
 * ReportManage. appear() binds views and starts loading only when isViewChange() is true, and
 * initData computes a vertical focus ratio that updatePoi and onResume reuse. Submitting registers
 * a result listener before the native add call, and onStop removes that listener and clears the
 * single point marker.
 */
package com.fenmerex.navi.viewer.report;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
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
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.report.ReportHelper;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportTimeChooseDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoLimitRegion;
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
 * @Description: 区域流量上报
 */
public class ReportLimitAreaViewer extends MapBaseViewer implements View.OnClickListener {


    /**
     * View fields stay null until appear() runs init(), so every handler assumes bindView has
     * already run.
     */
    private Button btn_back;
    private Button btn_report;
    private TextView txt_address;
    private ViewGroup btn_position;
    private ViewGroup lay_map;
    private ViewGroup lay_content;
    private ImageView btn_camera;
    private ViewGroup btn_time_all_day;
    private ViewGroup btn_time_choose;
    private TextView txt_choose_time;
    private Button btn_photo_example;
    private MyEditText et_detailInfo;

    /**
     * Set by the location callback in initData or by updatePoi; if it is still null at submit,
     * lon, lat and position are left unset on the report.
     */
    private Poi reportPoi;
    private MapManager mapManager;
    /**
     * Set to a MediaStore row before a camera launch, or to the gallery result; onActivityResult
     * deletes it when the camera is cancelled.
     */
    private Uri photoUri;// 点击拍照后照片的Uri
    /**
     * The compressed photo; while non-null the camera button opens the photo detail page instead
     * of the picker, and updatePhoto clears it.
     */
    private File file;
    /**
     * Both request codes go to the main activity's startActivityForResult and are matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PICK = 1;
    private static final int REQUEST_CODE_CAMERA = 3;
    /**
     * Vertical off-center ratio for the map focus; it stays 0 until lay_map's first layout is
     * measured.
     */
    private float mapFocusPointY = 0;// 地图中心点

    /**
     * The four time strings stay null until the time dialog's OK callback fills them, and they are
     * read only when the timed button is selected.
     */
    private String startHour;//区域流量限时-开始-小时
    private String startMin;//区域流量限时-开始-分钟
    private String endHour;//区域流量限时-结束-小时
    private String endMin;//区域流量限时-结束-分钟
    private String initDateString = "";//打开区域流量限时时间选择器初始值
    /**
     * Region size starts at 500 by 500, can be replaced through updateLimitArea, and is sent as is
     * with the report.
     */
    private int limitWidth = 500;//区域流量-宽度
    private int limitHeight = 500;//区域流量-高度

    @Override
    protected void setMyViewerParam() {
        // Landscape support registers a second layout and raises layoutCount to 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdreport_limit_area;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_limit_area_land;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdreport_limit_area;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Rebinding happens only when isViewChange() returns true; otherwise the views bound
        // earlier are reused.
        if (isViewChange()) {
            init();
        }
    }

    private void init() {
        // Order matters: initData uses lay_map and btn_time_all_day, which bindView assigns.
        bindView();
        initData();
    }

    private void bindView() {
        View contentView = getContentView();
        btn_back = contentView.findViewById(R.id.btn_back);
        txt_address = contentView.findViewById(R.id.txt_address);
        btn_position = contentView.findViewById(R.id.btn_position);
        lay_map = contentView.findViewById(R.id.lay_map);
        lay_content = contentView.findViewById(R.id.lay_content);
        btn_camera = contentView.findViewById(R.id.btn_camera);
        btn_time_all_day = contentView.findViewById(R.id.btn_time_all_day);
        btn_time_choose = contentView.findViewById(R.id.btn_time_choose);
        txt_choose_time = contentView.findViewById(R.id.txt_choose_time);
        btn_photo_example = contentView.findViewById(R.id.btn_photo_example);
        btn_report = contentView.findViewById(R.id.btn_report);
        et_detailInfo = contentView.findViewById(R.id.et_detailInfo);
        // All buttons share onClick. lay_content is registered as well, but onClick does nothing
        // for it, so taps there have no effect.
        btn_back.setOnClickListener(this);
        lay_content.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_time_all_day.setOnClickListener(this);
        btn_time_choose.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
    }

    private void initData() {
        mapManager = MapManager.getInstance();
        // The address arrives asynchronously. If isNeedUse() is true when it does, the result is
        // ignored and reportPoi stays unchanged.
        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi poi) {
                if (isNeedUse()) return;
                reportPoi = poi;
                txt_address.setText(poi.getAddress());
                MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
            }
        });
        lay_map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs once, even when the isNeedUse()
                // check then returns early.
                lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) return;
                int screenVisibleDisplayHeight = MyBaseViewer.getScreenVisibleDisplayHeight();
                // Ratio of half the map height to the visible screen height. For example, 700 / 2
                // / 1900 is about 0.1842; the next line rounds it to two decimals, so 18.42 rounds
                // to 18 and gives 0.18.
                mapFocusPointY = lay_map.getHeight() / 2.0f / screenVisibleDisplayHeight;
                mapFocusPointY = Math.round(mapFocusPointY * 100) / 100f;
                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            }
        });

        // All-day is the default, which the report encodes as 0:00 to 0:00.
        btn_time_all_day.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // The handler dispatches on the view id, and ids with no matching branch are ignored.
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_position) {// 点选位置
            onClickPositionButton();
        } else if (v.getId() == R.id.btn_camera) {// 拍照或选择照片
            onClickCameraButton();
        } else if (v.getId() == R.id.lay_content) {
            //空内容区域
        } else if (v.getId() == R.id.btn_time_choose) {//限时
            onClickTimeChooseButton();
        } else if (v.getId() == R.id.btn_time_all_day) {//不限时
            onClickTimeAllDayButton();
        } else if (v.getId() == R.id.btn_photo_example) {//照片示例按钮
            onClickPhotoExampleButton();
        } else if (v.getId() == R.id.btn_report) {//上报
            onClickReportButton();
        }
    }

    /**
     * 不限时点击事件
     */
    private void onClickTimeAllDayButton() {
        // The two time buttons are kept mutually exclusive, and onClickReportButton reads their
        // selected state.
        btn_time_all_day.setSelected(true);
        btn_time_choose.setSelected(false);
    }

    /**
     * 限时点击事件
     */
    private void onClickTimeChooseButton() {
        // Timed mode is selected before the dialog opens. If it is dismissed without OK, the label
        // keeps its text, and the report button refuses while that text equals the placeholder
        // string.
        btn_time_all_day.setSelected(false);
        btn_time_choose.setSelected(true);
        ReportTimeChooseDialog.Builder builder = new ReportTimeChooseDialog.Builder(getContext(), initDateString);
        builder.setOnDateTimePickWheelListen(new ReportTimeChooseDialog.OnDateTimePickWheelListen() {
            @Override
            public void onOkClick(String startHourStr, String startMinStr, String endHourStr, String endMinStr) {
                // The label shows the picked strings as start and end times; for example 08, 30,
                // 17, 00 gives "08:30 - 17:00".
                txt_choose_time.setText(startHourStr + ":" + startMinStr + " - " + endHourStr + ":" + endMinStr);
                startHour = startHourStr;
                startMin = startMinStr;
                endHour = endHourStr;
                endMin = endMinStr;
            }
        });
        builder.create().show();
    }

    /**
     * 相机按钮点击事件
     */
    private void onClickCameraButton() {
        // Once a photo exists, tapping opens the detail page with request code 2 instead of
        // picking again.
        if (file != null) {
            ReportPhotoDetailPage reportPhotoDetailPage = new ReportPhotoDetailPage();
            reportPhotoDetailPage.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(reportPhotoDetailPage, 2);
        } else {
            // Without camera permission the code only requests it with code 18 and shows no
            // picker, so the user must tap again after granting.
            if (ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(GlobalUtil.getMainActivity(), new String[]{Manifest.permission.CAMERA}, 18);
            } else {
                ArrayList<BottomSelectButtonModel> bottomSelectButtonModels = new ArrayList<>();
                bottomSelectButtonModels.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
                bottomSelectButtonModels.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));
                final BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
                builder.setButtons(bottomSelectButtonModels);
                builder.setTextColor(R.color.fdnavi_black);
                final BottomSelectDialog bottomSelectDialog = builder.create();
                builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
                    @Override
                    public void onButtonClick(int position) {
                        // Position 0 is the camera entry and 1 the gallery entry, matching the
                        // order the buttons were added in.
                        if (position == 0) {
                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            // 根据系统时间生成uri
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                            // The title is the current time formatted to the second, and the
                            // MediaStore row is inserted so the camera writes into photoUri
                            // through EXTRA_OUTPUT.
                            String photoName = sdf.format(new Date());
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, photoName);
                            photoUri = GlobalUtil.getMainActivity()
                                    .getContentResolver()
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            GlobalUtil.getMainActivity().startActivityForResult(intent,
                                    REQUEST_CODE_CAMERA);
                            bottomSelectDialog.dismiss();
                        } else if (position == 1) {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            GlobalUtil.getMainActivity().startActivityForResult(intent,
                                    REQUEST_CODE_PICK);
                            bottomSelectDialog.dismiss();
                        }
                    }
                });
                Window dialogWindow = bottomSelectDialog.getWindow();
                dialogWindow.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
                WindowManager.LayoutParams mParams = dialogWindow.getAttributes();
                mParams.x = 0;
                // With y set to the full display height and width set to MATCH_PARENT, the dialog
                // sits along the bottom edge.
                mParams.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();
                mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // The edited attributes take effect only once they are passed back to the dialog.
                bottomSelectDialog.onWindowAttributesChanged(mParams);
                bottomSelectDialog.setCanceledOnTouchOutside(true);
                bottomSelectDialog.show();
            }
        }
    }

    /**
     * 位置按钮点击事件
     */
    private void onClickPositionButton() {
        ReportChoosePointPage positionPage = new ReportChoosePointPage();
        positionPage.getPageData().setReturnPoiObj(reportPoi);
        ReportHelper.getInstance().setLimitArea(true);
        setbResetPoint(false);
        PageManager.goForResult(positionPage, 1);
    }

    /**
     * 样例按钮点击事件
     */
    private void onClickPhotoExampleButton() {
        new ReportPhotoExampleDialog(103).showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 means cancelled. For the camera, the row inserted before launch is
        // deleted so no empty image entry remains.
        if (resultCode == 0) {
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        if (requestCode == REQUEST_CODE_PICK) {
            // A gallery result with no Uri is ignored, and any earlier photo is kept.
            if (data == null || data.getData() == null) {
                return;
            }
            photoUri = data.getData();
            setPicToView(photoUri);
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // A camera result may carry no Uri; in that case the Uri inserted before launch is
            // used.
            if (data != null && data.getData() != null) {
                photoUri = data.getData();
            }
            setPicToView(photoUri);
        }
    }

    private void setPicToView(Uri photoUri) {
        if (photoUri == null) {
            return;
        }
        // The photo is compressed into the current storage path, shown in btn_camera, and kept in
        // file so later camera taps open the detail page.
        file = new CompressHelper.Builder(GlobalUtil.getMainActivity())
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
                .build()
                .compressToUri(photoUri);
        GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the listener undoes the one set in onClickReportButton, and the marker shown by
        // updatePoi is cleared.
        ReportManage.removeReportManageListener();
        PoiLayer.getInstance().clearSinglePoiItemLayer();
    }

    /**
     * 使用选择的上报地点替换默认的地点
     *
     * @param poi
     */
    public void updatePoi(Poi poi) {
        // A null poi is ignored and the previous location is kept.
        if (poi != null) {
            this.reportPoi = poi;
            txt_address.setText(reportPoi.getAddress());
            // Lon is x and lat is y; the focus ratio is reapplied before centering so the point
            // uses the same focus as initData.
            Point point = new Point(reportPoi.getLon(), reportPoi.getLat());
            MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(point);
            PoiItem poiItem = Poi.change2PoiItem(poi);
            // change2PoiItem may return null, and in that case only the marker step is skipped.
            if (poiItem != null) {
                PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
            }
        }
    }

    /**
     * 上报点击事件
     */
    private void onClickReportButton() {
        // In timed mode the report stops here if no time was chosen, which is shown by the label
        // still holding the placeholder string.
        if (btn_time_choose.isSelected() && txt_choose_time.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_limit_area_choose_time))) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_limit_time));
        } else {
            ReportInfoLimitRegion reportInfoLimitRegion = new ReportInfoLimitRegion();
            // 103 is the same type number passed to ReportPhotoExampleDialog.
            reportInfoLimitRegion.setType(103);
            if (reportPoi != null) {
                reportInfoLimitRegion.setLon(reportPoi.getLon());
                reportInfoLimitRegion.setLat(reportPoi.getLat());
                reportInfoLimitRegion.setPosition(reportPoi.getAddress());
            }
            // All-day is sent as start and end both 0:00.
            if (btn_time_all_day.isSelected()) {
                reportInfoLimitRegion.setStartTimeHour(0);
                reportInfoLimitRegion.setStartTimeMin(0);
                reportInfoLimitRegion.setEndTimeHour(0);
                reportInfoLimitRegion.setEndTimeMin(0);
            } else {
                // Timed values are parsed from the strings the time dialog returned.
                reportInfoLimitRegion.setStartTimeHour(StringUtil.str2Int(startHour));
                reportInfoLimitRegion.setStartTimeMin(StringUtil.str2Int(startMin));
                reportInfoLimitRegion.setEndTimeHour(StringUtil.str2Int(endHour));
                reportInfoLimitRegion.setEndTimeMin(StringUtil.str2Int(endMin));
            }

            reportInfoLimitRegion.setWidth(limitWidth);
            reportInfoLimitRegion.setHeight(limitHeight);
            // The photo path is attached only when a compressed file exists.
            if (file != null) {
                reportInfoLimitRegion.setPicturePath(file.getPath());
            }
            reportInfoLimitRegion.setDetail(et_detailInfo.getText().toString());
            // The listener is registered before the native call so the result reaches it, and
            // onStop removes it again.
            ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
                @Override
                public void NetResultCallback(int command, int result, ReportDelegateBack reportDelegateBack) {
                    // result == 0 closes the page, and the toast depends on current connectivity. Any
                    // other value also closes the page, with the network message.
                    if (result == 0) {
                        PageManager.back();
                        if (!NetStatusManager.getInstance().isConnected()) {
                            ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                        } else {
                            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
                        }
                        // removePreviewAvoid runs only on the success branch.
                        FDLogic.getInstance().removePreviewAvoid();
                    } else {
                        PageManager.back();
                        ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_toast_report_network));
                    }
                }
            });
            ReportManage.nativeAddReportDataLimitRegion(reportInfoLimitRegion);
        }
    }

    /**
     * 更新图片显示
     */
    public void updatePhoto() {
        // Restoring the camera icon and clearing file makes the next camera tap show the picker
        // again.
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
    }

    /**
     * 更新范围限制（width：宽,height：高）
     *
     * @param width
     * @param height
     */
    public void updateLimitArea(int width, int height) {
        // The new size is only stored here and takes effect at the next report.
        limitWidth = width;
        limitHeight = height;
        Log.e("min", "report width:" + limitWidth + "height:" + limitHeight);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The focus ratio is reapplied on every resume; before the first layout it is still 0.
        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
