/*
 * Runs password recovery and password change against the MapBar service, where code 200 means
 * success. findPasswordBySms asks for an SMS code. validateFindPasswordSms checks that code and
 * opens the new-password page. findPassword then resets the password and goes to the settings
 * page. updatePassword changes the password for a signed-in user. Errors in the first two steps
 * are reported by casting the attached view to RetrievePwdViewer, so that view must implement it.
 */
package com.fenmerex.navi.presenter.login;

import com.fenmerex.navi.api.MapBarNaviService;
import com.fenmerex.navi.model.CommonUserInputModel;
import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.model.MapBarUserInfoModel;
import com.fenmerex.navi.page.login.PersonalPage;
import com.fenmerex.navi.page.login.RetrieveNewPwdPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.presenter.MapBarCallBack;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.viewer.login.RetrievePwdViewer;
import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;

public class RetrievePwdPresenter extends BasePresenterImpl {
    /**
     * Requests an SMS code for the mobile, sending the captcha and product. Success does nothing
     * here. A missing body, any code other than 200, or a transport failure calls sendCodeError on
     * the view.
     */
    public void findPasswordBySms(String mobile, String captcha){
        CommonUserInputModel model = new CommonUserInputModel();
        model.setMobile(mobile);
        model.setProduct(Configs.getProduct());
        model.setCaptcha(captcha);
        mCall = MapBarNaviService.getMapBarNaviService().findPasswordBySms(model);
        mCall.enqueue(new MapBarCallBack<MapBarBaseModel>() {
            @Override
            public void onResponse(Call<MapBarBaseModel> call, Response<MapBarBaseModel> response) {
                super.onResponse(call, response);
                if( data == null || data.getCode() != 200){
                    ((RetrievePwdViewer)getMyView()).sendCodeError();
                }
            }

            @Override
            public void onFailure(Call<MapBarBaseModel> call, Throwable t) {
                t.printStackTrace();
                super.onFailure(call, t);
                ((RetrievePwdViewer)getMyView()).sendCodeError();
            }
        });
    }

    /**
     * Checks the SMS code for the mobile. On success it opens the new-password page; otherwise it
     * reports sendCodeError to the view.
     */
    public void validateFindPasswordSms(final String mobile, final String smsCode, final int loadId){
        CommonUserInputModel model = new CommonUserInputModel();
        model.setMobile(mobile);
        model.setSmsCode(smsCode);
        model.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().validateFindPasswordSms(model);
        mCall.enqueue(new MapBarCallBack<MapBarBaseModel>() {
            @Override
            public void onResponse(Call<MapBarBaseModel> call, Response<MapBarBaseModel> response) {
                super.onResponse(call, response);
                if(data != null && data.getCode() == 200){
                    // The phone and code go into the new page's bundle under the keys "phone" and
                    // "code" before navigating.
                    RetrieveNewPwdPage page = new RetrieveNewPwdPage();
                    page.getPageData().getBundle().putString("phone",mobile);
                    page.getPageData().getBundle().putString("code",smsCode);
                    PageManager.go(page);
                }else{
                    ((RetrievePwdViewer)getMyView()).sendCodeError();
                }
                // This runs on both outcomes, after the navigation or the error callback.
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<MapBarBaseModel> call, Throwable t) {
                t.printStackTrace();
                super.onFailure(call, t);
                ((RetrievePwdViewer)getMyView()).sendCodeError();
                Loading.dismiss(loadId);
            }
        });
    }

    /**
     * Resets the password using the identifier, verification code and new password. On code 200 it
     * shows a toast and goes to the settings page. Other codes and transport failures only hide
     * the indicator, with no error shown on the view.
     */
    public void findPassword(String identifier, String verifyCode, String newPassword, final int loadId) {
        CommonUserInputModel model = new CommonUserInputModel();
        model.setIdentifier(identifier);
        model.setVerifyCode(verifyCode);
        model.setNewPassword(newPassword);
        model.setProduct(Configs.getProduct());
        mCall = MapBarNaviService.getMapBarNaviService().resetPassword(model);
        mCall.enqueue(new MapBarCallBack<MapBarBaseModel>() {
            @Override
            public void onResponse(Call<MapBarBaseModel> call, Response<MapBarBaseModel> response) {
                super.onResponse(call, response);
                if (data != null && data.getCode() == 200) {
                    ToastUtil.showToast(R.string.fdnavi_fd_retrieve_pwd_success);
                    PageManager.go(new SettingMainPage());
                }
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<MapBarBaseModel> call, Throwable t) {
                t.printStackTrace();
                super.onFailure(call, t);
                Loading.dismiss(loadId);
            }
        });
    }


    /**
     * Changes the password using the old password and the stored MapBar token. Unlike the recovery
     * requests, it sends no product field.
     */
    public void updatePassword(String oldPassword, String newPassword, final int loadId) {
        CommonUserInputModel model = new CommonUserInputModel();
        model.setOldPassword(oldPassword);
        model.setNewPassword(newPassword);
        mCall = MapBarNaviService.getMapBarNaviService().updatePassword(model, UserCommondata.getG_instance().getToken());
        mCall.enqueue(new MapBarCallBack<MapBarUserInfoModel>() {
            @Override
            public void onResponse(Call<MapBarUserInfoModel> call, Response<MapBarUserInfoModel> response) {
                super.onResponse(call, response);
                if (data != null && data.getCode() == 200 && data.getData() != null) {
                    // The reply carries a new token, which is stored on the user model before
                    // going to the personal page. The model is not written to mUser.dat here.
                    UserCommondata.getG_instance().getUserInfoModel().setMapBarToken(data.getData().getToken());
                    ToastUtil.showToast(R.string.fdnavi_fd_retrieve_pwd_success);
                    PageManager.go(new PersonalPage());
                }
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<MapBarUserInfoModel> call, Throwable t) {
                t.printStackTrace();
                super.onFailure(call, t);
                Loading.dismiss(loadId);
            }
        });
    }
}
