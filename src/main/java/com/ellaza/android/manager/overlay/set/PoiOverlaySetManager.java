/*
 * Adds Poi.Key lookup, event relaying and display flags on top of the plain mark set. overlayMap
 * indexes marks by key for find and remove(key), while the inherited set and OverlayManager hold
 * the marks themselves. eachMarkListener forwards each mark event to the registered listeners
 * first, then to the onEvent hook. setAll resets both collections, sets `only` from the list size,
 * and passes each Poi to add(Poi); subclasses read `only` and displayNum when building marks.
 */
package com.ellaza.android.manager.overlay.set;

import androidx.annotation.Nullable;

import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 基于 {@link CommonMark} 的集合类，内部通过 {@link CommomMarkEventInfo} 通知监听器每个 CommonMark 的事件，不需要为每个 CommonMark 添加监听器。
 */
public abstract class PoiOverlaySetManager extends OverlaySetManager {

	private WeakGenericListeners<CommomMarkEventInfo> listeners = new WeakGenericListeners<CommomMarkEventInfo>();
	
	/**
	 * Kept in step with the inherited set by remove(key) and clearAll, which update both
	 * collections.
	 */
	private HashMap<Poi.Key, CommonMark<Poi>> overlayMap = new HashMap<Poi.Key, CommonMark<Poi>>();
	
	private boolean only;
	
	private Listener.GenericListener<CommomMarkEventInfo> eachMarkListener = new Listener.GenericListener<CommomMarkEventInfo>() {
		@Override
		public void onEvent(CommomMarkEventInfo eventObject) {
			// 每个图标事件的中转站，通知自身监听器
			listeners.conveyEvent(eventObject);
			// Listeners are told before the subclass hook runs, so the hook's reaction, such as
			// centering the map, happens after they see the event.
			PoiOverlaySetManager.this.onEvent(eventObject);
		}
	};
	
	public boolean isDisplayNum() {
		return bDisplayNum;
	}

	public void setDisplayNum(boolean bDisplayNum) {
		this.bDisplayNum = bDisplayNum;
	}
	
	public void add(Poi poi) {
	}
	
	private boolean bDisplayNum = false;
	
	public void addListener(Listener.GenericListener<CommomMarkEventInfo> listener) {
		listeners.add(listener);
	}
	
	@Nullable
	public CommonMark<Poi> find(Poi.Key key) {
		return overlayMap.get(key);
	}

	protected abstract CommonMark<Poi> createMark(Poi poi);

	public void setAll(ArrayList<Poi> pois) {
		// Clearing first makes setAll a full replacement rather than a merge.
		clearAll();
		// A null list leaves `only` false and adds nothing; a list of exactly one POI sets it
		// true, which turns off icon numbering.
		if (pois != null && pois.size() == 1) {
			setOnly(true);
		} else {
			setOnly(false);
		}
		if (pois != null) {
			for (Poi poi : pois) {
				this.add(poi);
			}
		}
	}

	public void remove(Poi.Key key) {
		CommonMark<Poi> overlay = overlayMap.get(key);
		if (Log.isLoggable(LogTag.OVERLAY, 3)) {
			Log.i(LogTag.OVERLAY, " -->> , key = " + key + ", overlay = " + overlay);
		}
		if (overlay != null) {
			// The mark is removed from the set and OverlayManager first, then its key is dropped
			// from the map.
			remove(overlay);
			overlayMap.remove(key);
		}

	}

	public void clearAll() {
		clear();
		overlayMap.clear();
	}
	
	/**
	 * 概述: 显示所有 POI 覆盖物
	 */
	public void showAllPoiOverlay() {
		if (overlayMap != null && overlayMap.size() > 0) {
			for (Poi.Key key : overlayMap.keySet()) {
				// Only marks indexed in overlayMap are affected; marks in the inherited set
				// without a key entry keep their hidden state.
				overlayMap.get(key).setHidden(false);
			}
		}
	}

	/**
	 * 概述: 隐藏所有 POI 覆盖物
	 */
	public void hiddenAllPoiOverlay() {
		if (overlayMap != null && overlayMap.size() > 0) {
			for (Poi.Key key : overlayMap.keySet()) {
				overlayMap.get(key).setHidden(true);
			}
		}
	}

	public boolean isOnly() {
		return only;
	}

	public void setOnly(boolean only) {
		this.only = only;
	}

	protected void onEvent(CommomMarkEventInfo eventObject) {
		
	}
	
}
