/*
 * One node of the interceptor chain. Each proceed call runs the interceptor at index and hands it
 * a new node positioned at index + 1. As a result, interceptors run in list order, and each one
 * decides whether the rest run at all. Nodes are immutable and all share the same list.
 */
package com.ellaza.android.manager.transport.handler;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.List;

/**
 * 处理器链 请求预处理器链和处理器的链表中的一个节点
 */
public class HandlerInterceptorChain implements IHandlerInterceptor.IChain<IRequest, IResponse> {

  private final IRequest mRequest;
  private final List<IHandlerInterceptor<IRequest, IResponse>> interceptors;
  private final int index;

  public HandlerInterceptorChain(IRequest iRequest,
      List<IHandlerInterceptor<IRequest, IResponse>> interceptors, int index) {
    this.mRequest = iRequest;
    this.interceptors = interceptors;
    this.index = index;
  }

  @Override
  public IRequest request() {
    return mRequest;
  }

  @Override
  public IResponse proceed(IRequest request) {
    // The last interceptor in the list must answer by itself. For example, with three
    // interceptors, a proceed call on the node at index 3 throws AssertionError.
    if (index >= interceptors.size()) {
      throw new AssertionError();
    }
    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
      Log.i(LogTag.TRANSPORT_SERVER, "现在正在使用第 %s 个处理器处理数据", index + 1);
    }

    IHandlerInterceptor<IRequest, IResponse> interceptor = interceptors.get(index);

    // The request argument, not mRequest, goes to the next node, so an interceptor can substitute
    // a wrapped request, as JsonParamsHandler does.
    IResponse intecept = interceptor.intecept(new HandlerInterceptorChain(request, interceptors, index + 1));
    // A null response becomes an exception naming the interceptor, which enforces the rule that
    // the chain must always produce a reply.
    if (intecept == null) {
      throw new NullPointerException("HandlerInterceptor:" + interceptor + "return null");
    } else {
      return intecept;
    }
  }
}
