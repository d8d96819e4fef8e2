/*
 * Event object carrying one ServerAppManagerEventType, set at construction, for ServerAppManager
 * listeners.
 */
package com.ellaza.android.manager.transport;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * 表示客户端app管理者（ServerAppManager）的某个事件
 */
public class ServerAppManagerEventInfo 
    extends BaseEventInfo<ServerAppManagerEventType> {
	public ServerAppManagerEventInfo(ServerAppManagerEventType eventType) {
		setEvent(eventType);
	}
}
