/*
 * Contract for one step of request handling. intecept reads chain.request() and then either builds
 * its own response or calls proceed, possibly with a replacement request, to delegate to the next
 * step. The value it returns must be non-null.
 */
package com.ellaza.android.manager.transport.handler;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;

/**
 * 该接口的作用:
 *
 * 1. 该接口作用为拦截器,主要是接受请求数据,返回响应数据<br />
 * 2. 每次该过程在严格的顺序内执行,最后整个链的返回值一定要有非空值,保证连接的另一端收到响应
 *
 * @see IChain
 */
public interface IHandlerInterceptor<Req extends IRequest, Res extends IResponse> {

  Res intecept(IChain<Req, Res> chain);

  interface IChain<Req extends IRequest, Res extends IResponse> {
    Req request();

    Res proceed(Req request);
  }
}
