/*
 * Runnable that runs an optional extra action and then walks the captured keys, picking one
 * download action for each key from its item's current status. The status checks run in a fixed
 * order: resume, retry, update, then download. The first check that passes decides the action, so
 * an item that both can resume and can retry is resumed. Update and download both call
 * downloadOrUpgradeItem, and a key whose item passes none of the checks gets no call.
 */
package com.ellaza.android.controller;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.mapbarmap.datastore2.utils.LogicDatastoreItemStatusUtil;

class DatastoreController2$20 implements Runnable {
    final DatastoreController2 controller;
    final String[] keys;
    final Runnable runnable;

    DatastoreController2$20(DatastoreController2 controller, Runnable runnable, String[] keys) {
        this.controller = controller;
        this.runnable = runnable;
        this.keys = keys;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The extra action runs before any key is handled, and null means there is nothing extra
        // to run.
        Runnable runnable = this.runnable;
        if (runnable != null) {
            runnable.run();
        }
        for (String key : this.keys) {
            LogicDatastoreItem logicDatastoreItem = this.controller.getLogicDatastoreItem(key);
            // A key with no item is skipped, and the keys after it still get their action.
            if (logicDatastoreItem == null) {
                continue;
            }
            if (LogicDatastoreItemStatusUtil.canResume(logicDatastoreItem)) {
                this.controller.mAmityDatastoreManager.resumeDownloadingItem(key);
            } else if (LogicDatastoreItemStatusUtil.canRetry(logicDatastoreItem)) {
                this.controller.mAmityDatastoreManager.retryDownloadingItem(key);
            } else if (LogicDatastoreItemStatusUtil.canUpdate(logicDatastoreItem)) {
                this.controller.mAmityDatastoreManager.downloadOrUpgradeItem(key);
            } else if (LogicDatastoreItemStatusUtil.canDownload(logicDatastoreItem)) {
                this.controller.mAmityDatastoreManager.downloadOrUpgradeItem(key);
            }
        }
    }
}
