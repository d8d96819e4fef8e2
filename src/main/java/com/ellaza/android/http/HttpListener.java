package com.ellaza.android.http;

public interface HttpListener {

	/** Fills the request before it is sent, on the caller's thread. */
	void onRequest(HttpRequest request);

	/** The answer, on a network thread. */
	void onResponse(HttpResponse response);

	/** The request got no answer, on a network thread. */
	void onError(HttpError error);
}
