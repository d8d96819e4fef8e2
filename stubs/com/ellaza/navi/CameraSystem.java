// Stand-in for CameraSystem of the maker's native navigation engine (not obtainable). The stand-in
// has no camera data of its own: the cameras it knows are those the user added, kept in
// <data path>/usercamera.json. getCameras() gives those within 1 km of the guided car that the
// type filter lets through. A user camera's id is its index in the list (its callers read the
// camera at the list size before an add as the new one, and edit by list position); the add and
// replace calls answer 0 on success and an error code otherwise, as ElectronEyeUtils reads them.
package com.ellaza.navi;

import android.graphics.Point;

import com.ellaza.mapdal.NaviCoreUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CameraSystem {
	static final int NEAR = 1000;
	private static final List<UserCameraData> sUserCameras = new ArrayList<UserCameraData>();
	private static final Set<Integer> sFilteredTypes = new HashSet<Integer>();
	private static boolean sVoice = true;
	private static int sFilterMode;
	private static boolean sVanMode;

	private static File file() {
		String path = NaviCoreUtil.buildPathInPacket("usercamera.json");
		return new File(path);
	}

	public static synchronized void initUserCamera() {
		sUserCameras.clear();
		File f = file();
		if (!f.isFile()) {
			return;
		}
		try (FileInputStream in = new FileInputStream(f)) {
			byte[] data = new byte[(int) f.length()];
			int n = 0;
			while (n < data.length) {
				n += in.read(data, n, data.length - n);
			}
			JSONArray a = new JSONArray(new String(data, "UTF-8"));
			for (int i = 0; i < a.length(); i++) {
				JSONObject o = a.getJSONObject(i);
				UserCameraData c = new UserCameraData(new Point(o.getInt("x"), o.getInt("y")), o.getInt("type"),
						(short) o.getInt("speedLimit"), o.getString("name"), o.optString("userData", null));
				c.id = sUserCameras.size();
				sUserCameras.add(c);
			}
		} catch (Exception e) {
			sUserCameras.clear();
		}
	}

	public static synchronized boolean saveUserCamera2File() {
		try {
			JSONArray a = new JSONArray();
			for (UserCameraData c : sUserCameras) {
				a.put(new JSONObject().put("id", c.id).put("x", c.position.x).put("y", c.position.y)
						.put("type", c.type).put("speedLimit", c.speedLimit).put("name", c.name)
						.put("userData", c.userData));
			}
			try (FileOutputStream out = new FileOutputStream(file())) {
				out.write(a.toString().getBytes("UTF-8"));
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Adds the camera at the end (its id is its index); 0 on success. */
	public static synchronized int addUserCamera(UserCameraData camera) {
		camera.id = sUserCameras.size();
		camera.isUserCamera = true;
		sUserCameras.add(camera);
		return 0;
	}

	public static synchronized UserCameraData getUserCamera(int id) {
		for (UserCameraData c : sUserCameras) {
			if (c.id == id) {
				return c;
			}
		}
		return null;
	}

	public static synchronized int getUserCameraNum() {
		return sUserCameras.size();
	}

	public static synchronized UserCameraData[] getUserCameras(int begin, int num) {
		int end = Math.min(sUserCameras.size(), begin + num);
		return sUserCameras.subList(Math.min(begin, end), end).toArray(new UserCameraData[0]);
	}

	/** Replaces the camera with the id; 0 on success, 2 (invalid id) when there is none. */
	public static synchronized int replaceUserCamera(int id, UserCameraData camera) {
		if (id < 0 || id >= sUserCameras.size()) {
			return 2;
		}
		camera.id = id;
		camera.isUserCamera = true;
		sUserCameras.set(id, camera);
		return 0;
	}

	public static synchronized boolean removeUserCamera(int index) {
		if (index < 0 || index >= sUserCameras.size()) {
			return false;
		}
		sUserCameras.remove(index);
		renumber();
		return true;
	}

	public static synchronized boolean removeUserCameraById(int id) {
		UserCameraData c = getUserCamera(id);
		boolean removed = c != null && sUserCameras.remove(c);
		renumber();
		return removed;
	}

	private static void renumber() {
		for (int i = 0; i < sUserCameras.size(); i++) {
			sUserCameras.get(i).id = i;
		}
	}

	public static synchronized void clearAllUser() {
		sUserCameras.clear();
	}

	/** Blocks (or unblocks) the camera types. */
	public static synchronized void setFilter(int[] types, boolean block) {
		for (int t : types) {
			if (block) {
				sFilteredTypes.add(t);
			} else {
				sFilteredTypes.remove(t);
			}
		}
	}

	public static void setFilterMode(int mode) {
		sFilterMode = mode;
	}

	public static void setVanMode(boolean van) {
		sVanMode = van;
	}

	public static void enableVoice(boolean enable) {
		sVoice = enable;
	}

	public static synchronized CameraData[] getCameras() {
		NaviSessionData d = NaviSession.getInstance().getNaviData();
		List<CameraData> out = new ArrayList<CameraData>();
		if (d == null) {
			return new CameraData[0];
		}
		for (UserCameraData c : sUserCameras) {
			int dist = NaviCoreUtil.distance(d.carPos, c.position);
			if (dist <= NEAR && !sFilteredTypes.contains(c.type)) {
				c.distance = dist;
				out.add(c);
			}
		}
		return out.toArray(new CameraData[0]);
	}
}
