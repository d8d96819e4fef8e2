/*
 * Startup step that logs the user out when the stored NEED_LOGOUT flag is set. It then clears the
 * flag so the logout is not repeated, and it reaches complate() on every path.
 */
package com.ellaza.android.task;

import com.ellaza.android.controller.UserController;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.preferences.PreferencesConfig;

/**
 * @ClassName: AccountSystemCheckTask 
 * @Description:  检测切账号
 */
public class AccountSystemCheckTask extends BaseTask {

	@Override
	public void excute() {
		boolean needLogout = PreferencesConfig.NEED_LOGOUT.get();
		if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
			Log.d(LogTag.USER_CENTER, " -->> , need = " + needLogout);
		}
		if (needLogout ) {
			UserController.InstanceHolder.userController.logout();
			PreferencesConfig.NEED_LOGOUT.set(false);
		}
		complate();
	}

}
