/*
 * Keeps one shared IRequest instance that getPoisonSource returns on every call; its isValid() is
 * false, so code receiving requests can tell it apart from a TransportRequest, whose isValid() is
 * always true.
 */
package com.ellaza.android.bean.transport;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TransportBeanFactory {

	private static final IRequest POISON = new IRequest() {
		@Override
		public boolean isValid() {
			return false;
		}

		@Override
		public Map<String, String> getHeaders() {
			return Collections.emptyMap();
		}

		@Override
		public InputStream getInputStream() {
			// A new empty stream on each call, so any read reaches end of stream at once.
			return new ByteArrayInputStream(new byte[0]);
		}

		@Override
		public Map<String, List<String>> getParameters() {
			return Collections.emptyMap();
		}

		@Override
		public Map<String, String> getParams() {
			return Collections.emptyMap();
		}

		@Override
		public Method getMethod() {
			// Null rather than a Method, so a caller must check isValid() before it dispatches on
			// the method.
			return null;
		}

		@Override
		public String getParamValue(String name) {
			return null;
		}

		@Override
		public List<String> getParamValues(String name) {
			return Collections.emptyList();
		}

		@Override
		public String getUri() {
			return "";
		}
	};

	/**
	 * The request standing for one that could not be read: it is not valid and holds nothing.
	 */
	public static IRequest getPoisonSource() {
		return POISON;
	}
}
