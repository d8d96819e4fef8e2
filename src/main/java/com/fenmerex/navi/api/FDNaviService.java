package com.fenmerex.navi.api;

import com.ellaza.android.Configs;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * FD Service
 */
public class FDNaviService {

    private static FDNaviInterface fdNaviInterface;
    /**
     * The address the interface was built for. Configs.FD_BASE_IP can be replaced by the online
     * configuration, and the next call then builds the interface again against the new address.
     */
    private static String baseIp;

    public static synchronized FDNaviInterface getFDNaviService() {
        String ip = Configs.FD_BASE_IP;
        if (fdNaviInterface == null || ip == null || !ip.equals(baseIp)) {
            try {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(ip + "/v1/")
                        .addConverterFactory(GsonConverterFactory.create()).build();
                fdNaviInterface = retrofit.create(FDNaviInterface.class);
                baseIp = ip;
            } catch (Exception e) {
                fdNaviInterface = null;
                baseIp = null;
            }
        }
        return fdNaviInterface;
    }

}
