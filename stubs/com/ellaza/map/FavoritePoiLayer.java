// Stand-in for FavoritePoiLayer of the maker's native map renderer (not obtainable): home, company
// and favourite places shown as annotations on the renderer; clicks on them reach the listeners.
package com.ellaza.map;

import com.ellaza.mapdal.NcPoiFavoriteItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FavoritePoiLayer {
	public interface Listener {
		void onHomeClicked(NcPoiFavoriteItem item);

		void onCompanyClicked(NcPoiFavoriteItem item);

		void onFavPoiClicked(NcPoiFavoriteItem item);
	}

	private final MapRenderer mRenderer;
	private final CopyOnWriteArrayList<Listener> mListeners = new CopyOnWriteArrayList<Listener>();
	private Annotation mHome, mCompany;
	private final List<Annotation> mFavourites = new ArrayList<Annotation>();
	private static final Vector2DF PIVOT = new Vector2DF(0.5f, 1f);

	public FavoritePoiLayer(MapRenderer renderer) {
		mRenderer = renderer;
	}

	public void addListener(Listener listener) {
		mListeners.addIfAbsent(listener);
	}

	private static final int HOME = 0, COMPANY = 1, FAVOURITE = 2;

	private Annotation show(Annotation old, final NcPoiFavoriteItem item, final int kind) {
		if (old != null) {
			mRenderer.removeAnnotation(old);
		}
		if (item == null) {
			return null;
		}
		Annotation a = new Annotation(0, item.position, 0, PIVOT);
		a.setTitle(item.name);
		a.setClickable(true);
		a.mOnClick = new Runnable() {
			@Override
			public void run() {
				for (Listener l : mListeners) {
					if (kind == HOME) {
						l.onHomeClicked(item);
					} else if (kind == COMPANY) {
						l.onCompanyClicked(item);
					} else {
						l.onFavPoiClicked(item);
					}
				}
			}
		};
		mRenderer.addAnnotation(a);
		return a;
	}

	public void setHomeItem(NcPoiFavoriteItem item) {
		mHome = show(mHome, item, HOME);
	}

	public void setCompanyItem(NcPoiFavoriteItem item) {
		mCompany = show(mCompany, item, COMPANY);
	}

	/** Shows exactly the given favourites (none for null). */
	public void syncItems(ArrayList<NcPoiFavoriteItem> items) {
		for (Annotation a : mFavourites) {
			mRenderer.removeAnnotation(a);
		}
		mFavourites.clear();
		if (items != null) {
			for (NcPoiFavoriteItem item : items) {
				mFavourites.add(show(null, item, FAVOURITE));
			}
		}
	}
}
