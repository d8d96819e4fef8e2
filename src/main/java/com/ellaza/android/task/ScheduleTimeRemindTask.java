/*
 * Prepares schedule reminders by registering the controller's receiver and then loading schedule
 * data, in that order, before completing.
 */
package com.ellaza.android.task;

import com.ellaza.android.controller.TimeRemindController;

/**
 * 时程日历初始化闹钟服务
 */
public class ScheduleTimeRemindTask extends BaseTask {


    @Override
    public void excute() {

        TimeRemindController.InstanceHolder.timeRemindController.initRegisterReceiver();
        TimeRemindController.InstanceHolder.timeRemindController.getScheduleData();


        complate();
    }

}
