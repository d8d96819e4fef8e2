/*
 * Builds one Retrofit client for FDNaviInterface against FD_BASE_IP plus "/v1/", with a Gson
 * converter, and exposes it through a static getter that returns null if building failed.
 */
package com.fenmerex.navi.api;

import com.ellaza.android.Configs;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FDNaviTestService {

    private static final FDNaviTestService INSTANCE = new FDNaviTestService();
    public FDNaviInterface fdNaviInterface;


    /**
     * Retrofit requires the base URL to end in "/", which "/v1/" keeps. Method annotations are
     * checked only when each method is first called, not here.
     */
    public FDNaviTestService() {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Configs.FD_BASE_IP + "/v1/")
                    .addConverterFactory(GsonConverterFactory.create()).build();
            fdNaviInterface = retrofit.create(FDNaviInterface.class);
        } catch (IllegalArgumentException e) {
            fdNaviInterface = null;
        } catch (Exception e) {
            fdNaviInterface = null;
        }
    }

    private static FDNaviTestService getInstance() {
        return INSTANCE;
    }

    public static FDNaviInterface getFDNaviService() {
        return getInstance().fdNaviInterface;
    }

}
