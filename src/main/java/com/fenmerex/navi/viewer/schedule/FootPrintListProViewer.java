/*
 * Loads the user's planned and visited trip destinations on a background thread, sorts them by
 * date with a header row before each day, and shows them in a list where entries can be selected
 * and deleted. appear() triggers initData(), which starts a MyThread; the thread fills sortList,
 * groups it with formatData(), then posts refreshData() to the main handler, which copies the rows
 * into the list the adapter renders. The manage button switches the adapter into check mode.
 * Delete collects the hashes of the checked entries and sends them to
 * TripPlanAndTrailOperationWidget.delDests(). The trip plan listener, registered only between
 * onStart() and onStop(), reloads the list once the delete succeeds.
 */
package com.fenmerex.navi.viewer.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.model.MultiStTripDest;
import com.fenmerex.navi.page.schedule.FootPrintInfoPage;
import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.DateComparator;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPlanDelegateBackInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.enNetModule;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;

public class FootPrintListProViewer extends MapBaseViewer implements View.OnClickListener {
    private Context context;
    private ViewGroup btn_back;
    private Button btn_manager;
    private SwipeMenuRecyclerView tripDestRecyView;
    private ViewGroup ll_footprint_bottom;
    private ViewGroup btn_delete;
    private ViewGroup btn_select;
    private ImageView img_delete;
    private ImageView iv_select;
    private TextView txt_delete;
    private RelativeLayout ll_progress;
    /**
     * The most recent loader thread; the runnable it posts compares against this field so that
     * only the latest load updates the list.
     */
    private MyThread getFootPrint;
    private ArrayList<stTripDest> willList, haveList;
    /**
     * Built by the loader thread and appended to the adapter's list by refreshData(); cleared
     * before each new load.
     */
    private ArrayList<MultiStTripDest> sortList;
    // item type 0 is a footprint entry, item type 1 is a date header
    private ArrayList<MultiStTripDest> multiStTripDestArrayList = new ArrayList<>();
    private StTripDestAdapter stTripDestAdapter = new StTripDestAdapter(multiStTripDestArrayList);
    /**
     * Number of header rows in the current list, so size minus headNum is the entry count: 5
     * entries over 2 days gives 7 rows, headNum 2, 5 entries.
     */
    private int headNum = 0;
    /**
     * Sized when delete is tapped to the number of selected entries and filled in the confirm
     * handler.
     */
    private int[] ids;
    /**
     * Records at confirm time whether every entry was selected, so the success callback knows
     * whether to leave check mode.
     */
    private boolean isAll = false;

    public FootPrintListProViewer() {
        sortList = new ArrayList<>();
    }

