/*
 * Keeps app-wide service platform state in one shared instance: the current platform info, the
 * list of known platforms, the base URL in use, and the agreement and contract models fetched for
 * that platform. initServicePlatform first loads the info cached in ZHSPStaticUtils storage as
 * Gson JSON, then requests fresh info from ZHHttpsConfigs.ZH_BASE_IP. Responses come back through
 * result callbacks, which update these fields, persist what they received and post a
 * ZHServicePlatformEvent on the default EventBus, with a numeric type telling subscribers which
 * operation finished. changeServicePlatform requests an address that is in the known list as
 * given, and sends any other address through a path that validates it and adds a trailing slash.
 * The agreement and contract requests use the current platform id and store their results, so
 * callers should read the getters only after the matching event arrives.
 */
package com.welvivik.transportation.utils.Manager;

import android.support.annotation.NonNull;
import android.util.Log;

import com.welvivik.transportation.event.ZHServicePlatformEvent;
import com.welvivik.transportation.utils.Presenter.ZHCommonResultCallback;
import com.welvivik.transportation.utils.Presenter.ZHServicePlatformPresenter;
import com.welvivik.transportation.utils.ZHRegexUtils;
import com.welvivik.transportation.utils.ZHSPStaticUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.https.ZHHttpsConfigs;
import com.welvivik.transportation.utils.model.http.ZHHttpResponseBean;
import com.welvivik.transportation.utils.model.platform.AgreementRequestModel;
import com.welvivik.transportation.utils.model.platform.ConstractRequestModel;
import com.welvivik.transportation.utils.model.platform.PlatformAgreementModel;
import com.welvivik.transportation.utils.model.platform.PlatformConstractModel;
import com.welvivik.transportation.utils.model.platform.ServicePlatformInfoBean;
import com.welvivik.transportation.utils.model.platform.ServicePlatformModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 *服务平台管理类
 */
public class ZHServicePlatformManager {
    /**
     * Created eagerly when the class loads; every caller shares the fields below, so state set
     * from one screen is visible to all others.
     */
    private static final ZHServicePlatformManager INSTANCE = new ZHServicePlatformManager();

    public static ZHServicePlatformManager getInstance() {
        return INSTANCE;
    }

    private final String TAG = "ServicePlatformManager";

    //服务平台信息实体
    private ServicePlatformInfoBean mServicePlatformInfo;

    //服务平台列表
    private ArrayList<ServicePlatformModel> mServicePlatformUrlList = new ArrayList<>();

    /**
     * Set to true only by the info callback's onComplete and never set back to false in this
     * class.
     */
    private boolean mServicePlatformInitSuccess = false;

    //http的请求地址
    private String mCurrentBaseUrl;

    //注册协议，开户协议常量
    public static int AGREEMENT_TYPE_REGISTER = 1;
    /**
     * Sent as the request type by the two agreement requests: 1 for registration and 2 for account
     * opening.
     */
    public static int AGREEMENT_TYPE_ACCOUNT_OPEN = 2;

    //当前请求的协议类型
    private int mAgreementType;

    //注册协议实体
    private PlatformAgreementModel mRegistrationAgreement;

    //开户协议实体
    private PlatformAgreementModel mAccountOpeningAgreement;

    //回单协议
    private PlatformConstractModel mPlatformConstract;

    /**
     * Order matters: the cached info is read first so that getPlatformId and
     * isExistServicePlatformInfo answer from the last saved platform while the network request is
     * pending; a successful response then replaces it.
     */
    public void initServicePlatform() {

        //1.读取保存的服务平台信息
        mServicePlatformInfo = readServicePlatformInfo();

        //查询服务平台信息
        requestServicePlatformInfo(ZHHttpsConfigs.ZH_BASE_IP);
    }

    public ArrayList<ServicePlatformModel> getServicePlatformUrlList() {
        return mServicePlatformUrlList;
    }

