package com.ellaza.android.synchro.favorite;

/**
 * @ClassName: SynchroTaskObserver 
 * @Description: 同步任务观察者
 *
 */
public interface SynchroTaskObserver {
	/**
	 * Receives the finished task; its getOutcomeCode() tells error, success, overflow or token.
	 */
	void complete(SynchroTaskAbs tack);
}
