package com.ellaza.android.bean.transport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The command of a mission token, used to look a queued command up.
 */
public class DefaultCommand extends ACommand {

	public DefaultCommand(String missionToken) {
		super(missionToken);
	}

	@Override
	public JSONObject parseToJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("missionToken", missionToken);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}
}
