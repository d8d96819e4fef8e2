/*
 * Carries one AppFinder event: the type from BaseEventInfo plus whichever payload applies, such as
 * a single connection for CONNECTED, the connection list for EXIST, a CheckHandle for CHECK, or a
 * sub-event. The no-argument constructor and the payload setters are package-private, so only code
 * in this package builds those events. Other code can create only SUB_EVENT instances, through the
 * public constructor.
 */
package com.ellaza.android.manager.transport.connection;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

import java.util.ArrayList;

/**
 * 寻找事件信息
 */
public class AppFinderEventInfo<
        SE extends Enum<?>>
        extends BaseEventInfo<AppFinderEventType> {

    private AppConnection appConnection;
    private ArrayList<AppConnection> appConnections;
    private CheckHandle checkHandle;
    private SE subEvent;

    AppFinderEventInfo() {
    }

    /**
     * Chains to the private constructor so the event type is fixed to SUB_EVENT.
     */
    public AppFinderEventInfo(SE subEvent) {
        this(AppFinderEventType.SUB_EVENT);
        this.subEvent = subEvent;
    }

    private AppFinderEventInfo(AppFinderEventType event) {
        setEvent(event);
    }

    public AppConnection getAppConnection() {
        return appConnection;
    }

    void setAppConnection(AppConnection appConnection) {
        this.appConnection = appConnection;
    }

    public ArrayList<AppConnection> getAppConnections() {
        return appConnections;
    }

    void setAppConnections(ArrayList<AppConnection> appConnections) {
        this.appConnections = appConnections;
    }

    public CheckHandle getCheckHandle() {
        return checkHandle;
    }

    void setCheckHandle(CheckHandle checkHandle) {
        this.checkHandle = checkHandle;
    }

    public SE getSubEvent() {
        return subEvent;
    }

    public void setSubEvent(SE subEvent) {
        this.subEvent = subEvent;
    }
}
