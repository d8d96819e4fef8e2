/*
 * Runs the road-construction report screen, where the user picks an influence type, a location, an
 * optional photo and a free-text note, then submits them through ReportManage. appear() binds
 * views and starts data loading when the view has changed, and otherwise only re-registers the map
 * click listener that onStop() removes. The chosen state lives in reportPoi, file, photoUri and
 * currentType. Dialogs, picker pages, activity results and report callbacks each update that
 * state, and onClickReportButton() reads it all at once to build the report.
 */
package com.fenmerex.navi.viewer.report;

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
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportConstructionTypeDialog;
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
import com.ellaza.android.report.ReportInfoConstruct;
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
 * Handles its own button clicks and the inline influence selector's callbacks, so both selection
 * paths write the same currentType field.
 */
public class ReportConstructionViewer extends MapBaseViewer implements View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {
    /**
     * Request codes for the gallery pick and the camera capture. onActivityResult() tells the two
     * returns apart by these values.
     */
    private final static int REQUEST_CODE_PICK = 1;
    private final static int REQUEST_CODE_CAMERA = 3;
    private Button btn_back;

    /**
     * 影响类型button
     */
    private ViewGroup btn_construction_influence;

    /**
     * 影响类型文本
     */
    private TextView txt_construction_influence;

    /**
     * 当前地址文本
     */
    private TextView txt_address;

    /**
     * 当前位置button
     */
    private ViewGroup btn_position;

    /**
     * 详细说明信息
     */
    private MyEditText et_detailInfo;

    /**
     * 地图显示区域
     */
    private ViewGroup lay_map;

    /**
     * 内容布局
     */
    private ViewGroup lay_content;

    /**
     * 拍照button
     */
    private ImageView btn_camera;

    /**
     * 样例button
     */
    private Button btn_photo_example;

    /**
     * 纠错提交button
     */
    private Button btn_report;

    /**
     * 地图中心点Y
     */
    private float mapFocusPointY = 0;

    /**
     * 上报地点对象
     */
    private Poi reportPoi;

    /**
     * 上报照片
     */
    private File file;

    /**
     * 地图管理
     */
    private MapManager mapManager;

    /**
     * Inline selector filled with typeList. Its callback, OnTypeSelect, updates the same state as
     * the dialog opened from btn_construction_influence.
     */
    private ReportSelectView view_construction_influence;

    /**
     * Holds the MediaStore entry created for a camera capture, or the Uri returned by the gallery.
     * It is deleted and nulled only when a camera capture is cancelled.
     */
    private Uri photoUri;

    /**
     * -1为未选择任何一个
     */
    private int currentType = -1;

    /**
     * The three influence labels shown by the inline selector. The numeric type sent with the
     * report comes from the selection callback, not from this array.
     */
    String typeList[] = {"可以通行", "不能通行", "单向道行"};

    /**
     * With landscape support, the same layout is used for both orientations and layoutCount is 2;
     * otherwise only the portrait layout is set.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdreport_construction;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_construction;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdreport_construction;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * A tap on empty map space hides any popup shown by PopViewManager. Taps on map items are
     * ignored here.
     */
    private Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {
        @Override
        public void onEvent(MapActionEventInfo info) {
            if (info.isClickOnSpace()) {
                PopViewManager.getInstance().hide();
            }
        }
    };

    /**
     * A changed view needs a full rebind, because the old view references are stale. Otherwise the
     * views are kept, and only the listener removed in onStop() is added back; this is skipped if
     * initData() has never set mapManager.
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
     * bindView() must run first, because initData() uses txt_address, lay_map and the selector
     * that it looks up.
     */
    private void init() {
        bindView();
        initData();
    }

