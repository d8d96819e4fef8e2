/*
 * Singleton navigation manager that adds to FDNaviBaseManager a way to pass vehicle details to the
 * shared FDNaviController.
 */
package com.fenmerex.fdnavimanager;

import com.fenmerex.fdnavimanager.bean.FDVehicleInfo;
import com.fenmerex.sdk.FDNaviBaseManager;
import com.fenmerex.sdk.FDNaviController;

/**
 * 导航管理接口
 */
public class FDNavimanager extends FDNaviBaseManager{

    static FDNavimanager g_instance;
    /**
     * The instance is created on the first call and reused by every later call.
     */
    public static FDNavimanager getInstance(){
        if (g_instance == null)
            g_instance = new FDNavimanager();

        return g_instance;
    }

    /**
     * 设置车辆信息
     */
    public void setVehicleInfo(FDVehicleInfo e){
        FDNaviController.getInstance().setVehicleInfo(e);
    }
}
