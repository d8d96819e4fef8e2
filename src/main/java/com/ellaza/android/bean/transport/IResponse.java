package com.ellaza.android.bean.transport;

import java.io.InputStream;
import java.util.Map;

/**
 * An answer of the transport server.
 */
public interface IResponse {

	int getStatus();

	String getMimeType();

	InputStream getData();

	long getContentLength();

	Map<String, String> getHeaders();
}
