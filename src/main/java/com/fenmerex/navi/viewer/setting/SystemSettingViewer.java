/*
 * Shows system settings with three toggles (screen kept on, map rotation, offline map update
 * switch) and a background-run row. appear binds the views once isViewChange() is true, registers
 * this object as the listener, and then calls init to load the stored values into the toggles.
 * onCheckedChanged writes each toggle back to its preference and applies the screen and rotation
 * effects. Both the on-screen back button and the system back key go through back(), which starts
 * a settings upload task before leaving.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.service.RomUtil;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviEnterType;
import com.google.gson.Gson;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.preferences.UserPreferences;
import com.ellaza.android.task.UserSettingInfoUploadTask;
import com.ellaza.android.util.SettingsUtil;

public class SystemSettingViewer extends MyBaseViewer implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ViewGroup btn_back;
    private RelativeLayout btn_background;

    /**
     * These flags hold copies of the stored preferences and are refreshed in init.
     */
    private boolean isScreenPowerON = true;
    private ToggleButton togBtn_screen_on;

    private boolean isRotateMapEnabled = false;
    private ToggleButton togBtn_rotate_map;
    private ToggleButton togBtn_update_offline_map;
    private Context context;
    private boolean slDownload = true;
    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_system_setting_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_system_setting_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_system_setting_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            // The context is kept for the screen-light calls in onCheckedChanged, so it must be
            // set before any toggle fires.
            context = getContext();
            View view = getContentView();
            btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
            btn_background = (RelativeLayout) view.findViewById(R.id.btn_background);
            togBtn_screen_on = (ToggleButton) view.findViewById(R.id.togBtn_screen_on);
            togBtn_rotate_map = (ToggleButton) view.findViewById(R.id.togBtn_rotate_map);
            togBtn_update_offline_map = (ToggleButton) view.findViewById(R.id.togBtn_update_offline_map);
            btn_back.setOnClickListener(this);
            btn_background.setOnClickListener(this);
            togBtn_screen_on.setOnCheckedChangeListener(this);
            togBtn_rotate_map.setOnCheckedChangeListener(this);
            togBtn_update_offline_map.setOnCheckedChangeListener(this);
            // The listeners are registered before init. A toggle whose stored value differs from
            // its layout state therefore fires onCheckedChanged here, which reapplies that
            // setting.
            init();
            // This overrides the visibility chosen in init, so the background row ends up hidden
            // on every API level.
            btn_background.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true reports the key as handled after back() has done the upload and
        // navigation.
        back();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (FDUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.btn_back) {
            back();
        } else if (v.getId() == R.id.btn_background) {
            // The background row only opens a dialog and stores nothing itself.
            RomUtil.showBackgroundDialog(true, 4);
        }
    }

    private void back() {
        // The upload starts before either exit path, so settings are sent whichever way the page
        // is left.
        new UserSettingInfoUploadTask().excute();
        // When the page was entered as a settings child, control goes back to the outside caller;
        // otherwise the previous page is shown.
        if (FDNaviController.getInstance().getFdNaviEnterType() == FDNaviEnterType.FDNaviEnterType_SettingChild) {
            FDNaviController.getInstance().backToOut();
        } else {
            PageManager.back();
        }
    }
    private void init() {
        isScreenPowerON = FDUserPreference.System_SCREEN_POWER.get();
        togBtn_screen_on.setChecked(isScreenPowerON);

        isRotateMapEnabled = FDUserPreference.System_ROTATE_MAP.get();
        togBtn_rotate_map.setChecked(isRotateMapEnabled);
        slDownload = PreferencesConfig.getSlSwitch();
        togBtn_update_offline_map.setChecked(slDownload);
        // The background row is shown only from Android N (API 24) onward, for example on API 23
        // it is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            btn_background.setVisibility(View.GONE);
        } else {
            btn_background.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.togBtn_screen_on) {

            Gson gson = new Gson();
            gson.toJson(UserPreferences.USER_PREFERENCES.getAll());
            if (isChecked) {
                // The button already has this state, so setChecked does not fire the listener
                // again.
                togBtn_screen_on.setChecked(true);
                SettingsUtil.openScreenLight(context);
                FDUserPreference.System_SCREEN_POWER.set(true);
            } else {
                togBtn_screen_on.setChecked(false);
                SettingsUtil.closeScreenLight(context);
                FDUserPreference.System_SCREEN_POWER.set(false);
            }
        } else if (buttonView.getId() == R.id.togBtn_rotate_map) {
            // 3: map rotate gesture
            MapManager.getInstance().getMapRenderer().enableOptionalGesture(3, isChecked);
            // Saving the value lets init restore the same toggle state the next time the page is
            // built.
            FDUserPreference.System_ROTATE_MAP.set(isChecked);
            togBtn_rotate_map.setChecked(isChecked);
        }else if(buttonView.getId()==R.id.togBtn_update_offline_map){
            // Only the preference changes here; no map call is made, unlike the other two toggles.
            PreferencesConfig.setSlSwitch(isChecked);
            togBtn_update_offline_map.setChecked(isChecked);
        }

    }

}
