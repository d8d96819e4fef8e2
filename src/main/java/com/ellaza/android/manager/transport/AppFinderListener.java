/*
 * Listener base for finding a target app over the network. `check` performs a first link to a host
 * and port and records the target's name and token in the check handle before reporting success.
 * `connected` lets only the first finished connection be held by this listener and discards every
 * later one.
 */
package com.ellaza.android.manager.transport;

import com.ellaza.android.manager.transport.command.LinkHelper;
import com.ellaza.android.manager.transport.connection.AppConnection;
import com.ellaza.android.manager.transport.connection.CheckHandle;
import com.ellaza.android.manager.transport.connection.OnHoldListener;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;

abstract class AppFinderListener<E extends BaseEventInfo> implements
        Listener.GenericListener<E>, OnHoldListener {
    /**
     * Keys under which `check` stores the name and token returned by the first link.
     */
    public static final String TARGET_NAME = "name";
    public static final String TARGET_TOKEN = "token";
    private boolean holder = false;

    /**
     * Test-and-set: the call returns the previous value and always leaves the flag true, so only
     * the first caller gets false.
     */
    private synchronized boolean holder() {
        boolean result = holder;
        holder = true;
        return result;
    }

    /**
     * 开始检查一个目标 . 检查完成后必须调用 {@link CheckHandle#result(boolean)}
     *
     * @param checkHandle
     */
    protected void check(final CheckHandle checkHandle) {
        LinkHelper.firstLink(checkHandle.getHost(), checkHandle.getPort(),
                new LinkHelper.OnFirstLinkListener() {

                    @Override
                    public void onFirstLink(boolean isSuccess, String name,
                                            String token) {
                        checkHandle.putData(TARGET_NAME, name);
                        checkHandle.putData(TARGET_TOKEN, token);
                        // The name and token are stored before `result` is called, so code
                        // reacting to the result can read them.
                        checkHandle.result(isSuccess);
                    }
                });
    }

    /**
     * 已经连接到最后一个目标,此时可以存储这个连接,或者移交这个连接 .
     *
     * @param appConnection
     */
    protected void connected(final AppConnection appConnection) {
        // Nothing in this class resets `holder`, so after the first connection is held every later
        // one is discarded.
        if (holder()) {
            appConnection.discard();
        } else {
            appConnection.hold(this);
        }
    }
}
