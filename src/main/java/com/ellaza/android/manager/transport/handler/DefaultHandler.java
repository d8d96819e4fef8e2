/*
 * Logs and passes the request unchanged to the next interceptor, returning whatever that
 * interceptor produces.
 */
package com.ellaza.android.manager.transport.handler;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

/**
 * <p/>
 * 文件名：DefaultHandler.java<br>
 * 说明：  处理默认的请求。
 * 策略：  默认转发给下一个处理器。
 */

public class DefaultHandler implements IHandlerInterceptor<IRequest, IResponse> {

    @Override
    public IResponse intecept(IChain<IRequest, IResponse> chain) {
        if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
            Log.i(LogTag.TRANSPORT_SERVER, "是默认类型的处理器正在处理");
        }
        // Unlike the other handlers here, it does not answer the request itself; the response
        // comes from further down the chain.
        return chain.proceed(chain.request());
    }
}
