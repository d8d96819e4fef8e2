/*
 * Shows the stored messages in a swipeable list and lets the user open a message, mark it read, or
 * delete it. When the view changes, appear runs init: it binds the views, refills msgList from
 * MessageUtils, builds the adapter over msgList and sets the empty-state visibility. msgList is
 * the one list shared by the adapter, the tap handlers, the bottom bar and the swipe menu, so flag
 * changes on its items appear after notifyDataSetChanged. A check mode, turned on by onDelete and
 * turned off by back, changes what a tap does: it toggles the row's selection instead of opening
 * the message. The bottom bar's delete and select-all buttons then act on those selection flags.
 */
package com.fenmerex.navi.viewer.system;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.model.MessageModel;
import com.fenmerex.navi.page.other.WeatherWarnningPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenu;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuBridge;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuCreator;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItem;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItemClickListener;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.util.updateapk.UpdateApkManager;
import com.fenmerex.navi.utils.MessageUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.SysMessageListAdapter;
import com.fenmerex.navi.viewer.widget.dialog.SysMsgOperationDialog;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageViewer extends MyBaseViewer implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, SysMsgOperationDialog.OnDeleteListener, SysMsgOperationDialog.OnReadAllListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Read once when the viewer is built; the swipe menu uses it for dimension and colour lookups.
     */
    private Context m_context = GlobalUtil.getContext();

    private SwipeMenuRecyclerView list_sys_message;
    private SwipeMenuRecyclerView list_other_message;


    private ViewGroup btn_select_all;

    private ViewGroup btn_back;

    /**
     * Created in setMessageList over msgList itself; onBackButton and the dialog callbacks
     * dereference it, so they depend on init having run first.
     */
    private SysMessageListAdapter adapter;
    private ImageButton btn_operation;
    private ViewGroup btn_delete;

    private TextView txt_delete;
    private ImageView img_delete;
    private ImageView img_select;

    private ViewGroup ll_bottom;

    private TextView txt_footer;
    private ViewGroup ll_no_message;
    /**
     * Never replaced, only cleared and refilled, so the adapter keeps its reference to the same
     * list object.
     */
    private List<MessageModel> msgList = new ArrayList<MessageModel>();

    @Override
    protected void setMyViewerParam() {
        // With landscape support both layouts are registered and layoutCount is 2; otherwise only
        // the portrait layout is registered with a count of 1.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsystem_message_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsystem_message_land;
            myViewerParam.layoutCount = 2;

        } else {
            myViewerParam.value = R.layout.fdnavi_fdsystem_message_por;
            myViewerParam.layoutCount = 1;
        }

    }

    @Override
    public void appear() {
        // init runs only when isViewChange reports a change, so a repeat appearance with the same
        // view keeps the current list and selection state.
        if (this.isViewChange()) {
            init();
        }

    }

    private void init() {
        // Order matters: the views must be bound before setMessageList and updateViewer use them,
        // and initData must fill msgList before the adapter is built over it.
        bindView();
        initData();
        setMessageList();
        updateViewer();
    }

    private void bindView() {
        View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        btn_operation = (ImageButton) contentView.findViewById(R.id.btn_operation);
        list_sys_message = (SwipeMenuRecyclerView) contentView
                .findViewById(R.id.list_sys_message);
        list_other_message = (SwipeMenuRecyclerView) contentView
                .findViewById(R.id.list_other_message);

        ll_bottom = (ViewGroup) contentView.findViewById(R.id.ll_bottom);
        btn_delete = (ViewGroup) contentView.findViewById(R.id.btn_delete);
        btn_select_all = (ViewGroup) contentView.findViewById(R.id.btn_select_all);
        txt_delete = (TextView) contentView.findViewById(R.id.txt_delete);
        img_delete = (ImageView) contentView.findViewById(R.id.img_delete);
        img_select = (ImageView) contentView.findViewById(R.id.img_select);
        txt_footer = (TextView) contentView.findViewById(R.id.txt_footer);
        ll_no_message = (ViewGroup) contentView.findViewById(R.id.ll_no_message);
        btn_back.setOnClickListener(this);
        btn_operation.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_select_all.setOnClickListener(this);

    }

    private void initData() {
        // The refill is done in place so the existing adapter sees the new rows after
        // notifyDataSetChanged.
        msgList.clear();
        msgList.addAll(MessageUtils.getInstance().queryMessageList());
    }

    private void updateViewer() {
        // With zero messages the placeholder is shown and the footer and operation button are
        // hidden; otherwise the reverse.
        if (msgList.size() == 0) {
            ll_no_message.setVisibility(View.VISIBLE);
            txt_footer.setVisibility(View.GONE);
            btn_operation.setVisibility(View.GONE);
        } else {
            ll_no_message.setVisibility(View.GONE);
            txt_footer.setVisibility(View.VISIBLE);
            btn_operation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onBackButton();
        } else if (v.getId() == R.id.btn_operation) {
            onClickOperationButton();
        } else if (v.getId() == R.id.btn_delete) {//删除
            onClickDeleteButton();
        } else if (v.getId() == R.id.btn_select_all) {//全选
            onClickSelectAllButton();
        }
    }

    private void onBackButton() {
        // In check mode, back only leaves check mode: the operation button is re-enabled, the
        // bottom bar is hidden, every selection flag is cleared and the delete and select-all
        // icons are refreshed. Outside check mode it leaves the page.
        if (adapter.isCheck()) {
            btn_operation.setEnabled(true);
            adapter.setCheck(false);
            adapter.notifyDataSetChanged();
            ll_bottom.setVisibility(View.GONE);
            for (int i = 0; i < msgList.size(); i++) {
                msgList.get(i).setSelect(false);
            }
            adapter.notifyDataSetChanged();
            initCheckbox();

        } else {
            PageManager.back();
        }
    }

    @Override
    public boolean onBackPressed() {
        onBackButton();
        // Returns true so the press is always handled here and routed through onBackButton.
        return true;
    }


    private void onClickDeleteButton() {

        //得到选中的条目
        int num = 0;
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).isSelect()) {
                num++;
            }
        }

        final CustomDialog customDialog = new CustomDialog(
                GlobalUtil.getMainActivity());
        customDialog.setTitle("");

        // Picks the confirm text. If 3 of 5 items are selected, the partial string is formatted
        // with 3; if all 5 are selected, the delete-all tip is shown. An empty list also gets the
        // delete-all tip, because 0 equals 0.
        if (num == msgList.size()) {
            customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_report_delete_dialog_tip));
        } else {
            customDialog.setMessage(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_system_message_delete_part), num));
        }

        customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
        customDialog
                .setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Taken before initData reloads msgList, because the reload replaces the items and
                // their selection flags.
                boolean isAll = isAll();
                // The loop only deletes through MessageUtils and never changes msgList, so its
                // indices stay valid; the reload right after picks up the result.
                for (int i = 0; i < msgList.size(); i++) {
                    if (msgList.get(i) != null) {
                        if (msgList.get(i).isSelect()) {
                            MessageUtils.getInstance().deleteMessage(msgList.get(i));
                        }
                    }
                }
                initData();
                updateViewer();
                initCheckbox();
                // If everything was deleted, check mode is also turned off; after a partial delete
                // it stays on for the remaining items.
                if (isAll) {
                    btn_operation.setVisibility(View.GONE);
                    adapter.setCheck(false);
                    ll_bottom.setVisibility(View.GONE);
                    img_select
                            .setImageResource(R.drawable.fdnavi_btn_team_select);
                }
                adapter.notifyDataSetChanged();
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
    }


    private void onClickSelectAllButton() {
        // Toggles as a whole: if every item is already selected, all flags are cleared; otherwise
        // all are set. An empty list counts as all selected.
        boolean isSelectAll = isAll();
        for (int i = 0; i < msgList.size(); i++) {
            if (isSelectAll) {
                msgList.get(i).setSelect(false);
            } else {
                msgList.get(i).setSelect(true);
            }
        }
        adapter.notifyDataSetChanged();
        initCheckbox();

    }


    private boolean isAll() {
        //得到选中的条目
        int num = 0;
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).isSelect()) {
                num++;
            }
        }
        // True when the selected count equals the list size, so an empty list returns true.
        return num == msgList.size();
    }


    /**
     * 根据选中的条目设置checkbox
     */
    private void initCheckbox() {
        //得到选中的条目
        int num = 0;
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).isSelect()) {
                num++;
            }
        }
        // Delete is enabled, with the red icon and text, only when at least one item is selected.
        if (num > 0) {
            btn_delete.setEnabled(true);
            img_delete
                    .setImageResource(R.drawable.fdnavi_ic_search_red_delete);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources()
                    .getColor(R.color.fdnavi_red_normal));
        } else {
            btn_delete.setEnabled(false);
            img_delete
                    .setImageResource(R.drawable.fdnavi_ic_search_red_delete_d);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources()
                    .getColor(R.color.fdnavi_search_main_title_txt_enable_color));
        }

        // The select-all icon shows as selected when every item is selected, which includes an
        // empty list.
        if (num == msgList.size()) {
            img_select
                    .setImageResource(R.drawable.fdnavi_ic_search_selected_portrait);
        } else {
            img_select
                    .setImageResource(R.drawable.fdnavi_btn_team_select);
        }
    }

    private void setMessageList() {
        // The adapter wraps msgList directly, and this viewer receives both row taps and child
        // taps.
        adapter = new SysMessageListAdapter(msgList);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // 横竖屏都执行左滑删除
        if (isInitView()) {
            // The swipe menu creator and its click listener are attached only when isInitView is
            // true; the adapter and layout manager are set in every case.
            list_sys_message.setSwipeMenuCreator(swipeMenuCreator);
            /**
             * 菜单点击监听。
             */
            list_sys_message.setSwipeMenuItemClickListener(mMenuItemClickListener);
        }
        list_sys_message.setAdapter(adapter);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(GlobalUtil.getContext());
        list_sys_message.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the adapter, so it is checked against msgList before any item is
        // touched.
        if(msgList.size() > position && msgList.get(position) != null) {
            // In check mode a tap flips the row's CheckBox view and the model's select flag
            // without a full refresh; outside check mode the message is marked read both in
            // storage and in the model, and then opened.
            if (this.adapter.isCheck()) {
                CheckBox imageView = (CheckBox) adapter.getViewByPosition(list_sys_message, position, R.id.cb_msg);
                // If no view is found at that position, the tap is ignored and the selection does
                // not change.
                if (imageView != null) {
                    if(msgList.get(position) != null) {
                        imageView.setChecked(!imageView.isChecked());
                        msgList.get(position).setSelect(!msgList.get(position).isSelect());
                        initCheckbox();
                    }
                }
            } else {
                MessageUtils.getInstance().setMessageRead(msgList.get(position));
                msgList.get(position).setRead(true);
                this.adapter.notifyDataSetChanged();
                onMessageItemClick(position);
            }
        }
    }

    private void onMessageItemClick(int position) {
        // Dispatches by message type; any other type is only marked read and nothing is opened.
        if (position >= 0 && msgList.size() > 0) {
            MessageModel msgModel = msgList.get(position);
            if (msgModel.getType() == MessageModel.MessageType.TYPE_SYSTEM_UPDATE) {
                onClickSoftUpdateItem();
            } else if (msgModel.getType() == MessageModel.MessageType.TYPE_SYSTEM_TRIP) {
                onClickTrip(msgModel);
            } else if (msgModel.getType() == MessageModel.MessageType.TYPE_OTHER_WEATHER_WARNING) {
                onClickWeatherWarning(msgModel);
            }
        }
    }


    private void onClickTrip(MessageModel msgModel) {
        // A negative trip key is ignored.
        if (msgModel != null && msgModel.getTripKey() >= 0) {
            TripPlanInfo nativeGetPlanTripDetail = TripPlanManage.nativeGetPlanTripDetail(
                    msgModel.getTripKey());
            // The trip counts as deleted if its detail is missing, either end point is missing, or
            // any end-point coordinate is 0; a toast is shown and no page opens.
            if (nativeGetPlanTripDetail == null || nativeGetPlanTripDetail.getStartPoint() == null || nativeGetPlanTripDetail.getStartPoint().getLon() == 0
                    || nativeGetPlanTripDetail.getStartPoint().getLat() == 0 || nativeGetPlanTripDetail.getEndPoint() == null || nativeGetPlanTripDetail.getEndPoint().getLon() == 0
                    || nativeGetPlanTripDetail.getEndPoint().getLat() == 0) {
                ToastUtil.showToast(R.string.fdnavi_fd_schedule_deleted);
                return;
            }
            TripPlanDetailsInfoPage tripPlanDetailsInfoPage = new TripPlanDetailsInfoPage();
            // Only the trip key is passed; the details page looks up the rest itself.
            tripPlanDetailsInfoPage.getPageData().setkey(msgModel.getTripKey());
            PageManager.go(tripPlanDetailsInfoPage);
        }
    }

    private void onClickWeatherWarning(MessageModel msgModel) {
        WeatherWarnningPage pageWeather = new WeatherWarnningPage();
        // The warning text stored on the message is handed to the page to display.
        pageWeather.getPageData().setContent(msgModel.getWeatherContent());
        PageManager.go(pageWeather);
    }

    private void onClickSoftUpdateItem() {
        UpdateApkManager.getInstance().showUpdateVersionDialog();
    }

    private void onClickOperationButton() {
        // The dialog reports the user's choice back through onReadAll and onDelete, which are
        // registered here as its listeners.
        SysMsgOperationDialog dialog = new SysMsgOperationDialog(GlobalUtil.getMainActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnReadAllListener(this);
        dialog.setOnDeleteListener(this);
    }

    @Override
    public void onDelete() {
        // Turns on check mode: the operation button is disabled while the user selects, and the
        // bottom bar with delete and select-all is shown.
        btn_operation.setEnabled(false);
        adapter.setCheck(true);
        adapter.notifyDataSetChanged();
        ll_bottom.setVisibility(View.VISIBLE);
        updateViewer();
    }

    @Override
    public void onReadAll() {
        // Reloads from storage after marking everything read so the model read flags match; the
        // item count does not change.
        MessageUtils.getInstance().setAllMessageRead();
        initData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Flips the row's select flag without notifyDataSetChanged; initCheckbox then refreshes
        // the bottom-bar state.
        msgList.get(position).setSelect(!msgList.get(position).isSelect());
        initCheckbox();
    }


    /**
     * Builds two right-side items of equal width: mark-read at index 0 and delete at index 1.
     * These indices are the menuPosition values the click listener switches on. A height of -1
     * equals ViewGroup.LayoutParams.MATCH_PARENT.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = m_context.getResources().getDimensionPixelSize(R.dimen.fdnavi_space_60);
            int height = -1;
            SwipeMenuItem actionItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.fdnavi_fdselector_gray)
                    .setText(R.string.fdnavi_fd_system_message_has_read)
                    .setTextColor(ResourcesUtils.getColor(R.color.fdnavi_white))
                    .setWidth(width)
                    .setHeight(height);
            SwipeMenuItem deleteItem = new SwipeMenuItem(GlobalUtil.getContext()).setBackground(R.drawable.fdnavi_fdselector_red)
                    .setText(R.string.fdnavi_fd_search_main_delete)
                    .setTextColor(m_context.getResources().getColor(R.color.fdnavi_white))
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(actionItem); // 添加菜单到右侧。
            rightMenu.addMenuItem(deleteItem); // 添加菜单到右侧。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, so it closes even when the guard below returns early.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position；
            // -1: right-side menu
            if (direction == -1) {
                // The adapter position is checked against msgList, which is the same list the
                // adapter shows.
                if (msgList.size() <= adapterPosition || msgList.get(adapterPosition) == null) {
                    return;
                }
                // Mark read updates storage and the model flag, then redraws the rows.
                if (menuPosition == 0) {
                    MessageUtils.getInstance().setMessageRead(msgList.get(adapterPosition));
                    msgList.get(adapterPosition).setRead(true);
                    adapter.notifyDataSetChanged();
                } else if (menuPosition == 1) {
                    MessageUtils.getInstance().deleteMessage(msgList.get(adapterPosition));
                    // Unlike the bulk delete, this removes the item from msgList directly without
                    // a reload; updateViewer then shows the placeholder if this was the last item.
                    msgList.remove(adapterPosition);
                    adapter.notifyDataSetChanged();
                    updateViewer();
                }
            }


        }
    };


}
