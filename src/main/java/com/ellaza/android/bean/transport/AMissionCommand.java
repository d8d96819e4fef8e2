/*
 * Base for commands that carry a mission token, which is requested from the shared
 * TransportServerController instance on every construction and passed to the ACommand constructor.
 */
package com.ellaza.android.bean.transport;

import com.ellaza.android.controller.TransportServerController;

public abstract class AMissionCommand extends ACommand {
    public AMissionCommand() {
        super(TransportServerController.InstanceHolder.TRANSPORT_SERVER_CONTROLLER.generateMissionToken());
    }
}
