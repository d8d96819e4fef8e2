package com.ellaza.android.mapbarmap.view;

/**
 * 分页列表。
 */
public class PageRecyclerView {

    /**
     * 分页列表中表示页码的 Drawable。
     */
    public abstract static class PageDrawable extends SimpleDrawable {

        /**
         * @param pageNum 页码
         * @param isEnd 是否是最后一页
         */
        public abstract void setPageNum(int pageNum, boolean isEnd);
    }
}
