/*
 * Routes illegal-info events to the controller it was built with: event ID 1 stores the event's
 * POI list, and any other ID takes the clearing path instead.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;

class IllegalInfoEventListener implements Listener.GenericListener<IllegalInfoController.IllegalInfo> {
	
	final IllegalInfoController controller;
	
	IllegalInfoEventListener(IllegalInfoController instance) {
		this.controller = instance;
	}
	
	@Override
	public void onEvent(IllegalInfoController.IllegalInfo eventInfo) {
		// The level check keeps the message string from being built when this tag's debug output
		// is off.
		if (Log.isLoggable(LogTag.ILLEGAL, 2)) {
			Log.d(LogTag.ILLEGAL,
				" -->> " + ", this = " + this + ", eventInfo = " + eventInfo.getIllegalEventID());
		}
		if (eventInfo.getIllegalEventID() != 1) {
			// Any other event clears the overlay and shows a toast
			controller.getIllegalHelper().clearAll();
			controller.sendIllegalToastEvent(1);
			return;
		}
		controller.setIllegalPoiList(eventInfo.getPoiList());
	}
}
