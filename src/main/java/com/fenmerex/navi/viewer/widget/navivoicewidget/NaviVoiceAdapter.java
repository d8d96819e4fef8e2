/*
 * List adapter that renders one row per downloadable navigation voice. Each row gets a display
 * label and icon from the item's name, and its download and use buttons are drawn from state held
 * in a TtsDataStore. convert runs for each bound row and hands the row's views to
 * setDownloadStatus, which looks up the item and any pending update task by id. setTtsDataStore
 * must be called before rows bind, because convert passes the stored value straight through. A
 * failure dialog is built lazily and is shown once per failed task until that task leaves the
 * failed state.
 */
package com.fenmerex.navi.viewer.widget.navivoicewidget;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.util.customadapter.ProductProgressBar;
import com.fenmerex.navi.util.ttsstore.TtsDataStore;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.mapdal.DataUpdateTask;
import com.ellaza.mapdal.DatastoreItem;

import java.util.ArrayList;
import java.util.HashSet;

public class NaviVoiceAdapter extends BaseQuickAdapter<DatastoreItem, BaseViewHolder> {

    private ArrayList<DatastoreItem> resultData;
    /**
     * Views of the most recently bound row; every convert call overwrites them, so they reflect
     * only the last row bound.
     */
    private ProductProgressBar voice_progressBar;
    private Button btn_download, btn_use;
    private TtsDataStore ttsDataStore;
    /**
     * Created on the first failure and reused for later ones.
     */
    private CustomDialog voiceDownloadFailDialog;
    /**
     * Item ids whose failure dialog has already been shown. An id is removed once its task is gone
     * or no longer in state 7, so a later failure shows the dialog again.
     */
    private HashSet<String> failShownIds = new HashSet<>();

    public NaviVoiceAdapter(ArrayList<DatastoreItem> data) {
        super(R.layout.fdnavi_fditem_navi_voice_list, data);
        this.resultData = data;
    }

    public TtsDataStore getTtsDataStore() {
        return ttsDataStore;
    }

    public void setTtsDataStore(TtsDataStore ttsDataStore) {
        this.ttsDataStore = ttsDataStore;
    }

