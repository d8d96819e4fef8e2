/*
 * Base for a client's connection to a server app found by an AppFinder, built as a StepCollector.
 * hold and discard share one flag, so whichever is called first wins and the other becomes a
 * no-op. hold stores the listener for subclasses and then advances the steps. over and check
 * forward to the finder.
 */
package com.ellaza.android.manager.transport.connection;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.step.StepCollector;

/**
 * AppClient作为客户端连接上了AppServer
 */
public abstract class AppConnection<T extends AppConnection> extends StepCollector<T> {

    private AppFinder appFinder;
    protected OnHoldListener onHoldListener;
    private boolean alreadyDispose = false;

    public AppConnection(AppFinder appFinder) {
        this.appFinder = appFinder;

    }

    public void over() {
        if (Log.isLoggable(LogTag.LINK, 2)) {
            Log.d(LogTag.LINK, " -->> , this = " + this);
        }
        appFinder.over();
    }

    public void check(CheckHandle checkHandle) {
        appFinder.check(checkHandle);
    }

    public void hold(final OnHoldListener onHoldListener) {
        if (alreadyDispose) {
            return;
        }
        // Set before nextStep, so a second hold, even one made from inside the steps, cannot run
        // them again.
        alreadyDispose = true;
        this.onHoldListener = onHoldListener;
        nextStep();
    }

    public void discard() {
        if (alreadyDispose) {
            return;
        }
        alreadyDispose = true;
    }

}
