package com.ellaza.android.network;

import android.content.Context;

/**
 * HttpHandler for the data-store requests.
 */
public class NetHttpHandler extends HttpHandler {

	public NetHttpHandler(Context context) {
		super(context);
	}
}
