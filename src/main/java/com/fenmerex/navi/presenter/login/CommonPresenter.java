/*
 * Wraps the account endpoints shared by the login screens: fetching a captcha, checking it and
 * sending an SMS code on MapBarNaviService, plus the signed third-party login and a server time
 * query on FDNaviService. Each call is enqueued with MapBarCallBack or FenmeRexCallBack, and every
 * override calls super first; only then do the checks read the inherited data field. Where a
 * result is checked, MapBarNaviService answers count as success on code 200 and FDNaviService
 * answers on code 0. LoginPresenter and LoginSMSPresenter create a new CommonPresenter and call
 * thirdPartyLogin as the second step of their login flows.
 */
package com.fenmerex.navi.presenter.login;

import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.api.MapBarNaviService;
import com.fenmerex.navi.model.CommonUserInputModel;
import com.fenmerex.navi.model.FDUserInfoModel;
import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.model.ServerTimeModel;
import com.fenmerex.navi.model.SimpleUserInfo;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.FenmeRexCallBack;
import com.fenmerex.navi.presenter.MapBarCallBack;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;
import com.google.gson.Gson;
import com.ellaza.android.Configs;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class CommonPresenter extends BasePresenterImpl {
    /**
     * CAPTCHA_REGISTER and SMS_REGISTER hold the same string, so the value alone cannot tell which
     * group it came from.
     */
    public static final String CAPTCHA_LOGIN = "login";//校验码类型
    public static final String CAPTCHA_REGISTER = "register";//校验码类型
    public static final String CAPTCHA_FINDPASSWORD = "findPassword";//校验码类型
    public static final String SMS_QUICKLOGIN = "quickLogin";//短信类型
    public static final String SMS_REGISTER = "register";//短信类型
    public static final String SMS_RESENTREGISTER = "resentRegister";//短信类型

    /**
     * 获取验证码
     */
    public void getCaptcha(String type, String mobile, final CommonPresenterListener listener) {
        mCall = MapBarNaviService.getMapBarNaviService().getCaptcha(type, mobile, Configs.getProduct());
        mCall.enqueue(new MapBarCallBack<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                // The body is not checked here: onComplete receives the inherited data field
                // whatever it holds, and only a transport failure reaches onFail.
                listener.onComplete(data);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /**
     * 检验校验码是否正确
     */
    public void checkCaptcha(String type, String mobile, String captcha, final CommonPresenterListener listener) {
        // The mobile number goes in as identifier and the captcha as verifyCode, whereas sendSms
        // fills the mobile and captcha fields instead.
        CommonUserInputModel userInputModel = new CommonUserInputModel();
        userInputModel.setType(type);
        userInputModel.setIdentifier(mobile);
        userInputModel.setVerifyCode(captcha);
        userInputModel.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().checkCaptcha(userInputModel);
        mCall.enqueue(new MapBarCallBack<MapBarBaseModel>() {
            @Override
            public void onResponse(Call<MapBarBaseModel> call, Response<MapBarBaseModel> response) {
                super.onResponse(call, response);
                // Only a non-null body with code 200 counts as a correct captcha; anything else
                // reports onFail(null).
                if (data!=null && data.getCode() == 200) {
                    listener.onComplete(data);
                } else {
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<MapBarBaseModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /**
     * 发送短信校验码
     */
    public void sendSms(String type, String mobile, String captcha, final CommonPresenterListener listener) {
        CommonUserInputModel userInputModel = new CommonUserInputModel();
        userInputModel.setType(type);
        userInputModel.setMobile(mobile);
        userInputModel.setCaptcha(captcha);
        userInputModel.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().sendSms(userInputModel);
        mCall.enqueue(new MapBarCallBack<MapBarBaseModel>() {
            @Override
            public void onResponse(Call<MapBarBaseModel> call, Response<MapBarBaseModel> response) {
                super.onResponse(call, response);
                // As in getCaptcha, any response completes whatever its code, so callers must
                // inspect the returned model themselves.
                listener.onComplete(data);
            }

            @Override
            public void onFailure(Call<MapBarBaseModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /**
     * 第三方登录
     */
    public void thirdPartyLogin(final String thirdPartyType, final String identifier, SimpleUserInfo.InfoBean infoBean, final CommonPresenterListener listener) {
        String timestamp = "" + HttpUtils.getSystemTime();
        // This path is signed with getSign rather than getSignUserId, and the request carries the
        // API key in place of a user id.
        String sign = HttpUtils.getSign("/user/auth/thirdpartylogin", timestamp);
        // A null info bean is sent as an empty string; otherwise Gson serializes the bean to JSON.
        mCall = FDNaviService.getFDNaviService().thirdPartyLogin(Configs.getApiKey(), timestamp, sign, thirdPartyType, identifier, infoBean != null ? new Gson().toJson(infoBean) : "");

        mCall.enqueue(new FenmeRexCallBack<FDUserInfoModel>() {
            @Override
            public void onResponse(Call<FDUserInfoModel> call, Response<FDUserInfoModel> response) {
                super.onResponse(call, response);
                // Success needs code 0 plus a non-null user info nested in the data, which lets
                // the callers in LoginPresenter cast the result to FDUserInfoModel. Both failure
                // paths hand on data, which may be null.
                if (data!=null && data.getCode() == 0 && data.getData()!=null && data.getData().getUserInfo()!=null) {
                    listener.onComplete(data);
                } else {
                    listener.onFail(data);
                }
            }

            @Override
            public void onFailure(Call<FDUserInfoModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(data);
            }
        });
    }

    public void serveTimestamp() {
        mCall = FDNaviService.getFDNaviService().serveTimestamp();
        // No listener is involved: the only effect of this call is the stored time difference, and
        // failures are just printed. The callback is built with setShowToast(false).
        mCall.enqueue(new FenmeRexCallBack<ServerTimeModel>() {
            @Override
            public void onResponse(Call<ServerTimeModel> call, Response<ServerTimeModel> response) {
                super.onResponse(call, response);
                if (data!=null && data.getTimestamp() != 0) {
                    // Stores local time minus server time, in seconds. For example, 5000 ms
                    // locally gives 5, and a server timestamp of 2 then gives a difference of 3; a
                    // positive value means the local clock is ahead. A timestamp of 0 is treated
                    // as missing and leaves the stored difference unchanged.
                    UserCommondata.getG_instance().setTimeDifference((System.currentTimeMillis() / 1000) - data.getTimestamp());
                }
            }

            @Override
            public void onFailure(Call<ServerTimeModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
            }
        }.setShowToast(false));
    }
}
