/*
 * A pop-up panel for reporting a traffic accident: the user picks a lane and an accident type, may
 * move the report point and attach a photo, then submits through ReportManage. appear() binds the
 * widgets and data whenever the content view changes, and after returning from another page it
 * loads any Poi left in ReportHelper. Lane and type start at -1 and are filled either by a dialog
 * or by an inline ReportSelectView. The compressed photo lives in file, and a chosen reportPoi
 * overrides the reportBean position. On dismissal the network listener and map marker are cleared
 * and the location is re-read.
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
import com.fenmerex.navi.viewer.widget.dialog.ReportAccidentLaneDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportAccidentTypeDialog;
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
import com.ellaza.android.report.ReportInfoAccident;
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
 * 上报-事故
 */
public class MapNaviReportAccidentViewer extends ReportBasePopViewer implements View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {

    private MapManager mapManager;

    private ViewGroup lay_content;
    private ViewGroup btn_accident_lane;
    private TextView txt_accident_lane;
    private ViewGroup btn_accident_type;
    private TextView txt_accident_type;
    private TextView txt_address;
    private MyEditText et_detailInfo;
    private ImageView btn_camera;
    private Button btn_photo_example;
    private Button btn_report;
    private ViewGroup btn_position;
    /**
     * Vertical fraction of the visible screen passed to setOffCenterRatio. It stays 0 until the
     * first layout pass in initData computes it, and updatePoi reuses it so a recentred map keeps
     * the same offset.
     */
    private float mapFocusPointY = 0f;

    /**
     * -1 means nothing has been chosen yet, and onClickReportButton refuses to submit while either
     * value is -1. The dialog listeners and OnTypeSelect both write these fields, so the last
     * choice made wins.
     */
    private int currentLane = -1;
    private int currentAccidentType = -1;

    /**
     * Set by updatePoi from a chosen point, or by resetData from the last location. When it is
     * non-null, its address and coordinates take precedence over reportBean on submit.
     */
    private Poi reportPoi = null;

    /**
     * Source of the initial address and the fallback coordinates; onClickReportButton does nothing
     * while it is null.
     */
    private ReportInfoBase reportBean;

    /**
     * These two request codes tell gallery results apart from camera results in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK = 1;
    private static final int REQUEST_CODE_CAMERA = 3;
    /**
     * For the camera path this is the MediaStore entry inserted before the capture starts, kept so
     * a cancelled capture can delete it. For the gallery path it is the picked image.
     */
    private Uri photoUri;
    /**
     * Compressed copy of the attached photo. Non-null means a photo is attached, which makes the
     * camera button open the detail page instead of the source picker.
     */
    private File file;

    /**
     * Inline selectors that offer the same choices as the lane and type dialogs.
     */
    private ReportSelectView view_accident_lane;
    private ReportSelectView view_accident_type;

    @Override
    protected void setMyViewerParam() {
        // A portrait and a landscape layout are registered, with a layout count of 2.
        myViewerParam.value = R.layout.fdnavi_fdmap_fdreport_accident;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_fdreport_accident_land;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void appear() {
        // Widget references are re-read only when isViewChange reports a new content view, since
        // references to the old view would otherwise be kept.
        if (isViewChange()) {
            findViews(getContentView());
            initData();
        }

        // Returning to this viewer, for example from ReportChoosePointPage, picks up any point
        // stored in ReportHelper.
        if (isBacking()) {
            updatePoi();
        }
    }

    /**
     * Must run before initData, which uses lay_content and both selectors. It registers this
     * viewer as the click listener for six buttons and as the type listener for both selectors.
     */
    private void findViews(View v) {
        lay_content = (ViewGroup) v.findViewById(R.id.lay_content);
        btn_accident_lane = (ViewGroup) v.findViewById(R.id.btn_accident_lane);
        txt_accident_lane = (TextView) v.findViewById(R.id.txt_accident_lane);
        btn_accident_type = (ViewGroup) v.findViewById(R.id.btn_accident_type);
        txt_accident_type = (TextView) v.findViewById(R.id.txt_accident_type);
        txt_address = (TextView) v.findViewById(R.id.txt_address);
        btn_camera = (ImageView) v.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) v.findViewById(R.id.btn_photo_example);
        btn_report = (Button) v.findViewById(R.id.btn_report);
        et_detailInfo = (MyEditText) v.findViewById(R.id.et_detailInfo);
        btn_position = (ViewGroup) v.findViewById(R.id.btn_position);


        view_accident_lane = (ReportSelectView) v.findViewById(R.id.view_accident_lane);
        view_accident_type = (ReportSelectView) v.findViewById(R.id.view_accident_type);
        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_accident_lane.setOnClickListener(this);
        btn_accident_type.setOnClickListener(this);
        btn_position.setOnClickListener(this);


        view_accident_lane.addBtnTypeClickListener(this);
        view_accident_type.addBtnTypeClickListener(this);
    }

    private void initData() {
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }

