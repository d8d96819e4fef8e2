// Stand-in for WorldManager of the maker's native map data engine (not obtainable): the table of
// map regions. Regions and the POIs of the stand-in come from the small made-up data file
// world.json beside this class (read from the class path).
package com.ellaza.mapdal;

import android.graphics.Point;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WorldManager {
	static class Region {
		int id;
		int parent;
		int adminCode;
		String name;
		int left, bottom, right, top;

		boolean contains(Point p) {
			return p.x >= left && p.x < right && p.y >= bottom && p.y < top;
		}
	}

	/** A POI of the data file; road is the road it lies on. */
	public static class Poi {
		public final PoiItem item;
		public final String category;
		public final String road;

		Poi(PoiItem item, String category, String road) {
			this.item = item;
			this.category = category;
			this.road = road;
		}
	}

	/** Id of the root of the region tree: provinces are its children. */
	public static final int ROOT_ID = 0;

	private static WorldManager sInstance;
	private final List<Region> mRegions = new ArrayList<Region>();
	private final List<Poi> mPois = new ArrayList<Poi>();

	public static synchronized WorldManager getInstance() {
		if (sInstance == null) {
			sInstance = new WorldManager();
		}
		return sInstance;
	}

	private WorldManager() {
		try (InputStream in = WorldManager.class.getResourceAsStream("world.json")) {
			if (in == null) {
				return;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			JSONArray regions = json.getJSONArray("regions");
			for (int i = 0; i < regions.length(); i++) {
				JSONObject o = regions.getJSONObject(i);
				Region r = new Region();
				r.id = o.getInt("id");
				r.parent = o.getInt("parent");
				r.adminCode = o.getInt("adminCode");
				r.name = o.getString("name");
				r.left = o.getInt("left");
				r.bottom = o.getInt("bottom");
				r.right = o.getInt("right");
				r.top = o.getInt("top");
				mRegions.add(r);
			}
			JSONArray pois = json.getJSONArray("pois");
			for (int i = 0; i < pois.length(); i++) {
				JSONObject o = pois.getJSONObject(i);
				Point pos = new Point(o.getInt("x"), o.getInt("y"));
				PoiItem item = new PoiItem(o.getInt("typeId"), 0, o.getString("name"), pos,
						new Point(o.getInt("ex"), o.getInt("ey")));
				item.address = o.getString("address");
				mPois.add(new Poi(item, o.getString("category"), o.getString("road")));
			}
		} catch (Exception e) {
			throw new IllegalStateException("world.json of the map data stand-in is unreadable", e);
		}
	}

	Region region(int id) {
		for (Region r : mRegions) {
			if (r.id == id) {
				return r;
			}
		}
		return null;
	}

	/** The POIs of the data file. */
	public List<Poi> pois() {
		return mPois;
	}

	/** Ids of the regions directly below the given one (ROOT_ID: the provinces). */
	public int[] getChildren(int id) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Region r : mRegions) {
			if (r.parent == id) {
				ids.add(r.id);
			}
		}
		int[] out = new int[ids.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = ids.get(i);
		}
		return out;
	}

	/** Id of the lowest region (a district) holding the point, -1 when none does. */
	public int getIdByPosition(Point point) {
		for (Region r : mRegions) {
			if (r.contains(point) && getChildren(r.id).length == 0) {
				return r.id;
			}
		}
		return -1;
	}

	public int getIdByAdminCode(int adminCode) {
		for (Region r : mRegions) {
			if (r.adminCode == adminCode) {
				return r.id;
			}
		}
		return -1;
	}

	/** Whether the offline data file of the region (&lt;data path&gt;/&lt;id&gt;.dat) is installed. */
	public boolean dataExist(int id) {
		String dataPath = NativeEnv.getDataPath();
		return region(id) != null && dataPath != null && new File(dataPath, id + ".dat").exists();
	}

	/** Province, city and district names of the region holding the point, up to the given level (1-3). */
	public String getCompleteRegionName(Point point, int level) {
		List<String> parts = new ArrayList<String>();
		for (Region r = region(getIdByPosition(point)); r != null; r = region(r.parent)) {
			parts.add(0, r.name);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < Math.min(level, parts.size()); i++) {
			sb.append(parts.get(i));
		}
		return sb.toString();
	}
}
