/*
 * Wraps a reverse-geocoding result and copies it into Poi objects. toPOI(Poi) fills the name,
 * location and navigation point, then calls toPOI2 for address, city and city code. The order
 * matters because toPOI2 looks up the city from the point that toPOI has just written.
 */
package com.ellaza.android.query.inverse;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.query.inverse.impl.InverseGeocodeData;

/**
 * 逆地理查询的结果：查询的点及查到的地址（查不到时为 null）。
 */
public class InverseGeocodeResult {

	private Point point;
	private InverseGeocodeData inverseGeocodeObject;

	public InverseGeocodeResult(Point point, InverseGeocodeData inverseGeocodeObject) {
		this.point = point;
		this.inverseGeocodeObject = inverseGeocodeObject;
	}

	public InverseGeocodeData getInverseGeocodeObject() {
		return inverseGeocodeObject;
	}

	/** 地址转成新的 Poi；没有地址时为 null */
	public Poi toPOI() {
		if (inverseGeocodeObject == null) {
			return null;
		}
		return toPOI(new Poi());
	}

	/** 把地址的名称（poi 还没有名称时：别的应用给的名称留着，名称要随地址换的先清掉它）、地址、城市和位置写进 poi；没有地址时不改 poi */
	public Poi toPOI(Poi poi) {
		if (inverseGeocodeObject != null) {
			// Only an empty name is replaced; an existing name is kept.
			if (TextUtils.isEmpty(poi.getName())) {
				poi.setName(inverseGeocodeObject.getName());
			}
			// Falls back to the queried point when the address has no point.
			Point location = inverseGeocodeObject.getPoint() != null ? inverseGeocodeObject.getPoint() : point;
			poi.setPoint(location);
			Point navPoint = inverseGeocodeObject.getNavPoint();
			// The navigation point falls back to the location chosen above.
			poi.setNaviPoint(navPoint != null ? navPoint : location);
			toPOI2(poi);
		}
		return poi;
	}

	/** 只把地址、城市写进 poi，保留它的名称和位置；没有地址时不改 poi */
	public void toPOI2(Poi poi) {
		if (inverseGeocodeObject == null) {
			return;
		}
		poi.setAddress(inverseGeocodeObject.getAddress());
		poi.setCity(inverseGeocodeObject.getCity());
		try {
			// The city code comes from the point's city in CityManager, not from the geocoded city
			// name. A point outside every city gives 0.
			poi.setCityID(CityManager.getInstance().getCityObjByPoint(poi.getPoint()).getAdminCode());
		} catch (CityManager.CityNoExistException e) {
			poi.setCityID(0);
		}
	}
}
