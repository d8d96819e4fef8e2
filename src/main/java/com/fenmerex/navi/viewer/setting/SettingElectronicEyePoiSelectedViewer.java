/*
 * Runs a map screen where the user picks a point for an electronic-eye setting and then passes it
 * on to the next settings page. appear() binds the views and reads type and poi from the page
 * data. It either shows the given poi as a fixed annotation or fills the panel from the last known
 * location and lets the user pick a point by moving the map. Map-move messages, debounced by 500
 * ms, request the cursor point. Annotation panel messages call updatePoiInfo, which replaces poi
 * and refreshes the texts and the set button. The constructor hands off to the companion aspect,
 * which creates the sub viewers and registers these message receivers; onResume and onStop switch
 * the annotation panel modes on and off.
 */
package com.fenmerex.navi.viewer.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.search.SearchMainPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SettingElectronicEyePoiSelectedViewer extends MapBaseViewer implements View.OnClickListener, InjectViewListener {

	/**
	 * Describes the constructor's initialization join point; it is built once in the static block
	 * and passed to the aspect on every construction.
	 */
	private static final JoinPoint.StaticPart INIT_JOIN_POINT;

	static {
		Factory factory = new Factory("SettingElectronicEyePoiSelectedViewer.java", SettingElectronicEyePoiSelectedViewer.class);
		INIT_JOIN_POINT = factory.makeSJP("initialization",
			factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.setting.SettingElectronicEyePoiSelectedViewer", "", "", ""), 51);
	}

	/**
	 * After this runs, pretreatment has filled mapZoomViewer and mapTmcViewer if they were null
	 * and registered the message receivers, so both sub viewers are non-null from then on.
	 */
	public SettingElectronicEyePoiSelectedViewer() {
		JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
		SettingElectronicEyePoiSelectedViewerAspect.aspectOf().pretreatment(point);
	}
	
	private ViewGroup btn_back;
	private TextView txt_map_poi_name;
	private TextView txt_map_poi_distance;
	private TextView txt_map_poi_address;
	private Button btn_set_ele_eye;
	private ViewGroup lay_select_poi;
	private TextView txt_title;
	private ViewGroup lay_input_title;
	private ImageView btn_close;
	private TextView edt_search;

	/**
	 * poiInfo is the source point as given or as returned by the location lookup. poi is a clone
	 * of it: the set button sends poi, and updatePoiInfo replaces it.
	 */
	private Poi poi,poiInfo; //用最后的位置点、或者是传进来的poi
	/**
	 * Read from page data in appear(); 2 shows the plain title and always takes the last-location
	 * path, even when a poi was passed in.
	 */
	private int type; 

	/**
	 * True only on the last-location path; it gates maoMoveChange and is handed to the annotation
	 * controller in onResume.
	 */
	private boolean canMove = false;
	
	@ViewerInject
	MapZoomViewer mapZoomViewer;
	@ViewerInject
	MapTmcViewer mapTmcViewer;
	
	/**
	 * One injector shared by injectView and injectViewToSubViewer, created by the aspect on the
	 * first call to either.
	 */
	private InjectViewListener ajc$instance$com_fenmerex_navi_viewer_setting_SettingElectronicEyePoiSelectedViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener;

	@Override
	public void injectView() {
		if (ajc$instance$com_fenmerex_navi_viewer_setting_SettingElectronicEyePoiSelectedViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
			ajc$instance$com_fenmerex_navi_viewer_setting_SettingElectronicEyePoiSelectedViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = SettingElectronicEyePoiSelectedViewerAspect.aspectOf().createInjector(this);
		}
		ajc$instance$com_fenmerex_navi_viewer_setting_SettingElectronicEyePoiSelectedViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (ajc$instance$com_fenmerex_navi_viewer_setting_SettingElectronicEyePoiSelectedViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener == null) {
			ajc$instance$com_fenmerex_navi_viewer_setting_SettingElectronicEyePoiSelectedViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener = SettingElectronicEyePoiSelectedViewerAspect.aspectOf().createInjector(this);
		}
		ajc$instance$com_fenmerex_navi_viewer_setting_SettingElectronicEyePoiSelectedViewerAspect$com_ellaza_android_mapbarmap_core_listener_InjectViewListener.injectViewToSubViewer();
	}

	@Override
	protected void setMyViewerParam() {

		// Both branches use the same portrait layout; land support only adds it as
		// landContentViewId and raises layoutCount to 2.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdsetting_ele_eye_poi_selected_por;
			myViewerParam.landContentViewId=R.layout.fdnavi_fdsetting_ele_eye_poi_selected_por;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdsetting_ele_eye_poi_selected_por;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		
		// The TMC button is looked up only on the first init, not on later view changes.
		if (isInitViewer()) {
			finderViewer(mapTmcViewer, R.id.btn_map_tmc);
		}

		if(isViewChange()){
			
			// Views are re-bound on each content view change, so the fields always point into the
			// current layout; setPoiInfo and setNullPoiInfo below depend on this.
			bindView();
			type =((SettingElectronicEyePoiSelectedPage)getPage()).getPageData().getType();
			
			// For example, type 2 shows the title text and hides the search bar; any other value,
			// such as 1, hides the title and shows the search bar.
			if(type ==2 ){
				txt_title.setVisibility(View.VISIBLE);
				lay_input_title.setVisibility(View.GONE);
			}else{
				txt_title.setVisibility(View.GONE);
				lay_input_title.setVisibility(View.VISIBLE);
			}
			
			poiInfo = ((SettingElectronicEyePoiSelectedPage)getPage()).getPageData().getPoi();
			// A given poi with type other than 2 is a fixed point: map-move selection stays off,
			// and only the clone gets category 0 before it is drawn as the annotation.
			if(poiInfo!=null&&type!=2){

				canMove = false;
				poi = Poi.clonePOI(poiInfo);
				poi.setCategory(0);
				setPoiInfo(poiInfo);

				
				//画标注
				AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
				AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiObject(poi);
				
			}else{
				
				// The texts are cleared first because the location result arrives later through
				// the callback. canMove is set right after the request is made, whenever the
				// result comes back.
				setNullPoiInfo();
				LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
					
					@Override
					public void onEvent(Poi lastPoi) {
						// The result is dropped when isNeedUse() returns true. Until the result is
						// stored, poi stays null, and updatePoiInfo and the set button treat that
						// as "nothing chosen yet".
						if(isNeedUse()) return;

						poiInfo =lastPoi;
						poi = Poi.clonePOI(poiInfo);
						setPoiInfo(poiInfo);
						
					}
				});
				canMove = true;
			}
			
		}

		// Reattaches the zoom control into the newly inflated layout on each view change.
		if(isViewChange()) {
			addZoomView();
		}
		// When returning from another page, only the TMC viewer is refreshed; the poi panel keeps
		// its state.
		if (isBacking()) {
			mapTmcViewer.updateUI();
		}
	}

	private void setNullPoiInfo() {
		txt_map_poi_name.setText("");
		txt_map_poi_distance.setText("");
		txt_map_poi_address.setText("");
		edt_search.setText("");
	}
	
	/**
	 * Shows the name, the distance from the last known position formatted in CN units, and the
	 * address, then centres the map on the point. The name also fills the search box, whose text
	 * is later passed to the search page as the keyword.
	 */
	private void setPoiInfo(Poi poi) {
		
		txt_map_poi_name.setText(poi.getName());
		int distance = GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), poi.getPoint());
		String dest = GISUtils.formatDistance(distance, GISUtils.DistanceUnit.CN, false);
		txt_map_poi_distance.setText(dest);
		txt_map_poi_address.setText(poi.getAddress());
		
		MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
		edt_search.setText(poi.getName());
		
	}
	
	/**
	 * The five listeners registered here all go to onClick, which tells them apart by view id.
	 */
	private void bindView() {
		
		View view = getContentView();
		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
		txt_map_poi_name = (TextView) view.findViewById(R.id.txt_map_poi_name);
		txt_map_poi_distance = (TextView) view.findViewById(R.id.txt_map_poi_distance);
		txt_map_poi_address = (TextView) view.findViewById(R.id.txt_map_poi_address);
		btn_set_ele_eye = (Button) view.findViewById(R.id.btn_set_ele_eye);
		lay_select_poi = (ViewGroup) view.findViewById(R.id.lay_select_poi);
		
		txt_title = (TextView)view.findViewById(R.id.txt_title);
		lay_input_title = (ViewGroup)view.findViewById(R.id.lay_input_title);
		btn_close = (ImageView)view.findViewById(R.id.btn_close);
		edt_search = (TextView)view.findViewById(R.id.edt_search);
		
		btn_back.setOnClickListener(this);
		btn_set_ele_eye.setOnClickListener(this);
		lay_select_poi.setOnClickListener(this);
		
		btn_close.setOnClickListener(this);
		edt_search.setOnClickListener(this);
		
	}

	public boolean isCanMove() {
		return canMove;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {

		super.onResume();
		
		// Map-move selection follows canMove. Long-press, POI clicks and favourite clicks are
		// always off while this screen is shown; onStop turns them back on.
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(canMove);
		AnnotationPanelController.InstanceHolder.annotationPanelController.setLongPressOperation(false);
		AnnotationPanelController.InstanceHolder.annotationPanelController.setMapMoveSelectPointMode(canMove);
		
		AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiClickEnabled(false);
		AnnotationPanelController.InstanceHolder.annotationPanelController.setFavClickEnabled(false);
	}

	@Override
	public void onStop() {
		super.onStop();
		AnnotationPanelController.InstanceHolder.annotationPanelController.setMapMoveSelectPointMode(false);
		AnnotationPanelController.InstanceHolder.annotationPanelController.setLongPressOperation(true);
		AnnotationPanelController.InstanceHolder.annotationPanelController.setPoiClickEnabled(true);
		AnnotationPanelController.InstanceHolder.annotationPanelController.setFavClickEnabled(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@SuppressWarnings("deprecation")
	private void addZoomView() {
		// The zoom viewer is created only on the first init; later calls reuse its existing
		// content view.
		if (isInitViewer()) {
			mapZoomViewer.useByCreate(this, null);
		}
		RelativeLayout frameLayout = (RelativeLayout) getContentView().findViewById(R.id.guide_map_content_view);
		View contentView = mapZoomViewer.getContentView();
		// An Android View can have only one parent, so it is detached from the old layout before
		// addView.
		if (contentView.getParent() != null) {
			((ViewGroup) (contentView.getParent())).removeView(contentView);
		}
		// The zoom control is pinned to the bottom-right corner, with right and bottom margins
		// taken from dimension resources.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_normal_p));
		frameLayout.addView(contentView, params);
	}

	/**
	 * Registered by the aspect for the two annotation panel messages. It returns early when the
	 * panel has no poi, or while poi is still null before the first point is set.
	 */
	@Monitor({ MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update })
	public void updatePoiInfo() {

		Poi panelPoi = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
		
		if(panelPoi==null) return;
		if (poi==null) return;
		
		poi = Poi.clonePOI(panelPoi);

		int distance = GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), poi
				.getPoint());
		txt_map_poi_name.setText(poi.getFitName());
		
		txt_map_poi_distance.setText(GISUtils.formatDistance(distance,GISUtils.DistanceUnit.CN, false));
		
		txt_map_poi_address.setText(poi.getAddress());
		
		// When the fit name equals the "map choice" placeholder string, no real place is selected,
		// so the button is disabled and greyed out; any other name enables it.
		if(poi.getFitName().equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_search_map_choice))){
			
			btn_set_ele_eye.setEnabled(false);
			btn_set_ele_eye.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_route_gray));
		}else{
			
			btn_set_ele_eye.setEnabled(true);
			btn_set_ele_eye.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
		}
		
	}

	@Monitor({MsgID.fdnavi_event_map_man_move_change})
	public void maoMoveChange() {
		if(canMove){
			
			startGetPoiInfo();
			
		}
		
	}
	
	/**
	 * Debounce: each move cancels the pending run and posts it again. For example, moves at 0, 200
	 * and 400 ms give a single run at 900 ms.
	 */
	private void startGetPoiInfo() {
		
		GlobalUtil.getHandler().removeCallbacks(myRun);
		GlobalUtil.getHandler().postDelayed(myRun, 500);
	}
	
	private Runnable myRun = new Runnable() {
		
		@Override
		public void run() {
			
			// Only asks the controller for the cursor point; its result is not read here.
			AnnotationPanelController.InstanceHolder.annotationPanelController.getCursorPointPoiObject();
			
		}
	};
	
	@Override
	public void onClick(View view) {
		
		if(view.getId() == R.id.btn_back) {
			PageManager.back();
		}else if(view.getId() == R.id.btn_set_ele_eye) {
			
			// poi is null while the last-location lookup has not answered yet, so the user gets a
			// toast instead.
			if(poi==null){
				
				ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
				return;
			}
			// The next page receives the current poi clone with type 2, opened with result request
			// code 2.
			SettingElectronicEyeMyLocationPage page = new SettingElectronicEyeMyLocationPage();
			page.getPageData().setPoi(poi);
			page.getPageData().setType(2);
			PageManager.goForResult(page,2);
		}else if(view.getId() == R.id.lay_select_poi) {
			//do nothing
		}else if(view.getId()==R.id.btn_close){
			PageManager.go(new BrowseMapPage());
		}
		else if(view.getId() == R.id.edt_search) {
			SearchMainPage page =new SearchMainPage();
			page.getPageData().setInputKeyword(edt_search.getText().toString());
			PageManager.go(page);
		}
		
		
	}

}
