// Stand-in for NaviSessionParams of the maker's native navigation engine (not obtainable).
package com.ellaza.navi;

public class NaviSessionParams {
	public int modules;
	public boolean needNavInfoId;
	public boolean debugGPSMode;
	public boolean autoReroute;
	public boolean enableOnlineJunctionView;
	public boolean voiceFeedback;
}
