/*
 * Builds and submits a crowd-sourced report. On appear, when there is a new content view, it binds
 * the shared and subclass views and fills the address from the kept position or the last location
 * fix. It also sets the map focus after the map area's first layout. The camera button opens the
 * photo page, a camera capture or an album pick; the results come back through onActivityResult,
 * are compressed into file and shown on the button. The report button asks the subclass for a
 * report, adds the shared fields, registers a result listener and calls the subclass's add method.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.page.report.ReportChoosePointPage;
import com.fenmerex.navi.page.report.ReportPhotoDetailPage;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoBase;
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
 * 众包上报页面的共同部分: 位置(默认为最后一次有效定位, 可到选点页面修改)、详细说明、照片(拍照或相册)、
 * 图片说明和提交。子类给出布局、上报类型、类型相关的输入, 并生成上报数据。
 */
abstract class ReportEditBaseViewer extends MapBaseViewer implements View.OnClickListener {

    /** 选点页面与照片页面的请求码, 与各上报页面的 REQUEST_* 常量相同 */
    static final int REQUEST_POI = 1;
    /**
     * Passed to goForResult by the camera button when a photo is already attached.
     */
    static final int REQUEST_PHOTO = 2;

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a camera
     * capture from an album pick.
     */
    private static final int REQUEST_CODE_PICK = 1;
    private static final int REQUEST_CODE_CAMERA = 3;

    private TextView txt_address;
    protected EditText et_detailInfo;
    private ViewGroup lay_map;
    /**
     * Shows the compressed photo when one is attached, and the camera icon otherwise.
     */
    private ImageView btn_camera;

    /** 上报的位置 */
    protected Poi reportPoi;
    /** 压缩后的照片; 没有照片时为 null */
    protected File file;
    /**
     * Either the MediaStore entry made for a capture or the Uri an activity returned; it is kept
     * while the external activity runs so that onActivityResult can use it.
     */
    private Uri photoUri;
    /**
     * Vertical map focus ratio, 0 until first computed; updatePoi reuses it.
     */
    private float mapFocusPointY = 0;

    /** 竖屏与横屏布局 */
    protected abstract int getLayoutId();

    /**
     * Landscape layout, registered only when landscape is supported.
     */
    protected abstract int getLandLayoutId();

    /** 上报类型码, 也用于图片说明 */
    protected abstract int getReportType();

    /** 绑定类型相关的视图 */
    protected abstract void bindTypeViews(View view);

    /**
     * @return 上报数据; 必填项缺少时提示并返回 null
     */
    protected abstract ReportInfoBase createReport();

    /** 把上报数据交给 ReportManage 对应的方法 */
    protected abstract void addReport(ReportInfoBase report);

    /** 类型相关的点击 */
    protected void onTypeClick(View v) {
    }

