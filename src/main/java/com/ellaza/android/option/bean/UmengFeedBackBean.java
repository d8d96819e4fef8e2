/*
 * Holds the context for a feedback report: a scene label plus city, location, POI and route
 * details, all kept as plain strings. Every field starts as an empty string rather than null, so
 * readers and toString get "" for anything never set. Setters store whatever they are given
 * without checks, null included. The fbType_ constants supply scene labels, but nothing here ties
 * fbType to them, and toString lists every field for logging.
 */
package com.ellaza.android.option.bean;

/**

 * 友盟反馈信息.

 */

public class UmengFeedBackBean {
	
	/*** 场景    ***/
	public static final String fbType_MyLoc = "我的位置";
	public static final String fbType_busline = "公交线路";
	/**
	 * Unlike the other scene labels, this one is the lowercase ASCII word poi.
	 */
	public static final String fbType_Poi = "poi";
	public static final String fbType_feedBack = "意见反馈";
	public static final String fbType_Route = "路线";

	/**
	 * Scene of the report; setFbType accepts any string, not only the fbType_ constants.
	 */
	private String fbType = "";
    /*** 当前城市名  ***/
	private String currentCity = "";
	/*** 定位城市  ***/
	private String locCity = "";
	/*** 定位类型  ***/
	private String locType = "";
	/*** 定位坐标  ***/
	private String locCoordinate = "";
	
	//poi
	/*** POI所在城市  ***/
	private String poiCity = "";
	/*** poi坐标 ***/
	private String poiCoordinate = "";
	/*** poi名称   ***/
	private String poiName = "";
	/*** poi地址  ***/
	private String poiAddr = "";
	/*** poi电话   ***/
	private String poiPhone = "";

	// 路线
	// 出发城市
	private String routeSPCity = "";
	// 出发地名称
	private String routeSPName = "";
	// 出发点坐标
	private String routeSPCoordinate = "";
	// 到达城市
	private String routeEPCity = "";
	// 到达地名称
	private String routeEPName = "";
	// 到达点坐标
	private String routeEPCoordinate = "";
	/**
	 * Route type as free text; this class defines no set of values for it.
	 */
	private String routeType="";
	
	//PoiNid
	private String poiNid="";
	//locKey
	private String locKey="";
	
	/**
	 * Each getter returns the stored string directly, so it is "" until its setter is called.
	 */
	public String getFbType() {
		return fbType;
	}
	/**
	 * Stores the argument as given; passing null replaces the empty default, and toString then
	 * prints null for this field.
	 */
	public void setFbType(String fbType) {
		this.fbType = fbType;
	}
	public String getCurrentCity() {
		return currentCity;
	}
	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}
	public String getLocCity() {
		return locCity;
	}
	public void setLocCity(String locCity) {
		this.locCity = locCity;
	}
	public String getLocType() {
		return locType;
	}
	public void setLocType(String locType) {
		this.locType = locType;
	}
	public String getLocCoordinate() {
		return locCoordinate;
	}
	public void setLocCoordinate(String locCoordinate) {
		this.locCoordinate = locCoordinate;
	}
	public String getPoiCity() {
		return poiCity;
	}
	public void setPoiCity(String poiCity) {
		this.poiCity = poiCity;
	}
	public String getPoiCoordinate() {
		return poiCoordinate;
	}
	public void setPoiCoordinate(String poiCoordinate) {
		this.poiCoordinate = poiCoordinate;
	}
	public String getPoiName() {
		return poiName;
	}
	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}
	public String getPoiAddr() {
		return poiAddr;
	}
	public void setPoiAddr(String poiAddr) {
		this.poiAddr = poiAddr;
	}
	public String getPoiPhone() {
		return poiPhone;
	}
	public void setPoiPhone(String poiPhone) {
		this.poiPhone = poiPhone;
	}
	public String getRouteSPCity() {
		return routeSPCity;
	}
	public void setRouteSPCity(String routeSPCity) {
		this.routeSPCity = routeSPCity;
	}
	public String getRouteSPName() {
		return routeSPName;
	}
	public void setRouteSPName(String routeSPName) {
		this.routeSPName = routeSPName;
	}
	public String getRouteSPCoordinate() {
		return routeSPCoordinate;
	}
	public void setRouteSPCoordinate(String routeSPCoordinate) {
		this.routeSPCoordinate = routeSPCoordinate;
	}
	public String getRouteEPCity() {
		return routeEPCity;
	}
	public void setRouteEPCity(String routeEPCity) {
		this.routeEPCity = routeEPCity;
	}
	public String getRouteEPName() {
		return routeEPName;
	}
	public void setRouteEPName(String routeEPName) {
		this.routeEPName = routeEPName;
	}
	public String getRouteEPCoordinate() {
		return routeEPCoordinate;
	}
	public void setRouteEPCoordinate(String routeEPCoordinate) {
		this.routeEPCoordinate = routeEPCoordinate;
	}
	
	public String getRouteType() {
		return routeType;
	}
	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}
	
	
	
	/**
	 * Identifier kept apart from the POI detail fields above; it is reported in toString like the
	 * rest.
	 */
	public String getPoiNid() {
		return poiNid;
	}
	public void setPoiNid(String poiNid) {
		this.poiNid = poiNid;
	}
	
	
	
	public String getLocKey() {
		return locKey;
	}
	public void setLocKey(String locKey) {
		this.locKey = locKey;
	}
	@Override
	public String toString() {
		// Builds one line with each field as name=value in declaration order; fields never set
		// show nothing after the equals sign, as in "poiName=, poiAddr=".
		StringBuffer sb = new StringBuffer("UmengFeedBackBean{");
		sb.append("fbType=").append(fbType);
		sb.append(", currentCity=").append(currentCity);
		sb.append(", locCity=").append(locCity);
		sb.append(", locType=").append(locType);
		sb.append(", locCoordinate=").append(locCoordinate);
		sb.append(", poiCity=").append(poiCity);
		sb.append(", poiCoordinate=").append(poiCoordinate);
		sb.append(", poiName=").append(poiName);
		sb.append(", poiAddr=").append(poiAddr);
		sb.append(", poiPhone=").append(poiPhone);
		sb.append(", routeSPCity=").append(routeSPCity);
		sb.append(", routeSPName=").append(routeSPName);
		sb.append(", routeSPCoordinate=").append(routeSPCoordinate);
		sb.append(", routeEPCity=").append(routeEPCity);
		sb.append(", routeEPName=").append(routeEPName);
		sb.append(", routeEPCoordinate=").append(routeEPCoordinate);
		sb.append(", routeType=").append(routeType);
		sb.append(", poiNid=").append(poiNid);
		sb.append(", locKey=").append(locKey);
		sb.append('}');
		return sb.toString();
	}
}
