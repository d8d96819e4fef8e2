/*
 * Prepares the violation module by setting its adaptation environment, then synchronises the
 * user's cars through SynCarManager. A logged-in user whose car binding has not succeeded gets a
 * bind request. Every other case, including not logged in, runs a full car sync.
 */
package com.ellaza.android.task;

import com.ellaza.android.Configs;
import com.ellaza.android.manager.SynCarManager;
import com.ellaza.android.manager.UserManager;
import com.ellaza.android.preferences.UserPreferences;
import com.ellaza.android.util.user.UserInfoBean;
import com.ellaza.android.util.user.UserInfoManager;
import com.ellaza.violation.util.Config;

public class ViolationInitTask extends BaseTask{
    /**
     * Both manager singletons are fetched when the task object is created, not when excute runs.
     */
    private UserManager userManager = UserManager.getInstance();
    private SynCarManager synCarManager = SynCarManager.getInstence();

    @Override
    public void excute() {
        //设置适配环境
        Config.setTrinity(Configs.ANDROID_TRINITY);
        initUserCarData();
        complate();
    }

    /**
     * 初始化车辆信息
     */
    private void initUserCarData() {
        if (UserInfoManager.getInstance().isLogin()) { //检查是不是游客账号
            if (!UserPreferences.getCarBindSuccess()) { //检查车辆绑定是否成功
                UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
                // Binds with the logged-in user's id and token, passing null as the third
                // argument.
                synCarManager.bindUserCar(userInfo.getUserId(), userInfo.getUserToken(), null);
            } else {
                synCarManager.synAllCar();
            }
        } else {
            synCarManager.synAllCar();
        }
    }
}
