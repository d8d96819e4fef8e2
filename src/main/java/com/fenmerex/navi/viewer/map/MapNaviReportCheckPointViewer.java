/*
 * Runs a pop-up form for reporting a vehicle check point. The user sets check type, department and
 * direction, either with the inline selectors or with dialogs, and may attach a photo from the
 * camera or the gallery. The user may also move the position through a choose-point page, then
 * submits a ReportInfoCarCheckPoint through ReportManage. appear() binds views when the layout
 * changes and, when returning from another page, takes any POI stored in ReportHelper. The photo
 * state (photoUri, file) is shared by the picker dialog, onActivityResult and submission.
 * Dismissing removes the report listener, clears the single-POI layer and reloads reportPoi from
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
import com.fenmerex.navi.viewer.widget.dialog.ReportCheckDepartmentDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportCheckDirectionDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportCheckTypeDialog;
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
import com.ellaza.android.report.ReportInfoCarCheckPoint;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.PoiItem;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MapNaviReportCheckPointViewer extends ReportBasePopViewer implements
        View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {

    //data
    private Poi reportPoi = null;
    /**
     * For the camera this is the MediaStore row inserted before capture, which is deleted again if
     * capture is cancelled; for the gallery it is the picked content URI.
     */
    private Uri photoUri;
    /**
     * Compressed copy of the chosen photo. When non-null, the camera button opens the photo detail
     * page instead of the picker, and its path is sent with the report; updatePhoto() sets it back
     * to null.
     */
    private File file;
    //data base
    private ReportInfoBase reportBean;

    //ui
    private ViewGroup lay_content;
    private Button btn_report;
    private ViewGroup btn_type, btn_department, btn_direction;
    private TextView txt_type, txt_department, txt_direction, txt_address;
    private ImageView btn_camera;
    private ViewGroup btn_position;
    private Button btn_photo_example;
    private MyEditText et_detailInfo;
    private ReportSelectView view_type, view_department, view_direction;

    //map
    private MapManager mapManager;
    /**
     * Vertical off-center ratio for the map, computed once after layout in initData() and
     * reapplied by updatePoi() before recentering.
     */
    private float mapFocusPointY = 0;
    /**
     * onActivityResult() dispatches on these two request codes; the permission code is only passed
     * to requestPermissions().
     */
    private static final int REQUEST_CODE_PICK = 1;
    private static final int REQUEST_CODE_CAMERA = 3;
    private static final int FD_CAMERA_PERMISSION_REQUEST_CODE = 18;

    //check
    private String[] typeList = {"临时查车点", "经常查车点"};
    private String[] departmentList = {"交警", "路政超载", "联合超载", "其他"};
    private String[] directionList = {"单向", "双向"};


    /**
     * These start at 0 before any selection, so submission does not test them; it checks that the
     * label texts no longer show the default prompt.
     */
    private int current_check_type, current_check_department, current_check_direction;

    @Override
    protected void setMyViewerParam() {
        // Portrait layout in value and landscape in landContentViewId, with layoutCount telling
        // the base viewer there are two.
        myViewerParam.value = R.layout.fdnavi_fdmap_report_check_point;
        myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_report_check_point_land;
        myViewerParam.layoutCount = 2;
    }

    @Override
    public void appear() {
        // A rebinding is needed whenever the content view changed, because the view fields still
        // point at the previous inflation.
        boolean viewChanged = isViewChange();
        if (viewChanged) {
            findViews(getContentView());
            initData();
        }
        // When coming back from a page such as ReportChoosePointPage, any POI it stored in
        // ReportHelper is applied.
        boolean back = isBacking();
        if (back) {
            updatePoi();
        }
    }

    /**
     * Routes every clickable view to onClick() and the three ReportSelectView widgets to
     * OnTypeSelect().
     */
    private void findViews(View view) {
        lay_content = (ViewGroup) view.findViewById(R.id.lay_content);
        btn_type = (ViewGroup) view.findViewById(R.id.btn_type);
        txt_type = (TextView) view.findViewById(R.id.txt_type);
        btn_department = (ViewGroup) view.findViewById(R.id.btn_department);
        txt_department = (TextView) view.findViewById(R.id.txt_department);
        btn_direction = (ViewGroup) view.findViewById(R.id.btn_direction);
        txt_direction = (TextView) view.findViewById(R.id.txt_direction);
        txt_address = (TextView) view.findViewById(R.id.txt_address);
        btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
        btn_photo_example = (Button) view.findViewById(R.id.btn_photo_example);
        btn_report = (Button) view.findViewById(R.id.btn_report);
        et_detailInfo = (MyEditText) view.findViewById(R.id.et_detailInfo);
        btn_position = (ViewGroup) view.findViewById(R.id.btn_position);
        view_type = (ReportSelectView) view.findViewById(R.id.view_type);
        view_department = (ReportSelectView) view.findViewById(R.id.view_department);
        view_direction = (ReportSelectView) view.findViewById(R.id.view_direction);
        btn_camera.setOnClickListener(this);
        btn_photo_example.setOnClickListener(this);
        btn_report.setOnClickListener(this);
        btn_type.setOnClickListener(this);
        btn_department.setOnClickListener(this);
        btn_direction.setOnClickListener(this);
        btn_position.setOnClickListener(this);
        view_type.addBtnTypeClickListener(this);
        view_department.addBtnTypeClickListener(this);
        view_direction.addBtnTypeClickListener(this);
    }

    private void initData() {
        // The address label starts from the helper's report bean; if the bean is null the label
        // keeps its layout text and submission later does nothing.
        reportBean = ReportHelper.getInstance().getReportBean();
        if (reportBean != null) {
            txt_address.setText(reportBean.getPosition());
        }
        lay_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the ratio computation run once per binding
                // rather than on every layout pass.
                lay_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final boolean needUse = isNeedUse();
                if (needUse) {
                    return;
                }
                final int screenVisibleDisplayHeight = MyBaseViewer.getScreenVisibleDisplayHeight();
                // Half the panel height as a fraction of the visible screen, rounded to two
                // decimals, e.g. 600 px panel on a 1600 px screen: 600/2/1600 = 0.1875,
                // round(18.75) = 19, 19/100 = 0.19.
                mapFocusPointY = lay_content.getHeight() / 2.0f / screenVisibleDisplayHeight;
                mapFocusPointY = (float) Math.round(mapFocusPointY * 100) / 100;
                MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            }
        });

        // The selectors are refilled on each rebinding so new views get their options.
        view_type.setData(typeList);
        view_department.setData(departmentList);
        view_direction.setData(directionList);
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
        // The static report listener is removed before the data is reset, so a late network result
        // no longer reaches this viewer.
        ReportManage.removeReportManageListener();
        PoiLayer.getInstance().clearSinglePoiItemLayer();
        resetData();
        super.onDismiss();
    }

    @Override
    public void onClick(View view) {
        // Every click first stops the base viewer's timer, then dispatches on the view id.
        stopTimer();
        if (view.getId() == R.id.btn_type) {
            onClickTypeButton();
        } else if (view.getId() == R.id.btn_department) {
            onClickDepartmentButton();
        } else if (view.getId() == R.id.btn_direction) {
            onClickDirectionButton();
        } else if (view.getId() == R.id.btn_camera) {
            onClickCameraButton();
        } else if (view.getId() == R.id.btn_photo_example) {
            onClickPhotoExampleButton();
        } else if (view.getId() == R.id.btn_report) {
            onClickReportButton();
        } else if (view.getId() == R.id.btn_position) {
            onClickPositionButton();
        }
    }

    private void onClickPositionButton() {
        PageManager.go(new ReportChoosePointPage());
    }

    private void onClickCameraButton() {
        // With a photo already attached, the tap previews it instead of taking a new one.
        if (file != null) {
            ReportPhotoDetailPage detailPage = new ReportPhotoDetailPage();
            detailPage.getPageData().setPhotoPath(file.getPath());
            PageManager.goForResult(detailPage, 0);
        } else {
            boolean isPermissionAllow = ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            // Without camera permission the tap only requests it and returns; the picker is not
            // shown on that same tap.
            if (!isPermissionAllow) {
                ActivityCompat.requestPermissions(
                        GlobalUtil.getMainActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        FD_CAMERA_PERMISSION_REQUEST_CODE
                );
                return;
            }
            ArrayList<BottomSelectButtonModel> arrayList = new ArrayList<>();
            // Button order matters: index 0 is the camera and index 1 the album, matching the
            // whichButton checks below.
            arrayList.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
            arrayList.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));
            BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
            builder.setButtons(arrayList);
            builder.setTextColor(R.color.fdnavi_black);
            BottomSelectDialog dialog = builder.create();
            builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
                @Override
                public void onButtonClick(int whichButton) {
                    if (whichButton == 0) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, timeStamp);
                        // An empty MediaStore row is created up front and passed as EXTRA_OUTPUT
                        // so the camera app writes the full-size image there; onActivityResult()
                        // deletes it on cancel.
                        photoUri = GlobalUtil.getMainActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        dialog.dismiss();
                    } else if (whichButton == 1) {
                        // Opens the gallery filtered to images; the result comes back with
                        // REQUEST_CODE_PICK.
                        Intent secondIntent = new Intent(Intent.ACTION_PICK, null);
                        secondIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        GlobalUtil.getMainActivity().startActivityForResult(secondIntent, REQUEST_CODE_PICK);
                        dialog.dismiss();
                    }
                }
            });
            // show select photo view
            Window window = dialog.getWindow();
            // Placing y at the full display height with match-parent width pushes the dialog to
            // the bottom edge as a full-width sheet.
            window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(wl);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    private void onClickPhotoExampleButton() {
        new ReportPhotoExampleDialog(100).showDialog();
    }

    private void onClickTypeButton() {
        // The dialogs are an alternative to the inline selectors; both write the same label and
        // index fields, so the last choice made wins.
        ReportCheckTypeDialog type_dialog = new ReportCheckTypeDialog();
        type_dialog.showDialog();
        type_dialog.setOnTypeSelectListener(new ReportCheckTypeDialog.OnTypeSelectListener() {
            @Override
            public void OnTypeSelect(String type, int typeIndex) {
                txt_type.setText(type);
                current_check_type = typeIndex;
            }
        });
    }

    private void onClickDepartmentButton() {
        ReportCheckDepartmentDialog department_dialog = new ReportCheckDepartmentDialog();
        department_dialog.showDialog();
        department_dialog.setOnDepartmentSelectListener(new ReportCheckDepartmentDialog.OnDepartmentSelectListener() {
            @Override
            public void OnDepartmentSelect(String department, int departmentIndex) {
                txt_department.setText(department);
                current_check_department = departmentIndex;
            }
        });
    }

    private void onClickDirectionButton() {
        ReportCheckDirectionDialog direction_dialog = new ReportCheckDirectionDialog();
        direction_dialog.showDialog();
        direction_dialog.setOnDirectionSelectListener(new ReportCheckDirectionDialog.OnDirectionSelectListener() {
            @Override
            public void OnDirectionSelect(String direction, int directionIndex) {
                txt_direction.setText(direction);
                current_check_direction = directionIndex;
            }
        });
    }

    private void onClickReportButton() {
        // Nothing can be submitted without a report bean, since it supplies the fallback position.
        if (reportBean == null) {
            return;
        }
        // Checks run in order type, department, direction, and only the first label still showing
        // the default prompt is reported in a toast.
        if (txt_type.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_check_type));
            return;
        }
        if (txt_department.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_check_department));
            return;
        }
        if (txt_direction.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
            ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_check_direction));
            return;
        }

        ReportInfoCarCheckPoint carCheckPoint = new ReportInfoCarCheckPoint();
        // A POI picked on the choose-point page or reloaded after dismissal takes priority over
        // the bean's original position.
        if (reportPoi != null) {
            carCheckPoint.setPosition(reportPoi.getAddress());
            carCheckPoint.setLat(reportPoi.getLat());
            carCheckPoint.setLon(reportPoi.getLon());
        } else {
            carCheckPoint.setPosition(reportBean.getPosition());
            carCheckPoint.setLat(reportBean.getLat());
            carCheckPoint.setLon(reportBean.getLon());
        }

        // Fixed report type code 100 plus the three selected indexes.
        carCheckPoint.setType(100);
        carCheckPoint.setCheckType(current_check_type);
        carCheckPoint.setCheckDepartment(current_check_department);
        carCheckPoint.setCheckDirection(current_check_direction);
        // The photo is optional; without one no picture path is set.
        if (file != null) {
            carCheckPoint.setPicturePath(file.getPath());
        }
        carCheckPoint.setDetail(et_detailInfo.getText().toString());
        // The listener is registered before the native call so it is in place when the result
        // arrives; it is static and is removed in onDismiss().
        ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
            @Override
            public void NetResultCallback(int type, int rtype, ReportDelegateBack delegate) {
                // On rtype 0 the helper's bean and POI are cleared so the next report starts
                // fresh; the toast differs depending on whether the network is connected. Any
                // other rtype dismisses and shows the network toast.
                if (rtype == 0) {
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
        ReportManage.nativeAddReportDataCarCheckPoint(carCheckPoint);
    }

    /**
     * Does nothing when the helper holds no POI, so a return without choosing a point keeps the
     * current position.
     */
    public void updatePoi() {
        Poi reportPOi = ReportHelper.getInstance().getReportPoi();
        if (reportPOi != null) {
            this.reportPoi = reportPOi;
            txt_address.setText(reportPoi.getAddress());
            Point point = new Point(reportPoi.getLon(), reportPoi.getLat());
            // Reapplying the off-center ratio before centering keeps the chosen point in the map
            // area left visible by the panel.
            MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
            MapController.InstanceHolder.mapController.setMapCenter(point);
            // If the conversion yields null, the address and map still update but no marker is
            // drawn.
            PoiItem poiItem = Poi.change2PoiItem(reportPOi);
            if (poiItem != null) {
                PoiLayer.getInstance().showSinglePoiItemLayer(poiItem, true);
            }
        }
    }


    private void resetData() {
        // The location comes back asynchronously. The callback is skipped when isNeedUse() is
        // true; otherwise it replaces reportPoi and the address and recenters the map on the
        // current position.
        LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
            @Override
            public void onEvent(Poi poi) {
                final boolean needUse = isNeedUse();
                if (needUse) {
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
        // A result code of 0 is Activity.RESULT_CANCELED; for a cancelled capture the placeholder
        // row inserted earlier is deleted so no empty image entry remains.
        if (resultCode == 0) {
            if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
                GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        // A gallery result is used only when it carries a URI.
        if (requestCode == REQUEST_CODE_PICK) {
            if (data != null && data.getData() != null) {
                photoUri = data.getData();
                setPicToView(photoUri);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // A camera result may carry no URI when EXTRA_OUTPUT was given; in that case the
            // photoUri inserted before capture is used.
            if (data != null && data.getData() != null) {
                photoUri = data.getData();
            }
            setPicToView(photoUri);
        }
    }

    /**
     * Compresses the image into the current storage directory and shows the compressed file in the
     * camera button. The new file replaces any earlier one, and this file is the one submitted.
     */
    private void setPicToView(Uri data) {
        if (data == null) {
            return;
        }
        file = new CompressHelper.Builder(GlobalUtil.getMainActivity())
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath()).build().compressToUri(data);
        GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
    }

    /**
     * Restores the default camera icon and drops the attached photo, so the next camera tap opens
     * the picker again.
     */
    public void updatePhoto() {
        btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
        file = null;
    }

    @Override
    public void refreshPopUi() {
        super.refreshPopUi();
        // Each pop-up refresh discards the attached photo after the base refresh.
        updatePhoto();
    }


    /**
     * Callback for the three inline selectors; the view id decides which label and index are set.
     */
    @Override
    public void OnTypeSelect(View view, String name, int index) {
        if (view.getId() == R.id.view_type) {
            txt_type.setText(name);
            current_check_type = index;
        } else if (view.getId() == R.id.view_department) {
            txt_department.setText(name);
            current_check_department = index;
        } else if (view.getId() == R.id.view_direction) {
            txt_direction.setText(name);
            current_check_direction = index;
        }
    }
}
