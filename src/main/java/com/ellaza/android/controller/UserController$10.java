package com.ellaza.android.controller;

import com.ellaza.android.bean.user.ResponseBean.EnumResponseCode;
import com.ellaza.android.mapbarmap.util.listener.Listener;

class UserController$10 implements Listener.SimpleListener<EnumResponseCode> {
    final UserController this$0;
    final Listener.SimpleListener val$listener;

    UserController$10(UserController userController, Listener.SimpleListener simpleListener) {
        this.this$0 = userController;
        this.val$listener = simpleListener;
    }

    @Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
    public void onEvent(EnumResponseCode result) {
        // Event 100001 is sent only on RESPONSE_OK and before the caller's listener runs; the
        // listener gets every result, success or failure.
        if (result == EnumResponseCode.RESPONSE_OK) {
            this.this$0.sendEvent(100001);
        }
        this.val$listener.onEvent(result);
    }
}
