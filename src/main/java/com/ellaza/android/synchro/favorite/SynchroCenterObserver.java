/*
 * Receives sync progress and the finished task list, with empty default callbacks that subclasses
 * override. It also folds the outcome codes of several tasks into one.
 */
package com.ellaza.android.synchro.favorite;

import java.util.List;

/**
 * 同步中心观察者
 */
public abstract class SynchroCenterObserver {
	/**
	 * 获得最终状态码 ，优先级 -2 > 1 > -1，默认是0
	 * 
	 * @param taskList
	 * @return
	 */
	public static int finalOutcomeCode(List<SynchroTaskAbs> taskList) {
		// Starts as success, so an empty list yields success.
		int outcomeCode = SynchroTaskAbs.OUTCOME_CODE_SUCCEED;
		for (SynchroTaskAbs task : taskList) {
			// A token outcome overrides everything, an overflow overrides error and success, and
			// an error overrides only success. E.g. error, overflow, success yields overflow.
			if (task.getOutcomeCode() == SynchroTaskAbs.OUTCOME_CODE_TOKEN) {
				outcomeCode = SynchroTaskAbs.OUTCOME_CODE_TOKEN;
			}else if(task.getOutcomeCode() == SynchroTaskAbs.OUTCOME_CODE_OVERFLOW && outcomeCode != SynchroTaskAbs.OUTCOME_CODE_TOKEN){
				outcomeCode = SynchroTaskAbs.OUTCOME_CODE_OVERFLOW;
			}else if(task.getOutcomeCode() == SynchroTaskAbs.OUTCOME_CODE_ERROR && outcomeCode != SynchroTaskAbs.OUTCOME_CODE_OVERFLOW && outcomeCode != SynchroTaskAbs.OUTCOME_CODE_TOKEN){
				outcomeCode = SynchroTaskAbs.OUTCOME_CODE_ERROR;
			}
		}
		return outcomeCode;
	}

	public void progress(double progress) {
	};

	/**
	 * 同步完成时调用此方法
	 */
	public void complete(List<SynchroTaskAbs> taskList) {
	}

}
