/*
 * Runs a pop-up form for reporting a toll station. It fills the address from the report bean held
 * by ReportHelper, preselects the station type from the current route segment, and lets the user
 * attach a photo, choose another point and submit. Views are bound and data loaded in appear()
 * whenever the layout changes, and a point picked on the chooser page comes back through
 * updatePoi(). Photos return through onActivityResult and are compressed into file, which then
 * switches the camera button from picking a photo to viewing it. Submitting hands a
 * ReportInfoTollGate to ReportManage, whose callback closes the viewer.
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
import com.fenmerex.navi.viewer.widget.dialog.ReportTollStationTypeDialog;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.NaviDataChangeEventInfo;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoTollGate;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.RouteBase;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Registers itself as the click listener for the form's buttons and as the type listener of the
 * inline selector, both in findViews().
 */
public class MapNaviReportTollStationViewer extends ReportBasePopViewer implements View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {
    //系统相册
    private static final int REQUEST_CODE_PICK = 0x01;
    //系统相机
    private static final int REQUEST_CODE_CAMERA = 0x03;
    private TextView txt_toll_station_type;
    private TextView txt_address;
    private MyEditText et_toll_station_name;
    private ImageView btn_camera;
    private Button btn_photo_example;
    private Button btn_report;
    private MyEditText et_detailInfo;
    private ViewGroup btn_toll_station_type;
    private ViewGroup btn_position;
    private Poi reportPoi = null;
    private ReportInfoBase reportBean;
    /**
     * Type code sent with the report; the inline selector sets it to the chosen index into
     * typeList, while the dialog sets whatever type it reports; it stays 0 until one of them
     * fires.
     */
    private int tollStationType;
    /**
     * Vertical off-center ratio for the map, computed once per layout in initData and reapplied
     * when a new POI is shown.
     */
    private float mapFocusPointY = 0;//地图焦点
    private ReportSelectView view_toll_station_type;
    private ViewGroup lay_content;
    /**
     * MediaStore entry created before launching the camera, or the picked image's URI; kept so
     * onActivityResult can compress it or delete an unused capture entry.
     */
    private Uri photoUri;
    /**
     * Compressed copy of the attached photo; non-null means a photo is attached, which changes
     * what the camera button does and adds a picture path to the report.
     */
    private File file;
    private MapManager mapManager;
    /**
     * The order of these three labels fixes the meaning of each index used by setSelectedIndex in
     * initData and by OnTypeSelect.
     */
    String[] typeList = new String[]{"省道收费站", "国道收费站", "高速收费站"};

    @Override
    protected void setMyViewerParam() {
        // Two layouts are declared, portrait and landscape, so the views must be looked up again
        // after each layout switch.
        myViewerParam.value = R.layout.fdnavi_fdmap_report_toll_station;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_report_toll_station_land;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void appear() {
        // After a layout change, the old view references point to the replaced layout, so the
        // views are bound and their data reloaded.
        if (this.isViewChange()) {
            findViews(getContentView());
            initData();
        }
        // When coming back from another page, a point picked on ReportChoosePointPage is taken
        // from ReportHelper.
        if (this.isBacking()) {
            updatePoi();
        }
    }

    /**
     * Binds every view, then attaches listeners; each call re-registers them on the new layout's
     * views.
     */
    private void findViews(View rootView) {
        lay_content = (ViewGroup) rootView.findViewById(R.id.lay_content);
        btn_toll_station_type = (ViewGroup) rootView.findViewById(R.id.btn_toll_station_type);
        txt_toll_station_type = (TextView) rootView.findViewById(R.id.txt_toll_station_type);
        txt_address = (TextView) rootView.findViewById(R.id.txt_address);
        et_toll_station_name = (MyEditText) rootView.findViewById(R.id.et_toll_station_name);
        btn_camera = (ImageView) rootView.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) rootView.findViewById(R.id.btn_photo_example);
        btn_report = (Button) rootView.findViewById(R.id.btn_report);
        et_detailInfo = (MyEditText) rootView.findViewById(R.id.et_detailInfo);
        btn_position = (ViewGroup) rootView.findViewById(R.id.btn_position);
        view_toll_station_type = (ReportSelectView) rootView.findViewById(R.id.view_toll_station_type);
        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_toll_station_type.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        view_toll_station_type.addBtnTypeClickListener(this);
    }


