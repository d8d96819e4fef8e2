/*
 * Callbacks for route-plan actions. onSetTimeModifyClick gets the schedule start split into hour,
 * minute, year, month and date.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

public interface RoutePlanMethodOnClickListener {

    void onDestClick();

    void onBackClick();

    void onChangeClick();

    void onAddDestClick();

    void onSetTimeModifyClick(int scheduleBeginHour, int scheduleBeginMinute, int scheduleBeginYear, int scheduleBeginMonth, int scheduleBeginDate);
}
