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
		// Example: codes -1, 1, 0 give 1. Codes 1, -2 give -2. An empty list gives 0.
		int outcomeCode = 0;
		for (SynchroTaskAbs task : taskList) {
			if (task.getOutcomeCode() == -2) {
				outcomeCode = -2;
			}else if(task.getOutcomeCode() == 1 && outcomeCode != -2){
				outcomeCode = 1;
			}else if(task.getOutcomeCode() == -1 && outcomeCode != 1 && outcomeCode != -2){
				outcomeCode = -1;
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
