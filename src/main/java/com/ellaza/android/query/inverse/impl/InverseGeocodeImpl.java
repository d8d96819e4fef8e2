/*
 * Turns a map position into a readable place description. query picks a data preference depending
 * on whether local map data covers the point. The ReverseGeocoder then reports back through
 * mEventHandler, which formats the outcome into an InverseGeocodeData for the registered listener.
 * The fields point and needOnLine carry the latest request between query and the callback, so a
 * new query overwrites them. When a preference-1 request reports type 3, the handler reissues the
 * same point with preference 0, and only then builds a placeholder that names just the map region.
 */
package com.ellaza.android.query.inverse.impl;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.mapdal.WmrObject;
import com.ellaza.mapdal.WorldManager;
import com.ellaza.poiquery.ReverseGeocoder;
import com.ellaza.poiquery.ReverseGeocoderDetail;

/**
 * 逆地理查询，位置 -> 地址
 */
public class InverseGeocodeImpl {

	protected OnInverseGeocodeListener inverseGeocodeListener;

	public static String HOST_URL = "";

	public static String API_KEY = "";

	private boolean needOnLine;
	public InverseGeocodeImpl() {
		// mEventHandler is a field initializer, so it is already assigned when this constructor
		// body runs and the geocoder receives a non-null handler.
		geocoder = new ReverseGeocoder(mEventHandler);
		geocoder.setHostUrl(HOST_URL);
		geocoder.setAccountKey("YOUR_ACCOUNT_KEY");
	}

	public void setOnResultListener(
			OnInverseGeocodeListener inverseGeocodeListener) {
		this.inverseGeocodeListener = inverseGeocodeListener;
	}

	private com.ellaza.poiquery.ReverseGeocoder.EventHandler mEventHandler = new com.ellaza.poiquery.ReverseGeocoder.EventHandler() {
		// 一个事件回调函数，里面可以对POI回调进行处理
		@Override
		public void onReverseGeoRequest(ReverseGeocoder reverseGeocoder,
				int nType, Object nResult) {
			// Only types 2, 3 and 4 lead to a listener call; any other type is ignored.
			switch (nType) {
			case 2: {
				// The stored result is formatted by checkRlt, while the reported point is the
				// field from the latest request, not the result's own position.
				ReverseGeocoderDetail result = reverseGeocoder.getResult();
				InverseGeocodeData rlt = new InverseGeocodeData();
				checkRlt(rlt, result);
				if (inverseGeocodeListener != null) {
					inverseGeocodeListener
							.onInverseGeocode(new InverseGeocodeResult(
									point, rlt));
				}
				break;
			}
			case 3:
				//在线也没有数据
				if(needOnLine){
					getInverseGeocoding(point,false);
					needOnLine=false;
				} else{
					if (inverseGeocodeListener != null) {
						InverseGeocodeData rlt = new InverseGeocodeData();
						rlt.setProvince("");
						rlt.setCity("");
						rlt.setArea("");
						// -1 means no map region contains the point, so only the fixed no-data
						// name is shown; otherwise the region's chsName becomes the name.
						int mapId = WorldManager
								.getInstance().getIdByPosition(point);
						if (mapId == -1){
							rlt.setName("暂无数据");
							rlt.setAddress("");
						}
						else {
							String name = new WmrObject(mapId).chsName;
							rlt.setName(name);
							rlt.setAddress("暂无详细信息");
						}
						rlt.setPoint(point);
						rlt.setNavPoint(point);
						rlt.setRoadName("");
						inverseGeocodeListener
								.onInverseGeocode(new InverseGeocodeResult(
										point, rlt));
					}
				}
				break;
			case 4:
				// Type 4 reports the point with null data, so listeners must handle a null
				// payload.
				if (inverseGeocodeListener != null) {
					inverseGeocodeListener.onInverseGeocode(new InverseGeocodeResult(
							point, null));
				}
				break;
			default:
				break;
			}
		}
	};

	private ReverseGeocoder geocoder;
	private Point point;
	public void cancelQuery() {
		if (geocoder != null) {
			geocoder.cancel();
		}
	}

	public void query(Point point) {
		if (point != null) {
			// Any running request is cancelled first because point and needOnLine are single
			// fields shared with the callback.
			geocoder.cancel();
			if(Session_dataExist(point)){
				getInverseGeocoding(point,false);
			}else{
				getInverseGeocoding(point, true);
			}
		} else {
			// A null point is answered at once with (0,0) and null data, without touching the
			// geocoder.
			if (inverseGeocodeListener != null) {
				inverseGeocodeListener
						.onInverseGeocode(new InverseGeocodeResult(new Point(0,
								0), null));
			}
		}

	}

	private static boolean Session_dataExist(Point point){
		boolean flag=false;
		if(point==null){
			return  flag;
		}
		int ot = WorldManager.getInstance()
				.getIdByPosition(point);
		flag=WorldManager.getInstance()
				.dataExist(ot);
		// True only when the position maps to a region id and that region's data is present.
		if(ot!=-1&&flag){
			return true;
		}else{
			 return false;
		}
	}

