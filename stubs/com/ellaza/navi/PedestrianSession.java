// Stand-in for PedestrianSession of the maker's native navigation engine (not obtainable): walking
// guidance; only its voice switch is used.
package com.ellaza.navi;

public class PedestrianSession {
	public interface EventHandler {
		void onPedestrianGuide(int event, String data);
	}

	private boolean mVoice = true;

	public void enableVoice(boolean enable) {
		mVoice = enable;
	}

	public boolean isVoiceEnabled() {
		return mVoice;
	}
}
