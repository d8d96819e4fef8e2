/*
 * Callback that receives the request of a search that is about to run.
 */
package com.ellaza.android.query;

import com.ellaza.android.query.bean.request.NormalQueryRequest;

/**
 * 搜索开始时的通知，由同时实现 QueryListener 的监听器实现（显示加载框等）。
 */
public interface PreQueryListener {
	void start(NormalQueryRequest request);
}
