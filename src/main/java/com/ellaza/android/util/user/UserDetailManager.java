/*
 * Keeps a single shared UserDetailBean, loaded from UserPreferences once when getInstance first
 * runs through the holder class, and writes every set or remove back there so memory and storage
 * stay in step.
 */
package com.ellaza.android.util.user;

import com.ellaza.android.bean.user.UserDetailBean;
import com.ellaza.android.preferences.UserPreferences;

public class UserDetailManager {
	
	
	private UserDetailBean userDetailBean;
	private UserDetailManager(){
		userDetailBean = UserPreferences.loadUserDetail();
	} 
	
	public static class InstanceHolder{
		private static final UserDetailManager INSTANCE = new UserDetailManager();
	}
	public static UserDetailManager getInstance(){
		return InstanceHolder.INSTANCE;
	}
	
	public UserDetailBean getUserDetailBean() {
		// A null field yields a fresh empty bean, so edits to it are not stored.
		if(userDetailBean == null){
			return new UserDetailBean("", "");
		}
		return userDetailBean;
	}

	public void setUserDetailBean(UserDetailBean userDetailBean) {
		this.userDetailBean = userDetailBean;
		UserPreferences.saveUserDetail(userDetailBean);
	}
	
	public void removeUserDetailBean() {
		this.userDetailBean = null;
		UserPreferences.eraseUserDetail();
	}


}
