/*
 * Uploads the local navigation preferences as the user's phone settings. Guests are skipped, and
 * the server's reply is ignored.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.model.UserNaviSettingModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.navisetting.NaviSettingPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.google.gson.Gson;
import com.ellaza.android.preferences.UserPreferences;

/**
 * 用户设置信息上传
 *
 */

public class UserSettingInfoUploadTask extends BaseTask{
    @Override
    public void excute() {
        try {
            if(!UserCommondata.getG_instance().isG_user()){
                return;
            }
            
            // Every stored preference is serialised to JSON and parsed back as a NaviSettingBean.
            // A preference reaches the bean only if its key matches a bean field name for Gson,
            // and other keys are dropped.
            String json = new Gson().toJson(UserPreferences.FD_USER_PREFERENCES.getAll());
            UserNaviSettingModel.NaviSettingBean rebuildUserSetting = new Gson().fromJson(json, UserNaviSettingModel.NaviSettingBean.class);
            
            NaviSettingPresenter naviSettingPresenter = new NaviSettingPresenter();
            // The bean is sent under the phone type. Both callbacks are empty, so success and
            // failure look the same to the caller.
            naviSettingPresenter.updateNaviSetting(rebuildUserSetting, NaviSettingPresenter.NAVI_TYPE_PHONE,0, new CommonPresenterListener() {

                @Override
                public void onComplete(Object o) {
                }

                @Override
                public void onFail(Object o) {

                }
            });

        } catch (Exception e) {
             e.getMessage();
        }
    }
}
