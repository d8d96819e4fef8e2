/*
 * Base holder for one Retrofit Call, public so subclasses and callers can reach it.
 */
package com.welvivik.transportation.utils.https;

import retrofit2.Call;

public class ZHBasePresenterImpl {
    public Call mCall;  // 可以在需要的时候进行mCall.cancel()操作
}
