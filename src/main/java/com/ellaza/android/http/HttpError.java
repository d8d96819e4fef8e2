package com.ellaza.android.http;

/**
 * A request that got no usable answer.
 */
public class HttpError {

	private final Throwable throwable;

	HttpError(Throwable throwable) {
		this.throwable = throwable;
	}

	public Throwable getThrowable() {
		return throwable;
	}
}
