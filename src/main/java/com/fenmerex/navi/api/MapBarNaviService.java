/*
 * Holds a single Retrofit-made MapBarNaviInterface with base URL MAPBAR_BASE_IP plus "/passport/"
 * and Gson conversion. getMapBarNaviService returns it, or null if construction threw.
 */
package com.fenmerex.navi.api;

import com.ellaza.android.Configs;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * MapBar Service
 */

public class MapBarNaviService {

    private static final MapBarNaviService INSTANCE = new MapBarNaviService();
    public MapBarNaviInterface mapBarNaviInterface;

    public MapBarNaviService() {

        // Any exception from an invalid base URL or from create leaves the field null. Callers
        // must check the getter's result before use.
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Configs.MAPBAR_BASE_IP + "/passport/")
                    .addConverterFactory(GsonConverterFactory.create()).build();
            mapBarNaviInterface = retrofit.create(MapBarNaviInterface.class);
        } catch (IllegalArgumentException e) {
            mapBarNaviInterface = null;
        } catch (Exception e) {
            mapBarNaviInterface = null;
        }
    }

    private static MapBarNaviService getInstance() {
        return INSTANCE;
    }

    public static MapBarNaviInterface getMapBarNaviService() {
        return getInstance().mapBarNaviInterface;
    }

}
