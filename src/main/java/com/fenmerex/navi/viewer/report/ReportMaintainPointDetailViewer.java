/*
 * Shows the detail screen for one crowd-sourced repair point and lets the user delete it. When the
 * view is (re)built, appear() binds the widgets, loads the point's detail from ReportManage and
 * fills the rows. It then waits for the map area's first layout to centre the map on the point and
 * mark it. One ReportManage listener refreshes the picture when a network result arrives; the
 * delete confirmation replaces it with a listener that reports the delete outcome. onStop removes
 * the listener and onDestroy clears the map marker.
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
import com.ellaza.android.report.ReportInfoBase;
import com.ellaza.android.report.ReportInfoRepairPoint;
import com.ellaza.android.report.ReportManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.PoiItem;

/**
 * 众包业务：维修点详情Viewer
 */
public class ReportMaintainPointDetailViewer extends MapBaseViewer implements
		View.OnClickListener {
	/** 服务详情 */
	private TextView txt_detailInfo;
	/** 维修点地址 */
	private TextView txt_address;
	/** 删除按钮 */
	private Button btn_delete;
	/** 返回按钮 */
	private Button btn_back;
	/** 服务内容 */
	private TextView txt_service_content;
	/** 维修点名称 */
	private TextView txt_shop_name;
	/** 维修点电话 */
	private TextView txt_phone;
	/** 维修点图片 */
	private ImageView img_icon;
	/** 维修点地图 */
	private ViewGroup lay_map;
	/**
	 * Container rows hidden as a whole when their field is empty, so no blank label is left
	 * showing.
	 */
	private ViewGroup ll_service_content;
	private ViewGroup ll_shop_name;
	private ViewGroup ll_phone;
	private ViewGroup ll_detail;

	/** 维修点详情数据 */
	private ReportInfoRepairPoint bean;

	/**
	 * Vertical map focus as a fraction of the visible screen height, rounded to two decimals; it
	 * is computed once, in the layout callback in initData.
	 */
	private float mapFocusPointY = 0;

	/**
	 * Both orientations use the same layout; layoutCount is 2 only when landscape is supported.
	 */
	@Override
	protected void setMyViewerParam() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			this.myViewerParam.value = R.layout.fdnavi_fdreport_maintain_point_detail;
			this.myViewerParam.landContentViewId = R.layout.fdnavi_fdreport_maintain_point_detail;
			this.myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdreport_maintain_point_detail;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		// Widgets are rebound and the data reloaded only when isViewChange() reports true;
		// otherwise the existing views are kept.
		if (isViewChange()) {
			init();
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		bindView();
		initData();
	}

	/****** private method *****/

	private void bindView() {
		View contentView = getContentView();
		btn_back = (Button) contentView.findViewById(R.id.btn_back);
		txt_address = (TextView) contentView.findViewById(R.id.txt_address);
		txt_detailInfo = (TextView) contentView.findViewById(R.id.txt_detailInfo);
		btn_delete = (Button) contentView.findViewById(R.id.btn_delete);

		txt_service_content = (TextView) contentView.findViewById(R.id.txt_service_content);
		txt_shop_name = (TextView) contentView.findViewById(R.id.txt_shop_name);
		txt_phone = (TextView) contentView.findViewById(R.id.txt_phone);
		img_icon = (ImageView) contentView.findViewById(R.id.img_icon);
		lay_map = (ViewGroup) contentView.findViewById(R.id.lay_map);

		ll_service_content = (ViewGroup) contentView.findViewById(R.id.ll_service_content);
		ll_shop_name = (ViewGroup) contentView.findViewById(R.id.ll_shop_name);
		ll_phone = (ViewGroup) contentView.findViewById(R.id.ll_phone);
		ll_detail = (ViewGroup) contentView.findViewById(R.id.ll_detail);

		// onClick tells these two buttons apart by view id.
		btn_back.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
	}

	private void initData() {
		// Precondition: the page data must be a BaseReportDetailPageData, or this cast throws.
		ReportInfoBase reportBean = ((BaseReportDetailPage.BaseReportDetailPageData) getPageData())
				.getReportBean();
		// Registered before the detail is read, so a later network result can refresh the picture;
		// the delete confirmation later installs its own listener through the same call.
		ReportManage
				.setReportManageListener(new ReportManage.ReportManageListener() {
					@Override
					public void NetResultCallback(int nCommand, int iResult,
							ReportDelegateBack reportBean) {
						// Result 0 means success; the picture is reloaded only when the returned
						// hash id equals the id of the point shown here.
						if (iResult == 0) {
							if (ReportMaintainPointDetailViewer.this.bean != null
									&& reportBean.getHashID() == ReportMaintainPointDetailViewer.this.bean.getId()) {
								ReportInfoRepairPoint bean = ReportManage
										.nativeGetTotaRepairPointDataDetail(reportBean
												.getHashID());
								String picturepath = bean.getPicturePath();
								if (picturepath != null && !picturepath.equals("")) {
									GlideUtils.loadUrl_Circle(
											GlobalUtil.getMainActivity(),
											picturepath, img_icon);
								}
							}
						}
					}
				});
		// If this returns null, every row keeps its layout defaults and no picture is loaded.
		bean = ReportManage.nativeGetTotaRepairPointDataDetail(reportBean
				.getId());

		// Each empty field hides its row, except detail, which shows a search tip string instead,
		// and address, which hides only its text view.
		if (bean != null) {
			// 服务内容
			if (!bean.getServerContentString().equals(""))
				txt_service_content.setText(bean.getServerContentString());
			else
				ll_service_content.setVisibility(ViewGroup.GONE);

			// 维修点名称
			if (!bean.getShopName().equals(""))
				txt_shop_name.setText(bean.getShopName());
			else
				ll_shop_name.setVisibility(ViewGroup.GONE);

			// 联系电话
			if (!bean.getContactNumber().equals(""))
				txt_phone.setText(bean.getContactNumber());
			else
				ll_phone.setVisibility(ViewGroup.GONE);

			// 详情
			if (!bean.getDetail().equals(""))
				txt_detailInfo.setText(bean.getDetail());
			else
				txt_detailInfo.setText(GlobalUtil.getResources().getString(
						R.string.fdnavi_fd_search_tip));

			// 地址
			if (!bean.getPosition().equals(""))
				txt_address.setText(bean.getPosition());
			else
				txt_address.setVisibility(ViewGroup.GONE);

			// The picture is drawn as a circle, and only for a non-null, non-empty path.
			String picturepath = bean.getPicturePath();
			if (picturepath != null && !picturepath.equals("")) {
				GlideUtils.loadUrl_Circle(GlobalUtil.getMainActivity(),
						picturepath, img_icon);
			}
		}

		// lay_map has no height until it has been laid out, so the focus is computed on the first
		// global layout.
		lay_map.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// The listener is removed on its first call, so the map is set up only
						// once per initData.
						lay_map.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// When isNeedUse() is true, the map offset and marker are skipped.
						if (isNeedUse()) {
							return;
						}
						// 地图焦点放在地图区域的垂直中心
						int mapH = MyBaseViewer.getScreenVisibleDisplayHeight();
						// Half the map area over the visible screen height, e.g. height 700 on a
						// 1920 screen gives 350/1920 ≈ 0.1823, which rounds to 0.18 below.
						mapFocusPointY = lay_map.getHeight() / 2f / mapH;
						mapFocusPointY = Math.round(mapFocusPointY * 100) / 100f;
						// Posted to the main handler so the map changes run after the current
						// layout pass has finished.
						GlobalUtil.getHandler().post(new Runnable() {

							@Override
							public void run() {
								// The off-centre ratio is applied even when no detail was loaded;
								// only centring and marking need the bean.
								MapController.InstanceHolder.mapController.setOffCenterRatio(
										0.5f, mapFocusPointY);
								if (bean == null) {
									return;
								}
								// The point takes longitude as x and latitude as y; the marker
								// item is given an empty name.
								Point point = new Point(bean.getLon(), bean.getLat());
								MapController.InstanceHolder.mapController.setMapCenter(point);
								PoiItem poiItem = new PoiItem("", point, point);
								PoiLayer.getInstance().showSinglePoiItemLayer(
										poiItem, true);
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

	/**
	 * The dialog is shown first and its texts and handlers are set afterwards; cancel only
	 * dismisses it.
	 */
	private void onClickDeleteButton() {
		CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
		dialog.setMessage(GlobalUtil.getContext().getResources()
				.getString(R.string.fdnavi_fd_report_delete_dialog_tip));
		dialog.setCancelText(GlobalUtil.getContext().getResources()
				.getString(R.string.fdnavi_option_item_function_cancel));
		dialog.setTitle("");
		dialog.show();
		dialog.setCancelClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setConfirmText(GlobalUtil.getContext().getResources()
				.getString(R.string.fdnavi_voice_confirm_label));
		dialog.setConfirmClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// With no loaded detail, confirming just closes the dialog.
				if (bean != null) {
					// Replaces the picture-refresh listener; on result 0 it shows the deleted
					// toast and goes back, otherwise it shows a failure hint and stays.
					ReportManage
							.setReportManageListener(new ReportManage.ReportManageListener() {
								@Override
								public void NetResultCallback(int nCommand,
										int iResult, ReportDelegateBack retCode) {
									if (iResult == 0) {
										ToastUtil.showToast(GlobalUtil
												.getResources()
												.getString(
														R.string.fdnavi_fd_report_delete_tip));
										PageManager.back();
									} else {
										ToastUtil.showToast(GlobalUtil
												.getResources()
												.getString(
														R.string.fdnavi_favorite_delete_hint));
									}
								}
							});
					// The delete uses the displayed point's id; its outcome is reported through
					// the listener just set.
					ReportManage.nativeDeleteDataByid(104, bean.getId());
				}
			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
		// Removing the listener stops network results from updating this viewer once it is
		// stopped.
		ReportManage.removeReportManageListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the single POI marker placed by the layout callback in initData.
		PoiLayer.getInstance().clearSinglePoiItemLayer();
	}
}
