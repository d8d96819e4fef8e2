/*
 * Plain holder for one journey share: place names, sharer name, share type and code.
 */
package com.fenmerex.navi.util.sharecode;

public class SShareInfo {
	
	public String[] viaName =new String[3];
	public String startName;
	public String endName;
	public String userName;
	public int    shareType; 
	public String shareCode;
}
