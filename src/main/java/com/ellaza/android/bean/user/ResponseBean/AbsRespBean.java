package com.ellaza.android.bean.user.ResponseBean;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the user center: a JSON object whose "code" is 200 on success and whose "data" holds
 * the result. {@link #parse} fills the bean from the HTTP answer.
 */
public abstract class AbsRespBean {

	private int code;
	private EnumResponseCode status = EnumResponseCode.RESPONSE_NET_ERROR;

	/**
	 * @param httpCode HTTP status, or a negative value when no answer came
	 * @param message  status message
	 * @param body     the answer's body, may be null
	 */
	public void parse(int httpCode, String message, byte[] body) {
		code = httpCode;
		if (httpCode != 200 || body == null) {
			status = httpCode > 0 ? EnumResponseCode.RESPONSE_SERVER_ERROR : EnumResponseCode.RESPONSE_NET_ERROR;
			return;
		}
		try {
			JSONObject json = new JSONObject(new String(body, "utf-8"));
			code = json.optInt("code", httpCode);
			if (code == 200) {
				status = EnumResponseCode.RESPONSE_OK;
				JSONObject data = json.optJSONObject("data");
				parseData(data == null ? new JSONObject() : data);
			} else {
				status = EnumResponseCode.RESPONSE_SERVER_ERROR;
			}
		} catch (JSONException | java.io.UnsupportedEncodingException e) {
			status = EnumResponseCode.RESPONSE_SERVER_ERROR;
		}
	}

	/** Reads the "data" object of a successful answer. */
	protected void parseData(JSONObject data) {
	}

	/** The code of the answer: the "code" in its body, else its HTTP status. */
	public int getCode() {
		return code;
	}

	public EnumResponseCode getStatus() {
		return status;
	}

	/** The result handed to a generic listener, carrying the status as its event. */
	public BaseEventInfo<EnumResponseCode> getData() {
		BaseEventInfo<EnumResponseCode> info = new BaseEventInfo<EnumResponseCode>();
		info.setEvent(status);
		return info;
	}

	/** Whether this answer is counted as a login in the analytics. */
	public boolean needUMengAnalysis() {
		return false;
	}

	public String getUMengAnalysisName() {
		return null;
	}
}
