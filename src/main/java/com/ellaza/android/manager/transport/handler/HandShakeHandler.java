/*
 * Handles the handshake request that registers a client device. It expects the request to arrive
 * already wrapped by JsonParamsHandler, and it reads eight fields from the parsed JSON. It then
 * recomputes an MD5 signature over those fields plus a fixed salt and compares it with the
 * signature the client sent. On a match, it builds a ClientDevice, registers it with
 * TransportServerManager to obtain a token, and replies with this app's own identity plus that
 * token. It never calls proceed, so it always ends the chain: code -1 means missing parameters and
 * -2 means a bad signature.
 */
package com.ellaza.android.manager.transport.handler;

import androidx.annotation.NonNull;

import com.ellaza.android.bean.transport.ClientDevice;
import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.bean.transport.TransportResponse;
import com.ellaza.android.manager.transport.TransportServerManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.json.JsonObjectBuilder;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.util.AndroidUtil;
import com.ellaza.android.util.MD5Util;

import org.json.JSONObject;

public class HandShakeHandler implements IHandlerInterceptor<IRequest, IResponse> {
  @Override
  public IResponse intecept(IChain<IRequest, IResponse> chain) {
    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
      Log.i(LogTag.TRANSPORT_SERVER, "HandShakeHandler >> 握手类型的处理器正在处理");
    }
    // The result of handle goes straight back to the caller; no later interceptor runs after this
    // one.
    return handle(chain.request());
  }

  @NonNull
  private IResponse handle(IRequest request) {
    // Only a JsonParamsRequest carries parsed JSON, so a request without the "p" parameter reaches
    // here unwrapped and gets the same -1 reply as a request with missing fields.
    if (!(request instanceof JsonParamsHandler.JsonParamsRequest)) {
      return new TransportResponse.JsonBuilder(-1, "参数缺失").build();
    }
    JsonParamsHandler.JsonParamsRequest jRequest = (JsonParamsHandler.JsonParamsRequest) request;
    JSONObject jsonParams = jRequest.getJsonParams();
    // With a null fallback, any absent key becomes null. The -1 fallback for version_code means a
    // client that really sends -1 is treated as missing.
    String versionName = jsonParams.optString("version_name", null);
    int versionCode = jsonParams.optInt("version_code", -1);
    String appName = jsonParams.optString("app_name", null);
    String appId = jsonParams.optString("app_id", null);
    String deviceType = jsonParams.optString("device_type", null);
    String deviceName = jsonParams.optString("device_name", null);
    String deviceId = jsonParams.optString("device_id", null);
    String signature = jsonParams.optString("signature", null);
    if (versionName != null && versionCode != -1 && appName != null && appId != null
        && deviceType != null && deviceName != null && deviceId != null && signature != null) {
      // The fields are joined with no separator in exactly this order, with versionCode in decimal
      // (for example, 12 adds "12"), then the salt is appended. A client must build the same
      // string, and the string comparison is case-sensitive, so the client's hex digest must match
      // MD5Util's letter case.
      String tempSignature =
          MD5Util.getMD5String(versionName + versionCode + appName + appId + deviceType + deviceName
              + deviceId + "<SIGNATURE_SALT>");
      if (tempSignature.equals(signature)) {
        ClientDevice clientDevice =
            new ClientDevice.Builder().versionName(versionName)
                .versionCode("" + versionCode)
                .appName(appName)
                .appId(appId)
                .deviceType(deviceType)
                .deviceName(deviceName)
                .deviceId(deviceId)
                .signature(signature)
                .build();
        if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
          Log.i(LogTag.TRANSPORT_SERVER, String.format("获现在要添加设备: %s", clientDevice.toString()));
        }
        // Reports this side as "mobile" or "car" from the saved preference, so the client learns
        // which role it is paired with.
        String myDeviceType = PreferencesConfig.getIsMobile() ? "mobile" : "car";
        String myDeviceName = AndroidUtil.getDeviceName();
        JsonObjectBuilder builder = JsonObjectBuilder.create();
        builder.put("app_name", AndroidUtil.getAppName(GlobalUtil.getContext()));
        builder.put("app_id", AndroidUtil.getAppPackageName(GlobalUtil.getContext()));
        builder.put("version_name", AndroidUtil.getAppVersionName(GlobalUtil.getContext()));
        builder.put("version_code", AndroidUtil.getAppVersionCode2Int(GlobalUtil.getContext()));
        builder.put("device_type", myDeviceType);
        builder.put("device_name", myDeviceName);
        // This side sends an empty device_id, not a real identifier.
        builder.put("device_id", "");

        // addDevice is called only after the signature matches. The token it returns goes back to
        // the client under the key appToken.
        String token = TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.addDevice(clientDevice);

        builder.put("appToken", token);
        return new TransportResponse.JsonBuilder(builder.build()).build();
      } else {
        return new TransportResponse.JsonBuilder(-2, "签名错误").build();
      }

    } else {
      return new TransportResponse.JsonBuilder(-1, "参数缺失").build();
    }
  }
}
