/*
 * Wraps one SearchMoreCategoryContentBean as a section list entry, or builds a header-style entry
 * from a header flag, a header text and a group count, all passed unchanged to SectionEntity.
 */
package com.ellaza.android.bean.search;

import com.welvivik.chad.library.adapter.base.entity.SectionEntity;

/**
 * @Description: 更多搜索类别项
 */
public class SearchMoreCategoryItemBean extends SectionEntity<SearchMoreCategoryContentBean> {
    public SearchMoreCategoryItemBean(boolean isHeader, String header, int groupCount) {
        super(isHeader, header, groupCount);
    }

    public SearchMoreCategoryItemBean(SearchMoreCategoryContentBean t) {
        super(t);
    }
}
