/*
 * Process-wide queue: addTask only enqueues, and next() starts the head task when none is running.
 * complete() clears the running task and calls next() on the main thread. Tasks therefore run one
 * at a time in insertion order, and nothing starts until someone first calls next().
 */
package com.ellaza.android.task;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * 任务管理：按加入顺序逐个执行任务，一个任务 complate() 后才执行下一个。
 */
public class TaskManager {

	private final LinkedList<BaseTask> tasks = new LinkedList<BaseTask>();
	/**
	 * 正在执行、尚未完成的任务
	 */
	private BaseTask current;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private TaskManager() {
	}

	public static TaskManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * 加入等待执行的任务
	 */
	public synchronized TaskManager addTask(BaseTask task) {
		tasks.add(task);
		return this;
	}

	/**
	 * 没有正在执行的任务时，开始下一个任务
	 */
	public void next() {
		BaseTask task;
		synchronized (this) {
			// Returns while a task is running or the queue is empty, so extra calls do nothing.
			if (current != null || tasks.isEmpty()) {
				return;
			}
			task = tasks.removeFirst();
			current = task;
		}
		// Runs outside the lock, so a task that completes at once can re-enter complete() and
		// next().
		task.excute();
	}

	/**
	 * 正在执行或等待中的这个类的任务，没有则为 null
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T extends BaseTask> T getTask(Class<T> clazz) {
		// Exact class match; subclasses of clazz are not returned.
		if (current != null && current.getClass() == clazz) {
			return (T) current;
		}
		for (BaseTask task : tasks) {
			if (task.getClass() == clazz) {
				return (T) task;
			}
		}
		return null;
	}

	/**
	 * 任务完成：是当前任务时在主线程开始下一个
	 */
	void complete(BaseTask task) {
		synchronized (this) {
			// Tasks that are not current are ignored, so they leave the chain alone.
			if (task != current) {
				return;
			}
			current = null;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			next();
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					next();
				}
			});
		}
	}

	private static final class InstanceHolder {
		private static final TaskManager INSTANCE = new TaskManager();
	}
}
