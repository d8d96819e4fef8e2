package com.ellaza.android.controller;

import com.ellaza.android.bean.user.ResponseBean.EnumResponseCode;
import com.ellaza.android.mapbarmap.util.listener.Listener;

class UserController$13 implements Listener.SimpleListener<EnumResponseCode> {
    final UserController this$0;
    final Listener.SimpleListener val$listener;

    UserController$13(UserController userController, Listener.SimpleListener simpleListener) {
        this.this$0 = userController;
        this.val$listener = simpleListener;
    }

    @Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
    public void onEvent(EnumResponseCode result) {
        // On RESPONSE_OK event 100001 is sent before the caller's listener is told; any other
        // result is passed on with no event.
        if (result == EnumResponseCode.RESPONSE_OK) {
            this.this$0.sendEvent(100001);
        }
        this.val$listener.onEvent(result);
    }
}
