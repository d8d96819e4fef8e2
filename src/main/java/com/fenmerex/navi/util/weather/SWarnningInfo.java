/*
 * Turns one raw warning record into a display title and content, with valid telling whether a
 * record was given.
 */
package com.fenmerex.navi.util.weather;

import com.fenmerex.navi.util.weather.bean.EnAlarmType;

public class SWarnningInfo {
    /**
     * 是否有效
     */
	public boolean valid;
    /**
     * 标题
     */
	public String title;
    /**
     * 预警内容
     */
	public String content;
    public void parseWarnning(WeatherWarnningInfo warnningInfo) {
        if (warnningInfo != null) {
            valid = true;
            // Title is adminName, then the type text, the colour level and 预警!; for example, type
            // 2 with level 3 gives adminName + 暴雨橙色预警!.
            this.title = warnningInfo.adminName + EnAlarmType.getType(warnningInfo.alarmType) + EnAlarmType.getLevel(warnningInfo.alarmLevel) + "预警!";
            this.content = warnningInfo.alarmContent;
        }else{
            // On null only valid changes, so title and content keep their earlier values.
            valid = false;
        }
    }
}
