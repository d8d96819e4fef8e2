/*
 * Holds the app's business-platform state in one shared instance: the selectable platform
 * addresses, the current platform's info and base address, and the driver's contract. Requests go
 * through fresh ZHServicePlatformPresenter objects. Instead of returning results through
 * callbacks, the manager updates these fields and posts a ZHServicePlatformEvent on the default
 * EventBus. Type 101 covers start-up and list loading, 102 switching, and 7001 and 7002 the
 * contract check and signing. Platform info and the chosen base address are stored through
 * ZHSPStaticUtils and read back by initServicePlatform. A successful switch moves
 * RetrofitUrlManager's global domain so later requests reach the new platform.
 */
package com.welvivik.transportation.modules.platform.manager;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHServicePlatformEvent;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.https.ZHHttpsConfigs;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.platform.data.ZHServicePlatformPresenter;
import com.welvivik.transportation.modules.platform.model.CheckContractRequestModel;
import com.welvivik.transportation.modules.platform.model.ContractRequestModel;
import com.welvivik.transportation.modules.platform.model.PlatformContractModel;
import com.welvivik.transportation.modules.platform.model.RegeditContractRequestModel;
import com.welvivik.transportation.modules.platform.model.ServicePlatformInfoBean;
import com.welvivik.transportation.modules.platform.model.ServicePlatformModel;
import com.welvivik.transportation.utils.ZHRegexUtils;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.greenrobot.eventbus.EventBus;

public class ZHServicePlatformManager {

    private final String TAG = "ServicePlatformManager";

    private final static ZHServicePlatformManager INSTANCE = new ZHServicePlatformManager();

    /**
     * Filled only by requestServicePlatformUrlList, which clears and refills this same list in
     * place; getServicePlatformUrlList hands out this object, so callers see later updates.
     */
    private ArrayList<ServicePlatformModel> mServicePlatformUrlList = new ArrayList<>();

    /**
     * Restored from storage by initServicePlatform and replaced on every successful info request;
     * a failed request leaves the previous value.
     */
    private ServicePlatformInfoBean mServicePlatformInfo;

    /**
     * Last contract fetched by requestContractInfo; set back to null when that request fails.
     */
    private PlatformContractModel mPlatformContract;

    /**
     * Read by getCurrentBaseUrl; stays null until a start-up request or a successful switch sets
     * it.
     */
    private String mCurrentBaseUrl;

    /**
     * Becomes true on the first successful platform-info request and is not set back to false
     * anywhere in this class, so a later failure does not clear it.
     */
    private boolean mServicePlatformInitSuccess = false;

    public static int AGREEMENT_TYPE_REGISTER = 1; //注册
    public static int AGREEMENT_TYPE_ACCOUNT_OPEN = 2; //开户

    public static ZHServicePlatformManager getInstance() {
        return INSTANCE;
    }

    public ZHServicePlatformManager() {
    }

    /**
     * 初始化业务平台
     *
     * @param currentBaseUrl 业务平台地址
     */
    public void initServicePlatform(String currentBaseUrl) {
        // 从本地读取已保存的业务平台信息
        mServicePlatformInfo = readServicePlatformInfo();
        // 用户切换过的业务平台优先
        String savedBaseUrl = readServicePlatformBaseUrlSaved();
        // TextUtils.isEmpty treats null as empty, so a key that was never saved falls back to the
        // passed address.
        if (!TextUtils.isEmpty(savedBaseUrl)) {
            currentBaseUrl = savedBaseUrl;
        }
        // 每次都请求新的业务平台信息
        requestServicePlatformInfo(currentBaseUrl);

        // Runs right after the request is enqueued, not after it answers: the global domain moves
        // to the chosen address at once, and is left alone when the address is empty or equals the
        // built-in ZHHttpsConfigs base URL.
        if (!TextUtils.isEmpty(currentBaseUrl) && !currentBaseUrl.equals(ZHHttpsConfigs.getBaseUrl())) {
            RetrofitUrlManager.getInstance().setGlobalDomain(currentBaseUrl);
        }
    }

