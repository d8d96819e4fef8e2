/*
 * Handles a client's request to end its connection. If the server manager knows the device named
 * by the app_token header, the handler tells the server controller the client said bye and answers
 * JSON "ok"; otherwise it answers with NOT_FOUND status.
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

/**
 * <p/>
 * 文件名：ByeHandler.java<br>
 * 说明：  处理客户端结束连接的请求。
 */

public class ByeHandler implements IHandlerInterceptor<IRequest, IResponse> {
    @Override
    public IResponse intecept(IChain<IRequest, IResponse> chain) {
        if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
            Log.i(LogTag.TRANSPORT_SERVER, "是结束类型的处理器正在处理");
        }
        return handle(chain.request());
    }

    private IResponse handle(IRequest request) {
        String appToken = request.getHeaders().get("app_token");

        // The token is passed as read from the header; if the header is absent, Map.get returns
        // null.
        if (TransportServerManager.InstanceHolder.TRANSPORT_SERVER_MANAGER.hasThisDevice(appToken)) {
            TransportServerController.InstanceHolder.TRANSPORT_SERVER_CONTROLLER.clientSayBye(appToken);
            return TransportResponse.newJsonBuilder("ok").build();
        } else {
            return TransportResponse.newJsonBuilder("未曾连接过服务器")
                    .status(StatusCode.NOT_FOUND.statusCode()).build();
        }

    }
}
