/*
 * Settings screen for choosing the navigation voice. It shows one fixed voice button and two
 * downloadable voice lists, convention and dialect. appear() runs init() once per view change,
 * which binds views, sets the fixed button's state, creates a TtsDataStore and hooks its listener.
 * That listener's getItems() splits the store's items into the two lists and attaches the
 * adapters. Its progress, state and failure callbacks find rows by id. Choosing any voice stores a
 * role number in the preferences and in TTSManager, marks exactly one button as in use, and speaks
 * a sample a second later.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customadapter.ProductProgressBar;
import com.fenmerex.navi.util.ttsstore.TtsDataStore;
import com.fenmerex.navi.util.ttsstore.TtsLisener;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.navivoicewidget.NaviVoiceAdapter;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.mapdal.DatastoreItem;
import com.ellaza.mapdal.TTSManager;
import com.ellaza.navi.RouteBase;
import com.ellaza.poiquery.PoiSearch;

import java.util.ArrayList;

/**
 * 导航语音优化
 */

public class NaviVoiceOptimizeViewer extends MyBaseViewer implements View.OnClickListener {
    /**
     * Assigned in bindView(); every click handler below assumes bindView() has already run for the
     * current content view.
     */
    private ViewGroup btn_back;
    private Button btn_voice_type1;
    private TextView txt_voice_type1;
    private RecyclerView dialectVoiceRecycleView, conventionVoiceRecycleView;
    private Context context;
    private ViewGroup lay_title;
    /**
     * Backing lists for the two adapters built on the next lines; getItems() clears and refills
     * these same objects in place and never reassigns them, so the adapters keep pointing at the
     * current contents.
     */
    private ArrayList<DatastoreItem> conventionVoiceList = new ArrayList<>();
    private NaviVoiceAdapter conventionVoiceAdapter = new NaviVoiceAdapter(conventionVoiceList);
    private ArrayList<DatastoreItem> dialectVoiceList = new ArrayList<>();
    private NaviVoiceAdapter dialectVoiceAdapter = new NaviVoiceAdapter(dialectVoiceList);
    /**
     * Created lazily in init() and kept for the life of the viewer; null until the first appear()
     * with a view change, and released in onDestroy().
     */
    private TtsDataStore ttsDataStore;
    /**
     * Bound to the thread that constructs the viewer; carries only the delayed voice sample posted
     * by setRole().
     */
    private Handler handler = new Handler();

