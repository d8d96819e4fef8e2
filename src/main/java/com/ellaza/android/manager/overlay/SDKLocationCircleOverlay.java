/*
 * Wraps an FDPoiCircle as a map circle: its center, radius, fill color and border color come from
 * the circle object, and the z-level set on the circle matches getzLevel.
 */
package com.ellaza.android.manager.overlay;

import android.graphics.Color;

import com.fenmerex.fdnavimanager.bean.FDPoiCircle;
import com.ellaza.map.CircleOverlay;

public class SDKLocationCircleOverlay extends CommonMark<FDPoiCircle> {

	public SDKLocationCircleOverlay(FDPoiCircle origin) {
		super(origin);
	}

	@Override
	public void createMark() {
		CircleOverlay mark = new CircleOverlay(getOrigin().getPoint(), getOrigin().getRadius());
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		mark.setColor(Color.parseColor(getOrigin().getFillColor()));
		mark.setBorderColor(Color.parseColor(getOrigin().getBorderColor()));
		mark.setBorderStyle(2);
		mark.setBorderWidth(DPI_SCALE * 1.2f);
		mark.setZLevel(27290);
		mark.setLayer(1);
		setMark(mark);
	}

	@Override
	public int getzLevel() {
		return 27290;
	}

}
