/*
 * Holds shared transport constants: discovery ports, timeouts, JSON and HTTP header keys, response
 * messages, command types and URI paths. It also has one helper that picks a hotspot server IP
 * from the local Wi-Fi address. Class initialization looks up WifiManager through GlobalUtil's
 * context, so that context must be available before anything here is loaded.
 */
package com.ellaza.android.manager.transport;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.network.NetworkUtils;

/**
 * 连接的静态变量定义类
 */
public class TransportConstants {
    public static final String BROADCAST_IP = "230.0.0.1";  // 组播地址
    public static final int MULTICAST_PORT = 6284; // 多播端口
    public static final int UNICAST_PORT   = 6283; // 单播端口
    public static final int FROM_LOCAL_PORT  = 60000;
    public static final int FROM_ROMOTE_PORT = 1;
    /**
     * Both timeouts are in milliseconds: 30000 and 3000.
     */
    public static final int SERVER_TIMEOUT = 30 * 1000;//30s 连接超时时间
    public static final int DISCONNECT_TIMEOUT = 3 * 1000;//3s 断开连接超时时间
    public static final int GAP_OF_EVERY_LOOP = 3;

    public static final int DATA_LEN = 1024;

    public static final String DEVICE_TYPE_CAR    = "car";
    public static final String DEVICE_TYPE_MOBILE = "mobile";

    /**
     * 请求参数key
     */
    public static final String KEY_JSON_COMMANDS = "commands";
    /**
     * The KEY_JSON_* names are JSON body keys. The snake_case KEY_* group below includes
     * KEY_APP_TOKEN and KEY_MISSION_TOKEN, which ServerAppManager sends as HTTP header names.
     */
    public static final String KEY_JSON_COMMAND = "command";
    public static final String KEY_JSON_PARAMS = "param";
    public static final String KEY_JSON_DATA_LIST = "dataList";
    public static final String KEY_JSON_MISSION_TOKEN = "missionToken";
	public static final String KEY_JSON_APP_TOKEN = "appToken";
	public static final String KEY_CONTENT_LENGTH = "Content-Length";
	public static final String KEY_REMAINING_TIME = "remainingTime";
	public static final String KEY_AVAILABLE_SIZE = "availableSize";
	public static final String KEY_PROGRESS = "progress";

    public static final String KEY_DEVICE_ID   = "device_id";
    public static final String KEY_DEVICE_NAME = "device_name";
    public static final String KEY_VERSION_NAME= "version_name";
    public static final String KEY_VERSION_CODE= "version_code";
    public static final String KEY_DEVICE_TYPE = "device_type";
    public static final String KEY_SOURCE      = "source";
	public static final String KEY_APP_NAME    = "app_name";
	public static final String KEY_APP_ID      = "app_id";
    public static final String KEY_SIGNATURE   = "signature";
	public static final String KEY_APP_TOKEN   = "app_token";
	public static final String KEY_MISSION_TOKEN = "mission_token";
	public static final String KEY_RANGE 		 = "range";

    /**
     * Only RESPONSE_OK is ASCII; the error messages are Chinese text literals.
     */
    public static final String RESPONSE_OK         = "ok";
    public static final String RESPONSE_PARAMS_MISSING = "参数缺失";
    public static final String RESPONSE_NO_THIS_CLIENT = "未曾连接过服务器";
    public static final String RESPONSE_SKIP_BYTES_ERROR = "跳过指定字节时失败";
    public static final String RESPONSE_FILE_NOT_FOUND = "未找到指定文件";
    public static final String RESPONSE_NO_PERMISSION = "无权访问";

    /**
     * TYPE_BYE and TYPE_CONFIRM_CONNECT have no leading slash, but the other TYPE_ values are
     * paths. TYPE_SYNC_DATA is appended straight after host:port, so its slash is required.
     */
    public static final String TYPE_BYE = "bye";
    public static final String TYPE_CONFIRM_CONNECT = "confirm_connect";
    public static final String TYPE_DOWNLOAD = "/datastore/download";
    public static final String TYPE_SYNC_DATA = "/datastore/local_data_info";
	public static final String TYPE_STOP_DOWNLOAD = "/datastore/download_cancel";
    public static final String URI_TYPE_HANDSHAKE = "/first"; // 第一次连接握手
    public static final String URI_TYPE_HEART_BEAT = "/commands";
    public static final String URI_TYPE_LOCAL_DATA_INFO = "/datastore/local_data_info";
    public static final String URI_TYPE_DOWNLOAD = "/datastore/download";
    public static final String URI_TYPE_DOWNLOAD_PROGRESS = "/datastore/download_progress";
    public static final String URI_TYPE_DOWNLOAD_FINISH = "/datastore/download_finish";
    public static final String URI_TYPE_DOWNLOAD_CANCEL = "/datastore/download_cancel";
    public static final String URI_TYPE_BYE = "/bye";

    public static final String MIME_CLIENT_DOWNLOAD = "application/octet-stream";

    public static final int[]  SERVER_PORTS  = new int[] {6280, 6281};
    /**
     * Equals 65536, one past the largest port number, so it works as an exclusive upper bound.
     */
    public static final int MAX_PORT = 0xffff + 1; // 2的16次方
    /**
     * The largest value of one IPv4 octet.
     */
    public static final int MAX_IP = 255;

    /**
     * Android和iOS使用各自的AP，默认IP
     */
    private static final String DEFAULT_ANDROID_AP_IP_NUMBER_SEGMENT = "192.168";
    private static final String DEFAULT_ANDROID_AP_SERVER_IP = "192.168.43.1";
    private static final String DEFAULT_IOS_AP_IP_NUMBER_SEGMENT = "172.20";
    private static final String DEFAULT_IOS_AP_SERVER_IP = "172.20.10.1";
    private static final String DEFAULT_DEBUG_SERVER_IP_SEGMENT = "10.10";
    private static final String DEFAULT_DEBUG_SERVER_IP = "10.10.129.225";
    public static final String DEFAULT_INVALID_SERVER_IP = "0.0.0.0";
    /**
     * Resolved once, when the class is initialized, through the application context.
     */
    private static final WifiManager WIFI_MANAGER = (WifiManager) GlobalUtil.getContext().getApplicationContext().getSystemService
            (Context.WIFI_SERVICE);

    private TransportConstants() {

    }
    
    public static final String LINK_KEY = "CHANGEME";
    
    @SuppressWarnings("SameParameterValue")
    public static String getDefaultServerIp() {
        String thisLocalIp = NetworkUtils.getLocalIpAddres(WIFI_MANAGER);
        if (thisLocalIp.startsWith(DEFAULT_ANDROID_AP_IP_NUMBER_SEGMENT)) { // 本机连接的是android热点
            return DEFAULT_ANDROID_AP_SERVER_IP;
        } else if (thisLocalIp.startsWith(DEFAULT_IOS_AP_IP_NUMBER_SEGMENT)) {
            return DEFAULT_IOS_AP_SERVER_IP;
        }
        return DEFAULT_INVALID_SERVER_IP;
    }
}
