/*
 * Runnable that starts a download or upgrade of the captured key through the controller's
 * datastore manager and does no loading indicator handling.
 */
package com.ellaza.android.controller;

class DatastoreController2$16 implements Runnable {
    final DatastoreController2 controller;
    final String key;

    DatastoreController2$16(DatastoreController2 controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.controller.mAmityDatastoreManager.downloadOrUpgradeItem(this.key);
    }
}
