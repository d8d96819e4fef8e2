/*
 * Uploads the user's schedule settings when a user is logged in. All FD user preference entries
 * are turned into JSON and read back as a TrackSettingBean, which is then sent with the schedule
 * type and 0.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.model.UserNaviSettingModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.navisetting.NaviSettingPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.google.gson.Gson;
import com.ellaza.android.preferences.UserPreferences;

public class UserScheduleSettingInfoUploadTask extends BaseTask {

    @Override
    public void excute() {
        try {
            // With no logged-in user the method returns at once and nothing is sent.
            if (!UserCommondata.getG_instance().isG_user()) {
                return;
            }
            Gson gson = new Gson();
            // The JSON round trip maps preference keys to bean fields by name; keys with no
            // matching field are ignored by Gson.
            String keyValues = gson.toJson(UserPreferences.FD_USER_PREFERENCES.getAll());
            UserNaviSettingModel.TrackSettingBean trackSettingBean = new Gson().fromJson(keyValues, UserNaviSettingModel.TrackSettingBean.class);
            // Both callbacks are empty, so the upload result has no effect here.
            new NaviSettingPresenter().updateNaviSetting(trackSettingBean, NaviSettingPresenter.NAVI_TYPE_SCHEDULE, 0, new CommonPresenterListener() {
                @Override
                public void onComplete(Object data) {
                }

                @Override
                public void onFail(Object data) {
                }
            });
        } catch (Exception e) {
            // Any exception during conversion or sending is dropped.
            e.getMessage();
        }
    }

}
