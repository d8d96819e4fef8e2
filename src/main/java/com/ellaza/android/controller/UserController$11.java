package com.ellaza.android.controller;

import com.ellaza.android.bean.user.ResponseBean.EnumResponseCode;
import com.ellaza.android.mapbarmap.util.listener.Listener;

class UserController$11 implements Listener.SimpleListener<EnumResponseCode> {
    final UserController this$0;
    final Listener.SimpleListener val$listener;

    UserController$11(UserController userController, Listener.SimpleListener simpleListener) {
        this.this$0 = userController;
        this.val$listener = simpleListener;
    }

    @Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
    public void onEvent(EnumResponseCode result) {
        // Event 100001 goes out only on RESPONSE_OK, ahead of the caller's listener, which still
        // receives every result, including failures.
        if (result == EnumResponseCode.RESPONSE_OK) {
            this.this$0.sendEvent(100001);
        }
        this.val$listener.onEvent(result);
    }
}
