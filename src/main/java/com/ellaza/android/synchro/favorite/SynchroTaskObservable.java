/*
 * Sends a finished sync task to each registered SynchroTaskObserver, holding the observer list's
 * lock so registration cannot change the list mid-loop.
 */
package com.ellaza.android.synchro.favorite;

import android.database.Observable;

/**
 * @ClassName: SynchroTaskObservable 
 * @Description: 同步任务被观察者
 *
 */
public class SynchroTaskObservable extends Observable<SynchroTaskObserver>{
	public void complete(SynchroTaskAbs task) {
        synchronized(mObservers) {
            for (SynchroTaskObserver observer : mObservers) {
                observer.complete(task);
            }
        }
    }
}
