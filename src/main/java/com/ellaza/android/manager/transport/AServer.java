/*
 * Base HTTP server on NanoHTTPD that handles each request in three steps. The parser turns the
 * session into a request object, the subclass's `handle` produces a response object, and the
 * parser turns that into the HTTP `Response` returned.
 */
package com.ellaza.android.manager.transport;

import androidx.annotation.Nullable;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.manager.transport.sortation.AParser;
import fi.iki.elonen.NanoHTTPD;

/**
 * 
 * @param <Req>
 *            命令
 * @param <Res>
 *            返回值
 */
public abstract class AServer<Req extends IRequest, Res extends IResponse>
		extends NanoHTTPD {
	protected AParser<IHTTPSession, Req, Res, Response> parser;

	public AServer(@Nullable String host, int port,
			AParser<IHTTPSession, Req, Res, Response> parser) {
		super(host, port);
		this.parser = parser;
	}

	@Override
	public Response serve(IHTTPSession session) {
		// The base class's own response is discarded; only the parsed and handled result is
		// returned.
		super.serve(session);
		Req req = parser.parseToBSource(session);
		Res res = handle(req);
		return parser.parseToTarget(res);
	}

	/**
	 * 
	 * @param request
	 */
	protected abstract Res handle(Req request);

}