    @Override
    protected void setMyViewerParam() {
        // Landscape support reuses the same layout for both orientations, hence layoutCount 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdschedule_footprint_list_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdschedule_footprint_list_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdschedule_footprint_list_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Views are looked up again only when the view changed, but the adapter listeners are
        // reattached on every appear().
        if (isViewChange()) {
            context = GlobalUtil.getContext();
            findViews();
        }
        // Fires only for the checkbox registered in convert(); the CheckBox has already toggled
        // itself, so only the model flag is flipped before the bottom bar is refreshed.
        stTripDestAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                multiStTripDestArrayList.get(position).setSelect(!multiStTripDestArrayList.get(position).isSelect());
                initCheckbox();
            }
        });
        stTripDestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows (type 1) ignore taps.
                if (multiStTripDestArrayList.get(position).getItemType() == 0) {
                    if (stTripDestAdapter.isCheck) {
                        // getViewByPosition can return null for a row that is not laid out, and
                        // then neither the box nor the model flag changes.
                        CheckBox cb = (CheckBox) adapter.getViewByPosition(tripDestRecyView, position, R.id.cb_footprint);
                        if (cb != null) {
                            if (multiStTripDestArrayList.get(position) != null) {
                                cb.setChecked(!cb.isChecked());
                                multiStTripDestArrayList.get(position).setSelect(!multiStTripDestArrayList.get(position).isSelect());
                                initCheckbox();
                            }
                        }
                    } else {
                        // Outside check mode a tap opens the detail page for that entry, keyed by
                        // its hash.
                        FootPrintInfoPage footPrintInfoPage = new FootPrintInfoPage();
                        footPrintInfoPage.getPageData().setHashID(multiStTripDestArrayList.get(position).getSttripDest().getHash());
                        PageManager.go(footPrintInfoPage);
                    }
                }
            }
        });
        // Data is loaded only when the viewer is first initialized, not on every appear.
        if (isInitViewer()) {
            initData();
        }
    }

    private void findViews() {
        View contentView = getContentView();
        btn_back = (RelativeLayout) contentView.findViewById(R.id.btn_back);
        btn_manager = (Button) contentView.findViewById(R.id.btn_manager);
        tripDestRecyView = (SwipeMenuRecyclerView) contentView.findViewById(R.id.tripDestRecyView);
        ll_footprint_bottom = (LinearLayout) contentView.findViewById(R.id.ll_footprint_bottom);
        btn_delete = (LinearLayout) contentView.findViewById(R.id.btn_delete);
        btn_select = (LinearLayout) contentView.findViewById(R.id.btn_select);
        img_delete = (ImageView) contentView.findViewById(R.id.img_delete);
        iv_select = (ImageView) contentView.findViewById(R.id.iv_select);
        txt_delete = (TextView) contentView.findViewById(R.id.txt_delete);
        ll_progress = (RelativeLayout) contentView.findViewById(R.id.ll_progress);
        btn_back.setOnClickListener(this);
        btn_manager.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_select.setOnClickListener(this);
    }

    private void initData() {
        // The spinner stays until refreshData() hides it; on an empty result refreshData()
        // navigates away instead.
        ll_progress.setVisibility(View.VISIBLE);
        // Joining the previous loader blocks the main thread until it finishes, so it cannot still
        // be adding to sortList while the lists are cleared below.
        if (getFootPrint != null) {
            try {
                getFootPrint.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        multiStTripDestArrayList.clear();
        sortList.clear();
        getFootPrint = new MyThread();
        getFootPrint.start();
        // The adapter and a fresh layout manager are set on every load.
        tripDestRecyView.setAdapter(stTripDestAdapter);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        tripDestRecyView.setLayoutManager(layoutManager);
    }

    private void refreshData() {
        // An empty result opens the schedule management page instead of showing an empty list.
        if (sortList.size() == 0) {
            ScheduleManagementPage managementPage = new ScheduleManagementPage();
            PageManager.go(managementPage);
        } else {
            // Headers are recounted from scratch because the list was rebuilt.
            headNum = 0;
            for (int i = 0; i < sortList.size(); i++) {
                if (sortList.get(i).getItemType() == 1) {
                    headNum += 1;
                }
            }
            // The target list was cleared in initData(), so addAll replaces its contents.
            multiStTripDestArrayList.addAll(sortList);
            stTripDestAdapter.notifyDataSetChanged();
            ll_progress.setVisibility(View.GONE);
            initCheckbox();
        }
    }

    // Sorts the entries by date and inserts a date header before each group of the same day
    private void formatData(ArrayList<MultiStTripDest> mList) {
        // Needs a non-empty list because it reads index 0; the caller checks this. Entries on days
        // A, A, B become [header A, e1, e2, header B, e3].
        ArrayList<MultiStTripDest> tempList = new ArrayList<>();
        DateComparator dateComparator = new DateComparator();
        Collections.sort(mList, dateComparator);
        MultiStTripDest date = new MultiStTripDest(1, DateFormatUtils.stampToDate1(mList.get(0).getSttripDest().getUpdatetime()));
        String tag = DateFormatUtils.stampToDate1(mList.get(0).getSttripDest().getUpdatetime());
        tempList.add(date);
        tempList.add(mList.get(0));
        for (int i = 1; i < mList.size(); i++) {
            // Each entry is compared only with the current group's day string, so equal days must
            // be adjacent after sorting; a day that reappears later would get a second header.
            if (DateFormatUtils.stampToDate1(mList.get(i).getSttripDest().getUpdatetime()).compareTo(tag) != 0) {
                tag = DateFormatUtils.stampToDate1(mList.get(i).getSttripDest().getUpdatetime());
                MultiStTripDest multiStTripDest1 = new MultiStTripDest(1, tag);
                tempList.add(multiStTripDest1);
            }
            tempList.add(mList.get(i));
        }
        // The result is written back into the same list object so the caller's reference holds the
        // grouped rows.
        mList.clear();
        for (MultiStTripDest multiStTripDest : tempList) {
            mList.add(multiStTripDest);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // In check mode, back leaves selection mode instead of leaving the page.
            if (stTripDestAdapter.isCheck) {
                isVisible();
            } else {
                PageManager.back();
            }
        } else if (v.getId() == R.id.btn_manager) {
            // Entering check mode hides the manage button, shows the delete/select bar, and
            // redraws the rows with checkboxes.
            btn_manager.setVisibility(View.GONE);
            stTripDestAdapter.setCheck(true);
            stTripDestAdapter.notifyDataSetChanged();
            ll_footprint_bottom.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.btn_delete) {
            // Counts selected entries only; header rows are skipped even if flagged.
            int size = 0;
            for (int i = 0; i < multiStTripDestArrayList.size(); i++) {
                if (multiStTripDestArrayList.get(i).getItemType() == 0) {
                    if (multiStTripDestArrayList.get(i).isSelect()) {
                        size += 1;
                    }
                }
            }
            ids = new int[size];
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            // With 7 rows and headNum 2, selecting all 5 entries shows the delete-all message,
            // while selecting 3 formats the count 3 into the other message.
            if (size == multiStTripDestArrayList.size() - headNum) {
                customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_footprint_delete_all));
            } else {
                customDialog.setMessage(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_footprint_delete_choose), size));
            }
            customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_ok));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Loading.show(R.string.fdnavi_fd_delete_schedule_loading);
                    // Captured before the reload, because the reload clears the list this reads.
                    isAll = isAll();
                    int s = 0;
                    for (int i = 0; i < multiStTripDestArrayList.size(); i++) {
                        // s advances only for selected entries, so it fills ids in list order up
                        // to the size counted when delete was tapped.
                        if (multiStTripDestArrayList.get(i).isSelect() && multiStTripDestArrayList.get(i).getItemType() == 0) {
                            ids[s] = multiStTripDestArrayList.get(i).getSttripDest().getHash();
                            s++;
                        }
                    }
                    // The outcome arrives asynchronously through onTripPlanListener, which
                    // dismisses the loading indicator.
                    TripPlanAndTrailOperationWidget.delDests(ids);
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
        } else if (v.getId() == R.id.btn_select) {
            // Toggles select-all: if every entry is selected all are cleared, otherwise all are
            // selected; header rows are untouched.
            if (isAll()) {
                for (int i = 0; i < multiStTripDestArrayList.size(); i++) {
                    if (multiStTripDestArrayList.get(i).getItemType() == 0) {
                        multiStTripDestArrayList.get(i).setSelect(false);
                    }
                }
            } else {
                for (int i = 0; i < multiStTripDestArrayList.size(); i++) {
                    if (multiStTripDestArrayList.get(i).getItemType() == 0) {
                        multiStTripDestArrayList.get(i).setSelect(true);
                    }
                }
            }
            stTripDestAdapter.notifyDataSetChanged();
            initCheckbox();
        }
    }

    /**
     * Derives the delete button's enabled state and colours, and the select-all icon, from the
     * current count of selected entries.
     */
    private void initCheckbox() {
        int num = 0;
        for (int i = 0; i < multiStTripDestArrayList.size(); i++) {
            if (multiStTripDestArrayList.get(i).isSelect() && multiStTripDestArrayList.get(i).getItemType() == 0) {
                num += 1;
            }
        }
        if (num > 0) {
            btn_delete.setEnabled(true);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_red_normal));
        } else {
            btn_delete.setEnabled(false);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete_d);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
        }
        // The select-all icon shows as selected only when the count equals the number of entries,
        // i.e. rows minus headNum.
        if (num == multiStTripDestArrayList.size() - headNum) {
            iv_select.setImageResource(R.drawable.fdnavi_ic_search_selected_portrait);
        } else {
            iv_select.setImageResource(R.drawable.fdnavi_btn_team_select);
        }
    }

    /**
     * True when the selected-entry count equals the entry count, which also holds for an empty
     * list with headNum 0 (0 == 0 - 0).
     */
    private boolean isAll() {
        int sum = 0;
        for (int i = 0; i < multiStTripDestArrayList.size(); i++) {
            if (multiStTripDestArrayList.get(i).getItemType() == 0) {
                if (multiStTripDestArrayList.get(i).isSelect()) {
                    sum += 1;
                }
            }
        }
        if (sum == multiStTripDestArrayList.size() - headNum) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Same behaviour as the back button: leave check mode first, otherwise go back.
        if (stTripDestAdapter.isCheck()) {
            isVisible();
        } else {
            PageManager.back();
        }
        return true;
    }

    /**
     * Leaves check mode and clears the select flag on every row, headers included, then refreshes
     * the bottom bar.
     */
    private void isVisible(){
        btn_manager.setVisibility(View.VISIBLE);
        stTripDestAdapter.setCheck(false);
        stTripDestAdapter.notifyDataSetChanged();
        ll_footprint_bottom.setVisibility(View.GONE);
        for (int i = 0;i<multiStTripDestArrayList.size();i++){
            multiStTripDestArrayList.get(i).setSelect(false);
        }
        stTripDestAdapter.notifyDataSetChanged();
        initCheckbox();
    }

    /**
     * Renders two item types: 0 uses the footprint row layout and 1 the date header layout.
     */
    public class StTripDestAdapter extends BaseMultiItemQuickAdapter<MultiStTripDest, BaseViewHolder> {
        boolean isCheck = false;
        ArrayList<MultiStTripDest> multiStTripDestList;
        public StTripDestAdapter(ArrayList<MultiStTripDest> multiStTripDestList) {
            super(multiStTripDestList);
            addItemType(0, R.layout.fdnavi_fditem_footprint_por);
            addItemType(1, R.layout.fdnavi_fditem_footprint_date);
            // Holds a reference to the same list the viewer mutates.
            this.multiStTripDestList = multiStTripDestList;
        }
        @Override
        protected void convert(BaseViewHolder helper, MultiStTripDest item) {
            // Header rows show only their date text.
            if (item.getItemType() == 1) {
                helper.setText(R.id.tv_date, item.getHeadDate());
            } else {
                // In check mode the checkbox replaces the icon and info button; its state mirrors
                // the model flag, and it is registered for child clicks.
                helper.setText(R.id.tv_footprint_name, item.getSttripDest().getName())
                        .setText(R.id.tv_footprint_date, DateFormatUtils.stampToDate(item.getSttripDest().getUpdatetime()))
                        .setVisible(R.id.cb_footprint, isCheck)
                        .setVisible(R.id.iv_footprint_icon, !isCheck)
                        .setChecked(R.id.cb_footprint, item.isSelect())
                        .setVisible(R.id.btn_footprint_info, !isCheck)
                        .addOnClickListener(R.id.cb_footprint);
                helper.setImageResource(R.id.iv_footprint_icon, R.drawable.fdnavi_list_arrive);
            }
        }

        /**
         * Does not redraw; callers follow it with notifyDataSetChanged().
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }

        public boolean isCheck() {
            return isCheck;
        }
    }

    private class MyThread extends Thread {
        @Override
        public void run() {
            // The native lists are read off the main thread; will-go entries are appended before
            // have-go entries, then sorted together.
            willList = TripPlanManage.nativeGetWillGoList();
            haveList = TripPlanManage.nativeGetHaveGoList();
            int willSize = willList.size();
            int haveSize = haveList.size();
            for (int i = 0; i < willSize; i++) {
                sortList.add(new MultiStTripDest(0, willList.get(i)));
            }
            for (int i = 0; i < haveSize; i++) {
                sortList.add(new MultiStTripDest(0, haveList.get(i)));
            }
            // Grouping is skipped for an empty list because formatData() reads index 0.
            if (sortList.size() != 0) {
                formatData(sortList);
            }
            GlobalUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // If a newer load has replaced getFootPrint, this stale result is dropped.
                    if (getFootPrint == MyThread.this) {
                        refreshData();
                    }
                }
            });
        }
    }

    private TripPlanManage.OnTripPlanListener onTripPlanListener = new TripPlanManage.OnTripPlanListener() {
        @Override
        public void onNetResultCallback(int module, int sessionID, TripPlanDelegateBackInfo backInfo) {
            // Handles only the trip-destination module's delete operation (2); errorType 0 is
            // success.
            if (module == enNetModule.enNetModule_TripDest) {
                if (backInfo.getOperation() == 2) {
                    if (backInfo.getErrorType() == 0) {
                        Loading.dismiss();
                        // Reloads from the native lists; initCheckbox() runs right away against
                        // the list initData() just emptied, before the reload posts its rows.
                        initData();
                        initCheckbox();
                        // If every entry was deleted, check mode is left; the reload then finds
                        // nothing and refreshData() navigates away.
                        if (isAll) {
                            btn_manager.setVisibility(View.VISIBLE);
                            stTripDestAdapter.setCheck(false);
                            stTripDestAdapter.notifyDataSetChanged();
                            ll_footprint_bottom.setVisibility(View.GONE);
                            iv_select.setImageResource(R.drawable.fdnavi_btn_team_select);
                        }
                        ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_fd_report_delete_tip));
                    } else {
                        Loading.dismiss();
                        ToastUtil.showToast(context.getResources().getString(R.string.fdnavi_favorite_delete_hint));
                    }
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The listener is active only while the viewer is started, so delete results arriving
        // after onStop() are not handled here.
        TripPlanManage.addOnTripPlanListener(onTripPlanListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // When navigating forward or back, waits for the loader thread to finish before the
        // listener is removed.
        if (isGoing() || isBacking()) {
            try {
                getFootPrint.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        TripPlanManage.removeTripPlanListener(onTripPlanListener);
    }
}
