/*
 * Form for creating a new toll-gate report. The user picks a type, enters a name and an optional
 * detail, and may change the position and attach a photo before submitting through ReportManage.
 * initData seeds the position from the last known location and sets the map's vertical focus after
 * lay_map's first layout. Later positions arrive through updatePoi, and photos through
 * onActivityResult and setPicToView, which compress the image into file; updatePhoto clears it.
 * reportPoi, file, tollStationType and photoUri are the state shared between these paths and the
 * submit in onClickReportButton.
 */
package com.fenmerex.navi.viewer.report;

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
import com.fenmerex.navi.presenter.report.ReportPresenter;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.ReportSelectView;
import com.fenmerex.navi.viewer.widget.dialog.ReportPhotoExampleDialog;
import com.fenmerex.navi.viewer.widget.dialog.ReportTollStationTypeDialog;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoTollGate;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.PoiItem;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReportTollStationPointViewer extends MapBaseViewer implements
		View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int REQUEST_CODE_PICK = 1;
	private static final int REQUEST_CODE_CAMERA = 3;

	private float mapFocusPointY = 0.0f;
	private ReportPresenter reportPresenter;
	private Button btn_back;
	private ViewGroup btn_toll_station_type;
	private TextView txt_toll_station_type;
	private TextView txt_address;
	private ViewGroup btn_position;
	private MyEditText et_toll_station_name;
	private MyEditText et_detailInfo;
	private ViewGroup lay_map;
	private MapManager mapManager;
	private ViewGroup lay_content;
	private ReportSelectView view_toll_station_type;
	private Button btn_report;
	private ImageView btn_camera;
	private Button btn_photo_example;
	/**
	 * Written by both type pickers, the dialog and the inline ReportSelectView. Submit validation
	 * checks the label text, not this value.
	 */
	private int tollStationType;

	/**
	 * Null until the location callback or updatePoi supplies a POI. If it is still null at submit,
	 * position, lat and lon are left unset.
	 */
	private Poi reportPoi;
	/**
	 * Compressed photo. While it is non-null, the camera button opens the preview page instead of
	 * the picker.
	 */
	private File file;
	String[] typeList = {"省道收费站","国道收费站","高速收费站"};
	/**
	 * MediaStore entry reserved for the camera's output. It is deleted if the capture is
	 * cancelled.
	 */
	private Uri photoUri;
	
	@Override
	protected void setMyViewerParam() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			this.myViewerParam.value = R.layout.fdnavi_fdreport_toll_station;
			this.myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_toll_station_land;// 布局资源id
			this.myViewerParam.layoutCount = 2;// 布局个数
		} else {
			this.myViewerParam.value = R.layout.fdnavi_fdreport_toll_station;// 布局资源

			this.myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		if (isViewChange()) {// 页面或者横竖屏切换时，会重新调用该接口，此时需进行绑定，添加监听等
			init();
		}
		// When isBacking() is true, the ratio is reset to a fixed 0.17 instead of the computed
		// mapFocusPointY.
		if (isBacking()) {
			MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f,
					0.17f);
		}
	}

	private void init() {
		bindView();
		initData();
	}

	private void bindView() {
		View baseView = this.getContentView();
		btn_back = (Button) baseView.findViewById(R.id.btn_back);
		btn_toll_station_type = (ViewGroup) baseView.findViewById(R.id.btn_toll_station_type);
		txt_toll_station_type = (TextView) baseView
				.findViewById(R.id.txt_toll_station_type);
		txt_address = (TextView) baseView.findViewById(R.id.txt_address);
		btn_position = (ViewGroup) baseView.findViewById(R.id.btn_position);
		et_toll_station_name = (MyEditText) baseView
				.findViewById(R.id.et_toll_station_name);
		et_detailInfo = (MyEditText) baseView.findViewById(R.id.et_detailInfo);
		lay_map = (ViewGroup) baseView.findViewById(R.id.lay_map);
		lay_content = (ViewGroup) baseView.findViewById(R.id.lay_content);
		btn_camera = (ImageView) baseView.findViewById(R.id.btn_camera);
		btn_photo_example = (Button) baseView
				.findViewById(R.id.btn_photo_example);
		btn_report = (Button) baseView.findViewById(R.id.btn_report);
		view_toll_station_type = (ReportSelectView) baseView
				.findViewById(R.id.view_toll_station_type);
		btn_back.setOnClickListener(this);
		lay_content.setOnClickListener(this);
		btn_position.setOnClickListener(this);
		btn_camera.setOnClickListener(this);
		btn_photo_example.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_toll_station_type.setOnClickListener(this);
		view_toll_station_type.addBtnTypeClickListener(this);
	}

	private void initData() {
		mapManager = MapManager.getInstance();
		// 定位
		LocationController.getInstance().getLastLocation(
				new LocationController.ReverseBack() {
					@Override
					public void onEvent(Poi poi) {
						// When isNeedUse() is true, the late location result is ignored.
						if (isNeedUse()) {
							return;
						}
						// Stored so that submit uses the same position that is shown in
						// txt_address.
						reportPoi = poi;
						txt_address.setText(poi.getAddress());
						MapController.InstanceHolder.mapController
								.setMapCenter(poi.getPoint());
					}
				});
		lay_map.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed first so that the ratio is computed only once.
						lay_map.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						if (isNeedUse()) {
							return;
						}
						int viewSetOO = MyBaseViewer.getScreenVisibleDisplayHeight();
						// Half of lay_map's height over the visible screen height, rounded to two
						// decimals; e.g. 540 / 2 / 1600 = 0.16875, which rounds to 0.17.
						mapFocusPointY = ((lay_map.getHeight()) / (2.0f))
								/ viewSetOO;
						// 小数点后面2位
						mapFocusPointY = Math.round(mapFocusPointY * 100.0f)
								/ 100.0f;
						MapController.InstanceHolder.mapController
								.setOffCenterRatio(0.5f, mapFocusPointY);
					}
				});
		// Fills the inline selector with the three type labels; its callback is OnTypeSelect(View,
		// String, int).
		view_toll_station_type.setData(typeList);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		} else if (v.getId() == R.id.btn_position) {
			onClickPositionButton();
		} else if (v.getId() == R.id.btn_camera) {
			// 弹出图片选择
			onClickCameraButton();
		} else if (v.getId() == R.id.btn_photo_example) {
			onClickPhotoExampleButton();
		} else if (v.getId() == R.id.lay_content) {

		} else if (v.getId() == R.id.btn_report) {
			onClickReportButton();
		}else if(v.getId()==R.id.btn_toll_station_type){
			onClickTollStationTypeButton();
		}

	}

	private void onClickCameraButton() {
		// If a photo is already attached, it opens a preview page for that file instead of
		// offering a new capture.
		if (file != null) {
			ReportPhotoDetailPage reportPhotoDetailPage = new ReportPhotoDetailPage();
			reportPhotoDetailPage.getPageData().setPhotoPath(file.getPath());
			PageManager.goForResult(reportPhotoDetailPage, 2);
		} else {
			if (ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(), android.Manifest.permission.CAMERA) !=
					PackageManager.PERMISSION_GRANTED) {
				// When the camera permission is missing, only the request is made. The chooser is
				// not shown in this pass, and a later tap opens it once permission is granted.
				ActivityCompat.requestPermissions(GlobalUtil.getMainActivity(), new String[]{
						android.Manifest.permission.CAMERA}, 18);

				return;
			} else {
				// The first entry is the camera and the second is the gallery. The listener
				// handles type 0 by starting a capture and type 1 by starting the picker.
				final ArrayList<BottomSelectButtonModel> list = new ArrayList<>();
				list.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera),
						0, R.color.fdnavi_black));
				list.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo),
						0, R.color.fdnavi_black));
				final BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(getContext());
				builder.setButtons(list);
				builder.setTextColor(R.color.fdnavi_black);
				final BottomSelectDialog dialog = builder.create();
				builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
					@Override
					public void onButtonClick(int type) {
						if (type == 0) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// A timestamp title with second precision gives each capture a
							// distinct MediaStore title.
							String imageName = new SimpleDateFormat(
									"yyyy_MM_dd_HH_mm_ss").format(new Date());
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.TITLE, imageName);
							// The insert reserves the output URI before capture, so the camera
							// writes straight into photoUri.
							photoUri = GlobalUtil.getMainActivity()
									.getContentResolver()
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											values);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
							GlobalUtil.getMainActivity().startActivityForResult(intent,
									REQUEST_CODE_CAMERA);
							dialog.dismiss();
						} else if (type == 1) {
							Intent wrapperIntent = new Intent(Intent.ACTION_PICK, null);
							wrapperIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							GlobalUtil.getMainActivity().startActivityForResult(wrapperIntent, REQUEST_CODE_PICK);
							dialog.dismiss();
							dialog.dismiss();
						}
					}
				});

				final Window dialogWindow = dialog.getWindow();
				dialogWindow.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
				final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.x = 0; // 新位置X坐标
				// A y equal to the display height pushes the dialog to the bottom edge.
				lp.y = GlobalUtil.getMainActivity().getWindowManager()
						.getDefaultDisplay().getHeight(); // 新位置Y坐标
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				dialog.onWindowAttributesChanged(lp);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}

		}
	}


	private void onClickPositionButton() {
		ReportChoosePointPage reportChoosePointPage = new ReportChoosePointPage();
		PageManager.goForResult(reportChoosePointPage, 1);
	}

	private void onClickPhotoExampleButton() {
		ReportPhotoExampleDialog dialog = new ReportPhotoExampleDialog(105);
		dialog.showDialog();
	}

	private void onClickReportButton() {
		// Submission stops while the type label still shows the default prompt, meaning no type
		// has been chosen.
		CharSequence type = txt_toll_station_type.getText();
		if (type.equals(GlobalUtil.getResources().getString(
				R.string.fdnavi_fd_report_select_default))) {
			ToastUtil.showToast(GlobalUtil
					.getResources()
					.getString(R.string.fdnavi_fd_report_toast_msg_toll_station_type));
			return;
		}
		// An empty name blocks submission and moves focus to the name field.
		if (et_toll_station_name.getText().toString().equals("")) {
			ToastUtil.showToast(GlobalUtil
					.getResources()
					.getString(R.string.fdnavi_fd_report_toast_msg_toll_station_name));
			et_toll_station_name.requestFocus();
			return;
		}
		// Only type and name are required. Position, picture and detail are added when they are
		// present.
		ReportInfoTollGate tollGate = new ReportInfoTollGate();
		// 105: toll gate report type
		tollGate.setType(105);
		if (reportPoi != null) {
			tollGate.setPosition(reportPoi.getAddress());
			tollGate.setLat(reportPoi.getLat());
			tollGate.setLon(reportPoi.getLon());
		}
		tollGate.setTollGateType(tollStationType);
		tollGate.setTollGateName(et_toll_station_name.getText().toString());
		if (file != null) {
			tollGate.setPicturePath(file.getPath());
		}
		tollGate.setDetail(et_detailInfo.getText().toString());
		// The listener is registered before the native add so that the result is received.
		ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {
			@Override
			public void NetResultCallback(int reportType, int result,
					ReportDelegateBack reportDelegateBack) {
				// The page is left in both branches. A result of 0 while offline shows the network
				// toast instead of the success toast, and a non-zero result also shows the network
				// toast.
				if (result == 0) {
					PageManager.back();
					if (!NetStatusManager.getInstance().isConnected()) {
						ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
					} else {
						ToastUtil
								.showToast(GlobalUtil.getResources().getString(
										R.string.fdnavi_fd_report_success));
					}
				} else {
					PageManager.back();
					ToastUtil.showToast(GlobalUtil
							.getResources()
							.getString(R.string.fdnavi_fd_toast_report_network));
				}
			}
		});
		ReportManage.nativeAddReportDataTollGate(tollGate);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 is Activity.RESULT_CANCELED. For a cancelled capture, the reserved
		// MediaStore entry is deleted so no empty image is left behind.
		if (resultCode == 0) {
			if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
				GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
				photoUri = null;
			}
			return;
		}
		if (requestCode == REQUEST_CODE_PICK) {
			if (data != null) {
				if (data.getData() != null) {
					photoUri = data.getData();
					setPicToView(photoUri);
				}
			}
		} else if (requestCode == REQUEST_CODE_CAMERA) {
			// A URI returned by the camera replaces the reserved one; otherwise the URI inserted
			// before capture is used.
			if (data != null) {
				if (data.getData() != null) {
					photoUri = data.getData();
				}
			}
			setPicToView(photoUri);
		}
	}

	private void setPicToView(Uri photoUri) {
		if (photoUri == null) {
			return;
		}
		// Compresses the chosen image into the app's current storage path. The result replaces any
		// earlier file, and the thumbnail is then shown on btn_camera.
		file = new CompressHelper.Builder(GlobalUtil.getMainActivity())
				.setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
				.build()
				.compressToUri(photoUri);
		GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
	}


	@Override
	public void onResume() {
		super.onResume();
		// The ratio is reapplied on every resume; before lay_map's first layout it is still 0.
		MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f,
				mapFocusPointY);
	}

	@Override
	public void onStop() {
		super.onStop();
		PoiLayer.getInstance().clearSinglePoiItemLayer();
		// Clears the position marker and the submit listener when the page stops.
		ReportManage.removeReportManageListener();
	}

	/**
	 * A null POI is ignored. The marker is drawn only when change2PoiItem returns an item.
	 */
	public void updatePoi(Poi info) {
		if (info != null) {
			reportPoi = info;
			txt_address.setText(reportPoi.getAddress());
			// Longitude goes in as x and latitude as y, as in the detail page.
			Point point = new Point(reportPoi.getLon(), reportPoi.getLat());
			MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f,
					mapFocusPointY);
			MapController.InstanceHolder.mapController.setMapCenter(point);
			PoiItem singPoi = Poi.change2PoiItem(info);
			if (singPoi != null) {
				PoiLayer.getInstance().showSinglePoiItemLayer(singPoi, true);
			}
		}
	}

	/**
	 * Restores the camera icon and clears file, so the next camera tap offers capture or gallery
	 * again.
	 */
	public void updatePhoto() {
		btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(
				R.drawable.fdnavi_fdic_report_btn_camera));
		file = null;
	}
	
	/**
	 * Dialog variant of type selection; it writes the same label and type as OnTypeSelect below.
	 */
	private void onClickTollStationTypeButton() {			
			ReportTollStationTypeDialog dialog = new ReportTollStationTypeDialog();
			dialog.showDialog();
			dialog.setOnTypeSelectListener(new ReportTollStationTypeDialog.OnTypeSelectListener() {
				@Override
				public void OnTypeSelect(String name, int type) {
					txt_toll_station_type.setText(name);
					tollStationType = type;
				}
			});
		
	}
	/**
	 * Callback from the inline ReportSelectView; it updates the label that submit validation
	 * reads.
	 */
	@Override
	public void OnTypeSelect(View v, String name, int type) {
			txt_toll_station_type.setText(name);
			tollStationType = type;
		
	}


}
