package com.ellaza.android.bean.transport;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * A request received by the transport server.
 */
public interface IRequest {

	boolean isValid();

	/** Header names are lower case. */
	Map<String, String> getHeaders();

	InputStream getInputStream();

	Map<String, List<String>> getParameters();

	/** The first value of each parameter. */
	Map<String, String> getParams();

	Method getMethod();

	/** The first value of the parameter, or null. */
	String getParamValue(String name);

	/** All values of the parameter, maybe none. */
	List<String> getParamValues(String name);

	String getUri();
}
