/*
 * Creates one shared static SDK instance from the application context when the first QQLogin is
 * constructed, and later constructions reuse mTencent.
 */
package com.fenmerex.navi.utils;

import android.content.Context;

import com.tencent.tauth.Tencent;

/**
 * QQ 开放平台的接入实例。
 */
public class QQLogin {

    /** 在 QQ 开放平台登记的应用 id; 源码中没有给出, 需要时在此填入 */
    public static final String QQ_APP_ID = "";

    public static Tencent mTencent;

    public QQLogin(Context context) {
        if (mTencent == null) {
            mTencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
        }
    }
}