    public int getServicePlatformUrlListSize() {
        return mServicePlatformUrlList.size();
    }

    /**
     * True only when info is loaded and both its app id and its id are non-empty; null info gives
     * false.
     */
    public boolean isExistServicePlatformInfo() {
        if (mServicePlatformInfo == null) {
            return false;
        }
        return !ZHStringHelper.isNullOrEmpty(mServicePlatformInfo.getAppId()) && !ZHStringHelper.isNullOrEmpty(mServicePlatformInfo.getId());
    }

    public void changeServicePlatform(@NonNull String baseUrl) {
        // A null list posts a failed change event (type 101) and stops without any request.
        if (mServicePlatformUrlList == null) {
            sendServicePlatformChangeMessage(false);
            Log.e(TAG, "servicePlatformArray == null");
            return;
        }

        //地址是否在服务平台列表中
        if (checkUrlExisted(baseUrl)) {
            requestServicePlatformInfo(baseUrl);
        } else {
            changeServicePlatformFromQRCode(baseUrl);
        }
    }

    /**
     * An address rejected by ZHRegexUtils.isURL posts a type 101 failure. A valid one is requested
     * with a trailing "/" appended if it lacks one. The result of that request is reported by the
     * info callback as type 100, not 101.
     */
    public void changeServicePlatformFromQRCode(@NonNull String baseUrl) {
        if (!ZHRegexUtils.isURL(baseUrl)) {
            sendServicePlatformChangeMessage(false);
            return;
        }

        if (!ZHStringHelper.isNullOrEmpty(baseUrl)) {
            requestServicePlatformInfo(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
        } else {
            sendServicePlatformChangeMessage(false);
            Log.e(TAG, "baseUrl == null");
        }
    }

    public String getPlatformId() {
        if (mServicePlatformInfo != null) {
            return mServicePlatformInfo.getId();
        }
        return null;
    }

    public ServicePlatformInfoBean getPlatFormInfo() {
        return mServicePlatformInfo;
    }

    public String getCurrentBaseUrl() {
        return mCurrentBaseUrl;
    }

    public boolean isServicePlatformInitSuccess() {
        return mServicePlatformInitSuccess;
    }

    /**
     * Falls back to 2 when no platform info has been loaded or cached.
     */
    public float getServicePlatformScope() {
        if (mServicePlatformInfo != null) {
            return mServicePlatformInfo.getScope();
        }
        return 2;
    }

    /**
     * mCurrentBaseUrl is updated before the response arrives, so getCurrentBaseUrl reports the
     * address being tried even if the request then fails. Each call uses a new presenter.
     */
    private void requestServicePlatformInfo(String baseUrl) {
        mCurrentBaseUrl = baseUrl;
        ZHServicePlatformPresenter presenter = new ZHServicePlatformPresenter();
        presenter.getServicePlatformInfo(baseUrl, servicePlatformInfoCallback);
    }

    /**
     * 服务平台信息回调
     */
    private ZHCommonResultCallback<ServicePlatformInfoBean> servicePlatformInfoCallback = new ZHCommonResultCallback<ServicePlatformInfoBean>() {

        @Override
        public void onBefore() {

        }

        // Null data keeps the previous info, but the callback still marks init as successful,
        // saves that kept info again and posts a type 100 success.
        @Override
        public void onComplete(ServicePlatformInfoBean data) {
            if (data != null) {
                //保存服务平台信息
                mServicePlatformInfo = data;
            }
            mServicePlatformInitSuccess = true;
            saveServicePlatformInfo(mServicePlatformInfo);
            sendServicePlatformInitMessage(true);
        }

        @Override
        public void onFail(ServicePlatformInfoBean data) {
            sendServicePlatformInitMessage(false);
        }
    };

    /**
     * 服务平台列表回调
     */
    private ZHCommonResultCallback<String> servicePlatformListCallback = new ZHCommonResultCallback<String>() {

        @Override
        public void onBefore() {

        }

        // Empty or unparsable data leaves the current list untouched and posts nothing. Otherwise
        // the list is cleared and refilled in place, so a list obtained earlier from
        // getServicePlatformUrlList shows the new entries. The raw JSON is saved, init success is
        // posted, and then any saved base URL is applied again.
        @Override
        public void onComplete(String data) {
            ArrayList<ServicePlatformModel> servicePlatformArray = handleServicePlatformUrlList(data);
            if (servicePlatformArray.size() > 0) {
                mServicePlatformUrlList.clear();
                mServicePlatformUrlList.addAll(servicePlatformArray);
                //保存服务平台列表
                printServicePlatformArray();
                saveServicePlatformUrlList(data);
                sendServicePlatformInitMessage(true);

                //如果有切换的服务平台的地址，重新切换服务平台
                String servicePlatformBaseUrl = readServicePlatformBaseUrlSaved();
                if (!ZHStringHelper.isNullOrEmpty(servicePlatformBaseUrl)) {
                    changeServicePlatform(servicePlatformBaseUrl);
                }
            }
        }

        @Override
        public void onFail(String data) {
            sendServicePlatformInitMessage(false);
        }
    };

    /**
     * Returns an empty list for null or empty input and for malformed JSON. The TypeToken lets
     * Gson build ServicePlatformModel elements rather than generic maps.
     */
    private ArrayList<ServicePlatformModel> handleServicePlatformUrlList(String data) {
        ArrayList<ServicePlatformModel> servicePlatfromList = new ArrayList<>();
        if (ZHStringHelper.isNullOrEmpty(data)) {
            return servicePlatfromList;
        }

        try {
            Type type = new TypeToken<ArrayList<ServicePlatformModel>>() {
            }.getType();
            servicePlatfromList = new Gson().fromJson(data, type);
            return servicePlatfromList;
        } catch (JsonSyntaxException e) {
            return servicePlatfromList;
        }
    }

    /**
     * Linear scan that skips null entries and entries with empty URLs; a match needs exact,
     * case-sensitive equality.
     */
    private boolean checkUrlExisted(String baseUrl) {
        if (ZHStringHelper.isNullOrEmpty(baseUrl)) {
            return false;
        }

        if (mServicePlatformUrlList == null && mServicePlatformUrlList.size() == 0) {
            return false;
        }

        for (int i = 0; i < mServicePlatformUrlList.size(); i++) {
            ServicePlatformModel servicePlatformModel = mServicePlatformUrlList.get(i);
            if (servicePlatformModel!= null && !ZHStringHelper.isNullOrEmpty(servicePlatformModel.getUrl())
                    && servicePlatformModel.getUrl().equals(baseUrl)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 发送消息
     *
     * @param isSuccess 是否成功
     * @param message   提示消息
     * @param type      消息类型
     */
    private void postPlatformMessage(boolean isSuccess, String message, int type) {
        ZHServicePlatformEvent servicePlatformEvent = new ZHServicePlatformEvent();
        servicePlatformEvent.setSuccess(isSuccess);
        servicePlatformEvent.setMessage(message);
        servicePlatformEvent.setType(type);
        EventBus.getDefault().post(servicePlatformEvent);
    }

    /**
     * Init results are posted with type 100 and no message.
     */
    private void sendServicePlatformInitMessage(boolean isSuccess) {
        ZHServicePlatformEvent servicePlatformEvent = new ZHServicePlatformEvent();
        servicePlatformEvent.setType(100);
        servicePlatformEvent.setSuccess(isSuccess);
        EventBus.getDefault().post(servicePlatformEvent);
    }

    /**
     * Platform-change failures are posted with type 101.
     */
    private void sendServicePlatformChangeMessage(boolean isSuccess) {
        ZHServicePlatformEvent servicePlatformEvent = new ZHServicePlatformEvent();
        servicePlatformEvent.setType(101);
        servicePlatformEvent.setSuccess(isSuccess);
        EventBus.getDefault().post(servicePlatformEvent);
    }

    /**
     * Storage keys: platform info is stored as Gson JSON, and the platform list as the raw
     * response string.
     */
    private final String KEY_SERVICE_PLATFORM_BASE_URL = "KEY_SERVICE_PLATFORM_BASE_URL"; //服务平台base url保存
    private final String KEY_SERVICE_PLATFORM_URL_LIST = "KEY_SERVICE_PLATFORM_URL_LIST"; //服务平台列表保存
    private final String KEY_SERVICE_PLATFORM_INFO = "KEY_SERVICE_PLATFORM_INFO"; //服务平台信息保存

    private void saveServicePlatformBaseUrl(String baseUrl) {
        ZHSPStaticUtils.put(KEY_SERVICE_PLATFORM_BASE_URL, baseUrl);
    }

    public String readServicePlatformBaseUrlSaved() {
        return ZHSPStaticUtils.getString(KEY_SERVICE_PLATFORM_BASE_URL);
    }

    /**
     * The parameter holds the whole list JSON, not a single URL.
     */
    private void saveServicePlatformUrlList(String baseUrl) {
        ZHSPStaticUtils.put(KEY_SERVICE_PLATFORM_URL_LIST, baseUrl);
    }

    private String readServicePlatformUrlListSaved() {
        return ZHSPStaticUtils.getString(KEY_SERVICE_PLATFORM_URL_LIST);
    }

    private void saveServicePlatformInfo(ServicePlatformInfoBean servicePlatfromInfo) {
        ZHSPStaticUtils.put(KEY_SERVICE_PLATFORM_INFO, new Gson().toJson(servicePlatfromInfo, ServicePlatformInfoBean.class));
    }

    /**
     * If the stored JSON is malformed, the error is logged and null is returned, so
     * isExistServicePlatformInfo reports false.
     */
    private ServicePlatformInfoBean readServicePlatformInfo() {
        String servicePlarformInfoStr = ZHSPStaticUtils.getString(KEY_SERVICE_PLATFORM_INFO);
        ServicePlatformInfoBean servicePlatformInfoBean = null;
        try {
            servicePlatformInfoBean = new Gson().fromJson(servicePlarformInfoStr, ServicePlatformInfoBean.class);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "readServicePlatformInfo e =  " + e);
        }
        return servicePlatformInfoBean;
    }

    /**
     * Logs the list size and then each entry at error level.
     */
    private void printServicePlatformArray() {
        Log.e(TAG, "mServicePlatformUrlList.size = " + mServicePlatformUrlList.size());
        for (int i = 0; i < mServicePlatformUrlList.size(); i ++) {
            Log.e(TAG, "servicePlatformArray = " + mServicePlatformUrlList.get(i).toString());
        }
    }

    /**
     * Only stores the value for callers to read back; the request methods below set their own type
     * constants.
     */
    public void setRequestAgreementType(int agreementType) {
        mAgreementType = agreementType;
    }

    public int getRequestAgreementType() {
        return mAgreementType;
    }

    /**
     * Uses getPlatformId, which returns null when no info is loaded; the request is still sent
     * with that null id.
     */
    public void requestRegistrationAgreement() {
        //1 查询服务平台id
        String platformId = getPlatformId();

        //2 协议类型
        AgreementRequestModel agreementRequestModel = new AgreementRequestModel();
        agreementRequestModel.setPlatformId(platformId);
        agreementRequestModel.setType(AGREEMENT_TYPE_REGISTER);

        ZHServicePlatformPresenter presenter = new ZHServicePlatformPresenter();
        presenter.queryPlatformAgreementTypeInfo(agreementRequestModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean data) {
                // A null response or a null result is ignored without posting any event, so
                // subscribers waiting for type 102 receive nothing.
                if (data == null || data.getResult() == null) {
                    return;
                }
                // The result is cast to PlatformAgreementModel; subscribers then read its text
                // through getRegistrationAgreementContent.
                mRegistrationAgreement  = ( PlatformAgreementModel) data.getResult();
                postPlatformMessage(true, data.getMessage(), 102);
            }

            @Override
            public void onFail(ZHHttpResponseBean data) {
                // Clearing the field makes the getter return null after a failure. The message
                // defaults to "系统错误" when no response body is available.
                mRegistrationAgreement = null;
                String message = "系统错误";
                if (data != null) {
                    message = data.getMessage();
                }
                postPlatformMessage(false, message, 102);
            }
        });
    }

    /**
     * Same flow as the registration request, but it sends type 2 and stores the account-opening
     * field. Both requests post type 102, so a subscriber has to check the content getters to see
     * which agreement arrived.
     */
    public void requestAccountOpeningAgreement() {
        //1 查询服务平台id
        String platformId = getPlatformId();

        //2 协议类型
        AgreementRequestModel agreementRequestModel = new AgreementRequestModel();
        agreementRequestModel.setPlatformId(platformId);
        agreementRequestModel.setType(AGREEMENT_TYPE_ACCOUNT_OPEN);

        ZHServicePlatformPresenter presenter = new ZHServicePlatformPresenter();
        presenter.queryPlatformAgreementTypeInfo(agreementRequestModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean data) {
                if (data == null || data.getResult() == null) {
                    return;
                }
                mAccountOpeningAgreement  = ( PlatformAgreementModel) data.getResult();
                postPlatformMessage(true, data.getMessage(), 102);
            }

            @Override
            public void onFail(ZHHttpResponseBean data) {
                mAccountOpeningAgreement = null;
                String message = "系统错误";
                if (data != null) {
                    message = data.getMessage();
                }
                postPlatformMessage(false, message, 102);
            }
        });
    }

    /**
     * Null until an account-opening request succeeds, and null again after one fails.
     */
    public String getAccountOpeningAgreementContent() {
        if (mAccountOpeningAgreement != null) {
            return mAccountOpeningAgreement.getContent();
        }
        return null;
    }

    public String getRegistrationAgreementContent() {
        if (mRegistrationAgreement != null) {
            return mRegistrationAgreement.getContent();
        }
        return null;
    }

