package com.ellaza.android.query.net;

import android.content.Context;

import com.ellaza.android.network.HttpHandler;

/**
 * HttpHandler for the search service requests.
 */
public class QueryHttpHandler extends HttpHandler {

	public QueryHttpHandler(Context context) {
		super(context);
	}
}
