// Stand-in for the regulatory location-reporting SDK (com.hdgq.locationlib, not on Maven Central).
// The app's work while kept alive.
package com.hdgq.locationlib.keeplive.config;

public interface KeepLiveService {

    void onWorking();

    void onStop();
}
