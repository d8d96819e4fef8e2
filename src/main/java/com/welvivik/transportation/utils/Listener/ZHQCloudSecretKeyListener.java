package com.welvivik.transportation.utils.Listener;

/**
 * Called when the request for the temporary storage keys has finished.
 */
public interface ZHQCloudSecretKeyListener {
    void onSecretKeyFinish();
}
