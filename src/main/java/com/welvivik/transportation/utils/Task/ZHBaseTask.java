package com.welvivik.transportation.utils.Task;

import android.util.Log;

/**
 * One step of the app's start-up work. A task does its work in execute() and calls complate()
 * when it has finished, also when it finishes asynchronously.
 */
public abstract class ZHBaseTask {

    public abstract void execute();

    protected void complate() {
        Log.i("ZHBaseTask", getClass().getSimpleName() + " complete");
    }
}
