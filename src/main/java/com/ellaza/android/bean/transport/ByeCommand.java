package com.ellaza.android.bean.transport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells a device that the server closes the connection.
 */
public class ByeCommand extends AMissionCommand {

	@Override
	public JSONObject parseToJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("command", "bye");
			json.put("missionToken", missionToken);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}
}
