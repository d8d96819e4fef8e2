/*
 * Runs the offline map data settings screen, which switches between three modes held in status: an
 * update list, a manage list with swipe-to-delete, and a 4S panel. appear() binds the views and
 * builds all three adapters from one province tree fetched from DatastoreController2, then
 * refreshPage() shows the panel for the current status. Search input is debounced by 500 ms
 * through MyRunnable, which queries cities and fills the search adapter; downloadCityData() then
 * acts on the first hit. Datastore callbacks go to updateList() or updateItem(), which refresh
 * only the adapters whose list is visible.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customadapter.OfflineDataAdapterPortrait;
import com.fenmerex.navi.util.customadapter.OfflineDataManageAdapterPortrait;
import com.fenmerex.navi.util.customadapter.OfflineDataSearchAdapterPortrait;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenu;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuBridge;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuCreator;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItem;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuItemClickListener;
import com.fenmerex.navi.util.customview.My4SView;
import com.fenmerex.navi.util.customview.MyRecyclerView;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.util.urlhelper.UrlType;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviEnterType;
import com.ellaza.android.controller.DatastoreController2;
import com.ellaza.android.controller.Dynamic4SController;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.data.SilentDownLoadHelper;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.storage.LocalStorage;
import com.ellaza.android.mapbarmap.datastore2.manager.NAmityDatastoreManager;
import com.ellaza.android.mapbarmap.datastore2.ui.bean.ProvinceBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.PoiQueryController;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.fenmerex.uds.UDSEventManager;
import com.ellaza.navi.RouteBase;
import com.ellaza.poiquery.PoiSearch;

import java.util.List;
import java.util.Set;

/**
 * 数据管理
 */
public class OfflineDataManageViewer extends MyBaseViewer implements View.OnClickListener, View.OnTouchListener {
    /**
     * Created and added to group_4s only when SHOW_4S is true in appear(); stays null otherwise.
     */
    private My4SView m4S;
    private OfflineDataAdapterPortrait mUpdateAdapter;
    private OfflineDataManageAdapterPortrait mManageAdapter;
    private OfflineDataSearchAdapterPortrait mSearchAdapter;


    /**
     * The three lists share one area; their visibility, set by refreshPage(), decides which
     * adapters updateList() and updateItem() refresh.
     */
    private RecyclerView mUpdateList;
    private MyRecyclerView mManageList;
    private RecyclerView mSearchList;


    private Button btn_datamanage, btn_dataupate, btn_4s, btn_download_city;
    private ImageView btn_clear;
    private ViewGroup btn_search;
    private ViewGroup group_4s, btn_back, lay_download_city;
    private ViewGroup group_title_line1;
    private TextView txt_space;
    private EditText txt_search;

    /**
     * The search queued on myHandle, or null when none is pending; cleared on each text change and
     * in onDestroy().
     */
    private MyRunnable delayRunnable;
    /**
     * Result of the last search; downloadCityData() reads its first entry and the manage-mode fail
     * listener checks that it is not empty.
     */
    private List<PoiCity> saveSearchList;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the viewer, so both
     * the debounced search and the deferred auto-update check run there.
     */
    private Handler myHandle = new Handler();
    /**
     * Overwritten in appear() from whether the dynamic 4S URL type is enabled.
     */
    private boolean SHOW_4S = true;

    // 0-数据更新, 1-数据管理， 2-动态4S
    private int status = 0;


