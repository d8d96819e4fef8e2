/*
 * Finishes a login for each sign-in method by turning the server's user model into a MyUserInfo,
 * storing it as the current user in UserCommondata and serialising it to mUser.dat. Phone and
 * WeChat logins also record login details in the private "login" SharedPreferences. When success
 * is true, each handler starts a settings download task and a favorites sync task. The remaining
 * methods copy profile fields between the current user model and the SimpleUserInfo shape.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmerex.navi.model.FDUserInfoModel;
import com.fenmerex.navi.model.MyUserInfo;
import com.fenmerex.navi.model.SimpleUserInfo;
import com.fenmerex.navi.model.UserInfoBean;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.sdk.FDInitManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.UserFavoriteSyncTask;
import com.ellaza.android.task.UserSettingInfoDownloadTask;

import java.util.ArrayList;

public class UserUtils {

    public static UserUtils getInstance(){
        return InstanceHolder.userUtils;
    }

    //PhoneLoginComplete处理手机登陆的通用操作
    public void PhoneLoginComplete(String userName,String password,FDUserInfoModel fdUserInfoModel,String mapBarToken,boolean success){

        // commit writes synchronously, so these values are stored before the user model is built;
        // an empty string is written in place of the password.
        SharedPreferences sharedPreferences = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("phone", userName);
        edit.putString("password", "");
        edit.putLong("loginTime",System.currentTimeMillis());
        edit.putBoolean("firstLogin", false);
        edit.commit();

        // FD2MyUserInfo returns null when the model or its data is null, and setAuthMode would
        // then throw, so callers must pass a model that carries data.
        MyUserInfo myUserInfo = FD2MyUserInfo(fdUserInfoModel,true);
        myUserInfo.setAuthMode("mapbar");
        myUserInfo.setMapBarToken(mapBarToken);

        UserCommondata.getG_instance().setUserInfoModel(myUserInfo);
        // The object saved is the one just set, read back through UserCommondata.
        FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat",UserCommondata.getG_instance().getUserInfoModel());

        // The user is stored and saved whatever success is; only the sync tasks depend on it.
        if (success) {//登录成功同步配置信息和收藏信息
            //同步配置信息
            UserSettingInfoDownloadTask t = new UserSettingInfoDownloadTask();
            t.excute();
            //同步收藏点
            UserFavoriteSyncTask task = new UserFavoriteSyncTask();
            task.excute();
        }

    }

    //imeiLoginComplete imei登陆的通用操作
    public void imeiLoginComplete(FDUserInfoModel fdUserInfoModel,boolean success){

        // Unlike the phone path, no SharedPreferences are written and no token is set.
        MyUserInfo myUserInfo = FD2MyUserInfo(fdUserInfoModel,true);
        myUserInfo.setAuthMode("imei");
        UserCommondata.getG_instance().setUserInfoModel(myUserInfo);

        FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat",UserCommondata.getG_instance().getUserInfoModel());

        if (success) {//登录成功同步配置信息和收藏信息
            //同步配置信息
            UserSettingInfoDownloadTask t = new UserSettingInfoDownloadTask();
            t.excute();
            //同步收藏点
            UserFavoriteSyncTask task = new UserFavoriteSyncTask();
            task.excute();
        }

    }

    public void wechatLoginComplete(String wechatId,FDUserInfoModel fdUserInfoModel,String token,boolean success){
        SharedPreferences sharedPreferences = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong("loginTime",System.currentTimeMillis());
        edit.putBoolean("firstLogin", false);
        edit.commit();

        MyUserInfo myUserInfo = FD2MyUserInfo(fdUserInfoModel,true);
        myUserInfo.setAuthMode("wechat");
        myUserInfo.setMapBarToken(token);
        myUserInfo.setWechatId(wechatId);

        UserCommondata.getG_instance().setUserInfoModel(myUserInfo);
        FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat",UserCommondata.getG_instance().getUserInfoModel());

        // When UserCommondata reports the user as unsynced, an extra favorites sync flagged with
        // setSecret(true) starts before the normal ones, so a successful unsynced login starts two
        // favorites sync tasks.
        if (!UserCommondata.getG_instance().isSynced()) {
            new UserFavoriteSyncTask().setSecret(true).excute();
        }

        if (success) {//登录成功同步配置信息和收藏信息
            //同步配置信息
            UserSettingInfoDownloadTask t = new UserSettingInfoDownloadTask();
            t.excute();
            //同步收藏点
            UserFavoriteSyncTask task = new UserFavoriteSyncTask();
            task.excute();
        }
    }

    /**
     * authMode is stored as the caller passes it rather than as a fixed string.
     */
    public void sdkLoginComplete(String authMode,FDUserInfoModel fdUserInfoModel, boolean success) {

        MyUserInfo myUserInfo = FD2MyUserInfo(fdUserInfoModel,true);
        myUserInfo.setAuthMode(authMode);
        UserCommondata.getG_instance().setUserInfoModel(myUserInfo);
        //同步用户信息，保存
        FileUtils.saveObjectInRom(GlobalUtil.getContext(), "mUser.dat",UserCommondata.getG_instance().getUserInfoModel());
        if (success) {//登录成功同步配置信息和收藏信息
            //同步配置信息
            UserSettingInfoDownloadTask t = new UserSettingInfoDownloadTask();
            t.excute();
            //同步收藏点
            UserFavoriteSyncTask task = new UserFavoriteSyncTask();
            task.excute();
        }
        // FDInitManager is notified on every call, whatever success is, after any sync tasks have
        // been started.
        FDInitManager.getInstance().loginComplete();
    }

    /**
     * Writes the same phone, blank password and firstLogin entries as PhoneLoginComplete, but no
     * loginTime.
     */
    public void saveUserName(String userName,String userPasword){
        SharedPreferences sharedPreferences = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("phone", userName);
        edit.putString("password", "");
        edit.putBoolean("firstLogin", false);
        edit.commit();
    }

    /**
     * Copies the user id, credential and base profile fields, then scans the bound identities: a
     * mapbar entry sets the mapbar phone, and a wechat entry sets the WeChat id plus, when
     * hasWechatNickName is true, its name. Other types are ignored, and a later entry of the same
     * type overwrites an earlier one. Missing nested objects are skipped, but getBandInfo must be
     * non-null and each entry needs a non-null identity type.
     */
    public MyUserInfo FD2MyUserInfo(FDUserInfoModel fdUserInfoModel,boolean hasWechatNickName){

        if (fdUserInfoModel == null || fdUserInfoModel.getData() == null){
            return null;
        }

        MyUserInfo myUserInfo = new MyUserInfo();
        FDUserInfoModel.DataBean data = fdUserInfoModel.getData();
        myUserInfo.setUserId(data.getUserId());
        myUserInfo.setCredential(data.getCredential());
        if (data.getUserInfo() != null){
            if(data.getUserInfo().getBaseInfo() != null){
                myUserInfo.setBirthday(data.getUserInfo().getBaseInfo().getBirthday());
                myUserInfo.setEmail(data.getUserInfo().getBaseInfo().getEmail());
                myUserInfo.setIconUrl(data.getUserInfo().getBaseInfo().getIconUrl());
                myUserInfo.setNickName(data.getUserInfo().getBaseInfo().getNickName());
                myUserInfo.setSex(data.getUserInfo().getBaseInfo().getSex());
            }

            if(data.getUserInfo().getExpandInfo() != null){
                ArrayList<UserInfoBean.ExtendInfoItem> extendInfoItems = data.getUserInfo().getExpandInfo().getBandInfo();

                if (extendInfoItems.size() > 0) {
                    for (UserInfoBean.ExtendInfoItem extendInfoItem:extendInfoItems){
                        boolean isMapBar = extendInfoItem.getIdentityType().equals("mapbar");
                        if (isMapBar){
                            myUserInfo.setMapbarPhone(extendInfoItem.getIdentifier());
                            continue;
                        }

                        boolean isWechat = extendInfoItem.getIdentityType().equals("wechat");
                        if (isWechat){
                            myUserInfo.setWechatId(extendInfoItem.getIdentifier());
                            if (hasWechatNickName) {
                                myUserInfo.setWechatName(extendInfoItem.getName());
                            }
                        }
                    }
                }
            }
        }
        return myUserInfo;
    }


    /**
     * Updates five profile fields of the current user model in place; unlike the login handlers it
     * does not rewrite mUser.dat. A null argument is ignored, but a non-null one must have a
     * non-null getUserInfo.
     */
    public void setMyUserInfo(SimpleUserInfo simpleUserInfo){
        if (simpleUserInfo == null) {
            return;
        }
        UserCommondata.getG_instance().getUserInfoModel().setBirthday(simpleUserInfo.getUserInfo().getBirthday());
        UserCommondata.getG_instance().getUserInfoModel().setEmail(simpleUserInfo.getUserInfo().getEmail());
        UserCommondata.getG_instance().getUserInfoModel().setIconUrl(simpleUserInfo.getUserInfo().getIconUrl());
        UserCommondata.getG_instance().getUserInfoModel().setNickName(simpleUserInfo.getUserInfo().getNickName());
        UserCommondata.getG_instance().getUserInfoModel().setSex(simpleUserInfo.getUserInfo().getSex());
    }

    public SimpleUserInfo.InfoBean getSimpleUserInfoDetail(){
        // Returns null when UserCommondata reports no logged-in user.
        if (!UserCommondata.getG_instance().isG_user())return null;

        SimpleUserInfo.InfoBean infoBean = new SimpleUserInfo.InfoBean();

        infoBean.setBirthday(UserCommondata.getG_instance().getUserInfoModel().getBirthday());
        infoBean.setEmail(UserCommondata.getG_instance().getUserInfoModel().getEmail());
        infoBean.setNickName(UserCommondata.getG_instance().getUserInfoModel().getNickName());
        infoBean.setSex(UserCommondata.getG_instance().getUserInfoModel().getSex());
        infoBean.setIconUrl(UserCommondata.getG_instance().getUserInfoModel().getIconUrl());
        // updateTime is the HttpUtils system time turned into a decimal string.
        infoBean.setUpdateTime(HttpUtils.getSystemTime() + "");

        return infoBean;
    }

    public static final class InstanceHolder {
        public static final UserUtils userUtils = new UserUtils();
    }
}
