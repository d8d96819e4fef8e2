/*
 * Holds the current Retrofit Call in a public field for subclasses.
 */
package com.welvivik.transportation.https;

import retrofit2.Call;

/**
 * 网络请求Presenter
 */
public class ZHBasePresenterImpl {
    public Call mCall;//保存当前请求
}
