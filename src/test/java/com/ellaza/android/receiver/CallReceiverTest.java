/*
 * Drives CallReceiver with hand-built phone-state intents and checks TTSManager's record of spoken
 * texts. Speech during a ringing or off-hook call is dropped, and speech resumes once the phone is
 * idle.
 */
package com.ellaza.android.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.mapdal.TTSManager;
import com.fenmerex.sdk.LibraryStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    /** The phone rings (the system's PHONE_STATE broadcast): the voice is muted until the call ends. */
    @Test
    public void aCallMutesTheVoiceUntilItEnds() throws InterruptedException {
        LibraryStart.start();
        // Only entries added after this count are compared, so texts already in the list don't
        // affect the result.
        int before = TTSManager.getSpokenTexts().size();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        VoiceSpeaker.nativeSpeak("during the call");
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        VoiceSpeaker.nativeSpeak("after the call");

        List<String> spoken = TTSManager.getSpokenTexts();
        assertEquals(Arrays.asList("after the call"), spoken.subList(before, spoken.size()));
    }

    private static void phone(String state) {
        // Calls onReceive directly with an intent shaped like the system's PHONE_STATE broadcast,
        // so nothing is registered or sent.
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        new CallReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }
}
