/*
 * Parses the "p" query parameter as a JSON object and passes a JsonParamsRequest downstream. That
 * wrapper forwards every IRequest method to the original request and also exposes the parsed JSON.
 * HandShakeHandler and LocalDataSyncHandle look for this wrapper to read their fields.
 */
package com.ellaza.android.manager.transport.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.bean.transport.Method;
import com.ellaza.android.bean.transport.StatusCode;
import com.ellaza.android.bean.transport.TransportResponse;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamsHandler implements IHandlerInterceptor<IRequest, IResponse> {

  @Override
  public IResponse intecept(IChain<IRequest, IResponse> chain) {
    IRequest request = chain.request();

    String paramValue = request.getParamValue("p");

    // With no "p" parameter, the original request continues unchanged, and downstream handlers see
    // no JSON.
    if (paramValue == null) {
      return chain.proceed(request);
    }
    try {
      // Text that is not a JSON object, such as "abc" or "[1,2]", throws JSONException. That ends
      // the chain with BAD_REQUEST and the parser's message.
      IRequest jRequest = new JsonParamsRequest(request, new JSONObject(paramValue));
      return chain.proceed(jRequest);
    } catch (JSONException e) {
      return new TransportResponse.Builder().status(StatusCode.BAD_REQUEST.statusCode())
          .simpleInfo("JSONException: " + e.getMessage())
          .build();
    }
  }

  /**
   * Every IRequest call is forwarded to sourceRequest, so headers, URI and the raw "p" value stay
   * exactly as received.
   */
  public static class JsonParamsRequest implements IRequest {
    
    private final IRequest sourceRequest;
    private final JSONObject jsonParams;

    public JsonParamsRequest(IRequest sourceRequest, JSONObject jsonParams) {
      this.sourceRequest = sourceRequest;
      this.jsonParams = jsonParams;
    }

    @Override
    public boolean isValid() {
      return sourceRequest.isValid();
    }

    @Override
    public Map<String, String> getHeaders() {
      return sourceRequest.getHeaders();
    }

    @Override
    public InputStream getInputStream() {
      return sourceRequest.getInputStream();
    }

    @Override
    public Map<String, List<String>> getParameters() {
      return sourceRequest.getParameters();
    }

    @Override
    public Map<String, String> getParams() {
      return sourceRequest.getParams();
    }

    @Override
    public Method getMethod() {
      return sourceRequest.getMethod();
    }

    @Nullable
    @Override
    public String getParamValue(String name) {
      return sourceRequest.getParamValue(name);
    }

    @NonNull
    @Override
    public List<String> getParamValues(String name) {
      return sourceRequest.getParamValues(name);
    }

    @Override
    public String getUri() {
      return sourceRequest.getUri();
    }

    /**
     * When the wrapper is built by intecept, this value is a successfully parsed object and never
     * null.
     */
    public JSONObject getJsonParams() {
      return jsonParams;
    }

  }
}
