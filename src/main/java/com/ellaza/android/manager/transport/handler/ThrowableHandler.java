/*
 * Wraps the rest of the chain and turns any Throwable thrown further down, including the
 * AssertionError and NullPointerException raised by HandlerInterceptorChain, into an
 * INTERNAL_ERROR response carrying the throwable's text. It covers only the interceptors that run
 * after it in the list.
 */
package com.ellaza.android.manager.transport.handler;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.bean.transport.StatusCode;
import com.ellaza.android.bean.transport.TransportResponse;
import com.ellaza.android.mapbarmap.log.Log;

public class ThrowableHandler implements IHandlerInterceptor<IRequest, IResponse> {

  @Override
  public IResponse intecept(IChain<IRequest, IResponse> chain) {
    IResponse response;
    try {
      response = chain.proceed(chain.request());
    } catch (Throwable throwable) {
      response = new TransportResponse.Builder().status(StatusCode.INTERNAL_ERROR.statusCode())
          .simpleInfo(Log.toString(throwable))
          .build();
    }

    return response;
  }
}
