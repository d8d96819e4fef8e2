package com.ellaza.android.controller;

import com.ellaza.android.bean.user.ResponseBean.EnumResponseCode;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * Forwards the response code as is to the caller's listener; no event is raised and no state is
 * touched for any result.
 */
class UserController$5 implements Listener.SimpleListener<EnumResponseCode> {
    final UserController this$0;
    final Listener.SimpleListener val$listener;

    UserController$5(UserController userController, Listener.SimpleListener simpleListener) {
        this.this$0 = userController;
        this.val$listener = simpleListener;
    }

    @Override // com.ellaza.android.mapbarmap.util.listener.Listener.SimpleListener
    public void onEvent(EnumResponseCode result) {
        this.val$listener.onEvent(result);
    }
}
