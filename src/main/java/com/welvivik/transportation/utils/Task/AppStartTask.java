/*
 * Minimal startup task that logs one line, then calls complate immediately.
 */
package com.welvivik.transportation.utils.Task;

import android.util.Log;

public class AppStartTask extends ZHBaseTask {
    @Override
    public void execute() {
        Log.e("ZHBaseTask", "AppStartTask");
        complate();
    }
}