    /**
     * Shows the bean's address, sizes the map offset after the first layout pass, and preselects a
     * station type. If ReportHelper has no bean, the address stays empty and submitting does
     * nothing.
     */
    private void initData() {
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }
        lay_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once per layout, not on every later
                // relayout.
                lay_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (MapNaviReportTollStationViewer.this.isNeedUse()) {
                    return;
                }
                int screenVisibleDisplayHeight = MyBaseViewer.getScreenVisibleDisplayHeight();
                // Half of the content height as a share of the visible screen, rounded to two
                // decimals; for example, 700 px over 1920 px gives 0.18229, then 18.229 rounds to
                // 18, which gives 0.18.
                mapFocusPointY = lay_content.getHeight() / 2F / screenVisibleDisplayHeight;
                mapFocusPointY = Math.round(mapFocusPointY * 100) / 100F;
                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5F, mapFocusPointY);
            }
        });
        view_toll_station_type.setData(typeList);
        NaviDataChangeEventInfo naviData = NaviController.InstanceHolder.naviController.getNaviData();
        // Stays 0 when there is no navigation data, no current route or no route base.
        int selectedIndex = 0;
        if (naviData != null) {
            int currentSegmentIndex = naviData.getCurrentSegmentIndex();
            RouteInfo currentRouteInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
            if (currentRouteInfo != null)
            {
                RouteBase routeBase = currentRouteInfo.getRouteBase();
            if (routeBase != null) {
                // Priority 3 selects index 0, priority 2 selects index 1, priority 0 selects index
                // 2, and any other value, 1 included, falls back to index 0.
                int segmentPriority = routeBase.getSegmentPriority(currentSegmentIndex);
                // 按当前路段优先级预选收费站类型
                if (segmentPriority == 3) {
                    selectedIndex = 0;
                } else if (segmentPriority == 2) {
                    selectedIndex = 1;
                } else if (segmentPriority == 0) {
                    selectedIndex = 2;
                } else {
                    selectedIndex = 0;
                }
            }
        }
        }
        view_toll_station_type.setSelectedIndex(selectedIndex);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }


    @Override
    protected void onDismiss() {
        // Drops the report callback and the single-POI marker, then asks for the last location so
        // that the address and map center are reset after the form closes.
        ReportManage.removeReportManageListener();
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        resetData();
        super.onDismiss();
    }


    @Override
    public void onClick(View v) {
        // Any tap on the form stops the base viewer's timer before the button is handled.
        stopTimer();
        int id = v.getId();

        if (id == R.id.btn_toll_station_type) {
            onClickTollStationTypeButton();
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

    private void onClickPositionButton() {
        // The chosen point is read back in appear() through updatePoi() when this page returns.
        PageManager.go(new ReportChoosePointPage());
    }

    private void onClickCameraButton() {
        // With a photo already attached, the button opens the photo detail page instead of
        // offering to take or pick a new one.
        if (null != file) {
            ReportPhotoDetailPage reportPhotoDetailPage = new ReportPhotoDetailPage();
            reportPhotoDetailPage.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(reportPhotoDetailPage, 0);
        } else {
            if (ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // This tap only asks for the camera permission; the camera/album dialog appears on
                // a later tap once the permission is granted.
                ActivityCompat.requestPermissions(MainActivity.getInstance(), new String[]{Manifest.permission.CAMERA}, 18);
            } else {
                ArrayList<BottomSelectButtonModel> buttons = new ArrayList<>();
                buttons.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
                buttons.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));
                BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
                builder.setButtons(buttons);
                builder.setTextColor(R.color.fdnavi_black);
                final BottomSelectDialog create = builder.create();
                builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
                    @Override
                    public void onButtonClick(int selectIndex) {
                        if (selectIndex == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            String date = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.Images.Media.TITLE, date);
                            // An empty MediaStore entry, titled with the current time, is inserted
                            // first so the camera app writes the full-size image there through
                            // EXTRA_OUTPUT.
                            photoUri = MainActivity.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            MainActivity.getInstance().startActivityForResult(intent, REQUEST_CODE_CAMERA);
                            create.dismiss();
                        } else if (selectIndex == 1) {
                            // Opens the system gallery limited to images; the chosen URI returns
                            // in onActivityResult under REQUEST_CODE_PICK.
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            MainActivity.getInstance().startActivityForResult(intent, REQUEST_CODE_PICK);
                            create.dismiss();
                            create.dismiss();
                        }
                    }
                });
                Window window = create.getWindow();
                window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.x = 0;
                // Sets y to the full display height and the width to match the parent, so the
                // dialog sits along the bottom edge at full width.
                wl.y = MainActivity.getInstance().getWindowManager().getDefaultDisplay().getHeight();
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                create.onWindowAttributesChanged(wl);
                create.setCanceledOnTouchOutside(true);
                create.show();
            }
        }


    }

    private void onClickPhotoExampleButton() {
        new ReportPhotoExampleDialog(105).showDialog();
    }

    /**
     * Validation stops at the first missing field: the type must differ from the default
     * placeholder text, and the name must be non-empty; the detail text is optional.
     */
    private void onClickReportButton() {
        if (null == reportBean) {
            return;
        }
        if (txt_toll_station_type.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_toll_station_type));
            return;
        }
        if (et_toll_station_name.getText().toString().equals("")) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_toll_station_name));
            et_toll_station_name.requestFocus();
            return;
        }
        ReportInfoTollGate data = new ReportInfoTollGate();
        data.setType(105);
        // A point picked on the map or found on dismiss overrides the bean's original position,
        // latitude and longitude.
        if (null != reportPoi) {
            data.setPosition(reportPoi.getAddress());
            data.setLat(reportPoi.getLat());
            data.setLon(reportPoi.getLon());
        } else {
            data.setPosition(reportBean.getPosition());
            data.setLat(reportBean.getLat());
            data.setLon(reportBean.getLon());
        }
        data.setTollGateType(tollStationType);
        data.setTollGateName(et_toll_station_name.getText().toString());
        // The picture path is sent only when a compressed photo exists; otherwise the report
        // carries no picture.
        if (file != null) {
            data.setPicturePath(file.getPath());
        }
        data.setDetail(et_detailInfo.getText().toString());
        // The listener is set before the native call, so the result callback has a receiver;
        // onDismiss removes it again.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int command, int result, ReportDelegateBack reportDelegateBack) {
                // Only on result == 0 are the stored report bean and POI cleared; on any other value
                // the viewer closes but ReportHelper keeps them.
                if (result == 0) {
                    ReportHelper.getInstance().removeReportBean();
                    ReportHelper.getInstance().removeReportPoi();
                    if (!NetStatusManager.getInstance().isConnected()) {
                        ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                    } else {
                        ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
                    }
                    dismiss();
                } else {
                    dismiss();
                    ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_toast_report_network));
                }
            }
        });
        // The report has type 105, the same code passed to the photo example dialog.
        ReportManage.nativeAddReportDataTollGate(data);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void onClickTollStationTypeButton() {
        ReportTollStationTypeDialog tollStationTypeDialog = new ReportTollStationTypeDialog();
        tollStationTypeDialog.showDialog();
        tollStationTypeDialog.setOnTypeSelectListener(new ReportTollStationTypeDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String text, int type) {
                txt_toll_station_type.setText(text);
                tollStationType = type;
            }
        });
    }

    /**
     * Does nothing if ReportHelper holds no POI; otherwise the POI replaces the report position,
     * and the map is centered on it with the current focus ratio and shows it as a single marker.
     */
    public void updatePoi() {
        Poi poi = ReportHelper.getInstance().getReportPoi();
        if (poi != null) {
            reportPoi = poi;
            txt_address.setText(poi.getAddress());
            Point point = new Point(reportPoi.getLon(), reportPoi.getLat());
            MapController.InstanceHolder.mapController.setOffCenterRatio(0.5F, mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(point);
            PoiItem poiItem = Poi.change2PoiItem(poi);
            if (poiItem != null) {
                PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
            }
        }
    }

    /**
     * The reverse-geocode callback runs later; when isNeedUse() is true by then, it leaves the
     * fields and the map alone.
     */
    private void resetData() {
        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi poi) {
                if (MapNaviReportTollStationViewer.this.isNeedUse()) {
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
        // A cancelled result leaves file untouched; a cancelled capture's empty MediaStore entry
        // is deleted.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                MainActivity.getInstance().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        // A picked image must come back as a data URI; without one, the result is ignored and no
        // photo is attached.
        if (requestCode == REQUEST_CODE_PICK) {
            if (null == data) {
                return;
            }

            if (data.getData() == null) {
                return;
            }
            photoUri = data.getData();
            setPicToView(photoUri);
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (data != null) {
                if (data.getData() != null) {
                    photoUri = data.getData();
                }
            }
            // Many camera apps return no data when EXTRA_OUTPUT is set, so the entry inserted
            // before launch is used as the photo source.
            setPicToView(photoUri);
        }
    }

    /**
     * Compresses the image into the current storage path, keeps the result in file and shows it on
     * the camera button; a null URI leaves any earlier photo in place.
     */
    private void setPicToView(Uri uri) {
        if (null == uri) {
            return;
        }
        file = new CompressHelper.Builder(MainActivity.getInstance())
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
                .build()
                .compressToUri(uri);
        GlideUtils.loadUrl(MainActivity.getInstance(), file, btn_camera);
    }

    /********************以下是删除照片的传值触发方法始**********************/

    public void updatePhoto() {
        // Restores the camera icon and clears file, so the next tap offers to take or pick a photo
        // and the report sends no picture.
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
    }

    @Override
    public void refreshPopUi() {
        super.refreshPopUi();
        // Each popup refresh goes through updatePhoto(), so it drops any attached photo.
        updatePhoto();
    }

    @Override
    public void OnTypeSelect(View view, String type,int selectIndex) {
        txt_toll_station_type.setText(type);
        tollStationType = selectIndex;
    }
}
