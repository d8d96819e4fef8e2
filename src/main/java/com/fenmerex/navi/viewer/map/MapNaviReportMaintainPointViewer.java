/*
 * Shows a pop-up form for reporting a repair point: a service type, shop name, phone, details, an
 * optional photo and a location. When the content view changes, appear() binds the widgets and
 * loads the pending report from the shared ReportHelper. When returning from another page,
 * appear() applies the point ReportHelper now holds. The photo comes back through the activity
 * result into the shared field `file`, which both the camera button and the submit step read.
 * Submitting builds a type-104 ReportInfoRepairPoint and hands it to ReportManage. Dismissing
 * removes the result listener, clears the map marker and reloads the last known location.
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
import com.fenmerex.navi.viewer.widget.dialog.ReportMaintainServiceDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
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
import com.ellaza.android.report.ReportInfoRepairPoint;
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
 * 修理点上报界面
 */
public class MapNaviReportMaintainPointViewer extends ReportBasePopViewer implements View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {

    /**
     * Passed to MainActivity.startActivityForResult and matched again in onActivityResult, so the
     * two codes must stay distinct.
     */
    private static final int REQUEST_CODE_PICK = 1;
    private static final int REQUEST_CODE_CAMERA = 3;

    /**
     * Filled from ReportHelper in initData; while it is null the report button does nothing, and
     * its position is the fallback when no reportPoi is set.
     */
    private ReportInfoBase reportBean;
    /**
     * Point chosen on the point page, or taken from the last location after a dismiss; when
     * non-null it replaces reportBean's position, lat and lon at submit.
     */
    private Poi reportPoi = null;

    /**
     * Vertical focus ratio computed after the first layout and reused by updatePoi when recentring
     * on a chosen point.
     */
    private float mapFocusPointY = 0.0f;
    /**
     * For a capture, the MediaStore row inserted before the camera starts; for a pick, the Uri the
     * gallery returned.
     */
    private Uri photoUri;
    private MapManager mapManager;
    private TextView txt_service_content;
    private TextView txt_address;
    private MyEditText et_shop_name;
    private MyEditText et_phone;
    private MyEditText et_detailInfo;
    private ImageView btn_camera;
    private Button btn_photo_example;
    private Button btn_report;
    private ViewGroup btn_service_content;
    private ViewGroup lay_content;
    private ViewGroup btn_position;
    /**
     * Index of the chosen service type, starting at 0; submit relies on the label text, not on
     * this value, to tell whether a choice was made.
     */
    private int serviceContent;
    private ReportSelectView view_service_content;
    /**
     * Labels for the inline select view; the index it reports back through OnTypeSelect is stored
     * in serviceContent.
     */
    String[] typeList = {"常规维修保养", "轮胎服务", "其他"};

    @Override
    protected void setMyViewerParam() {
        // Portrait and landscape layouts are both registered, which is why layoutCount is 2.
        myViewerParam.value = R.layout.fdnavi_fdmap_report_maintain_point;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_report_maintain_point_land;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void appear() {
        // Widgets are looked up again only when the content view has changed, so the fields always
        // refer to the layout currently shown.
        if (isViewChange()) {
            findViews(getContentView());
            initData();
        }
        // Going back to this viewer applies any point that ReportHelper holds, for example one
        // chosen through the position button.
        if (isBacking()) {
            updatePoi();
        }
    }

    /**
     * Every id looked up here must exist in both layouts, or the setOnClickListener calls below
     * throw a NullPointerException.
     */
    private void findViews(View v) {
        lay_content = (ViewGroup) v.findViewById(R.id.lay_content);
        btn_service_content = (ViewGroup) v.findViewById(R.id.btn_service_content);
        txt_service_content = (TextView) v.findViewById(R.id.txt_service_content);
        txt_address = (TextView) v.findViewById(R.id.txt_address);
        et_shop_name = (MyEditText) v.findViewById(R.id.et_shop);
        et_phone = (MyEditText) v.findViewById(R.id.et_phone);
        et_detailInfo = (MyEditText) v.findViewById(R.id.et_detailInfo);
        btn_camera = (ImageView) v.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) v.findViewById(R.id.btn_photo_example);
        btn_report = (Button) v.findViewById(R.id.btn_report);
        btn_position = (ViewGroup) v.findViewById(R.id.btn_position);
        view_service_content = (ReportSelectView) v.findViewById(R.id.view_service_content);

        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_service_content.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        view_service_content.addBtnTypeClickListener(this);
    }

