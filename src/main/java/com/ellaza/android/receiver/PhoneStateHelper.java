/*
 * Keeps one process-wide phone state, idle, incoming or outgoing, which the call receiver updates
 * and other code polls or listens to. Writes and reads of the state go through a static lock,
 * while the single listener is called after the lock is released, getting onPhoneBusy on a call
 * start and onPhoneIdle on an ended or missed call.
 */
package com.ellaza.android.receiver;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * 监听电话状态
 *
 */
public final class PhoneStateHelper {

    public static final int PHONE_STATE_IDLE = 0;
    public static final int PHONE_STATE_IN_COMING = 1;
    public static final int PHONE_STATE_OUT_GOING = 2;

    /**
     * Static lock shared by every instance; InstanceHolder creates the one instance the receiver
     * uses.
     */
    private static final Object PHONE_STATE_SYNC_OBJ = new Object();

    private int mPhoneState = PHONE_STATE_IDLE;
    private OnPhoneStateChangeListener mStateChangeListener;

    public interface OnPhoneStateChangeListener {
        void onPhoneIdle();

        void onPhoneBusy();
    }

    @IntDef({
            PHONE_STATE_IDLE, PHONE_STATE_IN_COMING, PHONE_STATE_OUT_GOING
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneState {
    }

    /**
     * Holder class: the instance is built when the holder is first accessed, and CallReceiver
     * reaches it through this field.
     */
    public static class InstanceHolder {
        public static final PhoneStateHelper PHONE_STATE_HELPER = new PhoneStateHelper();
    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and null stops
     * notifications.
     */
    public void setPhoneStateChangeListener(OnPhoneStateChangeListener l) {
        mStateChangeListener = l;
    }

    protected void inComingCallStart(String number, long start) {
        synchronized (PHONE_STATE_SYNC_OBJ) {
            mPhoneState = PHONE_STATE_IN_COMING;
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onPhoneBusy();
        }
    }

    protected void inComingCallEnd(String number, long start, long end) {
        synchronized (PHONE_STATE_SYNC_OBJ) {
            mPhoneState = PHONE_STATE_IDLE;
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onPhoneIdle();
        }
    }

    protected void outGoingCallStart(String number, long start) {
        synchronized (PHONE_STATE_SYNC_OBJ) {
            mPhoneState = PHONE_STATE_OUT_GOING;
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onPhoneBusy();
        }
    }

    protected void outGoingCallEnd(String number, long start, long end) {
        synchronized (PHONE_STATE_SYNC_OBJ) {
            mPhoneState = PHONE_STATE_IDLE;
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onPhoneIdle();
        }
    }

    protected void missingCall(String number, long start) {
        synchronized (PHONE_STATE_SYNC_OBJ) {
            mPhoneState = PHONE_STATE_IDLE;
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onPhoneIdle();
        }
    }

    /**
     * Read under the same lock as the writes, so it sees the latest state; isNowBusy is true in
     * either call state.
     */
    public boolean isInThisState(@PhoneState int state) {
        synchronized (PHONE_STATE_SYNC_OBJ) {
            return mPhoneState == state;
        }
    }

    public boolean isNowBusy() {
        return !isInThisState(PHONE_STATE_IDLE);
    }

}
