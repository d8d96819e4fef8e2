/*
 * Shows a paged list of shared trails, lets the user open a trail's details or plan a route along
 * it, and has a management mode for selecting and deleting trails. appear() wires the adapter's
 * click listeners and calls initData, which asks TripPlanManage for page 0 without waiting for it.
 * The answer comes back through onTripPlanListener, which is registered only between onStart and
 * onStop: operation 13 fills the list through getListData, and operation 14 (delete) rebuilds it
 * through refreshListData. multiExpTravelArrayList backs the adapter, and the selection flags on
 * its items drive the delete and select-all controls through initCheckbox. shareTrailCount,
 * pageNum and currentPage drive load-more paging, and findView must have run before any method
 * that touches the cached views.
 */
package com.fenmerex.navi.viewer.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.model.MultiTrailInfo;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.page.system.SystemGuideHelpPage;
import com.fenmerex.navi.util.CustomLoadMoreView;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.ExperienceTravelAdapter;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.tripplan.enNetResultCode;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.trail.TrailInfo;

import java.util.ArrayList;

/**
 * 体验游
 */
public class ExperienceTravelListProViewer extends MyBaseViewer implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page size for load-more requests and its threshold. initData and getListData use a literal
     * 10 instead, so a change here must be made there too.
     */
    private final static int LIST_PAGE_SIZE = 10;
    private Context context;
    private ViewGroup btn_back;
    private Button btn_manager;
    private ViewGroup ll_manager_bottom;
    private ViewGroup btn_delete;
    private ImageView img_delete;
    private TextView txt_delete;
    private ViewGroup btn_select;
    private ImageView img_select_all;
    private RecyclerView experienceRecyclerView;
    private RelativeLayout ll_progress;
    /**
     * The adapter below is built from this same instance, so every update clears and refills it in
     * place rather than assigning a new list.
     */
    private ArrayList<MultiTrailInfo> multiExpTravelArrayList = new ArrayList<>();
    private ExperienceTravelAdapter experienceTravelAdapter = new ExperienceTravelAdapter(multiExpTravelArrayList);
    /**
     * Records whether every row was selected when a delete was confirmed. The delete result reads
     * it later to decide whether to leave management mode.
     */
    private boolean isAll = false;
    /**
     * Total number of shared trails, as reported by the native layer after each list or delete
     * result.
     */
    private int shareTrailCount = 0;
    /**
     * Number of pages, rounded up from shareTrailCount in getListData.
     */
    private int pageNum;
    /**
     * Start, via and end points that getRoutePoiInfo fills before each route request; the via
     * points and end may stay null.
     */
    private Poi startPoi ;
    private Poi endPoi ;
    private Poi viaPoi1 ;
    private Poi viaPoi2 ;
    private Poi viaPoi3 ;
    /**
     * Zero-based index of the last page requested; initData resets it to 0.
     */
    private int currentPage;
    /**
     * Configured by initTravelFailDialog.
     */
    private CustomDialog travelFailDialog;

    /**
     * Both branches use the same portrait layout; when landscape is supported it is also
     * registered as the landscape layout, with layoutCount 2.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdschedule_experience_travel_list_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdschedule_experience_travel_list_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdschedule_experience_travel_list_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Views are looked up again only when the viewer's view has changed. The listeners are set
        // and the data reloaded from page 0 on every appear.
        if (isViewChange()) {
            context = GlobalUtil.getContext();
            findView();
        }

        // The checkbox child toggles that row's selection and refreshes the bottom-bar state. Any
        // other child starts navigation along that row's trail.
        experienceTravelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cBox) {
                    multiExpTravelArrayList.get(position).setSelect(!multiExpTravelArrayList.get(position).isSelect());
                    initCheckbox();
                } else {
                    expNavi(position);
                }
            }
        });

        // What a whole-row click does depends on whether the adapter is in check (management)
        // mode.
        experienceTravelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickListItem(adapter, position);
            }
        });

        // initData and initCheckbox use the cached views, so findView must already have run.
        initData();
        initCheckbox();
    }

    /**
     * Returns without effect unless the network is connected and the trail has a non-empty file
     * URL; only the network case shows a toast. It fills the route points, stores the trail URL in
     * the shared RoutePoisInfo, then passes a five-slot list in the fixed order start, via1, via2,
     * via3, end. Null slots are kept, so a trail with two end names gives [last location, via1,
     * null, null, end].
     */
    private void expNavi(int position) {
        if (!NetStatusManager.getInstance().isConnected()) {
            ToastUtil.showToast(R.string.fdnavi_network_failed);
            return;
        }
        if (TextUtils.isEmpty(multiExpTravelArrayList.get(position).getTrailInfo().getFileUrl())) {
            //数据有问题
            return;
        }
        HmiCommondata.getG_instance().setConsiderExp(true);
        getRoutePoiInfo(multiExpTravelArrayList.get(position).getTrailInfo());
        RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance().getRoutePoisInfo();
        routePoisInfo.setConsiderExp(true);
        routePoisInfo.setExpUrl(multiExpTravelArrayList.get(position).getTrailInfo().getFileUrl());
        ArrayList<Poi> list = new ArrayList<>();
        list.add(startPoi);
        list.add(viaPoi1);
        list.add(viaPoi2);
        list.add(viaPoi3);
        list.add(endPoi);
        //  先判断是不是第一次进入路线方案
        if (PreferencesConfig.FIRST_START_EXP_ROUTE.get() && HmiCommondata.getG_instance().IS_HELP_ENABLE) {
            PreferencesConfig.FIRST_START_EXP_ROUTE.set(false);
            SystemGuideHelpPage systemGuideHelpPage = new SystemGuideHelpPage();
            systemGuideHelpPage.getPageData().setPageType(4);
            //保存途径点
            systemGuideHelpPage.getPageData().setPoiList(list);
            systemGuideHelpPage.getPageData().setTrialID(multiExpTravelArrayList.get(position).getTrailInfo().getTrail_id());
            PageManager.goForResult(systemGuideHelpPage, 4);
        } else {
            RouteMethodPage routeMethodPage = new RouteMethodPage();
            routeMethodPage.getPageData().setPageType(3);
            //保存途径点
            routeMethodPage.getPageData().setPoiList(list);
            routeMethodPage.getPageData().setTrialID(multiExpTravelArrayList.get(position).getTrailInfo().getTrail_id());
            PageManager.go(routeMethodPage);
        }
    }

    /**
     * In management mode, toggles both the row's checkbox view and its selection flag. If the
     * checkbox view cannot be found (cb is null), nothing changes. Outside that mode, opens the
     * track details page (type 3) for the row's trail.
     */
    private void clickListItem(BaseQuickAdapter adapter, int position) {
        if (experienceTravelAdapter.isCheck()) {
            CheckBox cb = (CheckBox) adapter.getViewByPosition(experienceRecyclerView, position, R.id.cBox);
            if (cb != null) {
                cb.setChecked(!cb.isChecked());
                multiExpTravelArrayList.get(position).setSelect(!multiExpTravelArrayList.get(position).isSelect());
                initCheckbox();
            }
        } else {
            TrackDetailsInfoPage trackDetailsInfoPage = new TrackDetailsInfoPage();
            trackDetailsInfoPage.getPageData().setPageType(3);
            trackDetailsInfoPage.getPageData().setTrailInfo(multiExpTravelArrayList.get(position).getTrailInfo());
            PageManager.go(trackDetailsInfoPage);
        }
    }

    /**
     * 出行计划返回的失败的对话框
     */
    private void initTravelFailDialog(int type ) {
        // Only builds the dialog and does not show it. A type of 1 selects the expired-travel
        // message and any other value the route-overdue message. The OK button dismisses the
        // dialog and reloads the list from page 0.
        travelFailDialog = new CustomDialog(GlobalUtil.getMainActivity());
        if (type == 1) {
            travelFailDialog.setMessage(context.getResources().getString(R.string.fdnavi_travel_expired));
        } else {
            travelFailDialog.setMessage(context.getResources().getString(R.string.fdnavi_route_overdue));
        }
        travelFailDialog.setSingleText(context.getResources().getString(R.string.fdnavi_fd_common_ok));
        travelFailDialog.setSingleClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                initData();
            }
        });
    }

    /**
     * Caches the views, routes the four buttons to onClick, and connects the adapter's load-more
     * to this recycler view, so load-more requests reach onLoadMoreRequested.
     */
    private void findView() {
        View view = getContentView();
        btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
        btn_manager = (Button) view.findViewById(R.id.btn_manager);
        ll_manager_bottom = (ViewGroup) view.findViewById(R.id.ll_manager_bottom);

        btn_delete = (ViewGroup) view.findViewById(R.id.btn_delete);
        img_delete = (ImageView) view.findViewById(R.id.img_delete);
        txt_delete = (TextView) view.findViewById(R.id.txt_delete);

        btn_select = (ViewGroup) view.findViewById(R.id.btn_select);
        img_select_all = (ImageView) view.findViewById(R.id.img_select_all);
        experienceRecyclerView = (RecyclerView) view.findViewById(R.id.experienceRecyclerView);
        ll_progress = (RelativeLayout) view.findViewById(R.id.ll_progress);

        btn_back.setOnClickListener(this);
        btn_manager.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_select.setOnClickListener(this);

        experienceTravelAdapter.setOnLoadMoreListener(this, experienceRecyclerView);
        experienceTravelAdapter.disableLoadMoreIfNotFullPage();
        experienceTravelAdapter.setLoadMoreView(new CustomLoadMoreView());
        experienceTravelAdapter.setEnableLoadMore(true);
    }

    /**
     * Resets paging and shows the progress overlay until the operation-13 result arrives, which
     * hides it on both success and failure. The adapter and a new layout manager are attached
     * again on each call.
     */
    private void initData() {
        currentPage = 0;
        ll_progress.setVisibility(View.VISIBLE);
        //拉取分享列表
        TripPlanManage.nativeGetShareList(0, 10);
        experienceRecyclerView.setAdapter(experienceTravelAdapter);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        experienceRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 刷新列表数据
     */
    private void refreshListData() {
        // Called after a successful delete to rebuild the list from the native data. pageNum and
        // currentPage keep their previous values. If no trails remain, it navigates to the
        // schedule management page.
        multiExpTravelArrayList.clear();
        ArrayList<TrailInfo> list = TripPlanManage.nativeGetMoreTrailInfo();
        shareTrailCount = TripPlanManage.nativeShareTrailCount();
        for (int i = 0; i < list.size(); i++) {
            multiExpTravelArrayList.add(new MultiTrailInfo(list.get(i)));
        }
        experienceTravelAdapter.notifyDataSetChanged();
        if (multiExpTravelArrayList.size() == 0) {
            //返回行程列表
            PageManager.go(new ScheduleManagementPage());
        }
        experienceRecyclerView.setAdapter(experienceTravelAdapter);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        experienceRecyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Counts the selected rows. The delete button is enabled with the red icon when at least one
     * row is selected. The select-all icon shows as selected when the count equals the list size,
     * which is also the case for an empty list (0 == 0). For example, 3 of 5 selected gives an
     * enabled delete button and an unselected select-all icon.
     */
    private void initCheckbox() {
        int count = 0;
        for (int i = 0; i < multiExpTravelArrayList.size(); i++) {
            if (multiExpTravelArrayList.get(i).isSelect()) {
                count += 1;
            }
        }
        if (count > 0) {
            btn_delete.setEnabled(true);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete);
            txt_delete.setTextColor(context.getResources().getColor(R.color.fdnavi_red_normal));
        } else {
            btn_delete.setEnabled(false);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete_d);
            txt_delete.setTextColor(context.getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
        }
        if (count == multiExpTravelArrayList.size()) {
            img_select_all.setImageResource(R.drawable.fdnavi_ic_search_selected_portrait);

        } else {
            img_select_all.setImageResource(R.drawable.fdnavi_btn_team_select);
        }
    }

    @Override
    public void onClick(View v) {
        // While in management mode, back only leaves that mode; otherwise it leaves the page.
        if (v.getId() == R.id.btn_back) {
            if (experienceTravelAdapter.isCheck()) {
                isVisible();
            } else {
                PageManager.back();
            }
        } else if (v.getId() == R.id.btn_manager) {
            btn_manager.setVisibility(View.GONE);
            ll_manager_bottom.setVisibility(View.VISIBLE);
            experienceTravelAdapter.setCheck(true);
            experienceTravelAdapter.notifyDataSetChanged();

        } else if (v.getId() == R.id.btn_delete) {
            // Counts the selected rows so the dialog can say how many will be deleted.
            int deleteNum = 0;
            for (int i = 0; i < multiExpTravelArrayList.size(); i++) {
                if (multiExpTravelArrayList.get(i).isSelect()) {
                    deleteNum += 1;
                }
            }
            final CustomDialog deleteDialog = new CustomDialog(GlobalUtil.getMainActivity());
            deleteDialog.setTitle("");
            // When all rows are selected the dialog shows the delete-all message; otherwise the
            // count is formatted into the partial message, for example 2 rows selected.
            if (deleteNum == multiExpTravelArrayList.size()) {
                deleteDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_exp_delete_all));
            } else {
                deleteDialog.setMessage(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_exp_delete_part), deleteNum));
            }
            deleteDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_ok));
            deleteDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);

            deleteDialog.setConfirmClick(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The loading overlay shown here is dismissed only by the operation-14 result,
                    // on success or failure. isAll is recorded before any request is sent, and one
                    // delete request goes out for each selected trail, by its share id.
                    Loading.show(R.string.fdnavi_fd_delete_schedule_loading);
                    isAll = isAll();
                    for (int i = 0; i < multiExpTravelArrayList.size(); i++) {
                        if (multiExpTravelArrayList.get(i).isSelect()) {
                            if (multiExpTravelArrayList.get(i) == null) {
                                continue;
                            }
                            TripPlanManage.nativeDeleteShareTrail(multiExpTravelArrayList.get(i).getTrailInfo().getShareid());
                        }
                    }
                    deleteDialog.dismiss();
                }
            });

            deleteDialog.setCancelClick(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                }
            });

            deleteDialog.show();


        } else if (v.getId() == R.id.btn_select) {
            // Acts as a toggle: if every row is selected, all are cleared; otherwise all are
            // selected. On an empty list isAll() is true and the loops do nothing.
            if (isAll()) {
                for (int i = 0; i < multiExpTravelArrayList.size(); i++) {
                    multiExpTravelArrayList.get(i).setSelect(false);
                }
            } else {
                for (int i = 0; i < multiExpTravelArrayList.size(); i++) {
                    multiExpTravelArrayList.get(i).setSelect(true);
                }
            }
            experienceTravelAdapter.notifyDataSetChanged();
            initCheckbox();
        }
    }

    /**
     * 判断是否所有都点中
     */
    private boolean isAll() {
        // Returns true when the selected count equals the list size, so it is true for an empty
        // list.
        int score = 0;
        for (int i = 0; i < multiExpTravelArrayList.size(); i++) {
            if (multiExpTravelArrayList.get(i).isSelect()) {
                score++;
            }
        }
        return (score == multiExpTravelArrayList.size());
    }

    /**
     * Mirrors the back button and always returns true.
     */
    @Override
    public boolean onBackPressed() {
        if (experienceTravelAdapter.isCheck()) {
            isVisible();
        } else {
            PageManager.back();
        }
        return true;
    }

    /**
     * 点击返回按钮初始化UI
     */
    private void isVisible() {
        // Leaves management mode: shows the manager button, hides the bottom bar, turns off check
        // mode, clears every selection, and resets the icons through initCheckbox.
        btn_manager.setVisibility(View.VISIBLE);
        ll_manager_bottom.setVisibility(View.GONE);
        experienceTravelAdapter.setCheck(false);
        experienceTravelAdapter.notifyDataSetChanged();
        for (int i = 0; i < multiExpTravelArrayList.size(); i++) {
            multiExpTravelArrayList.get(i).setSelect(false);
        }
        experienceTravelAdapter.notifyDataSetChanged();
        initCheckbox();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is added here and removed in onStop, so trip-plan results that arrive while
        // the viewer is stopped are not handled by it.
        TripPlanManage.addOnTripPlanListener(onTripPlanListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        //主动移除listener
        TripPlanManage.removeTripPlanListener(onTripPlanListener);
    }

    // 13: 获取分享列表, 14: 删除分享轨迹
    private TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
        // Handles only Trail-module results with operation 13 (share list) or 14 (delete share
        // trail) and ignores all others. For 13, success loads the list and failure hides the
        // progress overlay and shows a toast.
        @Override
        public void onNetResultCallback(int netType, int resultCode, TripPlanDelegateBackInfo delegateBackInfo) {
            if (netType == enNetModule.enNetModule_Trail && delegateBackInfo.getTrailOperation() == 13) {
                if (resultCode == enNetResultCode.enNetCode_DataSuccess) {
                    getListData();
                } else {
                    ll_progress.setVisibility(View.GONE);
                    ToastUtil.showToast(ExperienceTravelListProViewer.this.context.getResources().getString(R.string.fdnavi_fd_experience_get_data_fail));
                }
            } else if (netType == enNetModule.enNetModule_Trail && delegateBackInfo.getTrailOperation() == 14) {
                // Both outcomes dismiss the loading overlay that the delete confirmation showed.
                if (resultCode == enNetResultCode.enNetCode_DataSuccess) {
                    Loading.dismiss();
                    refreshListData();
                    initCheckbox();

                    // If every row was selected before the delete, the page leaves management mode
                    // and resets the select-all icon.
                    if (isAll) {
                        btn_manager.setVisibility(View.VISIBLE);
                        experienceTravelAdapter.setCheck(false);
                        experienceTravelAdapter.notifyDataSetChanged();
                        ll_manager_bottom.setVisibility(View.GONE);
                        img_select_all.setImageResource(R.drawable.fdnavi_btn_team_select);
                    }

                    ToastUtil.showToast(ExperienceTravelListProViewer.this.context.getResources().getString(R.string.fdnavi_fd_report_delete_tip));

                } else {
                    //删除失败
                    Loading.dismiss();
                    ToastUtil.showToast(ExperienceTravelListProViewer.this.context.getResources().getString(R.string.fdnavi_favorite_delete_hint));
                }
            }
        }
    };

    /**
     * Replaces the list with what nativeGetMoreTrailInfo returns and recomputes the page count by
     * rounding up. For example, shareTrailCount 23 gives 23 / 10 = 2 with remainder 3, so pageNum
     * is 3; 20 gives 2, and 0 gives 0.
     */
    private void getListData() {
        multiExpTravelArrayList.clear();
        pageNum = 0;
        ArrayList<TrailInfo> list = TripPlanManage.nativeGetMoreTrailInfo();
        shareTrailCount = TripPlanManage.nativeShareTrailCount();
        pageNum = shareTrailCount / 10;
        pageNum = (shareTrailCount % 10 > 0) ? pageNum + 1 : pageNum;

        for (int i = 0; i < list.size(); i++) {
            multiExpTravelArrayList.add(new MultiTrailInfo(list.get(i)));
        }
        experienceTravelAdapter.notifyDataSetChanged();
        ll_progress.setVisibility(View.GONE);


    }

    /*保存分享路线的起终点*/
    private void getRoutePoiInfo(TrailInfo trailInfo) {
        // The start is always the last known location. The via points and endPoi are reset on
        // every call, and endPoi is assigned only in the branches below.
        startPoi = MapBarLocationManager.getInstance().getLastPoi();
        endPoi = null;
        viaPoi1 = null;
        viaPoi2 = null;
        viaPoi3 = null;
        // The length of the end-name array picks the layout: the last name becomes the end point
        // and the names before it fill via points in order. For example, 3 names give via1, via2
        // and end. Lengths above 4 match no branch, so endPoi stays null.
        int size = trailInfo.getEndName().length;
        if (size == 1) {
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
        } else if (size == 2) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);
        } else if (size == 3) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[2]);
        } else if (size == 4) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[0]);
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[1]);
            viaPoi3 = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[2]);
            endPoi = TripAndTrailConvertToPoi.getInstance().trailConvertToPoi(trailInfo.getEndName()[3]);
        } else if (size == 0) {
            //此处是解决终点为空的情况

            Point point = TripPlanManage.nativeGetPointFromShareTrailInfo();
            // When the native layer returns no point, endPoi stays null.
            if (point != null) {
                endPoi = new Poi();
                endPoi.setName("终点");
                endPoi.setLocation(point);
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // With 10 or fewer trails there is no second page. Otherwise the next page is requested
        // while currentPage + 1 < pageNum. For example, 23 trails (pageNum 3) request page 1, then
        // page 2, and the third call ends load-more because 3 is not less than 3. loadMoreComplete
        // runs right after the request is sent; the new rows appear when the operation-13 result
        // calls getListData.
        if (shareTrailCount <= LIST_PAGE_SIZE) {
            experienceTravelAdapter.loadMoreEnd();
            return;
        }
        if (currentPage + 1 < pageNum) {
            currentPage += 1;
            TripPlanManage.nativeGetShareList( currentPage,LIST_PAGE_SIZE);
            experienceTravelAdapter.loadMoreComplete();
        } else {
            experienceTravelAdapter.loadMoreEnd();
        }
    }

}
