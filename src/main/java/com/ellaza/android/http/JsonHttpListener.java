package com.ellaza.android.http;

/**
 * A listener for answers whose body is a JSON object; a body that is not is reported to onError.
 */
public abstract class JsonHttpListener {

	public abstract void onRequest(HttpRequest request);

	public abstract void doResponse(JsonResponse response);

	public abstract void onError(HttpError error);
}
