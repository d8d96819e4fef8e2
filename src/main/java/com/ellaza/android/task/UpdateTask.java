/*
 * Checks for an app update at launch unless setCanUpdate(false) was called or the first-start
 * disclaimer flag is set. Every path ends in complate.
 */
package com.ellaza.android.task;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.util.UpdateProcess;

/** 
 * 检查更新任务。
 *
 */
public class UpdateTask extends BaseTask {

	
	private boolean isCanUpdate = true;
	
	public void setCanUpdate(boolean isCanUpdate) {
		this.isCanUpdate = isCanUpdate;
	}

	@Override
	public void excute() {
	    // The debug line is written only when the LAUNCH tag is loggable at level 2.
	    if (Log.isLoggable(LogTag.LAUNCH, 2)) {
            Log.d(LogTag.LAUNCH, " -->> UpdateTask执行");
        }

	    if (isCanUpdate) {
            excuteUpdate();
        } else{
            complate();
        }
	}
	
	private void excuteUpdate(){
	    // The update check runs only while FIRST_START_DISCLAIMER reads false; when it is true the
	    // task completes without checking.
	    if (!PreferencesConfig.FIRST_START_DISCLAIMER.get()) {
            if (Log.isLoggable(LogTag.LAUNCH, 2)) {
                Log.d(LogTag.LAUNCH, " -->>版本检查更新初始化 ");
            }
            UpdateProcess.getInstance(GlobalUtil.getMainActivity()).checkAppUpdated(true);
        }
        complate();
    }

}
