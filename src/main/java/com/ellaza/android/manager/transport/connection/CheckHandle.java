/*
 * Lets a CHECK listener read a host and port, attach data, and report a match.
 */
package com.ellaza.android.manager.transport.connection;

public interface CheckHandle {
    void result(boolean isConnected);

    String getHost();

    int getPort();

    void putData(String key, Object data);
}
