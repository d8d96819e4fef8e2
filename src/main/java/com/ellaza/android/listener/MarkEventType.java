/*
 * Three mark event kinds: click, select and deselect.
 */
package com.ellaza.android.listener;

/**
 * 标注事件类型
 */
public enum MarkEventType {
	CLICK, SELECT, DESELECT
}
