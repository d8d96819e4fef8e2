/*
 * Lazily built singleton that indexes the map's region table into provinces, cities and districts.
 * The constructor walks the three levels once and fills the ordered lists and the lookup maps.
 * Point lookups map a WorldManager region id to a PoiCity and hand out copies. Name lookups scan
 * allList linearly and compare names with and without a trailing "市". Building reads a WmrObject
 * for every region, so the first getInstance call carries the full cost.
 */
package com.ellaza.android.query.controller;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.mapdal.WmrObject;
import com.ellaza.mapdal.WorldManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市表：地图数据区域表（WorldManager）中的省、市、区县。区域表的层次：根（ROOT_ID）下为省级区域，
 * 省级区域下为地级市或直接为区县，地级市下为区县；区域的名称、行政区划代码、中心点和外接矩形取自 WmrObject。
 * 省级区域下直接是区县时（直辖市、特别行政区）为 specialAdmin，它本身当作城市。
 */
public class CityManager {

	/**
	 * 要找的城市不存在（点不在任何城市内）。
	 */
	public static class CityNoExistException extends Exception {
		private static final long serialVersionUID = 1L;

		public CityNoExistException(String message) {
			super(message);
		}
	}

	/**
	 * Built on the first getInstance call; getInstance is synchronized, so concurrent first calls
	 * still build it only once.
	 */
	private static CityManager instance;

	private final List<PoiCity> provinceList = new ArrayList<PoiCity>();
	/**
	 * Provinces iterate in region-table order. Special provinces map to an empty list.
	 */
	private final Map<PoiCity, List<PoiCity>> cityMap = new LinkedHashMap<PoiCity, List<PoiCity>>();
	/** 省、市、区县，按区域表的层次顺序 */
	private final List<PoiCity> allList = new ArrayList<PoiCity>();
	/** 区域编号 -> 它所在的城市（地级市或 specialAdmin 的省级区域） */
	private final Map<Integer, PoiCity> cityOfRegion = new HashMap<Integer, PoiCity>();
	/** 区县的区域编号 -> 区县 */
	private final Map<Integer, PoiCity> districtOfRegion = new HashMap<Integer, PoiCity>();
	/** 城市 -> 所在省 */
	private final Map<PoiCity, PoiCity> provinceOfCity = new HashMap<PoiCity, PoiCity>();

	public static synchronized CityManager getInstance() {
		if (instance == null) {
			instance = new CityManager();
		}
		return instance;
	}

	private CityManager() {
		WorldManager worldManager = WorldManager.getInstance();
		for (int provinceId : worldManager.getChildren(WorldManager.ROOT_ID)) {
			int[] childIds = worldManager.getChildren(provinceId);
			// A province is special only if none of its children has children. A province with no
			// children at all also counts as special.
			boolean special = true;
			for (int childId : childIds) {
				if (worldManager.getChildren(childId).length > 0) {
					special = false;
				}
			}
			PoiCity province = create(provinceId, 1, special);
			List<PoiCity> cities = new ArrayList<PoiCity>();
			provinceList.add(province);
			cityMap.put(province, cities);
			allList.add(province);
			if (special) {
				// A special province acts as its own city: its districts resolve to it, and its
				// province is itself.
				cityOfRegion.put(provinceId, province);
				provinceOfCity.put(province, province);
			}
			for (int childId : childIds) {
				if (special) {
					// Children of a special province are districts, and the province is their
					// city.
					addDistrict(childId, province);
					continue;
				}
				PoiCity city = create(childId, 2, false);
				cities.add(city);
				allList.add(city);
				cityOfRegion.put(childId, city);
				provinceOfCity.put(city, province);
				for (int districtId : worldManager.getChildren(childId)) {
					addDistrict(districtId, city);
				}
			}
		}
	}

	private void addDistrict(int id, PoiCity city) {
		PoiCity district = create(id, 3, false);
		allList.add(district);
		districtOfRegion.put(id, district);
		// Districts go into both maps: districtOfRegion for level-3 lookups, and cityOfRegion so
		// that a point inside a district still finds its city.
		cityOfRegion.put(id, city);
	}

	private static PoiCity create(int id, int level, boolean special) {
		WmrObject region = new WmrObject(id);
		// The level is given by the caller, not read from the region: 1 province, 2 city, 3
		// district.
		return new PoiCity(id, region.chsName, region.adminCode, level, special, region.center);
	}

	/**
	 * 城市显示用的简称：去掉末尾的“市”，“北京市”为“北京”。
	 */
	public static String formatCityName(String name) {
		if (name == null) {
			return "";
		}
		// Names of two characters or fewer keep their trailing "市".
		if (name.length() > 2 && name.endsWith("市")) {
			return name.substring(0, name.length() - 1);
		}
		return name;
	}

	private static boolean isSameName(String a, String b) {
		// Matches exactly or after formatCityName, so "北京" equals "北京市"; null on either side never
		// matches.
		return a != null && b != null && (a.equals(b) || formatCityName(a).equals(formatCityName(b)));
	}

	public List<PoiCity> getProvinceList() {
		return provinceList;
	}

	/** 省 -> 所辖地级市（specialAdmin 的省下为空） */
	public Map<PoiCity, List<PoiCity>> getCityMap() {
		return cityMap;
	}

