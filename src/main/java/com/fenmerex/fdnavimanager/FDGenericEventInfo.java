/*
 * A mutable holder for a place's name, address, integer coordinates and region names.
 */
package com.fenmerex.fdnavimanager;

public class FDGenericEventInfo {
	public String name ="";
	public String address = "";
	public int lon;
	public int lat;
	public String province;
	public String city;
	public String area;
}
