/*
 * Stores int and String values by key in the page's bundle and reads them back with the same key.
 */
package com.fenmerex.navi.model;

import com.ellaza.android.mapbarmap.core.page.PageData;

/**
 * Page data holding plain named values in the page bundle.
 */
public class CommonPageData extends PageData {

    public void setIntData(String key, int value) {
        getBundle().putInt(key, value);
    }

    /**
     * An absent key returns defaultValue: getIntData("n", -1) gives -1 before any setIntData("n",
     * ...) call.
     */
    public int getIntData(String key, int defaultValue) {
        return getBundle().getInt(key, defaultValue);
    }

    public void setStringData(String key, String value) {
        getBundle().putString(key, value);
    }

    /**
     * This getter takes no default, so a key that was never set gives null.
     */
    public String getStringData(String key) {
        return getBundle().getString(key);
    }
}
