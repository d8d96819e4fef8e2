/*
 * Builds the accident report screen: it binds the layout, fills the address and map centre from
 * the last known location, and collects a lane, an accident type, an optional photo and free text
 * before handing a ReportInfoAccident to ReportManage. Lane and type can be picked from the inline
 * select views or from dialogs; both write the same currentLane and currentAccidentType fields, so
 * the last pick wins. A photo comes from the camera or the gallery through onActivityResult, is
 * compressed into file, and then turns the camera button into a link to the photo detail page.
 * appear registers the map click listener and onStop removes it along with the report listener and
 * the single-POI marker layer.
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
import com.fenmerex.navi.viewer.widget.dialog.ReportAccidentLaneDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportAccidentTypeDialog;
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
import com.ellaza.android.report.ReportInfoAccident;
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
 * 事故上报查看器
 */
public class ReportAccidentViewer extends MapBaseViewer implements View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {

    private Button btn_back;
    private ViewGroup btn_accident_lane;
    private TextView txt_accident_lane;
    private ViewGroup btn_accident_type;
    private TextView txt_accident_type;
    private TextView txt_address;
    private ViewGroup btn_position;
    private MyEditText et_detailInfo;
    private ViewGroup lay_map;
    private ViewGroup lay_content;
    private ImageView btn_camera;
    private Button btn_photo_example;
    private Button btn_report;
    private ReportSelectView view_accident_lane;
    private ReportSelectView view_accident_type;

    /**
     * Request code for the gallery pick; onActivityResult matches it with the literal case 1.
     */
    private static final int REQUEST_CODE_PICK = 1;

    /**
     * Stays null until the last-location callback or updatePoi fills it; if it is still null at
     * submit, no position, lat or lon is set on the report.
     */
    private Poi reportPoi;//上报的Poi数据

    /**
     * Compressed copy of the chosen photo; non-null means a photo is attached, which makes the
     * camera button open the detail page instead of the picker.
     */
    private File file;

    /**
     * Vertical off-centre ratio of the map focus, computed once layout is known; it stays 0 until
     * then, so an updatePoi call before layout uses 0.
     */
    private float mapFocusPointY = 0;

    /**
     * -1 means nothing chosen yet; onClickReportButton refuses to submit while either selection is
     * still -1.
     */
    private int currentLane = -1;
    private int currentAccidentType = -1;

    /**
     * MediaStore entry created before launching the camera, or the URI returned by the gallery; a
     * cancelled capture deletes it.
     */
    private Uri photoUri;
    /**
     * Request code for the camera capture; onActivityResult matches it with the literal case 3.
     */
    private static final int REQUEST_CODE_CAMERA = 3;

    /**
     * Option labels for the two inline select views: three for the lane view and four for the type
     * view, set in initData.
     */
    String[] typeList = {"\u5de6\u4fa7\u8f66\u9053", "\u4e2d\u95f4\u8f66\u9053", "\u53f3\u4fa7\u8f66\u9053"};
    String[] typeList1 = {"\u8ffd\u5c3e", "\u5250\u8e6d", "\u6545\u969c", "\u4e25\u91cd\u4e8b\u6545"};

