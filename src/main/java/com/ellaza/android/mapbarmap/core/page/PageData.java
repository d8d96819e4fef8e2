/*
 * Holds a page's Bundle together with a record of what changed. change marks a whole change and
 * partChange collects keys, and both build up in one ChangeMetrics that nothing here clears. The
 * owning page and the request code are set from within the package.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.os.Bundle;

/**
 * 页面数据, 保存在 Bundle 中。
 */
public class PageData {

    private final Bundle bundle = new Bundle();

    private final ChangeMetrics changeMetrics = new ChangeMetrics();

    private BasePage page;

    private int requestCode = BasePage.NO_REQUEST;

    public Bundle getBundle() {
        return bundle;
    }

    /** 数据整体改变 */
    public void change() {
        changeMetrics.changed = true;
    }

    /** 键为 key 的数据部分改变 */
    public void partChange(int key) {
        // Adding the same key twice keeps a single entry, because keys are held in a set.
        changeMetrics.partKeys.add(key);
    }

    public ChangeMetrics getChangeMetrics() {
        return changeMetrics;
    }

    public BasePage getPage() {
        return page;
    }

    void setPage(BasePage page) {
        this.page = page;
    }

    void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
