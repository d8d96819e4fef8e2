package com.ellaza.android.http;

import java.io.InputStream;

/**
 * A successful answer whose body is read as it arrives; the stream is closed after doResponse
 * returns.
 */
public class StreamResponse {

	private final InputStream inputStream;

	StreamResponse(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public InputStream getInputStream() {
		return inputStream;
	}
}
