package com.welvivik.transportation.utils.Listener;

/**
 * Result of an upload to the cloud object storage: the object's url on success, the reason on
 * failure.
 */
public interface ZHQCloudResultListener {
    void onQCloudSuccess(String url);

    void onQCloudFail(String message);
}
