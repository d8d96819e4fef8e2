/*
 * Startup step that runs ShareUtils' share check, then ShareJuneryHelper's existence check, and
 * completes.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.util.sharecode.ShareJuneryHelper;
import com.fenmerex.navi.utils.ShareUtils;

public class CheckShareCodeTask extends BaseTask {

    @Override
    public void excute() {
        ShareUtils.checkShare();
        ShareJuneryHelper.getInstance().checkExist();
        complate();
    }

}
