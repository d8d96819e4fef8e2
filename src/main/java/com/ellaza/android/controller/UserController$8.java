package com.ellaza.android.controller;

import com.ellaza.android.bean.user.ResponseBean.EnumResponseCode;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * Hands the response code directly to the caller's listener; no event and no state change happen,
 * whatever the code is.
 */
class UserController$8 implements Listener.SimpleListener<EnumResponseCode> {
    final UserController this$0;
    final Listener.SimpleListener val$listener;

    UserController$8(UserController userController, Listener.SimpleListener simpleListener) {
        this.this$0 = userController;
        this.val$listener = simpleListener;
    }

    @Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
    public void onEvent(EnumResponseCode result) {
        this.val$listener.onEvent(result);
    }
}
