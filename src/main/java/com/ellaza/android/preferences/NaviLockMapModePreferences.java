/*
 * Stores the navigation lock-map mode as an int preference and exposes it only as a LockMapMode,
 * caching the decoded value; the int get and set throw, so callers must use getMode and setMode.
 */
package com.ellaza.android.preferences;

import androidx.annotation.NonNull;

import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.preferences.IntPreferences;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;

public class NaviLockMapModePreferences extends IntPreferences {
	
	/**
	 * Decoded mode; once filled, getMode returns it without reading storage again.
	 */
	private LockMapMode mode;

	public NaviLockMapModePreferences(SharedPreferencesWrapper preferences, String key,
			int def) {
		super(preferences, key, def);
	}

	@Override
	public final int get() {
		throw new RuntimeException("call getMode()");
	}
	
	@NonNull
	public final LockMapMode getMode() {
		if( mode == null ){
			// 1 maps to LOCK, 2 to HEAD_UP_2D, and any other stored value, 0 included, to
			// HEAD_UP_3D.
			if( super.get() == 1 ){
				mode = LockMapMode.LOCK;
				return mode;
			}else if( super.get() == 2 ){
				mode = LockMapMode.HEAD_UP_2D;
				return mode;
			}else{
				mode = LockMapMode.HEAD_UP_3D;
				return mode;
			}
		}
		return mode;
	}

	@Override
	public final void set(int value) {
		throw new RuntimeException("call setMode()");
	}
	
	public final void setMode(@NonNull LockMapMode mode) {
		if( getMode() == mode ){
			return;
		}
		this.mode = mode;
		if( mode == LockMapMode.LOCK ){
			super.set(1);
		}else if( mode == LockMapMode.HEAD_UP_2D ){
			super.set(2);
		}else if( mode == LockMapMode.UNLOCK ){
			if (Log.isLoggable(LogTag.LOCK_MAP, 3)) {
				Log.i(LogTag.LOCK_MAP, "setLockMapMode 设置为 unlock----------");
	        }
		}else{
			super.set(0);
		}
	}
}
