/*
 * Wraps a Poi as a map mark whose equality and hash come from the Poi alone. Two overlays built
 * for equal Pois therefore count as one in OverlaySetManager's HashSet, and the second add is
 * refused. createMark builds the Annotation at the Poi's lon/lat with the current icon id.
 */
package com.ellaza.android.manager.overlay.set;

import android.graphics.Point;

import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.OverlayPriority;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.map.Annotation;
import com.ellaza.map.Vector2DF;

/**
 *  POI点的CommonMark
 */
public class POIObjectCommonOverlay extends CommonMark<Poi> {
	/**
	 * Set to true only by the map-results set; it decides whether getzLevel returns the configured
	 * level.
	 */
	private boolean pois = false;
	
	public POIObjectCommonOverlay(Poi orgObj) {
		super(orgObj);
	}
	
	public void setPois(boolean pois) {
		this.pois = pois;
	}

	@Override
	public int hashCode() {
		return getOrigin().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// Compares only the wrapped Poi objects, so icon, text and z-level differences do not make
		// two overlays unequal.
		return getOrigin().equals(((CommonMark) o).getOrigin());
	}

	@Override
	public void createMark() {

		Poi poi = getOrigin();

		Annotation annotation = new Annotation(OverlayPriority.MARK_DEFAULT_VALUE, new Point(poi.getLon(), poi.getLat()), getIconId(), new Vector2DF(0.5f, 1.0f));	
		annotation.setIconTextSize(14);
		setMark(annotation);

	}

	@Override
	public void update() {
	}

	@Override
	public int getzLevel() {
		// The level given through setzLevel is returned only when pois is true; otherwise every
		// overlay reports MARK_DEFAULT_VALUE.
		if(pois) {
			return super.getzLevel();
		}
		return OverlayPriority.MARK_DEFAULT_VALUE;
	}
	
	@Override
	public boolean isOverLay() {
		// poi为直接叠加显示的图标
		return false;
	}
}
