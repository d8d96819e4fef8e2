package com.ellaza.android.controller;

import com.ellaza.android.bean.user.ResponseBean.UserDetailRespBean;
import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * Forwards the user-detail data unchanged to the caller's listener; the controller adds no event
 * or state change of its own.
 */
class UserController$1 implements Listener.GenericListener<UserDetailRespBean.Data> {
    final UserController this$0;
    final Listener.GenericListener val$listener;

    UserController$1(UserController userController, Listener.GenericListener genericListener) {
        this.this$0 = userController;
        this.val$listener = genericListener;
    }

    @Override // com.ellaza.android.mapbarmap.util.listener.Listener.GenericListener
    public void onEvent(UserDetailRespBean.Data data) {
        this.val$listener.onEvent(data);
    }
}
