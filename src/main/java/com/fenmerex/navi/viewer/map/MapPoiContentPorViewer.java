/*
 * Shows one map POI in a sliding detail panel (name, address, type, distance, phone, sub-POIs,
 * traffic-restriction state) and offers favourite, route, nearby, report, share and call actions.
 * When the page is entered, init reads the Poi from the page data, draws it at once, then asks
 * PoiDetailFetcher for details whose result redraws the texts. appear binds views and listeners.
 * The panel's slide offset moves the map centre, using ratios that calculateCenterRatio derives
 * from the collapsed and expanded panel heights. Restriction results arrive asynchronously and
 * update both the limit button and poiInfo's limit flag, which the routing actions then read.
 */
package com.fenmerex.navi.viewer.map;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.MapPoiContentPage;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.util.TelephoneCallHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.poisearchlayer.PoiLayer;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelLayout;
import com.fenmerex.navi.util.slidinguppanel.SlidingUpPanelListener;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RestrictionUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.ShareUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.ControlExplainInsidehor;
import com.fenmerex.navi.viewer.widget.SubPoiView;
import com.fenmerex.sdk.FDNaviDataManager;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.MainActivity;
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
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.poisearch.response.RespMapper;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.navi.VehicleInfo;
import com.ellaza.poiquery.PoiDetailFetcher;
import com.ellaza.poiquery.PoiDetailRequest;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MapPoiContentPorViewer extends MapBaseViewer implements View.OnClickListener,InjectViewListener {

	/**
	 * Static join point for this class's constructor; the constructor turns it into a JoinPoint
	 * and hands it to the aspect's pretreatment.
	 */
	private static final JoinPoint.StaticPart INIT_JOIN_POINT;

	static {
		Factory factory = new Factory("MapPoiContentPorViewer.java", MapPoiContentPorViewer.class);
		INIT_JOIN_POINT = factory.makeSJP("initialization",
			factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.MapPoiContentPorViewer", "", "", ""), 564);
	}

	/**
	 * Sub-viewers filled by injection; appear, addZoomView, addTruckLimitDetailView and the panel
	 * listener use them without null checks, so injection has to happen before appear.
	 */
	@ViewerInject
	MapTmcViewer mapTmcViewer;
	
	@ViewerInject
	MapScaleViewer mapScaleViewer;
	
	@ViewerInject
	MapZoomViewer mapZoomViewer;
	
	@ViewerInject
	MapToLocationViewer mapLocationViewer;
	
	@ViewerInject
	MapTruckLimitDetailViewer mapTruckLimitDetailViewer;

	private RelativeLayout btn_back,btn_back2,group_title;
	private TextView txt_poi_detail_name;
	private TextView txt_poi_detail_address;
	private TextView txt_poi_detail_type;
	private Button btn_poi_detail_limit;
	private Button btn_poi_detail_go_there;
	private ControlExplainInsidehor btn_poi_detail_right,btn_poi_detail_left,btn_poi_detail_middle;
	private TextView tv_address,tv_distance,tv_telephone;
	private SubPoiView subPoiView;
	private LinearLayout ll_telephone;
	/**
	 * Divider images between the action buttons; updateDividerLine shows the first count-1 of
	 * them.
	 */
	ImageView[] imgLine = new ImageView[3];
	private SlidingUpPanelLayout sliding_layout;
	private ScrollView scrollview;
	private RelativeLayout sliding_top;
	private LinearLayout sliding_bottom;
	private Poi poiInfo;
	private Poi poiDetailObject;
	private String TAG = MapPoiContentPorViewer.class.getSimpleName();
	private LinearLayout group_share;
	
	
	/**
	 * Size 0 with UNSPECIFIED lets measure() report each view's natural height regardless of its
	 * parent, which updateSlidingPanelHeight relies on.
	 */
	int measureWidthSpec =View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	int measureHeightSpec=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	
	ArrayList<Poi> poiChildList=new ArrayList<Poi>();//子poi的列表
	
	
	/**
	 * Child-POI buttons; onClick maps child ids 1 to 4 to indexes 0 to 3 of poiChildList.
	 */
	Button[] btnPoiChild = new Button[4];//子poi的按钮
	
	private LinearLayout btn_share;
	private ViewGroup btn_report;
	/**
	 * Panel heights in pixels: the expanded one is top plus bottom, the closed one is the top
	 * only; calculateCenterRatio turns them into the two ratios below.
	 */
	private int slidingHeightExpand = 0;
	private int slidingHeightClose = 0;
	private float ratioBelowCenterClose = 0f;
	private float ratioBelowCenterExpand = 0f;
	private LinearLayout ll_favorite_bottom;
	private View line_favorite;
	private LinearLayout ll_slide;
	
	/**
	 * Both orientations use the portrait layout; only layoutCount differs, 2 when landscape is
	 * supported and 1 otherwise.
	 */
	@Override
	protected void setMyViewerParam() {
		if(HmiCommondata.getG_instance().isSupportLand()){
			myViewerParam.value = R.layout.fdnavi_fdmap_poi_content_portrait;
		    myViewerParam.landContentViewId = R.layout.fdnavi_fdmap_poi_content_portrait;
		    myViewerParam.layoutCount = 2;
		}else{
			myViewerParam.value = R.layout.fdnavi_fdmap_poi_content_portrait;
			myViewerParam.layoutCount = 1;
		}
	}
	
	/**
	 * Created lazily by whichever of injectView or injectViewToSubViewer runs first, then shared
	 * by both.
	 */
	private InjectViewListener injector;
	@Override
	public void injectView() {
		if(injector==null){
			injector = MapPoiContentPorViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectView();
	}
	@Override
	public void injectViewToSubViewer() {
		if(injector==null){
			injector = MapPoiContentPorViewerAspect.aspectOf().createInjector(this);
		}
		injector.injectViewToSubViewer();		
	}
	@Override
	public void appear() {
		// Sub-viewer binding runs only on the viewer's first initialisation; later appears reuse
		// the bound tmc and location viewers.
		if (this.isInitViewer()) {
		finderViewer(mapTmcViewer, R.id.btn_map_tmc);//加载实时路况
		finderViewer(mapLocationViewer, R.id.btn_map_location);//返回到当前位置
		}
		// Views are looked up only for a new content view; otherwise the fields from the earlier
		// lookup are reused.
		if (isInitView()) {
			//加载主界面控件
			View contentView = getContentView();
			ll_favorite_bottom = (LinearLayout) contentView.findViewById(R.id.ll_favorite_bottom);
			line_favorite = contentView.findViewById(R.id.line_favorite);
			ll_slide = (LinearLayout) contentView.findViewById(R.id.ll_slide);
			group_share = (LinearLayout) contentView.findViewById(R.id.group_share);
			group_title = (RelativeLayout) contentView.findViewById(R.id.group_title);
			btn_back = (RelativeLayout) contentView.findViewById(R.id.btn_back);
			btn_back2 = (RelativeLayout) contentView.findViewById(R.id.btn_back2);
			
			sliding_top = (RelativeLayout) contentView.findViewById(R.id.sliding_top);
			sliding_bottom = (LinearLayout) contentView.findViewById(R.id.sliding_bottom);
			
			scrollview = (ScrollView) contentView.findViewById(R.id.scrollview);
			sliding_layout = (SlidingUpPanelLayout) contentView.findViewById(R.id.sliding_layout);
			txt_poi_detail_name = (TextView) contentView.findViewById(R.id.txt_poi_detail_name);
			txt_poi_detail_address = (TextView) contentView.findViewById(R.id.txt_poi_detail_address);
			txt_poi_detail_type = (TextView) contentView.findViewById(R.id.txt_poi_detail_type);
			btn_poi_detail_limit = (Button)contentView.findViewById(R.id.btn_poi_detail_limit);
			
			btn_poi_detail_go_there = (Button) contentView.findViewById(R.id.btn_poi_detail_go_there);
			tv_address = (TextView) contentView.findViewById(R.id.tv_address);
			tv_distance = (TextView) contentView.findViewById(R.id.tv_distance);
			tv_telephone = (TextView) contentView.findViewById(R.id.tv_telephone);
			ll_telephone = (LinearLayout) contentView.findViewById(R.id.ll_telephone);
			subPoiView = (SubPoiView) contentView.findViewById(R.id.subPoiView);
			//边框线
			imgLine[0] = (ImageView) contentView.findViewById(R.id.img_line1);
			imgLine[1] = (ImageView) contentView.findViewById(R.id.img_line2);
			imgLine[2] = (ImageView) contentView.findViewById(R.id.img_line3);
			
			btn_poi_detail_right = (ControlExplainInsidehor) contentView.findViewById(R.id.btn_poi_detail_right);
			btn_poi_detail_left = (ControlExplainInsidehor) contentView.findViewById(R.id.btn_poi_detail_left);
			btn_poi_detail_middle = (ControlExplainInsidehor) contentView.findViewById(R.id.btn_poi_detail_middle);
			btn_report = (ViewGroup) contentView.findViewById(R.id.btn_report);
			btn_share = (LinearLayout) contentView.findViewById(R.id.btn_share);
			btn_back.setOnClickListener(this);
			btn_back2.setOnClickListener(this);
			btn_poi_detail_right.setOnClickListener(this);
			btn_poi_detail_left.setOnClickListener(this);
			btn_poi_detail_middle.setOnClickListener(this);
			btn_poi_detail_go_there.setOnClickListener(this);
			tv_telephone.setOnClickListener(this);
			btn_report.setOnClickListener(this);
			btn_share.setOnClickListener(this);
			// The report entry is shown only when the data manager enables reporting; share is
			// always hidden here and reappears only through its enclosing group_share's
			// visibility.
			if (FDNaviDataManager.getInstance().bReportManage()) {
				btn_report.setVisibility(ViewGroup.VISIBLE);
			}else {
				btn_report.setVisibility(ViewGroup.GONE);
			}
			btn_share.setVisibility(ViewGroup.GONE);
		}
		measureWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);      
		measureHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Offset at or below 0.5 keeps the name on one line, above it allows two; the same 0.5
		// threshold picks the map centre ratio and the share fade in updateMapViewOffset.
		sliding_layout.setSlidingUpPanelListener(new SlidingUpPanelListener() {
			@Override
			public void onSliding(float offset) {
				if (offset <= 0.5) {
					txt_poi_detail_name.setSingleLine(true);
					txt_poi_detail_name.setMaxLines(1);
						
				} else {
					txt_poi_detail_name.setSingleLine(false);
					txt_poi_detail_name.setMaxLines(2);
				}
				updateMapViewOffset(offset);
			}
		});
		
		// The slide listener is added once per new content view, the only time sliding_layout is
		// found anew.
		if (isInitView()) {
			sliding_layout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

				@Override
				public void onPanelStateChanged(View panel,
						SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
					// EXPANDED recentres the map on the POI and hides zoom, traffic, title and
					// short address; COLLAPSED restores them. Any other state leaves visibility as
					// it was.
					if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
						updateMapCenter();
						mapZoomViewer.setViewVisibility(View.GONE);
				        mapTmcViewer.getContentView().setVisibility(View.GONE);
				        group_title.setVisibility(View.GONE);
						txt_poi_detail_address.setVisibility(View.GONE);//详细地址
					} else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
						mapZoomViewer.setViewVisibility(View.VISIBLE);
				        mapTmcViewer.getContentView().setVisibility(View.VISIBLE);
				        group_title.setVisibility(View.VISIBLE);
						txt_poi_detail_address.setVisibility(View.VISIBLE);//详细地址
					
					}
				}

				@Override
				public void onPanelSlide(View panel, float slideOffset) {
				}
			});
		}

		// One-shot listener: after layout it uses real heights instead of measured ones to size
		// the scroll view to the bottom part and the panel to top plus bottom.
		sliding_bottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Removal comes before the isNeedUse check so the listener is detached even when
				// it returns early.
				sliding_bottom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if (isNeedUse()) {
					return;
				}
				int bottomHeight = sliding_bottom.getHeight();
				LinearLayout.LayoutParams scrollparams = (LinearLayout.LayoutParams) scrollview.getLayoutParams();
				scrollparams.height = bottomHeight;
				scrollview.setLayoutParams(scrollparams);
				
				int topHeight = sliding_top.getHeight();

				LinearLayout.LayoutParams slidingparams = (LinearLayout.LayoutParams) sliding_layout.getLayoutParams();
				slidingparams.height = bottomHeight + topHeight;
				slidingHeightExpand = slidingparams.height;
				sliding_layout.setLayoutParams(slidingparams);
			}
		});
		
		// Entering or returning to the page unlocks the map into 2D so the user can pan around the
		// POI.
		if (isGoing() || isBacking()) {
		    MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
		}
	    
		// Only entering the page loads a POI; returning keeps the previously shown POI and just
		// refreshes the traffic viewer.
		if (isGoing()) {
			init();
		}
		
		if (isBacking()) {
			mapTmcViewer.updateUI();
		}
	}
	
	//页面主体初始化
	private void init() {
		// poiInfo is set first because the favourite button, restriction callback and actions all
		// read it. The panel heights are updated before calculateCenterRatio, which needs
		// slidingHeightClose and slidingHeightExpand.
		poiInfo = ((MapPoiContentPage)getPage()).getPageData().getPoi();
		setPoiInfo(poiInfo);
		getPoiDetail(poiInfo);
		initFavoriteBtn();
		updateSlidingPanelHeight();
		calculateCenterRatio();
		addTruckLimitDetailView();
		addZoomView();
	}
	
	//控制拖动区域大小
	private void updateSlidingPanelHeight() {
		// The collapsed panel height equals the top part's natural height, so only the title area
		// shows when closed.
		sliding_top.measure(measureWidthSpec, measureHeightSpec);
		int topHeight = sliding_top.getMeasuredHeight();
		slidingHeightClose = topHeight;
		sliding_layout.setPanelHeight(topHeight);
		sliding_layout.setShadowHeight(0);
		
		
		sliding_bottom.measure(measureWidthSpec, measureHeightSpec);
		int bottomHeight = sliding_bottom.getMeasuredHeight();
		
		LinearLayout.LayoutParams scrollparams = (LinearLayout.LayoutParams) scrollview.getLayoutParams();
		scrollparams.height = bottomHeight;
		scrollview.setLayoutParams(scrollparams);
		
		
		// Example: top 200 px and bottom 600 px give slidingHeightExpand = 800.
		LinearLayout.LayoutParams slidingparams = (LinearLayout.LayoutParams) sliding_layout.getLayoutParams();
		slidingparams.height = bottomHeight + topHeight;
		slidingHeightExpand = slidingparams.height;
	}
	
	
	private PoiDetailFetcher.PoiDetailListener poiDetailListener;

	private void getPoiDetail(final Poi poi) {
		// Reset so a previous POI's detail does not linger while the new query runs.
		poiDetailObject = new Poi();
		// Each call adds a listener that removes itself on its first result, or in onDestroy if
		// none came. On success the detail replaces only the displayed texts. poiInfo is not
		// reassigned, so favourite, navigation, nearby and report actions still use the page's Poi.
		poiDetailListener = new PoiDetailFetcher.PoiDetailListener() {
			
			@Override
			public void onSuccess(PoiItem poi) {
				PoiDetailFetcher.getInstance().removePoiDetailListener(this);
				// Direction and distance are measured from the last known location to the fetched
				// position; setPoiInfo still recomputes the displayed distance itself.
				poiDetailObject = RespMapper.mapPoiItem(poi, 0);//转化成Poi
				 // 获取方向
				poiDetailObject.setDirection(GISUtils.calculateDirection(MapBarLocationManager.getInstance().getLastPoi().getPoint(), poi.position));
				// 获取距离
				poiDetailObject.setDistance(GISUtils.formatDistance(GISUtils.calculateDistance(MapBarLocationManager.getInstance().getLastPoi().getPoint(), poi.position),GISUtils.DistanceUnit.EN));
				setPoiInfo(poiDetailObject);
				updateSlidingPanelHeight();
			}
			
			@Override
			public void onFail() {
				PoiDetailFetcher.getInstance().removePoiDetailListener(this);
				// On failure the page's own Poi is drawn again so the panel still shows something.
				setPoiInfo(poi);
				updateSlidingPanelHeight();
			}
		};
		// The listener is registered before the query starts, so a result delivered during query()
		// still reaches it.
		PoiDetailFetcher.getInstance().addPoiDetailListener(poiDetailListener);
		PoiDetailRequest request = new PoiDetailRequest();
		request.setPosition(poi.getPoint());
		request.setEntryPoint(poi.getNaviPoint());
		request.setPoiName(poi.getName());
		// Depth 1 asks for direct children, which setPoiInfo shows through getSubPoiItemList.
		request.setChildrenPoiSearchDepth(1);
		PoiDetailFetcher.getInstance().query(request);
	}
	
	
	//初始化界面赋值
	private void setPoiInfo(final Poi poi) {
		// A null poi leaves the panel unchanged.
		if(poi!=null){
			final DateTime dt = new DateTime();
			final VehicleInfo vi = TruckInformationSettingController.getInstance().getVehicleInfo();
			// The limit button stays hidden until the restriction query for this POI answers.
			btn_poi_detail_limit.setVisibility(View.GONE);
			RestrictionController.getInstance().isPtInRegulation(new RegulationInquire.RegulationInquireListener() {
				@Override
				public void onRegulationResult(final int status, int iRegulationId, int x, int y) {
					if (poi==null) {
						return;
					}
					//只处理当前poi的查询结果
					if(poi.getPoint().x!=x||poi.getPoint().y!=y){
						return;
					}
					final ArrayList<SAllRestrictinfo> poiRegulationList=RestrictionUtils.getInstance().getPoiRestrictionList(iRegulationId, poi);
					updateRestriction(status,poiRegulationList);
					
				}
			}, poi.getPoint(), vi, dt);
			
			// Centres the map on the POI and disables annotation-panel operation while the detail
			// is shown; onStop enables it again.
			MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
			AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
			
			final PoiItem pi = Poi.change2PoiItem(poi);
			if (pi !=null) {
				PoiLayer.getInstance().showSinglePoiItemLayer(pi, true);
			}
			//名称
			txt_poi_detail_name.setText(poi.getFitName());
			//地址
			txt_poi_detail_address.setText(poi.getAddress());
			txt_poi_detail_type.setText(poi.getTypeCode());
			// Without a type code the type label is hidden and the address takes the other colour.
			txt_poi_detail_type.setVisibility(StringUtil.isEmpty(poi.getTypeCode()) ? View.GONE : View.VISIBLE);
			if (StringUtil.isEmpty(poi.getTypeCode())) {
				txt_poi_detail_address.setTextColor(ResourcesUtils.getColor(R.color.fdnavi_LC5));
			} else {
				txt_poi_detail_address.setTextColor(ResourcesUtils.getColor(R.color.fdnavi_FD_C7));
			}
			//地址详解
			tv_address.setText(poi.getAddress());
			//距离
			String distancStr = GISUtils.formatDistance(GISUtils.calculateDistance(LocationController.getInstance().getLastPos(), poi.getPoint()), GISUtils.DistanceUnit.CN, false);
			tv_distance.setText(distancStr);
			
			//电话
			if(StringUtil.isEmpty(poi.getPhone())){
				// INVISIBLE rather than GONE keeps the phone row's space, so the panel height does
				// not jump between POIs with and without a phone.
				ll_telephone.setVisibility(View.INVISIBLE);
			} else {
				tv_telephone.setText(poi.getPhone());
				ll_telephone.setVisibility(View.VISIBLE);
			}
			// In sub-POI mode the list is not rebuilt, so after picking a child the parent's
			// sibling list stays on screen.
			if (!subPoiMode) {
				List<PoiItem> subPoiItemList = poi.getSubPoiItemList();
				if (subPoiItemList != null && subPoiItemList.size()>0) {
					subPoiView.setVisibility(View.VISIBLE);
					subPoiView.setData(subPoiItemList);
					//点击
					subPoiView.setOnSubPoiClickListener(new SubPoiView.OnSubPoiClickListener() {
						
						@Override
						public void onSubPoiClick(Poi subPoi) {
							//焦点移动
							subPoiMode = true;
							// Replacing poiInfo makes favourite, routing, nearby, report and share
							// act on the chosen child; subPoiMode stays true until onStop.
							MapPoiContentPorViewer.this.poiInfo = subPoi;
							setPoiInfo(poiInfo);
							updateSlidingPanelHeight();
							//收藏状态
							initFavoriteBtn();
						}
						
						@Override
						public void onSubPoiItemClick(PoiItem subPoiItem) {
							// Only the map highlight moves here; the panel content is not changed.
							PoiLayer.getInstance().clearSinglePoiItemLayer();
							PoiLayer.getInstance().showSinglePoiItemLayer(subPoiItem, false);
						}
					});
				} else {
					subPoiView.setVisibility(View.GONE);
				}
			}
			
			
			
		}
	}

	private boolean subPoiMode = false;
	
	private void addZoomView() {
		// Zoom and scale viewers are created only once per viewer; later calls re-attach the same
		// views.
		if(isInitViewer()){
			mapZoomViewer.useByCreate(this, null);
			mapScaleViewer.useByCreate(this, null);
		}
		
		RelativeLayout rl = (RelativeLayout) getContentView().findViewById(R.id.rel_search_map_center);
		View oView = mapZoomViewer.getContentView();
		View scaleView = mapScaleViewer.getContentView();
		
		// A View can have only one parent, so both are detached before being added to the map
		// area.
		if (oView.getParent() != null && scaleView.getParent() != null) {
			((ViewGroup)oView.getParent()).removeView(oView);
			((ViewGroup)scaleView.getParent()).removeView(scaleView);
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Portrait and landscape share the right margin and differ only in the bottom margin.
		if (!isLandscape()) {
			lp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_bottom_p));
		} else {
			lp.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_15));
		}
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp2.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
		rl.addView(oView, lp);
		rl.addView(scaleView, lp2);
		
		// Shifts the existing location button using the zoom right margin and scale bottom margin,
		// so it sits beside the scale bar.
		lp = (RelativeLayout.LayoutParams)mapLocationViewer.getContentView().getLayoutParams();
		lp.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p), 0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_bottom_p));
		mapLocationViewer.getContentView().setLayoutParams(lp);
	}
	
	/**
	 * Puts the truck-limit detail viewer full width in the bottom bar on a white background,
	 * detaching it from any earlier parent first.
	 */
	private void addTruckLimitDetailView() {
		if(isInitViewer()){
			mapTruckLimitDetailViewer.useByCreate(this, null);
		}
		
		RelativeLayout rl = (RelativeLayout) getContentView().findViewById(R.id.rel_browse_bottom_bar);
		View oView = mapTruckLimitDetailViewer.getContentView();
		oView.setBackgroundColor(MainActivity.getInstance().getResources().getColor(R.color.fdnavi_white));
		if (oView.getParent() != null) {
			((ViewGroup)oView.getParent()).removeView(oView);
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		rl.addView(oView, lp);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Drops pending restriction callbacks so a late result does not update this hidden page,
		// and resets sub-POI mode for the next visit.
		RestrictionController.getInstance().cleanListener();
		subPoiMode=false;
		AnnotationPanelController.InstanceHolder.annotationPanelController.setOperation(true);
	}
	
	public  MapPoiContentPorViewer(){
		// Creating the join point in the constructor lets the aspect prepare the new instance
		// before any lifecycle call.
		JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
		MapPoiContentPorViewerAspect.aspectOf().pretreatment(point);
	}
	
	/**
	 * 
	 * 计算面板收起和展开时地图中心需要下移的比例值
	 * 
	 */
	private void calculateCenterRatio() {
		
		// Example with 1600 px visible height: closed height 200 gives (1600-200)/2 = 700,
		// 700/1600 = 0.4375, rounded to 0.44; expanded height 800 gives 400/1600 = 0.25. The ratio
		// puts the map centre midway in the area above the panel.
		int screenHeight = getScreenVisibleDisplayHeight();
		float slidingMove = (float)(screenHeight - slidingHeightClose) / 2f;
		ratioBelowCenterClose = slidingMove / (float)screenHeight;
		// Math.round returns an integer, so casting to float before dividing by 100 keeps two
		// decimals instead of truncating to 0.
		ratioBelowCenterClose = (float)Math.round(ratioBelowCenterClose * 100) / 100;
		slidingMove = (float)(screenHeight - slidingHeightExpand) / 2f;
		ratioBelowCenterExpand = slidingMove / (float)screenHeight;
		ratioBelowCenterExpand = (float)Math.round(ratioBelowCenterExpand * 100) / 100;
		
		Log.i(TAG, "ratioBelowCenterClose = " + ratioBelowCenterClose + " ," + "ratioBelowCenterExpand = " + ratioBelowCenterExpand);
	 }
	
	
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btn_back) {
			onBack();
		} else if (i == R.id.btn_back2) {
			onBack();
		} else if (i == R.id.btn_poi_detail_right) {
			//收藏
			FavoriteUtils.getInstance().addOrDelFavorite(poiInfo);
			// Refreshes the button right after the toggle so it matches the new favourite state.
			initFavoriteBtn();
		} else if (i == R.id.btn_poi_detail_middle) {
			//去这里
			onGoDest();
		} else if (i == R.id.btn_poi_detail_left) {
			//附近
			onNearby();
		} else if (i == R.id.btn_poi_detail_go_there) {
			onPoiGoThere();
		} else if (i == R.id.btn_poi_child1) {
			onPoiChildClick(0);
		} else if (i == R.id.btn_poi_child2) {
			onPoiChildClick(1);
		} else if (i == R.id.btn_poi_child3) {
			onPoiChildClick(2);
		} else if (i == R.id.btn_poi_child4) {
			onPoiChildClick(3);
		}else if (i == R.id.tv_telephone) {
			//电话
			callPhone(tv_telephone.getText().toString());
		}else if (i == R.id.btn_report) {
			//UGC上报
			goReportErrorPage();
		} else if (i == R.id.btn_share) {
			ShareUtils.showDialog(poiInfo);
		}
		
	}
	/**
	 * 拼装POI 对象,跳转到上报poi页
	 */
	private void goReportErrorPage(){
		// Restores the rows that a restriction click may have hidden before leaving the page.
		updatePoiLimitInfoClose();
		ReportErrorPage reportPage = new ReportErrorPage();
		reportPage.getPageData().setReportPoi(poiInfo);
		PageManager.go(reportPage);
	}

	/**
	 * 子poi的点击
	 * @param index
	 */
	private void onPoiChildClick(int index) {
		MapPoiContentPage mpcp = new MapPoiContentPage();
		// index comes from onClick (0 to 3); an index outside poiChildList throws
		// IndexOutOfBoundsException.
		mpcp.getPageData().setPoi(poiChildList.get(index));
		PageManager.go(mpcp);
		
	}

	/**
	 * 设置间隔线可用
	 * @param count
	 */
	private void updateDividerLine(int count){
		for (int i = 0; i < imgLine.length; i++) {
			if(i<count-1)
				imgLine[i].setVisibility(View.VISIBLE);
			else
				imgLine[i].setVisibility(View.GONE);
		}
	}
	
	private void onBack() {
		// Leaving the page re-locks the map that appear unlocked.
		PageManager.back();
		MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.LOCK);
		
	}
	
	private void onNearby() {
		SearchCategoryPage page = new SearchCategoryPage();
		page.getPageData().setReturnPoiObj(poiInfo);
		PageManager.go(page);
		
	}

	
	private void onPoiGoThere() {
		// The limit flag comes from updateRestriction; while it is YES, routing waits for the
		// dialog's confirm, otherwise it starts at once.
		if(poiInfo.getIsLimit()==RestrictionStatus.YES){
			RouteUtils.getInstance().ptInRegulationDialog(4,new RouteUtils.ptInRegulationDialogListen() {
				@Override
				public void onConfirmClick() {
					RouteUtils.getInstance().toThisPoint(poiInfo);
					AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
				}
			});
		}else {//没有限行
			RouteUtils.getInstance().toThisPoint(poiInfo);
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		}
		
	}
	
	
	private void onGoDest() {
		// Same restriction gate as onPoiGoThere but routes through quiteToThisPoint.
		if (poiInfo.getIsLimit()==RestrictionStatus.YES) {
			RouteUtils.getInstance().ptInRegulationDialog(4,new RouteUtils.ptInRegulationDialogListen() {
				@Override
				public void onConfirmClick() {
					RouteUtils.getInstance().quiteToThisPoint(poiInfo);
					AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
				}
			});
		}else {
			RouteUtils.getInstance().quiteToThisPoint(poiInfo);	
			AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
		}
		
	}
	/**
	 * 设置限行
	 */
	private void updateRestriction(final int status,final ArrayList<SAllRestrictinfo> restrictionModels) {
		// If isNeedUse() is true, neither the button nor poiInfo's limit flag changes.
		if(isNeedUse()){
			return;
		}
		// For YES and NO the button is shown only when details exist to open; any other status
		// hides it and marks the flag INVALID.
		boolean hasRestriction =  (null != restrictionModels && restrictionModels.size()>0)? true: false;
		if (status == RestrictionStatus.YES) {
			//有限行
			if(poiInfo!=null){				
				poiInfo.setIsLimit(RestrictionStatus.YES);
			}
			btn_poi_detail_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_true));
			btn_poi_detail_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit2);
			if (hasRestriction) {
				btn_poi_detail_limit.setVisibility(View.VISIBLE);
			}else {
				btn_poi_detail_limit.setVisibility(View.GONE);
			}
		} else if (status == RestrictionStatus.NO) {//无限行
			if(poiInfo!=null){				
				poiInfo.setIsLimit(RestrictionStatus.NO);
			}
			btn_poi_detail_limit.setText(ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_false));
			btn_poi_detail_limit.setBackgroundResource(R.drawable.fdnavi_fdbtn_map_limit1);
			if (hasRestriction) {
				btn_poi_detail_limit.setVisibility(View.VISIBLE);
			}else {
				btn_poi_detail_limit.setVisibility(View.GONE);
			}
		} else {
			if(poiInfo!=null){				
				poiInfo.setIsLimit(RestrictionStatus.INVALID);
			}
			btn_poi_detail_limit.setVisibility(View.GONE);
		}
		//点击显示限行详情
		btn_poi_detail_limit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (restrictionModels != null && restrictionModels.size()> 0) {
					AnnotationPanelController.InstanceHolder.annotationPanelController.poiRestrictionShow(restrictionModels);
					ll_favorite_bottom.setVisibility(View.GONE);
					line_favorite.setVisibility(View.GONE);
					ll_slide.setVisibility(View.GONE);
				}
			}
		});
	}
	
	@Monitor(MsgID.fdnavi_event_navi_poi_restriction_close)
	public void updatePoiLimitInfoClose() {
		GlobalUtil.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				ll_favorite_bottom.setVisibility(View.VISIBLE);
				line_favorite.setVisibility(View.VISIBLE);
				ll_slide.setVisibility(View.VISIBLE);
				
			}
		});
	}

	/**
	 * 初始化收藏图标
	 */
	private void initFavoriteBtn() {
		// Home and company addresses count as favourites too, so they show the saved state.
		if(FavoriteUtils.getInstance().isFavoriteOrHomeCompany(poiInfo)){//已经收藏
			btn_poi_detail_right.setSelected(true);
			btn_poi_detail_right.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_poi_have_fav));
			btn_poi_detail_right.setTextColor(GlobalUtil.getResources().getColor(R.color.fdnavi_map_have_fav_color));
		}else{
			btn_poi_detail_right.setSelected(false);
			btn_poi_detail_right.setText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_poi_fav));
			btn_poi_detail_right.setTextColor(GlobalUtil.getResources().getColor(R.color.fdnavi_FC31));
		}
		
	}
	
	@Override
    public boolean onBackPressed() {
		onBack();
	    return true;
    }
	
	

	private void updateMapViewOffset(final float mSlideOffset) {
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// x stays at 0.5; y switches between the two precomputed ratios, so the centre
				// jumps at offset 0.5 rather than moving smoothly.
				if (mSlideOffset <=0.5) {
					MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, ratioBelowCenterClose);
				} else {
					MapController.InstanceHolder.mapController.setOffCenterRatio(0.5f, ratioBelowCenterExpand);
				}
				
			}
		});
		//设置分享区域透明度变化
		if(mSlideOffset>0.5){
			// Example: offset 0.75 gives alpha 0.5, offset 1 gives 1; at 0.5 or below the share
			// row is transparent and INVISIBLE.
			group_share.setAlpha((float) ((mSlideOffset-0.5)/0.5));
		}else{
			group_share.setAlpha(0);
		}
		if (mSlideOffset <=0.5) {
			group_share.setVisibility(View.INVISIBLE);
		}else {
			group_share.setVisibility(View.VISIBLE);
		}
	}
	
	//面板展开时将地图中心移到poi
	private void updateMapCenter() {
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// poiInfo is read when the runnable runs, so it uses the currently selected POI,
				// including a chosen sub-POI.
				if(LockMapManager.getInstance().getMode() == LockMapMode.UNLOCK){
					MapController.InstanceHolder.mapController.setMapCenter(poiInfo.getPoint());
				}
			}
		});

	}
	
	private void callPhone(String telephone){
		TelephoneCallHelper.getInstance().TelephoneCall(telephone);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the highlight drawn by setPoiInfo and removes the detail listener if it is still
		// registered.
		PoiLayer.getInstance().clearSinglePoiItemLayer();
		PoiDetailFetcher.getInstance().removePoiDetailListener(poiDetailListener);
	}
}
