/*
 * Converts between NanoHTTPD's HTTP types and the transport beans: an incoming IHTTPSession
 * becomes an IRequest, and a handled IResponse becomes a NanoHTTPD Response that carries the
 * bean's headers.
 */
package com.ellaza.android.manager.transport.sortation;

import static fi.iki.elonen.NanoHTTPD.newFixedLengthResponse;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.bean.transport.TransportBeanFactory;
import com.ellaza.android.bean.transport.TransportRequest;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;

import java.util.Map;
import java.util.Map.Entry;

/** 
 * @Description:默认的传输解析类 
 *  
 */
public class DefaultTransportParser extends AParser<IHTTPSession, IRequest, IResponse, Response>{
	
	@Override
	public IRequest parseToBSource(IHTTPSession source) {
		if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
			Log.i(LogTag.TRANSPORT_SERVER, String.format("nano 获取的原始数据为>>>%s", source));
		}
		// A null session fails loudly in debug mode; otherwise the factory's poison request is
		// returned, so the caller still gets a non-null IRequest.
		if (source == null) {
			if (GlobalUtil.isDebugMode()) {
				throw new IllegalArgumentException("从底层拿来的请求内容为空???出错了吧");
			}
			return TransportBeanFactory.getPoisonSource();
		}
		return new TransportRequest(source);
	}
	@Override
	public Response parseToTarget(IResponse source) {
		// Status.lookup maps the bean's numeric status to a NanoHTTPD Status, and the body is sent
		// as a fixed-length response using the bean's own content length.
		Response response = newFixedLengthResponse(Status.lookup(source.getStatus()), source.getMimeType(), source.getData(), source.getContentLength());
		fillHeaders(response, source.getHeaders());
		return response;
	}

	private void fillHeaders(Response response, Map<String, String> headers) {
		// A null or empty header map adds nothing, so beans need not supply headers.
		if (headers == null || headers.isEmpty()) {
			return;
		}
		for (Entry<String, String> entry : headers .entrySet()) {
			response.addHeader(entry.getKey(), entry.getValue());
		}
	}

	 
}
