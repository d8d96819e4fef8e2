/*
 * Keeps seven switches in step with user preferences and pushes the two sync switches to the
 * native trip-plan settings. appear binds the switches in the same order as PREFERENCES, so index
 * i ties each checkbox to its preference, and reloads their states. onCheckedChanged requires a
 * logged-in user before a sync switch can turn on, then stores the new value and sets changed.
 * onStop starts the upload task only when changed is set and the page is going or backing, and
 * clears the flag.
 */
package com.fenmerex.navi.viewer.schedule;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.task.UserScheduleSettingInfoUploadTask;
import com.ellaza.android.tripplan.TripPlanManage;

/**
 * 行程设置: 足迹与轨迹的自动同步、保存到本地, 以及自动记录首次点击位置、起点、终点与轨迹。
 * 打开自动同步需要先登录。离开页面时, 有改动的设置上传到账号。
 */
public class ScheduleSettingViewer extends MyBaseViewer implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /** The switches' preferences, in the order of the switches. */
    private static final BooleanPreferences[] PREFERENCES = {FDUserPreference.AUTO_SYNCHRONOUS_FOOTPRINT,
            FDUserPreference.AUTO_SYNCHRONOUS_TRACK, FDUserPreference.SAVE_TO_LOCAL,
            FDUserPreference.AUTO_RECORD_FIRST_CLICK_LOCATION, FDUserPreference.AUTO_RECORD_OPEN_LOCATION,
            FDUserPreference.AUTO_RECORD_END_LOCATION, FDUserPreference.AUTO_RECORD_TRACK};

    private CheckBox cb_sync_footprint;
    private CheckBox cb_sync_track;
    /**
     * Built in appear in the same order as PREFERENCES; the two arrays must keep the same length
     * and order, or values are stored under the wrong preference.
     */
    private CheckBox[] switches;
    /**
     * Set by every stored switch change and cleared only when onStop starts the upload.
     */
    private boolean changed;

    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdschedule_setting_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdschedule_setting_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdschedule_setting_por;
            myViewerParam.layoutCount = 1;
        }
    }

    /**
     * The switches show the stored values on every appear, e.g. after returning from login.
     */
    @Override
    public void appear() {
        if (isViewChange()) {
            View view = getContentView();
            view.findViewById(R.id.btn_back).setOnClickListener(this);
            cb_sync_footprint = (CheckBox) view.findViewById(R.id.cb_sync_footprint);
            cb_sync_track = (CheckBox) view.findViewById(R.id.cb_sync_track);
            switches = new CheckBox[] {cb_sync_footprint, cb_sync_track, (CheckBox) view.findViewById(R.id.cb_save_local),
                    (CheckBox) view.findViewById(R.id.cb_record_first_click), (CheckBox) view.findViewById(R.id.cb_record_open),
                    (CheckBox) view.findViewById(R.id.cb_record_end), (CheckBox) view.findViewById(R.id.cb_record_track)};
        }
        // The listener is detached while loading so that setChecked does not run onCheckedChanged.
        // That call would write the value back, mark the page changed and, for a sync switch
        // without login, open the login page.
        for (int i = 0; i < switches.length; i++) {
            switches[i].setOnCheckedChangeListener(null);
            switches[i].setChecked(PREFERENCES[i].get());
            switches[i].setOnCheckedChangeListener(this);
        }
    }

    /**
     * Turning a synchronisation on without an account is undone and leads to login, which comes
     * back to this page.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        boolean sync = button == cb_sync_footprint || button == cb_sync_track;
        if (sync && isChecked && !UserCommondata.getG_instance().isG_user()) {
            // Detaching around setChecked(false) keeps this undo from re-entering
            // onCheckedChanged, and the undone change is neither stored nor marked as changed.
            button.setOnCheckedChangeListener(null);
            button.setChecked(false);
            button.setOnCheckedChangeListener(this);
            LoginPage page = new LoginPage();
            page.getPageData().getBundle().putBoolean("isScheduleSetting", true);
            PageManager.go(page);
            return;
        }
        // The index is found by identity; a button that is not in switches stores nothing.
        for (int i = 0; i < switches.length; i++) {
            if (switches[i] == button) {
                PREFERENCES[i].set(isChecked);
            }
        }
        if (button == cb_sync_footprint) {
            TripPlanManage.nativeSetAutoUpLoadDestData(isChecked);
        } else if (button == cb_sync_track) {
            // The track switch turns trip-plan upload and trail upload on or off together.
            TripPlanManage.nativeSetAutoUpLoadTripPlanData(isChecked);
            TripPlanManage.nativeSetAutoUpLoadTrail(isChecked);
        }
        changed = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stop for any other reason keeps changed set, so a later stop that is going or backing
        // still uploads.
        if (changed && (isGoing() || isBacking())) {
            changed = false;
            new UserScheduleSettingInfoUploadTask().excute();
        }
    }
}
