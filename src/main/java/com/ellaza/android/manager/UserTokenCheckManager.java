/*
 * Checks whether the logged-in user's token is still accepted by the server and reports one of
 * five TokenResult outcomes. checkToken first checks network connectivity and login state, then
 * calls requestNetCheckToken. That method sends a GET request with the token in the user_token
 * header and maps the HTTP status and JSON body to a TokenResult. The isRequesting flag is shared
 * between the request and its response callback, so only one check runs at a time and a call made
 * while one is pending is dropped. A single instance is created lazily through a holder class.
 */
package com.ellaza.android.manager;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.util.MapHttpHandlerUtil;
import com.ellaza.android.util.URLConfigs;
import com.ellaza.android.util.user.UserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于检测usertoken有效性的管理类
 */
public class UserTokenCheckManager {

  /**
   * Each outcome carries a fixed numeric code that getResultCode exposes; code inside this class
   * compares the constants themselves, never these numbers.
   */
  public enum TokenResult {
    /**
     * token检测OK
     */
    RESULT_TOKEN_OK(4560982),
    /**
     * usertoken错误
     */
    RESULT_TOKEN_ERROR(4560983),
    /**
     * 网络连接失败
     */
    RESULT_CONNECTION_FAILED(4560984),
    /**
     * 消息Json解析失败
     */
    RESULT_TOKEN_MSG_PARSE_ERROR(4560985),
    /**
     * 用户未登录
     */
    RESULT_USER_NOT_LOGIN(4560992);

    private int resultCode = 0;

    private TokenResult(int resultCode) {
      this.resultCode = resultCode;
    }

    public int getResultCode() {
      return this.resultCode;
    }
  }

  public interface TokenResultListener {
    public void onComplete(TokenResult result);
  }

  /**
   * Set before the request is sent and cleared at the start of the response callback; while it is
   * true, requestNetCheckToken returns at once, and the listener of the dropped call is never
   * invoked.
   */
  private boolean isRequesting = false;

  /**
   * 返回管理类单例
   *
   * @return 管理类单例
   */
  public static UserTokenCheckManager getInstance() {
    // The holder class is loaded on the first call, so the instance is built lazily and only once,
    // with class initialization guarding against concurrent creation.
    return ManagerHolder.INSTANCE;
  }

  /**
   * 检测Token
   */
  public void checkToken(final Listener.SimpleListener<TokenResult> listener) {
    // With no network, or with no logged-in user, the method returns without calling the listener,
    // so callers must not wait for a result in those cases.
    if (!NetStatusManager.getInstance().isConnected()) {
      return;
    }
    if (UserInfoManager.getInstance().isLogin()) {
      requestNetCheckToken(new TokenResultListener() {
        @Override
        public void onComplete(TokenResult result) {
          // The caller is notified before the debug logging, so the branches below only mirror the
          // result already passed on.
          listener.onEvent(result);
          if (result == TokenResult.RESULT_TOKEN_OK) {
            if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
              Log.d(LogTag.USER_CENTER, " -->> " + "用户已登录");
            }
          } else if (result == TokenResult.RESULT_CONNECTION_FAILED) {
            if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
              Log.d(LogTag.USER_CENTER, " -->> " + "网络请求失败");
            }
          } else if (result == TokenResult.RESULT_TOKEN_ERROR) {
            if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
              Log.d(LogTag.USER_CENTER, " -->> " + "用户token失效");
            }
          } else if (result == TokenResult.RESULT_TOKEN_MSG_PARSE_ERROR) {
            if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
              String errMsg = " -->> " + URLConfigs.USER_TOKEN_CHECK_URL + " Json解析失败!";
              Log.d(LogTag.USER_CENTER, "" + errMsg);
            }
          } else if (result == TokenResult.RESULT_USER_NOT_LOGIN) {
            if (Log.isLoggable(LogTag.USER_CENTER, 2)) {
              Log.d(LogTag.USER_CENTER, " -->> " + "用户未登录");
            }
          }
        }
      });
    }
  }

  /**
   * 网络请求Token
   */

  private void requestNetCheckToken(final TokenResultListener listener) {
    if (this.isRequesting) {
      return;
    }
    // Turns false into true, because the guard above has already returned if it was true.
    this.isRequesting = !this.isRequesting;
    HttpHandler handler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
    handler.setRequest(URLConfigs.USER_TOKEN_CHECK_URL, HttpHandler.HttpRequestType.GET);
    handler.setCache(HttpHandler.CacheType.NOCACHE);
    handler.setGzip(false);
    // Reads the token from the stored user info; checkToken only reaches this point after
    // isLogin() returned true.
    handler.setHeader(
        "user_token",
        UserInfoManager.getInstance().getUserInfo().getUserToken());
    handler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {

      @Override
      public void onResponse(int httpCode, String str, byte[] body) {
        // Cleared before any branch, so every response, including a parse failure, lets the next
        // check through.
        UserTokenCheckManager.this.isRequesting = false;
        if (body != null && Log.isLoggable(LogTag.USER_CENTER, 2)) {
          String json = new String(body);
          Log.d(
              LogTag.USER_CENTER,
              " -->> " + ",onResponse() httpCode=" + httpCode + ",str=" + str + ",json=" + json);
        }

        // Example: a 200 body of {"login":false} gives RESULT_USER_NOT_LOGIN, {"code":1080} gives
        // RESULT_TOKEN_ERROR, and {"code":500} or a body with neither key gives
        // RESULT_TOKEN_MSG_PARSE_ERROR. When both keys are present, login wins.
        if (httpCode == 200) {
          try {
            JSONObject jsonObj = new JSONObject(new String(body));
            if (jsonObj.has("login")) {
              if (jsonObj.getBoolean("login")) {// 用户已经登录
                listener.onComplete(TokenResult.RESULT_TOKEN_OK);
              } else {// 用户未登录
                listener.onComplete(TokenResult.RESULT_USER_NOT_LOGIN);
              }
            } else if (jsonObj.has("code")) {
              if (jsonObj.getInt("code") == 1080) {// token错误
                listener.onComplete(TokenResult.RESULT_TOKEN_ERROR);
              } else if (jsonObj.getInt("code") == 200) {// token正确
                listener.onComplete(TokenResult.RESULT_TOKEN_OK);
              } else {
                listener.onComplete(TokenResult.RESULT_TOKEN_MSG_PARSE_ERROR);
              }
            } else {
              listener.onComplete(TokenResult.RESULT_TOKEN_MSG_PARSE_ERROR);
            }
          } catch (JSONException exp) {
            exp.printStackTrace();
            listener.onComplete(TokenResult.RESULT_TOKEN_MSG_PARSE_ERROR);
          }
        } else {
          // For statuses other than 200, 1080 maps to a token error and 403 to not logged in; any
          // other status, including server errors, is reported as a connection failure.
          if (httpCode == 1080) {
            // 用户token错误
            listener.onComplete(TokenResult.RESULT_TOKEN_ERROR);
          } else if (httpCode == 403) {
            // 用户未登录
            listener.onComplete(TokenResult.RESULT_USER_NOT_LOGIN);
          } else {
            listener.onComplete(TokenResult.RESULT_CONNECTION_FAILED);
          }
        }
      }
    });
    // Starts the request; the result reaches the caller only through the listener set above.
    handler.execute();
  }

  private static class ManagerHolder {
    private static final UserTokenCheckManager INSTANCE = new UserTokenCheckManager();
  }

  private UserTokenCheckManager() {

  }
}
