/*
 * Initialises the push manager with the global context, then completes; the init call returns
 * before complate runs.
 */
package com.ellaza.android.task;

import com.ellaza.android.manager.push.MapbarPushManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 推送的任务。
 *
 */
public class PushTask extends BaseTask {

	@Override
	public void excute() {
		MapbarPushManager.getInstance().init(GlobalUtil.getContext());
		complate();
	}

}
