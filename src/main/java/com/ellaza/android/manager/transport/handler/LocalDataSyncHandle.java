/*
 * Passes the request's parsed JSON to ClientAppManager.handleLocalData and replies OK. It ends the
 * chain without calling proceed.
 */
package com.ellaza.android.manager.transport.handler;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;
import com.ellaza.android.bean.transport.StatusCode;
import com.ellaza.android.bean.transport.TransportResponse;
import com.ellaza.android.manager.ClientAppManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import org.json.JSONObject;

public class LocalDataSyncHandle implements IHandlerInterceptor<IRequest, IResponse> {
  @Override
  public IResponse intecept(IChain<IRequest, IResponse> chain) {
    if (Log.isLoggable(LogTag.TRANSPORT_SERVER, 3)) {
      Log.i(LogTag.TRANSPORT_SERVER, "是 LocalDataSync 类型的处理器正在处理");
    }
    return handle(chain.request());
  }

  private IResponse handle(IRequest request) {
    TransportResponse.Builder responseBuilder = new TransportResponse.Builder();
    JSONObject jsonParams = null;
    // jsonParams stays null when the request was not wrapped, that is, when "p" was absent, so
    // handleLocalData may receive null.
    if (request instanceof JsonParamsHandler.JsonParamsRequest) {
      jsonParams = ((JsonParamsHandler.JsonParamsRequest) request).getJsonParams();
    }
    ClientAppManager.getInstance().handleLocalData(jsonParams);
    // OK is returned whatever handleLocalData did, unless it threw.
    return responseBuilder.status(StatusCode.OK.statusCode()).build();
  }
}
