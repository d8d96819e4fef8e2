/*
 * Caches the WeChat user's id, image and nickname, plus a growing string of received locations, in
 * a private "wechat" preferences file. getInfo treats a missing id as no user and returns null.
 * setWechatMessage adds each new location in front of the stored string, and passing null clears
 * it.
 */
package com.ellaza.android.preferences;

import android.content.Context;

import com.ellaza.android.bean.wechat.WechatReceiveBean;
import com.ellaza.android.bean.wechat.WechatUserInfoBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.preferences.SharedPreferencesWrapper;
import com.ellaza.android.mapbarmap.util.preferences.StringPreferences;

/**
 * 微信的 公众号
 *
 */
public class WechatPreferences {
	private static SharedPreferencesWrapper WECHAR_SHREPRENECE_INIT = new SharedPreferencesWrapper(GlobalUtil.getContext(), "wechat", Context.MODE_PRIVATE);
	
	/**
	 * These three default to null rather than "", so unset reads return null.
	 */
	private static StringPreferences WECHAT_USERID = new StringPreferences(WECHAR_SHREPRENECE_INIT, "wechat_userId", null);
	private static StringPreferences WECHAT_IMAGE = new StringPreferences(WECHAR_SHREPRENECE_INIT, "wechat_image", null);
	private static StringPreferences WECHAT_NICKNAME = new StringPreferences(WECHAR_SHREPRENECE_INIT, "wechat_nickname", null);
	
	private static StringPreferences WECHAT_MESSAGE = new StringPreferences(WECHAR_SHREPRENECE_INIT, "wechat_message", "");

	/****************************** 微信用户配置 *******************************/
	public static void saveInfo(WechatUserInfoBean info){
		// A null info writes null to all three user fields instead of leaving the old values in
		// place.
		if(info == null){
			WECHAT_USERID.set(null);
			WECHAT_IMAGE.set(null);
			WECHAT_NICKNAME.set(null);
		}else {
			WECHAT_USERID.set(info.getUserID());
			WECHAT_IMAGE.set(info.getUserImage());
			WECHAT_NICKNAME.set(info.getNickName());
		}
	}
	
	public static WechatUserInfoBean getInfo(){
		String id = WECHAT_USERID.get();
		// Only the id decides whether a user exists; image and nickname may be null in the
		// returned bean.
		if(StringUtil.isEmpty(id)){
			return null;
		}
		String image = WECHAT_IMAGE.get();
		String nickName = WECHAT_NICKNAME.get();
		WechatUserInfoBean info = new WechatUserInfoBean();
		info.setUserID(id);
		info.setUserImage(image);
		info.setNickName(nickName);
		return info;
	}
	
	/****************************** 微信消息 *******************************/
	public static String getWechatMessage(){
		return WECHAT_MESSAGE.get();
	}
	
	/**
	 * 将微信消息保存到本地
	 * @param location 获取的地址，为null时清空
	 */
	public static void setWechatMessage(WechatReceiveBean.LocationBean location){
		String lastCache = "";
		if(location == null){
			lastCache = "";
		}else{
			// Each entry is lat_lon_name followed by ";", with the new entry first and the
			// previous cache after it. Example: stored "1_2_A;" plus lat 3, lon 4, name B gives
			// "3_4_B;1_2_A;". The string grows by one entry per call.
			StringBuilder builder = new StringBuilder();
			// 组装字符串
			builder.append(location.getLat())
					.append("_") // 纬度
					.append(location.getLon())
					.append("_") // 经度
					.append(location.getName()).append(";")// 名字
					.append(WECHAT_MESSAGE.get());
			
			lastCache = builder.toString();
		}
		// A null location writes "", which drops every stored entry.
		WECHAT_MESSAGE.set(lastCache);
	}

}
