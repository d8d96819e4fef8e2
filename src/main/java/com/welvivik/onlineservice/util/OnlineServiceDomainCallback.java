package com.welvivik.onlineservice.util;

import com.welvivik.onlineservice.model.ServiceDomainModel;

/**
 * Result of the server domain search: the chosen server (null when an earlier search already
 * completed), whether the list came from the network, whether the server answered, and whether
 * the search had already completed.
 */
public interface OnlineServiceDomainCallback {
    void onComplete(ServiceDomainModel.DetailedBean detailedBean, boolean isFromNet, boolean isGetData, boolean isComplete);
}
