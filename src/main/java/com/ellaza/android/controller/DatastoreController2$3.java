/*
 * Runnable that checks whether the controller has enough storage for the captured key. If so, it
 * triggers the core data download or upgrade and then passes the key to the controller's own
 * addDownloadOrUpgrade; otherwise it shows the storage notice.
 */
package com.ellaza.android.controller;

class DatastoreController2$3 implements Runnable {
    final DatastoreController2 controller;
    final String key;

    DatastoreController2$3(DatastoreController2 controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.controller.isStorageEnough(this.key)) {
            this.controller.autoDownloadOrUpgradeCoreData();
            this.controller.addDownloadOrUpgrade(this.key);
            return;
        }
        this.controller.noticeStorageNotEnough();
    }
}
