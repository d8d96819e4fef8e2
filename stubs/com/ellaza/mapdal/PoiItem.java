// Stand-in for PoiItem of the maker's native map data engine (not obtainable): a point of interest
// as the engine hands it out (name, address, display position and entry point in 1/100000 degrees).
package com.ellaza.mapdal;

import android.graphics.Point;

public class PoiItem {
	private static long sNextHandle = 1;

	private final long handle;
	public String name = "";
	public String address = "";
	public String shortNameAsSubPoi = "";
	public Point position;
	public Point entryPoint;
	public int[] typeId;
	/** Distance in metres to the point the item was found from, 0 when not found by a search. */
	public int distance;
	public PoiItemBorder[] poiItemBorders;
	public PoiItemRoadLine[] poiItemRoadLines;

	public PoiItem(String name, Point position, Point entryPoint) {
		synchronized (PoiItem.class) {
			handle = sNextHandle++;
		}
		this.name = name;
		this.position = position;
		this.entryPoint = entryPoint;
	}

	public PoiItem(int typeId, int distance, String name, Point position, Point entryPoint) {
		this(name, position, entryPoint);
		this.typeId = new int[] { typeId };
		this.distance = distance;
	}

	public static PoiItem make() {
		return new PoiItem("", new Point(), new Point());
	}

	/** Identity of the item in the engine, unique per item. */
	public long getHandle() {
		return handle;
	}

	public boolean isKindOfRegion() {
		return false;
	}

	public void setPoiItemTypeId(int id) {
		typeId = new int[] { id };
	}
}
