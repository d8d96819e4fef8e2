/*
 * Uploads a local image to Tencent Cloud COS, using the bucket and region from
 * ZHPlatformCosManager and a temporary key fetched for each upload. An upload first asks
 * ZHPlatformCosManager for a new temporary key. When that request ends, whether it worked or not,
 * the COS service is rebuilt and an asynchronous put starts. The service's credential provider
 * reads the key back from ZHPlatformCosManager when the SDK asks for credentials, which is why the
 * key fetch comes before the put. The caller's listener receives either the object's access URL or
 * a readable error message.
 */
package com.welvivik.transportation.utils.Manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.welvivik.transportation.model.http.ZHHttpResponseCode;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.platform.model.CredentialsModel;
import com.welvivik.transportation.modules.platform.model.PlatformCosInfoModel;
import com.welvivik.transportation.modules.platform.model.TemporarySecretKeyModel;
import com.welvivik.transportation.utils.Listener.ZHQCloudResultListener;
import com.welvivik.transportation.utils.Listener.ZHQCloudSecretKeyListener;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHFileUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class ZHQCloudCosManager {

    private final String TAG = "ZHQCloudCosManager";

    private static final ZHQCloudCosManager INSTANCE = new ZHQCloudCosManager();

    public static ZHQCloudCosManager getInstance() {
        return INSTANCE;
    }

    /**
     * The plate number handed from the three-argument upload to the two-argument one. The key
     * callback uses the values captured when its own upload started.
     */
    private String mPlateNumber;
    /**
     * Replaced on every upload by initQCloudService, which runs only after the key request for
     * that upload has ended.
     */
    private CosXmlSimpleService cosXmlService;  // CosXmlService用于后续的请求操作

    public ZHQCloudCosManager() {

    }

    /**
     * The region comes from the stored platform info, with "ap-guangzhou" used when none is held;
     * the new service gets a ServerCredentialProvider instead of fixed keys.
     */
    private void initQCloudService() {
        // 初始化COS Service
        PlatformCosInfoModel platformCosInfoModel = ZHPlatformCosManager.getInstance().getPlatformCosInfoModel();
        String region = platformCosInfoModel != null ? platformCosInfoModel.getRegion() : "ap-guangzhou";
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true)              // 使用https协议
                .builder();
        Context context = ZHGlobalUtil.getContext();
        cosXmlService = new CosXmlSimpleService(context, serviceConfig, new ServerCredentialProvider());
    }

    /**
     * Captures and clears mPlateNumber first, so a plate number set by the three-argument overload
     * applies to this upload only; a direct call uses whatever was left there, which after any
     * earlier upload is null.
     */
    public void upLoadImage(final String picSrcPath, final ZHQCloudResultListener listener) {
        final String plateNumber = mPlateNumber;
        mPlateNumber = null;

        String accessToken = ZHLoginManager.getInstance().getAccessToken();

        // The callback runs once the key request ends, whether or not a new key was obtained; only
        // then is the service rebuilt, so it uses the platform info held at that moment.
        ZHPlatformCosManager.getInstance().queryTemporarySecretKey(accessToken, new ZHQCloudSecretKeyListener() {
            @Override
            public void onSecretKeyFinish() {
                initQCloudService();                   // cos服务初始化
                // Uses the values captured when this upload started.
                putObject(picSrcPath, plateNumber, listener);     // 上传图片
            }
        });
    }

    /**
     * 上传到腾讯云cos
     * @param picSrcPath
     * @param plateNumber   车牌号码
     * @param listener
     */
    public void upLoadImage(String picSrcPath, String plateNumber, ZHQCloudResultListener listener) {
        // Set before delegating, which takes it for this upload and clears it.
        mPlateNumber = plateNumber;
        upLoadImage(picSrcPath, listener); // 上传图片
    }

    /**
     * 上传图片
     */
    private void putObject(String picSrcPath, String plateNumber, final ZHQCloudResultListener listener) {
        if (listener == null) return;
        if (ZHStringHelper.isNullOrEmpty(picSrcPath)) {
            listener.onQCloudFail("资源错误");
            return;
        }

        PlatformCosInfoModel platformCosInfoModel = ZHPlatformCosManager.getInstance().getPlatformCosInfoModel();
        if (platformCosInfoModel == null) {
            listener.onQCloudFail("平台信息错误");
            return;
        }

        //存储桶名称
        String bucket = platformCosInfoModel.getBucket();

        //对象在存储桶中的位置，即称对象键
        // 不同的业务可以用不同的文件夹，将不同类型的图片给区分开来
        String cosPath;
        // With a plate number such as "A1", the key is "waybillFile/A1_<yyyyMMdd>_<name>.png";
        // without one it is "images/<name>.png", where <name> comes from createFileName.
        if (plateNumber != null && !TextUtils.isEmpty(plateNumber)) {
            StringBuilder builder = new StringBuilder();
            if (plateNumber != null && !TextUtils.isEmpty(plateNumber)) {
                builder.append(plateNumber).append("_");
            }
            String finalFileName = builder.append(ZHDateTimeUtils.getCurrentTime("yyyyMMdd")).append("_").append(createFileName(picSrcPath)).toString();
            cosPath = "waybillFile" + "/" + finalFileName;  //订单上传
        } else {
            cosPath = "images" + "/" + createFileName(picSrcPath); // 订单上传图片
        }
        Log.i(TAG, "cosPath = " + cosPath);

        //本地图片路径
        String srcPath = picSrcPath;

        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath, srcPath);
        //设置进度回调
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
            }
        });

        if (cosXmlService == null) {
            listener.onQCloudFail("cosXmlService信息错误");
            return;
        }

        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {

                PutObjectResult putObjectResult = (PutObjectResult) result;
                // Only a code equal to ZHHttpResponseCode.ResponseMessage_OK counts as success;
                // any other code passes on the server's message, or a generic one when that
                // message is empty.
                if (putObjectResult.httpCode == ZHHttpResponseCode.ResponseMessage_OK) {
                    String accessUrl = putObjectResult.accessUrl;
                    listener.onQCloudSuccess(accessUrl);

                } else if (ZHStringHelper.isNullOrEmpty(putObjectResult.httpMessage)) {
                    listener.onQCloudFail("上传失败");

                } else {
                    listener.onQCloudFail(putObjectResult.httpMessage);
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // A client exception takes precedence and its numeric code is turned into text by
                // getClientErrorCodeInfo; otherwise the service exception's HTTP message is passed
                // on, and if neither is present a generic server error is reported.
                if (clientException != null) {
                    clientException.printStackTrace();
                    listener.onQCloudFail(getClientErrorCodeInfo(clientException.errorCode));

                } else if (serviceException != null) {
                    serviceException.printStackTrace();
                    listener.onQCloudFail(serviceException.getHttpMessage());

                } else {
                    listener.onQCloudFail("服务器异常");
                }
            }
        });
    }

    /**
     * The name is built by createPictureHashCode from a size value, with ".png" appended: the
     * decoded bitmap's size, or 100 when the file is missing or cannot be decoded, so a name is
     * produced in every case. The bitmap is recycled straight away because only its size is used.
     */
    private String createFileName(String picSrcPath) {
        String fileName;
        if (ZHFileUtils.isFileExists(picSrcPath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(picSrcPath);
            int lenId = bitmap != null ? ZHFileUtils.getBitmapSize(bitmap) : 100;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            fileName = ZHFileUtils.createPictureHashCode(lenId) + ".png";

        } else {  // 图片已丢失
            fileName = ZHFileUtils.createPictureHashCode(100) + ".png";
        }
        return fileName;
    }

    public static class ServerCredentialProvider extends BasicLifecycleCredentialProvider {

        /**
         * 从临时密钥中返回对应的参数，确保返回的参数与当前提供的临时密钥相一致
         */
        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {

            // Both are read from the shared manager at the moment the SDK asks, so the credentials
            // follow the most recently fetched key; null is returned when either part is missing.
            TemporarySecretKeyModel temporarySecretKeyModel = ZHPlatformCosManager.getInstance().getTemporarySecretKeyModel();
            CredentialsModel credentialsModel = ZHPlatformCosManager.getInstance().getCredentialsModel();

            if (temporarySecretKeyModel == null || credentialsModel == null) {
                return null;
            }

            String tmpSecretId = credentialsModel.getTmpSecretId();
            String tmpSecretKey = credentialsModel.getTmpSecretKey();
            String token = credentialsModel.getSessionToken();
            // The start and expiry times come from the key model, not the credentials object, and
            // go unchanged to the SDK's session credentials, which set how long they count as
            // valid.
            long startTime = temporarySecretKeyModel.getStartTime();
            long expireTime = temporarySecretKeyModel.getExpiredTime();

            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, token, startTime, expireTime);
        }
    }

    /**
     * Maps COS SDK client error codes to the Chinese messages passed to onQCloudFail; any code not
     * listed yields the unknown-error text.
     */
    private String getClientErrorCodeInfo(int errorCode) {
        String infoCode = "";
        switch (errorCode) {
            case 10000:
                infoCode = "参数校验失败";
                break;
            case 10001:
                infoCode = "密钥信息校验失败";
                break;
            case 10002:
                infoCode = "SDK 配置错误";
                break;
            case 10003:
                infoCode = "输入源或者输出源错误";
                break;
            case 10004:
                infoCode = "无法支持的操作";
                break;
            case 20000:
                infoCode = "内部错误";
                break;
            case 20001:
                infoCode = "服务错误";
                break;
            case 20002:
                infoCode = "文件读写 IO 异常";
                break;
            case 20003:
                infoCode = "网络出现异常";
                break;
            case 20004:
                infoCode = "数据完整性校验失败";
                break;
            case 30000:
                infoCode = "用户已取消了请求";
                break;
            case 30001:
                infoCode = "已执行过请求";
                break;
            default:
                infoCode = "未知错误";
                break;
        }
        return infoCode;
    }

}
