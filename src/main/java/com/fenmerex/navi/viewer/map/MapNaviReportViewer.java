/*
 * Shows a popup during navigation with one button per report kind, and turns each tap into a
 * numeric report type handed to a ReportPopViewListener. The constructor calls the companion
 * aspect so the success popup field is filled, and injectView/injectViewToSubViewer delegate to an
 * injector the aspect builds on first use. Each appear() with a changed view rebinds the buttons.
 * The first such call also registers a map click listener that dismisses the popup on taps on
 * empty map space, and every such call asks for the last location to recenter the map. Back
 * presses close this popup and forward to the success popup.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;

import com.fenmerex.navi.util.report.ReportPopViewListener;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PopupViewer;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.report.ReportInfoBase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 导航中的上报弹窗
 * 
 */
public class MapNaviReportViewer extends PopupViewer implements
		View.OnClickListener ,InjectViewListener {

	/**
	 * Static description of this class's constructor initialization; the constructor wraps it into
	 * a join point for the aspect's pretreatment.
	 */
	private static final JoinPoint.StaticPart INIT_JOIN_POINT;

	static {
		Factory factory = new Factory("MapNaviReportViewer.java", MapNaviReportViewer.class);
		INIT_JOIN_POINT = factory.makeSJP("initialization",
			factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.MapNaviReportViewer", "", "", ""), 271);
	}
	/**
	 * Receives the report type code from onReport; while it is null, taps on report buttons do
	 * nothing.
	 */
	ReportPopViewListener reportPopViewListener;

	/**
	 * Filled by the aspect's pretreatment during construction when still null, so code running
	 * after the constructor finds it set.
	 */
	@ViewerInject
	MapNaviReportSuccessViewer mapNaviReportSuccessViewer;

	/* 返回 */
	private ViewGroup btn_back;
	/* 限行调查 */
	private ViewGroup btn_limit_info;
	/* 限行范围 */
	private ViewGroup btn_limit_area;
	/* 测速点 */
	private ViewGroup btn_check_point;
	/* 检修点 */
	private ViewGroup btn_maintain_point;
	/* 收费站调查 */
	private ViewGroup btn_toll_station;
	/* 违章点 */
	private ViewGroup btn_violation_point;
	/* 施工 */
	private ViewGroup btn_construction;
	/* 拥堵 */
	private ViewGroup btn_jam;
	/* 危险 */
	private ViewGroup btn_danger;
	/* 事故 */
	private ViewGroup btn_accident;

	private Poi m_poi;
	ReportInfoBase baseBean = new ReportInfoBase();

	private MapManager mapManager;
	private Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {

		@Override
		public void onEvent(MapActionEventInfo data) {
			// When isNeedUse() returns true the tap is ignored and the popup stays open.
			if (isNeedUse()) {
				return;
			}
			if (data.isClickOnSpace()) {
				MapNaviReportViewer.this.dismiss();
			}
		}
	};

	/**
	 * Injector built by the aspect's createInjector and reused by both inject methods; whichever
	 * of them is called first creates it.
	 */
	private InjectViewListener ajc$instance$com_fenmerex_navi_viewer_map_MapNaviReportViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;

	@Override
	public void injectView() {
		if (ajc$instance$com_fenmerex_navi_viewer_map_MapNaviReportViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
			ajc$instance$com_fenmerex_navi_viewer_map_MapNaviReportViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = MapNaviReportViewerAspect.aspectOf().createInjector(this);
		}
		ajc$instance$com_fenmerex_navi_viewer_map_MapNaviReportViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (ajc$instance$com_fenmerex_navi_viewer_map_MapNaviReportViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
			ajc$instance$com_fenmerex_navi_viewer_map_MapNaviReportViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = MapNaviReportViewerAspect.aspectOf().createInjector(this);
		}
		ajc$instance$com_fenmerex_navi_viewer_map_MapNaviReportViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectViewToSubViewer();
	}

	@Override
	protected void setMyViewerParam() {
		// Portrait layout goes in value and landscape in landContentViewId; layoutCount 2 tells
		// the base viewer that both exist.
		myViewerParam.value = R.layout.fdnavi_fdmap_navi_report_portrait;
		myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_navi_report_land;
		myViewerParam.layoutCount = 2;
	}

	@Override
	public void appear() {
		// Buttons are looked up again only when the content view changed, such as after switching
		// between portrait and landscape layouts, since old references would point at the
		// discarded view.
		if (isViewChange()) {
			init();
		}
	}

	private void init() {
		bindView();
		initData();
	}

	private void bindView() {

		btn_back = (ViewGroup) getContentView().findViewById(R.id.btn_back);
		btn_limit_info = (ViewGroup) getContentView().findViewById(
				R.id.btn_limit_info);
		btn_limit_area = (ViewGroup) getContentView().findViewById(
				R.id.btn_limit_area);
		btn_check_point = (ViewGroup) getContentView().findViewById(
				R.id.btn_check_point);
		btn_maintain_point = (ViewGroup) getContentView().findViewById(
				R.id.btn_maintain_point);
		btn_toll_station = (ViewGroup) getContentView().findViewById(
				R.id.btn_toll_station);
		btn_violation_point = (ViewGroup) getContentView().findViewById(
				R.id.btn_violation_point);
		btn_construction = (ViewGroup) getContentView().findViewById(
				R.id.btn_construction);
		btn_jam = (ViewGroup) getContentView().findViewById(R.id.btn_jam);
		btn_danger = (ViewGroup) getContentView().findViewById(R.id.btn_danger);
		btn_accident = (ViewGroup) getContentView().findViewById(
				R.id.btn_accident);

		// Every button routes to onClick, which tells them apart by view id.
		btn_back.setOnClickListener(this);
		btn_limit_info.setOnClickListener(this);
		btn_limit_area.setOnClickListener(this);
		btn_check_point.setOnClickListener(this);
		btn_maintain_point.setOnClickListener(this);
		btn_toll_station.setOnClickListener(this);
		btn_violation_point.setOnClickListener(this);
		btn_construction.setOnClickListener(this);
		btn_jam.setOnClickListener(this);
		btn_danger.setOnClickListener(this);
		btn_accident.setOnClickListener(this);
	}

	private void initData() {

		// The mapManager null check means registration happens once, so repeated appear() calls
		// don't add the same map click listener again.
		if (mapManager == null) {
			mapManager = MapManager.getInstance();
			mapManager.addMapClickListener(mapClickListener);
		}
		LocationController.getInstance().getLastLocation(
				new LocationController.ReverseBack() {

					@Override
					public void onEvent(Poi data) {
						// The callback both recenters the map on the returned point and remembers
						// the POI in m_poi.
						MapController.InstanceHolder.mapController
								.setMapCenter(data.getPoint());
						m_poi = data;
					}
				});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each report button maps to a fixed type code passed unchanged to onReport; for example
		// btn_jam sends 202 and btn_accident sends 200. Ids not listed fall through and are
		// ignored.
		if (id == R.id.btn_back) {
			// 返回
			dismiss();
		} else if (id == R.id.btn_limit_info) {
			// 限行调查
			onReport(102);
		} else if (id == R.id.btn_limit_area) {
			// 限行范围
			onReport(103);
		} else if (id == R.id.btn_check_point) {
			// 测速点
			onReport(100);
		} else if (id == R.id.btn_maintain_point) {
			// 检修点
			onReport(104);
		} else if (id == R.id.btn_toll_station) {
			// 收费站调查
			onReport(105);
		} else if (id == R.id.btn_violation_point) {
			// 违章点
			onReport(106);
		} else if (id == R.id.btn_construction) {
			// 施工
			onReport(201);
		} else if (id == R.id.btn_jam) {
			// 拥堵
			onReport(202);
		} else if (id == R.id.btn_danger) {
			// 危险
			onReport(203);
		} else if (id == R.id.btn_accident) {
			// 事故
			onReport(200);
		}

	}

	private void onReport(int reportInfoType) {
		if(reportPopViewListener!=null){
			reportPopViewListener.onClickReport(reportInfoType);
		}
	}

	/**
	 * 进入上报成功界面
	 */
	private void goReportSuccessViewer() {
		if (baseBean == null) {
			return;
		}
		this.dismiss();
		mapNaviReportSuccessViewer.setDisappear(false);
		mapNaviReportSuccessViewer.show();
	}

	public boolean isShow() {
		// Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
		return this.getContentView().getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean onBackPressed() {
		// Always returns true, so the back press is consumed here even when there is no success
		// popup to forward it to.
		this.dismiss();
		if(mapNaviReportSuccessViewer!=null){
			mapNaviReportSuccessViewer.onBackPressed();
		}
		return true;
	}

    public ReportPopViewListener getReportPopViewListener() {
        return reportPopViewListener;
    }

    public void setReportPopViewListener(ReportPopViewListener reportPopViewListener) {
        this.reportPopViewListener = reportPopViewListener;
    }

	public MapNaviReportViewer() {
		super();
		// Runs after super(), so the aspect receives the constructed object and can fill
		// mapNaviReportSuccessViewer.
		JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
		MapNaviReportViewerAspect.aspectOf().pretreatment(point);
	}
}