    /**
     * Sets visibility, text, colour and background of the two buttons and the progress bar for one
     * row. With no task it chooses by item.state: 0 offers download, 1 offers update, and any
     * other value shows the use button. With a task it chooses by task.state; a task state that no
     * branch matches leaves the views as they already were.
     */
    public void setDownloadStatus(TtsDataStore mTtsDataStore, Button btn_download,
                                  Button btn_use, ProductProgressBar current_progressBar,
                                  String itemID) {
        DatastoreItem item;
        // Both lookups are by id. item is dereferenced in the no-task branch, so the id must exist
        // in the store whenever there is no task.
        DataUpdateTask currentItemTask = mTtsDataStore.getItemTaskByid(itemID);
        item = mTtsDataStore.getItemByid(itemID);
        // The shown-once flag is cleared before branching, so a task that recovers and later fails
        // again gets a fresh dialog.
        if (currentItemTask == null || currentItemTask.state != 7) {
            failShownIds.remove(itemID);
        }
        if (currentItemTask == null) {// 没有更新任务
            if (item.state == 0) {// 没下载
                btn_download.setVisibility(View.VISIBLE);
                btn_use.setVisibility(View.GONE);
                btn_download.setText("下载");
                btn_download.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                btn_download.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                current_progressBar.setVisibility(View.INVISIBLE);
            } else if (item.state == 1) {// 有更新
                btn_download.setVisibility(View.VISIBLE);
                btn_use.setVisibility(View.GONE);
                btn_download.setText("更新");
                btn_download.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                btn_download.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                current_progressBar.setVisibility(View.INVISIBLE);
            } else {
                btn_download.setVisibility(View.GONE);
                btn_use.setVisibility(View.VISIBLE);
                current_progressBar.setVisibility(View.INVISIBLE);
                // Compared with the name derived from the saved preference index; the matching
                // voice gets the selected state, the in-use label and its colour, and every other
                // downloaded voice gets the plain use label.
                if (item.name.equals(getVoiceSetting())) {
                    btn_use.setSelected(true);
                    btn_use.setText(GlobalUtil.getResources().getString(
                            R.string.fdnavi_fd_setting_navi_voice_using));
                    btn_use.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_16bcf9));
                } else {
                    btn_use.setSelected(false);
                    btn_use.setText(GlobalUtil.getResources().getString(
                            R.string.fdnavi_fd_setting_navi_voice_use));
                    btn_use.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_text_color_blue));
                }
            }
        } else {
            // 当前item处于更新任务中直接显示下载相关
            if (currentItemTask.state == 0) {
                btn_download.setVisibility(View.VISIBLE);
                btn_use.setVisibility(View.GONE);
                btn_download.setText("下载");
                btn_download.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                btn_download.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                current_progressBar.setVisibility(View.INVISIBLE);
            } else if (currentItemTask.state == 9) { // 等待中
                btn_download.setVisibility(View.VISIBLE);
                btn_use.setVisibility(View.GONE);
                btn_download.setText("等待中");
                btn_download.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                btn_download.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                current_progressBar.setVisibility(View.VISIBLE);
                // downloadProgress is treated as a fraction, scaled by 100 and truncated; for
                // example, 0.457 gives 45 on the bar.
                current_progressBar.setProgress((int) (currentItemTask.downloadProgress * 100));
            } else if (currentItemTask.state == 2) { // 下载中
                btn_download.setVisibility(View.VISIBLE);
                btn_use.setVisibility(View.GONE);
                btn_download.setText("下载中");
                btn_download.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                btn_download.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                current_progressBar.setVisibility(View.VISIBLE);
                current_progressBar.setProgress((int) (currentItemTask.downloadProgress * 100));
            } else if (currentItemTask.state == 6) { // 暂停
                btn_download.setVisibility(View.VISIBLE);
                btn_use.setVisibility(View.GONE);
                btn_download.setText("已暂停");
                btn_download.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_ff5959));
                // Only the paused state swaps in the red text colour and the stop background; the
                // progress bar stays visible at its last value.
                btn_download.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_stop_n_por);
                current_progressBar.setVisibility(View.VISIBLE);
                current_progressBar.setProgress((int) (currentItemTask.downloadProgress * 100));
            } else if (currentItemTask.state == 3
                    || currentItemTask.state == 4 || currentItemTask.state == 8) { // 等待安装
                btn_download.setVisibility(View.VISIBLE);
                btn_use.setVisibility(View.GONE);
                btn_download.setText("等待安装");
                btn_download.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_FD_C5));
                btn_download.setBackgroundResource(R.drawable.fdnavi_fdsetting_btn_download_n_por);
                current_progressBar.setVisibility(View.VISIBLE);
                current_progressBar.setProgress((int) (currentItemTask.downloadProgress * 100));
            } else if (currentItemTask.state == 7) { // 失败
                // add returns false when the id is already present, so rebinding the same failed
                // row does not reopen the dialog. In this branch the buttons and bar keep whatever
                // they showed before.
                if (failShownIds.add(itemID)) {
                    if (voiceDownloadFailDialog == null) {
                        initVoiceDownloadFailDialog();
                    }
                    voiceDownloadFailDialog.show();
                }
            }

        }

    }

    /**
     * Builds a single-button dialog attached to the main activity from GlobalUtil, with a message
     * and an OK label taken from string resources; its only button just dismisses it.
     */
    private void initVoiceDownloadFailDialog() {
        voiceDownloadFailDialog = new CustomDialog(GlobalUtil
                .getMainActivity());
        voiceDownloadFailDialog
                .setMessage(GlobalUtil.getContext()
                        .getResources()
                        .getString(R.string.fdnavi_fd_voice_download_fail));
        voiceDownloadFailDialog.setSingleText(GlobalUtil
                .getContext()
                .getResources()
                .getString(R.string.fdnavi_fd_common_ok));
        voiceDownloadFailDialog.setSingleClick(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Names outside the six mapped ones keep whatever label and icon the row view already holds.
     * The buttons are then looked up and redrawn from the store. Registering both button ids
     * routes taps to the adapter's child-click listener, which the host sets to act on them.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, DatastoreItem item) {
        if (item.name.equals("晓倩")) {
            viewHolder.setText(R.id.txt_name, "东北话女声");
            viewHolder.setImageDrawable(R.id.img_icon, GlobalUtil.getResources()
                    .getDrawable(R.drawable.fdnavi_ic_setting_northeast));
        } else if (item.name.equals("晓蓉")) {
            viewHolder.setText(R.id.txt_name, "四川话女声");
            viewHolder.setImageDrawable(R.id.img_icon, GlobalUtil.getResources()
                    .getDrawable(R.drawable.fdnavi_ic_setting_sichuan));
        } else if (item.name.equals("晓美")) {
            viewHolder.setText(R.id.txt_name, "广东话女声");
            viewHolder.setImageDrawable(R.id.img_icon, GlobalUtil.getResources()
                    .getDrawable(R.drawable.fdnavi_ic_setting_cantonese));
        } else if (item.name.equals("大龙")) {
            viewHolder.setText(R.id.txt_name, "广东话男声");
            viewHolder.setImageDrawable(R.id.img_icon, GlobalUtil.getResources()
                    .getDrawable(R.drawable.fdnavi_ic_setting_cantonese));
        } else if (item.name.equals("一峰")) {
            viewHolder.setText(R.id.txt_name, "普通话男声");
            viewHolder.setImageDrawable(R.id.img_icon, GlobalUtil.getResources()
                    .getDrawable(R.drawable.fdnavi_ic_setting_mandarin_man));
        } else if (item.name.equals("楠楠")) {
            viewHolder.setText(R.id.txt_name, "童声");
            viewHolder.setImageDrawable(R.id.img_icon, GlobalUtil.getResources()
                    .getDrawable(R.drawable.fdnavi_ic_setting_mandarin_girl));
        }
        // These are stored into fields before the call, although setDownloadStatus works only from
        // its arguments.
        voice_progressBar = viewHolder
                .getView(R.id.voice_progressBar);
        btn_download = viewHolder.getView(R.id.btn_download);
        btn_use = viewHolder.getView(R.id.btn_use);
        setDownloadStatus(ttsDataStore, btn_download,
                btn_use, voice_progressBar, item.id);
        viewHolder.addOnClickListener(R.id.btn_download);
        viewHolder.addOnClickListener(R.id.btn_use);
    }

    /**
     * Maps the saved voice preference index to the item name that the use-button check compares
     * against. Indexes 2 and any value outside 0 to 7 return an empty string. Index 1 returns a
     * value that is not among the names convert maps.
     */
    public String getVoiceSetting() {
        int index = FDUserPreference.Navi_VOICE_SETTING.get();

        String itemInfo = "";
        if (index == 0) {
            itemInfo = "一峰";
        } else if (index == 1) {
            itemInfo = "普通话女声";
        } else if (index == 3) {
            itemInfo = "楠楠";
        } else if (index == 4) {
            itemInfo = "晓倩";
        } else if (index == 5) {
            itemInfo = "晓蓉";
        } else if (index == 7) {
            itemInfo = "晓美";
        } else if (index == 6) {
            itemInfo = "大龙";
        }
        return itemInfo;
    }


}
