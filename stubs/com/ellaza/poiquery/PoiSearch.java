// Stand-in for PoiSearch of the maker's POI query engine (not obtainable): an offline search over
// the POIs of the stand-in's data file. A POI matches when its name or address holds the keyword,
// or its category holds it as a word of the app's category labels ("Parking" finds "Truck
// parking") (if one is set), and its category name or type id is the category (if one is set) and it lies
// within the range of the centre (if set); results come sorted by distance from the centre, with
// PoiItem.distance filled in.
package com.ellaza.poiquery;

import android.graphics.Point;

import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.PoiItem;
import com.ellaza.mapdal.WorldManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	private static final List<PoiSearch> sSearches = new ArrayList<PoiSearch>();
	private String mKeyword;
	private String mCategory;
	private Point mCenter;
	private int mRange;
	private final ArrayList<PoiItem> mResults = new ArrayList<PoiItem>();

	public PoiSearch() {
		synchronized (sSearches) {
			sSearches.add(this);
		}
	}

	public void setKeyword(String keyword) {
		mKeyword = keyword;
	}

	/** A category name of the data file ("Gas station") or a type id as text ("1"). */
	public void setCategory(String category) {
		mCategory = category;
	}

	public void setCenter(Point center) {
		mCenter = center;
	}

	/** Metres around the centre; 0 for no limit. */
	public void setRange(int metres) {
		mRange = metres;
	}

	public ArrayList<PoiItem> query() {
		mResults.clear();
		for (WorldManager.Poi p : WorldManager.getInstance().pois()) {
			PoiItem it = p.item;
			if (mKeyword != null && !mKeyword.isEmpty() && !it.name.contains(mKeyword) && !it.address.contains(mKeyword)
					&& !p.category.toLowerCase().contains(mKeyword.toLowerCase())) {
				continue;
			}
			if (mCategory != null && !mCategory.equals(p.category) && !mCategory.equals(String.valueOf(it.typeId[0]))) {
				continue;
			}
			int d = mCenter == null ? 0 : NaviCoreUtil.distance(mCenter, it.position);
			if (mRange > 0 && d > mRange) {
				continue;
			}
			PoiItem hit = new PoiItem(it.typeId[0], d, it.name, new Point(it.position), new Point(it.entryPoint));
			hit.address = it.address;
			mResults.add(hit);
		}
		Collections.sort(mResults, new Comparator<PoiItem>() {
			@Override
			public int compare(PoiItem a, PoiItem b) {
				return Integer.compare(a.distance, b.distance);
			}
		});
		return new ArrayList<PoiItem>(mResults);
	}

	/** Drops the results of every search. */
	public static void releaseAll() {
		synchronized (sSearches) {
			for (PoiSearch s : sSearches) {
				s.mResults.clear();
			}
			sSearches.clear();
		}
	}
}
