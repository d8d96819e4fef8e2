/*
 * Listens for connectivity broadcasts and asks the shared network status manager to re-check the
 * network state each time one arrives.
 */
package com.fenmerex.navi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ellaza.android.manager.NetStatusManager;

/**
 * 网络连接变化时重新检测网络状态
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The equals call is made on the constant, so a null action gives false and other actions
        // are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetStatusManager.getInstance().checkNetState();
        }
    }
}
