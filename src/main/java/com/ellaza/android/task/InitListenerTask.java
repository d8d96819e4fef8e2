/*
 * Hooks login handling into startup by registering one shared static listener with UserManager. On
 * a LOGIN event, the listener first checks for an account switch: if the stored previous account
 * differs from the current one, it clears the local suggestion data and erases all sync info. It
 * then starts SynchroCenter so the current user's data is synced.
 */
package com.ellaza.android.task;

import com.ellaza.android.controller.UserController;
import com.ellaza.android.manager.UserManager;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.UserPreferences;
import com.ellaza.android.synchro.SynchroCenter;
import com.ellaza.android.synchro.UserInfoStorage;

public class InitListenerTask extends BaseTask {
	/**
	 * The listener is static, so every run of excute() registers the same object.
	 */
	private final static Listener.SimpleListener<UserManager.UserLoginStatic> loginListener = new Listener.SimpleListener<UserManager.UserLoginStatic>() {
		@Override
		public void onEvent(UserManager.UserLoginStatic data) {
			// Every status other than LOGIN is ignored.
			if (data == UserManager.UserLoginStatic.LOGIN) {
				// userChange runs before syncData, so the previous user's records are erased
				// before syncing starts for the new user.
				userChange();
				syncData();
			}
		}

		/**
		 * 同步数据
		 */
		private void syncData() {
			if (Log.isLoggable(LogTag.QUERY, 1)) {
				Log.d(LogTag.QUERY, " -->> 开始同步...");
			}
			SynchroCenter.getInstance().start();
		}

		/**
		 * 切换用户操作：清除本地记录与同步信息
		 */
		private void userChange() {
			String oldUserName = UserPreferences.readOldAccount();
			String curUserName = UserController.InstanceHolder.userController
					.getUserInfoManager().getUserInfo().getAccount();
			// Nothing is cleared when no old account is stored. Old "a" with current "b" clears
			// the data. Old "a" with current "a" does not. This method never updates the stored
			// old account.
			if (!StringUtil.isNull(oldUserName)
					&& !oldUserName.equals(curUserName)) {
				if (Log.isLoggable(LogTag.QUERY, 1)) {
					Log.d(LogTag.QUERY, " -->> 用户更改...");
				}
				SuggestionProviderUtil.userChange(GlobalUtil.getContext());
				UserInfoStorage.eraseAllSynchroInfo();
			}
		}

	};


	@Override
	public void excute() {
		if (Log.isLoggable(LogTag.LAUNCH, 2)) {
			Log.d(LogTag.LAUNCH, " -->> InitListenerTask开始执行");
		}
		UserManager.getInstance().addUserListener(loginListener);
		complate();
	}

}
