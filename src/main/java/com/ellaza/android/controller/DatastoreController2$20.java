package com.ellaza.android.controller;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.mapbarmap.datastore2.utils.LogicDatastoreItemStatusUtil;

class DatastoreController2$20 implements Runnable {
    final /* synthetic */ DatastoreController2 this$0;
    final /* synthetic */ String[] val$keys;
    final /* synthetic */ Runnable val$runnable;

    DatastoreController2$20(DatastoreController2 datastoreController2, Runnable runnable, String[] keys) {
        this.this$0 = datastoreController2;
        this.val$runnable = runnable;
        this.val$keys = keys;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The optional runnable runs before any item is touched; a null runnable is skipped.
        Runnable runnable = this.val$runnable;
        if (runnable != null) {
            runnable.run();
        }
        String[] keys = this.val$keys;
        for (String key : keys) {
            LogicDatastoreItem logicDatastoreItem = this.this$0.getLogicDatastoreItem(key);
            // A key with no item is skipped, and the keys after it still get their action.
            if (logicDatastoreItem == null) {
                continue;
            }
            // Resume is tried before retry, update and download, and each key gets at most one
            // action.
            if (LogicDatastoreItemStatusUtil.canResume(logicDatastoreItem)) {
                this.this$0.mAmityDatastoreManager.resumeDownloadingItem(key);
            } else if (LogicDatastoreItemStatusUtil.canRetry(logicDatastoreItem)) {
                this.this$0.mAmityDatastoreManager.retryDownloadingItem(key);
            } else if (LogicDatastoreItemStatusUtil.canUpdate(logicDatastoreItem)) {
                this.this$0.mAmityDatastoreManager.downloadOrUpgradeItem(key);
            } else if (LogicDatastoreItemStatusUtil.canDownload(logicDatastoreItem)) {
                this.this$0.mAmityDatastoreManager.downloadOrUpgradeItem(key);
            }
        }
    }
}
