/*
 * Pairs a page-change type with a page class as a map key. equals compares the type and the class
 * reference, and hashCode is 31 × type plus the class hash (0 for a null class), so equal keys
 * always hash alike.
 */
package com.ellaza.android.mapbarmap.core.bean;

/**
 * 页面改变类型与页面类的组合, 作为监听表的键。
 */
public class PageChangeObj {

    private final int pageChangeType;
    private final Class<?> pageClass;

    public PageChangeObj(int pageChangeType, Class<?> pageClass) {
        this.pageChangeType = pageChangeType;
        this.pageClass = pageClass;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageChangeObj)) {
            return false;
        }
        PageChangeObj other = (PageChangeObj) o;
        return pageChangeType == other.pageChangeType && pageClass == other.pageClass;
    }

    @Override
    public int hashCode() {
        return 31 * pageChangeType + (pageClass == null ? 0 : pageClass.hashCode());
    }
}
