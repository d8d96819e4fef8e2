package com.ellaza.android.mapbarmap.util.step;

/**
 * <b>描述:</b>{@link StepCollector} 中的一步。
 */
public interface Step<T> {

	/**
	 * 执行这一步；完成后由实现调用 collector 的 nextStep() 进入下一步。
	 */
	void todo(T collector);
}
