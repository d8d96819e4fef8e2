/*
 * Debug page of seven on/off switches kept in the private SharedPreferences file "test". appear()
 * binds the toggles, then init() opens the file, loads each saved value with its default and only
 * afterwards attaches the change listener, so loading the saved states writes nothing back. Each
 * later change writes its key and commits at once, and some changes show a toast saying a restart
 * is needed while others say they apply immediately. Both the on-screen back button and the system
 * back key return through PageManager.back().
 */
package com.fenmerex.navi.viewer.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.ToastUtil;

/**
 * 测试开关配置页
 */
public class TestSettingViewer extends MyBaseViewer implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ViewGroup btn_back;
    private ToggleButton TogBtn_system_setting_fd;//FD开关
    private ToggleButton TogBtn_system_setting_tca;//TCA开关
    private ToggleButton TogBtn_system_setting_testservice;//测试服开关
    private ToggleButton TogBtn_system_setting_route_inner;//内部算路
    private ToggleButton TogBtn_system_setting_route_inner_car;//车主算路
    private ToggleButton TogBtn_system_setting_route_gen;//离线诱导
    private ToggleButton TogBtn_system_setting_set_origin;//选点功能

    /**
     * Editor and reader for the same file, both created in init(); onCheckedChanged relies on the
     * editor already existing, which holds because the listeners are attached after it is created.
     */
    SharedPreferences.Editor sharedata;
    SharedPreferences sharedataGet;

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdsystem_test_setting_por;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isInitView()) {
            // bindView must run first because init() sets the toggles it finds.
            bindView();
            init();
        }
    }

    private void bindView() {
        View view = getContentView();
        btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
        TogBtn_system_setting_fd = (ToggleButton) view.findViewById(R.id.TogBtn_system_setting_fd);
        TogBtn_system_setting_tca = (ToggleButton) view.findViewById(R.id.TogBtn_system_setting_tca);
        TogBtn_system_setting_testservice = (ToggleButton) view.findViewById(R.id.TogBtn_system_setting_testservice);
        TogBtn_system_setting_route_inner = (ToggleButton) view.findViewById(R.id.TogBtn_system_setting_route_inner);
        TogBtn_system_setting_route_inner_car = (ToggleButton) view.findViewById(R.id.TogBtn_system_setting_route_inner_car);
        TogBtn_system_setting_route_gen = (ToggleButton) view.findViewById(R.id.TogBtn_system_setting_route_gen);
        TogBtn_system_setting_set_origin = (ToggleButton) view.findViewById(R.id.TogBtn_system_setting_set_origin);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            PageManager.back();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the key as handled after navigating back.
        PageManager.back();
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton b, boolean isChecked) {
        if (b.getId() == R.id.TogBtn_system_setting_fd) {
            // Setting the same value again does not fire the listener a second time, since
            // CompoundButton notifies only on an actual change.
            TogBtn_system_setting_fd.setChecked(isChecked);
            sharedata.putBoolean("route_fd", isChecked);
            // commit() writes synchronously, so the value is stored before any toast or later
            // read.
            sharedata.commit();
        } else if (b.getId() == R.id.TogBtn_system_setting_tca) {
            TogBtn_system_setting_tca.setChecked(isChecked);
            sharedata.putBoolean("route_tca", isChecked);
            sharedata.commit();
        } else if (b.getId() == R.id.TogBtn_system_setting_testservice) {
            TogBtn_system_setting_testservice.setChecked(isChecked);
            sharedata.putBoolean("test_service", isChecked);
            sharedata.commit();
            ToastUtil.showToast("重启后设置生效");
        } else if (b.getId() == R.id.TogBtn_system_setting_route_inner) {
            TogBtn_system_setting_route_inner.setChecked(isChecked);
            sharedata.putBoolean("route_inner", isChecked);
            sharedata.commit();
            ToastUtil.showToast("重启后设置生效");
        } else if (b.getId() == R.id.TogBtn_system_setting_route_inner_car) {
            TogBtn_system_setting_route_inner_car.setChecked(isChecked);
            sharedata.putBoolean("route_inner_car", isChecked);
            sharedata.commit();
            ToastUtil.showToast("重启后设置生效");
        } else if (b.getId() == R.id.TogBtn_system_setting_route_gen) {
            TogBtn_system_setting_route_gen.setChecked(isChecked);
            sharedata.putBoolean("route_gen", isChecked);
            sharedata.commit();
            ToastUtil.showToast("立即生效,不需重启");
        } else if (b.getId() == R.id.TogBtn_system_setting_set_origin) {
            TogBtn_system_setting_set_origin.setChecked(isChecked);
            sharedata.putBoolean("set_origin", isChecked);
            sharedata.commit();
            ToastUtil.showToast("立即生效,选点功能一旦使用，定位功能会失效，请注意！");
        }
    }

    private void init() {
        // Private mode keeps the file to this app; the reader below opens the same file.
        sharedata = MainActivity.getInstance().getSharedPreferences("test", Context.MODE_PRIVATE).edit();
        sharedataGet = MainActivity.getInstance().getSharedPreferences("test", Context.MODE_PRIVATE);
        // Only route_fd and route_tca default to on; each other switch defaults to off when no
        // value has been saved.
        boolean fd_able = sharedataGet.getBoolean("route_fd", true);
        boolean tca_able = sharedataGet.getBoolean("route_tca", true);
        boolean testservice_able = sharedataGet.getBoolean("test_service", false);
        boolean route_inner_able = sharedataGet.getBoolean("route_inner", false);
        boolean route_inner_car_able = sharedataGet.getBoolean("route_inner_car", false);
        boolean route_gen_able = sharedataGet.getBoolean("route_gen", false);
        boolean set_origin_able = sharedataGet.getBoolean("set_origin", false);
        // Checked states are applied before the listeners are registered below, so these calls
        // trigger no writes or toasts.
        TogBtn_system_setting_fd.setChecked(fd_able);
        TogBtn_system_setting_tca.setChecked(tca_able);
        TogBtn_system_setting_testservice.setChecked(testservice_able);
        TogBtn_system_setting_route_inner.setChecked(route_inner_able);
        TogBtn_system_setting_route_inner_car.setChecked(route_inner_car_able);
        TogBtn_system_setting_route_gen.setChecked(route_gen_able);
        TogBtn_system_setting_set_origin.setChecked(set_origin_able);
        TogBtn_system_setting_fd.setOnCheckedChangeListener(this);
        TogBtn_system_setting_tca.setOnCheckedChangeListener(this);
        TogBtn_system_setting_testservice.setOnCheckedChangeListener(this);
        TogBtn_system_setting_route_inner.setOnCheckedChangeListener(this);
        TogBtn_system_setting_route_inner_car.setOnCheckedChangeListener(this);
        TogBtn_system_setting_route_gen.setOnCheckedChangeListener(this);
        TogBtn_system_setting_set_origin.setOnCheckedChangeListener(this);
    }

}
