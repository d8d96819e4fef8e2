/*
 * init() takes the camera, map and small-map managers from the shared FDMapViewController
 * instance, then adds backView as a child view.
 */
package com.ellaza.android.intermediate.map;

import android.content.Context;
import android.util.AttributeSet;

import com.fenmerex.sdk.FDMapViewController;

/**
 * FDMapSdk的地图对象。
 */
public class FDMMapView extends MMapView{
	
	public FDMMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FDMMapView(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		mapCameraManager = FDMapViewController.getInstance().getMapCameraManager();
		mapManager = FDMapViewController.getInstance().getMapManager();
		smallMapManager = FDMapViewController.getInstance().getSmallMapManager();
		addView(backView);
	}
}
