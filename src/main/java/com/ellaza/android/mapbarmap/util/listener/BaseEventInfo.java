package com.ellaza.android.mapbarmap.util.listener;

/**
 * <b>描述:</b>事件信息的基类，持有事件类型。
 */
public class BaseEventInfo<E> {

	private E event;

	public E getEvent() {
		return event;
	}

	public void setEvent(E event) {
		this.event = event;
	}
}
