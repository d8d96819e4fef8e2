/*
 * Command that answers a connection request, encoded as JSON with the name "confirm_connect" and
 * the mission token inherited from AMissionCommand.
 */
package com.ellaza.android.manager.transport.command;

import com.ellaza.android.bean.transport.AMissionCommand;
import com.ellaza.android.mapbarmap.util.json.JsonObjectBuilder;

import org.json.JSONObject;

/**
 * 连接确认命令.<br>
 * 
 */
public class ConnectionConfirmCommand extends AMissionCommand{

	@Override
	public JSONObject parseToJson(){
		return JsonObjectBuilder.create()
			.put("command", "confirm_connect")
			.put("missionToken", missionToken)
			.build();
	}
}
