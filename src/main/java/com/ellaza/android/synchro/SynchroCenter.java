/*
 * Singleton that runs one sync round: start adds four tasks (favorites, often-used addresses,
 * history, search), each with an observer, then starts them all. Every completion bumps a shared
 * counter and reports progress as the completed fraction; when the counter reaches the list size,
 * allComplete records the time if every task succeeded, resets the round state and passes the
 * finished list to registered observers. The list, the counter and isRunning are shared state for
 * the round, and start is ignored while a round is running.
 */
package com.ellaza.android.synchro;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.synchro.favorite.FavoriteSynchroTask;
import com.ellaza.android.synchro.favorite.HistorySynchroTask;
import com.ellaza.android.synchro.favorite.OftenAddressSynchroTask;
import com.ellaza.android.synchro.favorite.SearchSynchroTask;
import com.ellaza.android.synchro.favorite.SynchroCenterObservable;
import com.ellaza.android.synchro.favorite.SynchroCenterObserver;
import com.ellaza.android.synchro.favorite.SynchroTaskAbs;
import com.ellaza.android.synchro.favorite.SynchroTaskObserver;

import java.util.ArrayList;
import java.util.List;

public class SynchroCenter {
	/**
	 * Fans out progress fractions and the final task list to every registered
	 * SynchroCenterObserver.
	 */
	private final SynchroCenterObservable mSynchroCenterObservable = new SynchroCenterObservable();
	/**
	 * Tasks of the current round; allComplete swaps in a fresh list so the list handed to
	 * observers stays unchanged.
	 */
	private List<SynchroTaskAbs> mTaskList = new ArrayList<SynchroTaskAbs>();
	
	/**
	 * Completions seen this round; divided by the list size to give progress.
	 */
	private int      mCompleteTaskCount = 0;
	private boolean  isRunning          = false;//是否处于同步状态 

	private long synchroStartTime = 0;
	private static SynchroCenter instance;
	
	private SynchroCenter() {
		
	}
	
	public static synchronized SynchroCenter getInstance() {
		if (instance == null) {
			instance = new SynchroCenter();
		}
		return instance;
	}
	
	/**
	 * 注册interface的回调
	 * 
	 * @param observer
	 */
	public void registerObservable(SynchroCenterObserver observer) {
		mSynchroCenterObservable.registerObserver(observer);
	}

	/**
	 * 注销interface的回调
	 * 
	 * @param observer
	 */
	public void unregisterObservable(SynchroCenterObserver observer) {
		mSynchroCenterObservable.unregisterObserver(observer);
	}
	
	private void allComplete() {
		if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
			Log.d(LogTag.USER_CENTER, " -->> ");
		}
		// 如果全部成功，记录同步时间
		if (SynchroCenterObserver.finalOutcomeCode(mTaskList) == SynchroTaskAbs.OUTCOME_CODE_SUCCEED) {
			UserInfoStorage.saveUserSynchroTime(System.currentTimeMillis());
		}

		// The finished list is kept before the reset and isRunning is cleared before observers are
		// told, so a start() called from their complete callback begins with an empty list and a
		// zero count.
		List<SynchroTaskAbs> taskList = mTaskList;

		mTaskList = new ArrayList<SynchroTaskAbs>();
		mCompleteTaskCount = 0;
		setRunning(false);
		mSynchroCenterObservable.complete(taskList);
		GlobalUtil.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}
	
	private void progress(double d) {
		if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
			Log.d(LogTag.USER_CENTER, "d=" + d);
		}
		mSynchroCenterObservable.progress(d);
	}

	
	private void addTask(SynchroTaskAbs synchroTask) {
		if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
			Log.d(LogTag.USER_CENTER, "synchroTask=" + synchroTask);
		}
		mTaskList.add(synchroTask); 
		
		// Each task gets its own observer, and all of them feed the one shared counter.
		synchroTask.registerSynchroTaskObservable(new SynchroTaskObserver() {
			
			@Override
			public void complete(SynchroTaskAbs synchroTask) {

				if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
					Log.i(LogTag.USER_CENTER, synchroTask.getClass().getSimpleName() + ".complete() outcomeCode="
							+ synchroTask.getOutcomeCode());
				}

				completeTask();
			}
		});
	}

	private void completeTask() {
		if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
			Log.d(LogTag.USER_CENTER, " -->> ");
		}
		// Example with four tasks: completions give 0.25, 0.5, 0.75 and 1.0, and the fourth calls
		// allComplete. All tasks are added before any is started, so the size is already final
		// even if a task completes inside task.start().
		mCompleteTaskCount++;
		progress(mCompleteTaskCount / (double) mTaskList.size());
		if (mCompleteTaskCount == mTaskList.size()) {
			allComplete();
		}
	}
	
	public void start() {
		if (isRunning()) {
			if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
				Log.i(LogTag.USER_CENTER, getClass().getSimpleName() + ".start() return");
			}			
			return;
		}
		
		if (Log.isLoggable(LogTag.USER_CENTER, 3)) {
			Log.i(LogTag.USER_CENTER, getClass().getSimpleName() + ".start() pass");
		}
		
		// Marked running first so a repeated start() returns early.
		setRunning(true);
		setSynchroStartTime(System.currentTimeMillis());
		
		addTask(new FavoriteSynchroTask());
		addTask(new OftenAddressSynchroTask());
		addTask(new HistorySynchroTask());
		addTask(new SearchSynchroTask());

		// Reports 0 before any task starts so observers see the round begin.
		progress(0);

		for (SynchroTaskAbs task : mTaskList) {
			task.start();
		}
	}
	
	//是否处于同步状态
	public boolean isRunning() {
		if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
			Log.d(LogTag.USER_CENTER, " -->> , isRunning = " + isRunning);
		}
		return isRunning;
	}

	private void setRunning(boolean isRunning) {
		if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
			Log.d(LogTag.USER_CENTER, "isRunning=" + isRunning);
		}
		this.isRunning = isRunning;
	}
	
	public long getSynchroStartTime() {
		return synchroStartTime;
	}
	
	public void setSynchroStartTime(long synchroStartTime) {
		this.synchroStartTime = synchroStartTime;
	}	
}
