/*
 * Shows the truck restriction policies of one city as a scrolling card list over a map, and lets a
 * logged-in user agree or disagree with each policy. appear() reads the city code, city name and
 * vehicle type from the page data, binds the views and calls updateList(). updateList() gets the
 * city's regulation count from RestrictionController, either at once or through a listener, and
 * then refreshContent() filters the regulations, fills two parallel lists and requests vote totals
 * and the user's own votes. The first layout and each end of scrolling fit the map camera to the
 * regulation of the first visible card. Vote taps change the model before the request is sent, and
 * rollbackVote() undoes the change when the server rejects the vote or the call fails.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.model.CommonPageData;
import com.fenmerex.navi.model.JudgeLimitRegionModel;
import com.fenmerex.navi.model.LimitRegionJudgeByUserModel;
import com.fenmerex.navi.model.LimitRegionJudgeModel;
import com.fenmerex.navi.model.RestrictionModel;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.report.ReportLimitAreaPage;
import com.fenmerex.navi.page.setting.CityRestrionPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.limit.LimitRegionPresenter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.customview.MyTruckSeletView;
import com.fenmerex.navi.util.restriction.RestrictionFilter;
import com.fenmerex.navi.util.restriction.SRestrictionCity;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.limpidj.android.anno.ViewerInject;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.RestrictionController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.logic.RegulationManager;
import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.DateTime;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Viewer that is also the click listener for the back and next buttons. Its view fields are bound
 * in appear() when the view changes, and they must be set before updateList() or setCityText()
 * run, because both use the bound views directly.
 */
public class CityRestrictionContentViewer extends MapBaseViewer implements View.OnClickListener {

    /**
     * Static join point for this class's constructor initialization; the constructor builds a join
     * point from it and passes it to the aspect's pretreatment.
     */
    private static final JoinPoint.StaticPart INIT_JOIN_POINT;

    static {
        Factory factory = new Factory("CityRestrictionContentViewer.java", CityRestrictionContentViewer.class);
        INIT_JOIN_POINT = factory.makeSJP("initialization",
            factory.makeConstructorSig("1", "com.fenmerex.navi.viewer.setting.CityRestrictionContentViewer", "", "", ""), 117);
    }

    private TextView tv_city;
    private RelativeLayout btn_back;
    private RelativeLayout btn_next;
    private ImageView im_loc;
    private TextView txt_nodata;
    private TextView tv_next_city;
    private RelativeLayout ll_progress;
    PoiCity cityObj;
    /**
     * Filtered models shown by the adapter. The adapter holds this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<RestrictionModel> restrictionModels;
    /**
     * Parallel to restrictionModels: entry i is the controller-side regulation index for card i,
     * used by adjustMap() and by the adapter's status lookup. Both lists are always cleared
     * together and appended together.
     */
    private ArrayList<Integer> restrictionModelIdx;
    private LinearLayout ll_recycler;
    private RecyclerView my_recycler_view;
    private RestrictionAdapter restrictionAdapter;
    private final MapCameraManager mapCameraManager;
    private RelativeLayout map_view;
    @ViewerInject
    MapZoomViewer mapZoomViewer;
    @ViewerInject
    MapScaleViewer mapScaleViewer;
    /**
     * Map view size, read once on the first global layout after entering. mapWidth stays 0 until
     * then, and refreshContent() uses that to defer camera fitting.
     */
    private int mapWidth;
    private int mapHeight;
    private int mapTop;

    /**
     * Request types for getVotesNum(). They choose which counter changes on success, which toast
     * or dialog appears, and which selection rollbackVote() restores.
     */
    private static final int AGREE_SUCCESS = 1000;
    private static final int AGREE_CANCEL = 1001;
    private static final int DISAGREE_SUCCESS = 2000;
    private static final int DISAGREE_CANCEL = 2001;
    /**
     * Administrative code of the shown city; it stays 0 until page data supplies a non-zero code.
     */
    private int mCityCode = 0;
    private String mCityKey;
    private MyTruckSeletView truckSeletView;
    /**
     * Vehicle type taken from the "guidetype" page data key; it is passed to the truck selector
     * and to the restriction filter.
     */
    private int mCarType;

