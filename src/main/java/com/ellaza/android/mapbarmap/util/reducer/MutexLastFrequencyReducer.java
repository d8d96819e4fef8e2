package com.ellaza.android.mapbarmap.util.reducer;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * <b>描述:</b>延迟执行，同一个 key 只执行最后交来的那个。<br>
 * 每次 {@link #runDelayed} 取消该 key 尚未执行的任务，延迟后在主线程执行新的任务。
 */
public class MutexLastFrequencyReducer {

	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	private final long delay;
	private final HashMap<String, Runnable> pending = new HashMap<String, Runnable>();

	/**
	 * @param delay 延迟（毫秒）
	 */
	public MutexLastFrequencyReducer(long delay) {
		this.delay = delay;
	}

	public void runDelayed(final String key, final Runnable runnable) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				synchronized (pending) {
					if (pending.get(key) != this) {
						return;
					}
					pending.remove(key);
				}
				runnable.run();
			}
		};
		synchronized (pending) {
			Runnable old = pending.put(key, task);
			if (old != null) {
				HANDLER.removeCallbacks(old);
			}
		}
		HANDLER.postDelayed(task, delay);
	}
}
