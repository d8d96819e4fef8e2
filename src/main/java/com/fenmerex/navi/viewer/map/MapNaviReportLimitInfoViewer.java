/*
 * Collects a restriction report made of width, height and weight limits, a free-text note, a
 * position and an optional photo inside a pop-up viewer, then submits it through ReportManage.
 * When the view is (re)built, widgets are bound and the limits are prefilled from the default
 * truck, while the position comes from the pending report bean held by ReportHelper. Coming back
 * from the map point-picker page pulls the chosen Poi, recenters the map and draws a marker.
 * Photos come back through onActivityResult and are compressed into the file field that both the
 * camera button and the report use. Dismissal removes the submit listener, clears the marker and
 * refills the position from the last known location.
 */
package com.fenmerex.navi.viewer.map;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.fenmerex.navi.viewer.widget.dialog.VehicleHeightLimitDialog;
import com.fenmerex.navi.viewer.widget.dialog.VehicleWeightLimitDialog;
import com.fenmerex.navi.viewer.widget.dialog.VehicleWidthLimitDialog;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoBase;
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
 * 限行信息上报
 */
public class MapNaviReportLimitInfoViewer extends ReportBasePopViewer implements View.OnClickListener {

    /**
     * Its laid-out height decides the vertical map focus ratio computed in initData.
     */
    private ViewGroup lay_content;
    private ViewGroup btn_width;
    private TextView txt_width;
    private ViewGroup btn_height;
    private TextView txt_height;
    private ViewGroup btn_weight;
    private TextView txt_weight;
    private TextView txt_address;
    private MyEditText et_detailInfo;
    private ViewGroup btn_position;
    private ImageView btn_camera;
    private Button btn_photo_example;
    private Button btn_report;

    /**
     * The three limit values hold the bare numbers without a unit; an empty string means nothing
     * is chosen and blocks submission, while the text views show the number plus a unit string.
     */
    private String currentWidth = "";
    private String currentHeight = "";
    private String currentWeight = "";
    /**
     * Set by updatePoi from the map picker or by resetData from the last location; when null,
     * onClickReportButton falls back to the bean's position and coordinates.
     */
    private Poi reportPoi = null ;
    /**
     * Share of the visible screen height, rounded to two decimals, at which the map center sits;
     * updatePoi reuses it so recentering keeps the same offset, and it stays 0 if the layout
     * callback returned early.
     */
    private float mapFocusPointY = 0f;

    /**
     * Pending report taken from ReportHelper; while null, the report button does nothing.
     */
    private ReportInfoBase reportBean;
    /**
     * For the camera this is a MediaStore row inserted before launch so the camera writes into it;
     * for the gallery it is the picked image.
     */
    private Uri photoUri;
    //图片通过CompressHelper压缩后的File
    private File file;
    /**
     * Request codes matched in onActivityResult to tell a gallery pick from a camera capture.
     */
    private static final int REQUEST_CODE_PICK = 1;
    private static final int REQUEST_CODE_CAMERA = 3;

