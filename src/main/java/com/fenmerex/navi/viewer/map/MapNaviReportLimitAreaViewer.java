/*
 * Runs a pop-up form for reporting a restricted area on the map, with a location, a time window
 * (all day or a chosen range), an optional photo and free-text detail, and submits it as a
 * ReportInfoLimitRegion through ReportManage. State is shared with other pages through the
 * ReportHelper singleton: appear reads the report bean when the view is rebuilt, and on returning
 * from another page it reads the chosen point and the area width and height. The camera button
 * opens a capture-or-pick dialog, and results arrive in onActivityResult, which compresses the
 * image into file and shows it on the button; once file is set, the button opens the photo detail
 * page instead. Submitting registers a result listener first and then calls the native add; the
 * callback dismisses the viewer, and onDismiss removes the listener, clears the point layer and
 * re-centres on the last location.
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
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportTimeChooseDialog;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoBase;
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
 * Acts as the click listener for every button it binds, so every tap passes through onClick.
 */
public class MapNaviReportLimitAreaViewer extends ReportBasePopViewer implements View.OnClickListener {

    private TextView txt_address;

    private ViewGroup lay_content;
    private ImageView btn_camera; // 相机
    private ViewGroup btn_time_all_day; // 时间-全天
    private ViewGroup btn_time_choose; // 时间-选择
    private TextView txt_choose_time; // 时间-显示
    private Button btn_photo_example; // 查看示例按钮
    private Button btn_report; // 确认

    private MyEditText et_detailInfo; // 详情

    private ViewGroup btn_position;

    /**
     * Stays null if ReportHelper has no bean, and then onClickReportButton submits nothing;
     * otherwise it supplies the fallback position and coordinates when no point has been chosen.
     */
    private ReportInfoBase reportBean; // 绑定到页面中的引用

    /**
     * Holds the MediaStore entry created for a camera capture or the Uri of a picked image; a
     * cancelled capture deletes the entry and clears this field.
     */
    private Uri photoUri;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK = 1;
    private static final int REQUEST_CODE_CAMERA = 3;

    /**
     * Time strings are set only when the time dialog's OK is pressed, stay null until then, and
     * are parsed with StringUtil.str2Int only if the custom time button is selected at submit.
     */
    private String startHour;
    private String startMin;
    private String endHour;
    private String endMin;
    /**
     * Passed to the time dialog builder as its initial value and not reassigned in this class.
     */
    private String initDateString = "";

    /**
     * Set by updatePoi from the chosen point or by resetData from the last location; when non-null
     * it overrides the report bean's position on submit.
     */
    private Poi reportPoi = null; //定位点坐标

    /**
     * Default area size in the report, replaced by ReportHelper's values each time the viewer is
     * returned to.
     */
    private int limitWidth = 200;

    private int limitHeight = 200;

    /**
     * 地图焦点在屏幕高度上的比例（内容区域高度的一半占屏幕可见高度的比例）
     */
    private float mapFocusPointY = 0f;

    /**
     * Compressed photo file; non-null changes the camera button from taking a photo to opening the
     * detail page, and updatePhoto clears it.
     */
    private File file;

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_report_limit_area;
        // 横屏使用单独的layout
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_report_limit_area_land;
        // Two layouts are registered, portrait and landscape, so the view fields must be looked up
        // again whenever the content view changes.
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void appear() {
        // A new content view means every field refers to stale widgets, so views are rebound and
        // the initial state reapplied.
        if (isViewChange()) {
            findViews(getContentView());
            initData();
        }

        // When coming back from the choose-point page, pick up the selected point and area size
        // that page left in ReportHelper.
        if (isBacking()) {
            updatePoi();
            updateLimitArea();
        }
    }

    /**
     * 找出view中的控件，可能view为横屏（land）或竖屏（不含land）
     *
     * @param view
     */
    private void findViews(View view) {

        txt_address = view.findViewById(R.id.txt_address);
        lay_content = view.findViewById(R.id.lay_content);
        btn_camera = view.findViewById(R.id.btn_camera);
        btn_time_all_day = view.findViewById(R.id.btn_time_all_day);
        btn_time_choose = view.findViewById(R.id.btn_time_choose);
        txt_choose_time = view.findViewById(R.id.txt_choose_time);
        btn_photo_example = view.findViewById(R.id.btn_photo_example);
        btn_report = view.findViewById(R.id.btn_report);
        et_detailInfo = view.findViewById(R.id.et_detailInfo);
        btn_position = view.findViewById(R.id.btn_position);

        // lay_content has no branch of its own in onClick, but registering it still routes taps on
        // the content area through the stopTimer call there.
        lay_content.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_time_all_day.setOnClickListener(this);
        btn_time_choose.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_position.setOnClickListener(this);

    }

    private void initData() {
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }

        // 设置全天为选中状态
        btn_time_all_day.setSelected(true);