    /**
     * Both branches use the same layout; when landscape is supported it is also registered as the
     * landscape content and two layouts are declared.
     */
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_offline_data;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_offline_data;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_offline_data;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * Gives every row of the manage list one right-side delete item whose width comes from a
     * dimension resource and whose height matches the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftSwipeMenu, SwipeMenu rightSwipeMenu, int viewType) {
            int width = GlobalUtil.getContext().getResources().getDimensionPixelSize(R.dimen.fdnavi_offline_data_list_rightDel);
            // 1.MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2.指定具体的高，比如80;
            // 3.WRAP_CONTENT，自身高度，不推荐;
            SwipeMenuItem deleteItem = new SwipeMenuItem(GlobalUtil.getContext())
                    .setBackground(R.drawable.fdnavi_fdsetting_offlinedata_del_bk)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setText(R.string.fdnavi_fd_truck_num_del)
                    .setTextColor(Color.WHITE);
            rightSwipeMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Closes the swiped menu before deleting, marks the controller as handling data, then removes
     * the row at the swiped adapter position.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            DatastoreController2.getInstance().setHandleData(true);
            if (mManageAdapter != null)
                mManageAdapter.del(menuBridge.getAdapterPosition());
        }
    };

    private TextWatcher mTextChanger = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Cancelling any queued search on each edit means only the last edit within 500 ms
        // triggers a query.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (delayRunnable != null) {
                myHandle.removeCallbacks(delayRunnable);
                delayRunnable = null;
            }
            if (TextUtils.isEmpty(s)) {
                if (mSearchAdapter != null)
                    mSearchAdapter.reset();
            }
        }

        // Empty text refreshes the page at once, which hides the search list and clear button,
        // instead of queueing a search. Example: typing two characters quickly cancels the first
        // queued run, so a single query runs 500 ms after the second key.
        @Override
        public void afterTextChanged(Editable s) {
            Editable editable = s;
            if (editable.length() == 0) {
                refreshPage();
                return;
            }
            delayRunnable = new MyRunnable();
            myHandle.postDelayed(delayRunnable, 500);

        }
    };


    /**
     * View binding and adapter setup run only when isViewChange() is true; the storage label and
     * the offline toast are handled on every appear().
     */
    @Override
    public void appear() {
        if (isViewChange()) {
            UDSEventManager.getInstance().addPage("P4005");
            View root = getContentView();
            this.btn_back = (ViewGroup) root.findViewById(R.id.btn_back);
            this.btn_dataupate = (Button) root.findViewById(R.id.btn_data_update);
            this.btn_datamanage = (Button) root.findViewById(R.id.btn_data_manage);
            this.btn_4s = (Button) root.findViewById(R.id.btn_4s);
            this.txt_space = (TextView) root.findViewById(R.id.txt_space);
            this.mUpdateList = (RecyclerView) root.findViewById(R.id.list_cities);
            this.mManageList = (MyRecyclerView) root.findViewById(R.id.list_cities_downloaded);
            this.mSearchList = (RecyclerView) root.findViewById(R.id.list_cities_search);
            this.txt_search = (EditText) root.findViewById(R.id.txt_search);
            this.btn_clear = (ImageView) root.findViewById(R.id.btn_clear);
            this.lay_download_city = (ViewGroup) root.findViewById(R.id.lay_download_city);
            this.btn_download_city = (Button) root.findViewById(R.id.btn_download_city);
            txt_search.addTextChangedListener(mTextChanger);

            this.btn_back.setOnClickListener(this);
            this.btn_dataupate.setOnClickListener(this);
            this.btn_datamanage.setOnClickListener(this);
            this.btn_clear.setOnClickListener(this);
            this.mManageList.setOnTouchListener(this);
            this.mSearchList.setOnTouchListener(this);
            this.mUpdateList.setOnTouchListener(this);
            this.btn_4s.setOnClickListener(this);
            this.btn_download_city.setOnClickListener(this);

            // Route and search resources are released and the data lock taken before the datastore
            // controller starts and its listener is registered, so the list fetched next comes
            // from the started controller.
            NaviManager.getInstance().removeExplorerRoutes();
            RouteBase.releaseAll();
            PoiSearch.releaseAll();
            HmiCommondata.getG_instance().getDataLock();
            DatastoreController2.getInstance().onCreate();
            DatastoreController2.getInstance().setOnDatastoreItemStatusChangeListener(this.onDatastoreItemStatusChangeListener);
            // The same list reference is handed to all three adapters.
            List<ProvinceBean> list = DatastoreController2.getInstance().getAllDatasTreeForUI();

            this.mUpdateAdapter = new OfflineDataAdapterPortrait(GlobalUtil.getContext(), list);
            MyLinearLayoutManager myUpdateList = new MyLinearLayoutManager(getContext());
            this.mUpdateList.setLayoutManager(myUpdateList);
            this.mUpdateList.setAdapter(this.mUpdateAdapter);

            this.mManageAdapter = new OfflineDataManageAdapterPortrait(GlobalUtil.getContext(), list);
            MyLinearLayoutManager myManageList = new MyLinearLayoutManager(getContext());
            this.mManageList.setSwipeMenuCreator(swipeMenuCreator);
            this.mManageList.setSwipeMenuItemClickListener(mMenuItemClickListener);
            this.mManageList.setLayoutManager(myManageList);
            this.mManageList.setAdapter(this.mManageAdapter);

            this.mSearchAdapter = new OfflineDataSearchAdapterPortrait(GlobalUtil.getContext(), list);
            MyLinearLayoutManager mySearchList = new MyLinearLayoutManager(getContext());
            this.mSearchList.setLayoutManager(mySearchList);
            this.mSearchList.setAdapter(this.mSearchAdapter);
            // Auto-update runs 100 ms later and only when the automatic update switch is on and
            // Wi-Fi is linked.
            myHandle.postDelayed(new Runnable() {

                @Override
                public void run() {
                    NetStatusManager manager = NetStatusManager.getInstance();
                    boolean isAutoUpdate = PreferencesConfig.getSlSwitch(); // 自动更新开关
                    if (isAutoUpdate && manager.isWifiLinked()) {
                        DatastoreController2.getInstance().autoUpdateOfflineMap();
                    }
                }

            }, 100);
            this.mManageAdapter.setmDataChanger(new OfflineDataManageAdapterPortrait.DataChange() {

                @Override
                public void onDelCalled(String pid) {
                }
            });

            if (UrlHelper.getInstance().isEnable(UrlType.TYPE_DYNAMIC4S)) {
                SHOW_4S = true;
            } else {
                SHOW_4S = false;
            }

            group_4s = (ViewGroup) root.findViewById(R.id.group_4S);
            // Without 4S the group is hidden, its button removed, and the manage button takes the
            // right-edge background because it becomes the last tab.
            if (SHOW_4S) {
                m4S = new My4SView(getContext());
                group_4s.addView(m4S);
                Dynamic4SController.getInstance().checkDynamic4SVersion();
            } else {
                group_4s.setVisibility(View.INVISIBLE);
                btn_datamanage.setBackgroundResource(R.drawable.fdnavi_fdbootsetting_right_button);
                btn_4s.setVisibility(View.GONE);
            }
            btn_search = (ViewGroup) root.findViewById(R.id.btn_search);
            group_title_line1 = (ViewGroup) root.findViewById(R.id.group_title_line1);
            // refreshPage() sets the visibility of btn_search and group_title_line1, so they must
            // be bound before this call.
            refreshPage();
        }
        refreshStorage();
        if (NetStatusManager.getInstance().isConnected() == false) {
            ToastUtil.showToastShort(GlobalUtil.getContext().getString(R.string.fdnavi_fd_data_offline));
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped by the fast-click guard before any dispatch.
        if (FDUtils.isFastClick()) return;
        if (v.getId() == R.id.btn_back) {
            back();
        } else if (v.getId() == R.id.btn_data_manage) {
            onClickManage();
        } else if (v.getId() == R.id.btn_data_update) {
            onClickUpdate();
        } else if (v.getId() == R.id.btn_clear) {
            clearInputText();
        } else if (v.getId() == R.id.btn_4s) {
            onClick4S();
        } else if (v.getId() == R.id.btn_download_city) {
            downloadCityData();
        }
    }

    /**
     * When the screen was entered as a settings child it leaves through the controller; otherwise
     * it pops the page stack.
     */
    private void back() {
        if (FDNaviController.getInstance().getFdNaviEnterType() == FDNaviEnterType.FDNaviEnterType_SettingChild) {
            FDNaviController.getInstance().backToOut();
        } else
            PageManager.back();
    }

    /**
     * Always reports the key as consumed, including when a fast repeat is ignored.
     */
    @Override
    public boolean onBackPressed() {
        if (FDUtils.isFastClick()) return true;
        back();
        return true;
    }


    //下载指定城市的数据
    private void downloadCityData() {
        // Clearing the text fires the watcher, which runs refreshPage() for the current status;
        // the lines after it then force the update-list layout without changing status.
        txt_search.setText("");
        GlobalUtil.hideKeyboard();
        mUpdateList.setVisibility(View.VISIBLE);
        mManageList.setVisibility(View.INVISIBLE);
        lay_download_city.setVisibility(View.GONE);
        btn_dataupate.setSelected(true);
        btn_datamanage.setSelected(false);
        btn_4s.setSelected(false);
        group_4s.setVisibility(View.INVISIBLE);

        btn_search.setVisibility(View.VISIBLE);
        group_title_line1.setVisibility(View.VISIBLE);
        // 空间大小
        txt_space.setVisibility(View.VISIBLE);


        // Requires saveSearchList to hold at least one city; the download button that calls this
        // is made visible only when it does.
        String key = NAmityDatastoreManager.getInstance().getKeyByItemName(saveSearchList.get(0).getName());
        // 未找到时定位到首项
        int pos = 0;
        List<ProvinceBean> list = DatastoreController2.getInstance().getAllDatasTreeForUI();
        // 展开省份
        if (saveSearchList.get(0).getLevel() != 1) {
            String parentKey = NAmityDatastoreManager.getInstance().getParentNode(key);
            for (int i = 0; i < list.size(); i++) {
                if (parentKey.equals(list.get(i).getProvinceId())) {
                    pos = i;
                    break;
                }
            }
            DatastoreController2.getInstance().onClickDownloadBtn(key);
            mUpdateAdapter.expendItem(parentKey);

        } else if (saveSearchList.get(0).isSpecialAdmin()) {
            // 城区
            for (int i = 0; i < list.size(); i++) {
                if (key.equals(list.get(i).getProvinceId())) {
                    pos = i;
                    break;
                }
            }
            Runnable callBack = new Runnable() {

                @Override
                public void run() {

                }
            };
            // For a special administrative result, downloads of the cities in that province are
            // started with an empty callback, then the row is expanded.
            DatastoreController2.getInstance().startCytiesInProvice(callBack, key);
            mUpdateAdapter.expendItem(key);
        } else {
            // 省和直辖市
            for (int i = 0; i < list.size(); i++) {
                if (key.equals(list.get(i).getProvinceId())) {
                    pos = i;
                    break;
                }
            }

            // For a province or municipality the row is only expanded; no download is started
            // here.
            mUpdateAdapter.expendItem(key);
        }
        // With a current city the list scrolls one row past the province, for example pos 3 of 10
        // scrolls to row 4, unless pos equals the list size; scrollToPositionWithOffset with
        // offset 0 puts that row at the top.
        if (DatastoreController2.getInstance().getCurCity() != null) {
            // 已选择城市
            if (pos != -1) {
                if (pos != list.size()) {
                    mUpdateList.scrollToPosition(pos + 1);
                    ((LinearLayoutManager) mUpdateList.getLayoutManager()).scrollToPositionWithOffset(pos + 1, 0);
                } else {
                    mUpdateList.scrollToPosition(pos);
                    ((LinearLayoutManager) mUpdateList.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
                }
            }
        } else {
            // 未选择城市
            if (pos != -1) {
                mUpdateList.scrollToPosition(pos);
                ((LinearLayoutManager) mUpdateList.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
            }
        }
    }

    private void clearInputText() {
        txt_search.setText("");
    }

    /**
     * status is set before the text is cleared, so the refreshPage() fired by the watcher already
     * shows the manage panel; updateList() then reloads the newly visible list.
     */
    public void onClickManage() {
        status = 1;
        txt_search.setText("");
        refreshPage();
        updateList();
    }

    /**
     * Same order as onClickManage(), for the update list.
     */
    public void onClickUpdate() {
        status = 0;
        txt_search.setText("");
        refreshPage();
        updateList();
    }

    /**
     * The search text is kept, so if it is not empty refreshPage() still shows the search list
     * over the 4S panel.
     */
    public void onClick4S() {
        status = 2;
        refreshPage();
    }

    /**
     * Builds an HTML label of free over total space on the current storage device, free in blue
     * and the slash and total in dark grey, for example 3G/28G.
     */
    public void refreshStorage() {
        LocalStorage localStorage = MapbarStorageUtil.getCurrentStorageDevice(true);
        long freeSpace = localStorage.getQuota().getFreeSpace();
        long totalSpace = localStorage.getQuota().getTotalSpace();

        final String result = "<font color=\"#1681f9\">" + checkStorage(freeSpace) + "</font>" + "<font color=\"#222222\">" + "/"
                + checkStorage(totalSpace) + "</font>";
        if (txt_space != null)
            txt_space.setText(Html.fromHtml(result));
    }

    /**
     * Divides by 1024 up to three times with integer truncation: 1536 gives "1K", and 5368709120
     * gives 5242880, 5120, then "5G". Values of 1024 G or more stay in G.
     */
    private String checkStorage(long size) {
        if (size < 1024) {
            return size + "B";
        }
        size /= 1024;
        if (size < 1024) {
            return size + "K";
        }
        size /= 1024;
        if (size < 1024) {
            return size + "M";
        }
        size /= 1024;
        return size + "G";
    }

    /**
     * 更新信息
     */
    public void updateItem() {
        // Only visible adapters get the item-level change; hidden lists are reloaded in full by
        // updateList() when their tab is selected.
        Set<String> setString = DatastoreController2.getInstance().getNeedUpdateItemsSet();
        if (mUpdateAdapter != null && mUpdateList.getVisibility() == View.VISIBLE) {
            mUpdateAdapter.notifyItemChanged(setString);
        }
        if (mManageAdapter != null && mManageList.getVisibility() == View.VISIBLE) {
            mManageAdapter.notifyItemChanged(setString);
        }
        if (mSearchAdapter != null && mSearchList.getVisibility() == View.VISIBLE) {
            mSearchAdapter.notifyItemChanged(setString);
        }
    }

    /**
     * Fetches a fresh tree from the controller and pushes it into each visible adapter before
     * refreshing the storage label, whose space changes as data is downloaded or deleted.
     */
    public void updateList() {
        List<ProvinceBean> list = DatastoreController2.getInstance().getAllDatasTreeForUI();

        if (mUpdateAdapter != null && mUpdateList.getVisibility() == View.VISIBLE) {
            mUpdateAdapter.setM_list(list);
            mUpdateAdapter.notifyDataChange();
        }
        if (mManageAdapter != null && mManageList.getVisibility() == View.VISIBLE) {
            mManageAdapter.setM_list(list);
            mManageAdapter.notifyDataChange();
        }
        if (mSearchAdapter != null && mSearchList.getVisibility() == View.VISIBLE) {
            mSearchAdapter.setM_list(list);
            mSearchAdapter.notifyDataChange();
        }
        refreshStorage();
    }

    /**
     * Any touch on the lists hides the keyboard; returning false leaves the event to the list so
     * scrolling and swiping still work.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GlobalUtil.hideKeyboard();
        return false;
    }

    /**
     * Registered in appear(): a status change reloads whole lists, an item status change refreshes
     * only the changed items, and onChange is ignored.
     */
    public DatastoreController2.OnDatastoreItemStatusChangeListener onDatastoreItemStatusChangeListener = new DatastoreController2.OnDatastoreItemStatusChangeListener() {

        @Override
        public void onStatusChange() {
            updateList();
        }

        @Override
        public void onItemStatusChange() {
            updateItem();
        }

        @Override
        public void onChange() {
        }
    };

    /**
     * Starts the datastore controller and stops the silent download timer while the screen is
     * started.
     */
    @Override
    public void onStart() {
        super.onStart();
        DatastoreController2.getInstance().onStart();
        SilentDownLoadHelper.getInstance().stopTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        DatastoreController2.getInstance().onStop();
    }

    /**
     * Removes a queued search so it cannot run refreshPage() on this viewer after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (delayRunnable != null) {
            myHandle.removeCallbacks(delayRunnable);
            delayRunnable = null;
        }
        super.onDestroy();
    }


    /**
     * 刷新页面布局
     */
    private void refreshPage() {
        // status 0 shows the update list and 1 the manage list; any other value falls to the 4S
        // layout. The download-city layout is hidden in all three, so only the manage-mode fail
        // listener reveals it.
        if (status == 0) {
            // 数据更新
            mUpdateList.setVisibility(View.VISIBLE);
            mManageList.setVisibility(View.INVISIBLE);
            lay_download_city.setVisibility(View.GONE);
            btn_dataupate.setSelected(true);
            btn_datamanage.setSelected(false);
            btn_4s.setSelected(false);
            group_4s.setVisibility(View.INVISIBLE);

            btn_search.setVisibility(View.VISIBLE);
            group_title_line1.setVisibility(View.VISIBLE);
            // 空间大小
            txt_space.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            //数据管理
            mUpdateList.setVisibility(View.INVISIBLE);
            mManageList.setVisibility(View.VISIBLE);
            lay_download_city.setVisibility(View.GONE);
            btn_dataupate.setSelected(false);
            btn_datamanage.setSelected(true);
            btn_4s.setSelected(false);
            group_4s.setVisibility(View.INVISIBLE);

            btn_search.setVisibility(View.VISIBLE);
            group_title_line1.setVisibility(View.VISIBLE);
            // 空间大小
            txt_space.setVisibility(View.VISIBLE);
        } else {
            // 4S
            mUpdateList.setVisibility(View.INVISIBLE);
            mManageList.setVisibility(View.INVISIBLE);
            lay_download_city.setVisibility(View.GONE);
            group_4s.setVisibility(View.VISIBLE);
            btn_dataupate.setSelected(false);
            btn_datamanage.setSelected(false);
            btn_4s.setSelected(true);

            btn_search.setVisibility(View.INVISIBLE);
            group_title_line1.setVisibility(View.INVISIBLE);
            txt_space.setVisibility(View.INVISIBLE);
        }
        // 搜索内容的切换
        if (txt_search.getText().length() == 0) {
            btn_clear.setVisibility(View.GONE);
            mSearchList.setVisibility(View.INVISIBLE);
        } else {
            btn_clear.setVisibility(View.VISIBLE);
            mSearchList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The debounced search: refreshPage() runs first so the search list is visible, then the query
     * result is stored in saveSearchList and, in update or manage mode only, handed to the search
     * adapter; in 4S mode the result is stored but not shown.
     */
    private class MyRunnable implements Runnable {

        public MyRunnable() {
        }

        @Override
        public void run() {
            refreshPage();
            List<PoiCity> list = PoiQueryController.getInstance().queryCityIdList(
                    "" + txt_search.getText(), 3);
            // The no-result toast also requires non-empty text, since the field can be cleared
            // between queueing and running.
            if ((list == null || list.size() == 0) && txt_search.getText().length() != 0) {
                ToastUtil.showToastShort(GlobalUtil.getContext().getString(
                        R.string.fdnavi_fd_data_search_noresult));
            }
            saveSearchList = list;
            // Update mode clears the listener and hides downloaded entries; manage mode shows them
            // and adds a listener that reveals the download button when the adapter reports a
            // failure and there are results.
            if (status == 0) {
                if (mSearchAdapter != null) {
                    mSearchAdapter.setListener(null);
                    mSearchAdapter.setShowDownloaded(false);
                    mSearchAdapter.setM_listResult(list);
                    mSearchAdapter.notifyDataChange();
                }
            } else if (status == 1) {
                if (mSearchAdapter != null) {
                    mSearchAdapter.setListener(new OfflineDataSearchAdapterPortrait.OnSearchRltListener() {
                        @Override
                        public void onResultFail() {
                            if (saveSearchList != null && saveSearchList.size() != 0) {
                                lay_download_city.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    mSearchAdapter.setShowDownloaded(true);
                    mSearchAdapter.setM_listResult(list);
                    mSearchAdapter.notifyDataChange();
                }
            }
        }
    }

    /**
     * Draws a 2-pixel line in a resource colour under each visible row, across the row's width
     * from x 0.
     */
    class MyDivider extends RecyclerView.ItemDecoration {

        private Paint mPaint;

        public MyDivider(Context context) {
            mPaint = new Paint();
            mPaint.setStrokeWidth(2);
            mPaint.setColor(context.getResources().getColor(R.color.fdnavi_offline_list_divider));
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int left = 0;
                int right = child.getWidth();
                // y is the row's top minus its top margin plus its height; for example top 100,
                // margin 0 and height 60 draws at y 160.
                int top = child.getTop() - params.topMargin;

                int y = top + child.getHeight();
                c.drawLine(left, y, right, y, mPaint);
            }
        }
    }
}
