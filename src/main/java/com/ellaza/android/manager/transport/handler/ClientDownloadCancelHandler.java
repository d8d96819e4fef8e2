/*
 * Forwards a client's cancel-download request to ClientAppManager using the app_token and
 * mission_token headers, then answers OK with no body.
 */
package com.ellaza.android.manager.transport.handler;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.bean.transport.StatusCode;
import com.ellaza.android.bean.transport.TransportResponse;
import com.ellaza.android.manager.ClientAppManager;

/**
 * 文件名：ClientDownloadCancelHandler.java
 * 说明：  客户端取消下载处理器
 */
public class ClientDownloadCancelHandler implements IHandlerInterceptor<IRequest, IResponse> {

    @Override
    public IResponse intecept(IChain<IRequest, IResponse> chain) {
        return handle(chain.request());
    }

    /**
     * 按请求头中的 app_token 与 mission_token 通知取消下载
     */
    private IResponse handle(IRequest request) {
        TransportResponse.Builder builder = new TransportResponse.Builder();
        // A missing header yields null from Map.get, which is passed on unchanged. The OK status
        // is built only after downloadCancel returns.
        ClientAppManager.getInstance().downloadCancel(request.getHeaders().get("app_token"),request.getHeaders().get("mission_token"));
        return builder.status(StatusCode.OK.statusCode())
                .build();
    }
}
