// Stand-in for ReverseGeocoderDetail of the maker's POI query engine (not obtainable): what lies at
// a point. Distances in metres.
package com.ellaza.poiquery;

import android.graphics.Point;

public class ReverseGeocoderDetail {
	public Point pos;
	public Point naviPos;
	public String province = "";
	public String city = "";
	public String area = "";
	public String roadName = "";
	public int roadDistance;
	public String poiName = "";
	public String poiAddress = "";
	public String poiDirection = "";
	public int distance;
}
