/*
 * Handles requests from other apps at launch. When allowed, it posts a job to the shared handler
 * with a 500 ms delay. That job parses the incoming request, runs one-key navigation and opens the
 * system map in one of two modes. On one product it also requests and sets the light state. The
 * task sets the shared task-end flag and completes at once, before the delayed job runs.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.controller.OutCallAnalysisController;
import com.ellaza.android.controller.OutNaviController;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * 外部调用的task
 */
public class OutCallTask extends BaseTask {

    /**
     * Defaults to true. setCanOutCall(false) before excute skips the delayed job, but the task
     * still ends and completes.
     */
    private boolean canOutCall = true;

    @Override
    public void excute() {
        if (canOutCall) {
            GlobalUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 外部应用的 geo:/nav:/mapbar: 请求及快捷方式
                    OutCallAnalysisController.InstanceHolder.outCallAnalysisController.callAnalysis();

                    OutNaviController.InstanceHolder.outNaviController.oneKeyNavi();


                    // The bean's isCLT flag chooses the handler, so exactly one of the two
                    // open-system-map calls runs per request.
                    if (OutNaviController.InstanceHolder.outNaviController.getOutNaviBean().isCLT()) {

                        OutNaviController.InstanceHolder.outNaviController.handleOpenSysMapCLT();
                    } else {

                        OutNaviController.InstanceHolder.outNaviController.handleOpenSysMap();
                    }

                    if (ProductChecker.isSanyi()){
                        OutNaviController.InstanceHolder.outNaviController.requestLightState();

                        OutNaviController.InstanceHolder.outNaviController.setLightMsg();
                    }
                }
            }, 500);
        }
        // These run whether or not the job was posted, so the task chain moves on before the
        // external request is handled.
        HmiCommondata.getG_instance().isTaskEnd = true;
        complate();
    }

    public void setCanOutCall(boolean canOutCall) {
        this.canOutCall = canOutCall;
    }
}