    private void initData() {
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }
        // The content height is only known once layout has run, so the map offset is worked out in
        // a global layout listener.
        lay_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that the offset is computed once, not on every later layout
                // pass.
                lay_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                int visibleDisplayHeight = MyBaseViewer.getScreenVisibleDisplayHeight();
                // Half the content height over the visible display height, rounded to two places
                // on the next line; for example 700 px over 1900 px gives 350/1900 = 0.1842, then
                // 18.42 rounds to 18, giving 0.18.
                mapFocusPointY = (lay_content.getHeight() / 2f) / visibleDisplayHeight;
                mapFocusPointY = Math.round(mapFocusPointY * 100) / 100f;
                // Passes 0.5 horizontally and the computed ratio vertically to the map
                // controller's off-centre setting.
                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            }
        });
        view_service_content.setData(typeList);


    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        // Detaches the submit callback set in onClickReportButton, removes the marker shown by
        // updatePoi, then starts the asynchronous location reset.
        ReportManage.removeReportManageListener();
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        resetData();
        super.onDismiss();
    }

    @Override
    public void onClick(View v) {
        stopTimer();
        int btnId = v.getId();
        if (btnId == R.id.btn_service_content) {
            onClickServiceButton();
        } else if (btnId == R.id.btn_camera) {
            onClickCameraButton();
        } else if (btnId == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (btnId == R.id.btn_report) {
            onClickReportButton();
        } else if (btnId == R.id.btn_position) {
            onClickPositionButton();
        }
    }

    /**
     * After the page is left by going back, appear() calls updatePoi, which uses whatever point
     * ReportHelper holds at that moment.
     */
    private void onClickPositionButton() {
        PageManager.go(new ReportChoosePointPage());
    }

    /**
     * Dialog alternative to the inline select view; both set the same label and the same index.
     */
    private void onClickServiceButton() {
        ReportMaintainServiceDialog dialog = new ReportMaintainServiceDialog();
        dialog.showDialog();
        dialog.setOnServiceSelectListener(new ReportMaintainServiceDialog.OnServiceSelectListener() {
            @Override
            public void OnServiceSelect(String data, int index) {
                txt_service_content.setText(data);
                serviceContent = index;
            }
        });
    }

    private void onClickCameraButton() {
        // Once a compressed photo exists, tapping opens it on the detail page instead of starting
        // a new capture or pick.
        if (file != null) {
            ReportPhotoDetailPage page = new ReportPhotoDetailPage();
            page.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(page, 0);
            return;
        }
        // Without CAMERA permission this only requests it, with code 18, and returns; nothing here
        // resumes the flow, so the user has to tap again.
        if (ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请相机权限
            ActivityCompat.requestPermissions(GlobalUtil.getMainActivity(), new String[]{Manifest.permission.CAMERA},
                    18);
            return;
        }
        // The order of the models fixes the positions used below: 0 opens the camera and 1 opens
        // the gallery.
        final ArrayList<BottomSelectButtonModel> models = new ArrayList<>();
        models.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
        models.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));
        BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
        builder.setButtons(models);
        builder.setTextColor(R.color.fdnavi_black);
        final BottomSelectDialog dialog = builder.create();
        builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
            @Override
            public void onButtonClick(int position) {
                if (position == 0) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    final SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                    Date date = new Date(System.currentTimeMillis());
                    String filename = format.format(date);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Images.Media.TITLE, filename);
                    // An empty image row is inserted first and its Uri passed as EXTRA_OUTPUT, so
                    // the camera writes into it; onActivityResult deletes the row if the capture
                    // is cancelled.
                    photoUri = GlobalUtil.getMainActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // Started from MainActivity, so the result comes in through the activity and
                    // is matched here on REQUEST_CODE_CAMERA.
                    MainActivity.getInstance().startActivityForResult(intent, REQUEST_CODE_CAMERA);//采用ForResult打开
                    dialog.dismiss();
                } else if (position == 1) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    MainActivity.getInstance().startActivityForResult(pickIntent, REQUEST_CODE_PICK);
                    dialog.dismiss();
                    dialog.dismiss();
                }
            }
        });
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);//添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // With y set to the full display height and the width set to MATCH_PARENT, the sheet spans
        // the screen and is pushed toward its bottom edge.
        wl.y = MainActivity.getInstance().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置属性
        dialog.onWindowAttributesChanged(wl);//设置生效
        dialog.setCanceledOnTouchOutside(true);//点击外面区域让dialog消失
        dialog.show();
    }

    private void onClickPhotoExampleButton() {
        // 104 is the same type code set on the report in onClickReportButton.
        ReportPhotoExampleDialog dialog = new ReportPhotoExampleDialog(104);
        dialog.showDialog();
    }

    private void onClickReportButton() {
        // Checks, in order: no pending report (silent return), service label still showing the
        // default text, then an empty shop name; phone and details are optional.
        if (reportBean == null) {
            return;
        }
        if (txt_service_content.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_service_content));
            return;
        }
        if (et_shop_name.getText().toString().equals("")) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_shop_name));
            et_shop_name.requestFocus();
            return;
        }

        if (txt_service_content.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_service_content));
            return;
        }
        if (et_shop_name.getText().toString().equals("")) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_shop_name));
            et_shop_name.requestFocus();
            return;
        }
        final ReportInfoRepairPoint reportInfo = new ReportInfoRepairPoint();
        reportInfo.setType(104);
        // A chosen point takes priority over the position the pending report was opened with.
        if (reportPoi != null) {
            reportInfo.setPosition(reportPoi.getAddress());
            reportInfo.setLat(reportPoi.getLat());
            reportInfo.setLon(reportPoi.getLon());
        } else {
            reportInfo.setPosition(reportBean.getPosition());
            reportInfo.setLat(reportBean.getLat());
            reportInfo.setLon(reportBean.getLon());
        }

        reportInfo.setServerContent(serviceContent);
        reportInfo.setShopName(et_shop_name.getText().toString());
        reportInfo.setContactNumber(et_phone.getText().toString());
        reportInfo.setDetail(et_detailInfo.getText().toString());
        // The photo is optional; only the path of the compressed copy is sent.
        if (file != null) {
            reportInfo.setPicturePath(file.getPath());
        }

        // Registered before the native submit call that leads to the callback. subType 0 clears
        // the shared bean and point in ReportHelper so the next report starts empty; its toast
        // depends on whether the network is connected. Any other subType dismisses and shows the
        // network toast. In both cases dismiss() runs onDismiss, which removes this listener.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int type, int subType, ReportDelegateBack extra) {
                if (subType == 0) {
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
        ReportManage.nativeAddReportDataRepairPoint(reportInfo);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Does nothing when ReportHelper holds no point; otherwise it updates the address, recentres
     * the map with the stored focus ratio and shows a single marker that onDismiss clears.
     */
    public void updatePoi() {
        Poi poi = ReportHelper.getInstance().getReportPoi();
        if (poi != null) {
            reportPoi = poi;
            txt_address.setText(reportPoi.getAddress());
            // The Point takes lon as x and lat as y.
            final Point geoPoint = new Point(reportPoi.getLon(), reportPoi.getLat());
            MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(geoPoint);
            final PoiItem poiItem = Poi.change2PoiItem(poi);
            if (poiItem != null) {
                PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
            }
        }
    }

    private void resetData() {
        // The reverse lookup is asynchronous; once it answers, reportPoi is set, so a later submit
        // from this viewer uses the current location rather than reportBean's. The answer is
        // ignored when isNeedUse() is true, the same guard as the layout listener.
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

    /**
     * Compressed copy of the chosen photo; null means no photo. It decides what the camera button
     * does and is cleared by updatePhoto.
     */
    private File file;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is RESULT_CANCELED; the photo is kept when the user backs out, and a cancelled
        // capture's empty MediaStore entry is deleted.
        if (resultCode == 0) {
            // Only the row inserted for a capture is removed; a picked image belongs to the
            // gallery and is left alone.
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        // A pick without a returned Uri is ignored, and the earlier photo, if any, stays.
        if (requestCode == REQUEST_CODE_PICK) {
            if (data == null || data.getData() == null) {
                return;
            }
            photoUri = data.getData();
            setPicToView(photoUri);

        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // Camera apps often return no data when EXTRA_OUTPUT was given, so the Uri inserted
            // before launch is used instead.
            if (data != null && data.getData() != null) {
                photoUri = data.getData();
            }
            setPicToView(photoUri);
        }

    }


    /**
     * Compresses the image into the storage path from MapbarStorageUtil, replaces `file` and shows
     * it on the camera button.
     */
    private void setPicToView(Uri uri) {
        if (uri == null){
            return;
        }
        file = new CompressHelper.Builder(MainActivity.getInstance())
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
                .build()
                .compressToUri(uri);
        GlideUtils.loadUrl(MainActivity.getInstance(), file, btn_camera);
    }


    /**
     * Discards the photo and restores the camera icon, so the next tap starts a fresh capture or
     * pick.
     */
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
    }

    /**
     * Every pop-up refresh also discards the chosen photo through updatePhoto.
     */
    @Override
    public void refreshPopUi() {
        super.refreshPopUi();
        updatePhoto();
    }

    /**
     * Callback from the inline select view; the parameter has the same name as the field, hence
     * this.serviceContent.
     */
    @Override
    public void OnTypeSelect(View view, String data, final int serviceContent) {
        txt_service_content.setText(data);
        this.serviceContent = serviceContent;
    }
}
