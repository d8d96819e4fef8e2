/*
 * Drives a favorites list screen: the first two rows are fixed slots filled from homePoi and
 * companyPoi (present even when empty), followed by the saved favorites, all held in poiList,
 * which the adapter shares by reference. appear() binds views and listeners only when the content
 * view changes, then reloads poiList through initFavoriteData() and refreshes the delete and
 * select-all controls through initCheckbox(), which must come after it. In normal mode a row tap
 * opens a map page chosen by pageType, and swipe menus edit, delete or mark rows as top. In
 * selection mode (adapter isCheck true) taps toggle selection, and the bottom bar deletes the
 * chosen rows on a background thread. back() leaves selection mode first and only otherwise leaves
 * the page.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.fenmerex.navi.model.MultiPoi;
import com.fenmerex.navi.page.map.MapPoiContentPage;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.BottomSelectDialog;
import com.fenmerex.navi.util.CommonEditDialog;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenu;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuBridge;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuCreator;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItem;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItemClickListener;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.FavoriteListFooterView;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviEnterType;
import com.ellaza.android.controller.FavoritesController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.fenmerex.uds.UDSEventManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * 收藏
 */
public class FavoritePorViewer extends MyBaseViewer implements View.OnClickListener {
    private RelativeLayout btn_back;
    private ImageView img_delete;
    private TextView txt_delete;
    private TextView btn_favorite_manager;
    private LinearLayout btn_favorite_delete;
    private LinearLayout btn_favorite_select;
    private ImageView iv_favorite_select;
    private TextView tv_favorite_title;
    private LinearLayout ll_favorite_bottom;
    private SwipeMenuRecyclerView rv_favorite;
    private FavoriteAdapter favoriteAdapter;
    private FavoriteListFooterView favoriteListFooterView;
    private int pageType;//0，打开详情页 其他，选点返回
    /**
     * Last values read by initFavoriteData(); the manager dialog checks them to decide whether the
     * second option is offered when only the two fixed rows exist.
     */
    Poi homePoi;
    Poi companyPoi;

    /**
     * Shared with favoriteAdapter, which keeps the same reference, so it is refilled in place and
     * never reassigned; after initFavoriteData() it always holds at least the two fixed rows,
     * which the index-0 and index-1 reads elsewhere depend on.
     */
    private List<MultiPoi> poiList = new ArrayList<MultiPoi>();

