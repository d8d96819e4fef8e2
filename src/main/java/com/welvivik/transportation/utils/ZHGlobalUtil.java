/*
 * Holds a process-wide Context and Handler in static fields and offers shortcuts to resources,
 * configuration, a main-thread check and keyboard hiding. Every resource getter reads through the
 * stored context, so setContext must be called first.
 */
package com.welvivik.transportation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

public class ZHGlobalUtil {

    private static Context context;

    public static void setContext(Context context) {
        ZHGlobalUtil.context = context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Throws NullPointerException if no context has been set.
     */
    public static Resources getResources() {
        return context.getResources();
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static ColorStateList getColorStateList(int id) {
        return getResources().getColorStateList(id);
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    /**
     * The handler that ZHTipsDialog posts its countdown ticks to; it stays null until setHandler
     * is called.
     */
    private static Handler handler;

    public static Handler getHandler() {
        return handler;
    }

    public static void setHandler(Handler handler) {
        ZHGlobalUtil.handler = handler;
    }

    public static Configuration getConfiguration() {
        return getResources().getConfiguration();
    }

    /**
     * Also true on a thread with no looper, where myLooper() returns null.
     */
    public static boolean isNotUIThread() {
        return Looper.myLooper() != Looper.getMainLooper();
    }

    public static void hideKeyboard(Activity activity) {
        // Needs both the stored context, for the input service, and the activity, for its decor
        // view's window token; otherwise it does nothing.
        if (context != null && activity != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
