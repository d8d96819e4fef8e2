/*
 * Callbacks for the login outcome; a failure passes a user info string.
 */
package com.fenmerex.fdnavimanager.interfaces;

public interface NaviLoginListener {
    /**
     * 登陆成功
     */
    void loginSuccess();
    /**
     * 登陆失败
     */
    void loginFailed(String userInfo);
}
