// Stand-in for the regulatory location-reporting SDK (com.hdgq.locationlib, not on Maven Central).
// Told when the keep-alive service's notification is tapped.
package com.hdgq.locationlib.keeplive.config;

import android.content.Context;
import android.content.Intent;

public interface ForegroundNotificationClickListener {

    void foregroundNotificationClick(Context context, Intent intent);
}