//=================================回单协议============================================================================
    public PlatformConstractModel getPlatformConstract() {
        if (mPlatformConstract != null) {
            return mPlatformConstract;
        }
        return null;
    }

    /**
     * Sends the login access token together with the current platform id; the result is kept for
     * getPlatformConstract and reported with type 7000.
     */
    public void requestConstractInfo() {
        //1 获取登录信息
        ZHLoginManager loginManager = ZHLoginManager.getInstance();
        String accesstoken = loginManager.getAccessToken();

        //2 获取服务平台id
        String platformId = getPlatformId();


        ConstractRequestModel constractRequestModel = new ConstractRequestModel();
        constractRequestModel.setPlatformId(platformId);
        ZHServicePlatformPresenter presenter = new ZHServicePlatformPresenter();
        presenter.queryContract(accesstoken, constractRequestModel, new ZHCommonResultCallback<ZHHttpResponseBean>() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onComplete(ZHHttpResponseBean data) {
                if (data == null || data.getResult() == null) {
                    return;
                }
                mPlatformConstract = (PlatformConstractModel) data.getResult();
                postPlatformMessage(true, data.getMessage(), 7000);
            }

            @Override
            public void onFail(ZHHttpResponseBean data) {
                mPlatformConstract = null;
                String message = "系统错误";
                if (data != null) {
                    message = data.getMessage();
                }
                postPlatformMessage(false, message, 7000);
            }
        });
    }

    /**
     * Reuses the platform event with type 110, where success means connected and no message is
     * set.
     */
    public void sendNetStatusMessage(boolean isConnected) {
        postPlatformMessage(isConnected, null, 110);
    }
}
