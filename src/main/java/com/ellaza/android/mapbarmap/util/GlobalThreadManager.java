/*
 * A process-wide cached thread pool, created by the holder class on the first getInstance call.
 * Each task starts at once on an idle or new thread, with no upper bound on the number of threads.
 */
package com.ellaza.android.mapbarmap.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <b>描述:</b>全局线程池，执行后台任务。
 */
public class GlobalThreadManager {

	private static class InstanceHolder {
		private static final GlobalThreadManager INSTANCE = new GlobalThreadManager();
	}

	public static GlobalThreadManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private final ExecutorService executor = Executors.newCachedThreadPool();

	private GlobalThreadManager() {
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
