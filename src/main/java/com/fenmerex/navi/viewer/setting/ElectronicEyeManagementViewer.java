/*
 * Shows the user's own electronic-eye (camera) entries in a swipeable list and lets the user add,
 * edit, browse and delete them. Each time the viewer appears, refreshList reloads the entries from
 * ElectronEyeController into electronArrayList, which backs eleEyeListAdapter; the same index is
 * also used to read the parallel userCameraDatas array. Swipe menus handle edits and deletes one
 * entry at a time. The "manage" button can switch the viewer into a check mode, where the entries'
 * select flags drive batch select-all and batch delete. isVisible switches the viewer back out of
 * check mode.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.model.MultiUserCameraData;
import com.fenmerex.navi.page.setting.SettingBrowseElectronicPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyeNullPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenu;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuBridge;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuCreator;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItem;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItemClickListener;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.utils.ElectronEyeUtils;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.FavoriteListFooterView;
import com.fenmerex.navi.viewer.widget.electroniceyelistwidget.EleEyeListAdapter;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviEnterType;
import com.ellaza.android.controller.ElectronEyeController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.ElectronEyeProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.navi.UserCameraData;

import java.util.ArrayList;

/**
 * Desc:电子眼管理viewer
 */
public class ElectronicEyeManagementViewer extends MyBaseViewer implements
        View.OnClickListener, View.OnTouchListener {
    /**
     * Type and request code for the add page; addElectronic passes it to both setType and
     * goForResult.
     */
    public static final int MANAGEMENT_ADD = 1001;
    private ViewGroup btn_back;
    private SwipeMenuRecyclerView electronRecyclerView;
    private ArrayList<MultiUserCameraData> electronArrayList = new ArrayList<MultiUserCameraData>();
    private FavoriteListFooterView electronicListFooterView;
    /**
     * Wraps the same list instance that refreshList clears and refills, so notifyDataSetChanged is
     * enough to show new data.
     */
    private EleEyeListAdapter eleEyeListAdapter = new EleEyeListAdapter(electronArrayList);
    private TextView btn_ele_manager, txt_ele_eye_number,left_bracket,right_bracket;
    private Context m_context;
    private ViewGroup ll_eye_bottom, btn_eye_delete, btn_eye_select;
    private ImageView img_delete, iv_eye_select;
    private TextView ele_eye_title, txt_delete;
    /**
     * Adapter position of the entry last deleted through the swipe menu.
     */
    private int currentPosition;

    private CustomDialog deleteDialog;

    /**
     * Filled by refreshList in the same order as electronArrayList, so an adapter position indexes
     * both the same way.
     */
    private UserCameraData[] userCameraDatas;

    /**
     * Count reported by the controller on the last refresh; it bounds the copy loop and decides
     * the empty-page and back navigation.
     */
    int userCameraNum = 0;
    /**
     * Builds the right-side swipe menu. Both items get the same width and fill the row height, and
     * the edit item is added first. That order gives the click listener its menu positions: 0 is
     * edit and 1 is delete. Items are added only when position is 0.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu,
                                 int position) {
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.fdnavi_space_70);
            SwipeMenuItem collect = new SwipeMenuItem(getContext()).setBackground(R.drawable.fdnavi_fdselector_orange)
                    .setText(R.string.fdnavi_fd_favorite_edit)
                    .setTextColor(m_context.getResources().getColor(R.color.fdnavi_white))
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            SwipeMenuItem delete = new SwipeMenuItem(getContext()).setBackground(R.drawable.fdnavi_fdselector_red)
                    .setText(R.string.fdnavi_fd_search_main_delete)
                    .setTextColor(m_context.getResources().getColor(R.color.fdnavi_white))
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            if (position == 0) {
                rightMenu.addMenuItem(collect);
                rightMenu.addMenuItem(delete);
            }
        }
    };
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the swipe menu before handling the click, so the row does not stay open after
            // the list is reloaded.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int categoryposition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();
            // 右侧菜单
            if (direction == -1) {
                if (menuPosition == 0) {
                    //编辑
                    UserCameraData userCameraData = userCameraDatas[categoryposition];
                    SettingElectronicEyeMyLocationPage settingElectronicEyeMyLocationPage = new SettingElectronicEyeMyLocationPage();
                    settingElectronicEyeMyLocationPage.getPageData().setUserCameraData(userCameraData);
                    settingElectronicEyeMyLocationPage.getPageData().setType(3);
                    settingElectronicEyeMyLocationPage.getPageData().setPosition(categoryposition);
                    // Opens the edit page and waits for a result. When the viewer appears again,
                    // appear calls refreshList and shows the edited data.
                    PageManager.goForResult(settingElectronicEyeMyLocationPage, 3);
                } else if (menuPosition == 1) {
                    currentPosition = categoryposition;
                    //删除
                    ElectronEyeUtils.getInstance().deleteElectronEye(currentPosition);
                    ElectronEyeController.InstanceHolder.electronController.saveUserCamera2File();
                    refreshList();
                    if(userCameraNum == 0){
                        PageManager.go(new SettingElectronicEyeNullPage());
                    }
                    ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fav_delete_success));
                }
            }
        }
    };

    @Override
    protected void setMyViewerParam() {
        // Both branches use the portrait layout. The land-capable branch also registers it as the
        // landscape view and reports two layouts.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_electronic_eye_management_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_electronic_eye_management_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_electronic_eye_management_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // View lookup and listener wiring run only when isViewChange is true. refreshList below
        // runs on every appear, so the list picks up changes made on the add, edit or browse
        // pages.
        if (isViewChange()) {
            View contentView = getContentView();
            m_context = GlobalUtil.getContext();
            btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
            electronRecyclerView = contentView.findViewById(R.id.electronRecyclerView);
            btn_ele_manager = contentView.findViewById(R.id.btn_ele_manager);
            txt_ele_eye_number = contentView.findViewById(R.id.txt_ele_eye_number);
            ll_eye_bottom = contentView.findViewById(R.id.ll_eye_bottom);
            btn_eye_delete = contentView.findViewById(R.id.btn_eye_delete);
            img_delete = contentView.findViewById(R.id.img_delete);
            txt_delete = contentView.findViewById(R.id.txt_delete);
            btn_eye_select = contentView.findViewById(R.id.btn_eye_select);
            ele_eye_title = contentView.findViewById(R.id.ele_eye_title);
            left_bracket=contentView.findViewById(R.id.left_bracket);
            right_bracket=contentView.findViewById(R.id.right_bracket);
            iv_eye_select = contentView.findViewById(R.id.iv_eye_select);

            btn_back.setOnClickListener(this);
            btn_ele_manager.setOnClickListener(this);
            btn_eye_delete.setOnClickListener(this);
            btn_eye_select.setOnClickListener(this);
            // Must come after the views are found, because refreshList writes to
            // txt_ele_eye_number and initElectronData installs the adapter on
            // electronRecyclerView.
            initElectronData();

            //复选框点击
            initCheckbox();
            eleEyeListAdapter
                    .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // The checkbox child was tapped: its entry's select flag flips, and
                            // the delete button and select-all icon are recomputed.
                            electronArrayList.get(position).setSelect(!electronArrayList.get(position).isSelect());
                            initCheckbox();
                        }
                    });

            //列表整项点击
            eleEyeListAdapter
                    .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (FDUtils.isFastClick()) {
                                return;
                            }
                            // In check mode, a tap on the row flips both the visible checkbox and
                            // the model flag. If the checkbox view cannot be found at that
                            // position, neither is changed.
                            if (eleEyeListAdapter.isCheck()) { //处于删除状态
                                CheckBox checkBox = (CheckBox) adapter.getViewByPosition(electronRecyclerView, position, R.id.cb_electronic);
                                if (checkBox != null) {
                                    checkBox.setChecked(!checkBox.isChecked());
                                    electronArrayList.get(position).setSelect(!electronArrayList.get(position).isSelect());
                                    initCheckbox();
                                }
                            } else { //非删除状态
                                // Outside check mode, the row opens the browse page for the camera
                                // at the same position.
                                UserCameraData userCamera = userCameraDatas[position];
                                SettingBrowseElectronicPage browseElectronicPage = new SettingBrowseElectronicPage();
                                browseElectronicPage.getPageData().setUserCameraData(userCamera);
                                PageManager.go(browseElectronicPage);
                            }
                        }
                    });
        }
        refreshList();
    }


    /**
     * Loads the data first, then adds the footer, swipe handlers, adapter and layout manager.
     * Tapping the footer follows the same add path as the bottom-sheet "add" option.
     */
    private void initElectronData() {
        refreshList();
        electronicListFooterView = new FavoriteListFooterView(getContext(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addElectronic();
                    }
                });
        eleEyeListAdapter.addFooterView(electronicListFooterView.getView());
        electronRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        electronRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        electronRecyclerView.setAdapter(eleEyeListAdapter);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(m_context);
        electronRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Rebuilds the list from the controller. The count is read first and shown in the header, then
     * that many cameras are fetched starting at index 0. Each entry is a new object, so select
     * flags set on the old entries are not kept. For example, with 2 cameras userCameraNum is 2,
     * the header reads "2", and the loop wraps userCameraDatas[0] and [1].
     */
    private void refreshList() {
        electronArrayList.clear();
        ArrayList<MultiUserCameraData> ineffectiveeledata = new ArrayList<MultiUserCameraData>();
        userCameraNum = ElectronEyeController.InstanceHolder.electronController.getUserCameraNum();
        txt_ele_eye_number.setText(String.valueOf(userCameraNum));
        ElectronEyeProvideUtil.queryElectronEye(GlobalUtil.getContext(), false);
        userCameraDatas = ElectronEyeController.InstanceHolder.electronController.getUserCameras(0, userCameraNum);
        ElectronEyeProvideUtil.queryElectronEye(GlobalUtil.getContext(), false);

        for (int i = 0; i < userCameraNum; i++) {
            UserCameraData userCameraData = userCameraDatas[i];
            ineffectiveeledata.add(new MultiUserCameraData(0, userCameraData));
            electronArrayList.add(new MultiUserCameraData(userCameraData));
        }

        eleEyeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is dropped before any branch runs, and this applies to every button
        // this listener handles.
        if (FDUtils.isFastClick()) {
            return;
        }
        // 返回
        if (v.getId() == R.id.btn_back) {
            back();
            // 批量管理
        } else if (v.getId() == R.id.btn_ele_manager) {
            // Bottom-sheet option order matters: the listener below treats position 0 as add and
            // position 1 as batch delete.
            final ArrayList<BottomSelectButtonModel> buttonModels = new ArrayList<BottomSelectButtonModel>();
            buttonModels.add(new BottomSelectButtonModel(ResourcesUtils
                    .getString(R.string.fdnavi_fd_favorite_add),
                    R.drawable.fdnavi_ic_search_increase, R.color.fdnavi_blue_normal));
            buttonModels.add(new BottomSelectButtonModel(ResourcesUtils
                    .getString(R.string.fdnavi_fd_favorite_delete),
                    R.drawable.fdnavi_ic_search_red_delete, R.color.fdnavi_red));
            BottomSelectDialog.Builder builder = new BottomSelectDialog.Builder(
                    getContext());
            builder.setButtons(buttonModels);
            builder.setTextColor(R.color.fdnavi_dialog_bottom_blue);
            final BottomSelectDialog dialog = builder.create();
            builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
                @Override
                public void onButtonClick(int position) {
                    if (position == 0) {
                        addElectronic();
                        dialog.dismiss();
                    } else if (position == 1) { // 批量删除
                        // Enters check mode. It hides the manage button, footer, count and
                        // brackets, shows the delete hint and bottom bar, turns on checkboxes, and
                        // turns off swiping so rows cannot be edited or deleted one at a time.
                        btn_ele_manager.setVisibility(View.GONE);
                        eleEyeListAdapter.getFooterLayout().setVisibility(View.GONE);
                        ele_eye_title.setText(
                                ResourcesUtils.getString(R.string.fdnavi_electron_list_delete_hint));
                        left_bracket.setVisibility(View.GONE);
                        right_bracket.setVisibility(View.GONE);
                        txt_ele_eye_number.setVisibility(View.GONE);
                        eleEyeListAdapter.setCheck(true);
                        electronRecyclerView.setSwipeAllEnable(false);
                        eleEyeListAdapter.notifyDataSetChanged();
                        ll_eye_bottom.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                }
            });
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Puts the sheet at the bottom: x is 0, y is the full display height, and it spans the
            // full width with content height.
            layoutParams.x = 0;
            layoutParams.y = GlobalUtil.getMainActivity().getWindowManager()
                    .getDefaultDisplay().getHeight();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(layoutParams);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (v.getId() == R.id.btn_eye_delete) { //批量删除
            // Collects the entries whose select flag is set. This list is captured by the confirm
            // callback and later passed to the delete request.
            final ArrayList<MultiUserCameraData> deleteList = new ArrayList<>();
            for (int i = 0; i < electronArrayList.size(); i++) {
                if (electronArrayList.get(i).isSelect()) {
                    deleteList.add(electronArrayList.get(i));
                }
            }
            final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
            customDialog.setTitle("");
            // The message depends on how much is selected. With 5 entries and 5 selected it uses
            // the "delete all" text; with 2 of 5 it formats the partial message with the count 2.
            if ((deleteList.size()) == (electronArrayList.size())) {
                customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_delete_all_eye));
            } else {
                customDialog.setMessage(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_eye_delete_part), deleteList.size()));
            }
            customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
            customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // isAll is evaluated on the UI thread before the background task starts, while
                    // the select flags still match deleteList.
                    final boolean isAll = isAll();
                    HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The delete request runs on the shared cached thread pool. The
                            // success callback reloads the list, recomputes the checkbox state,
                            // and leaves check mode if everything was removed.
                            ElectronEyeUtils.getInstance().delElectronEyeToHttpByMultiUserCameraData(deleteList, isAll, new CommonPresenterListener() {
                                @Override
                                public void onComplete(Object o) {
                                    if (isNeedUse())
                                        return;
                                    refreshList();
                                    initCheckbox();
                                    if (isAll) {
                                        isVisible();
                                        iv_eye_select.setImageResource(R.drawable.fdnavi_btn_team_select);
                                    }
                                    // Once no cameras are left, the viewer moves to the
                                    // empty-state page.
                                    if (userCameraNum == 0) {
                                        PageManager.go(new SettingElectronicEyeNullPage());
                                    }
                                }

                                @Override
                                public void onFail(Object o) {

                                }
                            });
                        }
                    });

                    // The dialog closes right after the task is queued, without waiting for the
                    // delete to finish.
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

        } else if (v.getId() == R.id.btn_eye_select) { //批量全选
            // Select-all toggle: if every entry is selected, all are cleared; otherwise all are
            // selected. For example, 2 of 3 selected becomes 3 of 3, and 3 of 3 becomes 0 of 3.
            if (isAll()) {
                for (int i = 0; i < electronArrayList.size(); i++) {
                    electronArrayList.get(i).setSelect(false);
                }
            } else {
                for (int i = 0; i < electronArrayList.size(); i++) {
                    electronArrayList.get(i).setSelect(true);
                }
            }
            eleEyeListAdapter.notifyDataSetChanged();
            initCheckbox();
        }
    }

    /**
     * Returns true when the number of selected entries equals the list size. An empty list gives 0
     * == 0, which returns true.
     */
    private boolean isAll() {
        int count = 0;
        for (int i = 0; i < electronArrayList.size(); i++) {
            if (electronArrayList.get(i).isSelect()) {
                count++;
            }
        }
        if (count == electronArrayList.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Updates the bottom bar from the select flags. One or more selected enables the delete button
     * with red styling, and zero disables it with the disabled icon and color. The select-all icon
     * shows as checked only when every entry is selected, and an empty list counts as that case.
     */
    private void initCheckbox() {
        int count = 0;
        for (int i = 0; i < electronArrayList.size(); i++) {
            if (electronArrayList.get(i).isSelect()) {
                count++;
            }
        }
        if (count > 0) {
            btn_eye_delete.setEnabled(true);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete);
            txt_delete.setTextColor(m_context.getResources().getColor(R.color.fdnavi_red_normal));
        } else {
            btn_eye_delete.setEnabled(false);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete_d);
            txt_delete.setTextColor(m_context.getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
        }
        if (count == electronArrayList.size()) {
            iv_eye_select.setImageResource(R.drawable.fdnavi_ic_search_selected_portrait);
        } else {
            iv_eye_select.setImageResource(R.drawable.fdnavi_btn_team_select);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void addElectronic() {
        SettingElectronicEyePage settingElectronicEyePage = new SettingElectronicEyePage();
        settingElectronicEyePage.getPageData()
                .setType(MANAGEMENT_ADD);
        // Blocks adding once the count in the header reaches 99. The header text comes from
        // String.valueOf(userCameraNum) in refreshList, so it parses as an integer.
        if(Integer.valueOf(txt_ele_eye_number.getText().toString())>=99){
            ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_user_camera_invalid_index));
        }else{
            PageManager.goForResult(settingElectronicEyePage, MANAGEMENT_ADD);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard and returns false, so the touch event is not consumed and goes on to
        // other handlers.
        GlobalUtil.hideKeyboard();
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Back is always reported as handled. A fast repeat press is ignored, and any other press
        // goes to back.
        if(FDUtils.isFastClick()){
            return true;
        }
        back();
        return true;
    }

    private void back(){
        // In check mode, back leaves check mode and stays on this viewer. Otherwise it navigates
        // away only when there is at least one camera. With a count of 0 it does nothing.
        if (eleEyeListAdapter.isCheck()) {
            isVisible();
        } else if(userCameraNum>0) {
            // When navigation was entered as a settings child, control goes back out through
            // FDNaviController instead of opening the settings main page.
            if (FDNaviController.getInstance().getFdNaviEnterType() == FDNaviEnterType.FDNaviEnterType_SettingChild) {
                FDNaviController.getInstance().backToOut();
            }else {
                PageManager.go(new SettingMainPage());
            }
        }
    }

    /**
     * Undoes the check-mode changes made by the manage sheet. It restores the header, footer and
     * swiping, hides the bottom bar, and clears every select flag. It then refreshes the adapter
     * and recomputes the delete and select-all state.
     */
    private void isVisible() {
        btn_ele_manager.setVisibility(View.VISIBLE);
        eleEyeListAdapter.getFooterLayout().setVisibility(View.VISIBLE);
        ele_eye_title.setText(ResourcesUtils.getString(R.string.fdnavi_fd_map_user_camera));
        left_bracket.setVisibility(View.VISIBLE);
        txt_ele_eye_number.setVisibility(View.VISIBLE);
        right_bracket.setVisibility(View.VISIBLE);
        eleEyeListAdapter.setCheck(false);
        electronRecyclerView.setSwipeAllEnable(true);
        eleEyeListAdapter.notifyDataSetChanged();
        ll_eye_bottom.setVisibility(View.GONE);
        for (int i = 0; i < electronArrayList.size(); i++) {
            electronArrayList.get(i).setSelect(false);
        }
        eleEyeListAdapter.notifyDataSetChanged();
        initCheckbox();
    }
}
