/*
 * Stores a client's reported progress (as a double) and remaining time (as a long) in
 * ClientAppManager, then calls updateProgress and answers OK.
 */
package com.ellaza.android.manager.transport.handler;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.bean.transport.StatusCode;
import com.ellaza.android.bean.transport.TransportResponse;
import com.ellaza.android.manager.ClientAppManager;

/**
 * 文件名：ClientDownloadProgressHandler.java
 * 说明：  客户端传输文件功能进度处理器
 */
public class ClientDownloadProgressHandler implements IHandlerInterceptor<IRequest, IResponse> {

    @Override
    public IResponse intecept(IChain<IRequest, IResponse> chain) {
        return handle(chain.request());
    }

    private IResponse handle(IRequest request) {
        TransportResponse.Builder builder = new TransportResponse.Builder();
        // A missing parameter makes Double.valueOf or Long.valueOf throw; a non-numeric one gives
        // NumberFormatException. Neither is caught here.
        ClientAppManager.getInstance().setProgress(Double.valueOf(request.getParamValue("progress")));
        ClientAppManager.getInstance().setRemainingTime(Long.valueOf(request.getParamValue("remainingTime")));
        // Called after both setters, so the update sees both new values.
        ClientAppManager.getInstance().updateProgress();
        return builder.status(StatusCode.OK.statusCode())
                .build();
    }
}
