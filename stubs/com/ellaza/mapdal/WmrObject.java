// Stand-in for WmrObject of the maker's native map data engine (not obtainable): an administrative
// region of the world map, looked up by its id in WorldManager's region table.
package com.ellaza.mapdal;

public class WmrObject {
	public String chsName;

	public WmrObject(int id) {
		WorldManager.Region r = WorldManager.getInstance().region(id);
		chsName = r == null ? null : r.name;
	}
}
