/*
 * A callback that receives an FDLocationEventInfo whenever the location changes.
 */
package com.fenmerex.fdnavimanager;

public interface NaviLocationListener {
	public void onLocationChanged(FDLocationEventInfo info);
}