    /**
     * Two layouts are registered, a portrait one and a landscape one, hence a layoutCount of 2.
     */
    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_report_limit_info;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_report_limit_info_land;
        myViewerParam.layoutCount = 2;
    }

    /**
     * When the base class reports a view change, widgets are looked up again on the current
     * content view and data is reloaded, so every field points at the layout on screen.
     */
    @Override
    public void appear() {
        if (isViewChange()) {
            findViews(getContentView());
            initData();
        }
        // On return from another page, such as the point chooser opened by the position button,
        // the picked Poi is applied.
        if (isBacking()) {
            //更新poi
            updatePoi();
        }
    }

    /**
     * All seven clickable views share this viewer as their listener and are dispatched by id in
     * onClick.
     */
    private void findViews(View view) {
        lay_content = (ViewGroup) view.findViewById(R.id.lay_content);
        //宽
        btn_width = (ViewGroup) view.findViewById(R.id.btn_width);
        txt_width = (TextView) view.findViewById(R.id.txt_width);
        //高
        btn_height = (ViewGroup) view.findViewById(R.id.btn_height);
        txt_height = (TextView) view.findViewById(R.id.txt_height);
        //重量
        btn_weight = (ViewGroup) view.findViewById(R.id.btn_weight);
        txt_weight = (TextView) view.findViewById(R.id.txt_weight);

        txt_address = (TextView) view.findViewById(R.id.txt_address);
        et_detailInfo = (MyEditText) view.findViewById(R.id.et_detailInfo);

        btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) view.findViewById(R.id.btn_photo_example);
        btn_report = (Button) view.findViewById(R.id.btn_report);
        btn_position = (ViewGroup) view.findViewById(R.id.btn_position);

        btn_width.setOnClickListener(this);
        btn_height.setOnClickListener(this);
        btn_weight.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_position.setOnClickListener(this);
    }

    /**
     * Prefill happens only for a default truck whose vechileType is 0; otherwise the limits stay
     * empty and must be chosen before reporting.
     */
    private void initData() {
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }
        Information info = TruckListController.getInstance().getDefaultTruck();
        if (null != info && info.vechileType == 0) {
            // A vehicleStatus equal to the main-car string selects width, height and weight; any
            // other status selects the trainWidth, trainHeight and trainWeight fields, e.g. a
            // width of "2.5" is stored as "2.5" and shown as "2.5" plus the meter unit.
            if (info.vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                currentWidth = info.width;
                currentHeight = info.height;
                currentWeight = info.weight;
                txt_width.setText(info.width+GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter));
                txt_height.setText(info.height+GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter));
                txt_weight.setText(info.weight+GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_unit_ton));
            } else {
                currentWidth = info.trainWidth;
                currentHeight = info.trainHeight;
                currentWeight = info.trainWeight;
                txt_width.setText(info.trainWidth+ GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter));
                txt_height.setText(info.trainHeight+GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter));
                txt_weight.setText(info.trainWeight+GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_unit_ton));
            }
        }
        // Runs once after the next layout pass, when lay_content has a real height; the listener
        // removes itself first so later layouts do not reset the map offset.
        lay_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lay_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                int h = MyBaseViewer.getScreenVisibleDisplayHeight();
                // Example: a content height of 600 px on a 1920 px visible height gives 300/1920 =
                // 0.15625, rounded to 0.16, so the map center is placed at half the width and 16%
                // down the screen.
                mapFocusPointY = ((lay_content.getHeight()) / 2f) / h;
                mapFocusPointY = Math.round(mapFocusPointY * 100f) / 100f;
                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * The order here is: stop listening for submit results, remove the single-point marker, then
     * start the asynchronous location reset before the base dismissal runs.
     */
    @Override
    protected void onDismiss() {
        //移除监听
        ReportManage.removeReportManageListener();
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        //重置原始数据
        resetData();
        super.onDismiss();
    }

    @Override
    public void onClick(View v) {
        // Any click stops the base viewer's timer before the action is dispatched.
        stopTimer();
        int id = v.getId();
        if (id == R.id.btn_width) {
            onClickWidthButton();
        } else if (id == R.id.btn_height) {
            onClickHeightButton();
        } else if (id == R.id.btn_weight) {
            onClickWeightButton();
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
     * Once a compressed photo exists, tapping the camera shows it on a detail page instead of
     * offering a new capture or pick.
     */
    private void onClickCameraButton() {
        if (file != null) {
            ReportPhotoDetailPage reportPhotoDetailPage = new ReportPhotoDetailPage();
            reportPhotoDetailPage.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(reportPhotoDetailPage, 0);
            return;
        }
        //动态获取camera权限
        if (ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(GlobalUtil.getMainActivity(), new String[]{Manifest.permission.CAMERA}, 18);
        } else {
            // Button index 0 is the camera and index 1 is the gallery, matching the which values
            // handled in onButtonClick.
            final ArrayList<BottomSelectButtonModel> buttons = new ArrayList<>();
            buttons.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
            buttons.add(new BottomSelectButtonModel(
                    ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));
            final BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
            builder.setButtons(buttons);
            builder.setTextColor(R.color.fdnavi_black);
            final BottomSelectDialog dialog = builder.create();
            builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
                @Override
                public void onButtonClick(int which) {
                    if (which == 0) {//拍照拿一张新照片
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The entry title is the current time formatted with underscores, which
                        // gives each capture its own title.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                        String imagePath = format.format(new Date());
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.TITLE, imagePath);
                        // The row is inserted before the launch so the camera writes into
                        // photoUri; a cancelled capture deletes this row in onActivityResult.
                        photoUri = GlobalUtil.getMainActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        GlobalUtil.getMainActivity().startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
                        dialog.dismiss();
                    } else if (which == 1) {//选取本地一张照片
                        // ACTION_PICK on the external images collection, limited to image MIME
                        // types, lets the user choose an existing picture.
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_PICK);
                        dialog.dismiss();
                        dialog.dismiss();
                    }
                }
            });
            // The dialog spans the full width with content height, and its y is set to the display
            // height so it sits at the bottom with the menu animation.
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(wl);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * The dialog preselects the current width; a selection stores the bare result and shows it
     * with the meter unit.
     */
    private void onClickWidthButton() {
        VehicleWidthLimitDialog dialog = new VehicleWidthLimitDialog();
        dialog.setSelectButton(currentWidth);
        dialog.showDialog();
        dialog.setOnWidthSelectListener(new VehicleWidthLimitDialog.OnWidthSelectListener() {
            @Override
            public void OnWidthSelect(String result) {
                currentWidth = result;
                txt_width.setText(result+GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter));
            }
        });
    }

    /**
     * Same flow as the width button, with the height and the meter unit.
     */
    private void onClickHeightButton() {
        VehicleHeightLimitDialog dialog = new VehicleHeightLimitDialog();
        dialog.setSelectButton(currentHeight);
        dialog.showDialog();
        dialog.setOnHeightSelectListener(new VehicleHeightLimitDialog.OnHeightSelectListener() {
            @Override
            public void OnHeightSelect(String result) {
                currentHeight = result;
                txt_height.setText(result+GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_vehicle_unit_meter));
            }
        });
    }

    /**
     * Same flow as the width button, with the weight and the ton unit.
     */
    private void onClickWeightButton() {
        VehicleWeightLimitDialog dialog = new VehicleWeightLimitDialog();
        dialog.setSelectButton(currentWeight);
        dialog.showDialog();
        dialog.setOnWeightSelectListener(new VehicleWeightLimitDialog.OnWeightSelectListener() {
            @Override
            public void OnWeightSelect(String result) {
                currentWeight = result;
                txt_weight.setText(result+GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_unit_ton));
            }
        });
    }

    private void onClickPhotoExampleButton() {
        ReportPhotoExampleDialog reportPhotoExampleDialog = new ReportPhotoExampleDialog(102);
        reportPhotoExampleDialog.showDialog();
    }

    /**
     * Checks run in the order width, height, weight; the first empty value shows its own toast and
     * stops the submission.
     */
    private void onClickReportButton() {
        if (reportBean == null) {
            return;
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

        ReportInfoLimitInfo limitInfoReport = new ReportInfoLimitInfo();
        limitInfoReport.setType(reportBean.getType());
        limitInfoReport.setDetail(et_detailInfo.getText().toString());
        // A point picked on the map or set by resetData wins over the position carried by the
        // pending bean.
        if(reportPoi != null){
            limitInfoReport.setPosition(reportPoi.getAddress());
            limitInfoReport.setLat(reportPoi.getLat());
            limitInfoReport.setLon(reportPoi.getLon());
        }else{
            limitInfoReport.setPosition(reportBean.getPosition());
            limitInfoReport.setLat(reportBean.getLat());
            limitInfoReport.setLon(reportBean.getLon());
        }
        // Weight is parsed as an integer, while height and width are parsed as doubles, e.g. "4.2"
        // becomes 4.2.
        limitInfoReport.setLimitWeight(StringUtil.str2Int(currentWeight));
        limitInfoReport.setLimitHeigh(StringUtil.str2Double(currentHeight));
        limitInfoReport.setLimitWide(StringUtil.str2Double(currentWidth));
        // The compressed photo path is attached only when a photo was chosen and not cleared by
        // updatePhoto.
        if (file != null) {
            limitInfoReport.setPicturePath(file.getPath());
        }
        //监听提交完成
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int type, int result, ReportDelegateBack delegate) {
                // A result of 0 clears the pending bean and Poi from ReportHelper so they are not
                // reused; any other result just dismisses and shows the network toast.
                if (result == 0) {
                    //上报成功
                    //移除上报数据
                    ReportHelper.getInstance().removeReportBean();
                    ReportHelper.getInstance().removeReportPoi();
                    //弹出提示框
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

        //提交信息
        ReportManage.nativeAddReportDataLimitInfo(limitInfoReport);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Opens the map point chooser; on return, appear's backing branch calls updatePoi to apply the
     * choice.
     */
    private void onClickPositionButton() {
        ReportChoosePointPage page = new ReportChoosePointPage();
        PageManager.go(page);
    }

    /**
     * 按点上报进入地图选点更新poi
     */
    public void updatePoi() {

        // If ReportHelper holds no Poi, the address, map and marker are left as they are.
        Poi poi = ReportHelper.getInstance().getReportPoi();
        if (poi != null) {
            reportPoi = poi;
            txt_address.setText(reportPoi.getAddress());
            Point point = new Point(reportPoi.getLon(), reportPoi.getLat());
            // The off-center ratio is applied again before centering, so the chosen point lands at
            // the same focus as set in initData.
            MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f,mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(point);
            //Poi转PoiItem，并绘制图标
            PoiItem poiItem = Poi.change2PoiItem(poi);
            if(poiItem != null) {
                PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
            }
        }
    }

    /**
     * 重置提交数据用到的附加数据
     */
    private void resetData() {
        // Reverse-geocodes the last location asynchronously; unless isNeedUse() is true when it
        // arrives, the current location becomes reportPoi, the address and the map center.
        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi poi) {
                if (isNeedUse()) {
                    return;
                }
                reportPoi = poi ;
                txt_address.setText(poi.getAddress());
                MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 is Activity.RESULT_CANCELED; a cancelled camera capture deletes the
        // pre-inserted MediaStore row so no empty entry is left behind.
        if (resultCode == 0) {
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        // A gallery result must carry a data Uri; without one, nothing changes.
        if (requestCode == REQUEST_CODE_PICK) {// 直接从相册获取
            if (data == null || data.getData() == null) {
                return;
            }
            photoUri = data.getData();
            setPicToView(photoUri);

        } else if (requestCode == REQUEST_CODE_CAMERA) {// 用户点击了从照相机获取
            // When the camera result carries a Uri it is used, otherwise the Uri inserted before
            // launch, which the camera wrote to, is kept.
            if (null != data && null != data.getData()) {
                photoUri = data.getData();
            }
            setPicToView(photoUri);
        }
    }

    /**
     * Compresses the image into the storage path and replaces file, then loads that file into the
     * camera button as a thumbnail; the same file is later shown on the detail page and attached
     * to the report.
     */
    private void setPicToView(Uri path) {
        if (path == null) {
            return;
        }
        file = new CompressHelper.Builder(GlobalUtil.getMainActivity())
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
                .build()
                .compressToUri(path);
        GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
    }

    /**
     * 重置图片的选择
     */
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
    }

    /**
     * Every pop-up refresh also clears any chosen photo through updatePhoto.
     */
    @Override
    public void refreshPopUi() {
        super.refreshPopUi();

        updatePhoto();
    }
}
