/*
 * Gate that lets a request continue only if a mission token check or an app token check passes.
 * Otherwise it ends the chain with UNAUTHORIZED and a "no access" text.
 */
package com.ellaza.android.manager.transport.handler;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.bean.transport.StatusCode;
import com.ellaza.android.bean.transport.TransportResponse;
import com.ellaza.android.manager.transport.TransportServerManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.Map;

public class PermissionVerificationHandler implements IHandlerInterceptor<IRequest, IResponse> {
  @Override
  public IResponse intecept(IChain<IRequest, IResponse> chain) {
    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
      Log.i(LogTag.TRANSPORT_SERVER, "现在进行权限验证");
    }
    if (checkPermission(chain.request())) {
      return chain.proceed(chain.request());
    } else {
      return TransportResponse.newJsonBuilder("无权访问")
          .status(StatusCode.UNAUTHORIZED.statusCode())
          .build();
    }
  }

  /**
   * 验证是否有权限
   *
   * @return true 表示通过验证, false 没有通过验证
   */
  private boolean checkPermission(IRequest request) {
    // The check is short-circuit: the app token path is tried only when the mission token check
    // fails.
    return checkMissionTokenPermission(request) || checkAppTokenPermission(request);
  }

  /**
   * 给我任务 token,我给你权限
   *
   * @return true 表示授权通过
   */
  private boolean checkMissionTokenPermission(IRequest request) {
    Map<String, String> headers = request.getHeaders();

    // Both the mission_token and app_token headers are required; whether the pair is accepted is
    // left to hasThisMission.
    if (headers.containsKey("mission_token")) {
      if (headers.containsKey("app_token")) {
        String missionToken = headers.get("mission_token");
        String appToken = headers.get("app_token");
        return TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.hasThisMission(appToken, missionToken);
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * 给我 app token,我给你权限
   *
   * @return true 表示授权通过
   */
  private boolean checkAppTokenPermission(IRequest request) {
    String uri = request.getUri();
    // "/first" 请求无需 token 即可通过
    if (uri.contains("/first")) {
      return true;
    }
    // 已注册的类型需要带有 app token
    boolean hasThisType = HandlerManager.InstanceHolder.HANDLER_MANAGER.hasThisType(uri);
    if (hasThisType) {
      Map<String, String> headers = request.getHeaders();
      return headers.containsKey("app_token");
    } else {
      return false;
    }
  }
}
