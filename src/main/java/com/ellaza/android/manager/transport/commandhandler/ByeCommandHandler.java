/*
 * Handles the server's "bye" command by calling exit(false) on the ServerAppManager given at
 * construction; the mission token and JSON payload are not used.
 */
package com.ellaza.android.manager.transport.commandhandler;

import com.ellaza.android.manager.transport.ServerAppManager;
import com.ellaza.android.manager.transport.command.CommandHandler;

import org.json.JSONObject;

/**
 * 服务端传来的 bye 命令的处理器
 */
public class ByeCommandHandler implements CommandHandler {

    private final ServerAppManager serverAppManager;

    public ByeCommandHandler(ServerAppManager serverAppManager) {
        this.serverAppManager = serverAppManager;
    }

    @Override
    public void handle(String missionToken, JSONObject data) {
        serverAppManager.exit(false);
    }

    @Override
    public String command() {
        // Command string this handler answers to.
        return "bye";
    }

}
