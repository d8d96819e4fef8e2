/*
 * Sends the personal-center requests for the signed-in user: profile and avatar updates, listing
 * and checking account bindings, binding and unbinding an identity, checking a phone number and
 * renaming a bound identity. Each FD request reads the current time, signs the endpoint path with
 * it, and sends the user id, timestamp, signature and auth mode taken from the UserCommondata
 * singleton. Every request is stored in the inherited mCall field before it is enqueued, so a
 * newer call replaces the reference to the older one. Results come back through
 * CommonPresenterListener. Successful changes update the shared user model, and several paths then
 * save it to mUser.dat.
 */
package com.fenmerex.navi.presenter.login;

import android.content.DialogInterface;

import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.api.MapBarNaviService;
import com.fenmerex.navi.model.CommonUserInputModel;
import com.fenmerex.navi.model.FDBindListModel;
import com.fenmerex.navi.model.FDBindModel;
import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.model.SimpleUserInfo;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.FenmeRexCallBack;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.FileUtils;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.UserUtils;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人中心相关接口对应Presenter
 */
public class PersonalPresenter extends BasePresenterImpl {


    /**
     * 修改用户信息
     */
    public void updateUserInfo(SimpleUserInfo.InfoBean infoBean, final int loadId, final CommonPresenterListener commonPresenterListener) {
        // The timestamp is read once and used for both the signature and the request, so the two
        // always agree.
        String singTime = "" + HttpUtils.getSystemTime();
        String url = "/user/updateuserinfo";
        String signature = HttpUtils.getSignUserId(url, singTime);
        // The numeric user id becomes a string by concatenation with an empty string. The returned
        // call replaces whatever mCall held before.
        mCall = FDNaviService.getFDNaviService().updateUserInfo(UserCommondata.getG_instance().getFdUserId() + "",
                singTime, signature,
                infoBean,
                UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<SimpleUserInfo>() {
            @Override
            public void onResponse(Call<SimpleUserInfo> call, Response<SimpleUserInfo> response) {
                // super.onResponse runs first, and the checks below read the inherited data field
                // only after it.
                super.onResponse(call, response);
                // Success needs a body, code 0 and non-null user info. Any other reply leaves the
                // listener uncalled and only hides the indicator.
                if (data != null && data.getCode() == 0 && data.getUserInfo() != null) {
                    UserUtils.getInstance().setMyUserInfo(data);
                    // The file is written after setMyUserInfo, so it holds the user model as it
                    // stands after that call.
                    FileUtils.saveObjectInRom(GlobalUtil.getMainActivity(), "mUser.dat", UserCommondata.getG_instance().getUserInfoModel());
                    commonPresenterListener.onComplete(data);
                }
                // This runs on both the success and the non-success branch, so the loadId
                // indicator is hidden whatever the reply.
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<SimpleUserInfo> call, Throwable t) {
                // On a transport failure the listener is not told anything; only the indicator is
                // hidden.
                super.onFailure(call, t);
                t.printStackTrace();
                Loading.dismiss(loadId);
            }
        });

    }

    /**
     * Uploads the file as a multipart form part named "filename" with media type image/jpg. The
     * reply is then handled as in updateUserInfo: code 0 with user info sets the user, saves
     * mUser.dat and calls onComplete.
     */
    public void updateUserIcon(File file, final int loadId, final CommonPresenterListener commonPresenterListener) {
        String singTime = "" + HttpUtils.getSystemTime();
        String url = "/user/updateusericon";
        String signature = HttpUtils.getSignUserId(url, singTime);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        builder.addFormDataPart("filename", file.getName(), requestBody);
        // Only the parts of the built body are passed on, because the service method takes a list
        // of parts rather than the whole multipart body.
        List<MultipartBody.Part> parts = builder.build().parts();

        mCall = FDNaviService.getFDNaviService().updateUserIcon(UserCommondata.getG_instance().getFdUserId() + "",
                singTime, signature,
                parts,
                UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<SimpleUserInfo>() {
            @Override
            public void onResponse(Call<SimpleUserInfo> call, Response<SimpleUserInfo> response) {
                super.onResponse(call, response);
                if (data != null && data.getCode() == 0 && data.getUserInfo() != null) {
                    UserUtils.getInstance().setMyUserInfo(data);
                    FileUtils.saveObjectInRom(GlobalUtil.getMainActivity(), "mUser.dat", UserCommondata.getG_instance().getUserInfoModel());
                    commonPresenterListener.onComplete(data);
                }
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<SimpleUserInfo> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                Loading.dismiss(loadId);
            }
        });

    }


