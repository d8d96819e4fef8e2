/*
 * Handles WeChat login by exchanging an authorization code for an access token through
 * WeChatService. It then hands the token model, the state and the same listener to userinfo.
 * Failures at the token step end in onFail(null) without reaching userinfo. A private helper
 * compares the nickname stored for a third-party identity in an FDUserInfoModel with a new one, to
 * decide whether it must be updated.
 */
package com.fenmerex.navi.presenter.wechat;

import com.fenmerex.navi.api.WeChatService;
import com.fenmerex.navi.model.FDUserInfoModel;
import com.fenmerex.navi.model.UserInfoBean;
import com.fenmerex.navi.model.WeChatTokenModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.ellaza.android.Configs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 第三方微信登录
 */
public class WeChatPresenter extends BasePresenterImpl {

    /**
     * 通过微信授权码换取access_token，成功后获取用户信息
     * @param code                     微信授权码：平台传入
     * @param state                     微信登陆时需要用的
     * @param commonPresenterListener
     */
    public void access_token(String code, final String state, final CommonPresenterListener commonPresenterListener) {
        // The app id and secret come from Configs, and the grant type is the fixed OAuth value
        // "authorization_code".
        mCall = WeChatService.getWeChatService().
                access_token(Configs.getWXAppId(), Configs.getWXAppSecret(), code, "authorization_code");
        mCall.enqueue(new Callback<WeChatTokenModel>() {
            @Override
            public void onResponse(Call<WeChatTokenModel> call, Response<WeChatTokenModel> response) {
                // Only errcode 0 continues to userinfo. A null body or any other errcode is
                // reported as onFail(null).
                if (response.body() == null ) {
                    commonPresenterListener.onFail(null);
                }else if(response.body().getErrcode()==0){
                    userinfo(response.body(), state, commonPresenterListener);
                }else{
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<WeChatTokenModel> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }

    public void userinfo(final WeChatTokenModel weChatTokenModel, final String state, final CommonPresenterListener weChatListener) {
    }

    /**
     * 判断是否需要执行修改第三方昵称
     *
     * @param model
     * @param identityType 第三方id 微信或qq
     * @param newNickName  要设置的昵称
     */
    private boolean checkIfNeedModifyThirdPartyName(FDUserInfoModel model, String identityType, String newNickName) {
        // Starts false, so each of these returns false: a null anywhere in the model-to-bandInfo
        // chain, an empty list, or no entry with a matching identity type.
        boolean needChange = false;
        if (model != null && model.getData() != null && model.getData().getUserInfo() != null && model.getData().getUserInfo().getExpandInfo() != null
                && model.getData().getUserInfo().getExpandInfo().getBandInfo() != null) {
            ArrayList<UserInfoBean.ExtendInfoItem> infoList = model.getData().getUserInfo().getExpandInfo().getBandInfo();
            if (infoList.size() > 0) {
                for (UserInfoBean.ExtendInfoItem item : infoList) {
                    // Only the first entry whose identity type matches decides the result. The
                    // same name returns false and a different name returns true; for example,
                    // stored "Tom" and new "Tim" gives true.
                    if (item.getIdentityType().equals(identityType)) {
                        if (item.getName().equals(newNickName)) {
                            needChange = false;
                            break;
                        } else {
                            needChange = true;
                            break;
                        }
                    }
                }
            }
        }
        return needChange;
    }

}
