/*
 * Static speech front; one class-wide lock guards the flag and the queue.
 */
package com.ellaza.android.logic;

import com.ellaza.mapdal.TTSManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音播报：把文字交给引擎的 TTS 播报。初始化前要播报的文字按顺序排队，初始化时播报。
 */
public class VoiceSpeaker {

	private static final List<String> pending = new ArrayList<String>();
	/**
	 * Never reset, so after the first nativeInit every text is spoken directly.
	 */
	private static boolean inited = false;

	/**
	 * 初始化，播报排队中的文字
	 */
	public static synchronized void nativeInit() {
		inited = true;
		for (String text : pending) {
			TTSManager.speak(text);
		}
		// Both methods hold the class lock, so no text can slip into the queue during this flush.
		pending.clear();
	}

	/**
	 * 播报文字
	 */
	public static synchronized void nativeSpeak(String text) {
		if (inited) {
			TTSManager.speak(text);
		} else {
			pending.add(text);
		}
	}
}
