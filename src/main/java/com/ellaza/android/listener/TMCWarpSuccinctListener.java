/*
 * Adapts a parameterless SuccinctListener into a TMC update listener for a single route, comparing
 * each event's RouteBase with the stored one.
 */
package com.ellaza.android.listener;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.navi.RouteBase;

/**
 * 仅在指定路线的TMC更新时回调SuccinctListener。
 */
public class TMCWarpSuccinctListener implements Listener.GenericListener<TMCUpdateEventInfo>{
	private RouteBase routeBase;
	private Listener.SuccinctListener succinctListener;
	
	public TMCWarpSuccinctListener(
			Listener.SuccinctListener tMCChangeListener, RouteBase routeBase) {
		super();
		this.routeBase = routeBase;
		this.succinctListener = tMCChangeListener;
	}
 
	@Override
	public void onEvent(TMCUpdateEventInfo event) {
		// A null route in the event throws here; only an equal route forwards the call.
		if (event.getRouteBase().equals(routeBase)) {
			succinctListener.onEvent(); 
		}
	}
}
