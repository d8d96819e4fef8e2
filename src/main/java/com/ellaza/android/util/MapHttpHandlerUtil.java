package com.ellaza.android.util;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.network.HttpHandler;

public class MapHttpHandlerUtil {

	/**
	 * A new handler for one request, bound to the application context.
	 */
	public static HttpHandler getMapHttpHandlerInstance() {
		return new HttpHandler(GlobalUtil.getContext());
	}
}
