/*
 * Holds one favorites change in final fields; FavoriteProviderUtil.notify builds it and hands it
 * to its listeners, and every ADD event it builds has a null old key.
 */
package com.ellaza.android.mapbarmap.db;

import com.ellaza.android.query.bean.Poi;

/**
 * 收藏数据的一次变化：增、删、改，涉及的类别(1 家、2 公司、3 普通收藏)、变化后的地点和变化前的 key
 */
public class FavoriteEvent {

	public enum EventMode {
		ADD, DELETE, UPDATE
	}

	private final EventMode eventMode;
	private final int categoryFlag;
	private final Poi newPoi;
	/**
	 * Key of the place before the change, so a listener can find the entry it already holds.
	 */
	private final Poi.Key oldKey;

	public FavoriteEvent(EventMode eventMode, int categoryFlag, Poi newPoi, Poi.Key oldKey) {
		this.eventMode = eventMode;
		this.categoryFlag = categoryFlag;
		this.newPoi = newPoi;
		this.oldKey = oldKey;
	}

	public EventMode getEventMode() {
		return eventMode;
	}

	public int getCategoryFlag() {
		return categoryFlag;
	}

	public Poi getNewPoi() {
		return newPoi;
	}

	public Poi.Key getOldKey() {
		return oldKey;
	}
}
