/*
 * Ends startup by calling complate() and then FDInitManager.initComplete().
 */
package com.ellaza.android.task;

import com.fenmerex.sdk.FDInitManager;

public class FinishTask extends BaseTask {
    @Override
    public void excute() {
        complate();
        FDInitManager.getInstance().initComplete();
    }
}
