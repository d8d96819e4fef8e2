/*
 * Receives call events decoded by PhoneCallReceiver, logs each one under the TTS_AUDIO tag when
 * that level is enabled, and forwards it to the shared PhoneStateHelper instance, which marks the
 * phone busy on a call start and idle on an ended or missed call.
 */
package com.ellaza.android.receiver;

import android.content.Context;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

/**
 * 电话状态接收
 *
 */
public class CallReceiver extends PhoneCallReceiver {

    /**
     * Reached on the move to ringing, so the helper switches to the incoming state and fires
     * onPhoneBusy.
     */
    @Override
    protected void onIncomingCallStarted(Context context, String number, long start) {
        if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
            Log.i(LogTag.TTS_AUDIO, String.format("打进来的电话 start;number: %s", number));
        }
        PhoneStateHelper.InstanceHolder.PHONE_STATE_HELPER.inComingCallStart(number, start);
    }

    @Override
    protected void onIncomingCallEnded(Context context, String number, long start, long end) {
        if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
            Log.i(LogTag.TTS_AUDIO, String.format("打进来的电话 end;number: %s", number));
        }
        PhoneStateHelper.InstanceHolder.PHONE_STATE_HELPER.inComingCallEnd(number, start, end);
    }

    /**
     * Reached when off-hook follows a state other than ringing; the number is the last one the
     * base class saved.
     */
    @Override
    protected void onOutgoingCallStarted(Context context, String number, long start) {
        if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
            Log.i(LogTag.TTS_AUDIO, String.format("打出去的电话 start;number: %s", number));
        }
        PhoneStateHelper.InstanceHolder.PHONE_STATE_HELPER.outGoingCallStart(number, start);
    }

    @Override
    protected void onOutgoingCallEnded(Context context, String number, long start, long end) {
        if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
            Log.i(LogTag.TTS_AUDIO, String.format("打出去的电话 end;number: %s", number));
        }
        PhoneStateHelper.InstanceHolder.PHONE_STATE_HELPER.outGoingCallEnd(number, start, end);
    }

    /**
     * A ring that goes idle without pickup; the helper resets to idle exactly as for an ended
     * call.
     */
    @Override
    protected void onMissedCall(Context context, String number, long start) {
        if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
            Log.i(LogTag.TTS_AUDIO, String.format("有未接电话: %s", number));
        }
        PhoneStateHelper.InstanceHolder.PHONE_STATE_HELPER.missingCall(number, start);
    }
}
