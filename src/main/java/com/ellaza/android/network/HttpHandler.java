package com.ellaza.android.network;

import android.content.Context;

import com.ellaza.android.Configs;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request: the caller sets URL, method, parameters and headers, then execute() sends it
 * on a worker thread. The listener is called on that worker thread with the status code, the
 * status message and the body; a request that gets no answer reaches it with code -1, the error
 * message and a null body.
 */
public class HttpHandler {

	/** Status code handed to the listener when no HTTP answer came (refused, timed out, ...). */
	public static final int ERROR_CODE = -1;

	private static final OkHttpClient CLIENT = new OkHttpClient();
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	/** The request last started in each group; a newer one of the same group cancels it. */
	private static final Map<String, HttpHandler> GROUPS = new HashMap<String, HttpHandler>();

	protected final Context context;
	private String url;
	private HttpRequestType requestType = HttpRequestType.GET;
	private CacheType cacheType;
	private boolean gzip = true;
	private int connectTimeOut = -1;
	private int retryNumber = 3;
	private String group;
	private byte[] postData;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final Map<String, String> paramete = new LinkedHashMap<String, String>();
	private final Map<String, String> postParamete = new LinkedHashMap<String, String>();
	private HttpHandlerListener httpHandlerListener;
	private volatile Call call;
	private volatile boolean canceled;
	private volatile org.apache.http.HttpResponse sourceResponse;

	public HttpHandler(Context context) {
		this.context = context;
	}

	public void setRequest(String url, HttpRequestType requestType) {
		this.url = url;
		this.requestType = requestType;
	}

	public void setHttpHandlerListener(HttpHandlerListener listener) {
		this.httpHandlerListener = listener;
	}

	public void setCache(CacheType cacheType) {
		this.cacheType = cacheType;
	}

	/**
	 * With gzip the body may come compressed and is unpacked before the listener sees it.
	 */
	public void setGzip(boolean gzip) {
		this.gzip = gzip;
	}

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	/** A parameter sent in the URL's query. */
	public void addParamete(String name, String value) {
		paramete.put(name, value);
	}

	/** A form parameter sent in the body of a POST. */
	public void addPostParamete(String name, String value) {
		postParamete.put(name, value);
	}

	/** The raw body of a POST, sent with the Content-Type header set on this handler. */
	public void setPostData(byte[] postData) {
		this.postData = postData;
	}

	public void setConnectTimeOut(int millis) {
		this.connectTimeOut = millis;
	}

	/** How many times a request that got no answer is sent again. */
	public void setRetryNumber(int retryNumber) {
		this.retryNumber = retryNumber;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	/** The last answer received, with its status line and headers. */
	public org.apache.http.HttpResponse getSourceResponse() {
		return sourceResponse;
	}

	public void execute(String url) {
		this.url = url;
		execute();
	}

	public void execute() {
		final Request request;
		try {
			request = buildRequest();
		} catch (IllegalArgumentException e) {
			deliver(ERROR_CODE, String.valueOf(e.getMessage()), null);
			return;
		}
		if (group != null) {
			synchronized (GROUPS) {
				HttpHandler previous = GROUPS.put(group, this);
				if (previous != null && previous != this) {
					previous.cancel();
				}
			}
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				send(request);
			}
		});
	}

	private void cancel() {
		canceled = true;
		Call c = call;
		if (c != null) {
			c.cancel();
		}
	}

	private Request buildRequest() {
		HttpUrl.Builder urlBuilder = HttpUrl.get(Configs.serverUrl(url)).newBuilder();
		for (Map.Entry<String, String> e : paramete.entrySet()) {
			urlBuilder.addQueryParameter(e.getKey(), e.getValue());
		}
		Request.Builder builder = new Request.Builder().url(urlBuilder.build());
		for (Map.Entry<String, String> e : headers.entrySet()) {
			builder.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		if (!gzip) {
			builder.header("Accept-Encoding", "identity");
		}
		if (cacheType == CacheType.NOCACHE) {
			builder.header("Cache-Control", "no-cache");
		}
		if (requestType == HttpRequestType.POST) {
			RequestBody body;
			if (postData != null) {
				String type = headers.get("Content-Type");
				body = RequestBody.create(type == null ? null : MediaType.parse(type), postData);
			} else {
				FormBody.Builder form = new FormBody.Builder();
				for (Map.Entry<String, String> e : postParamete.entrySet()) {
					form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
				}
				body = form.build();
			}
			builder.post(body);
		}
		return builder.build();
	}

	private void send(Request request) {
		OkHttpClient client = CLIENT;
		if (connectTimeOut > 0) {
			client = CLIENT.newBuilder().connectTimeout(connectTimeOut, TimeUnit.MILLISECONDS).build();
		}
		IOException failure = null;
		for (int attempt = 0; attempt <= Math.max(retryNumber, 0) && !canceled; attempt++) {
			call = client.newCall(request);
			try (Response response = call.execute()) {
				byte[] body = response.body() == null ? null : response.body().bytes();
				sourceResponse = toSourceResponse(response);
				leaveGroup();
				deliver(response.code(), response.message(), body);
				return;
			} catch (IOException e) {
				failure = e;
			}
		}
		leaveGroup();
		if (!canceled) {
			deliver(ERROR_CODE, String.valueOf(failure), null);
		}
	}

	private void leaveGroup() {
		if (group != null) {
			synchronized (GROUPS) {
				if (GROUPS.get(group) == this) {
					GROUPS.remove(group);
				}
			}
		}
	}

	private void deliver(int code, String message, byte[] body) {
		HttpHandlerListener listener = httpHandlerListener;
		if (listener != null && !canceled) {
			listener.onResponse(code, message, body);
		}
	}

	private static org.apache.http.HttpResponse toSourceResponse(Response response) {
		BasicHttpResponse source = new BasicHttpResponse(HttpVersion.HTTP_1_1, response.code(), response.message());
		Headers headers = response.headers();
		for (int i = 0; i < headers.size(); i++) {
			source.addHeader(headers.name(i), headers.value(i));
		}
		return source;
	}

	public enum HttpRequestType {
		GET, POST
	}

	public enum CacheType {
		/** Asks the server and any proxy for a fresh answer. */
		NOCACHE
	}

	public interface HttpHandlerListener {
		/**
		 * @param code    HTTP status, or {@link #ERROR_CODE} when no answer came
		 * @param message status message, or the error
		 * @param body    response body, null when no answer came
		 */
		void onResponse(int code, String message, byte[] body);
	}
}
