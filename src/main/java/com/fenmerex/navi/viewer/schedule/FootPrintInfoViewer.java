/*
 * Shows one footprint, a trip destination, and puts it on the map. When the view changes, appear
 * looks the destination up by the page's hash ID, fills three text views and binds the buttons. On
 * every appear it then centres the map on the destination and draws it as a single POI layer.
 * mstTripDest is set there and later read by onClick, so a click depends on an earlier appear. The
 * trip-plan listener is registered in onStart and removed in onStop, and FootPrintInfoViewerAspect
 * fills the three sub-viewer fields and supplies the listener that injectView delegates to.
 */
package com.fenmerex.navi.viewer.schedule;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.schedule.FootPrintInfoPage;
import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.widget.dialog.TrackScheduleDialogHelper;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.PoiItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FootPrintInfoViewer extends MapBaseViewer implements View.OnClickListener, InjectViewListener {
	// Join point for the constructor, used by FootPrintInfoViewerAspect
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	// Mixin instance supplied by FootPrintInfoViewerAspect.createInjector
	private InjectViewListener ajc$instance$com_fenmerex_navi_viewer_schedule_FootPrintInfoViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;

	/**
	 * Assigned in appear on a view change; the delete callback reads it to load toast strings.
	 */
	private Context context;
	
	private ViewGroup btn_back;
	private ViewGroup btn_footprint_edit;
	private Button btn_footprint_go_there;
	
	private TextView tv_date;
	private TextView tv_footprint_name;
	private TextView tv_footprint_date;
	
	/**
	 * Created in the constructor but receives results only between onStart and onStop.
	 */
	private TripPlanManage.OnTripPlanListener onTripPlanListener;
	
	/**
	 * Loaded in appear from the page's hash ID; onClick and the map-centring code read it.
	 */
	private stTripDest mstTripDest;
	
	private TrackScheduleDialogHelper trackScheduleDialogHelper = new TrackScheduleDialogHelper();
	
	/**
	 * If these are still null after construction, the aspect's pretreatment creates them.
	 */
	@ViewerInject
	MapZoomViewer mapZoomViewer;
	@ViewerInject
	MapScaleViewer mapScaleViewer;
	@ViewerInject
	MapToLocationViewer mapLocationViewer;

	static {
		ajc$preClinit();
	}

	/**
	 * Builds the static join-point descriptor for this class's constructor initialization, which
	 * the constructor passes to the aspect.
	 */
	private static void ajc$preClinit() {
		Factory factory;
		ajc$tjp_0 = (factory = new Factory("FootPrintInfoViewer.java", FootPrintInfoViewer.class))
				.makeSJP("initialization",
				factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.schedule.FootPrintInfoViewer", "", "", ""),
				85);
	}

	public FootPrintInfoViewer() {
		// The join point is made before the body so that the finally block can hand it to
		// pretreatment even if the body throws.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		try {
			onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
				
				@Override
				public void onNetResultCallback(int module, int result,
						TripPlanDelegateBackInfo back) {
					// result of deleting a destination
					if(module==enNetModule.enNetModule_TripDest&&back.getOperation()==2){
						// An error type of 0 takes this branch; any other value shows the
						// favorite-delete hint instead.
						if(back.getErrorType()==0){
							Loading.dismiss();
							ToastUtil.showToast(context.getResources().getString(
									R.string.fdnavi_fd_report_delete_tip));
							
							// If both the will-go and have-go lists are empty after the delete,
							// there is nothing left to return to, so the schedule management page
							// opens; otherwise, with say 3 will-go entries, the page goes back.
							if(TripPlanManage.nativeGetWillGoListSize()==0&&TripPlanManage.nativeGetHaveGoListSize()==0){
								PageManager.go(new ScheduleManagementPage());
							}else{
								PageManager.back();
							}
							
						}else{
							Loading.dismiss();
							ToastUtil.showToast(context.getResources().getString(
									R.string.fdnavi_favorite_delete_hint));
						}
					}
				}
			};
		} finally {
			FootPrintInfoViewerAspect.aspectOf().pretreatment(point);
		}
	}

	/**
	 * Creates the mixin listener on the first call to either inject method; both methods share
	 * that one instance.
	 */
	@Override
	public void injectView() {
		if (ajc$instance$com_fenmerex_navi_viewer_schedule_FootPrintInfoViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
			ajc$instance$com_fenmerex_navi_viewer_schedule_FootPrintInfoViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = FootPrintInfoViewerAspect.aspectOf()
					.createInjector(this);
		}
		ajc$instance$com_fenmerex_navi_viewer_schedule_FootPrintInfoViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (ajc$instance$com_fenmerex_navi_viewer_schedule_FootPrintInfoViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
			ajc$instance$com_fenmerex_navi_viewer_schedule_FootPrintInfoViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = FootPrintInfoViewerAspect.aspectOf()
					.createInjector(this);
		}
		ajc$instance$com_fenmerex_navi_viewer_schedule_FootPrintInfoViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectViewToSubViewer();
	}

	@Override
	protected void setMyViewerParam() {
		// With landscape support, one layout serves both orientations and layoutCount is 2;
		// otherwise only the portrait id is set.
		if(HmiCommondata.getG_instance().isSupportLand()){
			myViewerParam.value = R.layout.fdnavi_fdschedule_footprint_info_pro;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdschedule_footprint_info_pro;
			myViewerParam.layoutCount = 2;
		}else{
			myViewerParam.value = R.layout.fdnavi_fdschedule_footprint_info_pro;
			myViewerParam.layoutCount = 1;
		}

	}

	@Override
	public void appear() {
		if(isInitViewer()){
			// Binds the location sub-viewer to its button only on the first initialization.
			finderViewer(mapLocationViewer, R.id.btn_map_location);
		}
		if(isViewChange()){
			context = this.getContext();
			findViews();
			// The cast requires the current page to be a FootPrintInfoPage.
			mstTripDest  = TripPlanManage.nativeGetDestInfoById(((FootPrintInfoPage)getPage()).getPageData().getHashID());
			// The update time goes through DateFormatUtils.stampToDate before it is shown.
			tv_date.setText(DateFormatUtils.stampToDate(mstTripDest.getUpdatetime()));
			tv_footprint_name.setText(mstTripDest.getName());
			// tv_footprint_date receives the destination's address.
			tv_footprint_date.setText(mstTripDest.getAddress());
		}	
		if(isViewChange()) {
			addZoomView();
		}
		// While going, the map is unlocked to 2D; onBack locks it again.
		if(isGoing()){
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
		}
		// Longitude is the x value and latitude the y value of the map centre.
		Point point = new Point(mstTripDest.getLon(), mstTripDest.getLat());
		MapController.InstanceHolder.mapController.setMapCenter(point);

		PoiItem item = Poi.change2PoiItem(TripAndTrailConvertToPoi.getInstance()
				.footPrintConvertToPoi(mstTripDest));
		// The conversion can yield null, in which case no POI layer is drawn.
		if (null != item) {
			PoiLayer.getInstance().showSinglePoiItemLayer(item,true);
		}
		
	}

	private void addZoomView() {
		// The sub-viewers are created only on the first initialization; later view changes reuse
		// their existing content views.
		if(isInitViewer()){
			mapZoomViewer.useByCreate(this, null);
			mapScaleViewer.useByCreate(this, null);
		}
		
		RelativeLayout pAnnotationPanel = (RelativeLayout) getContentView().findViewById(R.id.lay_center_info);
		View zoomView = mapZoomViewer.getContentView();
		View scaleView = mapScaleViewer.getContentView();
		// A View can have only one parent. The zoom and scale views are detached from any earlier
		// container, or addView would throw.
		if (zoomView.getParent() != null) {
			((ViewGroup) zoomView.getParent()).removeView(zoomView);
		}
		if (scaleView.getParent() != null) {
			((ViewGroup) scaleView.getParent()).removeView(scaleView);
		}
		// The zoom view sits at the bottom right with right and bottom margins; the scale view
		// sits at the bottom left.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_40));
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp1.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
		pAnnotationPanel.addView(zoomView, lp);
		pAnnotationPanel.addView(scaleView, lp1);
		//------定位
		RelativeLayout.LayoutParams lpLocation = (RelativeLayout.LayoutParams) mapLocationViewer.getContentView().getLayoutParams();
		lpLocation.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),0,0,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_8));
		mapLocationViewer.getContentView().setLayoutParams(lpLocation);	
	}
	
	/**
	 * Runs on each view change, so the references and click listeners point into the current
	 * content view.
	 */
	private void findViews(){
		btn_back = (ViewGroup)this.getContentView().findViewById(R.id.btn_back);
		tv_date = (TextView)this.getContentView().findViewById(R.id.tv_date);
		tv_footprint_name = (TextView)this.getContentView().findViewById(R.id.tv_footprint_name);
		tv_footprint_date = (TextView)this.getContentView().findViewById(R.id.tv_footprint_date);
		
		btn_footprint_edit = (ViewGroup)this.getContentView().findViewById(R.id.btn_footprint_edit);
		btn_footprint_go_there = (Button)this.getContentView().findViewById(R.id.btn_footprint_go_there);
		
		btn_back.setOnClickListener(this);
		btn_footprint_edit.setOnClickListener(this);
		btn_footprint_go_there.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_back){
			onBack();
		}else if(v.getId()==R.id.btn_footprint_edit){
			// Puts the dialog helper into footprint mode 2 for this destination before showing it.
			trackScheduleDialogHelper.setSelectFootPrintMode(2,mstTripDest);
			trackScheduleDialogHelper.showDialog();
		}else if(v.getId()==R.id.btn_footprint_go_there){
			// The same destination is converted to a Poi and handed to RouteUtils to route there.
			Poi poi = TripAndTrailConvertToPoi.getInstance().footPrintConvertToPoi(mstTripDest);
			RouteUtils.getInstance().toThisPoint(poi);
		}
		
	}

	@Override
	public void onStart() {
		super.onStart();
		// Turns annotation-panel operation off while this viewer is started; onStop turns it back
		// on.
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
		TripPlanManage.addOnTripPlanListener(onTripPlanListener);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
		TripPlanManage.removeTripPlanListener(onTripPlanListener);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears every POI layer, including the single one drawn in appear.
		PoiLayer.getInstance().clearAllPoiItemLayer();
	}

	/**
	 * Goes back first, then locks the map mode again.
	 */
	private void onBack() {
		PageManager.back();
		MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.LOCK);
	}
	@Override
	public boolean onBackPressed() {
		onBack();
		// Returns true so the back press counts as handled here.
		return true;
	}
}