    /**
     * Creates both lists before any view exists, so the adapter built in appear() wraps these same
     * instances. It then runs the aspect's pretreatment on the constructor join point.
     */
    public CityRestrictionContentViewer() {
        restrictionModels = new ArrayList<>();
        restrictionModelIdx = new ArrayList<>();
        mapCameraManager = MapCameraManager.getInstance();
        JoinPoint point = Factory.makeJP(INIT_JOIN_POINT, this, this);
        CityRestrictionContentViewerAspect.aspectOf().pretreatment(point);
    }

    @Override
    protected void setMyViewerParam() {
        // Devices that support landscape register two layout entries, with the portrait layout
        // also used for the landscape slot; other devices register one layout.
        if(HmiCommondata.getG_instance().isSupportLand()){
            //竖屏布局
            myViewerParam.value = R.layout.fdnavi_fdsetting_restriction_content_portrait;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_restriction_content_portrait;
            myViewerParam.layoutCount=2;
        }else{
            //竖屏布局
            myViewerParam.value = R.layout.fdnavi_fdsetting_restriction_content_portrait;
            myViewerParam.layoutCount=1;
        }
    }

    @Override
    public void appear() {
        // Page data is read only when navigating to this page or back to it. A citycode of 0,
        // which is also the default when the key is absent, keeps the previous city code, name and
        // vehicle type.
        if (isGoing() || isBacking()) {
            int intData = ((CommonPageData) getPageData()).getIntData("citycode", 0);
            if (intData != 0) {
                mCityCode = intData;
                mCityKey = ((CommonPageData) getPageData()).getStringData("citykey");
                mCarType = ((CommonPageData) getPageData()).getIntData("guidetype", 0);
            }
            LockMapManager.getInstance().setMode(LockMapMode.UNLOCK_2D);
        }
        // Views are looked up and listeners attached only when the content view changed. This
        // block can run again over the same lists, since the lists are created once in the
        // constructor.
        if (isViewChange()) {
            View contentView = getContentView();
            btn_back = contentView.findViewById(R.id.btn_back);
            btn_back.setOnClickListener(this);
            ll_progress = contentView.findViewById(R.id.ll_progress);
            ll_recycler = contentView.findViewById(R.id.ll_recycler);
            im_loc = contentView.findViewById(R.id.im_loc);
            map_view = contentView.findViewById(R.id.map_view);
            tv_city = contentView.findViewById(R.id.tv_city);
            btn_next = contentView.findViewById(R.id.btn_next);
            btn_next.setOnClickListener(this);
            tv_next_city = contentView.findViewById(R.id.tv_next_city);
            my_recycler_view = contentView.findViewById(R.id.my_recycler_view);
            // The adapter wraps restrictionModels directly, so later changes to that list appear
            // only after notifyDataSetChanged().
            restrictionAdapter = new RestrictionAdapter(restrictionModels);
            truckSeletView = contentView.findViewById(R.id.group_truck_sel);
            txt_nodata = contentView.findViewById(R.id.txt_nodata);
            txt_nodata.setVisibility(View.GONE);
            truckSeletView.setCarType(mCarType);
            // Changing the truck type in the selector reruns updateList(), which filters the same
            // city again with the new type.
            truckSeletView.setOnRefershListener(new MyTruckSeletView.OnRefershListener() {
                @Override
                public void onrefresh() {
                    updateList();
                }
            });
            my_recycler_view.setAdapter(restrictionAdapter);
            LinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
            my_recycler_view.setLayoutManager(layoutManager);
            restrictionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            restrictionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The network check runs first and the login check second; the tapped
                    // selection is flipped only after both pass.
                    if (!NetStatusManager.getInstance().isConnected()) {
                        ToastUtil.showToast(R.string.fdnavi_fd_toast_network);
                        return;
                    }
                    if (!UserCommondata.getG_instance().isG_user()) {
                        ToastUtil.showToast(R.string.fdnavi_fd_login_first);
                    } else {
                        // The tapped flag is toggled on the model before the request is sent, and
                        // getVotesNum() restores it if the vote is rejected or fails. Vote 1
                        // agrees, -1 disagrees and 0 withdraws the vote, matching the judge values
                        // read back in refreshContent().
                        if (view.getId() == R.id.lay_agree) {
                            restrictionModels.get(position).setAgreeSelect(!restrictionModels.get(position).isAgreeSelect());
                            if (restrictionModels.get(position).isAgreeSelect()) {
                                getVotesNum(restrictionModels.get(position).getRegulationId(), AGREE_SUCCESS, 1);
                            } else {
                                getVotesNum(restrictionModels.get(position).getRegulationId(), AGREE_CANCEL, 0);
                            }
                        } else {
                            // Any child id other than lay_agree is treated as a disagree tap; the
                            // adapter registers only lay_agree and lay_disAgree.
                            restrictionModels.get(position).setDisAgreeSelect(!restrictionModels.get(position).isDisAgreeSelect());
                            if (restrictionModels.get(position).isDisAgreeSelect()) {
                                getVotesNum(restrictionModels.get(position).getRegulationId(), DISAGREE_SUCCESS, -1);
                            } else {
                                getVotesNum(restrictionModels.get(position).getRegulationId(), DISAGREE_CANCEL, 0);
                            }
                        }
                    }
                }
            });
            my_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Only the idle state is handled, so the camera moves once when a drag or
                    // fling ends rather than on every scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                        // Posted to the main handler so the position is read after the current
                        // call returns. findFirstVisibleItemPosition() returns -1 when no item is
                        // visible; the out-of-range get() then throws, the exception is caught,
                        // and the map stays where it is.
                        GlobalUtil.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (manager instanceof LinearLayoutManager) {
                                    LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                                    int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                                    try {
                                        adjustMap(restrictionModelIdx.get(firstVisibleItem));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            // Turns the all-regulation layer off while this page shows single regulations;
            // onStop() turns it back on according to the user preference when backing out.
            MapController.InstanceHolder.mapController.OpenAllRegulationLayer(false);
            addZoomView();
        }
        if (isGoing()) {
            map_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // The listener removes itself at once, so the sizes are captured only on the
                    // first layout. Without this, the camera would refit on every layout pass.
                    map_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Skipped when isNeedUse() is true, the same guard the presenter callbacks
                    // apply.
                    if (isNeedUse()) {
                        return;
                    }
                    mapHeight = map_view.getHeight();
                    mapWidth = map_view.getWidth();
                    // The status bar height becomes the top edge of the fitting rectangle, which
                    // keeps the regulation area below the status bar.
                    mapTop = HmiCommondata.getG_instance().getmStatusHeight();
                    try {
                        // Fits the first card's regulation. If the list is still empty, get(0)
                        // throws and is caught; refreshContent() does the fitting later, because
                        // by then mapWidth is non-zero.
                        adjustMap(restrictionModelIdx.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        // Runs on every appear, so the list is rebuilt even when returning from another page.
        updateList();
        setCityText();
    }


    /**
     * Sends one vote for regulation itemId in the current city and reconciles the local models
     * with the reply. On code 0, every model with that id has one counter moved by one; for
     * example, AGREE_SUCCESS turns an agree count of 4 into 5. A non-zero code or onFail calls
     * rollbackVote(). A null reply changes nothing, so the toggled selection stays as it is.
     */
    private void getVotesNum(long itemId, int type, int vote) {
        LimitRegionPresenter presenter = new LimitRegionPresenter();
        LimitRegionJudgeModel.JudgeLimitRegionBean judgeLimitRegionBean = new LimitRegionJudgeModel.JudgeLimitRegionBean(mCityCode, itemId, vote);
        presenter.judgeLimitRegion(judgeLimitRegionBean, new CommonPresenterListener<JudgeLimitRegionModel>() {
            @Override
            public void onComplete(JudgeLimitRegionModel judgeLimitRegionModel) {
                // The reply is dropped when isNeedUse() is true, before any model or view is
                // touched.
                if (isNeedUse()) {
                    return;
                }
                if (judgeLimitRegionModel != null) {
                    if (judgeLimitRegionModel.getCode() == 0) {
                        if (type == AGREE_CANCEL) {
                            for (int i = 0; i < restrictionModels.size(); i++) {
                                if (restrictionModels.get(i).getRegulationId() == itemId) {
                                    restrictionModels.get(i).minusAgreeNum();
                                }
                            }
                            ToastUtil.showToast(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_vote_cancelled));
                        } else if (type == AGREE_SUCCESS) {
                            for (int i = 0; i < restrictionModels.size(); i++) {
                                if (restrictionModels.get(i).getRegulationId() == itemId) {
                                    restrictionModels.get(i).addAgreeNum();
                                }
                            }
                            ToastUtil.showToast(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_vote_success));
                        } else if (type == DISAGREE_CANCEL) {
                            for (int i = 0; i < restrictionModels.size(); i++) {
                                if (restrictionModels.get(i).getRegulationId() == itemId) {
                                    restrictionModels.get(i).minusDisAgreeNum();
                                }
                            }
                            ToastUtil.showToast(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_vote_cancelled));
                        } else if (type == DISAGREE_SUCCESS) {
                            for (int i = 0; i < restrictionModels.size(); i++) {
                                if (restrictionModels.get(i).getRegulationId() == itemId) {
                                    restrictionModels.get(i).addDisAgreeNum();
                                }
                            }
                            // A successful disagree opens the feedback dialog instead of showing a
                            // toast.
                            initDisAgreeDialog();
                        }
                        // A single refresh after the counter update redraws the new count and the
                        // selection state together.
                        restrictionAdapter.notifyDataSetChanged();
                    } else {
                        rollbackVote(itemId, type);
                    }
                }
            }

            @Override
            public void onFail(JudgeLimitRegionModel judgeLimitRegionModel) {
                if (isNeedUse()) {
                    return;
                }
                rollbackVote(itemId, type);
            }
        });
    }

    /**
     * Undoes the toggle for every model with itemId. The restored value is the opposite of what
     * the request asked for: AGREE_SUCCESS was sent because agree had just been selected, so
     * agreeSelect goes back to false, while AGREE_CANCEL restores true. Disagree types work the
     * same way on disAgreeSelect.
     */
    private void rollbackVote(long itemId, int type) {
        for (RestrictionModel model : restrictionModels) {
            if (model.getRegulationId() == itemId) {
                if (type == AGREE_SUCCESS || type == AGREE_CANCEL) {
                    model.setAgreeSelect(type == AGREE_CANCEL);
                } else {
                    model.setDisAgreeSelect(type == DISAGREE_CANCEL);
                }
            }
        }
        restrictionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_next) {
            PageManager.go(new CityRestrionPage());
        }
    }

    /**
     * Only when backing out of this page is the highlighted regulation cleared and the
     * all-regulation layer restored from the truck-limit preference. Opening another page on top
     * leaves the map as this viewer set it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isBacking()) {
            RestrictionController.getInstance().setRegulationDisappear();
            //按用户设置恢复限行图层
            MapController.InstanceHolder.mapController.OpenAllRegulationLayer(FDUserPreference.Navi_TRUCK_LIMIT.get());
        }
    }


    /**
     * Navigates back itself, then returns whatever the base viewer reports.
     */
    @Override
    public boolean onBackPressed() {
        PageManager.back();
        return super.onBackPressed();
    }

    /**
     * Attaches the shared zoom and scale viewers to this page's map view. They are detached from
     * their old parents only when both have one. The zoom control is pinned bottom-right and the
     * scale bar bottom-left, with margins taken from dimension resources.
     */
    private void addZoomView() {
        mapZoomViewer.useByCreate(this, null);
        mapScaleViewer.useByCreate(this, null);
        View viewZoom = mapZoomViewer.getContentView();
        View viewScale = mapScaleViewer.getContentView();
        if (viewZoom.getParent() != null && viewScale.getParent() != null) {
            ((ViewGroup) viewZoom.getParent()).removeView(viewZoom);
            ((ViewGroup) viewScale.getParent()).removeView(viewScale);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, 0, LayoutUtils.getPxByDimens(R.dimen.fdnavi_guidmap_zoom_to_right_p),
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_7));

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams2.setMargins(LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_12), 0, 0,
                LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_7));
        // Inserting at index 0 places both views before the map view's existing children in
        // drawing order.
        map_view.addView(viewZoom, 0, layoutParams);
        map_view.addView(viewScale, 0, layoutParams2);
    }

    /**
     * Highlights regulation selectedIdx of the current city and fits its area into the rectangle
     * from mapTop down to mapHeight across mapWidth. A null or all-zero rectangle from the
     * controller leaves the camera untouched. Otherwise, elevation and heading are set to fixed
     * values first, and then the area is fitted.
     */
    private void adjustMap(int selectedIdx) {
        Rect aimRect = new Rect(0, mapTop, mapWidth, mapHeight);
        Rect regulationRect = RestrictionController.getInstance().setRegulationDisplayAtIndex(mCityCode, selectedIdx);
        if (regulationRect != null && (regulationRect.top != 0 || regulationRect.bottom != 0
                || regulationRect.left != 0 || regulationRect.right != 0)) {
            mapCameraManager.setElevation((float) 90);
            mapCameraManager.setHeading((float) 0);
            mapCameraManager.fitWorldAreaToRect(regulationRect, aimRect);
        }
    }

    /**
     * Empties both lists and shows the progress view before loading. If the controller already has
     * a regulation count for mCityCode, the content is built at once. Otherwise, a listener is
     * registered, and refreshContent() runs with the count and city code that the listener
     * reports; onDestroy() clears that listener with null.
     */
    private void updateList() {
        restrictionModels.clear();
        restrictionModelIdx.clear();
        restrictionAdapter.notifyDataSetChanged();
        ll_progress.setVisibility(View.VISIBLE);
        ll_recycler.setVisibility(View.GONE);
        final int count = RestrictionController.getInstance().getRegulationCountAtCityCode(mCityCode);
        if (count > 0) {
            refreshContent(count, mCityCode);
        } else {
            RestrictionController.getInstance().setRestrictionListen(new RegulationManager.RegulationManagerListener() {
                @Override
                public void onRegulationResult(int count, int cityCode) {
                    refreshContent(count, cityCode);
                }
            });
        }
    }

    /**
     * Fills the list from the filter result for the type chosen in the selector and mCarType, then
     * starts two vote requests. A count of 0 or less returns at once, leaving the progress view
     * shown and the list hidden. An empty filter result shows the no-data text instead of the
     * list.
     */
    private void refreshContent(int count, int cityCode) {

        if (count <= 0) {
            return;
        }
        // Each filter result adds one model and its controller index, which keeps the two lists
        // the same length.
        ArrayList<SRestrictionCity> filterCityRestrictions = RestrictionFilter.getInstance().filterCityRestrion(count, cityCode, truckSeletView.getType(), mCarType);
        for (SRestrictionCity cityRestriction : filterCityRestrictions) {
            restrictionModels.add(cityRestriction.restrictionModel);
            restrictionModelIdx.add(cityRestriction.restrictionModelIdx);
        }

        if (restrictionModels.size() == 0) {
            txt_nodata.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.GONE);
        } else {
            txt_nodata.setVisibility(View.GONE);
            restrictionAdapter.notifyDataSetChanged();
            if (restrictionModelIdx.size() > 0) {
                // mapWidth is still 0 before the first global layout; in that case the layout
                // listener set up in appear() does the fitting.
                if (mapWidth != 0) {
                    try {
                        adjustMap(restrictionModelIdx.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                my_recycler_view.scrollToPosition(0);
            }
            // Posted to the main handler, so the switch from progress view to list runs after the
            // current call returns.
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ll_progress.setVisibility(View.GONE);
                    ll_recycler.setVisibility(View.VISIBLE);

                }
            });
            // The first request fills vote totals by matching regulation id to item id. Each
            // matching entry overwrites both counts, so when ids repeat, the last entry wins. A
            // non-zero code or a failure leaves the counts as they are.
            LimitRegionPresenter presenter = new LimitRegionPresenter();
            presenter.getLimitRegionJudgeList(cityCode, new CommonPresenterListener<LimitRegionJudgeModel>() {
                @Override
                public void onComplete(LimitRegionJudgeModel limitRegionJudgeModel) {
                    if (isNeedUse()) {
                        return;
                    }
                    if (limitRegionJudgeModel.getCode() == 0) {
                        if (limitRegionJudgeModel.getLimitRegionJudgeList().size() != 0) {
                            for (int i = 0; i < restrictionModels.size(); i++) {
                                for (int j = 0; j < limitRegionJudgeModel.getLimitRegionJudgeList().size(); j++) {
                                    if (restrictionModels.get(i).getRegulationId() == limitRegionJudgeModel.getLimitRegionJudgeList().get(j).getItemId()) {
                                        restrictionModels.get(i).setAgree((limitRegionJudgeModel.getLimitRegionJudgeList().get(j).getAgreed()));
                                        restrictionModels.get(i).setDisAgree((limitRegionJudgeModel.getLimitRegionJudgeList().get(j).getDisagreed()));
                                    }
                                }
                            }
                        }
                        restrictionAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(LimitRegionJudgeModel limitRegionJudgeModel) {

                }
            });
            // The second request restores the user's own vote for each regulation: judge 1 selects
            // agree, -1 selects disagree, and any other value clears both. The adapter is
            // refreshed even when the code is non-zero.
            presenter.getLimitRegionJudgeByUser(cityCode, new CommonPresenterListener<LimitRegionJudgeByUserModel>() {
                @Override
                public void onComplete(LimitRegionJudgeByUserModel limitRegionJudgeByUserModel) {
                    if (isNeedUse()) {
                        return;
                    }
                    if (limitRegionJudgeByUserModel.getCode() == 0) {
                        if (limitRegionJudgeByUserModel.getLimitRegionJudgeList().size() != 0) {
                            for (int i = 0; i < restrictionModels.size(); i++) {
                                for (int j = 0; j < limitRegionJudgeByUserModel.getLimitRegionJudgeList().size(); j++) {
                                    if (restrictionModels.get(i).getRegulationId() == limitRegionJudgeByUserModel.getLimitRegionJudgeList().get(j).getItemId()) {
                                        if (limitRegionJudgeByUserModel.getLimitRegionJudgeList().get(j).getJudge() == 1) {
                                            restrictionModels.get(i).setAgreeSelect(true);
                                            restrictionModels.get(i).setDisAgreeSelect(false);
                                        } else if (limitRegionJudgeByUserModel.getLimitRegionJudgeList().get(j).getJudge() == -1) {
                                            restrictionModels.get(i).setAgreeSelect(false);
                                            restrictionModels.get(i).setDisAgreeSelect(true);
                                        } else {
                                            restrictionModels.get(i).setAgreeSelect(false);
                                            restrictionModels.get(i).setDisAgreeSelect(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    restrictionAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(LimitRegionJudgeByUserModel limitRegionJudgeByUserModel) {

                }
            });
        }
    }

    /**
     * Shows mCityKey as the city label. The location icon is shown only when the city at the last
     * known position has the same admin code as mCityCode. If no city exists for that position,
     * the icon keeps its previous visibility.
     */
    public void setCityText() {
        tv_next_city.setText(mCityKey);
        try {
            cityObj = CityManager.getInstance().getCityObjByPoint(LocationController.InstanceHolder.locationController.getLastPos());
            if (cityObj.getAdminCode() == mCityCode) {
                im_loc.setVisibility(View.VISIBLE);
            } else {
                im_loc.setVisibility(View.GONE);
            }
        } catch (CityManager.CityNoExistException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a confirm/cancel dialog that asks the user to log in. Confirming calls
     * setNeedCloseResInfo(false), dismisses the dialog and opens LoginPage with isCityRestriction
     * set to true in its page data bundle.
     */
    private void initLoginDialog() {
        CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
        dialog.setMessage(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_login_first));
        dialog.setCancelText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_option_item_function_cancel));
        dialog.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_voice_confirm_label));
        dialog.setTitle("");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HmiCommondata.getG_instance().setNeedCloseResInfo(false);
                dialog.dismiss();
                LoginPage fdUserLoginPage = new LoginPage();
                fdUserLoginPage.getPageData().getBundle().putBoolean("isCityRestriction", true);
                PageManager.go(fdUserLoginPage);
            }
        });
        dialog.setCancelClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 意见反馈初始化
     */
    private void initDisAgreeDialog() {
        // Shown after a successful disagree vote. Cancel only dismisses the dialog; confirm calls
        // setNeedCloseResInfo(false) and then opens ReportLimitAreaPage.
        CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
        dialog.setMessage(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_dialog_message));
        dialog.setCancelText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_city_restriction_next_time));
        dialog.setTitle("");
        dialog.setCancelClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmText(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_report_feedback));
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HmiCommondata.getG_instance().setNeedCloseResInfo(false);
                dialog.dismiss();
                PageManager.go(new ReportLimitAreaPage());
            }
        });
        dialog.show();
    }

    /**
     * Clears the regulation listener before the base teardown, so a later result no longer reaches
     * refreshContent().
     */
    @Override
    public void onDestroy() {
        RestrictionController.getInstance().setRestrictionListen(null);
        super.onDestroy();
    }

    /**
     * Inner adapter that reads mCityCode, mCarType and restrictionModelIdx from the viewer.
     * Position i in its data must match index i in restrictionModelIdx.
     */
    public class RestrictionAdapter extends BaseQuickAdapter<RestrictionModel, BaseViewHolder> {

        public int selectedIndex = 0;

        public RestrictionAdapter(ArrayList<RestrictionModel> list) {
            super(R.layout.fdnavi_fditem_restriction_content, list);
        }
        @Override
        protected void convert(BaseViewHolder helper, RestrictionModel item) {

            // The title is the policy label plus the 1-based card position, so the card at adapter
            // position 2 shows the label followed by 3.
            helper.setText(R.id.tv_title, ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_content_policy) + (helper.getAdapterPosition() + 1));
            helper.setText(R.id.tv_time,item.getTime());
            helper.setText(R.id.tv_object,item.getObject());
            helper.setText(R.id.tv_area,item.getArea());
            helper.setText(R.id.tv_regulation,item.getRegulation());
            TruckInformationSettingController.getInstance().getVehicleInfo();
            DateTime nowTime = new DateTime();
            // The status comes from the filter for this card's controller index. YES gets red text
            // and NO gets green text; any other status leaves the text empty.
            int isLimit = RestrictionFilter.getInstance().getIsLimit(mCityCode, restrictionModelIdx.get(helper.getAdapterPosition()), mCarType);

            if (isLimit == RestrictionStatus.YES) {
                helper.setText(R.id.tv_status, ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_list_true));
                helper.setTextColor(R.id.tv_status, ResourcesUtils.getColor(R.color.fdnavi_restruiction_red));
            } else if (isLimit == RestrictionStatus.NO) {
                helper.setText(R.id.tv_status, ResourcesUtils.getString(R.string.fdnavi_fd_city_restriction_list__false));
                helper.setTextColor(R.id.tv_status, ResourcesUtils.getColor(R.color.fdnavi_restruiction_green));
            } else {
                helper.setText(R.id.tv_status, "");
            }
            // Registering both child ids sends their taps to the item child listener set in
            // appear().
            helper.addOnClickListener(R.id.lay_agree);
            helper.addOnClickListener(R.id.lay_disAgree);
            // Agree and disagree exclude each other: a selected agree disables the disagree area,
            // and a selected disagree disables the agree area.
            helper.setChecked(R.id.btn_agree,item.isAgreeSelect());
            helper.getView(R.id.lay_disAgree).setEnabled(!item.isAgreeSelect());

            helper.setChecked(R.id.btn_disAgree,item.isDisAgreeSelect());
            helper.getView(R.id.lay_agree).setEnabled(!item.isDisAgreeSelect());
            // Each count label is fixed text followed by the count in parentheses; for example, an
            // agree count of 7 ends in (7).
            helper.setText(R.id.txt_agree_num, "赞同(" + item.getAgree() + ")");
            helper.setText(R.id.txt_disAgree_num, "反对(" + item.getDisAgree() + ")");

        }
    }
}
