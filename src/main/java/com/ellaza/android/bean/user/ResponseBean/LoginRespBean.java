/*
 * Copies token and userId from the data of a successful answer into one Data object, which getData
 * returns with the status as its event; a successful answer is flagged for analytics under
 * "login".
 */
package com.ellaza.android.bean.user.ResponseBean;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

import org.json.JSONObject;

/**
 * A login: its data carries the user's token and id.
 */
public class LoginRespBean extends AbsRespBean {

	private final Data data = new Data();

	@Override
	protected void parseData(JSONObject json) {
		// Called only on a code-200 answer, so on any failure token and userId stay null; a
		// missing key also gives null.
		data.token = json.optString("token", null);
		data.userId = json.optString("userId", null);
	}

	@Override
	public Data getData() {
		// Returns the same instance each time, with its event refreshed to the latest status.
		data.setEvent(getStatus());
		return data;
	}

	@Override
	public boolean needUMengAnalysis() {
		// Only a successful answer is counted.
		return getStatus() == EnumResponseCode.RESPONSE_OK;
	}

	@Override
	public String getUMengAnalysisName() {
		return "login";
	}

	public static class Data extends BaseEventInfo<EnumResponseCode> {
		private String token;
		private String userId;

		public String getToken() {
			return token;
		}

		public String getUserId() {
			return userId;
		}
	}
}
