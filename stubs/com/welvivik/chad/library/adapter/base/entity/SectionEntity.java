/*
 * Stand-in for com.welvivik.chad.library.adapter.base.entity.SectionEntity: the 2.x API of
 * BaseRecyclerViewAdapterHelper under the app's own package, not in the tree and not served.
 * An item of a BaseSectionQuickAdapter: a section head (header text and a background colour
 * resource, 0 for none) or a content row holding t.
 */
package com.welvivik.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;
    public int bgColor;

    public SectionEntity(boolean isHeader, String header, int bgColor) {
        this.isHeader = isHeader;
        this.header = header;
        this.bgColor = bgColor;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