    /**
     *  绑定控件
     */
    private void bindView() {
        // Every control is looked up in the current content view, and this viewer handles all the
        // clicks; lay_content gets a listener only so that its clicks are taken and ignored.
        View view = getContentView();
        btn_back = (Button) view.findViewById(R.id.btn_back);
        btn_construction_influence = (ViewGroup) view.findViewById(R.id.btn_construction_influence);
        txt_construction_influence = (TextView) view.findViewById(R.id.txt_construction_influence);
        txt_address = (TextView) view.findViewById(R.id.txt_address);
        btn_position = (ViewGroup) view.findViewById(R.id.btn_position);
        et_detailInfo = (MyEditText) view.findViewById(R.id.et_detailInfo);
        lay_map = (ViewGroup) view.findViewById(R.id.lay_map);
        lay_content = (ViewGroup) view.findViewById(R.id.lay_content);
        btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) view.findViewById(R.id.btn_photo_example);
        btn_report = (Button) view.findViewById(R.id.btn_report);
        view_construction_influence = (ReportSelectView) view.findViewById(R.id.view_construction_influence);

        btn_back.setOnClickListener(this);
        lay_content.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_construction_influence.setOnClickListener(this);

        view_construction_influence.addBtnTypeClickListener(this);
    }

    private void initData() {

        // Removing before adding means a repeated init does not leave the same listener object
        // registered twice.
        mapManager = MapManager.getInstance();
        mapManager.removeMapClickListener(mapClickListener);
        // 为地图添加点击事件监听
        mapManager.addMapClickListener(mapClickListener);

        // 获取上一次定位信息
        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {

            @Override
            public void onEvent(Poi poi) {
                // When isNeedUse() reports true, the location result is dropped and neither the
                // address nor the map center is changed.
                if (isNeedUse()) {
                    return;
                }
                // Until this callback or updatePoi() runs, reportPoi stays null and the report is
                // submitted without position data.
                reportPoi = poi;
                txt_address.setText(reportPoi.getAddress());
                // 设置地图中心为上报坐标点
                MapController.InstanceHolder.mapController.setMapCenter(reportPoi.getPoint());
            }
        });

        // 注册地图中心点监听事件
        lay_map.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Unregistering at once makes this run only for the first layout pass,
                        // after lay_map has a real height.
                        lay_map.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        if (isNeedUse()) {
                            return;
                        }
                        int screenWindowHeight = MyBaseViewer.getScreenVisibleDisplayHeight();
                        // 计算地图中心点Y坐标
                        mapFocusPointY = (lay_map.getHeight() / 2.0f) / (screenWindowHeight * 1.0f);
                        mapFocusPointY = Math
                                .round(mapFocusPointY * 100) / 100f;
                        // The map call is posted to the handler, so it runs after the current
                        // layout callback returns.
                        GlobalUtil.getHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                // 设置中心点
                                MapController.InstanceHolder.mapController
                                        .setOffCenterRatio(0.5f,
                                                mapFocusPointY);
                            }
                        });
                    }
                });

        // Gives the inline selector its three labels. It reports the user's choice through
        // OnTypeSelect.
        view_construction_influence.setData(typeList);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id. A click on lay_content matches a branch that does nothing, so
        // nothing else handles it.
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_construction_influence) {
            onClickInfluenceButton();
        } else if (v.getId() == R.id.btn_position) {
            onClickPositionButton();
        } else if (v.getId() == R.id.btn_camera) {
            onClickCameraButton();
        } else if (v.getId() == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (v.getId() == R.id.lay_content) {
            // 点击内容布局不做处理
        } else if (v.getId() == R.id.btn_report) {
            onClickReportButton();
        }
    }

    /**
     * 点击拍照或者修改图片
     */
    private void onClickCameraButton() {
        // A non-null file means a photo is already attached, so the tap opens the detail page
        // instead of taking a new photo.
        if (file != null) {// 已有照片时进入照片详情
            ReportPhotoDetailPage reportPhotoDetailPage = new ReportPhotoDetailPage();
            reportPhotoDetailPage.getPageData().setPhotoPath(file.getPath());
            // Opened with request code 2. updatePhoto() clears the attached photo and restores the
            // camera icon.
            PageManager.goForResult(reportPhotoDetailPage, 2);
        } else {// 初次选择图片上报
            // Without camera permission, this tap only asks for it, using request code 18, and
            // shows no chooser; the user must tap again after granting it.
            if (ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 申请相机权限
                ActivityCompat.requestPermissions(GlobalUtil.getMainActivity(), new String[]{Manifest.permission.CAMERA}, 18);
            } else {
                // Chooser entries in order: index 0 is the camera and index 1 is the gallery,
                // matching the checks in onButtonClick.
                ArrayList<BottomSelectButtonModel> lists = new ArrayList<>();
                // 选项
                lists.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
                lists.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));

                final BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
                builder.setButtons(lists);
                builder.setTextColor(R.color.fdnavi_black);

                final BottomSelectDialog dialog = builder.create();
                builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {

                    @Override
                    public void onButtonClick(int index) {
                        if (index == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 在媒体库中创建照片存储位置
                            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                            Date date = new Date();
                            String str = format.format(date);
                            ContentValues value = new ContentValues();
                            value.put(MediaStore.Images.Media.TITLE, str);
                            // Inserting creates an empty image entry first. Its Uri is passed as
                            // EXTRA_OUTPUT, so the camera app writes into it and the Uri can be
                            // read back on return.
                            photoUri = GlobalUtil.getMainActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    value);
                            // 指定照片输出位置，以便返回后读取
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
                            dialog.dismiss();

                        } else if (index == 1) {
                            // ACTION_PICK on the external images collection, limited to image
                            // types, lets the user choose an existing photo.
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_PICK);
                            dialog.dismiss();
                        }
                    }
                });

                Window mWindow = dialog.getWindow();
                mWindow.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);  //添加动画
                WindowManager.LayoutParams lp = mWindow.getAttributes();
                // x of 0 with MATCH_PARENT width spans the dialog across the full screen width.
                lp.x = 0; // 新位置X坐标
                // A y equal to the display height pushes the dialog to the bottom edge.
                lp.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
                lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

                // Applies the edited attributes before show(), so the dialog first appears at the
                // bottom with the set animation.
                dialog.onWindowAttributesChanged(lp);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        }
    }

    /**
     * 点击当前位置
     */
    private void onClickPositionButton() {
        // The current reportPoi, which may be null, is handed to the point picker. Request code 1
        // marks its result; updatePoi() applies a chosen location.
        ReportChoosePointPage reportChoosePointPage = new ReportChoosePointPage();
        reportChoosePointPage.getPageData().setReturnPoiObj(reportPoi);
        PageManager.goForResult(reportChoosePointPage, 1);
    }

    /**
     * 点击影响类型
     */
    private void onClickInfluenceButton() {
        // The dialog's selection sets the label text and currentType, the same fields the inline
        // selector's callback sets.
        ReportConstructionTypeDialog reportConstructionTypeDialog = new ReportConstructionTypeDialog();
        reportConstructionTypeDialog.showDialog();
        reportConstructionTypeDialog
                .setOnTypeSelectListener(new ReportConstructionTypeDialog.OnTypeSelectListener() {
                    @Override
                    public void OnTypeSelect(String type, int currentType) {
                        txt_construction_influence.setText(type);
                        ReportConstructionViewer.this.currentType = currentType;
                    }
                });
    }

    /**
     * 点击样例
     */
    private void onClickPhotoExampleButton() {
        // Shows sample photos for type 201, the same type code the report is submitted under.
        ReportPhotoExampleDialog reportPhotoExampleDialog = new ReportPhotoExampleDialog(201);
        reportPhotoExampleDialog.showDialog();
    }

    /**
     * 点击提交
     */
    private void onClickReportButton() {
        // Submitting needs an influence type. Location, detail text and photo are all optional.
        if (currentType == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_construction_influence);
            return;
        }

        ReportInfoConstruct info = new ReportInfoConstruct();
        info.setType(201);
        // The detail text is sent as typed, even if it is empty.
        info.setDetail(et_detailInfo.getText().toString());

        if (reportPoi != null) {
            info.setPosition(reportPoi.getAddress());
            info.setLat(reportPoi.getLat());
            info.setLon(reportPoi.getLon());
        }

        info.setInfluenceType(currentType);

        // Only a compressed photo from setPicToView() is attached. A Uri that was never compressed
        // is not sent.
        if (file != null)
            info.setPicturePath(file.getPath());

        // The callback is set before the native call, so the result can be delivered. onStop()
        // removes it again.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int id, int result, ReportDelegateBack reportInfo) {
                // Both branches leave the page. Result 0 shows success only when the network is
                // connected; otherwise it shows the network message, as any non-zero result does.
                if (result == 0) {
                    PageManager.back();
                    if (!NetStatusManager.getInstance().isConnected())
                        ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                    else
                        ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
                } else {
                    PageManager.back();
                    ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_toast_report_network));
                }
            }
        });
        ReportManage.nativeAddReportDataConstruct(info);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 0 is RESULT_CANCELED. Returning here keeps any earlier photo; a
        // cancelled capture's empty MediaStore entry is deleted.
        if (resultCode == 0) {
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        // A gallery return without data does nothing, and any earlier photo stays attached.
        if (requestCode == REQUEST_CODE_PICK) {
            if (data == null || data.getData() == null)
                return;
            photoUri = data.getData();
            setPicToView(photoUri);
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // When EXTRA_OUTPUT is given, camera apps often return no data, so the Uri created
            // before launch is used instead.
            if (data != null && data.getData() != null)
                photoUri = data.getData();
            setPicToView(photoUri);
        }
    }

    /**
     * 将照片显示到界面
     *
     * @param uri
     */
    private void setPicToView(Uri uri) {
        // A null Uri leaves file and the button image unchanged.
        if (uri == null)
            return;
        // Compresses the image into the current storage directory and replaces file with the
        // result, which turns the next camera tap into the detail-page path.
        file = new CompressHelper.Builder(GlobalUtil.getMainActivity())
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
                .build()
                .compressToUri(uri);
        // The compressed file is shown as the camera button's image as a preview.
        GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
    }

    @Override
    public void onStop() {
        // Clears the single POI marker that updatePoi() shows, and unregisters the report and map
        // click listeners. appear() re-adds only the map click listener.
        super.onStop();
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        ReportManage.removeReportManageListener();
        if (mapManager != null) {
            mapManager.removeMapClickListener(mapClickListener);
        }
    }

    /**
     * 更新地点
     *
     * @param poi
     */
    public void updatePoi(Poi poi) {
        // A null poi is ignored, and the previous location and marker stay.
        if (poi != null) {
            this.reportPoi = poi;
            txt_address.setText(reportPoi.getAddress());
            PoiItem poiItem = null;
            Point point = new Point(reportPoi.getLon(), reportPoi.getLat());
            // The off-center ratio is set before the center, so the new point lands at the
            // vertical middle of lay_map. It is 0 if lay_map has not yet been laid out.
            MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(point);
            // The marker is shown only when the conversion gives a PoiItem; the address and map
            // center are updated either way.
            poiItem = Poi.change2PoiItem(poi);
            if (poiItem != null) {
                PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
            }
        }
    }

    /**
     * 置空纠错照片
     */
    public void updatePhoto() {
        // Restoring the default icon and nulling file makes the next camera tap open the source
        // chooser again.
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
    }


    @Override
    public void OnTypeSelect(View view, String type, int currentType) {
        txt_construction_influence.setText(type);
        ReportConstructionViewer.this.currentType = currentType;
    }

}
