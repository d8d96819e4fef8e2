package com.ellaza.android.http;

/**
 * A listener that reads the body as it arrives.
 */
public abstract class StreamHttpListener {

	public abstract void onRequest(HttpRequest request);

	protected abstract void doResponse(StreamResponse response);

	public abstract void onError(HttpError error);
}
