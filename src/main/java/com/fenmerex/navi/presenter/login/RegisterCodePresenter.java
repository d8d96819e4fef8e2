/*
 * Registers a new phone account with the MapBar service, sending the mobile, password, SMS code
 * and configured product, then continues in one of two ways. mobileRegister logs the new account
 * in through CommonPresenter.thirdPartyLogin with type "mapbar", then hands that result and the
 * registration token to UserUtils. mobileRegisterBind instead binds the number to the current user
 * through PersonalPresenter.bindAuth. Success needs code 200 and a non-null data part in the
 * reply; otherwise the listener gets onFail(null).
 */
package com.fenmerex.navi.presenter.login;

import com.fenmerex.navi.api.MapBarNaviService;
import com.fenmerex.navi.model.CommonUserInputModel;
import com.fenmerex.navi.model.FDUserInfoModel;
import com.fenmerex.navi.model.MapBarUserInfoModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.MapBarCallBack;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.UserUtils;
import com.ellaza.android.Configs;
import com.ellaza.android.util.Loading;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 注册业务逻辑相关接口对应的presenter
 *
 */

public class RegisterCodePresenter extends BasePresenterImpl {

    /**
     * bSync is only passed through to PhoneLoginComplete. The listener gets onComplete only after
     * both registration and the login step succeed.
     */
    public void mobileRegister(final String mobile, final String password, String smsCode, final boolean bSync, final CommonPresenterListener commonPresenterListener) {
        final CommonUserInputModel model = new CommonUserInputModel();
        model.setMobile(mobile);
        model.setPassword(password);
        model.setSmsCode(smsCode);
        model.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().mobileRegister(model);
        mCall.enqueue(new MapBarCallBack<MapBarUserInfoModel>() {
            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, Response<MapBarUserInfoModel> response) {
                super.onResponse(call, response);
                if (data != null && data.getCode() == 200 && data.getData() != null) {
                    // The token from the registration reply is kept in a final local so the login
                    // callback, which runs later, can pass it on.
                    final String mapBarToken = data.getData().getToken();
                    CommonPresenter commonPresenter = new CommonPresenter();
                    commonPresenter.thirdPartyLogin("mapbar", mobile, null, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object data) {
                            // The login result is cast to FDUserInfoModel, so thirdPartyLogin must
                            // deliver that type. The second argument is an empty string, not the
                            // password.
                            UserUtils.getInstance().PhoneLoginComplete(mobile, "", (FDUserInfoModel) data, mapBarToken, bSync);
                            commonPresenterListener.onComplete(data);
                        }

                        @Override
                        public void onFail(Object info) {
                            // A failed login after a successful registration still reaches the
                            // caller as onFail(null).
                            commonPresenterListener.onFail(null);
                        }
                    });

                } else {
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);
                super.onFailure(call, t);
            }
        });
    }



    /**
     * Sends the same registration request as mobileRegister, but on success it binds the mobile to
     * the current user with an empty credential and name, instead of logging in.
     */
    public void mobileRegisterBind(final String mobile, final String password, String smsCode,final int loadId, final CommonPresenterListener commonPresenterListener) {
        final CommonUserInputModel model = new CommonUserInputModel();
        model.setMobile(mobile);
        model.setPassword(password);
        model.setSmsCode(smsCode);
        model.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().mobileRegister(model);
        mCall.enqueue(new MapBarCallBack<MapBarUserInfoModel>() {
            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, Response<MapBarUserInfoModel> response) {
                super.onResponse(call, response);
                if (data != null && data.getCode() == 200 && data.getData() != null) {
                    PersonalPresenter personalPresenter = new PersonalPresenter();
                    // bindAuth gets loadId 0 and shows its own indicator, so the caller's loadId
                    // indicator is dismissed here only on the failure paths. bindAuth reports to
                    // the same listener.
                    personalPresenter.bindAuth("mapbar",mobile,"","",0,commonPresenterListener);
                } else {
                    commonPresenterListener.onFail(null);
                    Loading.dismiss(loadId);
                }
            }

            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable t) {
                t.printStackTrace();
                Loading.dismiss(loadId);
                commonPresenterListener.onFail(null);
                super.onFailure(call, t);
            }
        });


    }

}
