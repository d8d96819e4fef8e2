/*
 * Startup task that asks ZHAppUpdateManager whether an update exists and handles the answer in a
 * callback. With no update, it deletes the temporary app and calls complate. An optional update
 * posts a sticky ZHAppUpdateEvent of type 9100 and then calls complate. A forced update shows the
 * dialog and does not call complate.
 */
package com.welvivik.transportation.utils.Task;

import com.welvivik.transportation.event.ZHAppUpdateEvent;
import com.welvivik.transportation.utils.Manager.ZHAppUpdateManager;

import org.greenrobot.eventbus.EventBus;

//检查app更新

public class AppUpdateTask extends ZHBaseTask {

    private ZHAppUpdateManager.ZHAppUpdateManagerCallback listener = new ZHAppUpdateManager.ZHAppUpdateManagerCallback() {
        @Override
        public void checkAppUpdateResult(boolean hasUpdate, boolean isForceUpdate) {
            if (!hasUpdate) {
                ZHAppUpdateManager.getInstance().deletedTempApp();
                complate();
            } else {
                if (isForceUpdate) {
                    ZHAppUpdateManager.getInstance().showForceUpdateDialog();
                } else {
                    ZHAppUpdateEvent mEvent = new ZHAppUpdateEvent();
                    mEvent.setType(9100);
                    EventBus.getDefault().postSticky(mEvent);
                    complate();
                }
            }
        }
    };

    @Override
    public void execute() {
        // If starting the check throws, the task still calls complate so it does not stay pending.
        try {
            requestAppUpdateState();
        } catch (Exception e) {
            complate();
        }
    }

    //请求app检查更新状态
    private void requestAppUpdateState() {
        ZHAppUpdateManager.getInstance().checkAppUpdate(listener);
    }

}
