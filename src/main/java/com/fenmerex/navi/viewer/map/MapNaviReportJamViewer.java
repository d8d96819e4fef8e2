/*
 * Drives a pop-up form for reporting a traffic jam at a map position. appear() binds views and
 * fills defaults from ReportHelper's stored report bean, and when returning to this viewer it
 * picks up any point chosen on ReportChoosePointPage. The user picks a jam type through a dialog
 * or an inline ReportSelectView, and may attach a photo from the camera or the gallery;
 * onActivityResult compresses the photo into the shared file field. onClickReportButton builds a
 * ReportInfoJam from the chosen point (or the bean) and registers a ReportManage listener before
 * submitting. onDismiss clears that listener and the single-POI layer, then re-centres the map on
 * the last known location.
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
import com.fenmerex.navi.viewer.widget.dialog.ReportJamTypeDialog;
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
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoJam;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.PoiItem;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MapNaviReportJamViewer extends ReportBasePopViewer implements View.OnClickListener,
        ReportSelectView.OnBtnTypeClickListener {

    /**
     * Request code for the gallery pick; onActivityResult tells results apart by this value.
     */
    private static final int REQUEST_CODE_PICK = 1;//调用相册
    /**
     * Request code for the camera capture; with it, a cancelled result deletes the pre-inserted
     * MediaStore entry held in photoUri.
     */
    private static final int REQUEST_CODE_CAMERA = 3;  //相机

    /* UI元素类 */
    private ViewGroup lay_content;
    private ViewGroup btn_position;
    private ViewGroup btn_jam_type;
    private TextView txt_jam_type;
    private TextView txt_address;
    private ImageView btn_camera;
    private Button btn_photo_example;
    private Button btn_report;
    private MyEditText et_detailInfo;
    private ReportSelectView view_jam_type;

    /**
     * Compressed copy of the attached photo; null means no photo, which makes the camera button
     * offer a new capture instead of the detail page.
     */
    private File file;
    /**
     * MediaStore URI of the picked or captured image, kept across the round trip to the external
     * activity.
     */
    private Uri photoUri;

    private MapManager mapManager;
    private ReportInfoBase reportBean;
    /**
     * Point chosen on ReportChoosePointPage or from the last location; when set, it overrides the
     * bean's position on submit.
     */
    private Poi reportPoi = null;
    /**
     * Vertical map focus as a fraction of the visible screen height, rounded to two decimals; 0
     * until the first layout pass.
     */
    private float mapFocusPointY = 0;  //屏幕比例

    /**
     * Index of the selected jam type; -1 blocks submission with a toast.
     */
    private int currentJamType = -1;

    /**
     * The three labels shown by view_jam_type; the index of the chosen label becomes
     * currentJamType.
     */
    String typeList[] = {"\u7f13\u6162\u884c\u9a76", "\u8f7b\u5fae\u62e5\u5835", "\u5835\u4f4f\u4e0d\u52a8"};

    /**
     * Supplies the portrait and landscape layouts; layoutCount 2 matches the two layout ids set
     * here.
     */
    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_fdreport_jam;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_fdreport_jam_land;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void appear() {
        // Views and data are bound again only when isViewChange() reports true, so listeners and
        // map offsets are reset after a layout switch.
        if(isViewChange()){
            final View contentView = getContentView();
            findViews(contentView);
            initData();
        }
        // On return from another page, applies the point that page may have stored in
        // ReportHelper.
        if(isBacking()){
            updatePoi();
        }
    }

    /**
     * @Description 控件初始化
     */
    private void findViews(View v) {
        //匹配
        lay_content = (ViewGroup) v.findViewById(R.id.lay_content);
        btn_jam_type = (ViewGroup) v.findViewById(R.id.btn_jam_type);
        txt_jam_type = (TextView) v.findViewById(R.id.txt_jam_type);
        txt_address = (TextView) v.findViewById(R.id.txt_address);
        btn_camera = (ImageView) v.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) v.findViewById(R.id.btn_photo_example);
        btn_report = (Button) v.findViewById(R.id.btn_report);
        et_detailInfo = (MyEditText) v.findViewById(R.id.et_detailInfo);
        btn_position = (ViewGroup) v.findViewById(R.id.btn_position);
        view_jam_type = (ReportSelectView)v.findViewById(R.id.view_jam_type);

        //添加事件
        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_jam_type.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        // view_jam_type reports its picks through OnTypeSelect, the same path as the dialog's
        // callback.
        view_jam_type.addBtnTypeClickListener(this);
    }

    /**
     * @Description 赋值
     */
    private void initData() {
        // The bean is the only source of the default address; if it is null the address text stays
        // unset and submission later does nothing.
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }
        // Height of lay_content is known only after layout, so the map offset is computed in a
        // one-shot global layout callback.
        ViewTreeObserver vto = lay_content.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so the offset is computed once per bind, not on every later layout
                // pass.
                lay_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Skips the map update when isNeedUse() reports true, leaving mapFocusPointY
                // unchanged.
                if(isNeedUse())
                    return;
                int screenHeight = MyBaseViewer.getScreenVisibleDisplayHeight();
                // Centre of the form as a fraction of screen height, e.g. height 600 on a 1920
                // screen gives 300/1920 = 0.15625, rounded to 0.16.
                mapFocusPointY = ((float) lay_content.getHeight() / 2.0f) / ((float)screenHeight);
                mapFocusPointY = (Math.round(mapFocusPointY * 100)) / 100.0f;
                // Shifts the map focus to the horizontal middle at that vertical ratio, so the
                // reported point is drawn level with the centre of the form.
                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            }
        });

        view_jam_type.setData(typeList);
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
        // Drops the submit listener so a late network result cannot act on a dismissed viewer.
        ReportManage.removeReportManageListener();
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        // Restores the address and map centre to the last location for the next time the form
        // opens.
        resetData();
        super.onDismiss();
    }

    @Override
    public void onClick(View v) {
        // Any click stops the base viewer's timer before the click is handled.
        super.stopTimer();
        int id = v.getId();
        if (v.getId() == R.id.btn_jam_type) {
            this.onClickJamTypeButton();
        } else if (id == R.id.btn_camera) {
            this.onClickCameraButton();
        } else if (id == R.id.btn_photo_example) {
            this.onClickPhotoExampleButton();
        } else if (id == R.id.btn_report) {
            this.onClickReportButton();
        } else if(id == R.id.btn_position){
            this.onClickPositionButton();
        }
    }

    /* ****************************** OnClick **************************** */

    /**
     * @Title onClickJamTypeButton
     * @Description 交通类型
     */
    private void onClickJamTypeButton() {
        ReportJamTypeDialog jamTypeDialog = new ReportJamTypeDialog();
        jamTypeDialog.showDialog();
        // The listener is set after showDialog(); the chosen label and its index replace the
        // current jam type.
        jamTypeDialog.setOnTypeSelectListener(new ReportJamTypeDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String str,int index) {
                txt_jam_type.setText(str);
                currentJamType = index;
            }
        });
    }


    /**
     * Opens the point picker; its result comes back through ReportHelper and updatePoi() when this
     * viewer reappears.
     */
    private void onClickPositionButton(){
        ReportChoosePointPage reportChoosePointPage = new ReportChoosePointPage();
        PageManager.go(reportChoosePointPage);
    }

    /**
     * @Title onClickCameraButton
     * @Description 拍摄up
     */
    private void onClickCameraButton() {
        // With a photo already attached, the button opens the detail page for that file instead of
        // taking a new one.
        if (file != null) {
            ReportPhotoDetailPage reportPhotoDetailPage = new ReportPhotoDetailPage();
            reportPhotoDetailPage.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(reportPhotoDetailPage, 0);
            return;
        }
        // Without camera permission, only the request is made and the method returns; the user
        // must tap again once it is granted.
        if (ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(GlobalUtil.getMainActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    18);
            return;
        }
        // Two choices: position 0 for the camera and position 1 for the gallery, matching the
        // branches in the listener below.
        ArrayList<BottomSelectButtonModel> buttons = new ArrayList<>();
        buttons.add(new BottomSelectButtonModel(
                ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
        buttons.add(new BottomSelectButtonModel(
                ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));
        final BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
        builder.setButtons(buttons);
        builder.setTextColor(R.color.fdnavi_black);
        final BottomSelectDialog dialog = builder.create();
        builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
            @Override
            public void onButtonClick(int position) {
                if (position == 0) {
                    //Camera
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A timestamped title for the new MediaStore row, e.g. 2024_05_01_13_45_10
                    // style.
                    String fileName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, fileName);
                    // Inserts an empty image row first so the camera writes into it; a cancelled
                    // capture later deletes this row.
                    photoUri = GlobalUtil.getMainActivity().getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    GlobalUtil.getMainActivity().startActivityForResult(camera,
                            REQUEST_CODE_CAMERA);
                    dialog.dismiss();
                }else if(position == 1){
                    // Gallery pick over external images; the chosen URI comes back in the result
                    // intent's data.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_PICK);
                    dialog.dismiss();
                    dialog.dismiss();
                }
            }
        });
        // Full-width, bottom-anchored styling of the dialog window, applied before show().
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Vertical offset set to the full display height.
        wl.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay()
                .getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * @Title onClickPhotoExampleButton
     * @Description 举例说明
     */
    private void onClickPhotoExampleButton() {
        // Uses the same report type value that onClickReportButton sets on the jam.
        ReportPhotoExampleDialog reportExampleDialog = new ReportPhotoExampleDialog(202);
        reportExampleDialog.showDialog();

    }

    /**
     * @Title onClickReportButton
     * @Description 上报拥堵
     */
    private void onClickReportButton() {

        // Without a bean there is no fallback position, so the tap is ignored silently.
        if (reportBean == null) {
            return;
        }
        if(currentJamType == -1){
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_jam);
            return;
        }
        ReportInfoJam jam = new ReportInfoJam();
        // A point chosen by the user or taken from the last location takes precedence over the
        // bean's position.
        if(this.reportPoi != null){
        	jam.setPosition(this.reportPoi.getAddress());
        	jam.setLat(this.reportPoi.getLat());
        	jam.setLon(this.reportPoi.getLon());
        }else{
        	jam.setPosition(reportBean.getPosition());
        	jam.setLat(reportBean.getLat());
        	jam.setLon(reportBean.getLon());
        }
        // Report type code for a jam, the same value passed to the example dialog.
        jam.setType(202);
        jam.setJamType(currentJamType);
        // The photo is optional; no picture path is set when no file is attached.
        if (file != null) {
            jam.setPicturePath(file.getPath());
        }
        jam.setDetail(et_detailInfo.getText().toString());

        // Listener is set before the native submit so the callback cannot be missed; onDismiss
        // removes it again.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int reportId, int type, ReportDelegateBack back) {
                // Type 0 clears the stored bean and point; the toast then depends on whether the
                // network is connected.
                if (type == 0) {
                    ReportHelper.getInstance().removeReportBean();
                    ReportHelper.getInstance().removeReportPoi();
                    if(!NetStatusManager.getInstance().isConnected()){
                        ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                    }else{
                        ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
                    }
                    dismiss();
                } else {
                    // Any other type closes the form and shows the network message; the stored
                    // bean and point are kept.
                    dismiss();
                    ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_toast_report_network));

                }
            }
        });

        // Hands the jam to the native report layer; the result comes back through the listener
        // above.
        ReportManage.nativeAddReportDataJam(jam);

    }

    /**
     * @Description 更新定位点信息
     */
    public void updatePoi(){
    	 // Only a non-null point from ReportHelper changes the address, map centre and marker;
    	 // otherwise the current state stays.
    	 Poi poi = ReportHelper.getInstance().getReportPoi();
        if(poi != null){
            this.reportPoi = poi;
            txt_address.setText(poi.getAddress());
            // Point takes x as longitude and y as latitude.
            Point point = new Point(this.reportPoi.getLon(), this.reportPoi.getLat());
            // Reapplies the offset computed after layout before centring, so the point lands level
            // with the form.
            MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(point);
            PoiItem poiItem = Poi.change2PoiItem(poi);
            if(poiItem!= null){
                PoiLayer.getInstance().showSinglePoiItemLayer(poiItem,true);
            }
        }
    }

    /**
     * @Description 重置位置
     */
    private void resetData(){
        // Asynchronous lookup; the callback may run after the form is reopened or closed.
        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi data) {
                // Returns without touching views when isNeedUse() reports true.
                if (isNeedUse())
                    return;
                reportPoi = data;
                txt_address.setText(data.getAddress());
                MapController.InstanceHolder.mapController.setMapCenter(data.getPoint());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is a cancel; for the camera the empty row inserted before capture is
        // removed.
        if(resultCode == 0) {
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK:
                // A gallery result without a URI leaves the current photo unchanged.
                if (data == null || data.getData() == null) {
                    return;
                }
                photoUri = data.getData();
                setPicToView(photoUri);
                break;
            case REQUEST_CODE_CAMERA:     //如果是直接从相机获取
                // Some camera apps return a URI in data; otherwise the pre-inserted photoUri still
                // points at the captured image.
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
     * Compresses the image into the app storage path and shows the result on the camera button,
     * which then opens the detail page when tapped.
     */
    private void setPicToView(Uri uri) {
        if(uri == null)
            return;
        file = new CompressHelper.Builder(GlobalUtil.getMainActivity())
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
                .build()
                .compressToUri(uri);
        GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
    }

    /**
     * @Description 初始化图片参数.
     */
    public void updatePhoto() {
        // Restores the default camera icon and clears the file, so the next tap starts a new
        // capture.
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
    }


    /**
     * Each UI refresh also drops any attached photo.
     */
    @Override
    public void refreshPopUi() {
        super.refreshPopUi();
        updatePhoto();
    }

    /**
     * Callback from view_jam_type; the position indexes typeList and is stored as the jam type.
     */
    @Override
    public void OnTypeSelect(View view, String str, int position) {
        txt_jam_type.setText(str);
        currentJamType  = position;
    }
}