	/**
	 * 点所在的城市（地级市，直辖市等为省级区域）。每次返回新的对象，调用方可以改它的点。
	 *
	 * @throws CityNoExistException 点不在任何城市内
	 */
	public PoiCity getCityObjByPoint(Point point) throws CityNoExistException {
		return getCityObjByPoint(point, 2);
	}

	/**
	 * 点所在的城市，level 为 3 时为点所在的区县。每次返回新的对象。
	 *
	 * @throws CityNoExistException 点不在任何城市（区县）内
	 */
	public PoiCity getCityObjByPoint(Point point, int level) throws CityNoExistException {
		// A null point skips the WorldManager call and is looked up as id -1.
		int id = point == null ? -1 : WorldManager.getInstance().getIdByPosition(point);
		// Level 3 or above uses the district map. Any lower level, including 1, uses the city map,
		// so level 1 still returns a city, not a province.
		PoiCity city = (level >= 3 ? districtOfRegion : cityOfRegion).get(id);
		if (city == null) {
			throw new CityNoExistException("no city at " + point);
		}
		// The cached entry itself is never handed out.
		return city.copy();
	}

	/** 点所在城市的级别（1 省级，2 地级），不在任何城市内时为 0 */
	public int getCityLevel(Point point) {
		try {
			return getCityObjByPoint(point).getLevel();
		} catch (CityNoExistException e) {
			return 0;
		}
	}

	/** 名称相符的省级区域和地级市，没有时为空表 */
	public List<PoiCity> getCityObj(String name) {
		return find(name, 1, 2);
	}

	/** 名称相符的区县，没有时为空表 */
	public List<PoiCity> getVillageObj(String name) {
		return find(name, 3, 3);
	}

	/** 名称相符的省级区域，没有时为 null */
	public PoiCity getProvinceObj(String name) {
		List<PoiCity> provinces = find(name, 1, 1);
		// The first match in region-table order wins.
		return provinces.isEmpty() ? null : provinces.get(0);
	}

	/** 城市所在省的名称，城市不存在时为 null */
	public String getProvinceName(String cityName) {
		List<PoiCity> cities = getCityObj(cityName);
		// Uses the first matching province or city. provinceOf returns a province as its own
		// province.
		return cities.isEmpty() ? null : provinceOf(cities.get(0)).getName();
	}

	private PoiCity provinceOf(PoiCity city) {
		return city.isProvince() ? city : provinceOfCity.get(city);
	}

	private List<PoiCity> find(String name, int minLevel, int maxLevel) {
		List<PoiCity> result = new ArrayList<PoiCity>();
		// A linear scan over every region on each call.
		for (PoiCity city : allList) {
			if (city.getLevel() >= minLevel && city.getLevel() <= maxLevel && isSameName(city.getName(), name)) {
				result.add(city);
			}
		}
		return result;
	}

	/**
	 * 名称中含关键字的省、市、区县（级别不大于 maxLevel），按区域表的层次顺序。
	 */
	List<PoiCity> query(String key, int maxLevel) {
		List<PoiCity> result = new ArrayList<PoiCity>();
		if (TextUtils.isEmpty(key)) {
			return result;
		}
		for (PoiCity city : allList) {
			// Plain substring match with no formatCityName step; a null or empty key has already
			// returned an empty list.
			if (city.getLevel() <= maxLevel && city.getName().contains(key)) {
				result.add(city);
			}
		}
		return result;
	}

	/** 点所在的完整区域名称（省市区县），不在任何区域内时为空串 */
	public String getLocationRegionName(Point point) {
		return WorldManager.getInstance().getCompleteRegionName(point, 3);
	}

	/**
	 * 去掉区域名称开头的省名；直辖市等省市同名时保留。名称为空时为 null。
	 */
	public String getNameWithoutProvice(String regionName) {
		if (TextUtils.isEmpty(regionName)) {
			return null;
		}
		for (PoiCity province : provinceList) {
			// Special provinces are skipped, so a name such as "北京市朝阳区" keeps its leading city
			// name. The first province whose name is a prefix wins.
			if (!province.isSpecialAdmin() && regionName.startsWith(province.getName())) {
				return regionName.substring(province.getName().length());
			}
		}
		return regionName;
	}

	/**
	 * 区域的边界（外接矩形），格式为四个角 "经度,纬度" 以 ';' 分隔（度）：西南;西北;东北;东南。
	 * 区域不存在时为 null。
	 */
	public String getDistrictBorder(int adminCode) {
		int id = WorldManager.getInstance().getIdByAdminCode(adminCode);
		if (id == -1) {
			return null;
		}
		// bbox is in 1/100000 degree units, and degree() scales it to degrees.
		Rect box = new WmrObject(id).bbox;
		return degree(box.left) + "," + degree(box.top) + ";" + degree(box.left) + "," + degree(box.bottom) + ";"
				+ degree(box.right) + "," + degree(box.bottom) + ";" + degree(box.right) + "," + degree(box.top);
	}

	private static String degree(int value) {
		// Example: 11639750 becomes "116.3975".
		return String.valueOf(value / 100000.0);
	}
}
