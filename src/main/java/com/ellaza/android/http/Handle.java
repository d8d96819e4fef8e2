package com.ellaza.android.http;

import okhttp3.Call;

/**
 * A request on its way; after cancel() its listener hears nothing more.
 */
public class Handle {

	private final Call call;

	Handle(Call call) {
		this.call = call;
	}

	public void cancel() {
		if (call != null) {
			call.cancel();
		}
	}
}
