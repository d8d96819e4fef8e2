/*
 * Reacts to the server's "confirm_connect" command by calling linked() on the ServerAppManager
 * passed to the constructor; neither the mission token nor the payload is read.
 */
package com.ellaza.android.manager.transport.commandhandler;

import com.ellaza.android.manager.transport.ServerAppManager;
import com.ellaza.android.manager.transport.command.CommandHandler;

import org.json.JSONObject;

/**
 * 服务端连接被客户端确认后的命令处理器
 */
public class ConfirmConnectionCommandHandler implements CommandHandler {

    private final ServerAppManager serverAppManager;

    public ConfirmConnectionCommandHandler(ServerAppManager serverAppManager) {
        this.serverAppManager = serverAppManager;
    }

    @Override
    public void handle(String missionToken, JSONObject data) {
        serverAppManager.linked();
    }

    @Override
    public String command() {
        // Command string this handler answers to.
        return "confirm_connect";
    }
}
