/*
 * Holds one traffic subscription and turns it into the subscription API's JSON text. Fields are
 * marked for Gson, while convertJsonNotNull builds JSON by hand with org.json. That method
 * flattens time into two keys and nests the endpoints under pois through poiJson. Identity rests
 * on id alone, so hash-based collections treat two subscriptions with the same id as one.
 */
package com.ellaza.android.bean.TMCrss;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条路况订阅：起终点、提醒时间和是否推送。两条订阅 id 相同即相等。
 */
public class TMCRssBean {

	@Expose
	private String id;
	@Expose
	private String pushable;
	@Expose
	private PoiBean start;
	@Expose
	private PoiBean end;
	@Expose
	private HourMinutePeriodBean time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPushable() {
		return pushable;
	}

	public void setPushable(String pushable) {
		this.pushable = pushable;
	}

	public PoiBean getStart() {
		return start;
	}

	public void setStart(PoiBean start) {
		this.start = start;
	}

	public PoiBean getEnd() {
		return end;
	}

	public void setEnd(PoiBean end) {
		this.end = end;
	}

	public HourMinutePeriodBean getTime() {
		return time;
	}

	public void setTime(HourMinutePeriodBean time) {
		this.time = time;
	}

	/**
	 * 普通订阅：起点和终点都不是家、公司等带标记的常用地址
	 */
	public boolean isNormalType() {
		// A null endpoint counts as untagged, so a bean with neither start nor end is normal.
		return (start == null || !start.hasTagType()) && (end == null || !end.hasTagType());
	}

	/**
	 * 按订阅接口的格式转为 JSON 文本，只写不为 null 的字段：
	 * id、pushable、time、period，以及 pois.start/end(name、坐标、customData 中的 tagType)。
	 */
	public String convertJsonNotNull() {
		JSONObject json = new JSONObject();
		try {
			// putOpt skips null values, which keeps absent fields out of the text instead of
			// writing JSON null.
			json.putOpt("id", id);
			json.putOpt("pushable", pushable);
			if (time != null) {
				json.putOpt("time", time.getHourMinute());
				json.putOpt("period", time.getPeriod());
			}
			// pois is written when either endpoint exists. A missing endpoint is left out, because
			// poiJson returns null for it and putOpt drops it.
			if (start != null || end != null) {
				JSONObject pois = new JSONObject();
				pois.putOpt("start", poiJson(start));
				pois.putOpt("end", poiJson(end));
				json.put("pois", pois);
			}
		} catch (JSONException e) {
			// On failure, whatever was filled so far is still returned as text.
			e.printStackTrace();
		}
		return json.toString();
	}

	private static JSONObject poiJson(PoiBean poi) throws JSONException {
		if (poi == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		json.putOpt("name", poi.name);
		json.putOpt("visiableLat", poi.visiableLat);
		json.putOpt("visiableLon", poi.visiableLon);
		json.putOpt("naviLat", poi.naviLat);
		json.putOpt("naviLon", poi.naviLon);
		// customData holds the tag as a JSON string, not as a nested object. For example, tagType
		// "1" gives the string {"tagType":"1"}.
		if (!TextUtils.isEmpty(poi.getTagType())) {
			json.put("customData", new JSONObject().put("tagType", poi.getTagType()).toString());
		}
		return json;
	}

	@Override
	public boolean equals(Object o) {
		// TextUtils.equals treats two null ids as equal, so two beans without ids compare equal.
		return o instanceof TMCRssBean && TextUtils.equals(id, ((TMCRssBean) o).id);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: a null id hashes to 0.
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public String toString() {
		// Gives the same text as convertJsonNotNull.
		return convertJsonNotNull();
	}

	/**
	 * 订阅路线规划完成时的回调
	 */
	public interface OnRoutePlanedListener {
	}
}
