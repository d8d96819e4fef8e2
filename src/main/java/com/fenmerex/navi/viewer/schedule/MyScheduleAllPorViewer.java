/*
 * Shows the stored trip plans and trails as one list and lets the user filter it by keyword, open
 * an entry's details page, start route planning to it, or switch into a multi-select mode to
 * delete entries. appear() binds the views and adapter listeners, then fills
 * multiTripAndTrailArrayList, the list the adapter displays, through refreshData and sortList. The
 * search watcher, the select buttons and the delete flow all rebuild or flag that same list in
 * place and then notify the adapter. Deletion runs in two steps: the confirm dialog sends the
 * selected keys and types and shows a loading indicator, and onTripPlanListener, registered only
 * between onStart and onStop, reloads the list when a result arrives.
 */
package com.fenmerex.navi.viewer.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.model.MultiTripPageInfo;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailAdapter;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.STripPlanAndTrailDel;
import com.ellaza.android.tripplan.TripPageInfo;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.TripPlanType;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Serves as the click listener for the five buttons wired in findView, and onClick dispatches on
 * the view id.
 */
public class MyScheduleAllPorViewer extends MyBaseViewer
        implements View.OnClickListener, View.OnTouchListener {

    private ViewGroup btn_back;
    private EditText et_input_search;
    private ViewGroup lay_search;
    private ImageView btn_clear;
    private ViewGroup ll_my_schedule_bottom;
    private ViewGroup btn_delete;
    private ImageView img_delete;
    private TextView txt_delete;
    private ViewGroup btn_select;
    private ImageView img_select_all;
    private ViewGroup lay_list_no_result;
    private SwipeMenuRecyclerView myScheduleRecyclerView;
    private Button btn_schedule_manager;
    /**
     * The adapter is built around this exact list instance, so the list is always cleared and
     * refilled in place and then followed by notifyDataSetChanged. Assigning a new list to the
     * field would leave the adapter showing the old one.
     */
    private ArrayList<MultiTripPageInfo> multiTripAndTrailArrayList = new ArrayList<>();
    private TripAndTrailAdapter tripAndTrailAdapter = new TripAndTrailAdapter(multiTripAndTrailArrayList);
    private ViewGroup lay_search_no_result;
    /**
     * Sized in onClick to the number of selected rows and filled in the confirm callback.
     */
    private STripPlanAndTrailDel[] delIdx;
    /**
     * Write position into delIdx during a confirm, reset to 0 each time. initCheckbox declares a
     * local of the same name, so it never changes this field.
     */
    private int delNum = 0;
    /**
     * Records at confirm time whether every row was selected, because the list has already been
     * rebuilt by the time the listener reads it to decide on the empty state.
     */
    private boolean isAll = false;
    /**
     * Set only when the view is rebound in appear, and used by the listener to load toast strings.
     */
    private Context context;

    @Override
    protected void setMyViewerParam() {
        // Both orientations use the same layout; only layoutCount differs (2 with landscape
        // support, 1 without).
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_my_schedule_all_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_my_schedule_all_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_my_schedule_all_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Views are looked up and the watcher attached only when the view has changed. Otherwise
        // appear reuses the existing bindings and only reloads data.
        if (isViewChange()) {
            context = GlobalUtil.getContext();
            findView();
            // Clearing the search box before the watcher is attached keeps this setText from
            // running afterTextChanged and reloading the list a second time.
            initInputText();
            editTextListener();

        }
        // Child clicks differ from whole-row clicks. A checkbox child toggles selection, a child
        // on a type 0 or 1 entry starts route planning, and any other child opens the track
        // details page. These listeners are set again on every appear.
        tripAndTrailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cBox) {
                    multiTripAndTrailArrayList.get(position).setSelect(!multiTripAndTrailArrayList.get(position).isSelect());
                    // Recomputes the delete button and select-all icon from the flag that was just
                    // flipped.
                    initCheckbox();
                } else if (multiTripAndTrailArrayList.get(position).getTripPageInfo().getType() == 0 ||
                        multiTripAndTrailArrayList.get(position).getTripPageInfo().getType() == 1) {
                    getRoutePoiInfo(position);
                } else {
                    TrackDetailsInfoPage infoPage = new TrackDetailsInfoPage();
                    infoPage.getPageData().setKey(multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
                    PageManager.go(infoPage);
                }

            }
        });
        tripAndTrailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickListItem(adapter, position);
            }
        });
        // The list is reloaded before initCheckbox runs, so the bottom bar reflects the rebuilt
        // rows rather than the old selection.
        initData();
        initCheckbox();
    }
