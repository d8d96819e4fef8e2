// Stand-in for the regulatory location-reporting SDK (com.hdgq.locationlib, not on Maven Central).
// Outcome of an SDK call.
package com.hdgq.locationlib.listener;

public interface OnResultListener {

    void onSuccess();

    void onFailure(String errorCode, String errorMsg);
}
