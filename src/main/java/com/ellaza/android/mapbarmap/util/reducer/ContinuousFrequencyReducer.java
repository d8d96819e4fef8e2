package com.ellaza.android.mapbarmap.util.reducer;

import android.os.Handler;
import android.os.Looper;

/**
 * <b>描述:</b>降频。<br>
 * {@link #highFrequency()} 可以频繁调用；{@link #lowFrequency()} 在主线程执行，
 * 每个间隔内至多一次，在间隔结束时执行，所以反映最后一次调用时的状态。
 */
public abstract class ContinuousFrequencyReducer {

	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	private final long interval;
	private boolean pending;

	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			synchronized (ContinuousFrequencyReducer.this) {
				pending = false;
			}
			lowFrequency();
		}
	};

	/**
	 * @param interval 间隔（毫秒）
	 */
	public ContinuousFrequencyReducer(long interval) {
		this.interval = interval;
	}

	public synchronized void highFrequency() {
		if (!pending) {
			pending = true;
			HANDLER.postDelayed(runnable, interval);
		}
	}

	protected abstract void lowFrequency();
}
