/*
 * Runs the route-planning screen: a RoutePlanWidget holds the start, via and destination slots at
 * the top, and a RecyclerView below lists search history or keyword suggestions for whichever slot
 * has focus. Text and focus callbacks from the widget refill the shared poiList that backs the
 * adapter. Tapping a list row, a shortcut (my location, home, company, favorites, map pick,
 * category) or a search result puts a Poi into a slot. Because selection pages return later, the
 * focused slot is saved in destIdx before leaving, and setEditPoi writes the returned Poi back
 * into that saved slot. Back and route actions play slide-out animations first, then leave the
 * page or open RouteMethodPage.
 */
package com.fenmerex.navi.viewer.route;

import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.search.SearchCategoryPage;
import com.fenmerex.navi.page.search.SearchCityDistributionListPage;
import com.fenmerex.navi.page.search.SearchResultListPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.utils.Search4sUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.fenmerex.navi.viewer.base.RouteBaseViewer;
import com.fenmerex.navi.viewer.widget.routeotherwidget.RouteManagerPoiAdapter;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RouteListHeadPoiSelect;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RouteListHeadPosSelectListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanOnClickListener;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanWidget;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviEnterType;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.manager.overlay.StartToEndOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.PreQueryListener;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.Suggest;
import com.ellaza.android.query.bean.request.NormalQueryRequest;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.fenmerex.uds.UDSEventManager;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;
import com.umeng.social.UMengAnalysis;

import java.util.ArrayList;
import java.util.List;

/**
 * 规划路径
 */
public class RouteManagerProViewer extends RouteBaseViewer implements View.OnTouchListener, View.OnClickListener, RouteListHeadPosSelectListener, RoutePlanOnClickListener {

    /**
     * Backing list for routeManagerPoiAdapter; the adapter is built on this same instance, so
     * every refill clears and refills it in place and then calls notifyDataSetChanged rather than
     * replacing the list.
     */
    private ArrayList<Poi> poiList = new ArrayList<>();
    private RecyclerView my_recycler_view;
    private RoutePlanWidget routePlanWidget;
    /**
     * Slot index captured from getFocusPos() when a search or selection page is started;
     * setEditPoi places the returned Poi here even if focus has moved since.
     */
    private int destIdx;
    private RouteManagerPoiAdapter routeManagerPoiAdapter;
    private LinearLayout ll_route_manager_top;
    /**
     * Slot list handed in through the page data; initRoutePlanWidget uses it only when it has
     * exactly five entries.
     */
    private ArrayList<Poi> poiArrayList;
    /**
     * When set, the widget gets an extra empty destination slot right after it is filled.
     */
    private boolean isAutoAddVia;
    /**
     * Latches on the first back request so repeated back presses cannot start the exit animation
     * and page navigation twice.
     */
    private boolean isBack = false;
    private RouteListHeadPoiSelect routeListHeadPoiSelect;
    /**
     * Read from the page data on every appear; value 1 also slides the plan widget in and out,
     * while other values animate only the list.
     */
    private int pageType;