        // The content height is only known after layout, so the map focus ratio is computed in a
        // one-shot layout listener.
        lay_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the calculation runs once per initData, not on every later
                // layout pass.
                lay_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (isNeedUse()) {
                    return;
                }
                int totalHeight = MyBaseViewer.getScreenVisibleDisplayHeight();
                // Half the content height over the visible screen height, rounded to two decimals:
                // 700 px in 1920 px gives 350/1920 ≈ 0.1823, then round(18.23)/100 = 0.18; x stays
                // at 0.5, the horizontal middle.
                mapFocusPointY = lay_content.getHeight() / 2f / totalHeight;
                mapFocusPointY = Math.round(mapFocusPointY * 100f) / 100f;
                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        // Removing the listener here stops a late network callback from reaching a dismissed
        // viewer.
        ReportManage.removeReportManageListener();
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        // Asynchronously recentres the map and address on the last known location for the next
        // time the form is shown.
        resetData();
        super.onDismiss();
    }

    @Override
    public void onClick(View view) {
        // stopTimer is called on every tap before the dispatch by id.
        stopTimer();
        int id = view.getId();
        if (id == R.id.btn_camera) {
            onClickCameraButton();
        } else if (id == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (id == R.id.btn_time_choose) {
            onClickTimeChooseButton();
        } else if (id == R.id.btn_time_all_day) {
            onClickTimeAllDayButton();
        } else if (id == R.id.btn_report) {
            onClickReportButton();
        } else if (id == R.id.btn_position) {
            onClickPositionButton();
        }
    }

    public void updatePoi() {
        // Does nothing if ReportHelper holds no chosen point, so the existing address and map
        // centre stay as they are.
        Poi poi = ReportHelper.getInstance().getReportPoi();
        if (poi != null) {
            txt_address.setText(poi.getAddress());
            reportPoi = poi;
            Point point = new Point(reportPoi.getLon(), reportPoi.getLat());
            // The off-centre ratio is reapplied before centring so the point lands at the focus
            // computed in initData rather than at the screen centre.
            MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(point);
            PoiItem poiItem = Poi.change2PoiItem(poi);
            if (poiItem != null) {
                PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
            }
        }
    }

    private void onClickPositionButton() {
        // Sets the limit-area flag on the shared ReportHelper before opening the choose-point
        // page.
        ReportHelper.getInstance().setLimitArea(true);
        PageManager.go(new ReportChoosePointPage());
    }

    private void onClickTimeChooseButton() {
        // Selection switches to the custom range right away, but the four time fields change only
        // when the dialog's OK is pressed.
        btn_time_all_day.setSelected(false);
        btn_time_choose.setSelected(true);
        ReportTimeChooseDialog.Builder builder = new ReportTimeChooseDialog.Builder(getContext(), initDateString);
        builder.setOnDateTimePickWheelListen(new ReportTimeChooseDialog.OnDateTimePickWheelListen() {
            @Override
            public void onOkClick(String startHourClick, String startMinClick, String endHourClick, String endMinClick) {
                // Displayed as "start - end", for example "08:00 - 18:30" from hours "08", "18"
                // and minutes "00", "30".
                txt_choose_time.setText(startHourClick + ":" + startMinClick + " - " + endHourClick + ":" + endMinClick);
                startHour = startHourClick;
                startMin = startMinClick;
                endHour = endHourClick;
                endMin = endMinClick;
            }
        });
        builder.create().show();
    }

    private void onClickTimeAllDayButton() {
        btn_time_all_day.setSelected(true);
        btn_time_choose.setSelected(false);
    }

    private void onClickCameraButton() {
        // Once a photo exists the button shows it, so a tap opens the detail page with its path
        // instead of taking another one.
        if(file != null){
            ReportPhotoDetailPage photoDetailPage = new ReportPhotoDetailPage();
            photoDetailPage.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(photoDetailPage, 0);
            return;
        }
        if (ActivityCompat.checkSelfPermission(GlobalUtil.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without camera permission the request is made with code 18 and nothing else happens;
            // the user has to tap again after granting it.
            ActivityCompat.requestPermissions(MainActivity.getInstance(), new String[]{Manifest.permission.CAMERA}, 18);
            return;
        } else {
            ArrayList<BottomSelectButtonModel> items = new ArrayList<BottomSelectButtonModel>();
            items.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera),
                    0, R.color.fdnavi_black));
            items.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo),
                    0, R.color.fdnavi_black));

            BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
            builder.setButtons(items);
            builder.setTextColor(R.color.fdnavi_black);
            final BottomSelectDialog dialog = builder.create();
            builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {

                @Override
                public void onButtonClick(int data) {
                    // Indexes follow the order the items were added: 0 is the camera entry, 1 is
                    // the album entry.
                    if (data == 0) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                        String filename = timeStampFormat.format(new Date());
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, filename);
                        // An empty MediaStore entry is inserted first and handed to the camera
                        // through EXTRA_OUTPUT so the capture is written there; onActivityResult
                        // deletes it on cancel.
                        photoUri = MainActivity.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        MainActivity.getInstance().startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        dialog.dismiss();
                    } else if (data == 1) {
                        // 从相册获取
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        MainActivity.getInstance().startActivityForResult(intent, REQUEST_CODE_PICK);
                        dialog.dismiss();
                        dialog.dismiss();
                    }
                }
            });
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            // Setting y to the display height with full width and wrap-content height keeps the
            // sheet at the bottom of the screen.
            lp.y = MainActivity.getInstance().getWindowManager().getDefaultDisplay().getHeight();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

    }

    private void onClickPhotoExampleButton() {
        new ReportPhotoExampleDialog(103).showDialog();
    }

    private void onClickReportButton() {
        // Nothing is submitted while no report bean is bound.
        if (reportBean == null) {
            return;
        }
        ReportInfoLimitRegion reportLimit = new ReportInfoLimitRegion();
        reportLimit.setType(102);
        reportLimit.setDetail(et_detailInfo.getText().toString());
        // 注意，这里的地址名称和坐标，可能是定位信息，而不是选点信息
        if (reportPoi != null) {
            // 非定位模式
            reportLimit.setPosition(reportPoi.getAddress());
            reportLimit.setLat(reportPoi.getLat());
            reportLimit.setLon(reportPoi.getLon());
        } else {
            // 定位模式
            reportLimit.setPosition(reportBean.getPosition());
            reportLimit.setLat(reportBean.getLat());
            reportLimit.setLon(reportBean.getLon());
        }
        reportLimit.setWidth(limitWidth);
        reportLimit.setHeight(limitHeight);

        // "All day" is encoded as start 0:00 and end 0:00.
        if (btn_time_all_day.isSelected()) {
            reportLimit.setStartTimeHour(0);
            reportLimit.setStartTimeMin(0);
            reportLimit.setEndTimeHour(0);
            reportLimit.setEndTimeMin(0);
        } else {
            reportLimit.setStartTimeHour(StringUtil.str2Int(startHour));
            reportLimit.setStartTimeMin(StringUtil.str2Int(startMin));
            reportLimit.setEndTimeHour(StringUtil.str2Int(endHour));
            reportLimit.setEndTimeMin(StringUtil.str2Int(endMin));
        }
        // The photo is optional; without one no picture path is set.
        if (file != null)
            reportLimit.setPicturePath(file.getPath());

        // The listener is registered before the native call so its result callback is caught;
        // state 0 clears the shared bean, point and preview avoid, and the toast then depends on
        // network connectivity.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int dataType, int state, ReportDelegateBack reportDelegateBack) {
                if (state == 0) {
                    ReportHelper.getInstance().removeReportBean();
                    ReportHelper.getInstance().removeReportPoi();
                    FDLogic.getInstance().removePreviewAvoid();
                    if (!NetStatusManager.getInstance().isConnected()) {
                        ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                    } else {
                        ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
                    }
                    // Dismissing triggers onDismiss, which removes this listener and resets the
                    // form's location.
                    MapNaviReportLimitAreaViewer.this.dismiss();
                } else {
                    MapNaviReportLimitAreaViewer.this.dismiss();
                    ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_toast_report_network));
                }
            }
        });
        ReportManage.nativeAddReportDataLimitRegion(reportLimit);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void updateLimitArea() {
        // Width and height come from ReportHelper, where the page visited while away from this
        // viewer is expected to have stored them.
        limitWidth = ReportHelper.getInstance().getLimitWidth();
        limitHeight = ReportHelper.getInstance().getLimitHeight();
    }

    private void resetData() {
        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi poi) {
                // The callback arrives later, so it is ignored when isNeedUse reports the viewer
                // should not be touched.
                if (isNeedUse())
                    return;
                reportPoi = poi;
                txt_address.setText(poi.getAddress());
                MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is RESULT_CANCELED; a cancelled pick or capture leaves file as it
        // was, and a cancelled capture's empty MediaStore entry is deleted.
        if (resultCode == 0) {
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                MainActivity.getInstance().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        // A pick without a returned Uri is ignored, leaving any earlier photo in place.
        if (requestCode == REQUEST_CODE_PICK) {//从相册选择照片（图库）
            if (data == null || data.getData() == null) {
                return;
            }
            photoUri = data.getData();//Data是Uri
            setPicToView(photoUri);
        } else if (requestCode == REQUEST_CODE_CAMERA) {//拍照
            // Captures written through EXTRA_OUTPUT may return no data Uri, so the entry inserted
            // before launching the camera is used instead.
            if (data != null && data.getData() != null) {
                photoUri = data.getData();
            }
            setPicToView(photoUri);
        }
    }

    /**
     * 压缩图片并显示到相机按钮上
     */
    @SuppressWarnings("deprecation")
    private void setPicToView(Uri uri) {
        // A null Uri leaves file and the button image unchanged.
        if (uri == null) return;

        // The image is compressed into the app storage directory, and the resulting file is both
        // kept for submission and loaded into btn_camera as a thumbnail.
        file = new CompressHelper.Builder(MainActivity.getInstance()).setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath()).build().compressToUri(uri);
        GlideUtils.loadUrl(MainActivity.getInstance(), file, btn_camera);
    }

    public void updatePhoto() {
        // Restores the default camera icon and forgets the photo, so the next tap starts a new
        // capture or pick.
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
    }

    @Override
    public void refreshPopUi() {
        super.refreshPopUi();
        // Each pop UI refresh drops the current photo along with its thumbnail.
        updatePhoto();
    }
}
