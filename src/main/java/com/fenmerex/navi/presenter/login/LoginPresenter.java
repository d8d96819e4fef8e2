/*
 * Logs users in through two steps. First, credentials or a token go to MapBarNaviService. Then
 * CommonPresenter.thirdPartyLogin exchanges an identifier for an FDUserInfoModel, and a UserUtils
 * completion method stores it. login, secretLogin and secretLoginGetSync pass the first step's
 * token on to PhoneLoginComplete; the uid, IMEI and SDK variants skip the first step and call
 * thirdPartyLogin directly. The methods named secretLogin take no listener, and except for
 * secretLoginSDKGetSync their failures are only printed or ignored. The completion flag is true in
 * each GetSync variant and false in its plain twin. userDetail stops after the first step.
 */
package com.fenmerex.navi.presenter.login;

import android.util.Log;

import com.fenmerex.navi.api.MapBarNaviService;
import com.fenmerex.navi.model.CommonUserInputModel;
import com.fenmerex.navi.model.FDUserInfoModel;
import com.fenmerex.navi.model.MapBarUserInfoModel;
import com.fenmerex.navi.model.SimpleUserInfo;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.MapBarCallBack;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.sdk.FDInitManager;
import com.fenmerex.sdk.SDKUtils;
import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.user.PhoneInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends BasePresenterImpl {

    /**
     * 捷米用户登录（带account和password）
     *
     * @param account
     * @param password
     * @param captcha
     */
    public void login(final String account, final String password, final String captcha, final boolean bSync, final CommonPresenterListener commonPresenterListener) {
        // The captcha is sent along with the credentials, and useDetail is set to 1 as in the
        // other credential logins.
        CommonUserInputModel userInputModel = new CommonUserInputModel();
        userInputModel.setLoginName(account);
        userInputModel.setPassword(password);
        userInputModel.setUseDetail(1);
        userInputModel.setProduct(Configs.getProduct());
        userInputModel.setCaptcha(captcha);
        mCall = MapBarNaviService.getMapBarNaviService().login(userInputModel);
        mCall.enqueue(new MapBarCallBack<MapBarUserInfoModel>() {
            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, final Response<MapBarUserInfoModel> response) {
                super.onResponse(call, response);
                // Only code 200 with non-null data continues; code 200 with null data is treated
                // as a rejection.
                if (data != null && data.getCode() == 200 && data.getData() != null) {
                    // The token from the first step is captured for PhoneLoginComplete, and the
                    // same account string becomes the identifier for thirdPartyLogin.
                    final String mapBarToken = data.getData().getToken();
                    String pureAccount = account;
                    try {
                        pureAccount = pureAccount.substring(7, 11);
                    } catch (Exception e) {

                    }
                    CommonPresenter commonPresenter = new CommonPresenter();
                    commonPresenter.thirdPartyLogin("mapbar", account, null, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object result) {
                            // PhoneLoginComplete runs before the caller's onComplete, receives
                            // bSync unchanged and gets the FDUserInfoModel from the second step,
                            // not the first-step model.
                            com.fenmerex.navi.utils.UserUtils.getInstance().PhoneLoginComplete(account, password, (FDUserInfoModel) result, mapBarToken, bSync);
                            commonPresenterListener.onComplete(result);
                        }

                        @Override
                        public void onFail(Object result) {
                            // A failure in the second step reports null instead of the second-step
                            // model.
                            commonPresenterListener.onFail(null);
                        }
                    });
                } else {
                    // A rejected first step passes the inherited mapBarBaseModel instead of null.
                    commonPresenterListener.onFail(mapBarBaseModel);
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


    /**
     * Same two steps as login but without captcha or listener, and with a plain Callback, so
     * nothing is reported to a caller. Success still needs code 200 with data, and completion is
     * stored with the flag false.
     */
    public void secretLogin(final String account, final String password) {
        CommonUserInputModel userInputModel = new CommonUserInputModel();
        userInputModel.setLoginName(account);
        userInputModel.setPassword(password);
        userInputModel.setUseDetail(1);
        userInputModel.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().login(userInputModel);
        mCall.enqueue(new Callback<MapBarUserInfoModel>() {
            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, final Response<MapBarUserInfoModel> response) {
                if (response.body() != null && response.body().getCode() == 200 && response.body().getData()!=null ) {
                    final String mapBarToken = response.body().getData().getToken();
                    CommonPresenter commonPresenter = new CommonPresenter();
                    commonPresenter.thirdPartyLogin("mapbar", account, null, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object result) {
                            com.fenmerex.navi.utils.UserUtils.getInstance().PhoneLoginComplete(account, password, (FDUserInfoModel) result, mapBarToken, false);
                        }

                        @Override
                        public void onFail(Object result) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public void secretLoginGetSync(final String account, final String password) {
        CommonUserInputModel userInputModel = new CommonUserInputModel();
        userInputModel.setLoginName(account);
        userInputModel.setPassword(password);
        userInputModel.setUseDetail(1);
        userInputModel.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().login(userInputModel);
        mCall.enqueue(new Callback<MapBarUserInfoModel>() {
            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, final Response<MapBarUserInfoModel> response) {
                // Unlike secretLogin, any body with data proceeds whatever its code, and
                // PhoneLoginComplete gets true as its last argument.
                if (response.body() != null && response.body().getData() != null) {
                    final String mapBarToken = response.body().getData().getToken();
                    CommonPresenter commonPresenter = new CommonPresenter();
                    commonPresenter.thirdPartyLogin("mapbar", account, null, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object result) {
                            com.fenmerex.navi.utils.UserUtils.getInstance().PhoneLoginComplete(account, password, (FDUserInfoModel) result, mapBarToken, true);
                        }

                        @Override
                        public void onFail(Object result) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 捷米用户登录（仅带token）
     *
     * @param token
     * @param mobile
     */
    public void userDetail(final String token, final String mobile, final String captcha, final int loadId, final CommonPresenterListener commonPresenterListener) {
        // Sends only the token and product to the login endpoint. A code 200 answer with data
        // completes with that first-step model itself, and nothing is stored through UserUtils.
        CommonUserInputModel userInputModel = new CommonUserInputModel();
        userInputModel.setToken(token);
        userInputModel.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().login(userInputModel);
        mCall.enqueue(new MapBarCallBack<MapBarUserInfoModel>() {
            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, Response<MapBarUserInfoModel> response) {
                super.onResponse(call, response);
                if (data!=null && data.getCode() == 200 && data.getData()!=null) {
                    commonPresenterListener.onComplete(data);
                } else {
                    commonPresenterListener.onFail(data);
                }
            }

            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(data);
            }
        });
    }


    /**
     * The uid is the identifier for thirdPartyLogin, and the token passed in goes straight to
     * wechatLoginComplete with the flag false.
     */
    public void secretLoginWechat(final String uid, final String token) {
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.thirdPartyLogin("wechat", uid, null, new CommonPresenterListener() {
            @Override
            public void onComplete(Object result) {
                com.fenmerex.navi.utils.UserUtils.getInstance().wechatLoginComplete(uid, (FDUserInfoModel) result, token, false);
            }

            @Override
            public void onFail(Object result) {

            }
        });
    }

    /**
     * Identical to secretLoginWechat except that wechatLoginComplete gets true.
     */
    public void secretLoginWechatGetSync(final String uid, final String token) {
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.thirdPartyLogin("wechat", uid, null, new CommonPresenterListener() {
            @Override
            public void onComplete(Object result) {
                com.fenmerex.navi.utils.UserUtils.getInstance().wechatLoginComplete(uid, (FDUserInfoModel) result, token, true);
            }

            @Override
            public void onFail(Object result) {

            }
        });
    }

    public void secretLoginIMEIGetSync() {
        // The IMEI also serves as the nickname in the info bean, so thirdPartyLogin sends it as
        // JSON. secretLoginIMEI sends no bean and therefore an empty info string.
        SimpleUserInfo.InfoBean infoBean = new SimpleUserInfo.InfoBean();
        String imei = PhoneInfo.getIMEI(GlobalUtil.getContext());
        infoBean.setNickName(imei);
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.thirdPartyLogin("imei", imei, infoBean, new CommonPresenterListener() {
            @Override
            public void onComplete(Object result) {
                com.fenmerex.navi.utils.UserUtils.getInstance().imeiLoginComplete((FDUserInfoModel) result, true);
            }

            @Override
            public void onFail(Object result) {

            }
        });
    }

    public void secretLoginIMEI() {
        String imei = PhoneInfo.getIMEI(GlobalUtil.getContext());
        CommonPresenter commonPresenter = new CommonPresenter();
        // Completion stores with the flag false, and a failed login is ignored.
        commonPresenter.thirdPartyLogin("imei", imei, null, new CommonPresenterListener() {
            @Override
            public void onComplete(Object result) {
                com.fenmerex.navi.utils.UserUtils.getInstance().imeiLoginComplete((FDUserInfoModel) result, false);
            }

            @Override
            public void onFail(Object result) {

            }
        });
    }

    public void secretLoginSDKGetSync(final String identifier) {
        SimpleUserInfo.InfoBean infoBean = new SimpleUserInfo.InfoBean();
        infoBean.setNickName(identifier);
        // The auth mode is read once before the request, so the type sent to thirdPartyLogin and
        // the mode given to sdkLoginComplete are the same value.
        final String finalAuthMode = SDKUtils.getAuthMode();
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.thirdPartyLogin(finalAuthMode, identifier, infoBean, new CommonPresenterListener() {
            @Override
            public void onComplete(Object result) {
                Log.e("ztt", "登录成功");
                com.fenmerex.navi.utils.UserUtils.getInstance().sdkLoginComplete(finalAuthMode, (FDUserInfoModel) result, true);
            }

            @Override
            public void onFail(Object result) {
                // Unlike the other secretLogin methods, a failed SDK login is reported to
                // FDInitManager before it is logged.
                FDInitManager.getInstance().loginFail("登录失败");
                Log.e("ztt", "登录失败");
            }
        });
    }

    /**
     * Plain twin of secretLoginSDKGetSync: no info bean is built, so an empty info string is sent,
     * completion uses false, and failure is ignored.
     */
    public void secretLoginSDK(String identifier) {
        final String finalAuthMode = SDKUtils.getAuthMode();
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.thirdPartyLogin(finalAuthMode, identifier, null, new CommonPresenterListener() {
            @Override
            public void onComplete(Object result) {
                com.fenmerex.navi.utils.UserUtils.getInstance().sdkLoginComplete(finalAuthMode, (FDUserInfoModel) result, false);
            }

            @Override
            public void onFail(Object result) {

            }
        });
    }
}
