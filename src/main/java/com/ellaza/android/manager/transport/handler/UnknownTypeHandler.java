/*
 * Stops requests whose URI has no registered business handler, replying with INTERNAL_ERROR and a
 * message naming the URI. A URI with a registered handler continues unchanged. Because
 * getInterceptors appends nothing for an unregistered type, this check keeps such a request from
 * calling proceed past the end of the list when this handler is in the common list.
 */
package com.ellaza.android.manager.transport.handler;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.bean.transport.StatusCode;
import com.ellaza.android.bean.transport.TransportResponse;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

public class UnknownTypeHandler implements IHandlerInterceptor<IRequest, IResponse> {

  @Override
  public IResponse intecept(IChain<IRequest, IResponse> chain) {
    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
      Log.i(LogTag.TRANSPORT_SERVER, "现在是 UnknownTypeHandler 正在处理");
    }

    // The whole URI is used as the type key, and a null or empty URI counts as unregistered.
    if (!HandlerManager.InstanceHolder.HANDLER_MANAGER.hasThisType(chain.request()
        .getUri())) {
      TransportResponse.Builder builder = new TransportResponse.Builder();

      builder.simpleInfo(String.format("没注册此类型的处理器: %s", chain.request()
          .getUri()))
          .status(StatusCode.INTERNAL_ERROR.statusCode());
      return builder.build();
    } else {
      return chain.proceed(chain.request());
    }
  }
}
