package com.ellaza.android.controller;

import com.ellaza.android.bean.user.ResponseBean.GetCaptchaRespBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * Passes the captcha data straight to the caller's listener; no event is sent and no stored state
 * changes here.
 */
class UserController$14 implements Listener.GenericListener<GetCaptchaRespBean.Data> {
    final UserController this$0;
    final Listener.GenericListener val$listener;

    UserController$14(UserController userController, Listener.GenericListener genericListener) {
        this.this$0 = userController;
        this.val$listener = genericListener;
    }

    @Override // com.ellaza.android.mapbarmap.util.listener.Listener.GenericListener
    public void onEvent(GetCaptchaRespBean.Data data) {
        this.val$listener.onEvent(data);
    }
}
