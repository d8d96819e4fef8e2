/*
 * Holds one named sort or filter condition and its option tree. The constructor points every
 * option in the tree back at this condition through setRoot, so a selected option can later be
 * keyed by its condition's label.
 */
package com.ellaza.android.query.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果的一个排序或筛选条件（如“排序”、“类别”），下面是它的选项。
 */
public class SortOrFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lable;
	private List<SortOrFilterOption> options;

	public SortOrFilter(String lable, List<SortOrFilterOption> options) {
		this.lable = lable;
		this.options = options;
		// options must not be null here; setRoot also walks into nested options.
		for (SortOrFilterOption option : options) {
			option.setRoot(this);
		}
	}

	public String getLable() {
		return lable;
	}

	public List<SortOrFilterOption> getOptions() {
		return options;
	}

	/** 选项还有下一级选项时为两级列表 */
	public boolean isComplexList() {
		for (SortOrFilterOption option : options) {
			if (option.getOptions() != null && option.getOptions().size() > 0) {
				return true;
			}
		}
		return false;
	}
}
