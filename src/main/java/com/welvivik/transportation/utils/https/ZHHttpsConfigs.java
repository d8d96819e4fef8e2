/*
 * Holds the gateway base address read by ZHHttpManager and a platform JSON address.
 */
package com.welvivik.transportation.utils.https;

public class ZHHttpsConfigs {

    /**
     * Not final, so it can be reassigned before ZHHttpManager first loads.
     */
    public static String ZH_BASE_IP = "https://gateway.example/app/";// zh基IP地址

    public static final String ZH_PLATFORM_BASE_IP = "https://platform.example/json/plat.json";
}
