/*
 * Static storage for the logged-in user's account, token and id, plus the bookkeeping of data
 * sync: per-category sync times, count limits and counts, an overall sync time and a favorites
 * overflow flag. Each field is a typed preference wrapper bound to the shared USER_PREFERENCES
 * store under its own key with a default value. Login fields are private and reached only through
 * the save, load and erase methods. eraseAllSynchroInfo and eraseSynchroOverflow clear separate
 * groups of keys, so the overflow flag and the limits outlive a sync reset. SynchroCenter writes
 * the overall sync time after a fully successful round.
 */
package com.ellaza.android.synchro;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.preferences.BooleanPreferences;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.LongPreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;
import com.ellaza.android.preferences.UserPreferences;
import com.ellaza.android.util.user.UserInfoBean;

public class UserInfoStorage {

	/**
	 * File name that getUserSharedPreferences opens directly through Context.
	 */
	public static final String USER_SHARED_PREFERENCES           = "userSharedPreferences"; //$NON-NLS-1$

	public static final String USER_SHARED_PREFERENCES_PASSWORD = "userSharedPreferencesPassword"; //$NON-NLS-1$
	
	/**
	 * Every typed field below uses this one wrapper, so each key string must be unique across the
	 * class.
	 */
	public static final SharedPreferencesWrapper USER_PREFERENCES = UserPreferences.USER_PREFERENCES;
	
	/**
	 * Account kept from an earlier login, default empty; read here only through
	 * loadOldUserAccount.
	 */
	public static final StringPreferences USER_SHARED_PREFERENCES_OLD_ACCOUNT = 
			new StringPreferences(USER_PREFERENCES, "userSharedPreferencesOldAccount", ""); //$NON-NLS-1$
	
	/**
	 * Per-category sync times are kept as strings, default "0", for favorites, often-used
	 * addresses, history and search.
	 */
	public static final StringPreferences USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_TIME = 
			new StringPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroFavoriteTime", "0"); //$NON-NLS-1$
	
	public static final StringPreferences USER_SHARED_PREFERENCES_SYNCHRO_OFTEN_ADDRESS_TIME = 
			new StringPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroOftenAddressTime", "0"); //$NON-NLS-1$
	
	public static final StringPreferences USER_SHARED_PREFERENCES_SYNCHRO_HISTORY_TIME = 
			new StringPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroHistoryTime", "0"); //$NON-NLS-1$
	public static final StringPreferences USER_SHARED_PREFERENCES_SYNCHRO_SEARCH_TIME = 
			new StringPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroSearchTime", "0"); //$NON-NLS-1$
	
	/**
	 * Count limits, defaults 250, 5, 30 and 30; eraseAllSynchroInfo leaves them in place.
	 */
	public static final IntPreferences USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_COUNT_LIMIT = 
			new IntPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroFavoriteCountLimit", 250); //$NON-NLS-1$
	
	public static final IntPreferences USER_SHARED_PREFERENCES_SYNCHRO_OFTEN_ADDRESS_COUNT_LIMIT = 
			new IntPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroOftenCountLimit", 5); //$NON-NLS-1$
	
	public static final IntPreferences USER_SHARED_PREFERENCES_SYNCHRO_HISTORY_COUNT_LIMIT = 
			new IntPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroHistoryCountLimit", 30); //$NON-NLS-1$
	public static final IntPreferences USER_SHARED_PREFERENCES_SYNCHRO_SEARCH_COUNT_LIMIT = 
			new IntPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroSearchCountLimit", 30); //$NON-NLS-1$
	
	/**
	 * Per-category counts, default 0, cleared by eraseAllSynchroInfo.
	 */
	public static final IntPreferences USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_COUNT = 
			new IntPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroFavoriteCount", 0); //$NON-NLS-1$
	
	public static final IntPreferences USER_SHARED_PREFERENCES_SYNCHRO_OFTEN_ADDRESS_COUNT = 
			new IntPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroOftenCount", 0); //$NON-NLS-1$
	
	public static final IntPreferences USER_SHARED_PREFERENCES_SYNCHRO_HISTORY_COUNT = 
			new IntPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroHistoryCount", 0); //$NON-NLS-1$
	public static final IntPreferences USER_SHARED_PREFERENCES_SYNCHRO_SEARCH_COUNT = 
			new IntPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroSearchCount", 0); //$NON-NLS-1$
	
	/**
	 * Overall sync time in milliseconds from System.currentTimeMillis, default 0.
	 */
	public static final LongPreferences USER_SHARED_PREFERENCES_SYNCHRO_USER_TIME = 
			new LongPreferences(USER_PREFERENCES, "userSharedPreferencesSynchroUserTime", 0l); //$NON-NLS-1$
	
