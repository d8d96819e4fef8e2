/*
 * Handles the periodic heartbeat sent by a connected client, identified by its app_token header.
 * If the controller refuses command fetching for that token, it replies with SERVICE_UNAVAILABLE.
 * Otherwise, it cancels the previous disconnect monitor, marks the client connected, fetches any
 * pending commands, arms a new disconnect monitor, and replies with either the commands or a "no
 * command" text with OK. It never calls proceed.
 */
package com.ellaza.android.manager.transport.handler;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.bean.transport.StatusCode;
import com.ellaza.android.bean.transport.TransportResponse;
import com.ellaza.android.controller.TransportServerController;
import com.ellaza.android.manager.transport.TransportServerManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import org.json.JSONObject;

public class HeartBeatHandler implements IHandlerInterceptor<IRequest, IResponse> {
  @Override
  public IResponse intecept(IChain<IRequest, IResponse> chain) {
    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
      Log.i(LogTag.TRANSPORT_SERVER, "HeartBeatHandler 心跳类型的处理器正在处理");
    }
    return handle(chain.request());
  }

  private IResponse handle(IRequest request) {
    String appToken = request.getHeaders().get("app_token");
    // The busy check comes first, so a rejected heartbeat changes neither the monitor nor the
    // connection state.
    if (!TransportServerController.InstanceHolder.TRANSPORT_SERVER_CONTROLLER.canGetCommands(appToken)) {
      if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
        Log.i(LogTag.TRANSPORT_SERVER, "服务器很忙,暂时不能处理你的请求");
      }
      return TransportResponse.newJsonBuilder("服务器很忙,暂时不能处理你的请求")
          .status(StatusCode.SERVICE_UNAVAILABLE.statusCode())
          .build();
    }

    // Cancelling here and re-arming only after the commands are fetched means each accepted
    // heartbeat restarts the monitor for this token.
    TransportServerController.InstanceHolder.TRANSPORT_SERVER_CONTROLLER.cancleLastDisconnectMonitor(appToken);

    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
      Log.i(LogTag.TRANSPORT_SERVER, "HeartBeatHandler 接收到客户端的心跳请求,appToken为:%s",
            appToken);
    }
    // 通知控制器该 token 对应的客户端已连接
    TransportServerController.InstanceHolder.TRANSPORT_SERVER_CONTROLLER.clientConnected(appToken);

    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
      Log.i(LogTag.TRANSPORT_SERVER, "getCommands --> 开始获取 token :%s 对应的命令", appToken);
    }
    JSONObject commandsJson = TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.getCommandsJson(appToken);

    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
      Log.i(LogTag.TRANSPORT_SERVER, "getCommands --> 获取结束 token :%s 对应的命令", appToken);
    }

    TransportServerController.InstanceHolder.TRANSPORT_SERVER_CONTROLLER.openDisconnectMonitor(appToken);

    // A null value means no commands are pending for this token.
    if (commandsJson != null) {
      if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
        Log.i(LogTag.TRANSPORT_SERVER, "HeartBeatHandler 现在有命令需要客户端去做");
      }
      return TransportResponse.newJsonBuilder(commandsJson).build();
    } else {
      if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
        Log.i(LogTag.TRANSPORT_SERVER, "HeartBeatHandler has no command");
      }
      return TransportResponse.newJsonBuilder("暂无指令").status(StatusCode.OK.statusCode()).build();
    }
  }
}