    /**
     * 业务平台地址列表
     *
     * @return
     */
    public ArrayList<ServicePlatformModel> getServicePlatformUrlList() {
        return mServicePlatformUrlList;
    }

    public int getServicePlatformUrlListSize() {
        return mServicePlatformUrlList.size();
    }


    /**
     * 是否初始化业务平台
     *
     * @return
     */
    public boolean isExistServicePlatformInfo() {
        // Both appId and id must be non-empty; restored info lacking either counts as missing.
        if (mServicePlatformInfo == null) {
            return false;
        } else {
            return (!ZHStringHelper.isNullOrEmpty(mServicePlatformInfo.getAppId())
                    && !ZHStringHelper.isNullOrEmpty(mServicePlatformInfo.getId()));
        }
    }

    /**
     * 主动切换业务平台
     *
     * @param baseUrl
     */
    public void changeServicePlatform(@NonNull String baseUrl) {
        if (mServicePlatformUrlList == null) {
            sendServicePlatformChangeMessage(false);
            Log.e(TAG, "servicePlatformArray == null");
            return;
        }

        // Matching is exact string equality, so an address listed as host/api/ does not match
        // host/api. The unmatched form then takes the QR-code route, where the slash is added.
        if (checkUrlExisted(baseUrl)) {
            requestServicePlatformInfo(baseUrl, true);
        } else {
            changeServicePlatformFromQRCode(baseUrl);
        }
    }

