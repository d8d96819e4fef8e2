/*
 * A portrait map page where the user picks a point of interest and returns it to the previous page
 * as a RESULT_OK result. The constructor hands itself to
 * MapPoiSelectedPorViewerAspect.pretreatment, and view injection is delegated to that aspect's
 * createInjector. appear() binds views, and then either shows the POI passed in the page data or
 * asks for the last known location. Map moves and annotation-panel messages replace the shared poi
 * field, and every new point triggers an asynchronous truck-restriction query. Only answers whose
 * coordinates still match poi update the restriction button. The OK click reads poi and passes it
 * back.
 */
package com.fenmerex.navi.viewer.map;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RestrictionUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanWidget;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.RegulationInquire;
import com.ellaza.android.logic.SAllRestrictinfo;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.overlay.cursor.MapCursorHelper;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MapPoiSelectedPorViewer extends MapBaseViewer implements View.OnClickListener,InjectViewListener {
	public static final int REQUESTCODE_SELECT_POI = 1001;
	
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	
	static {
		// Must run before any constructor, because the constructor builds its join point from
		// ajc$tjp_0.
		ajc$preClinit();
	}
	
	/** Builds the static part of the constructor's initialization join point. */
	private static void ajc$preClinit() {
		Factory factory = new Factory("MapPoiSelectedPorViewer.java", MapPoiSelectedPorViewer.class);
		ajc$tjp_0 = factory.makeSJP("initialization",
				factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.MapPoiSelectedPorViewer", "", "", ""), 86);
	}
	
	/**
	 * The sub-viewers are used in appear, addZoomView and addTruckLimitDetailView without null
	 * checks, so they must be set before appear runs.
	 */
	@ViewerInject
	MapZoomViewer mapZoomViewer;
	@ViewerInject
	MapScaleViewer mapScaleViewer;
	@ViewerInject
	MapToLocationViewer mapLocationViewer;
	@ViewerInject
	MapTmcViewer mapTmcViewer;
	@ViewerInject 
	MapTruckLimitDetailViewer mapTruckLimitDetailViewer;
	
	/**
	 * Created lazily on the first injectView or injectViewToSubViewer call, then reused by both
	 * methods.
	 */
	private InjectViewListener injectViewListenerInstance;
	@Override
	public void injectView() {
		if(injectViewListenerInstance==null){
			injectViewListenerInstance = MapPoiSelectedPorViewerAspect.aspectOf().createInjector(MapPoiSelectedPorViewer.this);
		}
		injectViewListenerInstance.injectView();
	}
	
	@Override
	public void injectViewToSubViewer() {
		if(injectViewListenerInstance==null){
			injectViewListenerInstance = MapPoiSelectedPorViewerAspect.aspectOf().createInjector(MapPoiSelectedPorViewer.this);
		}
		injectViewListenerInstance.injectViewToSubViewer();
	}
	
	
	 
	 private RelativeLayout rel_bottom_bar; 
		private RelativeLayout rel_poi_detail;
		private RelativeLayout btn_back;
		private RelativeLayout btn_input;
	    private ImageView btn_close;
		private TextView txt_searchKey;
	    private TextView tv_title;
	    private Button btn_truck_limit;
		private TextView tv_poi_name;
		private TextView tv_poi_address;
		private Button btn_poi_ok;
		private boolean stateTMC = false;

		/**
		 * The currently selected point. It is null until page data, the location callback or the
		 * annotation panel supplies one. The OK click and the restriction callbacks both read it.
		 */
		private Poi poi;
	
	/**
	 * Passes this viewer as a join point to the aspect's pretreatment, so that setup runs on every
	 * construction.
	 */
	public MapPoiSelectedPorViewer() {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		MapPoiSelectedPorViewerAspect.aspectOf().pretreatment(point);
	}
	
	@Override
	protected void setMyViewerParam() {
		// When landscape is supported, the portrait layout is used for both orientations and
		// layoutCount is 2. Otherwise only one layout is registered.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdmap_poi_selected_portrait;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_poi_selected_portrait;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdmap_poi_selected_portrait;
			myViewerParam.layoutCount = 1;
		}
	}
	
	
	
	@Override
	public void appear() {
		// Attaches the location and TMC sub-viewers to their buttons only during the first viewer
		// initialization.
		if(isInitViewer()){
			finderViewer(mapLocationViewer, R.id.btn_map_location);
			finderViewer(mapTmcViewer, R.id.btn_map_tmc);
		}
		// Looks up the views and wires the click listeners only when the view is first
		// initialized.
		if(isInitView()){

	        View view=getContentView();
	        rel_bottom_bar = (RelativeLayout)view.findViewById(R.id.rel_bottom_bar);
	        rel_poi_detail = (RelativeLayout)view.findViewById(R.id.rel_poi_detail);
	     	btn_back = (RelativeLayout)view.findViewById(R.id.btn_back);
	     	btn_input = (RelativeLayout)view.findViewById(R.id.btn_input);
	     	btn_close= (ImageView)view.findViewById(R.id.btn_close);
	     	
	     	txt_searchKey = (TextView)view.findViewById(R.id.txt_searchKey);
	     	tv_title = (TextView)view.findViewById(R.id.tv_title);
	     	btn_truck_limit = (Button) view.findViewById(R.id.btn_poi_detail_limit);
			
			tv_poi_name = (TextView)view.findViewById(R.id.tv_poi_name);
			tv_poi_address = (TextView)view.findViewById(R.id.tv_poi_address);
			btn_poi_ok = (Button)view.findViewById(R.id.btn_poi_ok);
			
			btn_back.setOnClickListener(this);
			btn_poi_ok.setOnClickListener(this);
			txt_searchKey.setOnClickListener(this);
			btn_close.setOnClickListener(this);
			
			poi = ((MapPoiSelectedPage) getPage()).getPageData().getPoi();
			// No POI came in the page data. The fields are cleared, the title is shown and the
			// last location is requested asynchronously.
			if (null == poi) {
				btn_input.setVisibility(View.INVISIBLE);
				tv_title.setVisibility(View.VISIBLE);
				txt_searchKey.setText("");
				tv_poi_name.setText("");
				tv_poi_address.setText("");
				
				LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
					
					@Override
					public void onEvent(Poi p) {
						// The reply can arrive later. It is dropped when isNeedUse() is true,
						// which is the same guard updateRestriction uses.
						if(isNeedUse()){
							return;
						}
						// poi is stored before the view check, so the OK click can use the
						// location even if the text views are not bound yet.
						poi = p;
						if (txt_searchKey == null) {
							return;
						}
						txt_searchKey.setText(poi.getFitName());
						tv_poi_name.setText(poi.getFitName());
						tv_poi_address.setText(poi.getAddress());
					}
					
				});
				// A cursor refresh and a debounced cursor POI lookup are started only while the
				// map is in UNLOCK mode.
				if(LockMapMode.UNLOCK == LockMapManager.getInstance().getMode()) {
					MapCursorHelper.InstanceHolder.mapCursorHelper.forceUpdate();
					startGetPoiInfo();
				}
			}else{
				btn_input.setVisibility(View.VISIBLE);
				tv_title.setVisibility(View.INVISIBLE);
				
				// A POI was passed in. The map is centered on it, its name and address are shown,
				// and its restriction status is queried.
				MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
				txt_searchKey.setText(poi.getFitName());
				tv_poi_name.setText(poi.getFitName());
				tv_poi_address.setText(poi.getAddress());
				refreshRestriction(poi);
			}
		     
	        
	        
		}
		// Each view change re-adds the zoom, scale and truck-detail views into the current layout.
		if(isViewChange()){
			addZoomView();
			addTruckLimitDetailView();
		}
		// When going to this page, the map is locked in UNLOCK_2D mode without the extra flag
		// (false).
		if(isGoing()){
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);	
		}
		// When coming back to this page, the TMC button state is refreshed.
		if(isBacking()){
			mapTmcViewer.updateUI();
		}
	}
	
	/**
	 * Creates the truck limit detail sub-viewer on first init. It then detaches the sub-viewer's
	 * view from any previous parent, because Android lets a View have only one parent and addView
	 * throws IllegalStateException otherwise. In landscape the view stays detached.
	 */
	private void addTruckLimitDetailView() {
		if(isInitViewer()){
			mapTruckLimitDetailViewer.useByCreate(this, null);		
		}
		// This local lookup shadows the rel_bottom_bar field.
		RelativeLayout rel_bottom_bar = (RelativeLayout)getContentView().findViewById(R.id.rel_bottom_bar);
		View truckDetailView = mapTruckLimitDetailViewer.getContentView();
		truckDetailView.setBackgroundColor(getContext().getResources().getColor(R.color.fdnavi_white));
		if (truckDetailView.getParent() != null) {
			ViewGroup viewparent = (ViewGroup) truckDetailView.getParent();
			viewparent.removeView(truckDetailView);
		
		}
		if (!isLandscape()) {
			RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rel_bottom_bar.addView(truckDetailView,detailParams);
		}	
	}
	
	
	
	
	@Override
	public void onStart() {
		  super.onStart();
	}
	
    @Override
	public void onResume() {
        super.onResume();  
        // Select-point mode is on while this page is resumed, and onStop turns it off.
        AnnotationPanelController.InstanceHolder.annotationPanelController.setMapMoveSelectPointMode(true);
       
    }
    @Override
	public void onStop() {
        super.onStop();
        // When leaving forward or back, the truck annotation panel is hidden only if it is showing
        // and the global flag asks for it. The flag is then reset to true for the next page.
        if (isGoing() || isBacking()) {
			if (AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()
					&& HmiCommondata.getG_instance().isNeedCloseResInfo()) {
				AnnotationPanelController.InstanceHolder.annotationPanelController.hideTruckAnnotationPanel();
			}
			HmiCommondata.getG_instance().setNeedCloseResInfo(true);
		}
        AnnotationPanelController.InstanceHolder.annotationPanelController.setMapMoveSelectPointMode(false);
        RestrictionController.getInstance().cleanListener();
        
    }
	@Override
	public void onClick(View onClickView) {
		switch (onClickView.getId()) {
		case R.id.btn_back:// 返回
			setbResetPoint(false); 
			PageManager.back();
			break;
            case R.id.btn_poi_ok:
                    // No point has been resolved yet, so a toast is shown and nothing is returned.
                    if(poi == null){
                            ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
                            return;
                    }
                    RoutePlanWidget widget = HmiCommondata.getG_instance().getRoutePlanWidget();
                    if(widget!=null){
                            // Rejects a point that the route plan widget already holds.
                            boolean isEnd = widget.isExistPoint(poi.getPoint());
                            if(isEnd){
                                    ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same);
                                    return;
                            }
                    }

                    // A restricted point needs confirmation first, and the result is set only in
                    // onConfirmClick. Both paths call setResult before PageManager.back(), so the
                    // result is attached to the entry that is current before leaving.
                    if(poi.getIsLimit() == RestrictionStatus.YES){
                            RouteUtils.getInstance().ptInRegulationDialog(Activity.RESULT_OK, new RouteUtils.ptInRegulationDialogListen(){

                                    @Override
                                    public void onConfirmClick() {
                                            MapPoiSelectedPage.PoiPageData pageData = new MapPoiSelectedPage.PoiPageData();
                                            pageData.setResult(poi);  
                                            BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, pageData); 
                                            PageManager.back();  
                                    }

                            });
                    }else{
                            MapPoiSelectedPage.PoiPageData pageData = new MapPoiSelectedPage.PoiPageData();
                            pageData.setResult(poi);  
                            BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, pageData); 
                            PageManager.back();  
                    }
                    break;
	     case R.id.btn_close:
	    	 // Close opens a new BrowseMapPage instead of going back.
	    	 PageManager.go(new BrowseMapPage());
	    	 break;
	    	 
	     case R.id.txt_searchKey:
	    	 goSearchMainPage();
				
			break;

		}
	}
	
	
	/**
	 * Returns to the RouteManagerPage in the back stack instead of opening a new search page.
	 */
	private void goSearchMainPage(){
		PageManager.back2Page(new RouteManagerPage());
	}

	
	/**
	 * Same detach-then-add pattern as addTruckLimitDetailView. The old parents are removed only
	 * when both views have one. Zoom is placed at the bottom right and scale at the bottom left,
	 * each with the fdnavi_space_10 bottom margin.
	 */
	private void addZoomView() {
		if (isInitViewer()) {
			mapZoomViewer.useByCreate(this, null);
			mapScaleViewer.useByCreate(this, null);
		}
		RelativeLayout rel_center = (RelativeLayout)getContentView().findViewById(R.id.rel_center);
		View zoomView = mapZoomViewer.getContentView();
		View scaleView = mapScaleViewer.getContentView();
		if (zoomView.getParent() != null
				&& scaleView.getParent() != null) {
			ViewGroup viewparent = (ViewGroup) zoomView.getParent();
			ViewGroup scaleViewparent = (ViewGroup) scaleView.getParent();
			viewparent.removeView(zoomView);
			scaleViewparent.removeView(scaleView);
		}
		RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		zoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		zoomParams.setMargins(0, 0, 
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), 
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10));
		RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		scaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		scaleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		scaleParams.setMargins( 
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 
				0, 0,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10));
		rel_center.addView(zoomView,zoomParams);
		rel_center.addView(scaleView, scaleParams);
	}

	@Monitor({MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update})
	public void updatePoiInfo(){
		// Acts only while the annotation panel is shown and a point already exists. It then takes
		// the panel's POI as the new point.
		if(AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState()){
			if(poi == null){
				return;
			}
			Poi cursorPoi = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
			if (!cursorPoi.isLatLonEquals(poi)) {
				// 经纬度不同，代表是不同的点
			} else {
				if (poi.getIsLimit() == RestrictionStatus.YES) {
					// 限行数据未返回，继续使用以前点的限行信息
					cursorPoi.setIsLimit(RestrictionStatus.YES);
				}
			}
			poi = Poi.clonePOI(cursorPoi);
			
			tv_poi_name.setText(poi.getFitName());
			tv_poi_address.setText(poi.getAddress());
			// The restriction button is hidden and queried again only when the operation message
			// is among those registered in the EventManager.
			if(EventManager.getInstance().isContains(MsgID.fdnavi_event_map_annotation_panel_operation)){
				btn_truck_limit.setVisibility(View.GONE);
				refreshRestriction(poi);
			}
		}
	}
	/**
	 * Queries restrictions for the point using the current time and vehicle info. The answer is
	 * applied only when its x and y still equal poi's point. For example, if point A is queried
	 * and the user then moves to point B, A's reply does not match B and is dropped.
	 */
	private void refreshRestriction(final Poi point){
		final DateTime time = new DateTime();
		final VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance()
				.getVehicleInfo();
		RestrictionController.getInstance().isPtInRegulation(new RegulationInquire.RegulationInquireListener() {

			@Override
			public void onRegulationResult(int status, int isPtInRegulation, final int x, final int y) {
				if(point == null){
					return;
				}
				if(poi != null && poi.getPoint().x == x && poi.getPoint().y == y){
					ArrayList<SAllRestrictinfo> restrictionModels = RestrictionUtils.getInstance()
							.getPoiRestrictionList(isPtInRegulation, point);
					updateRestriction(status, restrictionModels);
				}
			}
		}, point.getPoint(), vehicleInfo, time);
	}
	/**
	 * Status YES or NO sets the button text and background, and the button is visible only when
	 * the restriction list is non-empty. Any other status marks the point INVALID and hides the
	 * button. The status is also stored on poi, which the OK click checks.
	 */
	private void updateRestriction(int status, final ArrayList<SAllRestrictinfo> restrictionModels) {
		if (isNeedUse()) {
			return;
		}
		boolean isLimit = false;
		if (restrictionModels != null && restrictionModels.size() > 0) {
			isLimit = true;
		}
		if (status == RestrictionStatus.YES) {// 限行
			if (poi != null) {
				poi.setIsLimit(RestrictionStatus.YES);
			}
			btn_truck_limit.setText(ResourcesUtils
					.getString(R.string.fdnavi_fd_city_restriction_content_true));
			btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit2);
			if(isLimit){
				btn_truck_limit.setVisibility(View.VISIBLE);
			}else{
				btn_truck_limit.setVisibility(View.GONE);
			}
		} else if (status == RestrictionStatus.NO) {
			if (poi != null) {
				poi.setIsLimit(RestrictionStatus.NO);
			}
			btn_truck_limit.setText(ResourcesUtils
					.getString(R.string.fdnavi_fd_city_restriction_content_false));
			btn_truck_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit1);
			if(isLimit){
				btn_truck_limit.setVisibility(View.VISIBLE);
			}else{
				btn_truck_limit.setVisibility(View.GONE);
			}
		} else {
			if (poi != null) {
				poi.setIsLimit(RestrictionStatus.INVALID);
			}
			btn_truck_limit.setVisibility(View.GONE);
		}
		// The listener is replaced on each call, so a click always shows the latest list. The POI
		// detail panel is hidden while that list is shown.
		btn_truck_limit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (restrictionModels != null && restrictionModels.size() > 0) {
					AnnotationPanelController.InstanceHolder.annotationPanelController.poiRestrictionShow(restrictionModels);
					rel_poi_detail.setVisibility(View.GONE);
				}
			}
		});
	}
	@Monitor(MsgID.fdnavi_event_navi_poi_restriction_close)
	public void updatePoiLimitInfoClose(){
		// Runs the visibility change through GlobalUtil's handler instead of on the calling
		// thread.
		GlobalUtil.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				rel_poi_detail.setVisibility(View.VISIBLE);
				
			}
		});
     
	}
	@Monitor(MsgID.fdnavi_event_navi_tap_restriction)
	public void updateUI() {
		// Restores the detail panel only when the truck annotation panel is not showing.
		if(!AnnotationPanelController.InstanceHolder.annotationPanelController.getTruckAnnotationPanelState()){
			rel_poi_detail.setVisibility(View.VISIBLE);
		}
	}
	
	@Monitor(MsgID.fdnavi_event_map_man_move_change)
	public void maoMoveChange(){
		startGetPoiInfo();
	}
	
	/**
	 * Debounces lookups by dropping any pending run and scheduling a new one 500 ms later. For
	 * example, moves at 0, 200 and 400 ms produce a single lookup at about 900 ms.
	 */
	private void startGetPoiInfo(){
		GlobalUtil.getHandler().removeCallbacks(myRun);
		GlobalUtil.getHandler().postDelayed(myRun, 500);
	}
	/**
	 * Asks the controller for the POI under the map cursor. Nothing is returned here.
	 */
	private Runnable myRun = new Runnable() {
		
		@Override
		public void run() {
			AnnotationPanelController.InstanceHolder.annotationPanelController.getCursorPointPoiObject();			
		}
	};
	
}
