package com.ellaza.android.mapbarmap.util.listener;

/**
 * <b>描述:</b>通用监听器接口。
 */
public interface Listener {

	/**
	 * 带事件信息的监听器。
	 */
	interface GenericListener<E> {
		void onEvent(E event);
	}

	/**
	 * 带事件（通常为枚举）的监听器。
	 */
	interface SimpleListener<E> {
		void onEvent(E event);
	}

	/**
	 * 不带参数的监听器。
	 */
	interface SuccinctListener {
		void onEvent();
	}

	/**
	 * 带 int 事件的监听器。
	 */
	interface GenericIntListener {
		void onEvent(int event);
	}
}
