/*
 * Holds one place's data and converts it to and from the map-data types PoiItem and PoiFavorite,
 * and from a Suggest. The display and navigation positions are separate int pairs; a pair with a
 * zero or out-of-range value counts as unset, and the exports fall back from the navigation pair
 * to the display pair when the navigation pair is unset. Key and uniquenessConflict decide when
 * two places are the same, and the Source accessors convert each coordinate to and from the string
 * form Tool produces. clonePOI gives the copy its own tag set, while the photo, port and sub-item
 * lists stay shared.
 */
package com.ellaza.android.query.bean;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.query.util.Tool;
import com.ellaza.mapdal.PoiFavorite;
import com.ellaza.mapdal.PoiItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 一个地点（搜索结果、收藏、历史、路线起终点……）。坐标为 1/100000 度：point 为显示位置，naviPoint 为
 * 导航到达的位置（未设置时为 0）。
 */
public class Poi implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * 标识图面上的一个 POI：位置与名称相同即为同一个。
	 */
	public static class Key implements Serializable {
		private static final long serialVersionUID = 1L;
		private final int lon;
		private final int lat;
		private final String name;

		/**
		 * Copies the three values at creation, so later changes to the Poi do not change an
		 * existing key.
		 */
		Key(Poi poi) {
			lon = poi.lon;
			lat = poi.lat;
			name = poi.name;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Key)) {
				return false;
			}
			Key key = (Key) o;
			// TextUtils.equals treats two null names as equal, which matches hashCode using 0 for
			// a null name.
			return lon == key.lon && lat == key.lat && TextUtils.equals(name, key.name);
		}

		@Override
		public int hashCode() {
			// Uses the same three fields as equals, so equal keys hash alike; example: lon 1, lat
			// 2 and a null name give 31 * (31 * 1 + 2) + 0 = 1023.
			return 31 * (31 * lon + lat) + (name == null ? 0 : name.hashCode());
		}
	}

	/**
	 * 停车场的出入口。location 为 "经度,纬度"（度）。
	 */
	public static class ParkPortObject implements Serializable {
		private static final long serialVersionUID = 1L;
		private String location;
		private int type;

		public String getLocation() {
			return location;
		}

		public int getType() {
			return type;
		}
	}

	private String name;
	private String customName = "";
	private String address;
	private String city;
	/** 所在城市的行政区划代码 */
	private int cityID;
	private int lon;
	private int lat;
	private int naviLon;
	private int naviLat;
	private String phone;
	private String salePhone;
	private String type;
	private String typeCode;
	private String typeName;
	private int category;
	private String direction;
	private String distance;
	private int isLimit;
	/** 常用地址的类别（1 家，2 公司） */
	private int oftenAddressTrench;
	private long updateTime;
	private int localStatus;
	private int hash;
	private int fdType;
	private String serverId;
	private String nid;
	private String synchroState;
	private boolean station;
	private boolean serverToClient;
	private String discription;
	private String locationType;
	private String link;
	private String border;
	private String road;
	private String environment;
	private String service;
	private String taste;
	private String rank;
	private String priceText;
	private String recommend;
	private ArrayList<String> photoList;
	private ArrayList<ParkPortObject> ports;
	/**
	 * Created here so addPOITag never meets null; clonePOI replaces it with a copy for each clone.
	 */
	private HashSet<POITypeInterface> poiTags = new HashSet<POITypeInterface>();
	/**
	 * Transient, so Java serialization skips it: a deserialized Poi has null here, and getSubPois
	 * then adds nothing.
	 */
	private transient List<PoiItem> subPoiItemList;

	/**
	 * Unset and out-of-range both fail: zero in either value, or more than 180 degrees of
	 * longitude (18000000) or 90 degrees of latitude (9000000) in 1/100000 degree. Example: lon
	 * 11639000, lat 3990000 passes, while lon 0 fails.
	 */
	private static boolean isValid(int lon, int lat) {
		return lon != 0 && lat != 0 && Math.abs(lon) <= 18000000 && Math.abs(lat) <= 9000000;
	}

	/** 显示位置合法 */
	public boolean isAvailable() {
		return isValid(lon, lat);
	}

	public static boolean isAvailable(Poi poi) {
		// poi must not be null.
		return poi.isAvailable();
	}

	/** 导航位置合法 */
	public boolean isNaviAvailable() {
		return isValid(naviLon, naviLat);
	}

	public boolean isLatLonEquals(Poi poi) {
		// Compares only the display position; a null poi gives false.
		return poi != null && lat == poi.lat && lon == poi.lon;
	}

	/** 同步收藏、历史时判断客户端与服务端的两条是否为同一地点：名称和位置都相同 */
	public static boolean uniquenessConflict(Poi cPoi, Poi sPoi) {
		// A null sPoi gives false through isLatLonEquals before its name is read; getFitName lets
		// a custom name on either side take part in the match.
		return cPoi.isLatLonEquals(sPoi) && TextUtils.equals(cPoi.getFitName(), sPoi.getFitName());
	}

	public Key generateKey() {
		return new Key(this);
	}

	/** 没有导航位置时用显示位置 */
	public void checkAndSupplement() {
		// Example: naviLon 0 makes the navigation pair unset, so both navigation values are
		// overwritten with the display values.
		if (!isNaviAvailable()) {
			setNaviPoint(getPoint());
		}
	}

	private Point naviPointOrPoint() {
		// Falls back to the display position when the navigation pair fails isValid, so both
		// exports below get a navigation point whenever the display point is set.
		return isNaviAvailable() ? getNaviPoint() : getPoint();
	}

	public static Poi clonePOI(Poi poi) {
		if (poi == null) {
			return null;
		}
		try {
			// Object.clone copies fields shallowly; the tag set is replaced next, so adding tags
			// to the clone leaves the source untouched.
			Poi clone = (Poi) poi.clone();
			clone.poiTags = new HashSet<POITypeInterface>(poi.poiTags);
			return clone;
		} catch (CloneNotSupportedException e) {
			// Poi implements Cloneable, so Object.clone does not throw here.
			throw new AssertionError(e);
		}
	}

	public static PoiItem change2PoiItem(Poi poi) {
		// The exported name is getFitName, so a custom name replaces the original one.
		PoiItem item = new PoiItem(poi.getFitName(), poi.getPoint(), poi.naviPointOrPoint());
		// A null address is exported as an empty string rather than null.
		item.address = poi.address == null ? "" : poi.address;
		return item;
	}

	public static Poi poiItem2Poi(PoiItem item) {
		Poi poi = new Poi();
		poi.name = item.name;
		poi.address = item.address;
		// Positions are copied only when present, so a missing one leaves the pair at 0, which
		// isValid treats as unset.
		if (item.position != null) {
			poi.setPoint(item.position);
		}
		if (item.entryPoint != null) {
			poi.setNaviPoint(item.entryPoint);
		}
		// The only type set here: regions get the type text shown, every other item leaves type
		// null.
		if (item.isKindOfRegion()) {
			poi.type = "行政区划";
		}
		return poi;
	}

	public PoiFavorite toPoiFavorite() {
		PoiFavorite favorite = new PoiFavorite(getFitName(), getPoint(), naviPointOrPoint());
		favorite.address = address == null ? "" : address;
		return favorite;
	}

	public static Poi valueOf(PoiFavorite favorite) {
		Poi poi = new Poi();
		poi.name = favorite.name;
		poi.address = favorite.address;
		poi.setPoint(favorite.displayPos);
		// Mirrors toPoiFavorite: displayPos becomes the display position and pos the navigation
		// position.
		poi.setNaviPoint(favorite.pos);
		return poi;
	}

	/** 联想词转成地点，位置取自它的 "经度,纬度" */
	public static Poi suggest2Poi(Suggest suggest) {
		Poi poi = new Poi();
		poi.name = suggest.getName();
		poi.address = suggest.getAddress();
		// Only the display position is set; the navigation pair stays 0 until checkAndSupplement
		// or a setter fills it.
		if (!TextUtils.isEmpty(suggest.getLocation())) {
			poi.setPoint(Tool.getPointLocation(suggest.getLocation()));
		}
		return poi;
	}

	/** 把子 POI 转成 Poi 加到 pois 中 */
	public void getSubPois(ArrayList<Poi> pois) {
		// Appends to the caller's list and adds nothing when there are no sub-items.
		if (subPoiItemList != null) {
			for (PoiItem item : subPoiItemList) {
				pois.add(poiItem2Poi(item));
			}
		}
	}

	public List<PoiItem> getSubPoiItemList() {
		return subPoiItemList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	/** 有自定义名称时用它，否则用名称 */
	public String getFitName() {
		return TextUtils.isEmpty(customName) ? name : customName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public int getLon() {
		return lon;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	public int getLat() {
		return lat;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public Point getPoint() {
		// A new Point on each call, so changing the returned Point does not move this Poi.
		return new Point(lon, lat);
	}

	public void setPoint(Point point) {
		// point must not be null.
		lon = point.x;
		lat = point.y;
	}

	public void setLocation(Point point) {
		// Same as setPoint: sets the display position, not the navigation one.
		setPoint(point);
	}

	public int getNaviLon() {
		return naviLon;
	}

	public void setNaviLon(int naviLon) {
		this.naviLon = naviLon;
	}

	public int getNaviLat() {
		return naviLat;
	}

	public void setNaviLat(int naviLat) {
		this.naviLat = naviLat;
	}

	public Point getNaviPoint() {
		return new Point(naviLon, naviLat);
	}

	public void setNaviPoint(Point point) {
		naviLon = point.x;
		naviLat = point.y;
	}

	/** 服务端的坐标串（Tool 的编码），读写时与坐标互相转换；空串为 0 */
	public String getLonSource() {
		// The latitude and navigation variants below work the same way, each on its own field.
		return Tool.getEncryptNum(lon);
	}

	public void setLonSource(String source) {
		// TextUtils.isEmpty also covers null, so a missing server value leaves the coordinate
		// unset without calling Tool.
		lon = TextUtils.isEmpty(source) ? 0 : Tool.getLocationNum(source);
	}

	public String getLatSource() {
		return Tool.getEncryptNum(lat);
	}

	public void setLatSource(String source) {
		lat = TextUtils.isEmpty(source) ? 0 : Tool.getLocationNum(source);
	}

	public String getNaviLonSource() {
		return Tool.getEncryptNum(naviLon);
	}

	public void setNaviLonSource(String source) {
		naviLon = TextUtils.isEmpty(source) ? 0 : Tool.getLocationNum(source);
	}

	public String getNaviLatSource() {
		return Tool.getEncryptNum(naviLat);
	}

	public void setNaviLatSource(String source) {
		naviLat = TextUtils.isEmpty(source) ? 0 : Tool.getLocationNum(source);
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSalePhone() {
		return salePhone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getIsLimit() {
		return isLimit;
	}

	public void setIsLimit(int isLimit) {
		this.isLimit = isLimit;
	}

	public int getOftenAddressTrench() {
		return oftenAddressTrench;
	}

	public void setOftenAddressTrench(int oftenAddressTrench) {
		this.oftenAddressTrench = oftenAddressTrench;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getLocalStatus() {
		return localStatus;
	}

	public void setLocalStatus(int localStatus) {
		this.localStatus = localStatus;
	}

	public int getHash() {
		return hash;
	}

	public void setHash(int hash) {
		this.hash = hash;
	}

	public int getFdType() {
		return fdType;
	}

	public void setFdType(int fdType) {
		this.fdType = fdType;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getSynchroState() {
		return synchroState;
	}

	public void setSynchroState(String synchroState) {
		this.synchroState = synchroState;
	}

	public boolean isStation() {
		return station;
	}

	public void setStation(boolean station) {
		this.station = station;
	}

	public void setServerToClient(boolean serverToClient) {
		this.serverToClient = serverToClient;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public String getLocationType() {
		return locationType;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getBorder() {
		return border;
	}

	public String getRoad() {
		return road;
	}

	public String getEnvironment() {
		return environment;
	}

	public String getService() {
		return service;
	}

	public String getTaste() {
		return taste;
	}

	public String getRank() {
		return rank;
	}

	public String getPriceText() {
		return priceText;
	}

	public String getRecommend() {
		return recommend;
	}

	public ArrayList<String> getPhotoList() {
		return photoList;
	}

	public ArrayList<ParkPortObject> getPorts() {
		return ports;
	}

	public Set<POITypeInterface> getPOITags() {
		// Returns the live set, so changes made by the caller change this Poi's tags.
		return poiTags;
	}

	public void addPOITag(POITypeInterface tag) {
		// A set, so adding the same tag twice keeps a single entry.
		poiTags.add(tag);
	}
}
