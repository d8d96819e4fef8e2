package com.ellaza.android.bean.transport;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An answer of the transport server: a status, a body and its headers.
 */
public class TransportResponse implements IResponse {

	private final int status;
	private final String mimeType;
	private final InputStream data;
	private final long contentLength;
	private final Map<String, String> headers;

	private TransportResponse(Builder builder) {
		status = builder.status;
		mimeType = builder.mimeType;
		headers = builder.headers;
		if (builder.data != null) {
			data = builder.data;
			String length = headers.get("Content-Length");
			contentLength = length == null ? -1 : Long.parseLong(length);
		} else {
			byte[] bytes = builder.text == null ? new byte[0] : builder.text.getBytes(StandardCharsets.UTF_8);
			data = new ByteArrayInputStream(bytes);
			contentLength = bytes.length;
		}
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/** An answer whose JSON body carries the text. */
	public static JsonBuilder newJsonBuilder(String info) {
		return new JsonBuilder(0, info);
	}

	public static JsonBuilder newJsonBuilder(JSONObject json) {
		return new JsonBuilder(json);
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

	@Override
	public InputStream getData() {
		return data;
	}

	/** The body's length, or -1 for a stream of unknown length. */
	@Override
	public long getContentLength() {
		return contentLength;
	}

	@Override
	public Map<String, String> getHeaders() {
		return headers;
	}

	/**
	 * Builds an answer; by default status 200 with an empty text body.
	 */
	public static class Builder {
		private int status = StatusCode.OK.statusCode();
		private String mimeType = "text/plain";
		private String text;
		private InputStream data;
		private final Map<String, String> headers = new LinkedHashMap<String, String>();

		public Builder status(int status) {
			this.status = status;
			return this;
		}

		/** A text body. */
		public Builder simpleInfo(String text) {
			this.text = text;
			return this;
		}

		/** A body read from the stream; its length is taken from a Content-Length header. */
		public Builder data(InputStream data) {
			this.data = data;
			return this;
		}

		public Builder mimeType(String mimeType) {
			this.mimeType = mimeType;
			return this;
		}

		public Builder addHeader(String name, String value) {
			headers.put(name, value);
			return this;
		}

		public IResponse build() {
			return new TransportResponse(this);
		}
	}

	/**
	 * An answer with a JSON body: the object given, or {"code": code, "info": text}.
	 */
	public static class JsonBuilder extends Builder {

		public JsonBuilder(int code, String info) {
			this(codeAndInfo(code, info));
		}

		public JsonBuilder(JSONObject json) {
			mimeType("application/json");
			simpleInfo(json.toString());
		}

		private static JSONObject codeAndInfo(int code, String info) {
			JSONObject json = new JSONObject();
			try {
				json.put("code", code);
				json.put("info", info);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			return json;
		}
	}
}