        // The panel height is only known after layout, so the map offset is computed in a one-shot
        // global layout callback.
        lay_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the offset is computed once per initData call
                // rather than on every later layout.
                lay_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (isNeedUse()) {
                    return;
                }

                int screenHeight = MyBaseViewer.getScreenVisibleDisplayHeight();
                // Half the panel height as a fraction of the screen, rounded to two decimals. For
                // example, 600 px / 2 / 1920 = 0.15625, and Math.round(15.625) = 16, giving 0.16.
                mapFocusPointY = (float) lay_content.getHeight() / 2 / screenHeight;
                mapFocusPointY = (float) (Math.round(mapFocusPointY * 100)) / 100;
                // The horizontal ratio stays at 0.5, so only the vertical focus point moves.
                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            }
        });
        view_accident_lane.setData(typeList);
        view_accident_type.setData(typeList1);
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
        // Unregisters the listener set in onClickReportButton and clears the single POI marker
        // drawn by updatePoi. resetData then re-reads the current location before the base
        // dismissal runs.
        ReportManage.removeReportManageListener();
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        resetData();
        super.onDismiss();
    }

    @Override
    public void onClick(View v) {
        // Every click stops the base viewer's timer first, whichever button was hit.
        stopTimer();
        int id = v.getId();
        if (v.getId() == R.id.btn_accident_lane) {
            onClickAccidentLaneButton();
        } else if (v.getId() == R.id.btn_accident_type) {
            onClickAccidentTypeButton();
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
     * The dialog reports both a display string, which is shown, and an index, which is stored in
     * currentLane.
     */
    private void onClickAccidentLaneButton() {
        //车道选择
        ReportAccidentLaneDialog reportAccidentDialog = new ReportAccidentLaneDialog();
        reportAccidentDialog.showDialog();
        reportAccidentDialog.setOnTypeSelectListener(new ReportAccidentLaneDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String type, int lane) {
                txt_accident_lane.setText(type);
                currentLane = lane;
            }
        });

    }

    private void onClickAccidentTypeButton() {
        //事故类型选择
        ReportAccidentTypeDialog reportAccidentTypeDialog = new ReportAccidentTypeDialog();
        reportAccidentTypeDialog.showDialog();
        reportAccidentTypeDialog.setOnTypeSelectListener(new ReportAccidentTypeDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String type, int lane) {
                txt_accident_type.setText(type);
                currentAccidentType = lane;
            }
        });
    }

    /**
     * Opens the point-picking page; when it returns, appear() calls updatePoi to read any Poi
     * stored in ReportHelper.
     */
    private void onClickPositionButton() {
        PageManager.go(new ReportChoosePointPage());
    }

    /**
     * With a photo already attached, this opens the detail page on its path. Otherwise it checks
     * the camera permission and offers camera or gallery.
     */
    private void onClickCameraButton() {
        if (file != null) {
            ReportPhotoDetailPage page = new ReportPhotoDetailPage();
            page.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(page, 0);
        } else {
            //检测是否有调用照相的权限
            if (ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //如果没有授权，则请求授权
                ActivityCompat.requestPermissions(GlobalUtil.getMainActivity(),
                        new String[]{Manifest.permission.CAMERA}, 18);
            } else {
                // Reached only when CAMERA is granted; after a permission request the user has to
                // tap again, because the flow does not continue here.
                ArrayList<BottomSelectButtonModel> data1 = new ArrayList<BottomSelectButtonModel>();
                String name1 = ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera);
                // Button order matters: position 0 is the camera and position 1 is the gallery,
                // matching the checks in onButtonClick.
                data1.add(new BottomSelectButtonModel(name1, 0, R.color.fdnavi_black));
                String name2 = ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo);
                data1.add(new BottomSelectButtonModel(name2, 0, R.color.fdnavi_black));
                BottomSelectDialog.Builder builder1 = new BottomSelectDialog.Builder(getContext());
                builder1.setButtons(data1);
                builder1.setTextColor(R.color.fdnavi_black);

                final BottomSelectDialog dialog1 = builder1.create();
                builder1.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
                    @Override
                    public void onButtonClick(int position) {
                        if (position == 0) {
                            // Inserts an empty MediaStore image titled with the current time in
                            // yyyy_MM_dd_HH_mm_ss form. Its Uri is passed as EXTRA_OUTPUT so the
                            // camera writes the full image there.
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                            Date curDate = new Date(System.currentTimeMillis());
                            String time = formatter.format(curDate);
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, time);
                            photoUri = GlobalUtil.getMainActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            // The result is handled by onActivityResult under REQUEST_CODE_CAMERA.
                            GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
                            dialog1.dismiss();
                        } else if (position == 1) {
                            // Gallery pick limited to image MIME types; the chosen Uri comes back
                            // in the result Intent's data.
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_PICK);
                            dialog1.dismiss();
                            dialog1.dismiss();
                        }
                    }
                });
                // Places the sheet at the bottom: x is 0, y is the display height, full width and
                // content height, with a slide animation style.
                Window window1 = dialog1.getWindow();
                window1.setWindowAnimations(R.style.fdnavi_main_menu_animstyle); // 添加动画
                WindowManager.LayoutParams lp = window1.getAttributes();
                lp.x = 0;
                lp.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog1.onWindowAttributesChanged(lp);
                dialog1.setCanceledOnTouchOutside(true);
                dialog1.show();
            }
        }
    }


    private void onClickPhotoExampleButton() {
        // Passes the same value, 200, that onClickReportButton sets as the report type.
        new ReportPhotoExampleDialog(200).showDialog();
    }

    /**
     * Checks run in order: a missing bean returns silently, while a missing lane or type shows a
     * toast and returns before anything is built.
     */
    private void onClickReportButton() {
        if (reportBean == null) {
            return;
        }

        if (currentLane == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_accident_line);
            return;
        }

        if (currentAccidentType == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_accident_type);
            return;
        }

        ReportInfoAccident accidentInfo = new ReportInfoAccident();
        // A point chosen on the map, or found by resetData, overrides the address and coordinates
        // from reportBean.
        if (reportPoi != null) {
            accidentInfo.setPosition(reportPoi.getAddress());
            accidentInfo.setLat(reportPoi.getLat());
            accidentInfo.setLon(reportPoi.getLon());
        } else {
            accidentInfo.setPosition(reportBean.getPosition());
            accidentInfo.setLat(reportBean.getLat());
            accidentInfo.setLon(reportBean.getLon());
        }

        accidentInfo.setType(200);
        accidentInfo.setLane(currentLane);
        accidentInfo.setAccidentType(currentAccidentType);

        // The photo is optional; without one, no picture path is set.
        if (file != null) {
            accidentInfo.setPicturePath(file.getPath());
        }

        accidentInfo.setDetail(et_detailInfo.getText().toString());

        // The callback is registered before the native submit so the result can reach it. In both
        // branches the panel is dismissed, and onDismiss removes this listener again.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int reportid, int result, ReportDelegateBack ReportDelegate) {
                // Result 0 clears the stored bean and Poi so the next report starts fresh; when
                // offline it shows the network message instead of the success message.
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
        ReportManage.nativeAddReportDataAccident(accidentInfo);
    }

    /**
     * A null Poi leaves the current location unchanged. Otherwise the address is shown, the map is
     * recentred with the same off-center ratio, and a single marker is drawn. The Point is built
     * with x = lon and y = lat.
     */
    public void updatePoi() {
        Poi poi = ReportHelper.getInstance().getReportPoi();
        if (poi != null) {
            this.reportPoi = poi;
            txt_address.setText(poi.getAddress());
            Point selectedPoint = new Point(reportPoi.getLon(), reportPoi.getLat());
            MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(selectedPoint);

            PoiItem pi = Poi.change2PoiItem(poi);
            if (pi != null) {
                PoiLayer.getInstance().showSinglePoiItemLayer(pi, true);
            }
        }
    }

    /**
     * Asynchronously fetches the last location as a Poi and, unless isNeedUse() holds, resets
     * reportPoi, the address text and the map centre. Lane, type and photo are not cleared here.
     */
    private void resetData() {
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
     * 根据请求码处理返回的图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera capture deletes the empty MediaStore entry inserted before launch; a
        // cancelled gallery pick needs no cleanup.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }

        switch (requestCode) {
            // 从相册返回的数据
            case REQUEST_CODE_PICK:
                if (data == null || data.getData() == null)
                    return;
                photoUri = data.getData();
                setPicToView(photoUri);
                break;
            case REQUEST_CODE_CAMERA:
                // The camera may return no data when EXTRA_OUTPUT was set, so the Uri saved at
                // launch is used in that case.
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
     * 将图片设置为ImageView
     */
    private void setPicToView(Uri photoUri) {
        // Ignores a missing Uri, for example a camera result after photoUri was cleared.
        if (photoUri == null) {
            return;
        }
        CompressHelper compressHelper = new CompressHelper.Builder(GlobalUtil.getMainActivity())
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
                .build();
        // Compresses into the current storage path, replaces any earlier attached photo, then
        // shows the result as the camera button's image.
        file = compressHelper.compressToUri(photoUri);
        GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
    }

    //更新图片显示
    public void updatePhoto() {
        // Restores the placeholder icon and detaches the photo; refreshPopUi calls this, so each
        // refresh drops the attachment.
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
    }

    @Override
    public void refreshPopUi() {
        super.refreshPopUi();
        updatePhoto();
    }

    /**
     * Inline selector callback; the view id decides which field the selection's id is stored in.
     */
    @Override
    public void OnTypeSelect(View v, String type, int id) {
        if (v.getId() == R.id.view_accident_lane) {
            txt_accident_lane.setText(type);
            currentLane = id;
        } else if (v.getId() == R.id.view_accident_type) {
            txt_accident_type.setText(type);
            currentAccidentType = id;
        }
    }

    /**
     * Labels handed to the lane and type selectors in initData.
     */
    String[] typeList = {"左侧车道", "中间车道", "右侧车道"};
    String[] typeList1 = {"追尾", "剐蹭", "故障", "严重事故"};
}
