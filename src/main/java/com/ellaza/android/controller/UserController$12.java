package com.ellaza.android.controller;

import com.ellaza.android.bean.user.ResponseBean.EnumResponseCode;
import com.ellaza.android.mapbarmap.util.listener.Listener;

class UserController$12 implements Listener.SimpleListener<EnumResponseCode> {
    final UserController this$0;
    final Listener.SimpleListener val$listener;

    UserController$12(UserController userController, Listener.SimpleListener simpleListener) {
        this.this$0 = userController;
        this.val$listener = simpleListener;
    }

    @Override
    public void onEvent(EnumResponseCode result) {
        // Only RESPONSE_OK sends event 100001, and it is sent first; the caller's listener then
        // gets the result either way.
        if (result == EnumResponseCode.RESPONSE_OK) {
            this.this$0.sendEvent(100001);
        }
        this.val$listener.onEvent(result);
    }
}
