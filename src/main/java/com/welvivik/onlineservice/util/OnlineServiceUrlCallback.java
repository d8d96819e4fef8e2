package com.welvivik.onlineservice.util;

import com.welvivik.onlineservice.model.ServiceUrlModel;

/**
 * Result of the online url configuration: the model (null when an earlier request already
 * completed), whether it came from the network, and whether the request had already completed.
 */
public interface OnlineServiceUrlCallback {
    void onComplete(ServiceUrlModel serviceUrlModel, boolean isFromNet, boolean isComplete);
}
