/*
 * Contract for one server command: the name it answers to and the handler called with that
 * command's mission token and parameters.
 */
package com.ellaza.android.manager.transport.command;

import org.json.JSONObject;

public interface CommandHandler {

    public String command();

    public void handle(String missionToken ,JSONObject param);
}
