/*
 * Serves as the schedule-management menu. When the view changes, appear wires the back button and
 * four entry rows. onClick turns each row into a PageManager.go call on a new page instance for my
 * schedule, footprint, experience travel or schedule setting, and back returns. No state is kept
 * between clicks, so every tap pushes a fresh page.
 */
package com.fenmerex.navi.viewer.schedule;

import android.view.View;

import com.fenmerex.navi.page.schedule.ExperienceTravelListProPage;
import com.fenmerex.navi.page.schedule.FootPrintMainPage;
import com.fenmerex.navi.page.schedule.MyScheduleMainPorPage;
import com.fenmerex.navi.page.schedule.ScheduleSettingPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;

/**
 * 行程管理: 进入我的行程、我的足迹、经验行程与行程设置。
 */
public class ScheduleManagementViewer extends MyBaseViewer implements View.OnClickListener {

    @Override
    protected void setMyViewerParam() {
        // With landscape support the same portrait layout is registered for both orientations and
        // layoutCount becomes 2; otherwise only one layout is declared.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdschedule_management_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdschedule_management_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdschedule_management_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            View view = getContentView();
            view.findViewById(R.id.btn_back).setOnClickListener(this);
            view.findViewById(R.id.lay_my_schedule).setOnClickListener(this);
            view.findViewById(R.id.lay_footprint).setOnClickListener(this);
            view.findViewById(R.id.lay_experience_travel).setOnClickListener(this);
            view.findViewById(R.id.lay_schedule_setting).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The id is read once and compared against each row in turn; an id not listed does
        // nothing.
        int id = v.getId();
        if (id == R.id.btn_back) {
            PageManager.back();
        } else if (id == R.id.lay_my_schedule) {
            PageManager.go(new MyScheduleMainPorPage());
        } else if (id == R.id.lay_footprint) {
            PageManager.go(new FootPrintMainPage());
        } else if (id == R.id.lay_experience_travel) {
            PageManager.go(new ExperienceTravelListProPage());
        } else if (id == R.id.lay_schedule_setting) {
            PageManager.go(new ScheduleSettingPage());
        }
    }
}
