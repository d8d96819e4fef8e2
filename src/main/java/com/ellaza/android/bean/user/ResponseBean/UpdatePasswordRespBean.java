/*
 * Reads the token from the data of a successful answer into one Data object that getData returns
 * with the status as its event; analytics stay off, since the base method is not overridden.
 */
package com.ellaza.android.bean.user.ResponseBean;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

import org.json.JSONObject;

/**
 * A password change: its data carries the new token.
 */
public class UpdatePasswordRespBean extends AbsRespBean {

	private final Data data = new Data();

	@Override
	protected void parseData(JSONObject json) {
		// Runs only on a code-200 answer, so the token stays null after a failure or when the key
		// is absent.
		data.token = json.optString("token", null);
	}

	@Override
	public Data getData() {
		data.setEvent(getStatus());
		return data;
	}

	public static class Data extends BaseEventInfo<EnumResponseCode> {
		private String token;

		public String getToken() {
			return token;
		}
	}
}
