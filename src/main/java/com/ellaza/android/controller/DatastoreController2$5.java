/*
 * Runnable that retries the captured key's item through the datastore manager when the controller
 * reports enough storage, and otherwise shows the storage notice. It does not trigger the core
 * data download or upgrade beforehand.
 */
package com.ellaza.android.controller;

class DatastoreController2$5 implements Runnable {
    final DatastoreController2 controller;
    final String key;

    DatastoreController2$5(DatastoreController2 controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.controller.isStorageEnough(this.key)) {
            this.controller.mAmityDatastoreManager.retryDownloadingItem(this.key);
        } else {
            this.controller.noticeStorageNotEnough();
        }
    }
}
