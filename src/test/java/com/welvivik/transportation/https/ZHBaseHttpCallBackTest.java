package com.welvivik.transportation.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welvivik.transportation.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.modules.login.model.LoginRequestModel;
import com.welvivik.transportation.modules.login.model.LoginResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Server errors reach the caller of a request as failures, with the text to show.
 */
@RunWith(RobolectricTestRunner.class)
public class ZHBaseHttpCallBackTest {

    /** What the callback handed on. */
    private static class Outcome extends ZHBaseHttpCallBack<LoginResponseBean> {
        String failure;
        boolean succeeded;

        @Override
        public void onFailure(String message) {
            failure = message;
        }

        @Override
        public void onSuccess(String message, LoginResponseBean result) {
            succeeded = true;
        }
    }

    /** A login call answered with the given status and body instead of by a server. */
    private static Call<ZHHttpResponseBean<LoginResponseBean>> loginCall(int code, String json) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> new Response.Builder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .code(code)
                        .message("reply")
                        .body(ResponseBody.create(MediaType.get("application/json"), json))
                        .build())
                .build();
        return new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(ZHHttpsInterface.class)
                .login(new LoginRequestModel());
    }

    @Test
    public void serverErrorsAreReportedAsFailures() throws Exception {
        // The platform refuses in its envelope, with HTTP 200.
        Outcome refused = new Outcome();
        Call<ZHHttpResponseBean<LoginResponseBean>> call = loginCall(200, "{\"success\":false,\"message\":\"密码错误\",\"code\":500}");
        refused.onResponse(call, call.execute());
        assertEquals("密码错误", refused.failure);
        assertFalse(refused.succeeded);

        // An HTTP error status: the message is read from the error body.
        Outcome failed = new Outcome();
        call = loginCall(500, "{\"success\":false,\"message\":\"服务器内部错误\"}");
        failed.onResponse(call, call.execute());
        assertEquals("服务器内部错误", failed.failure);
        assertFalse(failed.succeeded);

        // No reply at all: the reason is turned into a message.
        Outcome timedOut = new Outcome();
        timedOut.onFailure(loginCall(200, "{}"), new SocketTimeoutException());
        assertEquals("网络连接超时", timedOut.failure);
    }
}
