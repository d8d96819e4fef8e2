package com.ellaza.android.controller;

import com.ellaza.android.bean.user.ResponseBean.EnumResponseCode;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * Hands every result, success or not, straight to the caller's listener; this request sends no
 * event and changes no state.
 */
class UserController$15 implements Listener.SimpleListener<EnumResponseCode> {
    final UserController this$0;
    final Listener.SimpleListener val$listener;

    UserController$15(UserController userController, Listener.SimpleListener simpleListener) {
        this.this$0 = userController;
        this.val$listener = simpleListener;
    }

    @Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
    public void onEvent(EnumResponseCode result) {
        this.val$listener.onEvent(result);
    }
}
