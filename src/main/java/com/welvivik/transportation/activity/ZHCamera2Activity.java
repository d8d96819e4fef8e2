/*
 * Hosts Camera2BasicFragment in fl_camera_container and passes it the int TAKE_PHOTO_TYPE_KEY
 * extra of the launching intent, 0 when absent. Like MainActivity, a restore from saved state
 * while the navi manager context is empty restarts the task at the start activity.
 */
package com.welvivik.transportation.activity;

import android.content.Intent;
import android.os.Bundle;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseActivity;
import com.welvivik.transportation.modules.photo.camera2.Camera2BasicFragment;
import com.welvivik.transportation.utils.ZHBarUtils;
import com.fenmerex.fdnavimanager.FDNavimanager;

public class ZHCamera2Activity extends ZHBaseActivity {
    private String TAG = "ZHCamera2Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView means no camera fragment is created when the task is
        // restarted.
        if (savedInstanceState != null && FDNavimanager.getInstance().isContextEmpty()) {
            Intent intent = new Intent(this, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(0, 0);
            return;
        }
        setContentView(R.layout.activity_camera2_2);
        ZHBarUtils.transparentStatusBar(this);
        int takePhotoType = getIntent().getIntExtra("TAKE_PHOTO_TYPE_KEY", 0);
        // Loaded only when absent, so a recreated activity keeps its restored fragment and does
        // not add a second one.
        if (findFragment(Camera2BasicFragment.class) == null) {
            loadRootFragment(R.id.fl_camera_container, Camera2BasicFragment.newInstance(takePhotoType));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
