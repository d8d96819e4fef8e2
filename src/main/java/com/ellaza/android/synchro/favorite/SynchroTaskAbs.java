/*
 * Base for a stepwise sync task: start() only calls the subclass's nextStep(), subclasses move
 * through their steps with the shared step counter and record an outcome code, and complete()
 * passes a task to every observer registered on the private SynchroTaskObservable.
 */
package com.ellaza.android.synchro.favorite;

public abstract class SynchroTaskAbs {
	
	public static final int OUTCOME_CODE_ERROR = -1;
	public static final int OUTCOME_CODE_SUCCEED = 0;
	public static final int OUTCOME_CODE_OVERFLOW = 1;
	public static final int OUTCOME_CODE_TOKEN = -2;
	
	private final SynchroTaskObservable mTaskObservable = new SynchroTaskObservable();
	
	protected int step = 0;
	
	/**
	 * Stays OUTCOME_CODE_ERROR until a subclass calls setOutcomeCode, so a task that never sets it
	 * reports an error.
	 */
	private int mOutcomeCode = OUTCOME_CODE_ERROR;
	
	public void registerSynchroTaskObservable(SynchroTaskObserver observer) {
		mTaskObservable.registerObserver(observer);
	}
	
	public void unregisterSynchroTaskObservable(SynchroTaskObserver observer) {
		mTaskObservable.unregisterObserver(observer);
	}
	
	public void complete(SynchroTaskAbs tack) {
		mTaskObservable.complete(tack);
	}
	
	/**
	 * 启动自动同步任务
	 */
	public void start() {
		nextStep();
	}
	
	public int getOutcomeCode() {
		return mOutcomeCode;
	}
	
	protected void setOutcomeCode(int mOutcomeCode) {
		this.mOutcomeCode = mOutcomeCode;
	}
	
	protected abstract void nextStep();

	protected abstract void downloadData();

	protected abstract void queryData();

}
