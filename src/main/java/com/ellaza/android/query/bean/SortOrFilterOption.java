/*
 * An option node in a sort or filter tree. root stays null until the owning SortOrFilter's
 * constructor calls setRoot, which pushes that same root down through every nested option.
 */
package com.ellaza.android.query.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 排序或筛选条件的一个选项，可以有下一级选项；root 为它所属的条件。
 */
public class SortOrFilterOption implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lable;
	private boolean defaultSelected;
	private List<SortOrFilterOption> options;
	private SortOrFilter root;

	public SortOrFilterOption(String lable, boolean defaultSelected, List<SortOrFilterOption> options) {
		this.lable = lable;
		this.defaultSelected = defaultSelected;
		this.options = options;
	}

	public String getLable() {
		return lable;
	}

	public boolean isDefaultSelected() {
		return defaultSelected;
	}

	public List<SortOrFilterOption> getOptions() {
		return options;
	}

	public SortOrFilter getRoot() {
		return root;
	}

	/**
	 * Package-private, so only code in this package, such as SortOrFilter, sets it. A null
	 * sub-option list ends the recursion.
	 */
	void setRoot(SortOrFilter root) {
		this.root = root;
		if (options != null) {
			for (SortOrFilterOption option : options) {
				option.setRoot(root);
			}
		}
	}
}
