/*
 * Answers the "/datastore/local_data_info" command, which asks for the data already downloaded on
 * the phone, by calling sendLocalDataSync on the ServerAppManager singleton with the mission
 * token.
 */
package com.ellaza.android.manager.transport.commandhandler;

import com.ellaza.android.manager.transport.ServerAppManager;
import com.ellaza.android.manager.transport.command.CommandHandler;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import org.json.JSONObject;

/**
 * 获取手机已下载的数据的处理
 */
public class LocalDataInfoCommandHandler implements CommandHandler {

    @Override
    public void handle(String missionToken, JSONObject data) {
        if (Log.isLoggable(LogTag.TRANSPORT_CLIENT, 3)) {
            Log.i(LogTag.TRANSPORT_CLIENT, "现在是 LocalDataInfoCommandHandler 类型的处理器正在处理");
        }
        // The payload is ignored; only the mission token is forwarded.
        ServerAppManager.getInstance().sendLocalDataSync(missionToken);
    }

    @Override
    public String command() {
        return "/datastore/local_data_info";
    }
}
