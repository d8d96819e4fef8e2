/*
 * Runs the page for choosing a favorite, home or company point on the map. If the page data
 * carries a POI, a clone of it is centred and shown as a fixed point. Otherwise canMove is set,
 * the last location fills the texts, and each manual map move starts a debounced cursor lookup
 * whose panel events replace the point. onResume and onStop switch the annotation panel controller
 * into and out of move-to-select mode. OK saves through FavoriteUtils according to the page type,
 * then returns the point.
 */
package com.fenmerex.navi.viewer.map;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 在地图上选收藏点、家或公司: 页面给出地点时显示该点; 没有给出时从最后定位开始, 移动地图选点。
 * 确定后按页面类型添加收藏或设置家、公司, 完成后带着该点返回。
 */
public class MapPoiSelectedFavoritePorViewer extends MapBaseViewer implements View.OnClickListener, InjectViewListener {

	/**
	 * Describes this class's constructor as an initialization join point; the constructor passes
	 * it to the aspect's pretreatment.
	 */
	private static final JoinPoint.StaticPart ajc$tjp_0;

	static {
		Factory factory = new Factory("MapPoiSelectedFavoritePorViewer.java", MapPoiSelectedFavoritePorViewer.class);
		ajc$tjp_0 = factory.makeSJP("initialization",
				factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.map.MapPoiSelectedFavoritePorViewer", "", "", ""), 60);
	}

	/**
	 * Sub-viewers supplied by injection. appear binds the location and traffic viewers to their
	 * buttons, and addZoomView creates the zoom and scale viewers.
	 */
	@ViewerInject
	MapZoomViewer mapZoomViewer;
	@ViewerInject
	MapScaleViewer mapScaleViewer;
	@ViewerInject
	MapToLocationViewer mapLocationViewer;
	@ViewerInject
	MapTmcViewer mapTmcViewer;

	/**
	 * Created by the aspect on first use, then reused by both injection methods.
	 */
	private InjectViewListener injectViewListenerInstance;

	private TextView txt_searchKey;
	private TextView tv_poi_name;
	private TextView tv_poi_address;

	private Poi poi;
	/** true: 没有给出地点, 移动地图选点 */
	private boolean canMove;

	/**
	 * Builds the join point for this instance and runs the aspect's pretreatment on it before the
	 * viewer is used.
	 */
	public MapPoiSelectedFavoritePorViewer() {
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
		MapPoiSelectedFavoritePorViewerAspect.aspectOf().pretreatment(point);
	}

	@Override
	public void injectView() {
		if (injectViewListenerInstance == null) {
			injectViewListenerInstance = MapPoiSelectedFavoritePorViewerAspect.aspectOf().createInjector(this);
		}
		injectViewListenerInstance.injectView();
	}

	@Override
	public void injectViewToSubViewer() {
		if (injectViewListenerInstance == null) {
			injectViewListenerInstance = MapPoiSelectedFavoritePorViewerAspect.aspectOf().createInjector(this);
		}
		injectViewListenerInstance.injectViewToSubViewer();
	}

	@Override
	protected void setMyViewerParam() {
		// Both layout ids name the same portrait layout; with landscape support the count is 2, so
		// that layout is declared for both orientations.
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
		// Binding the location and traffic sub-viewers to their buttons happens only on the
		// viewer's first init.
		if (isInitViewer()) {
			finderViewer(mapLocationViewer, R.id.btn_map_location);
			finderViewer(mapTmcViewer, R.id.btn_map_tmc);
		}
		// Views are found and the start point is chosen only when isInitView is true; after that
		// the point lives in poi across later appear calls.
		if (isInitView()) {
			View view = getContentView();
			txt_searchKey = (TextView) view.findViewById(R.id.txt_searchKey);
			tv_poi_name = (TextView) view.findViewById(R.id.tv_poi_name);
			tv_poi_address = (TextView) view.findViewById(R.id.tv_poi_address);
			view.findViewById(R.id.btn_back).setOnClickListener(this);
			view.findViewById(R.id.btn_poi_ok).setOnClickListener(this);
			view.findViewById(R.id.btn_close).setOnClickListener(this);
			txt_searchKey.setOnClickListener(this);

			Poi given = ((MapPoiSelectedFavoritePage) getPage()).getPageData().getPoi();
			if (given == null) {
				// Texts stay empty until the location answers; moving the map picks other points.
				canMove = true;
				showPoi(null);
				LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
					@Override
					public void onEvent(Poi p) {
						if (isNeedUse()) {
							return;
						}
						poi = p;
						showPoi(poi);
					}
				});
				// When the map is already unlocked, the first cursor lookup is started here
				// instead of waiting for a map move event.
				if (LockMapMode.UNLOCK == LockMapManager.getInstance().getMode()) {
					startGetPoiInfo();
				}
			} else {
				// With a given point, moving the map selects nothing; the map is centred on the
				// point once and the point is shown.
				canMove = false;
				poi = Poi.clonePOI(given);
				MapController.InstanceHolder.mapController.setMapCenter(poi.getPoint());
				showPoi(poi);
			}
		}
		if (isViewChange()) {
			addZoomView();
		}
		// On the way into the page the map is set to UNLOCK_2D, so the user can pan it.
		if (isGoing()) {
			MapController.InstanceHolder.mapController.lockMapMode(LockMapMode.UNLOCK_2D, false);
		}
		// On return from another page, the traffic button's state is refreshed.
		if (isBacking()) {
			mapTmcViewer.updateUI();
		}
	}

	private void showPoi(Poi p) {
		String name = p == null ? "" : p.getFitName();
		txt_searchKey.setText(name);
		tv_poi_name.setText(name);
		tv_poi_address.setText(p == null ? "" : p.getAddress());
	}

	/**
	 * Zoom at the bottom right and scale at the bottom left of the map area; both are detached from
	 * an earlier layout first.
	 */
	private void addZoomView() {
		// The zoom and scale viewers are created only on first init; later layout changes only
		// move their existing views.
		if (isInitViewer()) {
			mapZoomViewer.useByCreate(this, null);
			mapScaleViewer.useByCreate(this, null);
		}
		RelativeLayout rel_center = (RelativeLayout) getContentView().findViewById(R.id.rel_center);
		View zoomView = mapZoomViewer.getContentView();
		View scaleView = mapScaleViewer.getContentView();
		// An Android view can have only one parent, and addView throws IllegalStateException
		// otherwise, so each view is removed from its old layout first.
		if (zoomView.getParent() != null) {
			((ViewGroup) zoomView.getParent()).removeView(zoomView);
		}
		if (scaleView.getParent() != null) {
			((ViewGroup) scaleView.getParent()).removeView(scaleView);
		}
		RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		zoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Margins are given left, top, right, bottom, so zoom is inset from the right edge and
		// scale below from the left edge, both by the same bottom gap.
		zoomParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10));
		RelativeLayout.LayoutParams scaleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		scaleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		scaleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		scaleParams.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_scale_to_left_p), 0, 0,
				LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10));
		rel_center.addView(zoomView, zoomParams);
		rel_center.addView(scaleView, scaleParams);
	}

	public boolean isCanMove() {
		return canMove;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Map moves pick points only when no point was given; taps on POIs and favorites are off here.
		AnnotationPanelController controller = AnnotationPanelController.InstanceHolder.annotationPanelController;
		// Map operation and move-to-select follow canMove, so moving the map cannot replace a
		// given point.
		controller.setOperation(canMove);
		controller.setLongPressOperation(false);
		controller.setMapMoveSelectPointMode(canMove);
		controller.setPoiClickEnabled(false);
		controller.setFavClickEnabled(false);
	}

	@Override
	public void onStop() {
		super.onStop();
		AnnotationPanelController controller = AnnotationPanelController.InstanceHolder.annotationPanelController;
		// Turns move-to-select off and gives long press and POI and favorite taps back to other
		// pages.
		controller.setMapMoveSelectPointMode(false);
		controller.setLongPressOperation(true);
		controller.setPoiClickEnabled(true);
		controller.setFavClickEnabled(true);
	}

	/**
	 * 选点面板的地点更新: 只在移动地图选点时采用。
	 */
	@Monitor({ MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update })
	public void updatePoiInfo() {
		Poi panelPoi = AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelDate();
		// Panel updates are ignored when a point was given, when the panel has no POI, and before
		// the views are bound.
		if (!canMove || panelPoi == null || tv_poi_name == null) {
			return;
		}
		poi = Poi.clonePOI(panelPoi);
		showPoi(poi);
	}

	@Monitor(MsgID.fdnavi_event_map_man_move_change)
	public void maoMoveChange() {
		// Each manual map move restarts the debounce timer; with a fixed point, moves are ignored.
		if (canMove) {
			startGetPoiInfo();
		}
	}

	/**
	 * Debounced: a burst of map moves gives one lookup of the cursor point, 500 ms after the last.
	 */
	private void startGetPoiInfo() {
		// Removing the pending run before posting again is the debounce. For example, moves at 0,
		// 200 and 400 ms leave a single lookup at 900 ms.
		GlobalUtil.getHandler().removeCallbacks(getPoiRunnable);
		GlobalUtil.getHandler().postDelayed(getPoiRunnable, 500);
	}

	private final Runnable getPoiRunnable = new Runnable() {
		@Override
		public void run() {
			// The lookup's return value is not read here; the shown point changes only in
			// updatePoiInfo, when annotation panel events arrive.
			AnnotationPanelController.InstanceHolder.annotationPanelController.getCursorPointPoiObject();
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Back, close and a tap on the search key all leave without saving; setbResetPoint(false)
		// is applied before going back.
		if (id == R.id.btn_back || id == R.id.btn_close || id == R.id.txt_searchKey) {
			setbResetPoint(false);
			PageManager.back();
		} else if (id == R.id.btn_poi_ok) {
			// poi is still null when no point was given and the last-location callback has not
			// filled it in. Then a toast is shown and nothing is saved.
			if (poi == null) {
				ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_map_select_poi_load);
				return;
			}
			savePoi();
		}
	}

	/**
	 * Type 0 adds a favorite, 1 and 3 set home, 2 and 4 set company. The point goes back as
	 * search-result data, which both the search result list and the choose-point page accept.
	 */
	private void savePoi() {
		// Cancel keeps the user on this page; confirm and complete both hand the point back and
		// leave.
		FavoriteUtils.FavoriteListener listener = new FavoriteUtils.FavoriteListener() {
			@Override
			public void onCancelClick() {
			}

			@Override
			public void onConfirmClick() {
				returnPoi();
			}

			@Override
			public void onComplete() {
				returnPoi();
			}
		};
		int type = ((MapPoiSelectedFavoritePage) getPage()).getPageData().getType();
		if (type == MapPoiSelectedFavoritePage.PAGE_TYPE_FAVORITE) {
			FavoriteUtils.getInstance().addFavoriteCheck(getContext(), poi, listener);
		} else if (type == MapPoiSelectedFavoritePage.PAGE_TYPE_HOME || type == MapPoiSelectedFavoritePage.PAGE_TYPE_HOME_SEARCH) {
			FavoriteUtils.getInstance().addHomeCheck(poi, listener);
		} else {
			FavoriteUtils.getInstance().addCompanyCheck(poi, listener);
		}
	}

	private void returnPoi() {
		SearchResultListPage.SearchResultPageData data = new SearchResultListPage.SearchResultPageData();
		data.setReturnPoiObj(poi);
		// The result is set on the current back-stack entry before going back, so the page below
		// receives the point.
		BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, data);
		setbResetPoint(false);
		PageManager.back();
	}
}
