package com.ellaza.android.task;

/**
 * 启动链中的一个任务。TaskManager 调用 excute() 开始它，任务完成时调用 complate()，
 * TaskManager 随后开始下一个任务。不在链中单独执行的任务，complate() 不影响链。
 */
public abstract class BaseTask {

	/**
	 * 执行任务
	 */
	public abstract void excute();

	/**
	 * 任务完成
	 */
	public void complate() {
		TaskManager.getInstance().complete(this);
	}
}