    /**
     * Both branches use the same layout; only when landscape is supported is it also registered as
     * the landscape view and the layout count set to 2.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_favorite_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_favorite_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_favorite_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Read on every appear, before the view check, so a page reused with new page data picks
        // up the new mode even when views are not rebound.
        int pagetype = ((FavoritePage) getPage()).getPageData().getPageType();
        pageType = pagetype;
        // View lookup, adapter creation and listener wiring happen only when the content view has
        // changed; the data reload below runs every time.
        if (isViewChange()) {
            // Reports the page to UDSEventManager under a fixed page code.
            UDSEventManager.getInstance().addPage("P4004");
            View view = getContentView();
            btn_back = view.findViewById(R.id.btn_back);
            ll_favorite_bottom = view.findViewById(R.id.ll_favorite_bottom);
            btn_favorite_delete = view.findViewById(R.id.btn_favorite_delete);
            img_delete = view.findViewById(R.id.img_delete);
            txt_delete = view.findViewById(R.id.txt_delete);
            btn_favorite_select = view.findViewById(R.id.btn_favorite_select);
            iv_favorite_select = view.findViewById(R.id.iv_favorite_select);
            btn_favorite_manager = view.findViewById(R.id.btn_favorite_manager);

            tv_favorite_title = view.findViewById(R.id.tv_favorite_title);
            rv_favorite = view.findViewById(R.id.rv_favorite);

            btn_back.setOnClickListener(this);
            btn_favorite_manager.setOnClickListener(this);
            btn_favorite_delete.setOnClickListener(this);
            btn_favorite_select.setOnClickListener(this);

            // The adapter gets poiList itself, so later clear/addAll calls on poiList show up
            // after notifyDataSetChanged() without handing the adapter a new list.
            favoriteAdapter = new FavoriteAdapter(poiList);

            // Footer row add action: records the event and opens ChoosePointPage with type 0 under
            // request code 1001, the same route as the first button of the manager dialog.
            favoriteListFooterView = new FavoriteListFooterView(getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UDSEventManager.getInstance().addFavoriteAdd();
                    ChoosePointPage choosePointPage = new ChoosePointPage();
                    choosePointPage.getPageData().setType(0);
                    PageManager.goForResult(choosePointPage, 1001);
                }
            });
            favoriteAdapter.addFooterView(favoriteListFooterView.getView());
            // Each row's swipe menu comes from swipeMenuCreator, and taps on its items go to
            // mMenuItemClickListener.
            rv_favorite.setSwipeMenuCreator(swipeMenuCreator);
            rv_favorite.setSwipeMenuItemClickListener(mMenuItemClickListener);
            rv_favorite.setAdapter(favoriteAdapter);
            // MyItemDecoration adds 1px gaps, a wider gap below row 1 and the divider lines.
            rv_favorite.addItemDecoration(new MyItemDecoration());
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
            rv_favorite.setLayoutManager(linearLayoutManager);
            // Fired for the cb_favorite child view that convert() registers; it flips the row's
            // select flag and refreshes the bottom controls without a notify, as a CheckBox
            // toggles its own checked state on click.
            favoriteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    poiList.get(position).setSelect(!poiList.get(position).isSelect());
                    initCheckbox();
                }
            });

            favoriteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps within the FDUtils fast-click window are dropped.
                    if (FDUtils.isFastClick()) {
                        return;
                    }
                    // Selection mode: the tap toggles both the visible CheckBox and the row's
                    // select flag, but only when the row has an available Poi, so an empty fixed
                    // slot can never be selected this way.
                    if (favoriteAdapter.isCheck) {
                        CheckBox cb_favorite = (CheckBox) adapter.getViewByPosition(rv_favorite,
                                position, R.id.cb_favorite);
                        if (cb_favorite != null && poiList.get(position) != null && poiList.get(position)
                                .getPoi() != null && poiList.get(position).getPoi().isAvailable()) {
                            cb_favorite.setChecked(!cb_favorite.isChecked());
                            poiList.get(position).setSelect(!poiList.get(position).isSelect());
                            initCheckbox();

                        }
                    } else {
                        // Rows 0 and 1 are the fixed slots; when a slot has no available Poi the
                        // tap sets it instead, via ChoosePointPage type 1 with code 1002 for row
                        // 0, or type 2 with code 1003 for row 1.
                        if (position == 0 || position == 1) {
                            Poi poi = ((MultiPoi) adapter.getData().get(position)).getPoi();
                            if (poi != null && poi.isAvailable()) {

                                // pageType 0 shows the Poi on MapPoiContentPage; any other value
                                // opens MapPoiSelectedPage for a result under code 1004.
                                if (pageType == 0) {
                                    MapPoiContentPage mapPoiContentPage = new MapPoiContentPage();
                                    mapPoiContentPage.getPageData().setPoi(poiList.get(position).getPoi());
                                    PageManager.go(mapPoiContentPage);
                                } else {
                                    MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                                    mapPoiSelectedPage.getPageData().setPoi(poiList.get(position).getPoi());
                                    PageManager.goForResult(mapPoiSelectedPage, 1004);
                                }
                            } else {
                                ChoosePointPage choosePointPage = new ChoosePointPage();
                                choosePointPage.getPageData().setType(position == 0 ? 1 : 2);
                                PageManager.goForResult(choosePointPage, position == 0 ? 1002 : 1003);
                            }
                        } else {
                            // Favorite rows skip the availability check and open the page for
                            // their Poi directly, with the same pageType rule.
                            if (pageType == 0) {
                                //地图
                                MapPoiContentPage mapPoiContentPage = new MapPoiContentPage();
                                mapPoiContentPage.getPageData().setPoi(poiList.get(position).getPoi());
                                PageManager.go(mapPoiContentPage);
                            } else {
                                MapPoiSelectedPage mapPoiSelectedPage = new MapPoiSelectedPage();
                                mapPoiSelectedPage.getPageData().setPoi(poiList.get(position).getPoi());
                                PageManager.goForResult(mapPoiSelectedPage, 1004);
                            }
                        }
                    }
                }
            });

        }
        // Runs on every appear so data changed on pages opened from here (add, set slot, detail)
        // is shown on return; initCheckbox() must follow since it counts the reloaded poiList.
        initFavoriteData();
        initCheckbox();
    }


    /**
     * Always returns true so the host treats back as handled; a fast repeat is swallowed without
     * acting.
     */
    @Override
    public boolean onBackPressed() {
        if (FDUtils.isFastClick()) {
            return true;
        }
        back();
        return true;
    }

