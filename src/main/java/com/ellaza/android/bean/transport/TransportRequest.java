/*
 * Wraps a NanoHTTPD session as an IRequest: headers, body stream, URI and the parameter map are
 * read from the session on each call, and single-value views are derived from that map.
 */
package com.ellaza.android.bean.transport;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;

/**
 * A request as NanoHTTPD received it; the form body of a POST has been parsed into its parameters
 * by then.
 */
public class TransportRequest implements IRequest {

	private final IHTTPSession session;

	public TransportRequest(IHTTPSession session) {
		this.session = session;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public Map<String, String> getHeaders() {
		return session.getHeaders();
	}

	@Override
	public InputStream getInputStream() {
		return session.getInputStream();
	}

	@Override
	public Map<String, List<String>> getParameters() {
		return session.getParameters();
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Map.Entry<String, List<String>> e : getParameters().entrySet()) {
			// Keys whose value list is empty are skipped; otherwise the first value wins, e.g.
			// a=[1,2], b=[] gives {a=1}, in the order the session's map iterates.
			if (!e.getValue().isEmpty()) {
				params.put(e.getKey(), e.getValue().get(0));
			}
		}
		return params;
	}

	@Override
	public Method getMethod() {
		try {
			// Maps by enum name; a session method whose name is not in Method throws
			// IllegalArgumentException and a null one throws NullPointerException, and both become
			// a null result.
			return Method.valueOf(session.getMethod().name());
		} catch (IllegalArgumentException | NullPointerException e) {
			return null;
		}
	}

	@Override
	public String getParamValue(String name) {
		List<String> values = getParamValues(name);
		// Null both for a name that is missing and for a name that has no values.
		return values.isEmpty() ? null : values.get(0);
	}

	@Override
	public List<String> getParamValues(String name) {
		List<String> values = getParameters().get(name);
		return values == null ? Collections.<String>emptyList() : values;
	}

	@Override
	public String getUri() {
		return session.getUri();
	}
}
