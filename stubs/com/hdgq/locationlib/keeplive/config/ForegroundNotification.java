// Stand-in for the regulatory location-reporting SDK (com.hdgq.locationlib, not on Maven Central).
// The notification shown while the keep-alive service runs.
package com.hdgq.locationlib.keeplive.config;

public class ForegroundNotification {

    public final String title;
    public final String description;
    public final int iconRes;
    public final ForegroundNotificationClickListener clickListener;

    public ForegroundNotification(String title, String description, int iconRes, ForegroundNotificationClickListener clickListener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }
}
