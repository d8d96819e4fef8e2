/*
 * Getter-only group of nearby categories. title and childList stay null unless a parser fills
 * them.
 */
package com.ellaza.android.bean.search;

import java.util.List;

/**
 * 周边搜索的一组类别：组名和其下的类别名
 */
public class SearchNearbyBean {

	private String title;
	private List<String> childList;

	public String getTitle() {
		return title;
	}

	public List<String> getChildList() {
		return childList;
	}
}
