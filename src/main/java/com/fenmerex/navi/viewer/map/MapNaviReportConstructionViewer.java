/*
 * Shows a pop-up form for reporting road construction on the map, where the user picks an
 * influence type, can attach a photo from the camera or gallery, can change the location and adds
 * detail text before submitting. appear binds the views and loads the pending report bean from
 * ReportHelper whenever the layout changes, and applies a newly chosen point when coming back from
 * another page. Camera and gallery results return through onActivityResult and are compressed into
 * file, which then decides whether the camera button shows the photo or picks a new one, and
 * supplies the submitted picture path. Submitting needs a report bean and a chosen type, and a
 * network callback finishes the flow. onDismiss unregisters that callback, clears the map marker
 * and reloads the last location.
 */
package com.fenmerex.navi.viewer.map;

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
import com.fenmerex.navi.viewer.widget.dialog.ReportConstructionTypeDialog;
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
import com.ellaza.android.report.ReportInfoConstruct;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.mapdal.PoiItem;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 施工
 */
public class MapNaviReportConstructionViewer extends ReportBasePopViewer
        implements View.OnClickListener, ReportSelectView.OnBtnTypeClickListener {
	private MapManager mapManager;
	/** 界面UI */
	private ViewGroup lay_content;
	/** 施工影响 */
	private ViewGroup btn_construction_influence;
	/** 施工影响的提示文字 */
	private TextView txt_construction_influence;
	/** 地址显示 */
	private TextView txt_address;
	/** 拍照按钮 */
	private ImageView btn_camera;
	/**
	 * Opens the sample-photo dialog.
	 */
	private Button btn_photo_example;
	/** 提交按钮 */
	private Button btn_report;
	/** 详细信息 */
	private MyEditText et_detailInfo;
	/** 地址更改 */
	private ViewGroup btn_position;
	/** 选择面板 */
	private ReportSelectView view_construction_influence;
	// 请求值 相册
	private static final int REQUEST_CODE_PICK = 1;
	// 请求值 照相/
	private static final int REQUEST_CODE_CAMERA = 3;
	/**
	 * Uri of the image being captured or picked; before the camera starts it points at a new
	 * MediaStore row, which is deleted again if the capture is cancelled.
	 */
	private Uri photoUri;
	/**
	 * Labels for the influence panel; the index of the tapped label becomes currentType, so this
	 * order decides the submitted influence value.
	 */
	String[] typeList = { "可以通行", "不能通行", "单向道行" };
	/** 用以存放在地图上定位用的点 */
	private Poi reportPoi = null;
	/** 存放照片的路径 */
	private File file;
	/**
	 * 当前类型
	 */
	private int currentType = -1;
	/** 地图中心点相对屏幕的位置 */
	private float mapFocusPointY = 0.0f;
	/**
	 * Pending report taken from ReportHelper in initData; while it is null, submitting does
	 * nothing, and it supplies the position when no reportPoi has been set.
	 */
	private ReportInfoBase reportBean;
	@Override
	protected void setMyViewerParam() {
		// Portrait and landscape layouts; layoutCount of 2 matches these two content views.
		myViewerParam.value = R.layout.fdnavi_fdmap_fdreport_construction; // 竖屏主体布局
		myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_fdreport_construction_land; // 横屏主体布局
		myViewerParam.layoutCount = 2;
	}

	@Override
	public void appear() {
		// Views are re-bound and data reloaded only when the content view changes, so listeners
		// always sit on the views currently shown.
		if (isViewChange()) {
			findViews(getContentView());
			initData();
		}
		// When returning from another page, such as the point chooser, apply whatever point
		// ReportHelper now holds.
		if (isBacking()) {
			updatePoi();
		}
	}

	private void findViews(View view) {
		lay_content = (ViewGroup) view.findViewById(R.id.lay_content);
		btn_construction_influence = (ViewGroup) view.findViewById(
				R.id.btn_construction_influence);
		txt_construction_influence = (TextView) view.findViewById(
				R.id.txt_construction_influence);
		txt_address = (TextView) view.findViewById(R.id.txt_address);
		btn_camera = (ImageView) view.findViewById(R.id.btn_camera);
		btn_photo_example = (Button) view.findViewById(R.id.btn_photo_example);
		btn_report = (Button) view.findViewById(R.id.btn_report);
		et_detailInfo = (MyEditText) view.findViewById(R.id.et_detailInfo);
		btn_position = (ViewGroup) view.findViewById(R.id.btn_position);
		view_construction_influence = (ReportSelectView) view.findViewById(
				R.id.view_construction_influence);
		// Every button routes through onClick, and the select panel reports through OnTypeSelect.
		btn_camera.setOnClickListener(this);
		btn_photo_example.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_construction_influence.setOnClickListener(this);
		btn_position.setOnClickListener(this);
		view_construction_influence.addBtnTypeClickListener(this);
	}

	private void initData() {
		reportBean = ReportHelper.getInstance().getReportBean();
		if (reportBean != null) {
			txt_address.setText(reportBean.getPosition());
		}

		// 获取地图中心点位置
		lay_content.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// The listener removes itself, so the offset is computed once, after the
						// first layout pass gives lay_content a real height.
						lay_content.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						if (isNeedUse()) {
							return;
						}
						// The focus ratio is half the content height over the visible screen
						// height, rounded to two decimals, for example 300 / 1920 = 0.15625, then
						// round(15.625) = 16, giving 0.16.
						int mapMidPoint = MyBaseViewer.getScreenVisibleDisplayHeight();
						mapFocusPointY = (lay_content.getHeight() / 2.0f)
								/ mapMidPoint;
						mapFocusPointY = Math.round(mapFocusPointY * 100)/100f;
						// Horizontal ratio stays centred at 0.5 while the vertical ratio moves the
						// map centre to the computed focus point.
						MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f,
								mapFocusPointY);
					}
				});
		view_construction_influence.setData(typeList);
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
		// Unregisters the submit callback and removes the report marker before resetting the
		// location, so no stale result or overlay survives the dismiss.
		ReportManage.removeReportManageListener();
		
		PoiLayer.getInstance().clearSinglePoiItemLayer();
		resetData();
		super.onDismiss();
	}

	@Override
	public void onClick(View v) {
		// Any tap first stops the base viewer's timer.
		stopTimer();
		int id = v.getId();
		if (v.getId() == R.id.btn_construction_influence) {
			onClickInfluenceButton();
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

	private void onClickInfluenceButton() {
		// A dialog alternative to the inline panel; both paths write the label and set currentType
		// from the chosen index.
		ReportConstructionTypeDialog helper = new ReportConstructionTypeDialog();
		helper.showDialog();
		helper.setOnTypeSelectListener(new ReportConstructionTypeDialog.OnTypeSelectListener() {
			@Override
			public void OnTypeSelect(String str, int num) {
				txt_construction_influence.setText(str);
				currentType = num;
			}
		});
	}

	private void onClickPositionButton() {
		PageManager.go(new ReportChoosePointPage());
	}

	/** 拍照 */
	private void onClickCameraButton() {
		// Once a compressed photo exists, the camera button opens the detail page for it instead
		// of offering a new capture.
		if (file != null) {
			ReportPhotoDetailPage photoDetailPage = new ReportPhotoDetailPage();
			photoDetailPage.getPageData().setPhotoPath(file.getPath());
			PageManager.goForResult(photoDetailPage, 0);
			return;
		}
		
		// Without camera permission the request is made and the method returns, so the user has to
		// tap again after granting it.
		int permission = ActivityCompat.checkSelfPermission(GlobalUtil.getMainActivity(), "android.permission.CAMERA");
    	if (permission != PackageManager.PERMISSION_GRANTED) {
    		ActivityCompat.requestPermissions(GlobalUtil.getMainActivity(), new String[]{"android.permission.CAMERA"}, 18);
    		return;
    	}
    	
    	ArrayList<BottomSelectButtonModel> bts = new ArrayList<BottomSelectButtonModel>();
    	bts.add(new BottomSelectButtonModel(ResourcesUtils
    			.getString(R.string.fdnavi_fd_personal_camera), 0, R.color.fdnavi_black));
    	bts.add(new BottomSelectButtonModel(ResourcesUtils
    			.getString(R.string.fdnavi_fd_personal_photo), 0, R.color.fdnavi_black));
    	com.fenmerex.navi.util.BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(
    			getContext());
    	builder.setButtons(bts);
    	builder.setTextColor(R.color.fdnavi_black);
    	final BottomSelectDialog dialog2 = builder.create();
    	builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
    		
    		@Override
    		public void onButtonClick(int ItemID) {
    			if (ItemID == 0) {
    				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    				// The timestamp, to the second, becomes the title of the MediaStore row
    				// inserted for the capture.
    				SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
    				String date = sDateFormat.format(new java.util.Date());
    				 ContentValues values = new ContentValues();
    				 values.put(MediaStore.Images.Media.TITLE,date);
    				 // An empty row is inserted so the camera writes the full image to this Uri;
    				 // it is kept in photoUri because the camera result may carry no data.
    				 photoUri = GlobalUtil.getMainActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
    				GlobalUtil.getMainActivity().startActivityForResult(intent,
    						REQUEST_CODE_CAMERA);
    				dialog2.dismiss();
    			} else if (ItemID == 1) {
    				Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
    				getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
    						"image/*");
    				// Results go to the main activity and reach this viewer's onActivityResult
    				// under REQUEST_CODE_PICK or REQUEST_CODE_CAMERA.
    				GlobalUtil.getMainActivity().startActivityForResult(getAlbum, REQUEST_CODE_PICK);
    				dialog2.dismiss();
    				dialog2.dismiss();
    			}
    		}
    	});
    	
    	// The dialog is placed at the bottom of the screen, full width and wrapped in height, with
    	// its own window animation.
    	Window dialogWindow = dialog2.getWindow();
    	dialogWindow.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
    	WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    	lp.x = 0; // 新位置X坐标
    	lp.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();
    	lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
    	lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
    
    	dialog2.onWindowAttributesChanged(lp);
    	dialog2.setCanceledOnTouchOutside(true); // 设置点击屏幕Dismiss掉Dialog
    	dialog2.show();
	}

	private void onClickPhotoExampleButton() {
    	new ReportPhotoExampleDialog(201).showDialog();
	}

	private void onClickReportButton() {
		// With no pending report there is no position to send, so the tap is ignored silently.
		if (reportBean == null) {
			// 不能没有位置信息
			return;
		}
		// -1 means no influence type has been chosen yet, so a toast asks for one.
		if (currentType == -1) {
			ToastUtil.showToast(R.string.fdnavi_fd_report_toast_msg_construction_influence);
			return;
		}
		ReportInfoConstruct dataBean = new ReportInfoConstruct();
		// 如果地址有改变
		if (reportPoi != null) {
			// A point set by updatePoi or resetData takes priority over the bean's original
			// position.
			dataBean.setPosition(reportPoi.getAddress());
			dataBean.setLat(reportPoi.getLat());
			dataBean.setLon(reportPoi.getLon());
		} else {
			dataBean.setPosition(reportBean.getPosition());
			dataBean.setLat(reportBean.getLat());
			dataBean.setLon(reportBean.getLon());
		}
		// Same type code that the photo example dialog receives.
		dataBean.setType(201);
		dataBean.setInfluenceType(currentType);
		if (file != null) {
			dataBean.setPicturePath(file.getPath());
		}
		dataBean.setDetail(et_detailInfo.getText().toString());
		// The callback is registered before the native submit so the result is not missed;
		// onDismiss removes it.
		ReportManage.setReportManageListener(
				new ReportManage.ReportManageListener() {				
					@Override
					public void NetResultCallback(int requestType, int result, ReportDelegateBack reportDelegateBack) {
						// Result 0 clears the helper's bean and point so the next report starts
						// fresh; the toast then depends on connectivity at that moment, and the
						// form is dismissed in both branches.
						if (result == 0) {
							ReportHelper.getInstance().removeReportBean();
							ReportHelper.getInstance().removeReportPoi();
							if (!NetStatusManager.getInstance().isConnected()) {
								ToastUtil.showToast(R.string.fdnavi_fd_toast_report_network);
							} else {
								ToastUtil.showToast(GlobalUtil.getResources()
										.getString(R.string.fdnavi_fd_report_success));
							}
							dismiss();
						} else {
							dismiss();
							ToastUtil.showToast(GlobalUtil.getResources().getString(
									R.string.fdnavi_fd_toast_report_network));
						}
					}
		});
		ReportManage.nativeAddReportDataConstruct(dataBean);
	}

	/**
	 * 更新位置到界面
	 */
	public void updatePoi() {
		// Reads the point stored by the choose-point page; when it is null the current address and
		// map stay as they are.
		Poi bean = ReportHelper.getInstance().getReportPoi();
		if (bean != null) {
			reportPoi = bean;
			txt_address.setText(reportPoi.getAddress());
			Point crossPoint = new Point(reportPoi.getLon(),
					reportPoi.getLat());
			// The offset is reapplied before centring so the chosen point lands at the focus ratio
			// computed after layout.
			MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, mapFocusPointY);
			MapController.InstanceHolder.mapController.setMapCenter(crossPoint);
			// 在地图上添加覆盖物
			PoiItem item = Poi.change2PoiItem(reportPoi);
			// A marker is drawn only when the Poi converts to a PoiItem.
			if(item != null){
				PoiLayer.getInstance().showSinglePoiItemLayer(item, true);
			}
		}
	}

	private void resetData() {
		// 获取地址信息
		LocationController.getInstance().getLastLocation(
				new LocationController.ReverseBack() {
					@Override
					public void onEvent(Poi bean) {
						// The location answer can arrive after the viewer is no longer in use; it
						// is then ignored so no views are touched.
						if (isNeedUse()) {
							return;
						}
						reportPoi = bean;
						txt_address.setText(bean.getAddress());
						MapController.InstanceHolder.mapController.setMapCenter(
								bean.getPoint());
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On cancel, the row pre-inserted for the camera is deleted so no empty image entry
		// remains, and photoUri is cleared.
		if (resultCode == Activity.RESULT_CANCELED) {
			if (requestCode == REQUEST_CODE_CAMERA && photoUri != null) {
				GlobalUtil.getMainActivity().getContentResolver().delete(photoUri, null, null);
				photoUri = null;
			}
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_PICK: // 直接从相册获取
			if (data == null || data.getData() == null) {
				return;
			}
			
			photoUri = data.getData();
			setPicToView(photoUri);
			break;
		case REQUEST_CODE_CAMERA: // 调用相机拍照
			// If the camera app returns a Uri it replaces photoUri; otherwise the EXTRA_OUTPUT Uri
			// set before launch is used.
			if (data!=null&&data.getData() != null) {
				photoUri = data.getData();
			}
			setPicToView(photoUri);
			break;
		}
	}

	/**
	 * 压缩图片并显示到拍照按钮
	 */
	private void setPicToView(Uri photoUri) {
		if (null == photoUri) {
			return;
		}
		// Compresses the image into the app storage directory; the resulting file is shown on the
		// camera button and later sent as the picture path.
		file = new CompressHelper.Builder(GlobalUtil.getMainActivity())
                .setDestinationDirectoryPath(MapbarStorageUtil.getCurrentValidMapbarPath())
                .build()
                .compressToUri(photoUri);
		
		GlideUtils.loadUrl(GlobalUtil.getMainActivity(), file, btn_camera);
	}

	/**
	 * 更新图片到界面
	 */
	public void updatePhoto() {
		// Restores the default camera icon and drops the file, so the next tap picks a new photo
		// and submit sends no picture; refreshPopUi calls this.
		btn_camera.setImageDrawable(GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_fdic_report_btn_camera));
		file = null;
	}

	@Override
	public void refreshPopUi() {
		super.refreshPopUi();
		updatePhoto();
	}

	@Override
	public void OnTypeSelect(View v, String result, int index) {
		txt_construction_influence.setText(result);
		currentType = index;
	}
}
