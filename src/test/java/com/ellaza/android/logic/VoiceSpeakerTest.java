/*
 * Checks that VoiceSpeaker holds text given before nativeInit, then passes it to TTSManager in
 * arrival order, followed by text given after init.
 */
package com.ellaza.android.logic;

import static org.junit.Assert.assertEquals;

import com.ellaza.mapdal.TTSManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceSpeakerTest {

	@Test
	public void textBeforeInitIsSpokenInOrderOnceInitDone() {
		// The spoken list may hold entries from earlier tests, so only the entries added after
		// this count are compared.
		int before = TTSManager.getSpokenTexts().size();
		VoiceSpeaker.nativeSpeak("one");
		VoiceSpeaker.nativeSpeak("two");
		assertEquals(before, TTSManager.getSpokenTexts().size());

		// Until this call, neither speak call adds anything to the spoken list.
		VoiceSpeaker.nativeInit();
		VoiceSpeaker.nativeSpeak("three");

		List<String> spoken = TTSManager.getSpokenTexts();
		assertEquals(Arrays.asList("one", "two", "three"), spoken.subList(before, spoken.size()));
	}
}
