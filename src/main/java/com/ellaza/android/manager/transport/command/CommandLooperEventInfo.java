/*
 * Event payload passed to a looper's listener, typed by CommandLooperEventType.
 */
package com.ellaza.android.manager.transport.command;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

public class CommandLooperEventInfo extends BaseEventInfo<CommandLooperEventType> {

    public CommandLooperEventInfo() {
        super();
    }
    
}