    /**
     * 获取绑定列表
     */
    public void getUserBindInfo(final int loadId, final CommonPresenterListener commonPresenterListener) {
        String singTime = "" + HttpUtils.getSystemTime();
        String url = "/user/getuserbindinfo";
        String signature = HttpUtils.getSignUserId(url, singTime);

        mCall = FDNaviService.getFDNaviService().getUserBindInfo(UserCommondata.getG_instance().getFdUserId() + "",
                singTime, signature,
                UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDBindListModel>() {
            @Override
            public void onResponse(Call<FDBindListModel> call, Response<FDBindListModel> response) {
                super.onResponse(call, response);
                // Code 0 passes the whole bind-list model to onComplete. A missing body or any
                // other code calls onFail(null), and so does a transport failure below.
                if (data != null && data.getCode() == 0) {
                    commonPresenterListener.onComplete(data);
                } else {
                    commonPresenterListener.onFail(null);
                }
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<FDBindListModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(null);
                Loading.dismiss(loadId);
            }
        });


    }

    /**
     * Checks whether the identity is already bound before binding it. If it is bound, a
     * confirmation dialog is shown and its confirm button calls bindAuth. If it is not bound,
     * bindAuth is called at once. The credential and name are not sent in this request; they are
     * only carried on to bindAuth.
     */
    public void getAuthBindStatus(final String identityType, final String identifier, final String credential, final String name, final int loadId, final CommonPresenterListener commonPresenterListener) {
        String singTime = "" + HttpUtils.getSystemTime();
        String url = "/user/getauthbindstatus";
        String signature = HttpUtils.getSignUserId(url, singTime);

        mCall = FDNaviService.getFDNaviService().getAuthBindStatus(UserCommondata.getG_instance().getFdUserId() + "",
                singTime, signature,
                identityType,
                identifier,
                UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDBindModel>() {
            @Override
            public void onResponse(Call<FDBindModel> call, Response<FDBindModel> response) {
                super.onResponse(call, response);
                // For "wechat", onComplete(null) is called before the bind status is looked at.
                // That listener may then also receive onFail, or a later result from bindAuth.
                if(identityType .equals("wechat")){
                    commonPresenterListener.onComplete(null);
                }
                // A missing body gives no status, so the listener gets onFail(null) and nothing is
                // bound.
                if (data == null) {
                    commonPresenterListener.onFail(null);
                } else if (data.isBind()) {
                    //绑定
                    CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
                    // The message depends on the identity type: the wechat text for "wechat", and
                    // the phone text for every other type.
                    customDialog.setTitle("");
                    if(identityType .equals("wechat")){
                        customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_login_has_bind_wechat));
                    }else{
                        customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_login_has_bind_phone));
                    }
                    customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
                    customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                    // Confirming binds anyway, calling bindAuth with the same arguments and the
                    // same listener, then closes the dialog.
                    customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bindAuth(identityType, identifier, credential, name, loadId, commonPresenterListener);
                            customDialog.dismiss();
                        }
                    });
                    // Cancelling only closes the dialog, and the listener receives no further call
                    // in this case.
                    customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.show();
                } else {
                    bindAuth(identityType, identifier, credential, name, loadId, commonPresenterListener);
                }
                // This runs right after the dialog is shown or bindAuth is started, so the loadId
                // indicator is already hidden while the dialog waits. bindAuth shows its own
                // indicator.
                Loading.dismiss(loadId);

            }

            @Override
            public void onFailure(Call<FDBindModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(null);
                Loading.dismiss(loadId);
            }
        });

    }

    /**
     * Binds the identity to the current user, sending its type, identifier, name and credential.
     * On code 0, a "wechat" bind stores the name, shows a toast and posts the personal-update
     * event instead of calling onComplete. Any other type stores the identifier as the phone and
     * calls onComplete with the reply.
     */
    public void bindAuth(final String identityType, final String identifier, final String credential, final String name, final int loadId, final CommonPresenterListener commonPresenterListener) {
        // Shown before the request and independent of loadId, so callers that pass 0 as loadId
        // still get an indicator.
        Loading.show(R.string.fdnavi_fd_common_getdata);
        String singTime = "" + HttpUtils.getSystemTime();
        String url = "/user/bindauth";
        String signature = HttpUtils.getSignUserId(url, singTime);
        mCall = FDNaviService.getFDNaviService().bindAuth(UserCommondata.getG_instance().getFdUserId() + "",
                singTime, signature,
                identityType,
                identifier,
                name,
                credential,
                UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDBindModel>() {
            @Override
            public void onResponse(Call<FDBindModel> call, Response<FDBindModel> response) {
                super.onResponse(call, response);
                if (data != null && data.getCode() == 0) {
                    if(identityType.equals("wechat")){
                        // This branch hides the general indicator directly, and the loadId dismiss
                        // below also runs.
                        Loading.dismiss();
                        UserCommondata.getG_instance().getUserInfoModel().setWechatName(name);
                        ToastUtil.showToast(R.string.fdnavi_fd_login_bind_suc);
                        // The wechat path reports success through the event bus rather than the
                        // listener, so onComplete is not called here.
                        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_personal_update);
                    }else{
                        UserCommondata.getG_instance().getUserInfoModel().setMapbarPhone(identifier);
                        ToastUtil.showToast(R.string.fdnavi_fd_login_bind_suc);
                        commonPresenterListener.onComplete(data);
                    }
                } else {
                    // A missing body or a non-zero code calls onFail(null) and leaves the local
                    // user model unchanged.
                    commonPresenterListener.onFail(null);
                }
                Loading.dismiss(loadId);

            }

            @Override
            public void onFailure(Call<FDBindModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(null);
                Loading.dismiss(loadId);
            }
        });

    }

    /**
     * Asks the MapBar service about the phone number and hands the raw reply body to the listener.
     * It uses a plain Retrofit Callback, so no base-callback logic runs, and any non-null body
     * goes to onComplete whatever its code.
     */
    public void checkMobile(String phone, final int loadId, final CommonPresenterListener commonPresenterListener) {
        final CommonUserInputModel model = new CommonUserInputModel();
        model.setMobile(phone);
        mCall = MapBarNaviService.getMapBarNaviService().checkMobile(phone);
        mCall.enqueue(new Callback<MapBarBaseModel>() {
            @Override
            public void onResponse(Call<MapBarBaseModel> call, Response<MapBarBaseModel> response) {

                if (response.body() != null) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    // A null body reaches onFail as null. Only onFailure hides the loadId
                    // indicator.
                    commonPresenterListener.onFail(response.body());
                }
            }

            @Override
            public void onFailure(Call<MapBarBaseModel> call, Throwable t) {
                // On a transport failure the listener is not called.
                t.printStackTrace();
                Loading.dismiss(loadId);
            }
        });

    }

    /**
     * 解除绑定
     * @param identityType
     * @param loadId
     * @param commonPresenterListener
     */
    public void unBindAuth(final String identityType, final int loadId, final CommonPresenterListener commonPresenterListener) {
        String singTime = "" + HttpUtils.getSystemTime();
        String url = "/user/unbindauth";
        String signature = HttpUtils.getSignUserId(url, singTime);
        mCall = FDNaviService.getFDNaviService().unBindAuth(UserCommondata.getG_instance().getFdUserId() + "",
                singTime, signature,
                identityType,
                UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDBindModel>() {
            @Override
            public void onResponse(Call<FDBindModel> call, Response<FDBindModel> response) {
                super.onResponse(call, response);
                if (data != null && data.getCode() == 0) {

                    // On code 0 the field for the given type is set to an empty string: the wechat
                    // name for "wechat", otherwise the mapbar phone. onComplete is called before
                    // the model is saved.
                    if(identityType.equals("wechat")){
                        UserCommondata.getG_instance().getUserInfoModel().setWechatName("");
                        commonPresenterListener.onComplete(data);
                    }else{
                        UserCommondata.getG_instance().getUserInfoModel().setMapbarPhone("");
                        commonPresenterListener.onComplete(data);
                    }
                    // Saved with the application context rather than the main activity. Because
                    // onComplete has already run, listeners see the cleared field in memory before
                    // it is on disk.
                    FileUtils.saveObjectInRom(NaviApplication.getContext(), "mUser.dat", UserCommondata.getG_instance().getUserInfoModel());
                } else {
                    commonPresenterListener.onFail(null);
                }
                Loading.dismiss(loadId);

            }

            @Override
            public void onFailure(Call<FDBindModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(null);
                Loading.dismiss(loadId);
            }
        });

    }

    /**
     * Renames a bound identity by calling the same bindauth endpoint with an empty credential and
     * no listener. On code 0 the name is stored in the wechat name for "wechat" and in the mapbar
     * phone field otherwise, and the model is saved to mUser.dat. Other replies change nothing.
     */
    public void modifyNickName(final String identityType, final String identifier, final String name) {
        Loading.show(R.string.fdnavi_fd_common_getdata);
        String singTime = "" + HttpUtils.getSystemTime();
        String url = "/user/bindauth";
        String signature = HttpUtils.getSignUserId(url, singTime);
        mCall = FDNaviService.getFDNaviService().bindAuth(UserCommondata.getG_instance().getFdUserId() + "",
                singTime, signature,
                identityType,
                identifier,
                name,
                "",
                UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDBindModel>() {
            @Override
            public void onResponse(Call<FDBindModel> call, Response<FDBindModel> response) {
                super.onResponse(call, response);
                if (data != null && data.getCode() == 0) {
                    if(identityType.equals("wechat")){
                        UserCommondata.getG_instance().getUserInfoModel().setWechatName(name);
                    }else{
                        UserCommondata.getG_instance().getUserInfoModel().setMapbarPhone(name);
                    }
                    FileUtils.saveObjectInRom(GlobalUtil.getMainActivity(), "mUser.dat", UserCommondata.getG_instance().getUserInfoModel());
                }
                // With no loadId here, this hides the indicator shown at the start, on every
                // reply.
                Loading.dismiss();
            }

            @Override
            public void onFailure(Call<FDBindModel> call, Throwable t) {
                super.onFailure(call, t);
                Loading.dismiss();
            }
        });

    }
}
