// Stand-in for PoiSearchResultLayer of the maker's native map renderer (not obtainable): search
// results shown as annotations on the renderer, one of them selectable.
package com.ellaza.map;

import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PoiSearchResultLayer {
	public interface PoiClickedListener {
		void onPoiClicked(PoiItem poi);
	}

	private static final Vector2DF PIVOT = new Vector2DF(0.5f, 1f);
	private final MapRenderer mRenderer;
	private final CopyOnWriteArrayList<PoiClickedListener> mListeners = new CopyOnWriteArrayList<PoiClickedListener>();
	private final Map<PoiItem, Annotation> mShown = new LinkedHashMap<PoiItem, Annotation>();
	private PoiItem mSelected;
	private int mBigIconTopCount;

	public PoiSearchResultLayer(MapRenderer renderer) {
		mRenderer = renderer;
	}

	public void addPoiClickListener(PoiClickedListener listener) {
		mListeners.addIfAbsent(listener);
	}

	/** The first count results get the big icon. */
	public void setBigIconTopCount(int count) {
		mBigIconTopCount = count;
	}

	private void show(final PoiItem item) {
		Annotation a = new Annotation(0, item.position, 0, PIVOT);
		a.setTitle(item.name);
		a.setClickable(true);
		a.mOnClick = new Runnable() {
			@Override
			public void run() {
				for (PoiClickedListener l : mListeners) {
					l.onPoiClicked(item);
				}
			}
		};
		mShown.put(item, a);
		mRenderer.addAnnotation(a);
	}

	public void setPoiItems(ArrayList<PoiItem> items) {
		clearAllPois();
		for (PoiItem item : items) {
			show(item);
		}
	}

	/** Shows the given items, keeping those already shown. */
	public void syncPoiItems(ArrayList<PoiItem> items) {
		for (PoiItem item : new ArrayList<PoiItem>(mShown.keySet())) {
			if (!items.contains(item)) {
				removePoiItem(item);
			}
		}
		for (PoiItem item : items) {
			if (!mShown.containsKey(item)) {
				show(item);
			}
		}
	}

	public void setSinglePoiItem(PoiItem item, boolean showCallout) {
		ArrayList<PoiItem> one = new ArrayList<PoiItem>();
		one.add(item);
		setPoiItems(one);
		mShown.get(item).showCallout(showCallout);
	}

	public void removePoiItem(PoiItem item) {
		Annotation a = mShown.remove(item);
		if (a != null) {
			mRenderer.removeAnnotation(a);
		}
		if (item == mSelected) {
			mSelected = null;
		}
	}

	public void clearAllPois() {
		for (Annotation a : mShown.values()) {
			mRenderer.removeAnnotation(a);
		}
		mShown.clear();
		mSelected = null;
	}

	public void setSelectedPoiItem(PoiItem item) {
		unselectPoiItem();
		Annotation a = mShown.get(item);
		if (a != null) {
			a.setSelected(true);
			mSelected = item;
		}
	}

	public void unselectPoiItem() {
		if (mSelected != null && mShown.get(mSelected) != null) {
			mShown.get(mSelected).setSelected(false);
		}
		mSelected = null;
	}
}