	private void getInverseGeocoding(Point point,boolean isNeedOnline) {
		this.point = point;
		needOnLine=isNeedOnline;
		// Preference 0 serves points with local data and the retry; preference 1 is the first
		// attempt for uncovered points and arms the type-3 retry.
		if(!isNeedOnline){
			geocoder.setDataPreference(0);
			geocoder.start(point);
		}else{
			geocoder.setDataPreference(1);
			geocoder.start(point);
		}

	}


	private void checkRlt(InverseGeocodeData rlt,
			ReverseGeocoderDetail result) {
		if (rlt == null || result == null) {
			return;
		}
		try {
			// 异常判断
			if (result.pos.x == Integer.MAX_VALUE
					|| result.pos.y == Integer.MAX_VALUE
					|| result.naviPos.x == Integer.MAX_VALUE
					|| result.naviPos.y == Integer.MAX_VALUE
					|| (TextUtils.isEmpty(result.province)
							&& TextUtils.isEmpty(result.city)
							&& TextUtils.isEmpty(result.area)
							&& TextUtils.isEmpty(result.poiName)
							&& TextUtils.isEmpty(result.poiAddress) && TextUtils
								.isEmpty(result.roadName))) {
				// Reached when any coordinate is Integer.MAX_VALUE or all six text fields are
				// empty; region fields are copied but the name becomes the fixed no-data text.
				rlt.setProvince(result.province);
				rlt.setCity(result.city);
				rlt.setArea(result.area);
				rlt.setName("暂无数据");
				rlt.setAddress("");
				rlt.setPoint(result.pos);
				rlt.setNavPoint(result.naviPos);
				rlt.setRoadName(result.roadName);

			}
			// 只有poiName的合法性判断
			else if (TextUtils.isEmpty(result.province)
					&& TextUtils.isEmpty(result.city)
					&& TextUtils.isEmpty(result.area)
					&& !TextUtils.isEmpty(result.poiName)) {
				// With only a POI name and no province, city or area, the POI name is shown as the
				// city and the name stays empty.
				String name = result.poiName;
				rlt.setProvince("");
				rlt.setCity(name);
				rlt.setArea("");
				rlt.setName("");
				rlt.setAddress("暂无详细信息");
				rlt.setPoint(result.pos);
				rlt.setNavPoint(result.naviPos);
				rlt.setRoadName("");
			} else {

				// Within road distance 200 the road name is appended, and an area equal to the
				// city is not repeated, e.g. city A, area A, road R gives AR, while at 300 it
				// gives A.
				String name = "";
				// 1. 名称拼接
				if (result.roadDistance < 200) {
					name = result.city + result.area + result.roadName;
					if (result.city.equals(result.area)) {
						name = result.city + result.roadName;
					}
				} else {
					name = result.city + result.area;
					if (result.city.equals(result.area)) {
						name = result.city;
					}
				}
				// 2. 地址拼接
				String address = "";
				// Under 500 the POI name, or the POI address when the name has at most one
				// character, gets the nearby suffix; from 500 on a named POI gets its direction
				// and formatted distance instead.
				if (result.distance < 500) {
					if (result.poiName.length() > 1) {
						address = "在" + result.poiName + "附近";
					} else {
						address = "在" + result.poiAddress + "附近";
					}
				}else {
					if (result.poiName.length() > 1) {
						address = "在" + result.poiName + result.poiDirection
								+ GISUtils.formatDistance(result.distance,
										GISUtils.DistanceUnit.CN, true);
					}else {
						address = "在" + result.poiAddress + "附近";
					}
				}

				if (TextUtils.isEmpty(name)) {
					name = "地图选点";
				}
				// A POI name already ending in 附近 doubles the suffix; cutting at the last
				// occurrence leaves one, e.g. 在X附近附近 becomes 在X附近.
				if (address.contains("附近附近")) {
					int index = address.lastIndexOf("附近");
					if (index != -1) {
						address = address.substring(0, index);
					}
				}
				// 在附近 remains only when the inserted POI text was empty.
				if (address.equals("在附近")) {
					address = "暂无详细信息";
				}
				rlt.setProvince(result.province);
				rlt.setCity(result.city);
				rlt.setArea(result.area);
				rlt.setName(name);
				rlt.setAddress(address);
				rlt.setPoint(result.pos);
				rlt.setNavPoint(result.naviPos);
				rlt.setRoadName(result.roadName);
			}
		} catch (Exception e) {
			// Any exception while formatting, such as a null city or poiName dereferenced above,
			// falls back to copying the raw fields.
			rlt.setProvince(result.province);
			rlt.setCity(result.city);
			rlt.setArea(result.area);
			rlt.setName(result.poiName);
			rlt.setAddress(result.poiAddress);
			rlt.setPoint(result.pos);
			rlt.setNavPoint(result.naviPos);
			rlt.setRoadName(result.roadName);
		}
	}

}
