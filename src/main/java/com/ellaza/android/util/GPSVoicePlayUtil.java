/*
 * Speaks text through VoiceSpeaker only when the settings allow it. On the index page, only the
 * main-map voice setting decides. On other pages, navigation or ELECTRONING must be active and the
 * navi voice setting must be on.
 */
package com.ellaza.android.util;

import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.SettingPreferences;

/**
 * gps语音播报
 *
 */
public class GPSVoicePlayUtil {

	/**
	 * 根据当前页面、导航状态和语音设置播放语音
	 *
	 * @param text
	 */
	public static void playVoice(final String text) {
		boolean navi = NaviStatus.NAVIGATING.isActive() || NaviStatus.ELECTRONING.isActive();
		if (Utils.isIndexPage()) {
			if (SettingPreferences.MAIN_MAP_VOICE_PLAY.get()) {

				VoiceSpeaker.nativeSpeak(text);
			}
		} else {
			if (navi && SettingPreferences.NAVI_VOICE_PLAY.get()) {

				VoiceSpeaker.nativeSpeak(text);
			}
		}

	}

	/**
	 * 根据字符串资源id播放语音
	 *
	 * @param strID
	 */
	public static void playVoice(int strID) {
		// Resolves the string through the application context, then applies the same page and
		// setting checks.
		playVoice(GlobalUtil.getContext().getString(strID));
	}
}
