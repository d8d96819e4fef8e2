/*
 * Contract for presenters that attach to a viewer and later detach from it.
 */
package com.fenmerex.navi.utils;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

public interface BasePresenter {
    void bindView(BaseViewer viewer, Object obj);
    void unBindView();
}
