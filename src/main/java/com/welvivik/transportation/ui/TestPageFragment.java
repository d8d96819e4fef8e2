/*
 * Shows a test screen with the app's name and version and a button that toggles a live GPS
 * readout. onCreateView inflates the layout, wires the views and fills in the app info once. Each
 * button press flips mShowGpsInfoOpen and either starts a Timer that refreshes the location text
 * every five seconds or cancels it. The Timer thread only posts work to the handler from
 * ZHGlobalUtil, so updateGpsInfo touches the views on that handler's thread. The timer field is
 * shared by the toggle, cancelTimer and onDestroy, and onDestroy stops any pending refresh when
 * the fragment goes away.
 */
package com.welvivik.transportation.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.utils.Manager.ZHLocationManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.model.ZHLocationInfo;
import com.welvivik.transportation.view.TitleBar;
import com.blankj.utilcode.util.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TestPageFragment extends ZHBaseFragment implements View.OnClickListener {

    private TitleBar titleBar;

    private Button btn_show_gps_info;
    private TextView txt_show_gps_info;
    private TextView txt_app_info;

    /**
     * True while the periodic GPS refresh is running; it decides which branch the next button
     * press takes.
     */
    private boolean mShowGpsInfoOpen = false;
    /**
     * Null whenever no refresh is scheduled; cancelTimer restores that state after cancelling.
     */
    private Timer timer;

    public static TestPageFragment newInstance() {
        Bundle bundle = new Bundle();
        TestPageFragment fragment = new TestPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_test_page, container, false);
        initView(content);
        // Runs after initView because showAppInfo writes into txt_app_info, which is only assigned
        // there.
        showAppInfo();
        return content;
    }

    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        btn_show_gps_info = view.findViewById(R.id.btn_show_gps_info);
        txt_show_gps_info = view.findViewById(R.id.txt_show_gps_info);
        txt_app_info = view.findViewById(R.id.txt_app_info);
        btn_show_gps_info.setOnClickListener(this);
        titleBar.setTitleBarStyle(0);
        titleBar.setTitle("测试页面");
        titleBar.setListener(new TitleBar.OnTitleBarListener() {
            @Override
            public void onTitleBarClicked(View v, int buttonId) {
                // 1: left (back) button
                if (buttonId == 1) {
                    pop();
                }
            }
        });
    }

    private void showAppInfo() {
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo();
        String info = "\n" + " App name: " + appInfo.getName() +
                "\n" + " App Version name: " + appInfo.getVersionName() +
                "\n" + " App Version code: " + appInfo.getVersionCode();
        if (txt_app_info != null) {
            txt_app_info.setText(info);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_show_gps_info) {
            openShowGpsInfo();
        }
    }

    private void openShowGpsInfo() {
        if (mShowGpsInfoOpen) {
            cancelTimer();
            txt_show_gps_info.setText("NO GPS Info!");
            btn_show_gps_info.setText("显示GPS信息");
        } else {
            // A cancelled Timer cannot be scheduled again, so any old one is discarded and the
            // null check below creates a fresh one.
            cancelTimer();
            if (timer == null) {
                timer = new Timer();
            }
            // A delay of 0 and a period of 5000 ms mean the first refresh runs right away, then
            // every five seconds until cancelled.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ZHGlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateGpsInfo();
                        }
                    });
                }
            }, 0, 5000);
            btn_show_gps_info.setText("关闭GPS信息");
        }
        // Flipped after either branch, so presses alternate between starting and stopping the
        // refresh.
        mShowGpsInfoOpen = !mShowGpsInfoOpen;
    }

    private void updateGpsInfo() {
        ZHLocationInfo locationInfo = ZHLocationManager.getInstance().getLocationInfo();
        String time = ZHDateTimeUtils.getCurrentTime();
        // A null location shows the same placeholder text as turning the readout off.
        if (locationInfo != null) {
            txt_show_gps_info.setText(time + "\n" + locationInfo.toString());
        } else {
            txt_show_gps_info.setText("NO GPS Info!");
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh so no task keeps posting view updates after the fragment is destroyed.
        cancelTimer();
    }
}
