/*
 * Callback that receives the parsed response of a finished search.
 */
package com.ellaza.android.query;

import com.ellaza.android.query.bean.response.QueryResponse;

/**
 * 搜索结果监听。
 */
public interface QueryListener {
	void onResult(QueryResponse response);
}
