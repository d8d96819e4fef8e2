/*
 * Builds the form for reporting a vehicle checkpoint: the user picks type, department and
 * direction, a location, an optional photo and free text. On submit the form is validated, packed
 * into a ReportInfoCarCheckPoint and handed to ReportManage, whose callback leaves the page and
 * shows a toast. appear binds views and loads data only when the view has changed. Selections can
 * come from the pop-up dialogs or the inline ReportSelectView lists, and both write the same
 * labels and current_check_* indices. The file field holds the attached photo: while it is set,
 * the camera button opens the photo detail page, and updatePhoto clears it.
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

/**
 * 查车点
 */
public class ReportCheckPointViewer extends MapBaseViewer implements View.OnClickListener,
        ReportSelectView.OnBtnTypeClickListener {

	/**
	 * Request codes passed to the main activity's startActivityForResult and matched again in
	 * onActivityResult to tell a gallery pick from a camera capture.
	 */
	private final static int	REQUEST_CODE_PICK	= 1;
	private final static int	REQUEST_CODE_CAMERA	= 3;
	private Button				btn_back;
	private ViewGroup			btn_type;
	private TextView			txt_type;
	private ViewGroup			btn_department;
	private TextView			txt_department;
	private ViewGroup			btn_direction;
	private TextView			txt_direction;
	private TextView			txt_address;
	private ViewGroup			btn_position;
	private MyEditText			et_detailInfo;
	// 地图容器
	private ViewGroup			lay_map;
	// 对话框容器
	private ViewGroup			lay_content;
	private ImageView			btn_camera;
	private Button				btn_photo_example;
	private Button				btn_report;

	private ReportSelectView	view_type;
	private ReportSelectView	view_department;
	private ReportSelectView	view_direction;

	private MapManager			mapManager;
	// 地图焦点y坐标占屏幕大小的比例
	private float				mapFocusPointY		= 0.0f;
	/**
	 * Null until the last-location callback or updatePoi supplies a point; while it is null,
	 * submit sends no position, latitude or longitude.
	 */
	private Poi					reportPoi;

	private ReportPresenter		reportPresenter;
	/**
	 * For a camera capture this is the MediaStore row inserted before the camera starts, so a
	 * cancelled capture can delete it; for a gallery pick it is the chosen image.
	 */
	private Uri					photoUri;
	/**
	 * Compressed copy of the chosen photo; non-null means a photo is attached, which also changes
	 * what tapping the camera button does.
	 */
	private File				file;

	/**
	 * Indices of the chosen entries, starting at 0 before any choice; submit guards them by
	 * checking the label text rather than these values.
	 */
	private int					current_check_type;
	private int					current_check_department;
	private int					current_check_direction;
	/**
	 * Entries shown by the inline select views; the index reported back on a tap is stored in the
	 * matching current_check_* field.
	 */
	private String[]			typeList			= { "临时查车点", "经常查车点" };
	private String[]			departmentList		= { "交警", "路政超载", "联合超载", "其他" };
	private String[]			directionList		= { "单向", "双向" };

	/**
	 * Supplies a second landscape layout and a layout count of 2 only when landscape is supported;
	 * otherwise a single portrait layout is used.
	 */
	@Override
	protected void setMyViewerParam() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdreport_check_point;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_check_point_land;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdreport_check_point;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		// Views are rebound and data reloaded only when the content view was replaced, so
		// returning to an existing view keeps the entered values.
		if (isViewChange()) {
			init();
		}
		if (isBacking()) {
			// On returning from another page the map focus is reset to a fixed ratio, horizontally
			// centred.
			MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, 0.17f);
		}
	}

	private void init() {
		bindView();
		initData();
	}

	private void bindView() {
		View view = this.getContentView();
		btn_back = (Button) view.findViewById(R.id.btn_back);
		btn_type = (ViewGroup) view.findViewById(R.id.btn_type);
		txt_type = (TextView) view.findViewById(R.id.txt_type);
		btn_department = (ViewGroup) view.findViewById(R.id.btn_department);
		txt_department = (TextView) view.findViewById(R.id.txt_department);
		btn_direction = (ViewGroup) view.findViewById(R.id.btn_direction);
		txt_direction = (TextView) view.findViewById(R.id.txt_direction);
		txt_address = (TextView) view.findViewById(R.id.txt_address);
		btn_position = (ViewGroup) view.findViewById(R.id.btn_position);
		et_detailInfo = (MyEditText) view.findViewById(R.id.et_detailInfo);
		lay_map = (ViewGroup) view.findViewById(R.id.lay_map);
		lay_content = (ViewGroup) view.findViewById(R.id.lay_content);
		btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
		btn_photo_example = (Button) view.findViewById(R.id.btn_photo_example);
		btn_report = (Button) view.findViewById(R.id.btn_report);

		view_type = (ReportSelectView) view.findViewById(R.id.view_type);
		view_department = (ReportSelectView) view.findViewById(R.id.view_department);
		view_direction = (ReportSelectView) view.findViewById(R.id.view_direction);

		btn_back.setOnClickListener(this);
		btn_type.setOnClickListener(this);
		btn_department.setOnClickListener(this);
		btn_direction.setOnClickListener(this);
		lay_content.setOnClickListener(this);
		btn_position.setOnClickListener(this);
		btn_camera.setOnClickListener(this);
		btn_photo_example.setOnClickListener(this);
		btn_report.setOnClickListener(this);

		view_type.addBtnTypeClickListener(this);
		view_department.addBtnTypeClickListener(this);
		view_direction.addBtnTypeClickListener(this);

	}

	private void initData() {
		mapManager = MapManager.getInstance();
		// 获取当前位置作为默认上报位置
		LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
			@Override
			public void onEvent(Poi poi) {
				// Returns early when isNeedUse() is true, leaving the address and map untouched.
				if (isNeedUse()) {
					return;
				}
				reportPoi = poi;
				txt_address.setText(poi.getAddress());
				MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
			}
		});
		// 获得地图焦点y坐标
		lay_map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removes itself first so the focus ratio is computed once, after the first layout
				// gives lay_map a real height.
				lay_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if (isNeedUse()) {
					return;
				}
				int screenHeight = MyBaseViewer.getScreenVisibleDisplayHeight();
				// Puts the focus at half the map container's height as a share of the visible
				// screen, rounded to two decimals; e.g. height 600 on a 1920 screen gives 300/1920
				// = 0.15625, round(15.625) = 16, so 0.16.
				mapFocusPointY = lay_map.getHeight() / 2.0f / (float) screenHeight;
				mapFocusPointY = Math.round(mapFocusPointY * 100) / 100.0f;
				MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
			}
		});

		view_type.setData(typeList);
		view_department.setData(departmentList);
		view_direction.setData(directionList);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_back) {
			PageManager.back();
		} else if (view.getId() == R.id.btn_type) {
			this.onClickTypeButton();
		} else if (view.getId() == R.id.btn_department) {
			this.onClickDepartmentButton();
		} else if (view.getId() == R.id.btn_direction) {
			this.onClickDirectionButton();
		} else if (view.getId() == R.id.btn_position) {
			this.onClickPositionButton();
		} else if (view.getId() == R.id.btn_camera) {
			this.onClickCameraButton();
		} else if (view.getId() == R.id.btn_photo_example) {
			this.onClickPhotoExampleButton();
		} else if (view.getId() == R.id.lay_content) {
			// 点击内容区域不做处理
		} else if (view.getId() == R.id.btn_report) {
			this.onClickReportButton();
		}
	}

	/** 上传图片 */
	private void onClickCameraButton() {
		// With a photo already attached, the tap opens the detail page for it (request code 2)
		// instead of picking a new one.
		if (this.file != null) {
			ReportPhotoDetailPage page = new ReportPhotoDetailPage();
			page.getPageData().setPhotoPath(this.file.getPath());
			PageManager.goForResult(page, 2);
			return;
		}
		// 权限判断
		if (ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// 没有拍照权限，去申请
			ActivityCompat.requestPermissions(GlobalUtil.getMainActivity(), new String[] { android.Manifest.permission.CAMERA }, 18);
			return;
		}
		// The button order fixes the indices handled below: 0 is camera, 1 is gallery.
		ArrayList<BottomSelectButtonModel> list = new ArrayList<>();
		list.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
		list.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));
		BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(this.getContext());
		builder.setButtons(list);
		builder.setTextColor(R.color.fdnavi_black);
		final BottomSelectDialog dialog = builder.create();
		builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
			@Override
			public void onButtonClick(int which) {
				if (which == 0) { // 照相
					Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// A timestamp such as 2024_01_31_08_05_09 becomes the title of the new
					// MediaStore row.
					String headImagePath = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.TITLE, headImagePath);
					// Inserting the row first yields a content Uri for the camera to write into
					// through EXTRA_OUTPUT; it is kept in photoUri so the result handler can find
					// or delete it.
					photoUri = GlobalUtil.getMainActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					GlobalUtil.getMainActivity().startActivityForResult(getImageByCamera, REQUEST_CODE_CAMERA);
					dialog.dismiss();
				} else if (which == 1) {// 相册
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					GlobalUtil.getMainActivity().startActivityForResult(intent, REQUEST_CODE_PICK);

					dialog.dismiss();
					dialog.dismiss();
				}
			}
		});

		// Places the dialog at the bottom at full width: y is set to the display height and the
		// width to match parent.
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.x = 0;
		wlp.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();
		wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wlp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/** 上传位置 */
	private void onClickPositionButton() {
		ReportChoosePointPage choosePointPage = new ReportChoosePointPage();
		// Opens the point-picking page with request code 1; updatePoi is the public entry that
		// applies a newly chosen point.
		PageManager.goForResult(choosePointPage, 1);
	}

	/** 查车点类型 */
	private void onClickTypeButton() {
		ReportCheckTypeDialog dialog = new ReportCheckTypeDialog();
		dialog.showDialog();
		dialog.setOnTypeSelectListener(new ReportCheckTypeDialog.OnTypeSelectListener() {
			@Override
			public void OnTypeSelect(String name, int index) {
				txt_type.setText(name);
				current_check_type = index;
			}
		});
	}

	/** 部门 */
	private void onClickDepartmentButton() {
		ReportCheckDepartmentDialog dialog = new ReportCheckDepartmentDialog();
		dialog.showDialog();
		dialog.setOnDepartmentSelectListener(new ReportCheckDepartmentDialog.OnDepartmentSelectListener() {
			@Override
			public void OnDepartmentSelect(String name, int index) {
				txt_department.setText(name);
				current_check_department = index;
			}
		});
	}

	/** 方向 */
	private void onClickDirectionButton() {
		ReportCheckDirectionDialog dialog = new ReportCheckDirectionDialog();
		dialog.showDialog();
		dialog.setOnDirectionSelectListener(new ReportCheckDirectionDialog.OnDirectionSelectListener() {
			@Override
			public void OnDirectionSelect(String name, int index) {
				txt_direction.setText(name);
				current_check_direction = index;
			}
		});
	}

	/** 图片示例 */
	private void onClickPhotoExampleButton() {
		new ReportPhotoExampleDialog(100).showDialog();
	}

	/** 提交 */
	private void onClickReportButton() {

		// 查车点类型
		if (txt_type.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
			ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_check_type));
			return;
		}
		// 所属部门
		if (txt_department.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
			ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_check_department));
			return;
		}
		// 方向
		if (txt_direction.getText().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_select_default))) {
			ToastUtil.showToast(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toast_msg_check_direction));
			return;
		}
		ReportInfoCarCheckPoint carCheckPoint = new ReportInfoCarCheckPoint();
		// 位置
		if (reportPoi != null) {
			carCheckPoint.setPosition(reportPoi.getAddress());
			carCheckPoint.setLat(reportPoi.getLat());
			carCheckPoint.setLon(reportPoi.getLon());
		}
		// Fixed value 100, the same number passed to ReportPhotoExampleDialog.
		carCheckPoint.setType(100);

		// 类型
		carCheckPoint.setCheckType(current_check_type);
		// 部门
		carCheckPoint.setCheckDepartment(current_check_department);
		// 方向
		carCheckPoint.setCheckDirection(current_check_direction);

		// 图片
		if (file != null) {
			carCheckPoint.setPicturePath(file.getPath());
		}
		// 详细描述
		carCheckPoint.setDetail(et_detailInfo.getText().toString());
		// The listener is registered before the native call so the result is not missed, and
		// onStop removes it. Both branches leave the page; when res is 0 but the device is
		// offline, the network toast is shown instead of success.
		ReportManage.setReportManageListener(new ReportManage.ReportManageListener() {

			@Override
			public void NetResultCallback(int reportId, int res, ReportDelegateBack backInfo) {
				if (res == 0) {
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
		ReportManage.nativeAddReportDataCarCheckPoint(carCheckPoint);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 is Activity.RESULT_CANCELED; a cancelled capture deletes the empty
		// MediaStore row inserted beforehand and forgets its Uri.
		if (resultCode == 0) {
			if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
				GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
				photoUri = null;
			}
			// 是否点击了返回
			return;
		}
		if (requestCode == REQUEST_CODE_PICK) {
			if (data != null && data.getData() != null) {
				photoUri = data.getData();
				setPicToView(photoUri);
			}
		} else if (requestCode == REQUEST_CODE_CAMERA) {
			// A camera that writes to EXTRA_OUTPUT may return no Intent data, so the Uri inserted
			// before capture is used instead.
			if (data != null && data.getData() != null) {
				photoUri = data.getData();
			}
			setPicToView(photoUri);
		}
	}

	/**
	 * Compresses the image into the current storage directory, keeps the result as the attached
	 * file and shows it as the camera button's image. A null Uri changes nothing.
	 */
	private void setPicToView(Uri uri) {

		if (uri == null) {
			return;
		}
		file = new CompressHelper.Builder(GlobalUtil.getMainActivity()).
				setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
				.build()
				.compressToUri(uri);
		GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
	}

	/**
	 * Clears the single-point marker that updatePoi may have shown and drops the report listener,
	 * so a late callback cannot act on this page.
	 */
	@Override
	public void onStop() {
		super.onStop();
		PoiLayer.getInstance().clearSinglePoiItemLayer();
		ReportManage.removeReportManageListener();
	}

	/**
	 * Ignores null. Otherwise it stores the point, updates the address, reapplies the focus ratio
	 * before recentring and marks the point on the POI layer when it can be converted to a
	 * PoiItem.
	 */
	public void updatePoi(Poi poi) {
		if (poi != null) {
			this.reportPoi = poi;
			txt_address.setText(poi.getAddress());
			// Point takes x then y, so longitude comes first and latitude second.
			Point p = new Point(reportPoi.getLon(), reportPoi.getLat());
			MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
			MapController.InstanceHolder.mapController.setMapCenter(p);
			PoiItem item = Poi.change2PoiItem(poi);
			if (item != null) {
				PoiLayer.getInstance().showSinglePoiItemLayer(item, true);
			}
		}
	}

	/**
	 * Restores the default camera icon and drops the attached file, so the next tap opens the
	 * camera/gallery choice again.
	 */
	public void updatePhoto() {
		btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
		file = null;
	}

	/**
	 * One listener serves all three inline lists; the view id picks which label and index to
	 * update, matching what the dialog callbacks do.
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
