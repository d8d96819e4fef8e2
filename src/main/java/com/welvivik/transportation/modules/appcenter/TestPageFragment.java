/*
 * Test page that shows the app's name and version and, on demand, the current location info
 * refreshed every five seconds. The button toggles a Timer whose task posts updateGpsInfo to
 * ZHGlobalUtil's handler instead of changing views on the timer thread. The timer is cancelled
 * when the toggle is switched off and in onDestroy.
 */
package com.welvivik.transportation.modules.appcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.model.ZHLocationInfo;
import com.welvivik.transportation.utils.Manager.ZHLocationManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.view.TitleBar;
import com.blankj.utilcode.util.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 测试页面
 */
public class TestPageFragment extends ZHBaseFragment implements View.OnClickListener {

    private TitleBar titleBar;
    private Button btn_show_gps_info;
    private TextView txt_show_gps_info;
    private TextView txt_app_info;

    /**
     * Creates the fragment with an empty argument Bundle; nothing here reads arguments.
     */
    public static TestPageFragment newInstance() {

        Bundle args = new Bundle();

        TestPageFragment fragment = new TestPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_page, container, false);
        initView(view);

        // Must run after initView, because it writes into txt_app_info, which initView looks up.
        showAppInfo();
        return view;
    }

    private void initView(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        btn_show_gps_info = (Button) view.findViewById(R.id.btn_show_gps_info);
        txt_show_gps_info = (TextView) view.findViewById(R.id.txt_show_gps_info);
        txt_app_info = (TextView) view.findViewById(R.id.txt_app_info);
        btn_show_gps_info.setOnClickListener(this);
        titleBar.setTitleBarStyle(0);
        titleBar.setTitle("测试页面");
        titleBar.setListener(exampleTitleBarListener);

    }

    private void showAppInfo() {
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo();
        String strAppInfo = "\n" +
                " App name: " + appInfo.getName() + "\n" +
                " App Version name: " + appInfo.getVersionName() + "\n" +
                " App Version code: " + appInfo.getVersionCode();
        if (txt_app_info != null)
            txt_app_info.setText(strAppInfo);
    }

    /**
     * Action 1 pops this page; any other action is ignored.
     */
    private TitleBar.OnTitleBarListener exampleTitleBarListener = new TitleBar.OnTitleBarListener() {
        @Override
        public void onTitleBarClicked(View view, int action) {
            if (action == 1) {
                pop();
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_show_gps_info) {
            openShowGpsInfo();
        }
    }

    /**
     * The flag flips at the end of every openShowGpsInfo call. The timer is null whenever updates
     * are stopped.
     */
    private boolean mShowGpsInfoOpen = false;
    private Timer timer;

    private void openShowGpsInfo() {
        if (mShowGpsInfoOpen) {
            cancelTimer();
            txt_show_gps_info.setText("NO GPS Info!");
            btn_show_gps_info.setText("显示GPS信息");
        } else {
            // Cancelling first keeps at most one timer running. cancelTimer also nulls the field,
            // so the check below always builds a new Timer, and a new one is needed because a
            // cancelled Timer cannot schedule tasks again.
            cancelTimer();
            if (timer == null) {
                timer = new Timer();
            }
            // The first run has no delay, then it repeats every 5 * 1000 = 5000 ms until the timer
            // is cancelled.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the view update is handed to
                    // ZHGlobalUtil's handler rather than done here.
                    ZHGlobalUtil.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateGpsInfo();
                        }
                    });
                }
            }, 0, 5 * 1000);
            btn_show_gps_info.setText("关闭GPS信息");
        }

        mShowGpsInfoOpen = !mShowGpsInfoOpen;
    }


    /**
     * A null location shows the same "NO GPS Info!" text used when updates are switched off.
     * Otherwise it shows the current time line followed by the location's toString.
     */
    private void updateGpsInfo() {
        ZHLocationInfo locationInfo = ZHLocationManager.getInstance().getLocationInfo();
        String strLastCurrentTime = ZHDateTimeUtils.getCurrentTime();
        String strGpsInfo = "";
        if (locationInfo != null) {
            strGpsInfo = strLastCurrentTime + "\n" + locationInfo.toString();
            txt_show_gps_info.setText(strGpsInfo);
        } else {
            strGpsInfo = "NO GPS Info!";
            txt_show_gps_info.setText(strGpsInfo);
        }
    }

    /**
     * Nulling after cancel lets the next open create a fresh Timer; calling this with no timer
     * does nothing.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the repeating task so it no longer posts updates once the fragment is destroyed.
        cancelTimer();
    }
}
