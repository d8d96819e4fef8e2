/*
 * Routes each IRequest through a chain of interceptors chosen by its URI and returns the chain's
 * IResponse. Construction fills the shared HandlerManager singleton, so the lookup in chainHandle
 * depends on a station having been built first. InstanceHolder provides one lazily created
 * station, and creating it performs that registration. Handling keeps no state of its own.
 */
package com.ellaza.android.manager.transport.sortation;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.manager.transport.handler.ByeHandler;
import com.ellaza.android.manager.transport.handler.ClientDownloadCancelHandler;
import com.ellaza.android.manager.transport.handler.ClientDownloadFinishHandler;
import com.ellaza.android.manager.transport.handler.ClientDownloadHandler;
import com.ellaza.android.manager.transport.handler.ClientDownloadProgressHandler;
import com.ellaza.android.manager.transport.handler.HandShakeHandler;
import com.ellaza.android.manager.transport.handler.HandlerInterceptorChain;
import com.ellaza.android.manager.transport.handler.HandlerManager;
import com.ellaza.android.manager.transport.handler.HeartBeatHandler;
import com.ellaza.android.manager.transport.handler.IHandlerInterceptor;
import com.ellaza.android.manager.transport.handler.JsonParamsHandler;
import com.ellaza.android.manager.transport.handler.LocalDataSyncHandle;
import com.ellaza.android.manager.transport.handler.PermissionVerificationHandler;
import com.ellaza.android.manager.transport.handler.ThrowableHandler;
import com.ellaza.android.manager.transport.handler.UnknownTypeHandler;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.List;

/** 
 * @Description:默认的站 
 *  
 */
public class DefaultTreatmentStation extends ATreatmentStation<IRequest, IResponse>{
	
	public DefaultTreatmentStation() {
		registeHandlerInterceptors();
	}

	/**
	 * Registers four interceptors with a null path, in the listed order (throwable, JSON params,
	 * permission check, unknown type), then eight handlers that are each bound to one URI path
	 * such as /first or /datastore/download.
	 */
	private void registeHandlerInterceptors() {
		/** 默认的检测拦截器*/
		@SuppressWarnings("unchecked")
		IHandlerInterceptor<IRequest, IResponse>[] defaultHandlerInterceptors = new IHandlerInterceptor[]{
			  new ThrowableHandler()
			, new JsonParamsHandler()
			, new PermissionVerificationHandler()
			, new UnknownTypeHandler()
		};
		for (IHandlerInterceptor<IRequest, IResponse> handlerInterceptor : defaultHandlerInterceptors) {
			HandlerManager.InstanceHolder.HANDLER_MANAGER.registerHandler(null, handlerInterceptor);
		}
		/**按路径注册处理器*/
		HandlerManager.InstanceHolder.HANDLER_MANAGER.registerHandler("/first", new HandShakeHandler());
		HandlerManager.InstanceHolder.HANDLER_MANAGER.registerHandler("/commands", new HeartBeatHandler());
		HandlerManager.InstanceHolder.HANDLER_MANAGER.registerHandler("/bye", new ByeHandler());
		HandlerManager.InstanceHolder.HANDLER_MANAGER.registerHandler("/datastore/download", new ClientDownloadHandler());
		HandlerManager.InstanceHolder.HANDLER_MANAGER.registerHandler("/datastore/download_cancel", new ClientDownloadCancelHandler());
		HandlerManager.InstanceHolder.HANDLER_MANAGER.registerHandler("/datastore/download_progress", new ClientDownloadProgressHandler());
		HandlerManager.InstanceHolder.HANDLER_MANAGER.registerHandler("/datastore/download_finish", new ClientDownloadFinishHandler());
		HandlerManager.InstanceHolder.HANDLER_MANAGER.registerHandler("/datastore/local_data_info", new LocalDataSyncHandle());
		
	}
	/**
	 * Delegates straight to chainHandle, so the station adds nothing beyond the chain itself.
	 */
	@Override
	public IResponse handle(IRequest requestParam) {
		return chainHandle(requestParam);
	}

	/**    
	 * 处理job
	 * @param requestParam 封装出的通用请求
	 * @return TargetResponse
	 */    
	private IResponse chainHandle(IRequest requestParam) {
		// The URI is the only key used to pick interceptors, and the size of the returned list is
		// logged before the chain runs.
		String uri = fetchUri(requestParam);
		List<IHandlerInterceptor<IRequest, IResponse>> interceptors = HandlerManager.InstanceHolder.HANDLER_MANAGER.getInterceptors(uri);
		if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
			Log.i(LogTag.TRANSPORT_SERVER, "此类型: %s 共有 %s 个处理器参加其处理过程", uri, interceptors.size());
		}
		// The chain starts at index 0, and proceed receives the same request the chain was built
		// with, so the first interceptor in the list sees it first.
		return new HandlerInterceptorChain(requestParam, interceptors, 0).proceed(requestParam);
	}

	private String fetchUri(IRequest requestParam) {
		return requestParam.getUri();
	}
	
	/**
	 * @Description:实例持有类
	 * 
	 */
	public static final class InstanceHolder{
		/**
		 * Holder-class idiom: the station and its handler registration are created once, when
		 * InstanceHolder is first used.
		 */
		public static final DefaultTreatmentStation DEFAULT_TREATMENT_STATION = new DefaultTreatmentStation();
	}
}