/**
 * Hold the route endpoints built by the latest getRoutePoiInfo call.
 */
private Poi startPoi;
private Poi endPoi;
    private Poi viaPoi1;
    private Poi viaPoi2;
    private Poi viaPoi3;
    /**
     * Fetches the plan's details by key and builds a route from the current position through the
     * plan's pass points to its end point, then hands the result to RouteUtils.reversal with false
     * as the last argument.
     */
    private void getRoutePoiInfo( int position) {

        TripPlanInfo tripPlanInfo = TripPlanManage.nativeGetPlanTripDetail(multiTripAndTrailArrayList.get(position).getTripPageInfo()
                .getKey());

        int passNum = tripPlanInfo.getPassPoint().size();

        // The start is the location manager's last poi, not a start point stored in the plan.
        startPoi = MapBarLocationManager.getInstance().getLastPoi();
        endPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getEndPoint());
        // Unused via slots are set to null. For example, a plan with two pass points fills viaPoi1
        // and viaPoi2 from indices 0 and 1 and nulls viaPoi3.
        if (passNum == 0) {
            viaPoi1 = null;
            viaPoi2 = null;
            viaPoi3 = null;
        } else if (passNum == 1) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
            viaPoi2 = null;
            viaPoi3 = null;
        } else if (passNum == 2) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(1));
            viaPoi3 = null;
        } else if (passNum == 3) {
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(0));
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(1));
            viaPoi3 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(tripPlanInfo.getPassPoint().get(2));
        }

        RouteUtils.getInstance().reversal(startPoi,viaPoi1,viaPoi2,viaPoi3,endPoi,false);
    }

    private void editTextListener() {
        et_input_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list is cleared and the adapter notified before branching, so old rows
                // disappear whether the box now holds a keyword or is empty.
                String keyWord = s.toString();
                multiTripAndTrailArrayList.clear();
                tripAndTrailAdapter.notifyDataSetChanged();
                if (keyWord.length() > 0) {
                    btn_clear.setVisibility(View.VISIBLE);
                    searchKeyWord(keyWord);
                } else {
                    // An empty box reloads the full, grouped list through initData, which also
                    // restores the list and search-bar visibility.
                    btn_clear.setVisibility(View.GONE);
                    initData();
                }
            }
        });
    }

    /**
     * Appends matches in the order the native keyword query returns them, with none of the
     * grouping and sorting done by sortList. The manager button is hidden in both branches, so
     * multi-select cannot be entered while a filter is active.
     */
    private void searchKeyWord(String keyWord) {
        int cont = TripPlanManage.nativeGetTripPlanListAndTrailByKeyword(keyWord).size();
        if (cont == 0) {
            lay_search_no_result.setVisibility(View.VISIBLE);
            myScheduleRecyclerView.setVisibility(View.GONE);
            btn_schedule_manager.setVisibility(View.GONE);
        } else {
            lay_search_no_result.setVisibility(View.GONE);
            myScheduleRecyclerView.setVisibility(View.VISIBLE);
            btn_schedule_manager.setVisibility(View.GONE);
            for (int i = 0; i < cont; i++) {
                multiTripAndTrailArrayList.add(new MultiTripPageInfo(TripPlanManage.nativeGetTripPlanListAndTrailByKeyword(keyWord).get(i)));
            }
        }
    }


    private void clickListItem(BaseQuickAdapter adapter, int position) {
        // In multi-select mode a row tap toggles both the visible checkbox and the model flag so
        // the two stay in step. When getViewByPosition finds no bound checkbox, the tap does
        // nothing.
        if (tripAndTrailAdapter.isCheck()) {
            CheckBox checkBox = (CheckBox) adapter.getViewByPosition(myScheduleRecyclerView, position, R.id.cBox);
            if (checkBox != null) {
                checkBox.setChecked(!checkBox.isChecked());
                multiTripAndTrailArrayList.get(position).setSelect(!multiTripAndTrailArrayList.get(position).isSelect());
                initCheckbox();
            }

        } else {
            // Outside multi-select mode, entries of type 0 or 1 open the trip plan details page
            // and every other type opens the track details page, each keyed by the entry's key.
            if (multiTripAndTrailArrayList.get(position).getTripPageInfo().getType() == 0 ||
                    multiTripAndTrailArrayList.get(position).getTripPageInfo().getType() == 1) {
                TripPlanDetailsInfoPage infoPage = new TripPlanDetailsInfoPage();
                infoPage.getPageData().setkey(multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
                PageManager.go(infoPage);
            } else {
                TrackDetailsInfoPage infoPage = new TrackDetailsInfoPage();
                infoPage.getPageData().setKey(multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
                PageManager.go(infoPage);
            }
        }
    }

    private void initInputText() {
        et_input_search.setText("");
    }

    /**
     * Rebuilds the list with the empty-state visibility handling of refreshData, then reattaches
     * the adapter with a new layout manager.
     */
    private void initData() {

        refreshData();

        myScheduleRecyclerView.setAdapter(tripAndTrailAdapter);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
        myScheduleRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Same as initData but without visibility changes. The delete listener uses it and then sets
     * visibility itself.
     */
    private void initData2() {
        refreshData2();
        myScheduleRecyclerView.setAdapter(tripAndTrailAdapter);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
        myScheduleRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void findView() {
        View contentView = getContentView();
        btn_back = contentView.findViewById(R.id.btn_back);
        et_input_search = contentView.findViewById(R.id.et_input_search);
        lay_search = contentView.findViewById(R.id.lay_search);
        btn_clear = contentView.findViewById(R.id.btn_clear);
        btn_schedule_manager = contentView.findViewById(R.id.btn_schedule_manager);
        ll_my_schedule_bottom = contentView.findViewById(R.id.ll_my_schedule_bottom);
        btn_delete = contentView.findViewById(R.id.btn_delete);
        img_delete = contentView.findViewById(R.id.img_delete);
        txt_delete = contentView.findViewById(R.id.txt_delete);
        btn_select = contentView.findViewById(R.id.btn_select);
        img_select_all = contentView.findViewById(R.id.img_select_all);
        myScheduleRecyclerView = contentView.findViewById(R.id.myScheduleRecyclerView);
        lay_search_no_result = contentView.findViewById(R.id.lay_search_no_result);
        lay_list_no_result = contentView.findViewById(R.id.lay_list_no_result);

        // All five buttons route to onClick, which tells them apart by id.
        btn_back.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        btn_schedule_manager.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_select.setOnClickListener(this);
    }

    /**
     * Rebuilds the full list. When it is empty, the no-result panel is shown and the list, search
     * bar and manager button are hidden. Otherwise the list and its controls are shown and any
     * leftover search no-result panel is hidden.
     */
    private void refreshData() {
        multiTripAndTrailArrayList.clear();
        int cont = TripPlanManage.nativeGetTripPlanListAndTrail().size();
        ArrayList<TripPageInfo> arrTripPageInfo = TripPlanManage.nativeGetTripPlanListAndTrail();
        if (cont == 0) {
            lay_list_no_result.setVisibility(View.VISIBLE);
            myScheduleRecyclerView.setVisibility(View.GONE);
            btn_schedule_manager.setVisibility(View.GONE);
            lay_search.setVisibility(View.GONE);
        } else {
            lay_list_no_result.setVisibility(View.GONE);
            lay_search_no_result.setVisibility(View.GONE);
            myScheduleRecyclerView.setVisibility(View.VISIBLE);
            btn_schedule_manager.setVisibility(View.VISIBLE);
            lay_search.setVisibility(View.VISIBLE);
        }
        sortList(cont, arrTripPageInfo);
    }

    /**
     * Partitions entries by type into emValid, emOverdue and everything else, then appends the
     * groups to the shared list in that order. Valid entries sort by ascending date, while the
     * other two groups sort by descending date. For example, valid dates 30 and 10 with overdue
     * dates 5 and 20 come out as 10, 30, 20, 5, followed by the remaining entries newest first.
     */
    private void sortList(int cont, ArrayList<TripPageInfo> arrTripPageInfo) {
        final ArrayList<TripPageInfo> validInfo = new ArrayList<>();
        final ArrayList<TripPageInfo> TrailInfo = new ArrayList<>();
        final ArrayList<TripPageInfo> outTimeInfo = new ArrayList<>();
        for (int i = 0; i < cont; i++) {
            if (arrTripPageInfo.get(i).getType() == TripPlanType.emValid) {
                validInfo.add(arrTripPageInfo.get(i));
            } else if (arrTripPageInfo.get(i).getType() == TripPlanType.emOverdue) {
                outTimeInfo.add(arrTripPageInfo.get(i));
            } else {
                TrailInfo.add(arrTripPageInfo.get(i));
            }
        }

        Collections.sort(validInfo, new Comparator<TripPageInfo>() {//有效
            @Override
            public int compare(TripPageInfo o1, TripPageInfo o2) {
                return (int) (o1.getDate() - o2.getDate());
            }
        });
        Collections.sort(outTimeInfo, new Comparator<TripPageInfo>() {//过期
            @Override
            public int compare(TripPageInfo o1, TripPageInfo o2) {
                return (int) (o2.getDate() - o1.getDate());
            }
        });
        Collections.sort(TrailInfo, new Comparator<TripPageInfo>() {//足迹
            @Override
            public int compare(TripPageInfo o1, TripPageInfo o2) {
                return (int) (o2.getDate() - o1.getDate());
            }
        });
        for (int i = 0; i < validInfo.size(); i++) {
            multiTripAndTrailArrayList.add(new MultiTripPageInfo(validInfo.get(i)));
        }
        for (int i = 0; i < outTimeInfo.size(); i++) {
            multiTripAndTrailArrayList.add(new MultiTripPageInfo(outTimeInfo.get(i)));
        }
        for (int i = 0; i < TrailInfo.size(); i++) {
            multiTripAndTrailArrayList.add(new MultiTripPageInfo(TrailInfo.get(i)));
        }

        // One notify after all three groups are appended redraws the whole list at once.
        tripAndTrailAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the grouped list without touching any visibility, leaving the caller to decide what
     * is shown.
     */
    private void refreshData2() {
        multiTripAndTrailArrayList.clear();
        int cont = TripPlanManage.nativeGetTripPlanListAndTrail().size();
        ArrayList<TripPageInfo> arrTripPageInfo = TripPlanManage.nativeGetTripPlanListAndTrail();
        sortList(cont, arrTripPageInfo);
    }

    /**
     * Counts the selected rows. Any selection enables the delete button with its red icon and
     * text, and no selection disables it. When the count equals the list size, the select-all icon
     * shows as selected. With an empty list both counts are 0, so that icon also shows as
     * selected.
     */
    private void initCheckbox() {

        int delNum = 0;
        for (int i = 0; i < multiTripAndTrailArrayList.size(); i++) {
            if (multiTripAndTrailArrayList.get(i).isSelect()) {
                delNum++;
            }
        }
        if (delNum > 0) {
            btn_delete.setEnabled(true);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_red_normal));
        } else {
            btn_delete.setEnabled(false);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete_d);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
        }
        if (delNum == multiTripAndTrailArrayList.size()) {
            img_select_all.setImageResource(R.drawable.fdnavi_ic_search_selected_portrait);
        } else {
            img_select_all.setImageResource(R.drawable.fdnavi_btn_team_select);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            // In multi-select mode, back leaves that mode instead of leaving the page.
            if (tripAndTrailAdapter.isCheck()) {
                isVisible();
            } else {
                PageManager.back();
            }
        } else if (view.getId() == R.id.btn_clear) {
            // Emptying the text runs the watcher, which hides the clear button and reloads the
            // full list.
            et_input_search.setText("");
        } else if (view.getId() == R.id.btn_schedule_manager) {
            // Enters multi-select mode by hiding the keyboard, search bar and manager button and
            // showing the bottom bar. setCheck is followed by a notify so every row redraws with
            // its checkbox.
            GlobalUtil.hideKeyboard();
            lay_search.setVisibility(View.GONE);
            btn_schedule_manager.setVisibility(View.GONE);
            ll_my_schedule_bottom.setVisibility(View.VISIBLE);
            tripAndTrailAdapter.setCheck(true);
            tripAndTrailAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.btn_delete) {
            // The selected count sizes delIdx exactly and chooses between the delete-all and
            // delete-some messages. initCheckbox disables this button when the count is 0.
            int deleteNum = 0;
            for (int i = 0; i < multiTripAndTrailArrayList.size(); i++) {
                if (multiTripAndTrailArrayList.get(i).isSelect()) {
                    deleteNum++;
                }
            }
            delIdx = new STripPlanAndTrailDel[deleteNum];
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            if (deleteNum == multiTripAndTrailArrayList.size()) {
                customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_schedule_delete_all));
            } else {
                // The partial-delete message is formatted with the number of selected rows.
                customDialog.setMessage(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_schedule_delete_part), deleteNum));
            }
            customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_ok));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // isAll is captured before anything changes, because the listener rebuilds the
                    // list before it checks this flag. Selected rows are then copied into delIdx
                    // in list order as key and type pairs. The loading indicator stays up until
                    // the listener dismisses it.
                    Loading.show(R.string.fdnavi_fd_delete_schedule_loading);
                    isAll = isAll();
                    delNum = 0;
                    for (int i = 0; i < multiTripAndTrailArrayList.size(); i++) {
                        if (multiTripAndTrailArrayList.get(i).isSelect()) {
                            if (multiTripAndTrailArrayList.get(i) != null) {
                                STripPlanAndTrailDel sTripPlanAndTrailDel = new STripPlanAndTrailDel();
                                sTripPlanAndTrailDel.setKey(multiTripAndTrailArrayList.get(i).getTripPageInfo().getKey());
                                sTripPlanAndTrailDel.setType(multiTripAndTrailArrayList.get(i).getTripPageInfo().getType());
                                delIdx[delNum] = sTripPlanAndTrailDel;
                                delNum++;
                            }
                        }
                    }
                    TripPlanAndTrailOperationWidget.delTripPlanOrTrail(delIdx);

                    customDialog.dismiss();
                }
            });
            customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        } else if (view.getId() == R.id.btn_select) {
            // Toggles between all and none. With 2 of 5 rows selected, all 5 become selected, and
            // tapping again clears all 5. The adapter notify redraws the checkboxes, and
            // initCheckbox updates the bottom bar.
            if (isAll()) {
                for (int i = 0; i < multiTripAndTrailArrayList.size(); i++) {
                    multiTripAndTrailArrayList.get(i).setSelect(false);
                }
            } else {
                for (int i = 0; i < multiTripAndTrailArrayList.size(); i++) {
                    multiTripAndTrailArrayList.get(i).setSelect(true);
                }
            }
            tripAndTrailAdapter.notifyDataSetChanged();
            initCheckbox();
        }
    }

    /**
     * Returns true when the selected count equals the list size, which includes an empty list.
     */
    private boolean isAll() {
        boolean is = false;
        int selectNum = 0;
        for (int i = 0; i < multiTripAndTrailArrayList.size(); i++) {
            if (multiTripAndTrailArrayList.get(i).isSelect()) {
                selectNum++;
            }
        }
        if (selectNum == (multiTripAndTrailArrayList.size())) {
            is = true;
        }
        return is;
    }

    /**
     * Hides the keyboard and returns false so the touch still reaches the view's normal handling.
     */
    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        GlobalUtil.hideKeyboard();
        return false;
    }

    /**
     * Mirrors the back button: in multi-select mode it leaves that mode, otherwise it goes back a
     * page. Returning true marks the back press as consumed.
     */
    @Override
    public boolean onBackPressed() {
        if (tripAndTrailAdapter.isCheck()) {
            isVisible();
        } else {
            PageManager.back();
        }
        return true;
    }

    /**
     * Leaves multi-select mode by restoring the search bar and manager button, hiding the bottom
     * bar, clearing every selection flag and then updating the bottom bar from the cleared flags.
     */
    private void isVisible() {
        lay_search.setVisibility(View.VISIBLE);
        btn_schedule_manager.setVisibility(View.VISIBLE);
        ll_my_schedule_bottom.setVisibility(View.GONE);
        tripAndTrailAdapter.setCheck(false);
        tripAndTrailAdapter.notifyDataSetChanged();
        for (int i = 0; i < multiTripAndTrailArrayList.size(); i++) {
            multiTripAndTrailArrayList.get(i).setSelect(false);
        }
        tripAndTrailAdapter.notifyDataSetChanged();
        initCheckbox();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Delete results are handled only while the viewer is started. The listener is removed
        // again in onStop.
        TripPlanManage.addOnTripPlanListener(onTripPlanListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        TripPlanManage.removeTripPlanListener(onTripPlanListener);
    }

    /**
     * Ignores results from other modules and any operation other than 2. An errorType of 0 counts
     * as success: the indicator is dismissed, the grouped list is reloaded and the bottom bar is
     * updated before the success toast. Any other errorType only dismisses the indicator and shows
     * the failure toast.
     */
    private TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
        @Override
        public void onNetResultCallback(int module, int resultId, TripPlanDelegateBackInfo tripPlanDelegateBackInfo) {
            if (module != enNetModule.enNetModule_TripPlan) {
                return;
            } else if (tripPlanDelegateBackInfo.getOperation() != 2) {
                return;
            } else if (tripPlanDelegateBackInfo.getErrorType() == 0) {
                Loading.dismiss();
                initData2();
                initCheckbox();
                // When every row was selected at confirm time, the page switches to the empty
                // state and leaves multi-select mode. Otherwise multi-select mode stays on over
                // the reloaded list.
                if (isAll) {
                    lay_search.setVisibility(View.GONE);
                    btn_schedule_manager.setVisibility(View.GONE);
                    ll_my_schedule_bottom.setVisibility(View.GONE);
                    lay_list_no_result.setVisibility(View.VISIBLE);
                    myScheduleRecyclerView.setVisibility(View.GONE);
                    tripAndTrailAdapter.setCheck(false);
                    tripAndTrailAdapter.notifyDataSetChanged();
                    img_select_all.setImageResource(R.drawable.fdnavi_btn_team_select);
                }
                ToastUtil.showToast(context.getResources().getString(
                        R.string.fdnavi_fd_report_delete_tip));
            } else {
                Loading.dismiss();
                ToastUtil.showToast(context.getResources().getString(
                        R.string.fdnavi_favorite_delete_hint));
            }
        }
    };
}
