/*
 * Builds one Retrofit implementation of WeChatInterface against WECHAT_IP plus "/", with Gson
 * conversion, and hands it out through getWeChatService.
 */
package com.fenmerex.navi.api;

import com.ellaza.android.Configs;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * WeChat Service
 */

public class WeChatService {

    private static final WeChatService INSTANCE = new WeChatService();
    public WeChatInterface weChatInterface;


    public WeChatService() {
        // Appending "/" meets Retrofit's rule that a base URL ends in a slash. Any failure here
        // leaves weChatInterface null, and the getter then returns null.
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Configs.WECHAT_IP + "/")
                    .addConverterFactory(GsonConverterFactory.create()).build();
            weChatInterface = retrofit.create(WeChatInterface.class);
        } catch (IllegalArgumentException e) {
            weChatInterface = null;
        } catch (Exception e) {
            weChatInterface = null;
        }
    }

    private static WeChatService getInstance() {
        return INSTANCE;
    }

    public static WeChatInterface getWeChatService() {
        return getInstance().weChatInterface;
    }


}
