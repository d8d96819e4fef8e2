// Stand-in for HighwayGuideItem of the maker's native navigation engine (not obtainable).
package com.ellaza.navi;

public class HighwayGuideItem {
	public int type;
	public String name;
	public int distance;
	public int absDistance;
	public int serviceAreaEstablishment;
	public int serviceAreaGasBrand;
}
