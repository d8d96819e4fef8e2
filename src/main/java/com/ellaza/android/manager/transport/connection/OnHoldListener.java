/*
 * Callback that AppConnection.hold stores for subclasses; receives a ServerDevice.
 */
package com.ellaza.android.manager.transport.connection;

import com.ellaza.android.manager.transport.ServerDevice;

public interface OnHoldListener {
    void onHold(ServerDevice serverDevice);

}
