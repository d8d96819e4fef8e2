/*
 * Narrows getData to its own Data type, reusing one instance whose event is set to the current
 * status on each call.
 */
package com.ellaza.android.bean.user.ResponseBean;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

public class GetCaptchaRespBean extends AbsRespBean {

	private final Data data = new Data();

	@Override
	public Data getData() {
		data.setEvent(getStatus());
		return data;
	}

	public static class Data extends BaseEventInfo<EnumResponseCode> {
	}
}
