/*
 * Broadcasts sync progress and completion to every registered SynchroCenterObserver. It holds the
 * mObservers lock while iterating, so registering or removing an observer waits until the
 * broadcast ends.
 */
package com.ellaza.android.synchro.favorite;

import android.database.Observable;

import java.util.List;

public class SynchroCenterObservable extends
		Observable<SynchroCenterObserver> {
	/**
	 * 同步完成时调用此方法
	 */
	public void complete(List<SynchroTaskAbs> taskList) {
		synchronized (mObservers) {
			for (SynchroCenterObserver o : mObservers) {
				o.complete(taskList);
			}
		}
	}
	public void progress(double progress) {
		synchronized (mObservers) {
			for (SynchroCenterObserver o : mObservers) {
				o.progress(progress);
			}
		}
	}
}
