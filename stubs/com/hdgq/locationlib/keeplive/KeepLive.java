// Stand-in for the regulatory location-reporting SDK (com.hdgq.locationlib, not on Maven Central).
// Keep-alive: a plain stand-in. It keeps the notification and the service it is given and starts
// the service's work at once; it runs no foreground service of its own.
package com.hdgq.locationlib.keeplive;

import android.app.Application;

import com.hdgq.locationlib.keeplive.config.ForegroundNotification;
import com.hdgq.locationlib.keeplive.config.KeepLiveService;

public class KeepLive {

    public enum RunMode {
        ENERGY
    }

    public static ForegroundNotification foregroundNotification;
    public static KeepLiveService keepLiveService;

    public static void startWork(Application application, RunMode runMode, ForegroundNotification notification, KeepLiveService service) {
        foregroundNotification = notification;
        keepLiveService = service;
        service.onWorking();
    }
}
