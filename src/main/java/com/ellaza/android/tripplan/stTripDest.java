/*
 * Getter-only record: no constructor or setter is declared, so each field keeps its default unless
 * set outside these methods; e.g. latitude 39.90469 degrees is stored as 3990469.
 */
package com.ellaza.android.tripplan;

/**
 * 一个行程地(足迹)：名称、地址、位置(1/100000 度)、城市、道路、类别({@link TripDestType})和更新时间
 */
public class stTripDest {

	private int hash;
	private String name;
	private String address;
	private int lon;
	private int lat;
	private int cityid;
	private String roadName;
	private int type;
	private long updatetime;

	public int getHash() {
		return hash;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public int getLon() {
		return lon;
	}

	public int getLat() {
		return lat;
	}

	public int getCityid() {
		return cityid;
	}

	public String getRoadName() {
		return roadName;
	}

	public int getType() {
		return type;
	}

	public long getUpdatetime() {
		return updatetime;
	}
}
