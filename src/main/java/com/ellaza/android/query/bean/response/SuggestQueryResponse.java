/*
 * Suggestion-service response; nothing shown here sets suggestPois, so it stays null unless set by
 * other means.
 */
package com.ellaza.android.query.bean.response;

import com.ellaza.android.query.bean.Suggest;

import java.util.List;

/**
 * 联想词服务的结果。
 */
public class SuggestQueryResponse extends QueryResponse {

	private List<Suggest> suggestPois;

	public List<Suggest> getSuggestPois() {
		return suggestPois;
	}
}
