package com.ellaza.android.mapbarmap.util.step;

import java.util.ArrayList;

/**
 * <b>描述:</b>按加入顺序逐步执行的步骤序列。<br>
 * T 为子类自身的类型，每一步以它为参数。
 */
public abstract class StepCollector<T> {

	private final ArrayList<Step<T>> steps = new ArrayList<Step<T>>();
	/** 下一步的位置 */
	private int next;

	protected void addStep(Step<T> step) {
		steps.add(step);
	}

	/**
	 * 执行下一步；所有步骤都已执行时不做任何事。
	 */
	@SuppressWarnings("unchecked")
	public void nextStep() {
		Step<T> step;
		synchronized (this) {
			if (next >= steps.size()) {
				return;
			}
			step = steps.get(next++);
		}
		step.todo((T) this);
	}

	/**
	 * 回到第一步之前。
	 */
	public synchronized void reset() {
		next = 0;
	}
}
