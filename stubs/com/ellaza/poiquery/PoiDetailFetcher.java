// Stand-in for PoiDetailFetcher of the maker's POI query engine (not obtainable): looks the asked
// POI up among the POIs of the stand-in's data file (by name, else the nearest within 50 m of the
// position) and answers the listeners through the main looper.
package com.ellaza.poiquery;

import android.os.Handler;
import android.os.Looper;

import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.mapdal.WorldManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The lookup runs on the caller's thread and only the delivery is posted to the main looper, so it
 * reaches the listeners registered when the post runs. The first POI with the asked name wins at
 * once. Full listeners get the detail and then all-finished, or else empty.
 */
public class PoiDetailFetcher {
	public interface PoiDetailListener {
		void onSuccess(PoiItem poi);

		void onFail();
	}

	static final int NEAR = 50;
	private static final PoiDetailFetcher sInstance = new PoiDetailFetcher();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final CopyOnWriteArrayList<PoiDetailListener> mListeners = new CopyOnWriteArrayList<PoiDetailListener>();
	private final CopyOnWriteArrayList<com.ellaza.poiquery.PoiDetailListener> mFullListeners = new CopyOnWriteArrayList<com.ellaza.poiquery.PoiDetailListener>();

	public static PoiDetailFetcher getInstance() {
		return sInstance;
	}

	public void addPoiDetailListener(PoiDetailListener listener) {
		mListeners.addIfAbsent(listener);
	}

	public void addPoiDetailListener(com.ellaza.poiquery.PoiDetailListener listener) {
		mFullListeners.addIfAbsent(listener);
	}

	public void removePoiDetailListener() {
		mListeners.clear();
		mFullListeners.clear();
	}

	public void removePoiDetailListener(PoiDetailListener listener) {
		mListeners.remove(listener);
	}

	public void removePoiDetailListener(com.ellaza.poiquery.PoiDetailListener listener) {
		mFullListeners.remove(listener);
	}

	static PoiItem find(PoiDetailRequest r) {
		PoiItem best = null;
		int bestDist = Integer.MAX_VALUE;
		for (WorldManager.Poi p : WorldManager.getInstance().pois()) {
			if (r.poiName != null && r.poiName.equals(p.item.name)) {
				return p.item;
			}
			if (r.position != null) {
				int d = NaviCoreUtil.distance(r.position, p.item.position);
				if (d <= NEAR && d < bestDist) {
					best = p.item;
					bestDist = d;
				}
			}
		}
		return best;
	}

	public void query(PoiDetailRequest request) {
		final PoiItem found = find(request);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (PoiDetailListener l : mListeners) {
					if (found != null) {
						l.onSuccess(found);
					} else {
						l.onFail();
					}
				}
				for (com.ellaza.poiquery.PoiDetailListener l : mFullListeners) {
					if (found != null) {
						l.onPoiDetailSearchDesFinished(new PoiItemDetail(found));
						l.onPoiDetailSearchAllFinished();
					} else {
						l.onPoiDetailEmpty();
					}
				}
			}
		});
	}
}
