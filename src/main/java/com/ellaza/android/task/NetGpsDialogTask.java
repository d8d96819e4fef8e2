/*
 * Shows the GPS check dialog when the current page is the browse-map viewer. It then returns
 * without completing. With any other page, or if looking up the page throws, the task completes
 * immediately.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

public class NetGpsDialogTask extends BaseTask {

    @Override
    public void excute() {
        try {
            BaseViewer viewer = BackStackManager.getInstance().getCurrent().getViewer();
            if (viewer instanceof BrowseMapViewer){
                ((BrowseMapViewer) viewer).showGpsCheckDialog();
                return;
            }
        }catch (Exception e){

        }
        complate();
    }
}
