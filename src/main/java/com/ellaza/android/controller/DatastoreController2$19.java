/*
 * Runnable that starts the core data download or upgrade and then downloads or upgrades the
 * captured key's item, but only when the controller reports enough storage; otherwise it shows the
 * storage notice.
 */
package com.ellaza.android.controller;

class DatastoreController2$19 implements Runnable {
    final DatastoreController2 controller;
    final String key;

    DatastoreController2$19(DatastoreController2 controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.controller.isStorageEnough(this.key)) {
            this.controller.autoDownloadOrUpgradeCoreData();
            this.controller.mAmityDatastoreManager.downloadOrUpgradeItem(this.key);
            return;
        }
        this.controller.noticeStorageNotEnough();
    }
}