    /**
     * Two levels: in selection mode it restores normal mode and stays on the page; otherwise it
     * calls backToOut() when FDNaviController's enter type is FDNaviEnterType_Favorite, and
     * PageManager.back() in every other case.
     */
    private void back() {
        if (favoriteAdapter.isCheck) {
            // The manager button is shown only when favorites exist beyond the two fixed rows,
            // e.g. size 2 hides it and size 3 shows it.
            if (poiList.size() > 2) {
                btn_favorite_manager.setVisibility(View.VISIBLE);
            } else {
                btn_favorite_manager.setVisibility(View.GONE);
            }
            // Undoes each change made when selection mode was entered: footer shown, normal title,
            // swipe enabled, bottom bar hidden, all select flags cleared.
            favoriteAdapter.getFooterLayout().setVisibility(View.VISIBLE);
            tv_favorite_title.setText(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_title));
            favoriteAdapter.setCheck(false);
            rv_favorite.setSwipeAllEnable(true);
            ll_favorite_bottom.setVisibility(View.GONE);
            for (int i = 0; i < poiList.size(); i++) {
                poiList.get(i).setSelect(false);
            }
            // The notify lets convert() hide the checkboxes and show the icons again;
            // initCheckbox() then resets the delete and select-all controls to match zero
            // selections.
            favoriteAdapter.notifyDataSetChanged();
            initCheckbox();
        } else {
            if (FDNaviController.getInstance().getFdNaviEnterType() == FDNaviEnterType.FDNaviEnterType_Favorite) {
                FDNaviController.getInstance().backToOut();
            } else {
                PageManager.back();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One guard covers every button handled below.
        if (FDUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.btn_back) {
            back();
        } else if (v.getId() == R.id.btn_favorite_manager) {
            // Builds the bottom sheet: the add button always comes first (index 0), and a second
            // button at index 1 that switches to selection mode is offered only when there is
            // something to remove.
            UDSEventManager.getInstance().addFavoriteManager();
            BottomSelectDialog.Builder socib_builder = new BottomSelectDialog.Builder(getContext());
            ArrayList<BottomSelectButtonModel> buttonModelArrayList = new ArrayList<>();
            // More than two rows means at least one favorite exists beyond the fixed slots.
            if (poiList.size() > 2) {
                buttonModelArrayList.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string
                        .fdnavi_fd_favorite_add), R.drawable
                        .fdnavi_ic_search_increase, R.color.fdnavi_blue_normal));
                buttonModelArrayList.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string
                        .fdnavi_fd_favorite_delete), R.drawable.fdnavi_ic_search_red_delete, R.color
                        .fdnavi_red));
            } else {
                // With exactly the two fixed rows, the second button appears only if homePoi or
                // companyPoi is available, e.g. home set and company empty gives two buttons, both
                // empty gives one.
                if ((poiList.size() == 2) && ((homePoi != null && homePoi.isAvailable()) ||
                        (companyPoi != null && companyPoi.isAvailable()))) {
                    buttonModelArrayList.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string
                            .fdnavi_fd_favorite_add), R.drawable
                            .fdnavi_ic_search_increase, R.color.fdnavi_blue_normal));
                    buttonModelArrayList.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string
                            .fdnavi_fd_favorite_delete), R.drawable.fdnavi_ic_search_red_delete, R.color
                            .fdnavi_red));
                } else {
                    buttonModelArrayList.add(new BottomSelectButtonModel(ResourcesUtils.getString(R.string
                            .fdnavi_fd_favorite_add), R.drawable
                            .fdnavi_ic_search_increase, R.color.fdnavi_blue_normal));
                }
            }
            socib_builder.setButtons(buttonModelArrayList);
            socib_builder.setTextColor(R.color.fdnavi_dialog_bottom_blue);
            BottomSelectDialog dialog = socib_builder.create();
            socib_builder.setBottomSelectListener(new BottomSelectDialog.BottomSelectListener() {
                @Override
                public void onButtonClick(int index) {
                    // index follows the button order built above, so 0 is always add and 1 is the
                    // selection-mode button.
                    if (index == 0) {
                        //添加收藏
                        UDSEventManager.getInstance().addFavoriteAdd();
                        ChoosePointPage choosePointPage = new ChoosePointPage();
                        choosePointPage.getPageData().setType(0);
                        PageManager.goForResult(choosePointPage, 1001);
                        dialog.dismiss();
                    } else if (index == 1) {
                        //管理
                        btn_favorite_manager.setVisibility(View.GONE);
                        // Entering selection mode: the footer and manager button are hidden, swipe
                        // is turned off, the adapter is switched to checkbox rows, and the bottom
                        // bar with delete and select-all is shown.
                        favoriteAdapter.getFooterLayout().setVisibility(View.GONE);
                        tv_favorite_title.setText(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_title_del));
                        favoriteAdapter.setCheck(true);
                        rv_favorite.setSwipeAllEnable(false);
                        favoriteAdapter.notifyDataSetChanged();
                        ll_favorite_bottom.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                }
            });
            // The window is set up after create() and before show(): full width, content height,
            // and a vertical offset equal to the full display height, all passed to
            // onWindowAttributesChanged.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.fdnavi_main_menu_animstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        } else if (v.getId() == R.id.btn_favorite_delete) {
            // Number of rows whose select flag is set, used only for the dialog message.
            int selectCount = 0;
            for (int i = 0; i < poiList.size(); i++) {
                if (poiList.get(i).isSelect()) {
                    selectCount++;
                }
            }
            final CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
            dialog.setTitle("");
            // Selectable total: all rows, less one for each fixed slot without an available Poi;
            // e.g. 6 rows with the company slot empty gives 5.
            int totalCount = poiList.size();
            if (!(poiList.get(0) != null && poiList.get(0).getPoi() != null && poiList.get(0).getPoi()
                    .isAvailable())) {
                totalCount--;
            }
            if (!(poiList.get(1) != null && poiList.get(1).getPoi() != null && poiList.get(1).getPoi()
                    .isAvailable())) {
                totalCount--;
            }
            // Equal counts pick the delete-all message; otherwise the formatted message gets
            // selectCount, e.g. 2 of 5 selected passes 2.
            if (selectCount == totalCount) {
                dialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_delete_all));
            } else {
                dialog.setMessage(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_delete_part),
                        selectCount));
            }
            dialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
            dialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
            dialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // isAll and the list are taken on the UI thread before the background task, so
                    // both reflect the selection at the moment of confirmation.
                    boolean isAll = isAll();
                    // Only selected rows with an available Poi are sent, so an unset fixed slot is
                    // never part of the request.
                    ArrayList<Poi> list = new ArrayList<>();
                    for (int i = 0; i < poiList.size(); i++) {
                        if (poiList.get(i) != null && poiList.get(i).isSelect() &&
                                poiList.get(i).getPoi() != null &&
                                poiList.get(i).getPoi().isAvailable()) {
                            list.add(poiList.get(i).getPoi());
                        }
                    }
                    // The HTTP delete runs on the shared cached thread pool; the dialog is
                    // dismissed right away without waiting for the result.
                    HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            FavoriteUtils.getInstance().delFavoriteToHttp(list, isAll, new CommonPresenterListener() {
                                @Override
                                public void onComplete(Object object) {
                                    // When isNeedUse() is true the callback returns without
                                    // touching the views or the list.
                                    if (isNeedUse()) {
                                        return;
                                    }
                                    // Reloading calls setSwipeAllEnable(true), so the next line
                                    // turns swipe off again while the screen may still be in
                                    // selection mode.
                                    initFavoriteData();
                                    rv_favorite.setSwipeAllEnable(false);
                                    initCheckbox();
                                    // After deleting everything the screen drops back to normal
                                    // mode: the same steps as back() apart from clearing select
                                    // flags, plus resetting the select-all icon.
                                    if (isAll) {
                                        favoriteAdapter.getFooterLayout().setVisibility(View.VISIBLE);
                                        tv_favorite_title.setText(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_title));
                                        favoriteAdapter.setCheck(false);
                                        rv_favorite.setSwipeAllEnable(true);
                                        favoriteAdapter.notifyDataSetChanged();
                                        ll_favorite_bottom.setVisibility(View.GONE);
                                        iv_favorite_select.setImageResource(R.drawable.fdnavi_btn_team_select);
                                    }
                                    ToastUtil.showToast(R.string.fdnavi_fav_delete_success);
                                }

                                @Override
                                public void onFail(Object object) {
                                    if (isNeedUse()) {
                                        return;
                                    }
                                    // On failure the rows are rebuilt from the favorites data and
                                    // selection mode is kept.
                                    initFavoriteData();
                                    initCheckbox();
                                    ToastUtil.showToast(R.string.fdnavi_fav_delete_fail);
                                }
                            });
                        }
                    });

                    dialog.dismiss();
                }
            });
            // Cancel only closes the dialog; selections stay as they were.
            dialog.setCancelClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog1, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.btn_favorite_select) {
            // Select-all toggle: when every selectable row is selected it clears them, otherwise
            // it selects them all.
            boolean all = isAll();
            if (all) {
                // Fixed slots change only when their Poi is available, keeping unset slots out of
                // the count that isAll() and initCheckbox() compare against.
                if (poiList.get(0).getPoi() != null && poiList.get(0).getPoi().isAvailable()) {
                    poiList.get(0).setSelect(false);
                }
                if (poiList.get(1).getPoi() != null && poiList.get(1).getPoi().isAvailable()) {
                    poiList.get(1).setSelect(false);
                }
                // Favorite rows start at index 2 and are always changed.
                for (int i = 2; i < poiList.size(); i++) {
                    poiList.get(i).setSelect(false);
                }
            } else {
                if (poiList.get(0).getPoi() != null && poiList.get(0).getPoi().isAvailable()) {
                    poiList.get(0).setSelect(true);
                }
                if (poiList.get(1).getPoi() != null && poiList.get(1).getPoi().isAvailable()) {
                    poiList.get(1).setSelect(true);
                }
                for (int i = 2; i < poiList.size(); i++) {
                    poiList.get(i).setSelect(true);
                }
            }
            favoriteAdapter.notifyDataSetChanged();
            initCheckbox();
        }
    }

    /**
     * Compares selected rows with selectable rows, where selectable means all rows less any fixed
     * slot lacking an available Poi; e.g. 4 rows, both slots available, 4 selected gives true, 3
     * gives false. Relies on poiList holding at least two rows.
     */
    private boolean isAll() {
        boolean isAll = false;
        int selectCount = 0;
        for (int i = 0; i < poiList.size(); i++) {
            if (poiList.get(i).isSelect()) {
                selectCount++;
            }
        }
        int totalCount = poiList.size();
        if (!(poiList.get(0).getPoi() != null && poiList.get(0).getPoi().isAvailable())) {
            totalCount--;
        }
        if (!(poiList.get(1).getPoi() != null && poiList.get(1).getPoi().isAvailable())) {
            totalCount--;
        }
        if (selectCount == totalCount) {
            isAll = true;
        } else {
            isAll = false;
        }
        return isAll;
    }

    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void onStop() {
        super.onStop();

    }
    /**
     * Derives the bottom-bar state from poiList alone: any selection enables the red delete
     * button, and a selected count equal to the selectable count shows the select-all icon as
     * selected.
     */
    private void initCheckbox() {
        int selectCount = 0;
        for (int i = 0; i < poiList.size(); i++) {
            if (poiList.get(i).isSelect()) {
                selectCount++;
            }
        }

        // Same selectable total as isAll(); with both slots empty and no favorites it is 0, so 0
        // selected also shows the selected icon.
        int totalCount = poiList.size();
        if (!(poiList.get(0).getPoi() != null && poiList.get(0).getPoi().isAvailable())) {
            totalCount--;
        }
        if (!(poiList.get(1).getPoi() != null && poiList.get(1).getPoi().isAvailable())) {
            totalCount--;
        }
        if (selectCount > 0) {
            btn_favorite_delete.setEnabled(true);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_red_normal));

        } else {
            btn_favorite_delete.setEnabled(false);
            img_delete.setImageResource(R.drawable.fdnavi_ic_search_red_delete_d);
            txt_delete.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_main_title_txt_enable_color));
        }
        if (selectCount == totalCount) {
            iv_favorite_select.setImageResource(R.drawable.fdnavi_ic_search_selected_portrait);
        } else {
            iv_favorite_select.setImageResource(R.drawable.fdnavi_btn_team_select);

        }
    }

    /**
     * Rebuilds poiList from storage in a fixed shape: index 0 the homePoi slot, index 1 the
     * companyPoi slot, then favorites in controller order; the row type later picks the swipe
     * menu.
     */
    private void initFavoriteData() {
        // Refreshes the controller's favorites before getFavoritesPoi() is read at the end of this
        // method.
        FavoritesController.InstanceHolder.favoritesController.updateFavoritesData(false);
        // Cleared in place because the adapter holds this same list object.
        poiList.clear();
        // Slot queries use trench 1 for homePoi and 2 for companyPoi.
        homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(getContext(), 1, true);
        companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(getContext(), 2, true);
        // A missing or unavailable slot still gets a row, with type 3 (no swipe items) and
        // possibly a null Poi, so indices 0 and 1 never shift.
        if (homePoi != null && homePoi.isAvailable()) {
            poiList.add(new MultiPoi(0, homePoi));
        } else {
            poiList.add(new MultiPoi(3, homePoi));
        }
        if (companyPoi != null && companyPoi.isAvailable()) {
            poiList.add(new MultiPoi(0, companyPoi));
        } else {
            poiList.add(new MultiPoi(3, companyPoi));
        }
        // Favorites go after the two slots, so favorite index n sits at list index n + 2.
        poiList.addAll(poi2Mulit(FavoritesController.InstanceHolder.favoritesController.getFavoritesPoi()));


        // Swipe is enabled on every reload; callers in selection mode switch it off again
        // afterwards.
        rv_favorite.setSwipeAllEnable(true);
        favoriteAdapter.notifyDataSetChanged();
        // The manager button is left alone in selection mode, where it stays hidden.
        if (!favoriteAdapter.isCheck) {
            if (poiList.size() > 2) {
                btn_favorite_manager.setVisibility(View.VISIBLE);
            } else {
                btn_favorite_manager.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Maps each favorite to a row in the same order: type 2 when the controller's checkTop reports
     * it, type 1 otherwise.
     */
    private ArrayList<MultiPoi> poi2Mulit(Vector<Poi> pois) {
        ArrayList<MultiPoi> multiPois = new ArrayList<>();
        for (int i = 0; i < pois.size(); i++) {
            if (FavoritesController.InstanceHolder.favoritesController.checkTop(pois.get(i))) {
                multiPois.add(new MultiPoi(2, pois.get(i)));
            } else {
                multiPois.add(new MultiPoi(1, pois.get(i)));
            }
        }
        return multiPois;
    }

    /**
     * Builds the right menu per view type: 0 (available fixed slot) gets edit and delete, 1 gets
     * top, edit, delete, 2 gets untop, edit, delete; type 3 gets no items. All items share one
     * width from a dimension resource and fill the row height.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.fdnavi_space_70);
            SwipeMenuItem edit_item = new SwipeMenuItem(getContext()).setBackground(R.drawable.fdnavi_fdselector_orange)
                    .setText(R.string.fdnavi_fd_favorite_edit)
                    .setTextColor(ResourcesUtils.getColor(R.color.fdnavi_white))
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            SwipeMenuItem delete_item = new SwipeMenuItem(getContext()).setBackground(R.drawable.fdnavi_fdselector_red)
                    .setText(R.string.fdnavi_fd_favorite_delete)
                    .setTextColor(ResourcesUtils.getColor(R.color.fdnavi_white))
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            SwipeMenuItem top_item = new SwipeMenuItem(getContext()).setBackground(
                    R.drawable.fdnavi_fdselector_gray).setText(R.string
                    .fdnavi_fd_favorite_top)
                    .setTextColor(ResourcesUtils.getColor(R.color.fdnavi_white))
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            SwipeMenuItem untop_item = new SwipeMenuItem(getContext()).setBackground(R.drawable.fdnavi_fdselector_gray)
                    .setText(R.string
                            .fdnavi_fd_favorite_untop)
                    .setTextColor(ResourcesUtils.getColor(R.color.fdnavi_white))
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            if (viewType == 0) {
                rightMenu.addMenuItem(edit_item);
                rightMenu.addMenuItem(delete_item);
            } else if (viewType == 1) {
                rightMenu.addMenuItem(top_item);
                rightMenu.addMenuItem(edit_item);
                rightMenu.addMenuItem(delete_item);
            } else if (viewType == 2) {
                rightMenu.addMenuItem(untop_item);
                rightMenu.addMenuItem(edit_item);
                rightMenu.addMenuItem(delete_item);
            }
        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        // Menu positions follow the order items were added in swipeMenuCreator, so the same
        // menuPosition means different actions for fixed slots and favorites.
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // RecyclerView的Item的position。
            int adapterPosition = menuBridge.getAdapterPosition();
            // 菜单在RecyclerView的Item中的Position。
            int menuPosition = menuBridge.getPosition();
            // Only direction -1 is handled; other directions do nothing after the menu closes.
            if (direction == -1) {
                // Fixed slots: position 0 is edit, position 1 is delete.
                if (adapterPosition < 2) {
                    // Edit opens ChoosePointPage with the same type and request code as tapping an
                    // unset slot.
                    if (menuPosition == 0) {
                        ChoosePointPage choosePointPage = new ChoosePointPage();
                        choosePointPage.getPageData().setType(adapterPosition == 0 ? 1 : 2);
                        PageManager.goForResult(choosePointPage, adapterPosition == 0 ? 1002 : 1003);
                    } else if (menuPosition == 1) {
                        // Deletion goes through FavoriteUtils for the slot at that index, then the
                        // reload rebuilds the row, as type 3 if the slot is no longer available.
                        if (adapterPosition == 0) {
                            //删除家
                            FavoriteUtils.getInstance().deleteHome(poiList.get(adapterPosition).getPoi());
                        } else if (adapterPosition == 1) {
                            //删除公司
                            FavoriteUtils.getInstance().deleteCompany(poiList.get(adapterPosition).getPoi());
                        }
                        initFavoriteData();
                    }
                } else {
                    // Favorites: position 0 is top/untop, 1 is edit name, 2 is delete.
                    if (menuPosition == 0) {
                        Poi poi = poiList.get(adapterPosition).getPoi();
                        // Toggles the top state; setTop gets the current time in milliseconds, and
                        // the reload rebuilds row types through poi2Mulit.
                        if (FavoritesController.InstanceHolder.favoritesController.checkTop(poi)) {
                            FavoritesController.InstanceHolder.favoritesController.undoTop(poi);
                            initFavoriteData();
                        } else {
                            FavoritesController.InstanceHolder.favoritesController.setTop(poi, new Date(
                                    System.currentTimeMillis()).getTime());//置顶
                            initFavoriteData();
                        }
                    } else if (menuPosition == 1) {
                        // Captured final for use inside the confirm listener; a null Poi shows no
                        // dialog.
                        final Poi poi = poiList.get(adapterPosition).getPoi();
                        if (poi != null) {
                            final CommonEditDialog.Builder builder = new CommonEditDialog.Builder(getContext());
                            builder.setTitle(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_set_name))
                                    .setButtonText1(ResourcesUtils.getString(R.string.fdnavi_fd_common_cancel))
                                    .setButtonText2(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit))
                                    .setButtonClickListener1(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setButtonClickListener2(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // An empty name shows a toast and leaves the dialog
                                            // open for another try.
                                            String name = builder.getEditTextName();
                                            if (StringUtil.isEmpty(name)) {
                                                ToastUtil.showToast(ResourcesUtils.getString(R.string
                                                        .fdnavi_fd_favorite_set_name_null));
                                            } else {
                                                // The name is set on the Poi before the update call,
                                                // which returns 1 on success; on any other value the
                                                // dialog stays open with a failure toast.
                                                poi.setCustomName(name);
                                                int result = FavoriteUtils.getInstance().updateFavoriteToHttp(poi);
                                                if (result == 1) {
                                                    //成功
                                                    ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_rename_success));
                                                    initFavoriteData();
                                                    dialog.dismiss();
                                                } else {
                                                    ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_rename_fail));
                                                }
                                            }
                                        }

                                    }).create().show();
                        }
                    } else if (menuPosition == 2) {
                        // Subtracts the two fixed rows to get the favorite's index, e.g. adapter
                        // position 4 deletes favorite 2.
                        FavoriteUtils.getInstance().deleteFavorite(adapterPosition - 2);
                        initFavoriteData();
                    }
                }
            }
        }
    };
    /**
     * Spacing and dividers for the list; the special case is keyed on adapter position 1, the last
     * fixed slot, to separate the slots from the favorites.
     */
    public class MyItemDecoration extends RecyclerView.ItemDecoration {

          /**
           * Every row gets a 1px inset on each side; row 1 gets a dimension-resource gap below it
           * instead of 1px, leaving room for the band onDraw paints.
           */
          @Override
          public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                     @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
              super.getItemOffsets(outRect, view, parent, state);
              if (parent.getChildAdapterPosition(view) == 1) {
                  // 第二条下方留出间隔
                  outRect.left = 1;
                  outRect.top = 1;
                  outRect.right = 1;
                  outRect.bottom = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10);
                  return;
              } else {
                  outRect.left = 1;
                  outRect.top = 1;
                  outRect.right = 1;
                  outRect.bottom = 1;
              }
          }

          /**
           * The row at adapter position 1 gets a 10px band. Other dividers are keyed on the index
           * among attached children: they get a 2px line, except the last two, which get none.
           */
          @Override
          public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State
                  state) {
              // One Paint is reused across children, so width and color are set again in each
              // branch, since the row-1 branch changes them.
              Paint paint = new Paint();
              int count = parent.getChildCount();
              paint.setStrokeWidth(2.0f);
              paint.setColor(parent.getContext().getResources().getColor(R.color.fdnavi_offline_list_divider));
              for (int i = 0; i < count; i++) {
                  View childView = parent.getChildAt(i);
                  float x = childView.getX();
                  float y = childView.getY();
                  float right = childView.getX() + childView.getWidth();
                  float top = childView.getY() + childView.getHeight();
                  if (parent.getChildAdapterPosition(childView) == 1) {
                      float varTop = top;
                      paint.setStrokeWidth(10.0f);
                      paint.setColor(parent.getContext().getResources().getColor(R.color.fdnavi_color_f0f0f0));
                      // A 10px stroke is centered on its line, so drawing at bottom + 5 fills the
                      // 10px below row 1, from bottom to bottom + 10.
                      c.drawLine(x, varTop + 5, right, varTop + 5, paint);
                  } else if (i < count - 2) {
                      paint.setStrokeWidth(2.0f);
                      paint.setColor(parent.getContext().getResources().getColor(R
                              .color.fdnavi_offline_list_divider));
                      c.drawLine(x, top, right, top, paint);
                  }
              }
              // Drawn in onDraw, so the lines sit beneath the row views.
              super.onDraw(c, parent, state);
          }

      }
    /**
     * Renders poiList rows; all four row types use the same item layout, and convert() branches on
     * adapter position rather than on type.
     */
    public class FavoriteAdapter extends BaseMultiItemQuickAdapter<MultiPoi, BaseViewHolder> {
        /**
         * True in selection mode; the viewer reads and sets this field directly, and convert()
         * uses it to swap each row's icon for its checkbox.
         */
        boolean isCheck = false;
        /**
         * Same list object as the viewer's poiList, used to tell data rows from the footer row.
         */
        List<MultiPoi> poiList ;
        public FavoriteAdapter(List<MultiPoi> data) {

            super(data);
            addItemType(0, R.layout.fdnavi_fditem_favotite_por);
            addItemType(1, R.layout.fdnavi_fditem_favotite_por);
            addItemType(2, R.layout.fdnavi_fditem_favotite_por);
            addItemType(3, R.layout.fdnavi_fditem_favotite_por);
            this.poiList = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiPoi item) {
            // Positions at or past the data size, such as the footer, are skipped.
            if (helper.getAdapterPosition() >= poiList.size()) {
                return;
            }
            // Rows 0 and 1 show a fixed label and either the slot's Poi name or the set prompt;
            // their checkbox shows only in selection mode when the slot has an available Poi.
            if (helper.getAdapterPosition() == 0) {
                helper.setText(R.id.tv_favorite_name, mContext.getResources().getString(R.string.fdnavi_fd_search_home))
                        .setText(R.id.tv_favorite_address, (item != null && item.getPoi() != null && item.getPoi()
                                .isAvailable()) ? item.getPoi().getName() : mContext.getResources().getString
                                (R.string.fdnavi_fd_favorite_set))
                        .setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_home_d_portrait)
                        .setVisible(R.id.cb_favorite, isCheck &&(item != null) && (item
                                .getPoi() != null) && item
                                .getPoi().isAvailable()).setVisible(R.id.iv_favorite_icon, !isCheck).addOnClickListener
                                (R.id.cb_favorite).setGone(R.id.line_favorite, false);
            } else if (helper.getAdapterPosition() == 1) {
                helper.setText(R.id.tv_favorite_name, mContext.getResources().getString(R.string.fdnavi_fd_search_company))
                        .setText(R.id.tv_favorite_address, (item != null && item.getPoi() != null && item.getPoi()
                                .isAvailable()) ? item.getPoi().getName() : mContext.getResources().getString
                                (R.string.fdnavi_fd_favorite_set))
                        .setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_company_portrait)
                        .setVisible(R.id.cb_favorite, isCheck && (item != null)&&(item.getPoi() != null) && item
                                .getPoi().isAvailable()).setVisible(R.id.iv_favorite_icon,
                                !isCheck).addOnClickListener(R.id.cb_favorite).setGone(R.id.line_favorite, false);
            } else {
                // Favorite rows prefer fitName and fall back to name when fitName is empty; a null
                // Poi leaves both texts empty.
                String name = "";
                String address = "";
                if (item.getPoi() != null) {
                    name = item.getPoi().getFitName().equals("") ? item.getPoi().getName() : item.getPoi().getFitName();
                    address = item.getPoi().getAddress();
                }
                helper.setText(R.id.tv_favorite_name, name)
                        .setText(R.id.tv_favorite_address, address)
                        .setImageResource(R.id.iv_favorite_icon, R.drawable.fdnavi_ic_search_collection_portrait)
                        .setVisible(R.id.cb_favorite, isCheck).setVisible(R.id.iv_favorite_icon, !isCheck)
                        .addOnClickListener(R.id.cb_favorite).setGone(R.id.line_favorite, false);
            }
            // An empty address collapses its TextView, e.g. for a favorite with a null Poi.
            TextView tv_favorite_address = helper.getView(R.id.tv_favorite_address);
            if (tv_favorite_address.getText().equals("")) {
                helper.getView(R.id.tv_favorite_address).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_favorite_address).setVisibility(View.VISIBLE);
            }
            // Set on every bind so a recycled holder never keeps another row's checked state.
            helper.setChecked(R.id.cb_favorite, item.isSelect());

        }



        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public boolean isCheck() {
            return isCheck;
        }
    }
}
