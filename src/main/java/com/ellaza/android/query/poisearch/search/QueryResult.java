/*
 * Immutable pair passed to KeywordPoiSearch's listener: the status of one search step and the
 * response holding that page and its paging info, both fixed in the constructor.
 */
package com.ellaza.android.query.poisearch.search;

import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.poisearch.utils.EnumRespStatus;

/**
 * 一次关键字检索结束时交给监听的结果：状态及这一页的结果。
 */
public class QueryResult {

	private EnumRespStatus event;
	private NormalQueryResponse normalQueryResponse;

	public QueryResult(EnumRespStatus event, NormalQueryResponse normalQueryResponse) {
		this.event = event;
		this.normalQueryResponse = normalQueryResponse;
	}

	public EnumRespStatus getEvent() {
		return event;
	}

	public NormalQueryResponse getNormalQueryResponse() {
		return normalQueryResponse;
	}
}
