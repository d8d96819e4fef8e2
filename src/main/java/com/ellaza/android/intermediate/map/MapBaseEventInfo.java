/*
 * Event info that records which source caused a map camera change and which interrupted it.
 * Sources must be enum constants registered once in a static set. setSource, setInterruptSource,
 * isSource and isInterruptSource throw on unregistered values, while null passes. Subclasses
 * report touch, fling and animation state, and HAND_MAP and MECHANISM are derived from that state.
 */
package com.ellaza.android.intermediate.map;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

import java.util.HashSet;
import java.util.Set;

public abstract class MapBaseEventInfo extends BaseEventInfo<MapScheduleEventType> {
	/** 地图改变来源 */
	private IMapCameraChangeSource source = null;
	private IMapCameraChangeSource interruptSource = null;
	/**
	 * This set is declared above the static block so it exists before the block registers the
	 * three built-in sources. Static initialisers run in text order.
	 */
	private static Set<IMapCameraChangeSource> sourceDefinitionSet = new HashSet<IMapCameraChangeSource>();

	public MapBaseEventInfo() {
		setEvent(MapScheduleEventType.END);
	}

	static {
		definitionSource(MapCameraChangeSource.HAND_MAP);
		definitionSource(MapCameraChangeSource.MECHANISM);
		definitionSource(MapCameraChangeSource.TOUCH_DOWN);
	}

	public static void definitionSource(IMapCameraChangeSource source) {
		// Set.add returns false for a duplicate, so registering a constant twice throws, and so
		// does any non-enum source.
		if (!(source instanceof Enum) || !sourceDefinitionSet.add(source)) {
			throw new RuntimeException("must enum and different");
		}
	}

	void setSource(IMapCameraChangeSource source) {
		if (Log.isLoggable(LogTag.MAP, 1)) {
			Log.vs(LogTag.MAP, " -->> "
					+ ", source = " + String.valueOf(source)
					+ ", this = " + this);
		}
		checkSource(source);
		this.source = source;
	}

	public boolean isSource(IMapCameraChangeSource source) {
		checkSource(source);
		// HAND_MAP and MECHANISM ignore the stored source. With isTouch false and isFling true,
		// HAND_MAP is true and MECHANISM is false. Other sources compare by identity, so
		// TOUCH_DOWN matches only after setSource(TOUCH_DOWN).
		if (source == MapCameraChangeSource.HAND_MAP) {
			return isTouch() || isFling(); // 用户手势包括：触摸、惯性滑动(慢慢停下来)
		} else if (source == MapCameraChangeSource.MECHANISM) {
			return !isTouch() && !isFling();
		} else {
			return this.source == source;
		}
	}

	void setInterruptSource(IMapCameraChangeSource interruptSource) {
		if (Log.isLoggable(LogTag.MAP, 1)) {
			Log.vs(LogTag.MAP, " -->> "
					+ ", interruptSource = " + String.valueOf(interruptSource)
					+ ", this = " + this);
		}
		checkSource(interruptSource);
		this.interruptSource = interruptSource;
	}

	public boolean isInterruptSource(IMapCameraChangeSource interruptSource) {
		checkSource(interruptSource);
		return this.interruptSource == interruptSource;
	}

	void recovery() {
	}

	void reset() {
		if (Log.isLoggable(LogTag.MAP, 1)) {
			Log.vs(LogTag.MAP, " -->> "
					+ ", this = " + this);
		}
		// Setting both back to null is allowed, since checkSource lets null through.
		source = null;
		interruptSource = null;
	}

	private void checkSource(IMapCameraChangeSource source) {
		if (source != null && !sourceDefinitionSet.contains(source)) {
			throw new RuntimeException("source must definition at first: " + source);
		}
	}

	public abstract boolean isTouch();

	public abstract boolean isFling();

	/** 是否是动画事件 */
	public abstract boolean isAnimation();
	
	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" +
				"getEvent()=" + getEvent() +
				", source=" + source +
				", interruptSource=" + interruptSource +
				", isTouch()=" + isTouch() +
				", isFling()=" + isFling() +
				", isAnimation()=" + isAnimation() +
				", isSource(ChangeSource.HAND_MAP)=" + isSource(MapCameraChangeSource.HAND_MAP) +
				", isSource(ChangeSource.MECHANISM)=" + isSource(MapCameraChangeSource.MECHANISM) +
				'}';
	}
}
