/*
 * Handles the server's "/datastore/download_cancel" command by calling cancleDownload() on the
 * TransportDataSyncController held in its InstanceHolder; the mission token and payload are
 * ignored.
 */
package com.ellaza.android.manager.transport.commandhandler;

import com.ellaza.android.controller.TransportDataSyncController;
import com.ellaza.android.manager.transport.command.CommandHandler;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import org.json.JSONObject;

/**
 * 停止下载
 */
public class StopDownloadCommandHandler implements CommandHandler {
    @Override
    public void handle(String missionToken, JSONObject data) {
        if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
            Log.i(LogTag.TRANSPORT_CLIENT, "收到服务器端的停止下载命令");
        }
        // Reached through the holder's static field, so the cancel goes to that shared controller
        // instance.
        TransportDataSyncController.InstanceHolder.TRANSPORT_DATA_SYNC_CONTROLLER.cancleDownload();
    }

    @Override
    public String command() {
        return "/datastore/download_cancel";
    }
}