    /**
     * In landscape-capable builds a second layout is registered and layoutCount becomes 2;
     * otherwise only the portrait layout is used.
     */
    @Override
    protected void setMyViewerParam() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdreport_accident;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_accident_land;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdreport_accident;
			myViewerParam.layoutCount = 1;
		}
    }

    /**
     * Views and data are rebuilt only when isViewChange() is true. Removing the listener before
     * adding it keeps repeated appear calls from registering it twice.
     */
    @Override
    public void appear() {
        if (isViewChange()) {
            init();
        }
        MapManager.getInstance().removeMapClickListener(mapClickListener);
        MapManager.getInstance().addMapClickListener(mapClickListener);
    }

    private void init() {
        bindView();
        initData();
    }

    /**
     * Every clickable control routes to this viewer's onClick, and the two select views report to
     * OnTypeSelect.
     */
    private void bindView() {
        View view = getContentView();
        btn_back = (Button) view.findViewById(R.id.btn_back);
        btn_accident_lane = (ViewGroup) view.findViewById(R.id.btn_accident_lane);
        txt_accident_lane = (TextView) view.findViewById(R.id.txt_accident_lane);
        btn_accident_type = (ViewGroup) view.findViewById(R.id.btn_accident_type);
        txt_accident_type = (TextView) view.findViewById(R.id.txt_accident_type);
        txt_address = (TextView) view.findViewById(R.id.txt_address);
        btn_position = (ViewGroup) view.findViewById(R.id.btn_position);
        et_detailInfo = (MyEditText) view.findViewById(R.id.et_detailInfo);
        lay_map = (ViewGroup) view.findViewById(R.id.lay_map);
        lay_content = (ViewGroup) view.findViewById(R.id.lay_content);
        btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) view.findViewById(R.id.btn_photo_example);
        btn_report = (Button) view.findViewById(R.id.btn_report);
        view_accident_lane = (ReportSelectView) view.findViewById(R.id.view_accident_lane);
        view_accident_type = (ReportSelectView) view.findViewById(R.id.view_accident_type);

        btn_back.setOnClickListener(this);
        lay_content.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_accident_lane.setOnClickListener(this);
        btn_accident_type.setOnClickListener(this);
        view_accident_lane.addBtnTypeClickListener(this);
        view_accident_type.addBtnTypeClickListener(this);

    }

    /**
     * Fills the address and centres the map asynchronously, measures the map area once it is laid
     * out, and loads the option labels.
     */
    private void initData() {
        //获取最后一次的有效定位信息
        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
            @Override
            public void onEvent(final Poi result) {
                // Skips the update when isNeedUse() is true, so a late callback does not overwrite
                // the fields.
                if (isNeedUse()) {
                    return;
                }

                reportPoi = result;
                txt_address.setText(result.getAddress());

                MapController.InstanceHolder.mapController.setMapCenter(result.getPoint());
            }
        });


        lay_map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the ratio is computed only on the first layout
                // pass.
                lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (isNeedUse()) {
                    return;
                }

                // Focus Y is half the map area's height as a fraction of the visible screen
                // height, rounded to two decimals; for example a 600 px map in a 1600 px display
                // gives 600/2/1600 = 0.1875, then round(18.75) = 19, so 0.19.
                int drawHeight = MyBaseViewer.getScreenVisibleDisplayHeight();

                mapFocusPointY = lay_map.getHeight() / 2f / drawHeight;
                mapFocusPointY = Math.round(mapFocusPointY * 100) / 100f;

                // The map call is posted to the handler rather than made inside the layout
                // callback.
                GlobalUtil.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
                    }
                });
            }
        });


        view_accident_lane.setData(typeList);
        view_accident_type.setData(typeList1);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_accident_lane) {
            onClickAccidentLaneButton();
        } else if (v.getId() == R.id.btn_accident_type) {
            onClickAccidentTypeButton();
        } else if (v.getId() == R.id.btn_position) {
            onClickPositionButton();
        } else if (v.getId() == R.id.btn_camera) {
            onClickCameraButton();
        } else if (v.getId() == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (v.getId() == R.id.lay_content) {

        } else if (v.getId() == R.id.btn_report) {
            onClickReportButton();
        }
    }

    /**
     * 相机按钮
     */
    private void onClickCameraButton() {
        // With a photo already attached, the detail page opens with its path; the photo itself is
        // replaced or cleared elsewhere, for example through updatePhoto.
        if (file != null) {
            ReportPhotoDetailPage page = new ReportPhotoDetailPage();
            page.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(page, 2);
        } else {
            // Without camera permission, the request is made and the method returns, so the user
            // must tap again after granting.
            if (ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(GlobalUtil.getMainActivity(), new String[]{Manifest.permission.CAMERA}, 18);
                return;
            }
            // Chooser with two entries whose indexes drive the listener below: 0 launches the
            // camera and 1 opens the gallery.
            ArrayList<BottomSelectButtonModel> buttons = new ArrayList<>();
            buttons.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
            buttons.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));
            final BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
            builder.setButtons(buttons);
            builder.setTextColor(R.color.fdnavi_black);
            final BottomSelectDialog dialog = builder.create();
            builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
                @Override
                public void onButtonClick(int which) {
                    if (which == 0) {
                        // An empty MediaStore image row titled with a
                        // year_month_day_hour_minute_second timestamp is inserted, and its URI is
                        // passed as EXTRA_OUTPUT so the camera writes into it.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                        String name = dateFormat.format(new Date());
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, name);
                        photoUri = GlobalUtil.getMainActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        dialog.dismiss();
                    } else if (which == 1) {
                        final Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_PICK);
                        dialog.dismiss();
                    }

                }
            });
            // The window gets an animation, full width and wrap-content height, with y set to the
            // display height before the dialog is shown.
            final Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);  //添加动画
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialog.onWindowAttributesChanged(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * 位置选择
     */
    private void onClickPositionButton() {
        // The current reportPoi is handed to the point chooser page, which is opened for a result.
        ReportChoosePointPage page = new ReportChoosePointPage();
        page.getPageData().setReturnPoiObj(reportPoi);
        PageManager.goForResult(page, 1);
    }

    /**
     * 点击事故车道按钮
     */
    private void onClickAccidentLaneButton() {
        // The listener is attached after showDialog; a selection updates the label and the lane
        // index used at submit.
        ReportAccidentLaneDialog reportAccidentLaneDialog = new ReportAccidentLaneDialog();
        reportAccidentLaneDialog.showDialog();
        reportAccidentLaneDialog.setOnTypeSelectListener(new ReportAccidentLaneDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String text, int position) {
                txt_accident_lane.setText(text);
                currentLane = position;
            }
        });
    }

    /**
     * 点击事故类型按钮
     */
    private void onClickAccidentTypeButton() {
        ReportAccidentTypeDialog reportAccidentTypeDialog = new ReportAccidentTypeDialog();
        reportAccidentTypeDialog.showDialog();
        reportAccidentTypeDialog.setOnTypeSelectListener(new ReportAccidentTypeDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String text, int position) {
                txt_accident_type.setText(text);
                currentAccidentType = position;
            }
        });
    }

    /**
     * 图片说明按钮
     */
    private void onClickPhotoExampleButton() {
        // Shows the example-photo dialog with the same value that is used as the report type at
        // submit.
        ReportPhotoExampleDialog reportPhotoExampleDialog = new ReportPhotoExampleDialog(200);
        reportPhotoExampleDialog.showDialog();
    }

    /**
     * 提交上报
     */
    private void onClickReportButton() {
        // Lane is checked before type, so if both are missing only the lane toast is shown.
        if (currentLane == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_accident_line);
            return;
        }
        if (currentAccidentType == -1) {
            ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_accident_type);
            return;
        }

        // Detail text is taken as typed and may be empty; the photo path is added only when a
        // photo is attached.
        ReportInfoAccident reportInfoAccident = new ReportInfoAccident();
        reportInfoAccident.setType(200);//类型
        reportInfoAccident.setDetail(et_detailInfo.getText().toString());//详细信息

        if (reportPoi != null) {
            reportInfoAccident.setPosition(reportPoi.getAddress());//文本地址数据
            reportInfoAccident.setLat(reportPoi.getLat());//纬
            reportInfoAccident.setLon(reportPoi.getLon());//经

        }
        reportInfoAccident.setLane(currentLane);//事故发生车道位置
        reportInfoAccident.setAccidentType(currentAccidentType);//事故类型

        if (file != null) {
            reportInfoAccident.setPicturePath(file.getPath());//拍照路径
        }

        // The listener is set before the native submit so that the result callback can reach it;
        // onStop removes it.
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int reportId, int retcode, ReportDelegateBack reportDel) {
                // Both branches leave the page. A zero retcode shows the network toast when
                // offline and the success toast when online; any other retcode shows the network
                // toast.
                if (retcode == 0) {
                    PageManager.back();
                    if (!NetStatusManager.getInstance().isConnected()) {
                        ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
                    } else {
                        ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_success));
                    }
                } else {
                    PageManager.back();
                    ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_toast_report_network));
                }
            }
        });
        ReportManage.nativeAddReportDataAccident(reportInfoAccident);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is RESULT_CANCELED; a cancelled capture deletes the pre-inserted
        // empty MediaStore row so no blank entry remains.
        if (resultCode == 0) {
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        switch (requestCode) {
            case 1:
                if (data != null) {
                    if (data.getData() != null) {
                        photoUri = data.getData();
                        setPicToView(photoUri);
                    }
                }
                break;
            // When the camera was given EXTRA_OUTPUT the returned intent can be null or carry no
            // data, so the URI inserted before the capture is used instead.
            case 3:
                if (data != null) {
                    if (data.getData() != null) {
                        photoUri = data.getData();
                    }
                }
                setPicToView(photoUri);
                break;
        }
    }

    /**
     * Compresses the image into the app storage path, keeps the result in file for upload, and
     * shows it as the camera button image.
     */
    private void setPicToView(Uri uri) {
        if (uri == null) {
            return;
        }
        file = new CompressHelper.Builder(GlobalUtil.getMainActivity()).setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath()).build().compressToUri(uri);//压缩图片
        GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
    }

    /**
     * 地图点击事件
     */
    private Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {
        @Override
        public void onEvent(MapActionEventInfo eventInfo) {
            if (eventInfo.isClickOnSpace()) {
                PopViewManager.getInstance().hide();
            }
        }
    };

    /**
     * Undoes what appear and updatePoi set up: the marker layer, the report listener and the map
     * click listener.
     */
    @Override
    public void onStop() {
        super.onStop();
        //清理底图Layer的单个点覆盖物图层
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        ReportManage.removeReportManageListener();
        MapManager.getInstance().removeMapClickListener(mapClickListener);
    }

    /**
     * Replaces the report position; the off-centre ratio is applied before centring so the point
     * lands at the focus of the visible map area. A null poi changes nothing.
     */
    public void updatePoi(Poi poi) {
        if (poi != null) {
            reportPoi = poi;
            txt_address.setText(poi.getAddress());

            // The point's x is the longitude and y the latitude, taken from the Poi.
            Point point = new Point(reportPoi.getLon(), reportPoi.getLat());

            MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(point);

            PoiItem pi = Poi.change2PoiItem(poi);

            // The marker is shown only when the Poi converts to a PoiItem.
            if (pi != null) {
                PoiLayer.getInstance().showSinglePoiItemLayer(pi, true);
            }
        }

    }

    /**
     * Restores the default camera icon and detaches the photo, so the next camera tap shows the
     * chooser again.
     */
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
    }

    /**
     * Inline selections write the same fields as the dialogs; the view id decides which field is
     * updated.
     */
    @Override
    public void OnTypeSelect(View view, String name, int position) {
        if (view.getId() == R.id.view_accident_lane) {
            txt_accident_lane.setText(name);
            currentLane = position;
        } else if (view.getId() == R.id.view_accident_type) {
            txt_accident_type.setText(name);
            currentAccidentType = position;
        }
    }
}