    @Override
    protected void setMyViewerParam() {
        // Both branches use the portrait layout, and the landscape slot also points at it; only
        // layoutCount differs, 2 when landscape is supported and 1 otherwise.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_navi_voice_optimize_portrait;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_navi_voice_optimize_portrait;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_navi_voice_optimize_portrait;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * Refreshes the download, use and progress widgets of the row whose item id matches, by
     * handing them to the adapter's setDownloadStatus. Ids not in this list are ignored, so
     * callers can offer the same id to both lists. The loop does not break, so if an id appears
     * twice the last matching row is updated.
     */
    private void updateButtonStatus(String id, ArrayList<DatastoreItem> datastoreList, NaviVoiceAdapter navoiceAdapter, RecyclerView voiceRecycleView) {
        int position = -1;
        for (int i = 0; i < datastoreList.size(); i++) {
            if (id.equals(datastoreList.get(i).id)) {
                position = i;
            }
        }
        if (position != -1) {
            //检索到对应位置的UI
            Button downloadButton = ((Button) navoiceAdapter.getViewByPosition(voiceRecycleView, position, R.id.btn_download));
            Button useButton = ((Button) navoiceAdapter.getViewByPosition(voiceRecycleView, position, R.id.btn_use));
            ProductProgressBar progressBar = ((ProductProgressBar) navoiceAdapter.getViewByPosition(voiceRecycleView, position, R.id.voice_progressBar));
            navoiceAdapter.setDownloadStatus(ttsDataStore, downloadButton, useButton, progressBar, id);
        }
    }

    /**
     * Same id lookup as updateButtonStatus, but it only pushes the new progress value into the
     * matching row's progress bar; an id missing from this list leaves it untouched.
     */
    private void updateProgressValue(String id, int value, ArrayList<DatastoreItem> datastoreList, NaviVoiceAdapter stepAdapter, RecyclerView voiceRecycleView) {
        int position = -1;
        for (int i = 0; i < datastoreList.size(); i++) {
            if (id.equals(datastoreList.get(i).id)) {
                position = i;
            }
        }
        if (position != -1) {
            //检索到对应位置的UI
            ProductProgressBar progressBar = ((ProductProgressBar) stepAdapter.getViewByPosition(voiceRecycleView, position, R.id.voice_progressBar));
            progressBar.setProgress(value);
        }
    }

    @Override
    public void appear() {
        // The full setup, including the route and POI release calls and the data lock, runs only
        // when the view changed; the offline toast below is shown on every appear while the
        // network is down.
        if (isViewChange()) {
            context = GlobalUtil.getContext();
            init();
            NaviManager.getInstance().removeExplorerRoutes();
            RouteBase.releaseAll();
            PoiSearch.releaseAll();
            HmiCommondata.getG_instance().getDataLock();
        }
        if (!NetStatusManager.getInstance().isConnected()) {
            ToastUtil.showToastShort(GlobalUtil.getContext().getString(R.string.fdnavi_fd_data_offline));
        }
    }

    /**
     * Order matters: bindView() must come before initData(), which reads txt_voice_type1 and hides
     * lay_title. The store is created only once, so a later init() keeps the existing TtsDataStore
     * and listener, and only the adapter click listeners are registered again.
     */
    private void init() {
        bindView();
        initData();
        if (ttsDataStore == null) {
            ttsDataStore = new TtsDataStore();
            ttsDataStore.setListener(ttsLisener);
        }
        onItemChildClick();
    }

    /**
     * Both adapters share one rule: a tap on the download button starts a download of that row's
     * item id, but only when the network is connected and otherwise shows the offline toast. A tap
     * on any other child view selects that row's voice.
     */
    private void onItemChildClick() {
        dialectVoiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.btn_download) {
                    if (!NetStatusManager.getInstance().isConnected()) {
                        //网络连接不可用
                        ToastUtil.showToastShort(GlobalUtil.getContext().getString(R.string.fdnavi_fd_data_offline));
                    } else {
                        DatastoreItem item = dialectVoiceList.get(position);
                        ttsDataStore.downloadItem(item.id);
                    }
                } else {
                    setDialectUseButtonState(position);
                }
            }
        });
        conventionVoiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.btn_download) {
                    if (!NetStatusManager.getInstance().isConnected()) {
                        //网络连接不可用
                        ToastUtil.showToastShort(GlobalUtil.getContext().getString(R.string.fdnavi_fd_data_offline));
                    } else {
                        DatastoreItem item = conventionVoiceList.get(position);
                        ttsDataStore.downloadItem(item.id);
                    }
                } else {
                    setConventionUseButtonState(position);
                }
            }
        });
    }

    /**
     * Marks the tapped convention row as in use and resets the fixed button and every other row in
     * both lists. It then maps the voice name to a role: "一峰" gives 0, "楠楠" gives 3, and any other
     * name gives -1. The role is passed to setRole().
     */
    private void setConventionUseButtonState(int position) {
        // Drops a sample still queued by an earlier selection; posted Runnables carry message code
        // 0, so switching voices quickly leaves only the newest sample pending.
        handler.removeMessages(0);
        int role = 0;
        btn_voice_type1.setSelected(false);
        btn_voice_type1.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
        btn_voice_type1.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        for (int i = 0; i < conventionVoiceList.size(); i++) {
            Button useButton = ((Button) conventionVoiceAdapter.getViewByPosition(conventionVoiceRecycleView, i, R.id.btn_use));
            if (position == i) {
                useButton.setSelected(true);
                useButton.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_using));
                useButton.setTextColor(context.getResources().getColor(R.color.fdnavi_color_16bcf9));
            } else {
                useButton.setSelected(false);
                useButton.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
                useButton.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
            }
        }
        for (int i = 0; i < dialectVoiceList.size(); i++) {
            Button useButton = ((Button) dialectVoiceAdapter.getViewByPosition(dialectVoiceRecycleView, i, R.id.btn_use));
            useButton.setSelected(false);
            useButton.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
            useButton.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        }
        if (conventionVoiceList.get(position).name.equals("一峰")) {
            role = 0;
        } else if (conventionVoiceList.get(position).name.equals("楠楠")) {
            role = 3;
        } else {
            role = -1;
        }
        setRole(role);
    }

    /**
     * Mirror of setConventionUseButtonState for the dialect list. role starts at -1 and is changed
     * only for the four listed names: "晓倩" to 4, "晓蓉" to 5, "晓美" to 7 and "大龙" to 6. An unlisted
     * name therefore still calls setRole(-1).
     */
    private void setDialectUseButtonState(int position) {
        handler.removeMessages(0);
        int role = -1;
        btn_voice_type1.setSelected(false);
        btn_voice_type1.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
        btn_voice_type1.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        for (int i = 0; i < conventionVoiceList.size(); i++) {
            Button useButton = ((Button) conventionVoiceAdapter.getViewByPosition(conventionVoiceRecycleView, i, R.id.btn_use));
            useButton.setSelected(false);
            useButton.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
            useButton.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        }
        for (int i = 0; i < dialectVoiceList.size(); i++) {
            Button useButton = ((Button) dialectVoiceAdapter.getViewByPosition(dialectVoiceRecycleView, i, R.id.btn_use));
            if (position == i) {
                useButton.setSelected(true);
                useButton.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_using));
                useButton.setTextColor(context.getResources().getColor(R.color.fdnavi_color_16bcf9));
            } else {
                useButton.setSelected(false);
                useButton.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
                useButton.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
            }
        }

        if (dialectVoiceList.get(position).name.equals("晓倩")) {
            role = 4;
        } else if (dialectVoiceList.get(position).name.equals("晓蓉")) {
            role = 5;
        } else if (dialectVoiceList.get(position).name.equals("晓美")) {
            role = 7;
        } else if (dialectVoiceList.get(position).name.equals("大龙")) {
            role = 6;
        }
        setRole(role);

    }

    private void bindView() {
        View view = getContentView();
        btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
        btn_voice_type1 = (Button) view.findViewById(R.id.btn_voice_type1);
        txt_voice_type1 = (TextView) view.findViewById(R.id.txt_voice_type1);
        dialectVoiceRecycleView = (RecyclerView) view.findViewById(R.id.dialectVoiceRecycleView);
        conventionVoiceRecycleView = (RecyclerView) view.findViewById(R.id.conventionVoiceRecycleView);
        lay_title = (ViewGroup) view.findViewById(R.id.lay_title);

        btn_back.setOnClickListener(this);
        btn_voice_type1.setOnClickListener(this);
    }

    /**
     * lay_title stays hidden until the store delivers its items in getItems(). The fixed button
     * shows "in use" only when its label text equals the adapter's getVoiceSetting() string;
     * otherwise it gets the plain "use" style.
     */
    private void initData() {
        lay_title.setVisibility(View.GONE);
        if (txt_voice_type1.getText().toString().equals(conventionVoiceAdapter.getVoiceSetting())) {
            btn_voice_type1.setSelected(true);
            btn_voice_type1.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_using));
            btn_voice_type1.setTextColor(context.getResources().getColor(R.color.fdnavi_color_16bcf9));
        } else {
            btn_voice_type1.setSelected(false);
            btn_voice_type1.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
            btn_voice_type1.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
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

    @Override
    public void onClick(View v) {
        // The fixed voice button always selects role 1; the back button leaves the page through
        // PageManager.
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_voice_type1) {
            int role = 1;
            onClickVoiceTypeButton(role);
        }
    }

    /**
     * Applies the role first, then marks the fixed button as in use and clears the "in use" state
     * of every row in both lists, so one selection is visible at a time.
     */
    private void onClickVoiceTypeButton(int role) {
        handler.removeMessages(0);
        setRole(role);
        btn_voice_type1.setSelected(true);
        btn_voice_type1.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_using));
        btn_voice_type1.setTextColor(context.getResources().getColor(R.color.fdnavi_color_16bcf9));
        for (int i = 0; i < dialectVoiceList.size(); i++) {
            Button useButton = ((Button) dialectVoiceAdapter.getViewByPosition(dialectVoiceRecycleView, i, R.id.btn_use));
            useButton.setSelected(false);
            useButton.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
            useButton.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        }
        for (int i = 0; i < conventionVoiceList.size(); i++) {
            Button useButton = ((Button) conventionVoiceAdapter.getViewByPosition(conventionVoiceRecycleView, i, R.id.btn_use));
            useButton.setSelected(false);
            useButton.setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
            useButton.setTextColor(context.getResources().getColor(R.color.fdnavi_search_text_color_blue));
        }
    }

    /**
     * The role is written to the user preference so the choice is remembered, and also applied to
     * TTSManager at once. After a 1000 ms delay the sample sentence is spoken, presumably so the
     * new role is in effect before it plays. The three selection methods cancel this pending
     * sample before they call here.
     */
    private void setRole(int role) {
        FDUserPreference.Navi_VOICE_SETTING.set(role);
        TTSManager.setTTSRole(role);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VoiceSpeaker.nativeSpeak(context.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_speaker));
            }
        }, 1000);
    }


    /**
     * Callbacks from TtsDataStore. Every id-based callback is offered to both lists, and the
     * helpers skip any list that does not contain the id.
     */
    private TtsLisener ttsLisener = new TtsLisener() {
        @Override
        public void updateProcess(String id, int process) {
            updateProgressValue(id, process, conventionVoiceList, conventionVoiceAdapter, conventionVoiceRecycleView);
            updateProgressValue(id, process, dialectVoiceList, dialectVoiceAdapter, dialectVoiceRecycleView);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void getItems(ArrayList<DatastoreItem> items) {
            // Rebuilds both lists from the full item set on each delivery and shows the title
            // area. Items whose names are in neither set are dropped. A name in the dialect set
            // goes straight into dialectVoiceList in delivery order.
            lay_title.setVisibility(View.VISIBLE);
            dialectVoiceList.clear();
            conventionVoiceList.clear();
            ArrayList<DatastoreItem> ttsList = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).name.equals("晓倩") || items.get(i).name.equals("晓蓉") || items.get(i).name.equals("晓美") || items.get(i).name.equals("大龙")) {
                    dialectVoiceList.add(items.get(i));
                }
                if (items.get(i).name.equals("一峰") || items.get(i).name.equals("楠楠")) {
                    ttsList.add(items.get(i));
                }
            }
            // Puts "一峰" first and "楠楠" second, whatever order they arrive in. Example: items
            // ["楠楠", "一峰"] gives ["一峰"] after this loop; the next loop then inserts "楠楠" at min(1,
            // 1) = 1, giving ["一峰", "楠楠"]. If only "楠楠" is present, it goes in at min(1, 0) = 0.
            for (int i = 0; i < ttsList.size(); i++) {
                if (ttsList.get(i).name.equals("一峰")) {
                    conventionVoiceList.add(0, ttsList.get(i));
                }
            }
            for (int i = 0; i < ttsList.size(); i++) {
                if (ttsList.get(i).name.equals("楠楠")) {
                    conventionVoiceList.add(Math.min(1, conventionVoiceList.size()), ttsList.get(i));
                }
            }
            // A new layout manager and a fresh setAdapter call happen on every getItems()
            // delivery. The store is handed to each adapter so rows can show their own download
            // state.
            dialectVoiceAdapter.notifyDataSetChanged();
            dialectVoiceAdapter.setTtsDataStore(ttsDataStore);
            MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getContext());
            dialectVoiceRecycleView.setLayoutManager(myLinearLayoutManager);
            dialectVoiceRecycleView.setAdapter(dialectVoiceAdapter);
            conventionVoiceAdapter.notifyDataSetChanged();
            conventionVoiceAdapter.setTtsDataStore(ttsDataStore);
            MyLinearLayoutManager myLinearLayoutManager1 = new MyLinearLayoutManager(getContext());
            conventionVoiceRecycleView.setLayoutManager(myLinearLayoutManager1);
            conventionVoiceRecycleView.setAdapter(conventionVoiceAdapter);
        }

        @Override
        public void updateState(String id) {
            updateButtonStatus(id, conventionVoiceList, conventionVoiceAdapter, conventionVoiceRecycleView);
            updateButtonStatus(id, dialectVoiceList, dialectVoiceAdapter, dialectVoiceRecycleView);
        }

    // Handles a failed download by posting getDeleteDataItem(name) to the global main handler, so
    // the cleanup runs on that thread rather than on the caller's thread.
    @Override
    public void dowloadingFailed(String name,int statusCode) {
        GlobalUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                //下载失败
                ttsDataStore.getDeleteDataItem(name);
            }
        });
    }
};

    @Override
    public void onDestroy() {
        // The listener is cleared before destroy() so that no late progress, state or items
        // callback reaches views that are being torn down; if the page never reached init(), there
        // is nothing to release.
        if (ttsDataStore != null) {
            ttsDataStore.setListener(null);
            ttsDataStore.destroy();
        }
        super.onDestroy();
    }
}
