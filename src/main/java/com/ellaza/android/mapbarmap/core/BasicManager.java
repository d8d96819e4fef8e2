/*
 * Shared singleton that creates Viewers by reflection.
 */
package com.ellaza.android.mapbarmap.core;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

/**
 * 基础管理: 为页面提供 Viewer。
 */
public class BasicManager {

    private static final BasicManager INSTANCE = new BasicManager();

    private BasicManager() {
    }

    public static BasicManager getInstance() {
        return INSTANCE;
    }

    /**
     * 为页面提供 viewerClass 的 Viewer: 每个页面一个新的实例(用其无参构造函数)。
     */
    public <T extends BaseViewer> T getOrCreateViewer(Class<T> viewerClass) {
        try {
            // Needs an accessible no-argument constructor; any reflective failure is rethrown
            // wrapped in a RuntimeException.
            return viewerClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
