/*
 * Reports a finished client download to ClientAppManager with the availableSize parameter read as
 * a long, using 0 when StringUtil.isEmpty reports it empty, then answers OK.
 */
package com.ellaza.android.manager.transport.handler;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.bean.transport.StatusCode;
import com.ellaza.android.bean.transport.TransportResponse;
import com.ellaza.android.manager.ClientAppManager;
import com.ellaza.android.mapbarmap.util.StringUtil;

/**
 * 文件名：ClientDownloadFinishHandler.java
 * 说明：  客户端下载完成处理器
 */
public class ClientDownloadFinishHandler implements IHandlerInterceptor<IRequest, IResponse> {

    @Override
    public IResponse intecept(IChain<IRequest, IResponse> chain) {
        return handle(chain.request());
    }

    private IResponse handle(IRequest request) {
        TransportResponse.Builder builder = new TransportResponse.Builder();
        String downloadfinish = request.getParamValue("availableSize");
        if(!StringUtil.isEmpty(downloadfinish)){
            // Long.valueOf throws NumberFormatException for a non-numeric value such as "12kb",
            // and this method does not catch it.
            ClientAppManager.getInstance().downloadfinish(Long.valueOf(downloadfinish));
        }else{
            ClientAppManager.getInstance().downloadfinish(0L);
        }
        return builder.status(StatusCode.OK.statusCode())
                .build();
    }
}
