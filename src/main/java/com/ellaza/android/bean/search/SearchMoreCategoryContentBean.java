/*
 * Immutable: the constructor fixes all three values.
 */
package com.ellaza.android.bean.search;

/**
 * 更多搜索类别中的一项：名称，以及(有图时)图标资源
 */
public class SearchMoreCategoryContentBean {

	private final String content;
	private final int imgID;
	private final boolean img;

	/**
	 * imgID only matters when img is true.
	 */
	public SearchMoreCategoryContentBean(String content, int imgID, boolean img) {
		this.content = content;
		this.imgID = imgID;
		this.img = img;
	}

	public String getContent() {
		return content;
	}

	public int getImgID() {
		return imgID;
	}

	public boolean isImg() {
		return img;
	}
}
