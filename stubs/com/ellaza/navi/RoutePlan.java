// Stand-in for RoutePlan of the maker's native navigation engine (not obtainable): start, via points
// and destination of a route, with the routing preferences and the vehicle. Destination i is the
// start for i = 0, the end for the last index and a via point in between.
package com.ellaza.navi;

import android.graphics.Point;

import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.PoiFavorite;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class RoutePlan {
	/** Points closer than this are "too near" for verify(). */
	static final int MIN_DISTANCE = 50;

	PoiFavorite start;
	PoiFavorite end;
	final List<PoiFavorite> vias = new ArrayList<PoiFavorite>();
	int routePreference;
	VehicleInfo vehicleInfo;
	int overWeightPercent;
	boolean allowWalkToDestination;
	int[] departureTime;

	public RoutePlan() {
	}

	RoutePlan copy() {
		RoutePlan p = new RoutePlan();
		p.start = start;
		p.end = end;
		p.vias.addAll(vias);
		p.routePreference = routePreference;
		p.vehicleInfo = vehicleInfo == null ? null : vehicleInfo.copy();
		p.overWeightPercent = overWeightPercent;
		p.allowWalkToDestination = allowWalkToDestination;
		p.departureTime = departureTime;
		return p;
	}

	public void clearDestinations() {
		start = null;
		end = null;
		vias.clear();
	}

	public void setStartPoint(PoiFavorite p) {
		start = p;
	}

	public void setEndPoint(PoiFavorite p) {
		end = p;
	}

	public void addWayPoint(PoiFavorite p) {
		vias.add(p);
	}

	List<PoiFavorite> destinations() {
		List<PoiFavorite> all = new ArrayList<PoiFavorite>();
		if (start != null) {
			all.add(start);
		}
		all.addAll(vias);
		if (end != null) {
			all.add(end);
		}
		return all;
	}

	public int getDestinationNum() {
		return destinations().size();
	}

	public PoiFavorite getDestination(int i) {
		return destinations().get(i);
	}

	public int getRoutePreference() {
		return routePreference;
	}

	public void setRoutePreference(int preference) {
		routePreference = preference;
	}

	public void setVehicleInfo(VehicleInfo info) {
		vehicleInfo = info.copy();
	}

	public void setOverWeigthPercent(int percent) {
		overWeightPercent = percent;
	}

	public void setAllowWalkToDestination(boolean allow) {
		allowWalkToDestination = allow;
	}

	public void setDepartureTime(int year, int month, int day, int hour, int minute) {
		departureTime = new int[] { year, month, day, hour, minute };
	}

	/**
	 * Checks destination i: 0 when fine, 1 when start or end is missing, 5-11 when it lies closer
	 * than 50 m to another destination (start-end 5, start-via 6, end-start 7, end-via 8, via-start
	 * 9, via-end 10, via-via 11).
	 */
	public int verify(int i) {
		List<PoiFavorite> all = destinations();
		if (start == null || end == null || all.get(i).pos == null) {
			return 1;
		}
		int last = all.size() - 1;
		Point p = all.get(i).pos;
		for (int j = 0; j < all.size(); j++) {
			if (j == i || all.get(j).pos == null || NaviCoreUtil.distance(p, all.get(j).pos) >= MIN_DISTANCE) {
				continue;
			}
			if (i == 0) {
				return j == last ? 5 : 6;
			} else if (i == last) {
				return j == 0 ? 7 : 8;
			} else {
				return j == 0 ? 9 : j == last ? 10 : 11;
			}
		}
		return 0;
	}

	/** Writes the destinations and the preference to the file as JSON. */
	public boolean save(String path) {
		try {
			JSONArray points = new JSONArray();
			for (PoiFavorite p : destinations()) {
				points.put(new JSONObject().put("name", p.name).put("address", p.address)
						.put("x", p.pos.x).put("y", p.pos.y).put("dx", p.displayPos.x).put("dy", p.displayPos.y));
			}
			JSONObject json = new JSONObject().put("preference", routePreference).put("points", points);
			try (FileOutputStream out = new FileOutputStream(path)) {
				out.write(json.toString().getBytes("UTF-8"));
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Reads what save() wrote; false when the file is missing or unreadable. */
	public boolean load(String path) {
		File f = new File(path);
		if (!f.isFile()) {
			return false;
		}
		try (FileInputStream in = new FileInputStream(f)) {
			byte[] data = new byte[(int) f.length()];
			int n = 0;
			while (n < data.length) {
				n += in.read(data, n, data.length - n);
			}
			JSONObject json = new JSONObject(new String(data, "UTF-8"));
			JSONArray points = json.getJSONArray("points");
			clearDestinations();
			routePreference = json.getInt("preference");
			for (int i = 0; i < points.length(); i++) {
				JSONObject o = points.getJSONObject(i);
				PoiFavorite p = new PoiFavorite(o.getString("name"), new Point(o.getInt("dx"), o.getInt("dy")),
						new Point(o.getInt("x"), o.getInt("y")));
				p.address = o.getString("address");
				if (i == 0) {
					start = p;
				} else if (i == points.length() - 1) {
					end = p;
				} else {
					vias.add(p);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
