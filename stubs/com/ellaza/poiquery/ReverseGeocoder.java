// Stand-in for ReverseGeocoder of the maker's POI query engine (not obtainable): names a point by the
// region of the stand-in's data file that holds it and its nearest POI (the POI's road, name,
// address, and the point's direction from the POI). The answer comes through the main looper:
// event 2 with a result, 3 when the point lies in no region of the data file or it has no POI.
package com.ellaza.poiquery;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.WorldManager;

public class ReverseGeocoder {
	public interface EventHandler {
		void onReverseGeoRequest(ReverseGeocoder geocoder, int event, Object data);
	}

	static final int EVENT_RESULT = 2, EVENT_NO_DATA = 3;
	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final EventHandler mEventHandler;
	private String mHostUrl;
	private String mAccountKey;
	private int mDataPreference;
	private ReverseGeocoderDetail mResult;
	private Runnable mPending;

	public ReverseGeocoder(EventHandler handler) {
		mEventHandler = handler;
	}

	public void setHostUrl(String url) {
		mHostUrl = url;
	}

	public void setAccountKey(String key) {
		mAccountKey = key;
	}

	public void setDataPreference(int preference) {
		mDataPreference = preference;
	}

	public ReverseGeocoderDetail getResult() {
		return mResult;
	}

	public void cancel() {
		if (mPending != null) {
			mHandler.removeCallbacks(mPending);
			mPending = null;
		}
	}

	public void start(final Point point) {
		cancel();
		mPending = new Runnable() {
			@Override
			public void run() {
				mPending = null;
				WorldManager.Poi nearest = null;
				int best = Integer.MAX_VALUE;
				for (WorldManager.Poi p : WorldManager.getInstance().pois()) {
					int d = NaviCoreUtil.distance(point, p.item.position);
					if (d < best) {
						best = d;
						nearest = p;
					}
				}
				if (nearest == null || WorldManager.getInstance().getIdByPosition(point) == -1) {
					mResult = null;
					mEventHandler.onReverseGeoRequest(ReverseGeocoder.this, EVENT_NO_DATA, null);
					return;
				}
				ReverseGeocoderDetail r = new ReverseGeocoderDetail();
				r.pos = new Point(point);
				r.naviPos = new Point(point);
				WorldManager world = WorldManager.getInstance();
				String province = world.getCompleteRegionName(point, 1), city = world.getCompleteRegionName(point, 2);
				r.province = province;
				r.city = city.substring(province.length());
				r.area = world.getCompleteRegionName(point, 3).substring(city.length());
				r.roadName = nearest.road;
				r.roadDistance = best;
				r.poiName = nearest.item.name;
				r.poiAddress = nearest.item.address;
				r.distance = best;
				double dx = (point.x - nearest.item.position.x) * Math.cos(Math.toRadians(point.y / 100000.0));
				double dy = point.y - nearest.item.position.y;
				double bearing = (Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360;
				r.poiDirection = DIRECTIONS[(int) Math.round(bearing / 45) % 8];
				mResult = r;
				mEventHandler.onReverseGeoRequest(ReverseGeocoder.this, EVENT_RESULT, r);
			}
		};
		mHandler.post(mPending);
	}
}
