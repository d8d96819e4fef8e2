/*
 * Groups system helpers. Vibrator is a singleton that vibrates once for a fixed duration through
 * the application context.
 */
package com.ellaza.android.mapbarmap.core.scene;

import android.content.Context;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 系统功能。
 */
public class SystemManager {

    private SystemManager() {
    }

    /**
     * 振动。
     */
    public static class Vibrator {

        /** 一次振动的时长(毫秒) */
        private static final long VIBRATE_MILLIS = 200;

        public static final class InstanceHolder {
            public static final Vibrator VIBRATE_MGR = new Vibrator();
        }

        private Vibrator() {
        }

        public void vibrate() {
            android.os.Vibrator vibrator = (android.os.Vibrator) GlobalUtil.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // Returns quietly when the system gives no vibrator service.
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_MILLIS);
            }
        }
    }
}
