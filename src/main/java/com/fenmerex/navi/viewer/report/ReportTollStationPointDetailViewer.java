/*
 * Shows one saved toll-gate report on the map and lets the user delete it. On a view change,
 * appear() binds the views and fills them from a record fetched natively by the id carried in the
 * page data. Rows whose fields are empty are hidden. Once lay_map has been laid out, the map's
 * vertical focus is set and the map is centered on the record with a single POI marker. Deleting
 * registers a ReportManage listener before the native delete call. onStop unregisters that
 * listener and onDestroy clears the marker.
 */
package com.fenmerex.navi.viewer.report;

import android.content.DialogInterface;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.page.report.BaseReportDetailPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.utils.GlideUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.report.ReportDelegateBack;
import com.ellaza.android.report.ReportInfoTollGate;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.PoiItem;

public class ReportTollStationPointDetailViewer extends MapBaseViewer implements
		View.OnClickListener {

	/**
	 * Vertical off-center ratio for the map focus, computed after the first layout of lay_map; it
	 * stays 0 until then.
	 */
	private float mapFocusPointY = 0.0f;
	private Button btn_back;
	private TextView txt_address;
	private ViewGroup ll_detail;
	private ViewGroup ll_name;
	private ViewGroup ll_type;
	private TextView txt_detailInfo;
	private TextView txt_toll_station_type;
	private TextView txt_toll_station_name;
	private ImageView img_icon;
	private Button btn_delete;
	private ViewGroup lay_map;

	/**
	 * Record returned by the native lookup in initData. When it is null, every text row keeps its
	 * layout default and no marker is drawn.
	 */
	private ReportInfoTollGate bean;

	/**
	 * Both orientations use the same detail layout; on landscape-capable devices it is also
	 * registered as the landscape view, with a layout count of 2.
	 */
	@Override
	protected void setMyViewerParam() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			this.myViewerParam.value = R.layout.fdnavi_fdreport_toll_station_detail;
			this.myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_toll_station_detail;// 布局资源id
			this.myViewerParam.layoutCount = 2;// 布局个数
		} else {
			this.myViewerParam.value = R.layout.fdnavi_fdreport_toll_station_detail;
			this.myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		// Binding and data loading run only when isViewChange() is true, so a plain reappearance
		// keeps the existing views and listeners.
		if (isViewChange()) {
			init();
		}
	}

	private void init() {
		bindView();
		initData();
	}

	private void bindView() {
		View baseView = this.getContentView();
		btn_back = (Button) baseView.findViewById(R.id.btn_back);
		txt_address = (TextView) baseView.findViewById(R.id.txt_address);
		txt_detailInfo = (TextView) baseView.findViewById(R.id.txt_detailInfo);
		txt_toll_station_type = (TextView) baseView
				.findViewById(R.id.txt_toll_station_type);
		txt_toll_station_name = (TextView) baseView
				.findViewById(R.id.txt_toll_station_name);
		img_icon = (ImageView) baseView.findViewById(R.id.img_icon);
		btn_delete = (Button) baseView.findViewById(R.id.btn_delete);
		lay_map = (ViewGroup) baseView.findViewById(R.id.lay_map);
		ll_type = (ViewGroup) baseView.findViewById(R.id.ll_type);
		ll_name = (ViewGroup) baseView.findViewById(R.id.ll_name);
		ll_detail = (ViewGroup) baseView.findViewById(R.id.ll_detail);
		btn_back.setOnClickListener(this);
		btn_delete.setOnClickListener(this);

	}

	private void initData() {
		// The cast requires the page to have been opened with BaseReportDetailPageData; the report
		// bean's id is the key for the native detail lookup.
		BaseReportDetailPage.BaseReportDetailPageData data = (BaseReportDetailPage.BaseReportDetailPageData) getPageData();
		bean = ReportManage.nativeGetTotalTollGateDataDetail(data.getReportBean().getId());		
		if (bean != null) {
			// An empty position hides only the address TextView, unlike the type and name rows
			// below, which hide the whole row.
			if (!bean.getPosition().equals("")) {
				txt_address.setText(bean.getPosition());
			} else {
				txt_address.setVisibility(View.GONE);
			}
			// The type row shows or hides according to the type field, and the name row below
			// according to the name field.
			if (!bean.getTollGateTypeString().equals("")) {
				txt_toll_station_type.setText(bean.getTollGateTypeString());
			}else{
				ll_type.setVisibility(View.GONE);
			}
			if (!bean.getTollGateName().equals("")) {
				txt_toll_station_name.setText(bean.getTollGateName());
			}else{
				ll_name.setVisibility(View.GONE);
			}
			// An empty detail field is not hidden; it shows a fallback string instead.
			if (!bean.getDetail().equals("")) {
				txt_detailInfo.setText(bean.getDetail());
			} else {
				txt_detailInfo.setText(GlobalUtil.getResources().getString(
						R.string.fdnavi_fd_search_tip));
			}
			String photoPath = bean.getPicturePath();
			// With no picture path, img_icon keeps whatever image the layout gives it.
			if (photoPath != null && !photoPath.equals("")) {
				GlideUtils.loadUrl_Circle(
						GlobalUtil.getMainActivity(), photoPath,
						img_icon);
				
			}
		}
		// Map setup waits for a global layout so that lay_map.getHeight() returns a measured value
		// rather than 0.
		lay_map.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The listener removes itself first so the focus and centering run once,
						// not on every later layout.
						lay_map.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						if (isNeedUse()) {
							return;
						}
						int viewSetOO = MyBaseViewer.getScreenVisibleDisplayHeight();
						// Half of lay_map's height over the visible screen height, rounded to two
						// decimals; e.g. 600 / 2 / 1920 = 0.15625, which rounds to 0.16.
						mapFocusPointY = ((lay_map.getHeight()) / (2.0f))
								/ viewSetOO;
						// 小数点后面2位
						mapFocusPointY = Math.round(mapFocusPointY * 100.0f)
								/ 100.0f;
						// The off-center ratio is applied even when bean is null; only the
						// centering and the marker need the record.
						GlobalUtil.getHandler().post(new Runnable() {
							@Override
							public void run() {
								MapController.InstanceHolder.mapController
										.setOffCenterRatio(0.5f, mapFocusPointY);
								if (bean == null) {
									return;
								}
								// Longitude goes in as x and latitude as y.
								Point point = new Point(bean.getLon(),
										bean.getLat());
								MapController.InstanceHolder.mapController
										.setMapCenter(point);
								PoiItem singPoi = new PoiItem("", point, point);
								PoiLayer.getInstance()
										.showSinglePoiItemLayer(singPoi, true);
							}
						});
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		} else if (v.getId() == R.id.btn_delete) {
			onClickDeleteButton();
		}

	}

	private void onClickDeleteButton() {
		CustomDialog myDialog = new CustomDialog(GlobalUtil.getMainActivity());
		myDialog.setMessage(GlobalUtil.getContext().getResources()
				.getString(R.string.fdnavi_fd_report_delete_dialog_tip));
		myDialog.setCancelText(GlobalUtil.getContext().getResources()
				.getString(R.string.fdnavi_option_item_function_cancel));
		myDialog.setTitle("");
		myDialog.show();
		myDialog.setConfirmClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		myDialog.setConfirmText(GlobalUtil.getContext().getResources()
				.getString(R.string.fdnavi_voice_confirm_label));
		// The delete is sent only when a record was loaded. The result listener is registered
		// before the native call so the callback has a receiver.
		myDialog.setConfirmClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (bean != null) {
					ReportManage
							.setReportManageListener(new ReportManage.ReportManageListener() {
								@Override
								public void NetResultCallback(int reportType,
										int result,
										ReportDelegateBack reportDelegateBack) {
									// A result of 0 counts as success: it shows a toast and leaves
									// the page. Any other value shows a different hint and stays
									// on the page.
									if (result == 0) {
										ToastUtil.showToast(GlobalUtil
												.getResources().getString(
														R.string.fdnavi_fd_report_delete_tip));
										PageManager.back();
									} else {
										ToastUtil.showToast(GlobalUtil
												.getResources().getString(
														R.string.fdnavi_favorite_delete_hint));

									}

								}
							});
					// 105: toll gate report type
					ReportManage.nativeDeleteDataByid(105, bean.getId());
				}
			}
		});

	}

	@Override
	public void onStop() {
		super.onStop();
		// Drops the listener registered by the delete flow once the page stops.
		ReportManage.removeReportManageListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the single marker drawn in initData.
		PoiLayer.getInstance().clearSinglePoiItemLayer();
	}
}
