/*
 * Shows a form for reporting a road hazard over a map. The user picks a lane and a hazard type, a
 * location, optional detail text and an optional photo, then submits everything through
 * ReportManage. appear() binds views and loads data only when the view has changed; otherwise it
 * just re-adds the map-click listener that onStop removes. The location starts from the last known
 * reverse-geocoded position, and updatePoi can replace it. The photo arrives through
 * onActivityResult, is compressed into the file field, and is cleared by updatePhoto. Lane and
 * type can be chosen in dialogs or in the inline ReportSelectView lists; both write currentLane
 * and currentType, which submission requires.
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
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportDangerLaneDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportDangerTypeDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportDelegateBack;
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

public class ReportDangerViewer extends MapBaseViewer implements View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {
    /**
     * Both request codes go to the main activity's startActivityForResult and are matched in
     * onActivityResult. REQUEST_CODE_PICK is also reused as the result code when opening the
     * point-choosing page.
     */
    private static final int REQUEST_CODE_PICK = 1; // 从相册选择照片的请求码
    private static final int REQUEST_CODE_CAMERA = 3; // 用照相机拍摄的请求码
    private Button btn_back;
    private Button btn_report;
    private TextView txt_address;
    private MyEditText et_detailInfo;
    private Button btn_photo_example;
    private ImageView btn_camera;
    private ViewGroup btn_position;
    private ViewGroup btn_danger_lane;
    private ViewGroup btn_danger_type;
    private TextView txt_danger_lane;
    private TextView txt_danger_type;
    private ViewGroup lay_map, lay_content;
    private MapManager mapManager;
    /**
     * Holds either the MediaStore row inserted before the camera is launched or the Uri the
     * gallery returns. On a cancelled camera capture, that inserted row is deleted and this field
     * is set back to null.
     */
    private Uri photoUri;//图片的Uri路径
    /**
     * Vertical off-center ratio for the map, computed after the map container is laid out. It is
     * half the container height over the visible screen height, rounded to two decimals, and stays
     * 0 until then.
     */
    private float mapFocusPointY = 0.0f;
    /**
     * Compressed copy of the chosen photo. When it is non-null, the camera button opens the detail
     * page instead of the picker, and its path is added to the report.
     */
    private File file;//文件
    /**
     * Location to report. It is null until reverse geocoding or updatePoi supplies one; if it is
     * still null, the report is sent without position, lat or lon.
     */
    private Poi reportPoi;

    private String currentDangerType = "";
    // 选择了的车道
    private int currentLane = -1;
    //选择了的危险类型
    private int currentType = -1;
    /**
     * Labels handed to view_danger_lane in initData; typeList1 below feeds view_danger_type.
     */
    String[] typeList = new String[]{"左侧车道", "中间车道", "右侧车道"};
    String[] typeList1 = new String[]{"积水", "有深坑", "障碍物"};
    private ReportSelectView view_danger_lane, view_danger_type;

    /**
     * With landscape support, a second landscape layout is registered and layoutCount is 2;
     * otherwise only the portrait layout is used.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdreport_danger;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_danger_land;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdreport_danger;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * isViewChange() decides whether the views must be rebound. If nothing changed, only the
     * map-click listener dropped in onStop is added back, and the current selections, text and
     * photo are kept.
     */
    @Override
    public void appear() {
        if (isViewChange()) {
            init();
        } else if (mapManager != null) {
            mapManager.addMapClickListener(mapClickListener);
        }
    }

    private void init() {
        bindView();
        initData();
    }

    /**
     * Looks up every widget from the current content view, so it must run before initData, which
     * uses lay_map, txt_address and both select views.
     */
    private void bindView() {
        View view = getContentView();
        btn_back = (Button) view.findViewById(R.id.btn_back);
        btn_danger_lane = (ViewGroup) view.findViewById(R.id.btn_danger_lane);
        txt_danger_lane = (TextView) view.findViewById(R.id.txt_danger_lane);
        btn_danger_type = (ViewGroup) view.findViewById(R.id.btn_danger_type);
        txt_danger_type = (TextView) view.findViewById(R.id.txt_danger_type);
        txt_address = (TextView) view.findViewById(R.id.txt_address);
        btn_position = (ViewGroup) view.findViewById(R.id.btn_position);
        et_detailInfo = (MyEditText) view.findViewById(R.id.et_detailInfo);
        lay_map = (ViewGroup) view.findViewById(R.id.lay_map);
        lay_content = (ViewGroup) view.findViewById(R.id.lay_content);
        btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) view.findViewById(R.id.btn_photo_example);
        btn_report = (Button) view.findViewById(R.id.btn_report);
        view_danger_lane = (ReportSelectView) view.findViewById(R.id.view_danger_lane);
        view_danger_type = (ReportSelectView) view.findViewById(R.id.view_danger_type);

        btn_back.setOnClickListener(this);
        // Giving lay_content a click listener makes it consume taps, which onClick then
        // deliberately ignores.
        lay_content.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_danger_lane.setOnClickListener(this);
        btn_danger_type.setOnClickListener(this);
        view_danger_lane.addBtnTypeClickListener(this);
        view_danger_type.addBtnTypeClickListener(this);
    }

    /**
     * Hides the shared popup when the map is tapped on empty space. While isNeedUse() is true,
     * events are ignored.
     */
    private Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {
        @Override
        public void onEvent(MapActionEventInfo event) {
            if (isNeedUse()) {
                return;
            }
            if (event.isClickOnSpace()) {
                PopViewManager.getInstance().hide();
            }
        }
    };

    private void initData() {
        mapManager = MapManager.getInstance();
        // Removing before adding keeps mapClickListener registered only once when initData runs
        // again after a view change.
        mapManager.removeMapClickListener(mapClickListener);
        mapManager.addMapClickListener(mapClickListener);
        // The callback stores the Poi, shows its address and centers the map on it, unless
        // isNeedUse() is true by the time it arrives.
        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi event) {
                if (isNeedUse()) {
                    return;
                }
                reportPoi = event;
                txt_address.setText(event.getAddress());
                MapController.InstanceHolder.mapController.setMapCenter(event.getPoint());
            }
        });
        // The map height is only known after layout, so the ratio is computed in a one-shot
        // global-layout listener that unregisters itself first.
        lay_map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                int mScreenHeight = getScreenVisibleDisplayHeight();
                // Example: a 600 px map on a 1920 px visible screen gives 600 / 2 / 1920 =
                // 0.15625, which Math.round turns into 16 / 100 = 0.16.
                mapFocusPointY = (float) lay_map.getHeight() / 2f / (float) mScreenHeight;
                mapFocusPointY = Math.round(mapFocusPointY * 100.0f) / 100.0f;
                // Posting the call to the handler runs it after the current layout pass, not
                // inside the layout callback.
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
                    }
                });
            }
        });
        view_danger_type.setData(typeList1);
        view_danger_lane.setData(typeList);
    }

    /**
     * Dispatches on view id; unlisted ids do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (view.getId() == R.id.btn_danger_lane) {
            onClickDangerLaneButton();
        } else if (view.getId() == R.id.btn_danger_type) {
            onClickDangerTypeButton();
        } else if (view.getId() == R.id.btn_position) {
            onClickPositionButton();
        } else if (view.getId() == R.id.btn_camera) {
            onClickCameraButton();
        } else if (view.getId() == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (view.getId() == R.id.lay_content) {
            // 点击内容区域不做处理
        } else if (view.getId() == R.id.btn_report) {
            onClickReportButton();
        }
    }

    /**
     * 危险所在车道按钮点击时
     */
    private void onClickDangerLaneButton() {
        // A selection stores the dialog's name and index into the same fields the inline lane list
        // writes, so the last choice from either wins.
        ReportDangerLaneDialog dialog = new ReportDangerLaneDialog();
        dialog.showDialog();
        dialog.setOnTypeSelectListener(new ReportDangerLaneDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String name, int index) {
                txt_danger_lane.setText(name);
                currentLane = index;
            }
        });
    }

    /**
     * 危险类型按钮被点击时
     */
    private void onClickDangerTypeButton() {
        // Same pattern as the lane dialog, writing txt_danger_type and currentType.
        ReportDangerTypeDialog dialog = new ReportDangerTypeDialog();
        dialog.showDialog();
        dialog.setOnTypeSelectListener(new ReportDangerTypeDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String name, int index) {
                txt_danger_type.setText(name);
                currentType = index;
            }
        });
    }

    //拍照按钮被点击时
    private void onClickCameraButton() {
        // If a photo is already attached, the button opens the photo detail page (request code 2)
        // and returns without offering a new capture.
        if (file != null) {
            ReportPhotoDetailPage photoDetailPage = new ReportPhotoDetailPage();
            photoDetailPage.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(photoDetailPage, 2);
            return;
        }
        // Without camera permission it only requests it (code 18) and returns, so the user must
        // tap again after granting.
        if (ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(GlobalUtil.getMainActivity(), new String[]{Manifest.permission.CAMERA}, 18);
            return;
        }
        // The order the buttons are added fixes the positions in onButtonClick: 0 is the camera
        // and 1 is the gallery.
        ArrayList<BottomSelectButtonModel> buttons = new ArrayList<>();
        BottomSelectButtonModel buttonModel1 = new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black);
        BottomSelectButtonModel buttonModel2 = new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black);
        buttons.add(buttonModel1);
        buttons.add(buttonModel2);
        final BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
        builder.setButtons(buttons);
        builder.setTextColor(R.color.fdnavi_black);
        final BottomSelectDialog dialog = builder.create();
        builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
            @Override
            public void onButtonClick(int position) {
                if (position == 0) {
                    //调用系统的照相机
                    Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The timestamp becomes the title of a new MediaStore image row inserted
                    // before launch. Its Uri is passed as EXTRA_OUTPUT, so the camera writes the
                    // picture there.
                    String currentTime = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Images.Media.TITLE, currentTime);
                    photoUri = GlobalUtil.getMainActivity().getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent_photo.putExtra(MediaStore.EXTRA_OUTPUT,
                            photoUri);
                    GlobalUtil.getMainActivity().startActivityForResult(intent_photo, REQUEST_CODE_CAMERA);
                    dialog.dismiss();
                } else if (position == 1) {
                    // The gallery picker is limited to images from external storage; the chosen
                    // Uri comes back under REQUEST_CODE_PICK.
                    Intent photointent = new Intent(Intent.ACTION_PICK, null);
                    photointent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    GlobalUtil.getMainActivity().startActivityForResult(photointent,
                            REQUEST_CODE_PICK);
                    dialog.dismiss();
                }
            }
        });
        // Placing the window at y = screen height and stretching it to full width puts the sheet
        // along the bottom edge.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);  //添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        //设置点击外围消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 点击选择地图按钮
     */
    private void onClickPositionButton() {
        // Passes the current reportPoi, which may still be null, to the point-choosing page.
        ReportChoosePointPage page = new ReportChoosePointPage();
        page.getPageData().setReturnPoiObj(reportPoi);
        PageManager.goForResult(page, REQUEST_CODE_PICK);
    }

    // 示例照片
    private void onClickPhotoExampleButton() {
        // Uses the same code 203 that onClickReportButton sets as the report type.
        int type = 203;
        new ReportPhotoExampleDialog(type).showDialog();
    }

    //危险上报按钮被点击时
    private void onClickReportButton() {
        // Lane and type are both required. A value still at -1 stops submission with its own
        // toast; the lane is checked first.
        if (currentLane == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_danger_line);
            return;
        }
        if (currentType == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_danger_type);
            return;
        }
        ReportInfoDanger reportInfoDanger = new ReportInfoDanger();
        reportInfoDanger.setType(203);
        // The detail text may be empty. The position fields and picture path are set only when
        // reportPoi and file exist.
        reportInfoDanger.setDetail(et_detailInfo.getText().toString());
        if (reportPoi != null) {
            reportInfoDanger.setPosition(reportPoi.getAddress());
            reportInfoDanger.setLat(reportPoi.getLat());
            reportInfoDanger.setLon(reportPoi.getLon());
        }
        reportInfoDanger.setLane(currentLane);
        reportInfoDanger.setDangerType(currentType);
        if (file != null) {
            reportInfoDanger.setPicturePath(file.getPath());
        }
        //监听上传结果
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int event, int result, ReportDelegateBack back) {
                // result == 0 counts as success. While offline, the network toast is shown even in
                // that case. Both outcomes leave the page.
                if (result == 0) {//上传成功
                    PageManager.back();
                    if (!NetStatusManager.getInstance().isConnected()) {
                        ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                    } else {
                        ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
                    }
                } else {//上传失败
                    PageManager.back();
                    ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_toast_report_network));
                }
            }
        });
        ReportManage.nativeAddReportDataDanger(reportInfoDanger);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any cancelled result returns early. A cancelled camera capture also deletes the
        // MediaStore row inserted before launch, so no empty entry remains.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        // A gallery result carries the picked Uri in the intent data; if it is missing, nothing
        // changes.
        if (requestCode == REQUEST_CODE_PICK) {
            if (intent != null && intent.getData() != null) {
                photoUri = intent.getData();
                setPicToView(photoUri);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // When EXTRA_OUTPUT was used, the camera may return no intent or no data, so the Uri
            // inserted before launch is used instead.
            if (intent != null) {
                if (intent.getData() != null) {
                    photoUri = intent.getData();
                }
            }
            setPicToView(photoUri);
        }
    }

    /**
     * Compresses the image into the current valid storage directory, keeps the result in file, and
     * shows it on the camera button. A null Uri leaves the previous photo in place.
     */
    private void setPicToView(Uri selectedImage) {
        if (selectedImage == null) {
            return;
        }
        file = new CompressHelper.Builder(GlobalUtil.getMainActivity())
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
                .build()
                .compressToUri(selectedImage);
        GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
    }

    /**
     * Clears the single-POI marker, drops the report result listener and detaches the map-click
     * listener. appear adds the map-click listener back when the view is reused.
     */
    @Override
    public void onStop() {
        super.onStop();
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        ReportManage.removeReportManageListener();
        if (mapManager != null) {
            mapManager.removeMapClickListener(mapClickListener);
        }
    }

    /**
     * 地图选点返回后，地图会跟新
     */
    public void updatePoi(Poi poi) {
        if (poi != null) {
            reportPoi = poi;
            txt_address.setText(reportPoi.getAddress());
            // Point is built with longitude as x and latitude as y.
            Point point = new Point(reportPoi.getLon(), reportPoi.getLat());
            MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(point);
            PoiItem poiItem = Poi.change2PoiItem(poi);
            if (poiItem != null) {
                PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
            }
        }
    }

    /**
     * 拍照页面返回时执行该方法
     */
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
    }

    /**
     * Inline list selections write the same fields as the dialogs, keyed by which ReportSelectView
     * sent them.
     */
    @Override
    public void OnTypeSelect(View view, String name, int type) {
        if (view.getId() == R.id.view_danger_lane) {
            txt_danger_lane.setText(name);
            currentLane = type;
        } else if (view.getId() == R.id.view_danger_type) {
            txt_danger_type.setText(name);
            currentType = type;
        }
    }
}
