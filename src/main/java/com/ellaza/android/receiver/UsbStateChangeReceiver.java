/*
 * Turns the USB state broadcast into plug-in and unplug callbacks for listeners registered in a
 * static list. Each broadcast must come more than 800 ms after the previous accepted one, so quick
 * repeats are dropped whatever their direction. Listeners are held through weak references, so
 * registering does not keep them alive and collected ones are skipped.
 */
package com.ellaza.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *
 *
 * 监听 USB 状态的变化
 */
public class UsbStateChangeReceiver extends BroadcastReceiver {

    private static final int TIMESLOT = 800;
    private static final String USB_STATE_ACTION = "android.hardware.usb.action.USB_STATE";
    private static final String IS_USB_CONNECTED = "connected";

    /**
     * Time of the last accepted notification, kept per receiver instance, unlike the static
     * listener list.
     */
    private long mLastTimeMS = 0L;
    private static List<WeakReference<OnUSBStateChanged>> mUSBStateListeners;

    public interface OnUSBStateChanged {
        /**
         * 插
         */
        void plugIn(Intent intent);

        /**
         * 拔
         */
        void unplug(Intent intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        if (USB_STATE_ACTION.equals(intent.getAction())) {
            if (isUSBConnected(intent)) {
                if (isTimeSlot()) {
                    if (Log.isLoggable(LogTag.WELINK, 3)) {
                        Log.i(LogTag.WELINK, "scenewelink usb 插入");
                    }
                    notifyPlugIn(intent);
                }
            } else {
                if (isTimeSlot()) {
                    if (Log.isLoggable(LogTag.WELINK, 3)) {
                        Log.i(LogTag.WELINK, "scenewelink usb 拔出");
                    }
                    notifyUnplug(intent);
                }
            }
        }

    }

    public static void addUSBStateChangeListener(OnUSBStateChanged l) {
        if (mUSBStateListeners == null) {
            mUSBStateListeners = new ArrayList<>();
        }
        // No duplicate check: the same listener added twice is notified twice.
        mUSBStateListeners.add(new WeakReference<>(l));
    }

    private void notifyPlugIn(Intent intent) {
        if (mUSBStateListeners == null) return;
        // Cleared references stay in the list and are just skipped.
        for (WeakReference<OnUSBStateChanged> changedWeakReference : mUSBStateListeners) {
            OnUSBStateChanged changed = changedWeakReference.get();
            if (changed != null) {
                changed.plugIn(intent);
            }
        }
    }

    private void notifyUnplug(Intent intent) {
        if (mUSBStateListeners == null) return;
        for (WeakReference<OnUSBStateChanged> changedWeakReference : mUSBStateListeners) {
            OnUSBStateChanged changed = changedWeakReference.get();
            if (changed != null) {
                changed.unplug(intent);
            }
        }
    }

    // 两次通知之间至少间隔 TIMESLOT 毫秒
    private boolean isTimeSlot() {
        long currentTimeMillis = System.currentTimeMillis();
        // With the last accept at 1000 ms, an event at 1500 ms (500 elapsed) is dropped and the
        // stamp kept, so one at 1900 ms (900 elapsed) passes.
        long TS = currentTimeMillis - mLastTimeMS;
        if (TS > TIMESLOT) {
            mLastTimeMS = currentTimeMillis;
            return true;
        }
        return false;
    }

    private static boolean isUSBConnected(@NonNull Intent intent) {
        Bundle extras = intent.getExtras();
        // Missing extras or a missing flag count as disconnected, so such a broadcast is reported
        // as an unplug.
        return extras != null && extras.getBoolean(IS_USB_CONNECTED, false);
    }
}