    /**
     * 扫描二维码切换业务平台
     *
     * @param baseUrl 业务平台地址
     */
    public void changeServicePlatformFromQRCode(@NonNull String baseUrl) {

        // Anything ZHRegexUtils.isURL rejects fails the switch with event 102 and makes no
        // request.
        if (!ZHRegexUtils.isURL(baseUrl)) {
            sendServicePlatformChangeMessage(false);
            return;
        }

        if (!ZHStringHelper.isNullOrEmpty(baseUrl)) {
            // Adds a trailing slash when missing, e.g. host/api becomes host/api/, matching the
            // form Retrofit expects of base URLs.
            requestServicePlatformInfo(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/", true);
        } else {
            sendServicePlatformChangeMessage(false);
            Log.e(TAG, "baseUrl == null");
        }
    }

    /**
     * 返回平台ID
     *
     * @return
     */
    public String getPlatformId() {
        if (mServicePlatformInfo != null) {
            return mServicePlatformInfo.getId();
        } else {
            return null;
        }
    }

    /**
     * 返回平台信息对象
     *
     * @return
     */
    public ServicePlatformInfoBean getPlatFormInfo() {
        // Returns the held object itself, not a copy, so changes made by a caller alter the cached
        // info until the next successful request replaces it.
        if (mServicePlatformInfo != null) {
            return mServicePlatformInfo;
        } else {
            return null;
        }
    }

    /**
     * 获取当前的Base Url
     *
     * @return
     */
    public String getCurrentBaseUrl() {
        return mCurrentBaseUrl;
    }

    /**
     * 业务平台初始化是否成功
     *
     * @return
     */
    public boolean isServicePlatformInitSuccess() {
        return mServicePlatformInitSuccess;
    }

    /**
     * 获取平台对象的scope字段
     *
     * @return
     */
    public float getServicePlatformScope() {
        // The 2.0f fallback applies only when no info is held; a held info's scope is returned
        // whatever its value.
        if (mServicePlatformInfo != null) {
            return mServicePlatformInfo.getScope();
        }
        return 2.0f;
    }

    /**
     * 请求对应Base Url的平台信息
     *
     * @param baseUrl
     */
    private void requestServicePlatformInfo(String baseUrl) {
        requestServicePlatformInfo(baseUrl, false);
    }

    /**
     * @param change true: the user switches to this platform (its result is event 102, and on
     *               success the platform is kept for the next start and later requests go to it)
     */
    private void requestServicePlatformInfo(final String baseUrl, final boolean change) {
        // At start-up the address becomes current before any answer, so getCurrentBaseUrl shows
        // what was requested. A switch commits only on success, so the old platform stays current
        // if the new one fails.
        if (!change) {
            mCurrentBaseUrl = baseUrl;
        }
        // A fresh presenter per request; its getServicePlatformInfo points RetrofitUrlManager's
        // PlatformInfo domain at baseUrl for this request.
        ZHServicePlatformPresenter mPresenter = new ZHServicePlatformPresenter();
        mPresenter.getServicePlatformInfo(baseUrl, new ZHHttpResultListener<ServicePlatformInfoBean>() {
            @Override
            public void onSuccess(String message, ServicePlatformInfoBean object) {
                mServicePlatformInfo = object;
                mServicePlatformInitSuccess = true;
                // Info is saved on every success, start-up or switch, so the next
                // initServicePlatform restores the latest platform before the network answers.
                saveServicePlatformInfo(mServicePlatformInfo);
                if (change) {
                    mCurrentBaseUrl = baseUrl;
                    saveServicePlatformBaseUrl(baseUrl);
                    // The address is saved and the global domain set before the event is posted,
                    // so subscribers handling 102 already see the new address in getCurrentBaseUrl
                    // and in requests they send.
                    RetrofitUrlManager.getInstance().setGlobalDomain(baseUrl);
                    sendServicePlatformChangeMessage(true);
                } else {
                    sendServicePlatformInitMessage(true);
                }
            }

            @Override
            public void onFailure(String message) {
                // Failure changes no held or stored state: info, address and init flag keep their
                // previous values.
                if (change) {
                    sendServicePlatformChangeMessage(false);
                } else {
                    sendServicePlatformInitMessage(false);
                }
            }
        });
    }

    /**
     * 请求业务平台地址列表; the result is event 101
     */
    public void requestServicePlatformUrlList() {
        ZHServicePlatformPresenter mPresenter = new ZHServicePlatformPresenter();
        mPresenter.getServicePlatformList(new ZHHttpResultListener<String>() {
            @Override
            public void onSuccess(String message, String urlList) {
                // Only a non-empty parse replaces the list and its stored text, so an empty or
                // unparsable answer does not wipe a list loaded earlier and is reported as
                // failure.
                ArrayList<ServicePlatformModel> platformList = handleServicePlatformUrlList(urlList);
                if (platformList.size() > 0) {
                    mServicePlatformUrlList.clear();
                    mServicePlatformUrlList.addAll(platformList);
                    saveServicePlatformUrlList(urlList);
                }
                // Posted with type 101, the same type as platform-info start-up results, so a
                // subscriber for 101 receives both.
                sendServicePlatformInitMessage(platformList.size() > 0);
            }

            @Override
            public void onFailure(String message) {
                sendServicePlatformInitMessage(false);
            }
        });
    }


    /**
     * 处理业务平台地址列表
     *
     * @param urlList
     */
    private ArrayList<ServicePlatformModel> handleServicePlatformUrlList(String urlList) {
        ArrayList<ServicePlatformModel> platformList = new ArrayList<>();

        // Null or empty text yields an empty list without calling Gson.
        if (ZHStringHelper.isNullOrEmpty(urlList)) {
            return platformList;
        }
        try {
            // The TypeToken keeps the generic element type at run time, so Gson builds
            // ServicePlatformModel objects rather than untyped maps.
            Type type = new TypeToken<ArrayList<ServicePlatformModel>>() {
            }.getType();
            platformList = new Gson().fromJson(urlList, type);
            return platformList;
        } catch (JsonSyntaxException ex) {
            return platformList;
        }
    }

    /**
     * 根据列表，判断地址是否存在
     *
     * @param url
     * @return
     */
    private boolean checkUrlExisted(String url) {
        if (ZHStringHelper.isNullOrEmpty(url)) {
            return false;
        }

        if (mServicePlatformUrlList == null && mServicePlatformUrlList.size() == 0) {
            return false;
        }

        for (int i = 0; i < mServicePlatformUrlList.size(); i++) {
            ServicePlatformModel urlInfo = mServicePlatformUrlList.get(i);
            // Null entries and entries with an empty url are skipped rather than compared.
            if (urlInfo != null && !ZHStringHelper.isNullOrEmpty(urlInfo.getUrl()) && urlInfo.getUrl().equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param success 切换是否成功
     * @param message 描述消息
     * @param type    message的类型
     */
    private void postPlatformMessage(boolean success, String message, int type) {
        // Unlike the 101 and 102 helpers, this event also carries a message, used for contract and
        // network events.
        ZHServicePlatformEvent event = new ZHServicePlatformEvent();
        event.setSuccess(success);
        event.setMessage(message);
        event.setType(type);
        EventBus.getDefault().post(event);
    }


    /**
     * @param success 业务平台初始化是否成功
     */
    private void sendServicePlatformInitMessage(boolean success) {
        ZHServicePlatformEvent event = new ZHServicePlatformEvent();
        // No message is set, so subscribers get only the type and the outcome.
        event.setType(101);
        event.setSuccess(success);
        EventBus.getDefault().post(event);
    }

    /**
     * @param success 业务平台切换是否成功
     */
    private void sendServicePlatformChangeMessage(boolean success) {
        ZHServicePlatformEvent event = new ZHServicePlatformEvent();
        event.setType(102);
        event.setSuccess(success);
        EventBus.getDefault().post(event);
    }

    /**
     * 保存业务平台地址
     *
     * @param baseUrl
     */
    private void saveServicePlatformBaseUrl(String baseUrl) {
        // Stored under a fixed key that readServicePlatformBaseUrlSaved reads back;
        // initServicePlatform prefers that value over its argument.
        ZHSPStaticUtils.put("KEY_SERVICE_PLATFORM_BASE_URL", baseUrl);
    }

    /**
     * 读取保存业务平台地址
     *
     * @return
     */
    public String readServicePlatformBaseUrlSaved() {
        return ZHSPStaticUtils.getString("KEY_SERVICE_PLATFORM_BASE_URL");
    }

    /**
     * 保存业务平台地址列表
     *
     * @param urlListJson
     */
    private void saveServicePlatformUrlList(String urlListJson) {
        // Keeps the raw JSON text exactly as received, not the parsed list.
        ZHSPStaticUtils.put("KEY_SERVICE_PLATFORM_URL_LIST", urlListJson);
    }

    /**
     * 读取保存业务平台列表
     *
     * @return
     */
    private String readServicePlatformUrlListSaved() {
        return ZHSPStaticUtils.getString("KEY_SERVICE_PLATFORM_URL_LIST");
    }


    /**
     * 保存业务平台每一项信息
     *
     * @param platformInfo
     */
    private void saveServicePlatformInfo(ServicePlatformInfoBean platformInfo) {
        Gson gson = new Gson();
        // Serialised with Gson as JSON text so readServicePlatformInfo can rebuild it as the same
        // class.
        String platformInfoStr = gson.toJson(platformInfo, ServicePlatformInfoBean.class);
        ZHSPStaticUtils.put("KEY_SERVICE_PLATFORM_INFO", platformInfoStr);
    }

    /**
     * 读取保存业务平台每一项数据
     *
     * @return
     */
    private ServicePlatformInfoBean readServicePlatformInfo() {
        ServicePlatformInfoBean platformInfo;
        Gson gson = new Gson();
        String jsonStr = ZHSPStaticUtils.getString("KEY_SERVICE_PLATFORM_INFO");
        try {
            // Stored text that does not parse as ServicePlatformInfoBean gives null instead of an
            // exception, so a corrupt value only means no cached platform.
            platformInfo = gson.fromJson(jsonStr, ServicePlatformInfoBean.class);
        } catch (JsonSyntaxException e) {
            platformInfo = null;
            Log.e(TAG, "readServicePlatformInfo e =  " + e);
        }
        return platformInfo;
    }

    /**
     * 打印输出业务平台列表
     */
    private void printServicePlatformArray() {
        // Logs at error level the list size and then each entry's toString, one line per entry.
        Log.e(TAG, "mServicePlatformUrlList.size = " + mServicePlatformUrlList.size());
        for (int i = 0; i < mServicePlatformUrlList.size(); i++) {
            Log.e(TAG, "servicePlatformArray = " + mServicePlatformUrlList.get(i).toString());
        }
    }


    /**
     * 获取合同
     *
     * @return
     */
    public PlatformContractModel getPlatformContract() {
        // Returns null both before any request and after a failed one, since requestContractInfo
        // clears the field on failure.
        if (mPlatformContract != null) {
            return mPlatformContract;
        }
        return null;
    }

    /**
     * 请求合同信息
     */
    public void requestContractInfo() {
        String token = ZHLoginManager.getInstance().getAccessToken();
        // May be null when no platform info is held; the request is still sent with it.
        String platformId = getPlatformId();

        ContractRequestModel model = new ContractRequestModel();
        model.setPlatformId(platformId);

        ZHServicePlatformPresenter servicePlatformPresenter = new ZHServicePlatformPresenter();
        ZHHttpResultListener<PlatformContractModel> listener = new ZHHttpResultListener<PlatformContractModel>() {
            @Override
            public void onSuccess(String message, PlatformContractModel object) {
                // Stored before posting, so subscribers reading getPlatformContract in their
                // handler see the new value.
                mPlatformContract = object;
                postPlatformMessage(true, message, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_CONSTRACT);
            }

            @Override
            public void onFailure(String message) {
                mPlatformContract = null;
                postPlatformMessage(false, message, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_CONSTRACT);
            }
        };
        servicePlatformPresenter.queryContract(token, model, listener);
    }


    /**
     * 车主传平台ID，去检查车主与该平台的合同情况
     *
     * @param platformId
     */
    public void driverCheckContract(@NonNull String platformId) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        String driverId = ZHLoginManager.getInstance().getUserId();

        // The driver id comes from the logged-in user; neither it nor the token is checked before
        // sending.
        CheckContractRequestModel model = new CheckContractRequestModel();
        model.setDriverId(driverId);
        model.setPlatformId(platformId);

        ZHServicePlatformPresenter servicePlatformPresenter = new ZHServicePlatformPresenter();
        ZHHttpResultListener listener = new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object object) {
                // Only the outcome is passed on: the server's object is dropped and nothing is
                // stored, and subscribers get success and message under type 7001.
                postPlatformMessage(true, message, 7001);
            }

            @Override
            public void onFailure(String message) {
                postPlatformMessage(false, message, 7001);
            }
        };
        servicePlatformPresenter.driverCheckContract(token, model, listener);
    }

    /**
     * 车主注册合同
     *
     * @param platformId
     */
    public void driverRegeditContract(@NonNull String platformId) {
        String token = ZHLoginManager.getInstance().getAccessToken();
        String driverId = ZHLoginManager.getInstance().getUserId();

        RegeditContractRequestModel model = new RegeditContractRequestModel();
        model.setDriverId(driverId);
        model.setPlatformId(platformId);

        ZHServicePlatformPresenter servicePlatformPresenter = new ZHServicePlatformPresenter();
        ZHHttpResultListener listener = new ZHHttpResultListener() {
            @Override
            public void onSuccess(String message, Object object) {
                // Same as driverCheckContract but posted with type 7002.
                postPlatformMessage(true, message, 7002);
            }

            @Override
            public void onFailure(String message) {
                postPlatformMessage(false, message, 7002);
            }
        };
        servicePlatformPresenter.driverRegeditContract(token, model, listener);
    }

    /**
     * 发送网络状态消息
     *
     * @param netStatus
     */
    public void sendNetStatusMessage(boolean netStatus) {
        // Posts the network state as the success flag with no message; nothing is requested or
        // stored.
        postPlatformMessage(netStatus, null, ZHMessageTypeConfig.ZH_MESSAGE_TYPE_SERVICE_NET_WORK_CHANGE);
    }
}