    /**
     * Unlike the detail viewer, landscape gets a layout of its own here.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = getLayoutId();
            myViewerParam.landContentViewId = getLandLayoutId();
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = getLayoutId();
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // A new content view (first use or orientation change) needs its views found again.
        if (isViewChange()) {
            View view = getContentView();
            txt_address = (TextView) view.findViewById(R.id.txt_address);
            et_detailInfo = (EditText) view.findViewById(R.id.et_detailInfo);
            lay_map = (ViewGroup) view.findViewById(R.id.lay_map);
            btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
            view.findViewById(R.id.btn_back).setOnClickListener(this);
            view.findViewById(R.id.btn_position).setOnClickListener(this);
            view.findViewById(R.id.btn_photo_example).setOnClickListener(this);
            view.findViewById(R.id.btn_report).setOnClickListener(this);
            btn_camera.setOnClickListener(this);
            bindTypeViews(view);
            // Runs on every new content view, so a position and photo already held are shown again
            // after the views are rebuilt.
            initData();
        }
    }

    private void initData() {
        // A position already held is reused. Otherwise the last location is requested, and unless
        // isNeedUse is true when it arrives, it becomes the report position and the map centre.
        if (reportPoi != null) {
            txt_address.setText(reportPoi.getAddress());
        } else {
            LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
                @Override
                public void onEvent(Poi result) {
                    if (isNeedUse()) {
                        return;
                    }
                    reportPoi = result;
                    txt_address.setText(result.getAddress());
                    MapController.InstanceHolder.mapController.setMapCenter(result.getPoint());
                }
            });
        }
        // A photo compressed earlier is shown again on the new camera button.
        if (file != null) {
            GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
        }
        lay_map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once: the focus is computed on the first pass that gives lay_map its
                // height.
                lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                // Half the map area's height as a share of the visible height, to two places;
                // 800 px of 1920 px gives 0.21.
                mapFocusPointY = lay_map.getHeight() / 2f / MyBaseViewer.getScreenVisibleDisplayHeight();
                mapFocusPointY = Math.round(mapFocusPointY * 100) / 100f;
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The horizontal focus stays in the middle; only the vertical share
                        // follows the map area.
                        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            PageManager.back();
        } else if (id == R.id.btn_position) {
            // The point page starts from the current position, which is still null if no location
            // fix has arrived yet.
            ReportChoosePointPage page = new ReportChoosePointPage();
            page.getPageData().setReturnPoiObj(reportPoi);
            PageManager.goForResult(page, REQUEST_POI);
        } else if (id == R.id.btn_camera) {
            onClickCameraButton();
        } else if (id == R.id.btn_photo_example) {
            // The photo example dialog is chosen by report type.
            new ReportPhotoExampleDialog(getReportType()).showDialog();
        } else if (id == R.id.btn_report) {
            onClickReportButton();
        } else {
            // Any other id goes to onTypeClick, which does nothing unless a subclass overrides it.
            onTypeClick(v);
        }
    }

    /**
     * With a photo attached the button opens the photo page, where it can be removed; otherwise it
     * offers camera or album. Without the camera permission it is only requested, and the user taps
     * again afterwards.
     */
    private void onClickCameraButton() {
        if (file != null) {
            ReportPhotoDetailPage page = new ReportPhotoDetailPage();
            page.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(page, REQUEST_PHOTO);
            return;
        }
        if (ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(GlobalUtil.getMainActivity(), new String[]{Manifest.permission.CAMERA}, 18);
            return;
        }
        // The order matters: the listener below treats index 0 as camera and index 1 as album.
        ArrayList<BottomSelectButtonModel> buttons = new ArrayList<>();
        buttons.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
        buttons.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));
        final BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
        builder.setButtons(buttons);
        builder.setTextColor(R.color.fdnavi_black);
        // The dialog is created before the listener is set because the listener dismisses this
        // instance.
        final BottomSelectDialog dialog = builder.create();
        builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
            @Override
            public void onButtonClick(int which) {
                if (which == 0) {
                    // The camera writes into a MediaStore entry named after the current time.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    ContentValues values = new ContentValues();
                    // The title is the current time, from year down to second, joined by
                    // underscores.
                    values.put(MediaStore.Images.Media.TITLE, new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()));
                    // Kept in photoUri because a capture that writes to EXTRA_OUTPUT may return no
                    // data.
                    photoUri = GlobalUtil.getMainActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    dialog.dismiss();
                } else if (which == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_PICK);
                    dialog.dismiss();
                }
            }
        });
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // The width fills the screen and the height wraps the buttons; y is set to the display
        // height in pixels.
        lp.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        // Touching outside closes the dialog without a choice.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Offline the report is kept locally and still counts as done, with the network toast instead
     * of the success one; either way the page closes.
     */
    private void onClickReportButton() {
        // createReport checks the subclass's input and shows its own toast, so a null report
        // simply stops here.
        ReportInfoBase report = createReport();
        if (report == null) {
            return;
        }
        // The shared fields are set after the subclass builds the report, so they replace any
        // values it set.
        report.setType(getReportType());
        // The detail text is not checked and may be empty.
        report.setDetail(et_detailInfo.getText().toString());
        // Without a position yet, the address and coordinates keep whatever defaults the report
        // has.
        if (reportPoi != null) {
            report.setPosition(reportPoi.getAddress());
            report.setLat(reportPoi.getLat());
            report.setLon(reportPoi.getLon());
        }
        if (file != null) {
            report.setPicturePath(file.getPath());
        }
        // Registered before addReport so the callback is in place for the result.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int command, int result, ReportDelegateBack back) {
                PageManager.back();
                // The success toast needs both a result of 0 and a live connection; every other
                // case, including a failed result while online, shows the network toast.
                if (result == 0 && NetStatusManager.getInstance().isConnected()) {
                    ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
                } else {
                    ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                }
            }
        });
        // The subclass casts the report to its own type and passes it to the matching native add
        // call.
        addReport(report);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED keeps the current photo.
        if (resultCode == 0) {
            // For a cancelled capture, the entry inserted before launch is deleted and forgotten.
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        // A Uri returned by the activity takes precedence over the one made before a capture; an
        // album pick that returns none is dropped.
        if (data != null && data.getData() != null) {
            photoUri = data.getData();
        } else if (requestCode == REQUEST_CODE_PICK) {
            return;
        }
        // A capture with EXTRA_OUTPUT may return no data; the Uri made before launch is used.
        setPicToView(photoUri);
    }

    private void setPicToView(Uri uri) {
        if (uri == null) {
            return;
        }
        // The photo is compressed into the current storage path, and the result replaces any
        // earlier file; a null uri leaves the current photo in place.
        file = new CompressHelper.Builder(GlobalUtil.getMainActivity())
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath()).build().compressToUri(uri);
        GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the marker and the result listener are dropped on stop; reportPoi and file stay set
        // for when the page shows again.
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        ReportManage.removeReportManageListener();
    }

    /**
     * 选点页面返回的位置: 地图移到该点并标出。
     */
    public void updatePoi(Poi poi) {
        // A null point changes nothing, not even the address text.
        if (poi == null) {
            return;
        }
        reportPoi = poi;
        txt_address.setText(poi.getAddress());
        // The ratio goes first so the point lands on the focus of the map area.
        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
        MapController.InstanceHolder.mapController.setMapCenter(new Point(poi.getLon(), poi.getLat()));
        // The marker is shown only when the Poi converts to an item.
        PoiItem item = Poi.change2PoiItem(poi);
        if (item != null) {
            PoiLayer.getInstance().showSinglePoiItemLayer(item, true);
        }
    }

    /**
     * 照片页面删除了照片。
     */
    public void updatePhoto() {
        file = null;
        // Restoring the camera icon goes with the cleared file, so the next tap offers camera or
        // album again.
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
    }
}
