/*
 * Base for pages that embed the shared navigation map. initMapState attaches the map to a
 * container and sets a fixed zoom, locked gestures, a custom car icon and hidden speed and
 * regulation layers. The lifecycle methods pass resume and pause to the map view and clear
 * overlays on stop. getCarPosition reads the map position or, before the navigation SDK is ready,
 * the last known location.
 */
package com.welvivik.transportation.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.ViewGroup;

import com.welvivik.transportation.R;
import com.welvivik.transportation.model.ZHLocationInfo;
import com.welvivik.transportation.utils.Manager.ZHLocationManager;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.fenmerex.fdnavimanager.FDMapViewManager;
import com.fenmerex.fdnavimanager.FDNavimanager;

import javax.annotation.Nullable;

/**
 * Every map call runs only after FDNavimanager is initialised. onDestroy restores the map operation,
 * car logo, speed layer and regulation layers that initMapState changes.
 */
public class ZHBaseMapFragment extends ZHBaseFragment {

	public void initMapState(ViewGroup viewGroup) {
		if (FDNavimanager.getInstance().isInited()) {
			FDMapViewManager.getInstance().addMapView(viewGroup);
			FDMapViewManager.getInstance().setZoomLevel(13.01f, true);
			FDMapViewManager.getInstance().setMapOperation(false);

			Bitmap bitmapCarLogo = BitmapFactory.decodeResource(
					ZHGlobalUtil.getResources(), R.drawable.zh_icon_origin);
			// The icon is scaled to 100 by 100 pixels without filtering before it is handed to the
			// map.
			bitmapCarLogo = Bitmap.createScaledBitmap(bitmapCarLogo, 100, 100, false);
			FDMapViewManager.getInstance().setCarLogo(bitmapCarLogo);
			bitmapCarLogo.recycle();
			FDMapViewManager.getInstance().enableCarSpeedLayer(false);
			FDMapViewManager.getInstance().openAllRegulationLayer(false);
		}
	}

	@Nullable
	public Point getCarPosition() {
		if (FDNavimanager.getInstance().isInited()) {
			return FDMapViewManager.getInstance().getPosition();
		} else {
			// Falls back to a point at 0,0 when no location is known, so this branch never returns
			// null.
			Point p = new Point();
			ZHLocationInfo locationInfo = ZHLocationManager.getInstance().getLocationInfo();
			if (locationInfo != null) {
				// Longitude goes into x and latitude into y.
				p.x = locationInfo.getLon();
				p.y = locationInfo.getLat();
			}
			return p;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (FDNavimanager.getInstance().isInited()) {
			FDMapViewManager.getInstance().onMapViewResume();
			FDMapViewManager.getInstance().setHeading(0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (FDNavimanager.getInstance().isInited()) {
			FDMapViewManager.getInstance().onMapViewPause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (FDNavimanager.getInstance().isInited()) {
			// Overlays are cleared on stop, so a page coming back from the background must draw
			// them again.
			FDMapViewManager.getInstance().clearMapOverlay();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (FDNavimanager.getInstance().isInited()) {
			FDMapViewManager.getInstance().setMapOperation(true);
			FDMapViewManager.getInstance().initCarLogo();
			FDMapViewManager.getInstance().enableCarSpeedLayer(true);
			FDMapViewManager.getInstance().resetOpenAllRegulationLayer();
			FDMapViewManager.getInstance().clearMapOverlay();
		}
	}
}
