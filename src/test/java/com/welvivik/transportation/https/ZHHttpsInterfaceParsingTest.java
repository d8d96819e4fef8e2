/*
 * Checks that ZHHttpsInterface, read through Gson, sends request bodies with the expected JSON
 * field names and parses the platform's reply envelope into the login and waybill models. Each
 * test builds an interface whose OkHttp client never reaches a network: an interceptor records the
 * outgoing request in sent and answers with a fixed HTTP 200 JSON reply. The test then runs the
 * call synchronously and asserts on the recorded request's body and headers and on the parsed
 * reply.
 */
package com.welvivik.transportation.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvivik.transportation.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.modules.login.model.LoginRequestModel;
import com.welvivik.transportation.modules.login.model.LoginResponseBean;
import com.welvivik.transportation.modules.waybill.model.WayBillFileEntityList;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;
import com.welvivik.transportation.modules.waybill.model.WayBillOrderEntityRequestModel;
import com.welvivik.transportation.modules.waybill.model.WayBillResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Replies of the platform read through ZHHttpsInterface and the Gson converter, as ZHHttpManager
 * builds them; the reply is handed back by an interceptor instead of a server.
 */
@RunWith(RobolectricTestRunner.class)
public class ZHHttpsInterfaceParsingTest {

    /**
     * A one-element array lets the interceptor lambda store into it while the field itself stays
     * final; each call overwrites the slot, so reading it right after execute gives that call's
     * request.
     */
    private final Request[] sent = new Request[1];

    /**
     * The interceptor answers without calling chain.proceed, so the localhost base URL is only
     * used to form request URLs and is never connected to.
     */
    private ZHHttpsInterface httpsInterface(String replyJson) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // The request is stored before the reply is built so the test can inspect its
                    // body and headers after execute returns.
                    sent[0] = chain.request();
                    return new Response.Builder()
                            .request(chain.request())
                            .protocol(Protocol.HTTP_1_1)
                            .code(200)
                            .message("OK")
                            .body(ResponseBody.create(MediaType.get("application/json"), replyJson))
                            .build();
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(ZHHttpsInterface.class);
    }

    /**
     * Serializes the request body into an okio buffer and reads it back as UTF-8; it needs a
     * request that carries a body, as both calls here do.
     */
    private static String bodyOf(Request request) throws Exception {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void loginSendsTheCredentialsAndReadsTheLoginReply() throws Exception {
        ZHHttpsInterface api = httpsInterface("{\"success\":true,\"message\":\"登录成功\",\"code\":200,"
                + "\"result\":{\"access_token\":\"tok-1\",\"userId\":\"u-7\",\"name\":\"张三\"},\"timestamp\":1600000000000}");
        LoginRequestModel request = new LoginRequestModel();
        request.setUsername("13800000000");
        request.setPassword("secret");
        request.setTokenId("device-1");
        request.setRegistrationId("push-1");

        // execute runs on the test thread, and with status 200 body() is the Gson-parsed envelope
        // rather than an error body.
        ZHHttpResponseBean<LoginResponseBean> reply = api.login(request).execute().body();

        String sentBody = bodyOf(sent[0]);
        // Substring checks keep the test independent of the order Gson writes fields in; the whole
        // body is the assertion message, so a failure shows what was actually sent.
        assertTrue(sentBody, sentBody.contains("\"username\":\"13800000000\""));
        assertTrue(sentBody, sentBody.contains("\"password\":\"secret\""));
        assertTrue(sentBody, sentBody.contains("\"tokenId\":\"device-1\""));
        assertTrue(sentBody, sentBody.contains("\"registrationId\":\"push-1\""));
        assertTrue(reply.isSuccess());
        assertEquals("登录成功", reply.getMessage());
        assertEquals("tok-1", reply.getResult().getAccess_token());
        assertEquals("u-7", reply.getResult().getUserId());
        assertEquals("张三", reply.getResult().getName());
    }

    @Test
    public void waybillPageIsReadWithItsWaybillsAndVouchers() throws Exception {
        ZHHttpsInterface api = httpsInterface("{\"success\":true,\"message\":\"\",\"result\":{\"pageNum\":1,\"pageSize\":10,"
                + "\"total\":1,\"isLastPage\":true,\"hasNextPage\":false,\"list\":[{\"id\":\"w-1\",\"waybillOrderSn\":\"YD001\","
                + "\"vehLicense\":\"京A12345\",\"fileEntityList\":[{\"id\":\"f-1\",\"type\":1,\"fileUrl\":\"http://files/1.jpg\","
                + "\"suttle\":30.5,\"unLoadTime\":1600000000000}]}]}}");

        // The token goes in as its own argument; the assertion below shows it leaves as the
        // X-Access-Token header, not in the JSON body.
        ZHHttpResponseBean<WayBillResultInfo> reply = api.queryStatusWaybillOrder("tok-1",
                new WayBillOrderEntityRequestModel(2, 1, 10, "")).execute().body();

        assertEquals("tok-1", sent[0].header("X-Access-Token"));
        String sentBody = bodyOf(sent[0]);
        assertTrue(sentBody, sentBody.contains("\"pageNum\":1"));
        assertTrue(sentBody, sentBody.contains("\"pageSize\":10"));
        assertTrue(reply.isSuccess());
        WayBillResultInfo page = reply.getResult();
        assertTrue(page.isLastPage());
        assertEquals(1, page.getList().size());
        WayBillListInfo waybill = page.getList().get(0);
        assertEquals("YD001", waybill.getWaybillOrderSn());
        assertEquals("京A12345", waybill.getVehLicense());
        WayBillFileEntityList voucher = waybill.getFileEntityList().get(0);
        assertEquals(1, voucher.getType());
        assertEquals("http://files/1.jpg", voucher.getFileUrl());
        // A delta of 0 is enough because 30.5 is exactly representable as a double.
        assertEquals(30.5, voucher.getSuttle(), 0);
        // The timestamp 1600000000000 exceeds the int range of about 2.1 billion, so this only
        // passes if the unload time is parsed into a long.
        assertEquals(1600000000000L, voucher.getUnLoadTime());
    }
}
