/*
 * Logs in with a mobile number and SMS code through the quick-login endpoint of MapBarNaviService,
 * then either finishes the login or checks an account binding. login chains into
 * CommonPresenter.thirdPartyLogin and stores the result through PhoneLoginComplete, much as
 * LoginPresenter.login does. loginBind instead hands control to
 * PersonalPresenter.getAuthBindStatus along with the caller's listener. Both read the inherited
 * data field only after super.onResponse has run.
 */
package com.fenmerex.navi.presenter.login;

import com.fenmerex.navi.api.MapBarNaviService;
import com.fenmerex.navi.model.CommonUserInputModel;
import com.fenmerex.navi.model.FDUserInfoModel;
import com.fenmerex.navi.model.MapBarUserInfoModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.MapBarCallBack;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.ellaza.android.Configs;
import com.ellaza.android.util.Loading;

import retrofit2.Call;
import retrofit2.Response;

public class LoginSMSPresenter extends BasePresenterImpl {

    /**
     * 捷米用户登录（带mobile和smsCode，同时验证并登陆）
     *
     * @param mobile
     * @param smsCode
     */
    public void login(final String mobile, final String smsCode, final boolean bSync, final CommonPresenterListener commonPresenterListener) {
        CommonUserInputModel userInputModel = new CommonUserInputModel();
        userInputModel.setMobile(mobile);
        userInputModel.setSmsCode(smsCode);
        userInputModel.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().quickLogin(userInputModel);
        mCall.enqueue(new MapBarCallBack<MapBarUserInfoModel>() {
            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, Response<MapBarUserInfoModel> response) {
                super.onResponse(call, response);
                // Success needs code 200 and non-null data. The token is kept for the second step,
                // where the mobile number becomes the identifier.
                if (data != null && data.getCode() == 200 && data.getData() != null) {
                    String temp = data.getData().getToken();
                    final String mapBarToken = temp;
                    CommonPresenter commonPresenter = new CommonPresenter();
                    commonPresenter.thirdPartyLogin("mapbar", mobile, null, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object result) {
                            // The password argument is an empty string because only the SMS code
                            // was given; bSync is forwarded unchanged.
                            com.fenmerex.navi.utils.UserUtils.getInstance().PhoneLoginComplete(mobile, "", (FDUserInfoModel) result, mapBarToken, bSync);
                            commonPresenterListener.onComplete(result);
                        }

                        @Override
                        public void onFail(Object result) {
                            // A rejected first step and a rejected second step both report null.
                            commonPresenterListener.onFail(null);
                        }
                    });
                } else {
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }

    public void loginBind(final String mobile, final String smsCode, final int loadId, final CommonPresenterListener commonPresenterListener) {
        CommonUserInputModel userInputModel = new CommonUserInputModel();
        userInputModel.setMobile(mobile);
        userInputModel.setSmsCode(smsCode);
        userInputModel.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().quickLogin(userInputModel);
        mCall.enqueue(new MapBarCallBack<MapBarUserInfoModel>() {
            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, Response<MapBarUserInfoModel> response) {
                super.onResponse(call, response);
                if (data != null && data.getCode() == 200 && data.getData() != null) {
                    String userId = data.getData().getUserId();
                    PersonalPresenter presenter = new PersonalPresenter();
                    // On success the listener and loadId go to getAuthBindStatus with the mobile
                    // number, and this method calls nothing on the listener itself.
                    presenter.getAuthBindStatus("mapbar", mobile, "", "", loadId, commonPresenterListener);
                } else {
                    // On rejection, as on transport failure, the listener is told first and then
                    // the loading indicator for loadId is dismissed here.
                    commonPresenterListener.onFail(null);
                    Loading.dismiss(loadId);
                }
            }

            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(null);
                Loading.dismiss(loadId);
            }
        });
    }
}
