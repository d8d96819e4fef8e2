package com.ellaza.android.controller;

import android.text.TextUtils;

import com.ellaza.android.bean.user.FormBean.BindAccountFormBean;
import com.ellaza.android.bean.user.ResponseBean.EnumResponseCode;
import com.ellaza.android.bean.user.UserDetailBean;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.user.UserDetailManager;
import com.ellaza.android.util.user.UserInfoBean;

/**
 * On a successful bind this updates the stored account data; the caller's listener is told the
 * result afterwards in every case.
 */
class UserController$4 implements Listener.SimpleListener<EnumResponseCode> {
    final UserController this$0;
    final BindAccountFormBean val$form;
    final Listener.SimpleListener val$listener;

    UserController$4(UserController userController, BindAccountFormBean bindAccountFormBean, Listener.SimpleListener simpleListener) {
        this.this$0 = userController;
        this.val$form = bindAccountFormBean;
        this.val$listener = simpleListener;
    }

    @Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
    public void onEvent(EnumResponseCode result) {
        if (result == EnumResponseCode.RESPONSE_OK) {
            String oldAccount = this.val$form.getOldAccount();
            // The new account is looked up only when this log level is enabled.
            if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
                String newAccount = this.this$0.userInfoManager.getUserInfo().getAccount();
                Log.d(LogTag.USER_CENTER, " -->> , 老账号oldAccount = " + oldAccount + ", 新账号newAccount = " + newAccount);
            }
            // An empty or different old account changes only the detail bean. Type 0 replaces the
            // mobile and keeps the email, type 1 the reverse; other types change nothing.
            if (TextUtils.isEmpty(oldAccount) || !oldAccount.equals(this.this$0.userInfoManager.getUserInfo().getAccount())) {
                if (this.val$form.getAccountType() == 0) {
                    UserDetailManager.getInstance().setUserDetailBean(new UserDetailBean(this.val$form.getAccount(), UserDetailManager.getInstance().getUserDetailBean().getBindEmail()));
                } else if (this.val$form.getAccountType() == 1) {
                    UserDetailManager.getInstance().setUserDetailBean(new UserDetailBean(UserDetailManager.getInstance().getUserDetailBean().getBindMobile(), this.val$form.getAccount()));
                }
            } else {
                // The logged-in account itself was rebound, so the token and user id are kept, the
                // new account is swapped in, and 100002 follows.
                UserInfoBean userInfoBean = new UserInfoBean(this.val$form.getAccount(), this.this$0.userInfoManager.getUserInfo().getUserToken(), this.this$0.userInfoManager.getUserInfo().getUserId());
                this.this$0.userManager.setUserInfo(userInfoBean, true);
                this.this$0.sendEvent(100002);
            }
        }
        this.val$listener.onEvent(result);
    }
}