	/**
	 * Favorites overflow flag; only eraseSynchroOverflow clears it, not eraseAllSynchroInfo.
	 */
	public static final BooleanPreferences USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_OVERFLOW = 
			new BooleanPreferences(UserInfoStorage.USER_PREFERENCES, "userSharedPreferencesSynchroFavoriteOverflow", false); //$NON-NLS-1$
	/**
	 * Opens the named file in MODE_PRIVATE from the global context on every call.
	 */
	public static SharedPreferences getUserSharedPreferences() {
		return GlobalUtil.getContext().getSharedPreferences(USER_SHARED_PREFERENCES, Context.MODE_PRIVATE);
	}
	
	private static final StringPreferences USER_SHARED_PREFERENCES_ACCOUNT = 
			new StringPreferences(USER_PREFERENCES, "userSharedPreferencesAccount", ""); //$NON-NLS-1$
	private static final StringPreferences USER_SHARED_PREFERENCES_TOKEN = 
			new StringPreferences(USER_PREFERENCES, "userSharedPreferencesToken", ""); //$NON-NLS-1$
	private static final StringPreferences USER_SHARED_PREFERENCES_ID = 
			new StringPreferences(USER_PREFERENCES, "userSharedPreferencesId", ""); //$NON-NLS-1$

	public static void saveLoginInfo(UserInfoBean userInfoBean) {
		// A null bean leaves the stored login untouched.
		if (userInfoBean == null) {
			return;
		}
		USER_SHARED_PREFERENCES_ACCOUNT.set(userInfoBean.getAccount());
		USER_SHARED_PREFERENCES_ID.set(userInfoBean.getUserId());
		USER_SHARED_PREFERENCES_TOKEN.set(userInfoBean.getUserToken());
	}
	
	public static UserInfoBean loadLoginInfo() {
		String account = USER_SHARED_PREFERENCES_ACCOUNT.get();
		String token = USER_SHARED_PREFERENCES_TOKEN.get();
		String id = USER_SHARED_PREFERENCES_ID.get();
		// Any of the three missing, as StringUtil.isNull judges it, gives null, so a partial login
		// counts as none; for example, account and id set but token empty returns null.
		if (StringUtil.isNull(account) || StringUtil.isNull(token) || StringUtil.isNull(id)) {
			return null;
		}
		return new UserInfoBean(account, token, id);
	}

	/**
	 * Removes only account, id and token; the old account and all sync data stay.
	 */
	protected static void eraseLoginInfo() {
		USER_SHARED_PREFERENCES_ACCOUNT.remove();
		USER_SHARED_PREFERENCES_ID.remove();
		USER_SHARED_PREFERENCES_TOKEN.remove();
		
	}
	
	public static String loadOldUserAccount() {
		return USER_SHARED_PREFERENCES_OLD_ACCOUNT.get();
	}
	
	public static void saveUserSynchroTime(long time) {
		USER_SHARED_PREFERENCES_SYNCHRO_USER_TIME.set(time);
	}
	
	public static long loadUserSynchroTime() {
		return USER_SHARED_PREFERENCES_SYNCHRO_USER_TIME.get();
	}
	
	/**
	 * 清空同步的变量
	 */
	public static void eraseAllSynchroInfo() {
		USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_TIME.remove();
		USER_SHARED_PREFERENCES_SYNCHRO_OFTEN_ADDRESS_TIME.remove();
		USER_SHARED_PREFERENCES_SYNCHRO_HISTORY_TIME.remove();
		USER_SHARED_PREFERENCES_SYNCHRO_SEARCH_TIME.remove();
		USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_COUNT.remove();
		USER_SHARED_PREFERENCES_SYNCHRO_OFTEN_ADDRESS_COUNT.remove();
		USER_SHARED_PREFERENCES_SYNCHRO_HISTORY_COUNT.remove();
		USER_SHARED_PREFERENCES_SYNCHRO_SEARCH_COUNT.remove();
		USER_SHARED_PREFERENCES_SYNCHRO_USER_TIME.remove();
	}
	public static boolean isSynchroOverflow() {
		return USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_OVERFLOW.get();
	}
	public static void markSynchroOverflow() {
		USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_OVERFLOW.set(true);
	}
	
	public static void eraseSynchroOverflow() {
		USER_SHARED_PREFERENCES_SYNCHRO_FAVORITE_OVERFLOW.remove();
	}
	
}
