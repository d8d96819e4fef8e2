/*
 * Fetches the navigation theme list for the current app version and reports it to a
 * CommonPresenterListener. It calls onComplete only when the body has code 0 and a non-null theme
 * list, and onFail(null) in every other case, including transport failure.
 */
package com.fenmerex.navi.presenter.theme;

import com.fenmerex.navi.api.FDNaviTestService;
import com.fenmerex.navi.model.ThemeListModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主题
 */
public class ThemePresenter extends BasePresenterImpl {

    public void getNaviThemeInfo(final CommonPresenterListener<ThemeListModel> commonPresenterListener) {
        // The version name is read from the main activity, and every "T304_" occurrence is
        // removed, so "T304_2.1" is sent as "2.1". Names without it pass unchanged.
        String version =
                Utils.getAppVersion(GlobalUtil.getMainActivity()).replace("T304_", "");
        mCall = FDNaviTestService.getFDNaviService().
                getNaviThemeInfo("T306_SDK_Andriod", version, 0);
        mCall.enqueue(new Callback<ThemeListModel>() {
            @Override
            public void onResponse(Call<ThemeListModel> call, Response<ThemeListModel> response) {
                ThemeListModel themeListModel = response.body();
                if (themeListModel != null && themeListModel.getCode() == 0 && themeListModel.getThemeList() != null) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ThemeListModel> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }
}
