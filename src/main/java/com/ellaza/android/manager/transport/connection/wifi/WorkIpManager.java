/*
 * Shared registry mapping each worker to the IP it is probing, so that concurrent workers avoid
 * probing the same address.
 */
package com.ellaza.android.manager.transport.connection.wifi;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.HashMap;

public class WorkIpManager {
	private HashMap<Object, String> workingIps = new HashMap<Object, String>(); 
	
	/**
	 * Returns true only when a different worker holds ip. Otherwise ip is recorded for this
	 * worker, replacing its previous entry, and the result is false. A worker asking again for its
	 * own ip also gets false.
	 */
	synchronized boolean working(Object worker, String ip) {
		boolean result = false;
		if (ip.equals(workingIps.get(worker))) {
			result = false;
			
		} else if (workingIps.containsValue(ip)) {
			result = true;
		} else {
			workingIps.put(worker, ip);
			result = false;
		}
        if (Log.isLoggable(LogTag.LINK, 2)) {
        	Log.ds(LogTag.LINK, " -->> , worker = " + worker + ", result = " + result);
        }
		return result;
	}
	
	synchronized void clear() {
		workingIps.clear();
	}
}
