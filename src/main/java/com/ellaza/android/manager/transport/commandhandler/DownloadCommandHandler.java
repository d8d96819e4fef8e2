/*
 * Handles the "/datastore/download" command by passing its JSON payload to the
 * ClientDataDownloadManager singleton. Along with the payload it passes the value stored under
 * "token" on the current server device and the mission token.
 */
package com.ellaza.android.manager.transport.commandhandler;

import com.ellaza.android.manager.transport.ServerAppManager;
import com.ellaza.android.manager.transport.command.CommandHandler;
import com.ellaza.android.manager.transport.data_download.ClientDataDownloadManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;

import org.json.JSONObject;

public class DownloadCommandHandler implements CommandHandler {
    /**
     * Key looked up in the server device's data to find the target token handed to the download
     * manager.
     */
    public static final String TARGET_TOKEN = "token";

    @Override
    public void handle(String missionToken, JSONObject data) {
        if (Log.isLoggable(LogTag.TRANSPORT_DOWNLOAD, 2)) {
            Log.d(LogTag.TRANSPORT_DOWNLOAD, " -->> missionToken = " + missionToken);
            LogUtil.printConsole(" -->> missionToken = " + missionToken);
        }
        // The cast requires the stored value to be a String or null; any other type throws
        // ClassCastException.
        ClientDataDownloadManager.getInstance()
                .execute(data, (String) ServerAppManager.getInstance().getServerDevice()
                        .getData(TARGET_TOKEN), missionToken);
    }

    @Override
    public String command() {
        return "/datastore/download";
    }
}
