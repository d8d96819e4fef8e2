/*
 * Registry of interceptors, kept in two groups. Common interceptors have no type; they run for
 * every request in registration order and live in an ArrayList guarded by a read/write lock.
 * Business handlers are kept one per type in a concurrent map, and other handlers look them up
 * using the request URI as the type. getInterceptors assembles a fresh list for each request: the
 * common interceptors first, then the matching business handler last. A single shared instance is
 * reached through InstanceHolder.
 */
package com.ellaza.android.manager.transport.handler;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HandlerManager {

  /**
   * The lock guards only mInterceptors; the ConcurrentHashMap handles its own concurrency.
   */
  private final ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();
  private final Lock readLock = mReadWriteLock.readLock();
  private final Lock writeLock = mReadWriteLock.writeLock();

  /**
   * 整个 server 的拦截处理器
   */
  private List<IHandlerInterceptor<IRequest, IResponse>> mInterceptors = new ArrayList<>();

  /**
   * 与各个类型处理器的映射
   */
  private ConcurrentHashMap<String, IHandlerInterceptor<IRequest, IResponse>> mInterceptorMap = new ConcurrentHashMap<>();

  /**
   * 添加一个与 type 对应的处理器
   * <p/>
   * 如果 type 为空,则将该处理器加入 mInterceptors,否则加入 mInterceptorMap
   *
   * @param type        该处理器相应的处理类型
   * @param interceptor 拦截处理器
   */
  public void registerHandler(@Nullable String type, IHandlerInterceptor<IRequest, IResponse> interceptor) {
    // A null interceptor throws in debug mode and is silently ignored otherwise.
    if (interceptor == null) {
      if (GlobalUtil.isDebugMode()) {
        throw new IllegalArgumentException("不允许添加空处理器");
      } else {
        return;
      }
    }
    if (TextUtils.isEmpty(type)) {
      writeLock.lock();
      try {
        // Duplicates are detected with equals, so registering the same instance twice still runs
        // it only once per request.
        if (!mInterceptors.contains(interceptor)) {
          mInterceptors.add(interceptor);
        }
      } finally {
        writeLock.unlock();
      }
    } else {
      // The first handler registered for a type wins. A later registration only logs a warning,
      // and putIfAbsent keeps the existing entry.
      boolean containsKey = mInterceptorMap.containsKey(type);
      if (containsKey) {
        if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 4)) {
          Log.w(LogTag.TRANSPORT_SERVER, String.format("已有对 %s 类型的处理器,不能重复添加相同的处理器!考虑是否改为公用处理器?", type));
        }
        GlobalUtil.isDebugMode();
      }
      mInterceptorMap.putIfAbsent(type, interceptor);
    }
  }

  /**
   * 获得该类型的拦截链
   *
   * @param type 处理类型
   * @return 拦截链, 一定保证有值
   */
  public List<IHandlerInterceptor<IRequest, IResponse>> getInterceptors(@Nullable String type) {
    // The common list is copied under the read lock, so no lock is held while the chain runs.
    // Registrations made during a request do not change that request's chain.
    List<IHandlerInterceptor<IRequest, IResponse>> list = new ArrayList<>();
    readLock.lock();
    try {
      list.addAll(mInterceptors);
    } finally {
      readLock.unlock();
    }

    IHandlerInterceptor<IRequest, IResponse> targetHandler = getTargetHandler(type);

    if (targetHandler != null) {
      if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
        Log.i(LogTag.TRANSPORT_SERVER, "找到了 %s 类型对应的业务处理器", type);
      }
      // The business handler is appended last, so it runs after every common interceptor. With no
      // match, the list holds only the common interceptors, and one of them must answer without
      // calling proceed.
      list.add(targetHandler);
    }
    return list;
  }

  /**
   * 判断是否存在此处理器
   *
   * @param type 类型
   * @return true 存在, false 不存在
   */
  public boolean hasThisType(String type) {
    // A null or empty type always reports false.
    if (TextUtils.isEmpty(type)) {
      return false;
    }
    return mInterceptorMap.containsKey(type);
  }

  /**
   * 通过 type 获取到 mInterceptorMap 中对应的处理器
   *
   * @param type 处理类型
   * @return 相应的处理器, 可能为空
   */
  @Nullable
  private IHandlerInterceptor<IRequest, IResponse> getTargetHandler(String type) {
    // Returns null for an empty type or an unregistered one; debug mode only adds a log line.
    if (TextUtils.isEmpty(type)) {
      return null;
    } else {
      IHandlerInterceptor<IRequest, IResponse> iRequestIResponseIHandlerInterceptor = mInterceptorMap.get(type);
      if (iRequestIResponseIHandlerInterceptor == null) {
        if (GlobalUtil.isDebugMode()) {
          if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
            Log.i(LogTag.TRANSPORT_SERVER, String.format("未指定此类型对应的处理器: %s", type));
          }
          return null;
        } else {
          return null;
        }
      } else {
        return iRequestIResponseIHandlerInterceptor;
      }
    }
  }

  public static final class InstanceHolder {

    /**
     * Created when InstanceHolder is first accessed, through ordinary class initialization.
     */
    public static final HandlerManager HANDLER_MANAGER = new HandlerManager();

  }
}
