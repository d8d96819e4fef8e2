/*
 * Runnable that checks whether the controller has enough storage for the captured key. If it does,
 * it triggers the core data download or upgrade and then resumes that key's item; if not, it shows
 * the storage notice.
 */
package com.ellaza.android.controller;

class DatastoreController2$17 implements Runnable {
    final DatastoreController2 controller;
    final String key;

    DatastoreController2$17(DatastoreController2 controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.controller.isStorageEnough(this.key)) {
            this.controller.autoDownloadOrUpgradeCoreData();
            this.controller.mAmityDatastoreManager.resumeDownloadingItem(this.key);
            return;
        }
        this.controller.noticeStorageNotEnough();
    }
}
