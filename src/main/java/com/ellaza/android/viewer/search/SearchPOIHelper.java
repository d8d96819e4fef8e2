/*
 * Lazily created singleton whose only member is a bundle-key string; the holder class builds the
 * instance on the first getInstance call.
 */
package com.ellaza.android.viewer.search;

/**
 * 用于聚合和搜索有关的资源
 */
public class SearchPOIHelper {

    public final String SEARCH_PAGE_BUNDLE = "search_page_bundle";

    private SearchPOIHelper() {
    }

    public static SearchPOIHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        private final static SearchPOIHelper INSTANCE = new SearchPOIHelper();
    }
}
