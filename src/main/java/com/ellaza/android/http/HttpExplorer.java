/*
 * Runs one HTTP exchange per sendRequest call. The listener fills a fresh HttpRequest on the
 * calling thread, toOkHttp turns it into an OkHttp request, and send enqueues it on the shared
 * client. Each overload wraps its listener in a Receiver that shapes the answer for that listener
 * type, so send has a single path for failures, cancellation and closing the response. A request
 * that cannot be built still returns a Handle, one with no call.
 */
package com.ellaza.android.http;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request that a listener builds and hands the answer back to it on a network thread.
 */
public class HttpExplorer {

	/**
	 * One client serves every request, so all calls share its connection pool and dispatcher
	 * threads.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient();

	public static Handle sendRequest(final HttpListener listener) {
		HttpRequest request = new HttpRequest();
		listener.onRequest(request);
		return send(request, new Receiver() {
			@Override
			void onResponse(Response response) throws IOException {
				// The body is read in full and not kept. The listener gets only the status code,
				// whatever that code is.
				response.body().bytes();
				listener.onResponse(new HttpResponse(response.code()));
			}

			@Override
			void onError(HttpError error) {
				listener.onError(error);
			}
		});
	}

	public static Handle sendRequest(final JsonHttpListener listener) {
		HttpRequest request = new HttpRequest();
		listener.onRequest(request);
		return send(request, new Receiver() {
			@Override
			void onResponse(Response response) throws IOException {
				JSONObject json;
				try {
					// A body that is not a single JSON object goes to onError. Any status code
					// whose body parses reaches doResponse.
					json = new JSONObject(response.body().string());
				} catch (JSONException e) {
					listener.onError(new HttpError(e));
					return;
				}
				listener.doResponse(new JsonResponse(response.code(), json));
			}

			@Override
			void onError(HttpError error) {
				listener.onError(error);
			}
		});
	}

	/**
	 * An answer other than 2xx reaches the listener as an error.
	 */
	public static Handle sendRequest(final StreamHttpListener listener) {
		HttpRequest request = new HttpRequest();
		listener.onRequest(request);
		return send(request, new Receiver() {
			@Override
			void onResponse(Response response) {
				if (!response.isSuccessful()) {
					listener.onError(new HttpError(new IOException("HTTP " + response.code() + " " + response.message())));
					return;
				}
				// This runs inside send's try block, so the finally there closes the stream once
				// doResponse returns.
				listener.doResponse(new StreamResponse(response.body().byteStream()));
			}

			@Override
			void onError(HttpError error) {
				listener.onError(error);
			}
		});
	}

	private abstract static class Receiver {
		abstract void onResponse(Response response) throws IOException;

		abstract void onError(HttpError error);
	}

	private static Handle send(HttpRequest request, final Receiver receiver) {
		Call call;
		try {
			// toOkHttp throws IllegalArgumentException for a malformed URL or header, and that
			// error reaches the listener synchronously on the caller's thread.
			call = CLIENT.newCall(toOkHttp(request));
		} catch (IllegalArgumentException e) {
			receiver.onError(new HttpError(e));
			return new Handle(null);
		}
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// A failure caused by Handle.cancel is not reported.
				if (!call.isCanceled()) {
					receiver.onError(new HttpError(e));
				}
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					receiver.onResponse(response);
				} catch (IOException e) {
					if (!call.isCanceled()) {
						receiver.onError(new HttpError(e));
					}
				} finally {
					response.close();
				}
			}
		});
		return new Handle(call);
	}

	private static Request toOkHttp(HttpRequest request) {
		HttpUrl url = HttpUrl.get(request.getUrl());
		Request.Builder builder = new Request.Builder();
		for (Map.Entry<String, String> e : request.headers.entrySet()) {
			// A null header value is sent as empty, so putHeader("X", null) gives the header "X:
			// ".
			builder.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		if (request.getMethod() == HttpMethod.POST) {
			FormBody.Builder form = new FormBody.Builder();
			for (Map.Entry<String, String> e : request.params.entrySet()) {
				form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
			}
			builder.post(form.build());
		} else {
			HttpUrl.Builder query = url.newBuilder();
			for (Map.Entry<String, String> e : request.params.entrySet()) {
				// Entries keep putParam order. A null value is passed on as is, unlike in the form
				// body, where it becomes empty.
				query.addQueryParameter(e.getKey(), e.getValue());
			}
			url = query.build();
		}
		return builder.url(url).build();
	}
}
