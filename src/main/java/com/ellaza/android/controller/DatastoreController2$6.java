/*
 * Runnable that checks storage for the captured key. When there is enough, it starts the core data
 * download or upgrade and then downloads or upgrades the key's item through the datastore manager;
 * otherwise it shows the storage notice.
 */
package com.ellaza.android.controller;

class DatastoreController2$6 implements Runnable {
    final DatastoreController2 controller;
    final String key;

    DatastoreController2$6(DatastoreController2 controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.controller.isStorageEnough(this.key)) {
            this.controller.autoDownloadOrUpgradeCoreData();
            this.controller.mAmityDatastoreManager.downloadOrUpgradeItem(this.key);
        } else {
            this.controller.noticeStorageNotEnough();
        }
    }
}
