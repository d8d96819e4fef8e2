package com.ellaza.android.bean.transport;

/**
 * HTTP method of a request to the transport server.
 */
public enum Method {
	GET, PUT, POST, DELETE, HEAD, OPTIONS
}
