package com.ellaza.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 用于监听来电和拨出去的电话
 */
public abstract class PhoneCallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        // The outgoing-call broadcast only records the number. The call start is reported later,
        // when the state turns OFFHOOK.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            savedNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);

        } else {
            String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // A missing or unrecognised state stays 0, which equals CALL_STATE_IDLE, so it is
            // handled as idle.
            int state = 0;
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateStr)) {
                state = TelephonyManager.CALL_STATE_IDLE;

            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateStr)) {
                state = TelephonyManager.CALL_STATE_OFFHOOK;

            } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateStr)) {
                state = TelephonyManager.CALL_STATE_RINGING;
            }

            onCallStateChanged(context, state, number);
        }
    }

    //Derived classes should override these to respond to specific events of interest
    protected void onIncomingCallStarted(Context ctx, String number, long start) {
    }

    protected void onIncomingCallEnded(Context ctx, String number, long start, long end) {
    }

    protected void onOutgoingCallStarted(Context ctx, String number, long start) {
    }

    protected void onOutgoingCallEnded(Context ctx, String number, long start, long end) {
    }

    protected void onMissedCall(Context ctx, String number, long start) {
    }

    public void onCallStateChanged(Context context, int state, String number) {
        if (lastState == state) { // 如果这次状态是上次的状态，则不做任何处理
            return;
        }

        if (state == TelephonyManager.CALL_STATE_RINGING) {
            //来电时，先回调 ringing，后回调 offhook
            isIncoming = true;
            callStartTime = currentTimeMillis();
            // This overwrites any number saved from an outgoing-call broadcast.
            savedNumber = number;
            onIncomingCallStarted(context, number, callStartTime);

        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            //来电时，先回调 ringing，后回调 offhook
            //去电时，先回调 offhook
            //Transition of ringing->offhook are pickups of incoming calls. Nothing done on them
            if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                isIncoming = false;
                callStartTime = currentTimeMillis();
                onOutgoingCallStarted(context, savedNumber, callStartTime);
            }

        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            //来电时，先回调 ringing，后回调 offhook，后回调 idle
            //拒接时，先回调 ringing，后回调 idle
            //去电时，先回调 offhook，后回调 idle
            //Went to idle-  this is the end of a call.  What type depends on previous state(s)
            if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                //Ring but no pickup-  a miss
                onMissedCall(context, savedNumber, callStartTime);

            } else if (isIncoming) {
                onIncomingCallEnded(context, savedNumber, callStartTime, currentTimeMillis());

            } else {
                onOutgoingCallEnded(context, savedNumber, callStartTime, currentTimeMillis());
            }
        }

        // This is updated only after the callbacks, because the IDLE branch must still see the
        // previous state.
        lastState = state;
    }

    private long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    //Incoming call-  goes from IDLE to RINGING when it rings, to OFFHOOK when it's answered, to IDLE when its hung up
    //Outgoing call- goes from IDLE to OFFHOOK when it dials out, to IDLE when hung up
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * These fields and lastState are static so the call history survives across receiver
     * instances, which the system may create per broadcast.
     */
    private static boolean isIncoming;  // == true if incoming call
    private static String savedNumber;
    private static long callStartTime;  // 电话开始的时间
}
