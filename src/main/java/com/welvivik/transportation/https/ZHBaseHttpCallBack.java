/*
 * Turns Retrofit's two callbacks into two abstract ones, onSuccess(message, result) and
 * onFailure(message), for replies wrapped in ZHHttpResponseBean. An HTTP 401 first asks the login
 * manager to send a logout message. After that, the body's isSuccess() flag, not the HTTP code,
 * decides between success and failure. With no body, the error body is parsed as JSON for its
 * message. Transport errors are turned into text by ZHHttpExceptionUtil.
 */
package com.welvivik.transportation.https;

import com.welvivik.transportation.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.model.http.ZHHttpResponseCode;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 与包装的ZHHttpResponseBean结合使用的CallBack
 */
public abstract class ZHBaseHttpCallBack<T> implements Callback<ZHHttpResponseBean<T>> {

    /**
     * code = 200以上不一定但是是成功，要以{@link ZHHttpResponseBean#isSuccess()}为准
     */
    @Override
    public void onResponse(Call<ZHHttpResponseBean<T>> call, Response<ZHHttpResponseBean<T>> response) {
        // The 401 branch does not return. Retrofit leaves body() null for non-2xx codes, so
        // handling goes on to the error-body path and the subclass still gets onFailure after the
        // logout message.
        if (response != null && response.code() == ZHHttpResponseCode.ResponseMessage_Unauthorized) {
            //返回401，退出登录
            ZHLoginManager.getInstance().sendUserLogoutMessage();
        }
        if (response.body() != null) {
            if (response.body().isSuccess()) {
                onSuccess(response.body().getMessage(), response.body().getResult());
            } else {
                onFailure(response.body().getMessage());
            }
        } else {
            if (response.errorBody() != null) {
                try {
                    String responseStr = response.errorBody().string();
                    Gson gson = new Gson();
                    // The raw bean type is enough here because only getMessage() is read and the
                    // result is never used.
                    ZHHttpResponseBean model = gson.fromJson(responseStr, ZHHttpResponseBean.class);
                    // 空的错误体解析结果为null
                    onFailure(model != null ? model.getMessage() : "数据解析错误");
                } catch (JsonSyntaxException | IOException e) {
                    e.printStackTrace();
                    onFailure("数据解析错误");
                }
            } else {
                onFailure("未知错误");
            }
        }
    }

    @Override
    public void onFailure(Call<ZHHttpResponseBean<T>> call, Throwable t) {
        // Failures with no response at all arrive here and reach the same onFailure(String) as
        // server-side failures.
        onFailure(ZHHttpExceptionUtil.exceptionHandler(t));
    }

    public abstract void onFailure(String message);

    public abstract void onSuccess(String message, T result);

}
