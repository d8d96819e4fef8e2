/*
 * Drives a sectioned category list: header rows show a title and an optional background color, and
 * content rows show text and an optional image.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import com.welvivik.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.ellaza.android.bean.search.SearchMoreCategoryContentBean;
import com.ellaza.android.bean.search.SearchMoreCategoryItemBean;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.List;

public class SearchMoreCategoryAdapter extends BaseSectionQuickAdapter<SearchMoreCategoryItemBean, BaseViewHolder> {

    /**
     * Both layouts and the raw data list come from the caller; items are handled as
     * SearchMoreCategoryItemBean.
     */
    public SearchMoreCategoryAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SearchMoreCategoryItemBean item) {
        helper.setText(R.id.item_title, item.header);
        // A zero bgColor means no color resource, so the background is left unchanged.
        if (item.bgColor != 0) {
            helper.setBackgroundColor(R.id.item_bg, GlobalUtil.getResources().getColor(item.bgColor));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchMoreCategoryItemBean item) {
        SearchMoreCategoryContentBean t = item.t;
        helper.setText(R.id.item_txt, t.getContent());
        // The image is applied as the view's background, not as an image source.
        if (t.isImg()) {
            helper.setGone(R.id.item_img, true);
            helper.setBackgroundRes(R.id.item_img, t.getImgID());
        } else {
            helper.setGone(R.id.item_img, false);
        }
    }

}
