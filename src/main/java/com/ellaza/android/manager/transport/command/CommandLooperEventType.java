/*
 * Has one constant, which carries no exception details itself.
 */
package com.ellaza.android.manager.transport.command;

/**
 * 命令循环事件类型
 */
public enum CommandLooperEventType {
	EXCEPTION
}
