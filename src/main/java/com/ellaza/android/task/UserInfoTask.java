/*
 * Re-validates the stored user at launch. It takes the SDK user id, falling back to the token,
 * clears the cached user model, then logs in again through one of two LoginPresenter calls chosen
 * by canGetSync. Any exception leaves the user cleared. Avoid areas are refreshed and the task
 * completes on every path.
 */
package com.ellaza.android.task;

import android.text.TextUtils;

import com.fenmerex.navi.presenter.login.LoginPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.FileUtils;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.sdk.FDNaviDataManager;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/***
 * 去服务器同步用户信息
 *
 */
public class UserInfoTask extends BaseTask {

    private boolean canGetSync = true;

    @Override
    public void excute() {


        NaviApplication.getContext();
        try {
            HttpUtils.changeDBTableName();

            // A host logs in by user id (login) or by token (loginByToken).
            String token = FDNaviDataManager.getInstance().getUserId();
            // The token is used only if the user id is empty. For example, an empty id and a
            // non-empty token send the token to login.
            if (TextUtils.isEmpty(token)) {
                token = FDNaviDataManager.getInstance().getToken();
            }
            // With neither credential, the user is cleared and no login request is made.
            if (TextUtils.isEmpty(token)) {
                UserCommondata.getG_instance().setUserInfoModel(null);
            } else {
                //有，去后台验证token
                //防止切换账号 登陆成功前的账号还存在
                UserCommondata.getG_instance().setUserInfoModel(null);
                // With the default true, secretLoginSDKGetSync runs; after setCanGetSync(false),
                // secretLoginSDK runs instead.
                if (isCanGetSync()) {

                    new LoginPresenter().secretLoginSDKGetSync(token);
                } else {
                    new LoginPresenter().secretLoginSDK(token);
                }


            }
        } catch (ClassCastException e) {
            // On a ClassCastException the stored mUser.dat is overwritten with null before the
            // model is cleared; other exceptions only clear the model.
            FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat", null);
            UserCommondata.getG_instance().setUserInfoModel(null);
        } catch (Exception e) {
            UserCommondata.getG_instance().setUserInfoModel(null);
        }


        // Runs after the login branch whatever its outcome, including after either catch.
        MapManager.getInstance().updateAvoidArea();

        complate();
    }

    public boolean isCanGetSync() {
        return canGetSync;
    }

    public void setCanGetSync(boolean canGetSync) {
        this.canGetSync = canGetSync;
    }
}
