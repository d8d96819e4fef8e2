// Stand-in for TTSManager of the maker's native voice engine (not obtainable). It speaks nothing:
// it records each text it is asked to say (as heard: nothing while the player's volume is 0) and
// tells the text listener. Role 1 is built in; any
// other role needs its voice file where the voice store (TtsDataStore: Datastore on <data
// path>/datastore2) installs the voice catalogue's item tts_<role>, <data path>/datastore2/tts_<role>.dat,
// else the not-exist callback runs.
package com.ellaza.mapdal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TTSManager {
	public interface OnTTsNotExistCallback {
		void callBack();
	}

	public interface TTSTextChangeListener {
		void onTTSTextChange(String text);
	}

	static final int BUILT_IN_ROLE = 1;
	private static final List<String> sSpoken = new ArrayList<String>();
	private static OnTTsNotExistCallback sNotExistCallback;
	private static TTSTextChangeListener sTextListener;
	private static int sRole = BUILT_IN_ROLE;
	private static int sDurationHint;
	private static boolean sRequestAudioFocus = true;
	private static float sLeftVolume = 1f, sRightVolume = 1f;

	/** Records the text as spoken, unless the player is muted. */
	public static synchronized void speak(String text) {
		if (sLeftVolume > 0 || sRightVolume > 0) {
			sSpoken.add(text);
		}
		if (sTextListener != null) {
			sTextListener.onTTSTextChange(text);
		}
	}

	/** Everything spoken so far, oldest first. */
	public static synchronized List<String> getSpokenTexts() {
		return new ArrayList<String>(sSpoken);
	}

	public static void setTTSRole(int role) {
		String dataPath = NativeEnv.getDataPath();
		if (role != BUILT_IN_ROLE
				&& (dataPath == null || !new File(dataPath, "datastore2/tts_" + role + ".dat").isFile())) {
			if (sNotExistCallback != null) {
				sNotExistCallback.callBack();
			}
			return;
		}
		sRole = role;
	}

	public static void setOnTTsNotExistCallback(OnTTsNotExistCallback callback) {
		sNotExistCallback = callback;
	}

	public static void setTTSTextChangeListener(TTSTextChangeListener listener) {
		sTextListener = listener;
	}

	public static void setDurationHint(int hint) {
		sDurationHint = hint;
	}

	public static void enableRequestAudioFocus(boolean enable) {
		sRequestAudioFocus = enable;
	}

	public static void setPlayerVolume(float left, float right) {
		sLeftVolume = left;
		sRightVolume = right;
	}
}