    @Override
    protected void setMyViewerParam() {
        // Both branches use the same layout resource; the landscape-capable branch also registers
        // it as the landscape layout and sets layoutCount to 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            this.myViewerParam.value = R.layout.fdnavi_fdroute_manager_pro;
            this.myViewerParam.landContentViewId = R.layout.fdnavi_fdroute_manager_pro;
            this.myViewerParam.layoutCount = 2;
        } else {
            this.myViewerParam.value = R.layout.fdnavi_fdroute_manager_pro;
            this.myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Refreshed on every appear, even when the views are reused, because onBackClick also
        // reads it.
        pageType = ((RouteManagerPage) getPage()).getPageData().getPageType();
        // Views, adapter, header and entry animations are built only when the content view has
        // changed; otherwise the existing widget and list stay as they are.
        if (isViewChange()) {
            UDSEventManager.getInstance().addPage("P2008");

            poiArrayList = ((RouteManagerPage) getPage()).getPageData().getPoiList();
            isAutoAddVia = ((RouteManagerPage) getPage()).getPageData().isAutoAddVia();
            View view = getContentView();
            ll_route_manager_top = view.findViewById(R.id.ll_route_manager_top);
            my_recycler_view = view.findViewById(R.id.my_recycler_view);
            // The adapter receives the poiList field itself, which is why later code mutates
            // poiList instead of reassigning it.
            routeManagerPoiAdapter = new RouteManagerPoiAdapter(poiList);
            my_recycler_view.setAdapter(routeManagerPoiAdapter);
            MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getContext());
            my_recycler_view.setLayoutManager(myLinearLayoutManager);
            // Lets any touch on the list hide the soft keyboard; see onTouch.
            my_recycler_view.setOnTouchListener(this);
            routeManagerPoiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Poi poi = (Poi) adapter.getItem(position);
                    if (poi == null) return;
                    // A Poi with non-zero longitude and latitude is a real place and can be added
                    // at once; a keyword-only history row has no coordinates, so it is searched
                    // instead.
                    if (poi.getLon() != 0 && poi.getLat() != 0) {
                        // Rejects a point already present in another slot, so the same place
                        // cannot appear twice in the route.
                        boolean existPoint = routePlanWidget.isExistPoint(poi.getPoint());

                        if (existPoint) {
                            ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same);
                            return;
                        }
                        UDSEventManager.getInstance().addRouteManagerHistory(poi.getName(), poi.getAddress(), poi.getLon(), poi.getLat());
                        VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
                        DateTime routePlanTime = new DateTime();
                        // Checks the point against regulation areas for the truck profile and the
                        // current time; a result of 1 shows a confirmation dialog and adds the
                        // point only on confirm, while any other result adds it directly.
                        if (RestrictionController.getInstance().isPtEnterRegulation(poi.getPoint(), vehicleInfo, routePlanTime) == 1) {
                            RouteUtils.getInstance().ptInRegulationDialog(-1, new RouteUtils.ptInRegulationDialogListen() {
                                @Override
                                public void onConfirmClick() {
                                    listClickAddPoi(poi);
                                }
                            });
                            return;
                        }
                        listClickAddPoi(poi);
                    } else {
                        // Keyword rows run a full search (isGo true), which leads to a result or
                        // map page instead of refreshing the suggestion list.
                        normalSearch(poi.getName(), true, true);
                    }
                }
            });
            // The shortcut row is added as the adapter header, so it stays above the list rows;
            // this viewer is both its click listener and its slot-select listener.
            routeListHeadPoiSelect = new RouteListHeadPoiSelect(getContext(), this);
            routeListHeadPoiSelect.setRouteListHeadPosSelectListener(this);
            routeManagerPoiAdapter.addHeaderView(routeListHeadPoiSelect.getView());


            // UNSPECIFIED specs with size 0 let measure() report each view's natural height before
            // layout, which the slide distances need.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            initRoutePlanWidget();
            ll_route_manager_top.addView(routePlanWidget);
            routePlanWidget.measure(w, h);
            int height1 = routePlanWidget.getMeasuredHeight();
            // The plan widget starts one widget height above its place and slides down over 300
            // ms, only for pageType 1.
            if (pageType == 1) {
                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, -height1, 0.0f);

                animation.setDuration(300);

                routePlanWidget.startAnimation(animation);
            }

            my_recycler_view.measure(w, h);
            int height2 = my_recycler_view.getMeasuredHeight();
            // The list starts below by the widget height plus its own height, e.g. 200 + 600 = 800
            // px, so it rises fully from off screen in 300 ms.
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, height1 + height2, 0.0f);

            animation.setDuration(300);

            my_recycler_view.startAnimation(animation);


        }
    }

    private void initRoutePlanWidget() {
        ArrayList<Poi> pois = new ArrayList<>();
        // Passed slots are used only when there are exactly five; any other size falls back to a
        // fresh five-slot layout.
        if (poiArrayList != null && poiArrayList.size() != 0 && poiArrayList.size() == 5) {
            pois = poiArrayList;
        } else {
            // Slot 0 becomes a copy of the last known location renamed to the "my location"
            // string, or null when no location is known; copying keeps the rename off the location
            // controller's own Poi.
            Poi last = null;
            if (LocationController.getInstance().getLastPoi() != null) {
                last = Poi.clonePOI(LocationController.getInstance().getLastPoi());
                last.setCustomName(getContext().getString(R.string.fdnavi_my_location));
            }
            pois.add(last);
            // Fills slots 1 to 4 with null, so the fallback always has five entries, e.g.
            // [myLocation, null, null, null, null].
            for (int i = 1; i < 5; i++) {
                pois.add(null);
            }
        }
        routePlanWidget = new RoutePlanWidget(getContext());
        routePlanWidget.initEditBox(pois);
        routePlanWidget.setRoutePlanOnClickListener(this);

        // The empty destination is added after initEditBox, so it is appended to the slots just
        // set.
        if (isAutoAddVia) {
            routePlanWidget.addEmptyDest();
        }
    }

    /**
     * Adds the tapped row into the slot that currently has focus, not the saved destIdx.
     */
    private void listClickAddPoi(Poi poi) {
        routePlanWidget.addDest(poi, routePlanWidget.getFocusPos());
    }

    private void initHistoryData() {
        // Leaves the list untouched when isNeedUse() reports true.
        if (isNeedUse()) {
            return;
        }
        poiList.clear();
        // Reads stored search history entries, passing 5 to the provider as its count argument.
        List<SearchHistoryBean> localHistorys = SuggestionProviderUtil.getAllKeywords(getContext(), 5);
        List<Poi> list = new ArrayList<>();
        if (localHistorys != null && localHistorys.size() > 0) {
            for (int i = 0; i < localHistorys.size(); i++) {
                SearchHistoryBean locHis = localHistorys.get(i);
                // Null history entries are skipped; entries with a stored Poi are used as is, and
                // keyword-only entries become a name-only Poi with no coordinates.
                if (locHis != null) {
                    if (locHis.getPoi() != null) {
                        list.add(locHis.getPoi());
                    } else {
                        Poi p = new Poi();
                        p.setName(locHis.getKeyword());
                        list.add(p);
                    }
                    // Stops collecting once 50 rows are gathered.
                    if (list.size() >= 50) {
                        break;
                    }
                }
            }
        }
        // Rows are built in a local list first and added to poiList in one step before the adapter
        // is notified.
        poiList.addAll(list);
        routeManagerPoiAdapter.notifyDataSetChanged();
    }

    public RouteManagerProViewer() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        routePlanWidget.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards the lifecycle to the widget and then clears the suggestion listener, so
        // suggestion callbacks registered through the search controller are removed when the page
        // stops.
        routePlanWidget.onStop();
        SearchController.InstanceHolder.searchController.clearSuggestListener();
    }

    @Override
    public void onDestroy() {
        // Detaches this viewer from the header before the base class tears down, so the header
        // keeps no reference to it.
        routeListHeadPoiSelect.setRouteListHeadPosSelectListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back is always handled here and never passed on, because leaving the page happens only
        // after the exit animation in onBackClick.
        onBackClick(null);
        return true;
    }

    public void normalSearch(final String keyWord, final boolean isHistory, final boolean isGo) {
        // Saves the focused slot before the request, since results arrive later and may be placed
        // through setEditPoi.
        destIdx = routePlanWidget.getFocusPos();
        searchKey = keyWord;
        // The analytics event is sent before the empty check, so blank keywords are counted too.
        UMengAnalysis.sendEvent("FD_EVENT_ID_SEARCH", "一框搜关键字搜");
        if (StringUtil.isEmpty(keyWord.trim())) {
            return;
        }
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->>  keyWord = " + keyWord + ", 搜索类型标记 = " + isHistory);
        }

        SearchInfoBean mSearchInfoBean = new SearchInfoBean();
        mSearchInfoBean.setHistory(isHistory);
        // History searches turn off the nearby flag and use source code 1010; other searches turn
        // it on and use 1030. The first setVisitorSrc is always overwritten by the if/else below.
        mSearchInfoBean.setUserNearby(!isHistory);
        mSearchInfoBean.setVisitorSrc("1010");
        if (!isHistory)
            mSearchInfoBean.setVisitorSrc("1030");
        else
            mSearchInfoBean.setVisitorSrc("1010");
        mSearchInfoBean.setKeyWords(keyWord);
        // The city comes from the map center; if no city exists there the exception is logged and
        // cityName keeps its previous value, initially the default set on the field.
        try {
            cityName = CityManager.getInstance().getCityObjByPoint(MapController.InstanceHolder.mapController.getMapCenter()).getName();
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
        }
        mSearchInfoBean.setCity(cityName);
        mSearchInfoBean.setSearchPoint(MapController.InstanceHolder.mapController.getMapCenter());
        // isGo true runs a full query handled by RouteManagerSearchGoListener; false asks for
        // keyword suggestions that only refresh the list below the widget.
        if (isGo)
            SearchController.InstanceHolder.searchController.doSearch(mSearchInfoBean, new RouteManagerSearchGoListener());
        else
            SearchController.InstanceHolder.searchController.getSuggests(SearchController.SuggestType.TYPE_KEYWORD, mSearchInfoBean, new Listener.GenericListener<SearchController.SuggestInfo>() {
                @Override
                public void onEvent(final SearchController.SuggestInfo info) {
                    // An empty result is treated like a failure even when the status is RESULT_OK;
                    // statuses other than RESULT_OK show the same empty-list toast.
                    if (info == null || info.getResultList().size() == 0) {
                        ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                    } else if (info.getEvent() == SearchController.SuggestStatus.RESULT_OK) {
                        List<Suggest> data = info.getResultList();
                        final List<Poi> pois = new ArrayList<Poi>();
                        for (Suggest suggest : data) {
                            Poi mPoi = null;
                            // A suggestion that fails to convert leaves mPoi null and is dropped
                            // by the check below, as are Poi without a name.
                            try {
                                mPoi = Poi.suggest2Poi(suggest);
                            } catch (Exception e) {
                                // 转换失败的建议项直接跳过
                            }
                            if (mPoi != null && !TextUtils.isEmpty(mPoi.getName()))
                                pois.add(mPoi);
                        }
                        // The callback may run off the main thread, so the list swap and adapter
                        // update are posted to the main handler.
                        GlobalUtil.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                poiList.clear();
                                poiList.addAll(pois);
                                routeManagerPoiAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                    }
                }
            });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the RecyclerView still scrolls and handles clicks after the keyboard is
        // hidden.
        GlobalUtil.hideKeyboard();
        return false;
    }

    private void nearbySearch(String keyWords, String visitorSrc) {
        UMengAnalysis.sendEvent("FD_EVENT_ID_SEARCH", "周边类别搜_" + keyWords);
        Poi poi = new Poi();
        // The Poi only carries the map center; its point, with y as latitude and x as longitude,
        // becomes the search center.
        Point centerPoint = MapController.InstanceHolder.mapController.getMapCenter();
        poi.setLat(centerPoint.y);
        poi.setLon(centerPoint.x);

        SearchInfoBean mSearchInfoBean = new SearchInfoBean();
        mSearchInfoBean.setKeyWords(keyWords);
        mSearchInfoBean.setVisitorSrc(visitorSrc);
        mSearchInfoBean.setCity(poi.getCity());
        // Always a nearby search around the map center; results are handled by
        // SearchNearbyListener.
        mSearchInfoBean.setUserNearby(true);
        mSearchInfoBean.setSearchPoint(poi.getPoint());
        SearchController.InstanceHolder.searchController.doSearch(mSearchInfoBean, new SearchNearbyListener());
    }

    @Override
    public void onBackClick(View v) {
        // isBack is never reset in this class, so later back presses on this viewer do nothing.
        if (!isBack) {
            isBack = true;

            // Reuses the measured heights from appear, so each view slides out by the same
            // distance it slid in.
            int height = routePlanWidget.getMeasuredHeight();
            if (pageType == 1) {

                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -height);

                animation.setDuration(300);

                routePlanWidget.startAnimation(animation);
            }

            // The list moves down by widget height plus list height, the reverse of its entry
            // animation.
            int height2 = my_recycler_view.getMeasuredHeight();
            TranslateAnimation animation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, height2 + height);

            animation2.setDuration(300);

            my_recycler_view.startAnimation(animation2);

            // The listener is attached right after startAnimation; this still works because the
            // animation runs on later draw passes, so the end event fires after the listener is
            // set.
            animation2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                /**
                 * Sent when an animation ends.
                 *
                 * @param animation The animation which reached its end.
                 */
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Entered from outside the app as route manager, the whole navigation exits
                    // back out; otherwise only this page is popped.
                    if (FDNaviController.getInstance().getFdNaviEnterType() == FDNaviEnterType.FDNaviEnterType_RouteManager) {
                        FDNaviController.getInstance().backToOut();
                    } else
                        PageManager.back();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void onTextAfter(String text, boolean hasFocus) {
        // Only the focused slot drives the list, so changes in unfocused boxes are ignored.
        if (!hasFocus) {
            return;
        }
        // Clears the list at once so stale rows are not shown while history loads or suggestions
        // are pending.
        poiList.clear();
        routeManagerPoiAdapter.notifyDataSetChanged();
        // Empty text shows search history; any other text asks for suggestions (isHistory true,
        // isGo false).
        if (StringUtil.isEmpty(text)) {
            initHistoryData();
        } else {
            normalSearch(text, true, false);
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        poiList.clear();
        routeManagerPoiAdapter.notifyDataSetChanged();
        // The view is cast to EditText without a check, so this callback relies on focus events
        // coming only from the widget's edit boxes.
        EditText editText = (EditText) v;
        String text = editText.getText().toString();
        if (StringUtil.isEmpty(text)) {
            initHistoryData();
        } else {
            normalSearch(editText.getText().toString(), true, false);
        }
    }

    @Override
    public void needRoute() {
        // Only the list slides out here; the plan widget stays in place until RouteMethodPage
        // opens.
        int height = routePlanWidget.getMeasuredHeight();
        int height2 = my_recycler_view.getMeasuredHeight();
        TranslateAnimation animation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, height2 + height);

        animation2.setDuration(300);

        my_recycler_view.startAnimation(animation2);

        animation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            /**
             * Sent when an animation ends.
             *
             * @param animation The animation which reached its end.
             */
            @Override
            public void onAnimationEnd(Animation animation) {
                // Opens the route method page when the list animation ends, so the page does not
                // appear over a half-finished slide.
                RouteMethodPage page = new RouteMethodPage();
                page.getPageData().setPageType(2);
                page.getPageData().setPlanID(((RouteManagerPage) getPage()).getPageData().getPlanID());
                page.getPageData().setModifyPlan(((RouteManagerPage) getPage()).getPageData().isModifyPlan());
                // Passes the slots in the order returned by getSortedArr(), together with the plan
                // id and modify flag from this page's data.
                page.getPageData().setPoiList(routePlanWidget.getSortedArr());
                PageManager.go(page);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    @Override
    public void onGoClick(String text) {
        // Taps repeated too fast are dropped so one press cannot start several searches.
        if (FDUtils.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast("查询内容不能为空");
            return;
        }
        // Saves the focused slot before the search so the chosen result returns to the slot the
        // user typed in.
        destIdx = routePlanWidget.getFocusPos();
        normalSearch(text, true, true);
    }

    @Override
    public void onMyLocationClick(View v, Poi poi) {
        if (FDUtils.isFastClick()) {
            return;
        }
        if (poi == null) {
            return;
        }
        // The location Poi is checked against the other slots like any other point before it is
        // renamed and added.
        boolean existPoint = routePlanWidget.isExistPoint(poi.getPoint());

        if (existPoint) {
            ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same);
            return;
        }
        UDSEventManager.getInstance().addRouteManagerLocation();
        // The name is changed on the Poi passed in, before it goes into the focused slot.
        poi.setCustomName(ResourcesUtils.getString(R.string.fdnavi_fd_route_plan_widget_mypoint));
        routePlanWidget.addDest(poi, routePlanWidget.getFocusPos());
    }

    @Override
    public void onMapChooseClick(View v) {
        if (FDUtils.isFastClick()) {
            return;
        }
        UDSEventManager.getInstance().addRouteManagerMapSelect();
        // Stores the widget in the shared HmiCommondata instance, so it can be reached from
        // outside this viewer while the map-pick page is open.
        HmiCommondata.getG_instance().setRoutePlanWidget(routePlanWidget);
        destIdx = routePlanWidget.getFocusPos();
        // Clears route and start-to-end overlays and the route restriction display so the map-pick
        // page shows a clean map.
        RouteOverlayManager.getInstance().clearMap();
        StartToEndOverlayManager.getInstance().clearMap();
        FDLogic.getInstance().RemoveRouteRestriction();
        MapPoiSelectedPage page = new MapPoiSelectedPage();
        // Request code 1001 is shared with the search, favorite and category result pages opened
        // from this viewer.
        PageManager.goForResult(page, 1001);
    }

    @Override
    public void onHomeClick(View v) {
        // Loads the favorite stored under trench 1, the same lookup the "no home" dialog below
        // refers to.
        Poi home = FavoriteProviderUtil.queryOftenAddressByTrench(getContext(), 1, true);
        if (home != null && home.isAvailable()) {
            boolean existPoint = routePlanWidget.isExistPoint(home.getPoint());
            if (existPoint) {
                ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same);
                return;
            }
            routePlanWidget.addDest(home, routePlanWidget.getFocusPos());
        } else {
            // When no usable home exists, a dialog offers to set one; confirm opens
            // ChoosePointPage and cancel only closes the dialog.
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_no_home));
            customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ChoosePointPage page = new ChoosePointPage();
                    // Type 100002 with request code 1002 pairs with the home case; the company
                    // case uses 100003 and 1003.
                    page.getPageData().setType(100002);
                    PageManager.goForResult(page, 1002);
                    customDialog.dismiss();
                }
            });
            customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        }
    }

    @Override
    public void onCompanyClick(View v) {
        // Same flow as onHomeClick, but reading trench 2 and showing the "no company" message when
        // it is missing.
        Poi company = FavoriteProviderUtil.queryOftenAddressByTrench(getContext(), 2, true);
        if (company != null && company.isAvailable()) {
            boolean existPoint = routePlanWidget.isExistPoint(company.getPoint());
            if (existPoint) {
                ToastUtil.showToast(R.string.fdnavi_fd_route_plan_widget_poi_same);
                return;
            }
            routePlanWidget.addDest(company, routePlanWidget.getFocusPos());
        } else {
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_no_company));
            customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ChoosePointPage page = new ChoosePointPage();
                    // The type and request code differ from the home case so the two picks can be
                    // told apart when results come back.
                    page.getPageData().setType(100003);
                    PageManager.goForResult(page, 1003);
                    customDialog.dismiss();
                }
            });
            customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        }
    }

    @Override
    public void onCategoryClick(View view, String tag, String visitSrc) {
        // Publishes the widget and saves the focused slot before any search, since results return
        // on another page.
        HmiCommondata.getG_instance().setRoutePlanWidget(routePlanWidget);
        destIdx = routePlanWidget.getFocusPos();
        // Any tag other than the 4S string runs a normal nearby search; a tag equal to it still
        // does so when it also equals the fdnavi_fd_search_4s resource, and only otherwise takes
        // the 4S path.
        if (!tag.equals(Search4sUtils.getString4s())) {
            nearbySearch(tag, visitSrc);
        } else {
            // Compares the tag with the fdnavi_fd_search_4s resource string, which here can differ
            // from Search4sUtils.getString4s().
            if (tag.equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_4s))) {
                nearbySearch(tag, visitSrc);
            } else {
                nearbySearch4s(tag);
                // 统计
                UMengAnalysis.sendEvent("FD_EVENT_ID_SEARCH", "周边类别搜_" + GlobalUtil.getResources().getString(R.string.fdnavi_fd_search_4s));
            }
        }
    }

    /**
     * 4s专属的搜索
     */
    private void nearbySearch4s(String keyWord) {
        // Records the keyword as a suggestion entry and opens the result page with the 4S flag and
        // no query response, so this method sends no query of its own.
        SearchHistoryBean historyBean = new SearchHistoryBean();
        historyBean.setKeyword(keyWord);
        SuggestionUtils.getInstance().addSuggestionToHttp(historyBean);
        SearchResultListPage searchResultListPage = new SearchResultListPage();
        // Flags carry the nearby, change and 4S state, with page type 2, to the result page.
        searchResultListPage.getPageData().setIsNearby(true);
        searchResultListPage.getPageData().setChange(true);
        searchResultListPage.getPageData().setIs4s(true);
        searchResultListPage.getPageData().setPageType(2);
        PageManager.goForResult(searchResultListPage, 1001);
    }

    @Override
    public void onFavoriteClick(View v) {
        // Stores the widget and saves the focused slot before opening favorites for result 1001.
        UDSEventManager.getInstance().addRouteManagerFavorite();
        HmiCommondata.getG_instance().setRoutePlanWidget(routePlanWidget);
        destIdx = routePlanWidget.getFocusPos();
        FavoritePage page = new FavoritePage();
        page.getPageData().setPageType(1);
        PageManager.goForResult(page, 1001);
    }

    @Override
    public void onMoreClick(View v) {
        // Unlike the favorite and category handlers, destIdx is not updated here, so it keeps the
        // last saved slot.
        HmiCommondata.getG_instance().setRoutePlanWidget(routePlanWidget);
        SearchCategoryPage page = new SearchCategoryPage();
        Poi centerPoi = new Poi();
        // The map center is passed as the return Poi, with y as latitude and x as longitude.
        Point centerPoint = MapController.InstanceHolder.mapController.getMapCenter();
        centerPoi.setLat(centerPoint.y);
        centerPoi.setLon(centerPoint.x);
        page.getPageData().setReturnPoiObj(centerPoi);
        page.getPageData().setPageType(1);
        PageManager.goForResult(page, 1001);
    }

    public void setEditPoi(Poi poi) {
        // Uses the slot saved when the search or pick started, not the slot that has focus now.
        routePlanWidget.addDest(poi, destIdx);
    }

    @Override
    public void onClick(View v) {

    }


    // 一键搜索周边实时响应
    public class SearchNearbyListener implements QueryListener, PreQueryListener, Listener.GenericIntListener {
        /**
         * Handle of the loading dialog shown in start; this field belongs to the listener and is
         * separate from the outer loadId.
         */
        private int loadId;

        @Override
        public void onResult(final QueryResponse response) {
            // The loading dialog is dismissed first on every response, including null or failed
            // ones.
            Loading.dismiss(loadId);
            if (response == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }
            if (response instanceof NormalQueryResponse) {
                final NormalQueryResponse normalQueryResponse = (NormalQueryResponse) response;
                // When the response names a current district, the caller flag
                // key_for_search_put_city is set on the request that produced it.
                if (normalQueryResponse.getCurrentDistrict() != null) {
                    NormalQueryRequest currentRequest = normalQueryResponse.getCurrentRequest();
                    currentRequest.putCallerParam("key_for_search_put_city", true);
                }
                // Only status code 0 opens the result page, posted to the main handler because the
                // callback may not be on the UI thread.
                if (normalQueryResponse.getStatusCode() == 0) {
                    GlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            SearchResultListPage searchResultListPage = new SearchResultListPage();
                            searchResultListPage.getPageData().setIsNearby(true);
                            searchResultListPage.getPageData().setResponseObj(normalQueryResponse, true);
                            searchResultListPage.getPageData().setChange(true);
                            searchResultListPage.getPageData().setPageType(2);
                            PageManager.goForResult(searchResultListPage, 1001);
                        }
                    });
                }
                // Any toast text in the response is shown whatever the status code.
                if (!StringUtil.isNull(normalQueryResponse.getToastStr())) {
                    ToastUtil.showToastInWorkThread(normalQueryResponse.getToastStr());
                }
            } else {
                ToastUtil.showToastInWorkThread("搜索失败，请重试!");
            }
        }

        @Override
        public void start(final NormalQueryRequest request) {
            // The loading dialog's cancel action cancels this request; its handle is kept so
            // onResult and onEvent can dismiss it.
            loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    request.cancel();
                }
            }, R.string.fdnavi_fd_search_loading);
        }

        @Override
        public void onEvent(int event) {
            // A non-zero event is treated as a failure: loading is dismissed and the empty-list
            // toast shown; event 0 does nothing.
            if (event != 0) {
                Loading.dismiss(loadId);
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
            }
        }
    }

    /**
     * Default city used when no city can be resolved at the map center; normalSearch overwrites it
     * when resolution succeeds.
     */
    String cityName = "北京市";
    String searchKey = "";
    /**
     * Loading handle used by RouteManagerSearchGoListener; it is an outer field, so overlapping
     * go-searches share one value.
     */
    int loadId = 0;

    class RouteManagerSearchGoListener implements QueryListener, PreQueryListener, Listener.GenericIntListener {

        @Override
        public void onResult(final QueryResponse queryResponse) {
            // Dismisses the outer loading handle set in start before any result handling, for null
            // and failed responses as well.
            Loading.dismiss(loadId);
            if (queryResponse == null) {
                ToastUtil.showToast("查询无结果，请更换搜索关键字!");
                return;
            }
            if (queryResponse instanceof NormalQueryResponse) {
                final NormalQueryResponse normalQueryResponse = (NormalQueryResponse) queryResponse;
                if (normalQueryResponse.getCurrentDistrict() != null) {
                    NormalQueryRequest currentRequest = normalQueryResponse.getCurrentRequest();
                    currentRequest.putCallerParam("key_for_search_put_city", true);
                }
                if (Log.isLoggable(LogTag.QUERY, 2)) {
                    Log.d(LogTag.QUERY, " -->> 搜索结果返回了，数据为:" + normalQueryResponse.toString());
                }

                // Only status 0 navigates; the page is chosen on the main handler from the
                // response content.
                if (normalQueryResponse.getStatusCode() == 0) {
                    final NormalQueryRequest currentRequest = normalQueryResponse.getCurrentRequest();
                    GlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A response split across several cities opens the city distribution
                            // page, given the city name used for this search.
                            if (normalQueryResponse.hasCityDistributions()) {
                                SearchCityDistributionListPage searchCityDistributionListPage = new SearchCityDistributionListPage();
                                searchCityDistributionListPage.getPageData().setResponseObj(normalQueryResponse, true);
                                searchCityDistributionListPage.getPageData().setCurrentOldCity(cityName);
                                searchCityDistributionListPage.getPageData().setPageType(2);
                                PageManager.goForResult(searchCityDistributionListPage, 1001);
                            } else {
                                // Otherwise the total count picks the page: 0 shows a toast, 1
                                // opens the map page on the only Poi, and e.g. 7 opens the result
                                // list.
                                int totleCount = normalQueryResponse.getPageNumInfo().getTotleCount();
                                if (totleCount == 0) {
                                    ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                                    return;
                                }
                                if (totleCount == 1) {
                                    MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                                    mapPoiSelectedPage.getPageData().setPoi(normalQueryResponse.getPois().get(0));
                                    PageManager.goForResult(mapPoiSelectedPage, 1001);
                                } else {
                                    SearchResultListPage searchResultListPage = new SearchResultListPage();
                                    searchResultListPage.getPageData().setResponseObj(normalQueryResponse, true);
                                    searchResultListPage.getPageData().setChange(true);
                                    searchResultListPage.getPageData().setIsNearby(false);
                                    searchResultListPage.getPageData().setPageType(2);
                                    PageManager.goForResult(searchResultListPage, 1001);
                                }
                            }
                        }
                    });
                }
                // The response's toast text is shown whether or not navigation happened.
                if (!StringUtil.isNull(normalQueryResponse.getToastStr())) {
                    ToastUtil.showToast(normalQueryResponse.getToastStr());
                }
            } else {
                ToastUtil.showToast("搜索失败，请重试!");
            }

        }

        @Override
        public void start(final NormalQueryRequest request) {
            loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    request.cancel();
                }
            }, R.string.fdnavi_fd_search_loading);
        }

        @Override
        public void onEvent(int event) {
            // Any non-zero event dismisses loading and shows the no-results message; event 0 is
            // ignored.
            if (event != 0) {
                Loading.dismiss(loadId);
                ToastUtil.showToast("查询无结果，请更换搜索关键字!");
            }
        }
    }

    /**
     * Variant that writes results into the list below the widget instead of opening a page, and
     * shows no loading dialog.
     */
    class RouteManagerSearchListener implements QueryListener, PreQueryListener, Listener.GenericIntListener {

        @Override
        public void onResult(final QueryResponse queryResponse) {
            // A null response shows the empty-list toast and leaves the list as it was.
            if (queryResponse == null) {
                ToastUtil.showToastInWorkThread(R.string.fdnavi_search_list_empty);
                return;
            }
            if (queryResponse instanceof NormalQueryResponse) {
                final NormalQueryResponse normalQueryResponse = (NormalQueryResponse) queryResponse;
                if (normalQueryResponse.getCurrentDistrict() != null) {
                    NormalQueryRequest currentRequest = normalQueryResponse.getCurrentRequest();
                    currentRequest.putCallerParam("key_for_search_put_city", true);
                }
                if (normalQueryResponse.getStatusCode() == 0) {
                    final NormalQueryRequest currentRequest = normalQueryResponse.getCurrentRequest();
                    // On status 0, the list is replaced with the response Poi list on the main
                    // handler.
                    GlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            poiList.clear();
                            poiList.addAll(normalQueryResponse.getPois());
                            routeManagerPoiAdapter.notifyDataSetChanged();
                        }
                    });
                }
                if (!StringUtil.isNull(normalQueryResponse.getToastStr())) {
                    ToastUtil.showToast(normalQueryResponse.getToastStr());
                }
            } else {
                ToastUtil.showToast("搜索失败，请重试!");
            }

        }

        /**
         * No loading dialog is shown for this listener, so start has nothing to set up.
         */
        @Override
        public void start(NormalQueryRequest normalQueryRequest) {

        }

        @Override
        public void onEvent(int event) {
            if (event != 0) {
                ToastUtil.showToast("查询无结果，请更换搜索关键字!");
            }
        }
    }
}
