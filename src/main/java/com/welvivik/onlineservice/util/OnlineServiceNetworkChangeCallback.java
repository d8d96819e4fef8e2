package com.welvivik.onlineservice.util;

/**
 * Result of the reload after a network change: whether domain or urls changed from the network.
 */
public interface OnlineServiceNetworkChangeCallback {
    void onComplete(boolean isChange);
}
