// Stand-in for UserCameraData of the maker's native navigation engine (not obtainable): a camera
// the user added.
package com.ellaza.navi;

import android.graphics.Point;

public class UserCameraData extends CameraData {
	public int id;
	public String name;
	public String userData;

	public UserCameraData(Point position, int type, short speedLimit, String name, String userData) {
		this.position = position;
		this.type = type;
		this.speedLimit = speedLimit;
		this.name = name;
		this.userData = userData;
		this.isUserCamera = true;
	}
}
